/*
 * Robolectric tests that drive both DAOs against a MockWebServer and check each request's method,
 * path and body. A request with no queued answer gets the fail-fast body, so tests enqueue only
 * when they need specific content. Calls are synchronous, so each answer is queued just before the
 * call meant to consume it. JUnit builds fresh fields for every test, so each one starts with an
 * empty queue.
 */
package com.solmelio.gansu.dao.api;

import com.solmelio.gansu.common.net.request.RequestConfig;
import com.solmelio.gansu.dao.model.params.main.*;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.*;
import com.solmelio.gansu.dao.model.params.user.*;
import com.solmelio.gansu.dao.model.response.ChannelListResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

import okhttp3.mockwebserver.*;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class DaoTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Root URL with a trailing slash, so relative paths append directly; for example, f/a requests
     * /f/a.
     */
    private final RequestConfig config = new RequestConfig(server.url("/").toString());
    private final MainApiDao main = new MainApiDao(RuntimeEnvironment.getApplication(), config);
    private final GovBoardDao gov = new GovBoardDao(RuntimeEnvironment.getApplication(), config);
    /**
     * The cache directory that the site info test expects to be emptied.
     */
    private final File dir = RuntimeEnvironment.getApplication().getCacheDir();
    private final CommonParams none = new CommonParams();

    private void answer(int code, String body) {
        server.enqueue(new MockResponse().setResponseCode(code).setBody(body));
    }

    //下一个请求的方法、路径、body
    private String take() throws Exception {
        // Blocks until a request is recorded; an empty body leaves the trailing space seen in the
        // expected lines.
        RecordedRequest request = server.takeRequest();
        return request.getMethod() + " " + request.getPath() + " " + request.getBody().readUtf8();
    }

    /**
     * Matches the next recorded requests in order; any later requests go unchecked.
     */
    private void sent(String... expected) throws Exception {
        for (String line : expected) {
            assertEquals(line, take());
        }
    }

    {
        ((QueueDispatcher) server.getDispatcher()).setFailFast(new MockResponse().setBody("{'_success':true,'id':'7'}"));
    }

    /**
     * Reads get the fail-fast body, whose id 7 reaches the detail result; search is sent as a
     * POST, and the detail id travels as a query parameter.
     */
    @Test
    public void boardReading() throws Exception {
        gov.fetchBoardList(new BoradListParams());
        gov.searchBoards(new BoradSerchParams());
        assertEquals("7", gov.fetchBoardDetail(new GovDetailParams("7")).id);
        sent("GET /govapi/api/getAppMessageBoradList ", "POST /govapi/api/getAppMessageBoradSearchList ",
                "GET /govapi/api/getAppMessageBoradContent?id=7 ");
    }

    /**
     * Writes are sent as POST forms; addBoard succeeds because the fail-fast body sets _success
     * itself, and delete carries id 7 in both the path and the form.
     */
    @Test
    public void boardWriting() throws Exception {
        assertTrue(gov.addBoard((BoradEditParams) new BoradEditParams().put("title", "T"))._success);
        gov.editBoard(new BoradEditParams());
        gov.deleteBoard(new GovDetailParams("7"));
        sent("POST /govapi/api/addAppMessageBorad title=T", "POST /govapi/api/editAppMessageBorad ",
                "POST /govapi/api/deleteAppMessageBorad/7 id=7");
    }

    /**
     * The first three lookups fall through to the fail-fast body.
     */
    @Test
    public void boardLookups() throws Exception {
        gov.fetchBoardDomain(none);
        gov.fetchBoardLeaderList(none);
        gov.fetchBoardDeptList(none);
        // Single-quoted JSON works because Gson parses leniently.
        answer(200, "{'list':[{'id':'1'}]}");
        assertEquals("1", gov.fetchBoardTypes(none).list.get(0).get("id"));
        answer(200, "{'counts':{'2':3}}");
        assertEquals(3, (int) gov.fetchBoardStatistics(none).counts.get("2"));
        sent("POST /govapi/api/getAppMessageBoradDomain ", "GET /govapi/api/getAppMessageBoradLeaderList ",
                "GET /govapi/api/getAppMessageBoradDeptList ", "GET /govapi/api/getAppMessageBoardType ",
                "GET /govapi/api/appMessageBoradStatistics ");
    }

    /**
     * The multipart order is the map fields first, then the file under the field name file with
     * its own filename; pom.xml is read from the working directory.
     */
    @Test
    public void uploadImage() throws Exception {
        answer(200, "{'url':'u'}");
        assertEquals("u", gov.uploadImage((BoradUpLoadParams) new BoradUpLoadParams(new File("pom.xml")).put("k", "v")).url);
        // (?s) lets . match the newlines between multipart sections.
        assertTrue(take().matches("(?s)POST /govapi/api/app/image/upload .*name=\"k\".*v.*name=\"file\"; filename=\"pom.xml\".*<project>.*"));
    }

    /**
     * An absolute version URL is requested as given, while a relative one joins the base; an
     * unreadable body gives _success false.
     */
    @Test
    public void versionAndSplash() throws Exception {
        answer(200, "{'versionCode':3}");
        assertEquals(3, main.fetchVersionUpdate(new VersionUpdateParams(server.url("/v").toString())).versionCode);
        assertTrue(main.fetchSplashAd(new RequestSplashADParam("s"))._success);
        answer(200, "bad");
        assertFalse(main.fetchVersionUpdate(new VersionUpdateParams("v"))._success);
        sent("GET /v ", "GET /s ");
    }

    /**
     * A null or empty path POSTs to the config endpoints, while c fetches /c with GET; a reply
     * with only children must surface through getList, and an empty {} counts as a failure.
     */
    @Test
    public void channels() throws Exception {
        main.fetchChannelList(new ChannelListParams(null));
        answer(200, "{'children':[{'id':'11'}]}");
        ChannelListResult children = main.fetchChildChannelList(new ChannelListParams(""));
        assertEquals("11", children.getList().get(0).getId());
        assertNull(children.getChildren());
        main.fetchChannelInfo(new ChannelInfoParams());
        assertTrue(main.fetchChannelList(new ChannelListParams("c"))._success);
        answer(200, "{}");
        assertFalse(main.fetchChildChannelList(new ChannelListParams("c"))._success);
        sent("POST /configapi/api/config/channel/getChannelList ", "POST /configapi/api/config/channel/getChildChannelListByCode ",
                "POST /configapi/api/config/channel/getChannelById ", "GET /c ", "GET /c ");
    }

    /**
     * fetchSiteInfo(false) calls the API and fetchSiteInfo(true) reads a fixed site JSON; after a
     * 500 the result carries a message and the cache directory is empty.
     */
    @Test
    public void siteInfoAndAppConfig() throws Exception {
        main.fetchSiteInfo(false);
        answer(200, "{'data':{'a':'b'}}");
        assertEquals("b", main.fetchAppConfig().data.get("a"));
        assertTrue(main.fetchSiteInfo(true)._success);
        sent("GET /configapi/api/config/site/getSiteInfo ", "POST /configapi/api/config/appTpl/getClienttplData ",
                "GET /json/config/site.sitejson ");
        // Nested directories show that the clearing recurses.
        new File(dir, "old/page").mkdirs();
        answer(500, "");
        assertNotNull(main.fetchSiteInfo(true).message);
        assertEquals(0, dir.list().length);
    }

    /**
     * Only three requests are recorded, so downloadFile makes no request of its own, and its
     * callback reports only 100/100true.
     */
    @Test
    public void downloads() throws Exception {
        StringBuilder progress = new StringBuilder();
        assertTrue(main.downloadFiles(dir.getPath(), Arrays.asList("f/a", "f/b"), (current, total, done) -> progress.append(current + "/" + total + done + ",")));
        assertTrue(main.downloadFile(dir + "/a", "f/a", (current, total, done) -> progress.append(current + "/" + total + done)));
        // 26 is the byte length of the fail-fast body.
        assertEquals("26/26false,26/26true,26/26false,26/26true,100/100true", progress.toString());
        answer(404, "no");
        // A null callback is accepted, and the 404 on f/q stops the batch before f/r is requested.
        assertFalse(main.downloadFiles(dir.getPath(), Arrays.asList("f/q", "f/r"), null));
        assertFalse(new File(dir, "q").exists());
        sent("GET /f/a ", "GET /f/b ", "GET /f/q ");
        assertEquals(3, server.getRequestCount());
    }

    /**
     * Member and points calls are POSTs and the open-app report is a GET; the score comes from the
     * queued body.
     */
    @Test
    public void subscribePointsAndOpenApp() throws Exception {
        main.subscribe(none);
        main.fetchIntegralDetail(new IntegralDetailParams());
        answer(200, "{'score':15}");
        assertEquals(15, main.fetchPersonalIntegral(new PersonalIntegralParams()).score);
        main.fetchIntegralRule(new IntegralRuleParams());
        main.reportOpenApp(new OpenAppParams());
        sent("POST /memberapi/api/member/subscribe ", "POST /integralapi/api/integral/detail/list ",
                "POST /integralapi/api/integral/user/query ", "POST /integralapi/api/integral/rule/display ",
                "GET /operationapi/api/operation/statistics/openApp ");
    }
}
