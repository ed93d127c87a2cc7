# Stand-in for the portal server, which can't be had here: serves stubs/www/ and answers the DAOs' calls from
# data.json and from what it is sent. Run: python3 stubs/portal_server.py [port]  (127.0.0.1, default 8080)
import itertools, json, os, sys
from email.parser import BytesParser
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, urlsplit

WWW = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'www')
DATA = json.load(open(os.path.join(WWW, '..', 'data.json')))
LISTS = {'getAppMessageBoradDomain': 'domains', 'getAppMessageBoradLeaderList': 'leaders', 'display': 'rules',
         'getAppMessageBoradDeptList': 'depts', 'getAppMessageBoardType': 'types', 'getChannelList': 'channels'}
NODES = [n for c in DATA['channels'] for n in [c] + c.get('children', [])]
boards, log, ids = {}, [], itertools.count(1)  # log: subscriptions and app opens


# The answer's fields, or None for a missing field or an unknown id or code
def answer(name, p):
    board, rows = boards.get(p.get('id')), [r for r in DATA['points'] if r['userId'] == p.get('userId')]
    if name in LISTS:
        return {'list': DATA[LISTS[name]]}
    if name in ('getChildChannelListByCode', 'getChannelById'):
        key = 'code' if 'code' in p else 'id'
        return next((n for n in NODES if n[key] == p.get(key)), None)
    if name == 'getClienttplData':
        return {'data': DATA['appConfig']}
    if name == 'getSiteInfo':
        return DATA['site']
    if name == 'list':
        return {'list': rows}
    if name == 'query':
        return {'score': sum(int(r['score']) for r in rows)}
    if name == 'openApp' or name == 'subscribe' and p.get('userId') and p.get('channelId'):
        return log.append((name, p)) or {}
    if name == 'upload':
        filename = 'upload/' + os.path.basename(p['file'][0])
        os.makedirs(os.path.join(WWW, 'upload'), exist_ok=True)
        with open(os.path.join(WWW, filename), 'wb') as out:
            out.write(p['file'][1])
        return {'url': p['base'] + filename}
    if name == 'addAppMessageBorad' and p.get('title'):
        board = {'id': str(next(ids))}
        boards[board['id']] = board
    if name in ('addAppMessageBorad', 'editAppMessageBorad') and board:
        board.update({k: p[k] for k in ('title', 'content', 'typeId') if k in p})
        return {}
    if name == 'deleteAppMessageBorad' and boards.pop(p['id'], None):
        return {}
    if name == 'getAppMessageBoradContent':
        return board
    if name in ('getAppMessageBoradList', 'getAppMessageBoradSearchList'):
        key, typeId = p.get('keyword', ''), p.get('typeId')
        return {'list': [b for b in boards.values() if typeId in (None, b.get('typeId')) and key in b.get('title', '') + b.get('content', '')]}
    if name == 'appMessageBoradStatistics':
        types = [b.get('typeId') for b in boards.values()]
        return {'counts': {t: types.count(t) for t in types}}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        url = urlsplit(self.path)
        path = os.path.join(WWW, url.path.lstrip('/'))
        body = open(path, 'rb').read() if os.path.isfile(path) else self.answer(url)
        self.send_response(200)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    do_GET = do_POST

    def answer(self, url):
        body = self.rfile.read(int(self.headers['Content-Length'] or 0))
        ctype = self.headers['Content-Type'] or ''
        p = dict(parse_qsl(url.query), base='http://%s/' % self.headers['Host'])
        if ctype.startswith('multipart/'):
            for part in BytesParser().parsebytes(b'Content-Type: ' + ctype.encode() + b'\r\n\r\n' + body).get_payload():
                value, filename = part.get_payload(decode=True), part.get_filename()
                p[part.get_param('name', header='content-disposition')] = (filename, value) if filename else value.decode()
        else:
            p.update(parse_qsl(body.decode()))
        result = answer(url.path.rstrip('0123456789/').rsplit('/', 1)[-1], p)
        failure = {'_success': False, 'message': 'missing field or unknown id'}
        return json.dumps(failure if result is None else dict(result, _success=True)).encode()


if __name__ == '__main__':
    ThreadingHTTPServer(('127.0.0.1', int(sys.argv[1]) if len(sys.argv) > 1 else 8080), Handler).serve_forever()
