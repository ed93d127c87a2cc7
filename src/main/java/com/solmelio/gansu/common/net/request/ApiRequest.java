/*
 * Runs blocking OkHttp calls against one resolved URL and returns Gson-parsed CommonResponse
 * subclasses, raw strings or downloaded files. Every network method goes through call, which
 * shapes the request from the HttpMethod and throws on a non-2xx status. execute and parse never
 * throw for bad replies; instead they return a default result whose message holds the error. The
 * client and Gson instances are statics shared by all requests.
 */
package com.solmelio.gansu.common.net.request;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.net.download.task.listener.ProgressCallback;
import com.solmelio.gansu.common.net.request.model.HttpMethod;
import com.solmelio.gansu.common.net.request.model.RequestParam;
import com.solmelio.gansu.common.util.LogUtil;

import java.io.*;
import java.util.Collections;
import java.util.Map;

import okhttp3.*;

public class ApiRequest {
    private static final String PORTAL = "https://portal.example/";
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();
    private final String url;

    //相对路径接在base URL后，portal的地址移到base URL上
    public ApiRequest(String url, RequestConfig config) {
        if (url.startsWith(PORTAL)) {
            url = config.getBaseUrl() + url.substring(PORTAL.length());
        } else if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = config.getBaseUrl() + url;
        }
        this.url = url;
    }

    public RequestParam addParam(String name, Object value) {
        return new RequestParam(name, value);
    }

    /**
     * Always sends to the stored URL with an empty path; a transport or status failure becomes an
     * empty result whose message is e.toString().
     */
    public <T extends CommonResponse> T execute(Class<T> clazz, HttpMethod method, Map<String, String> params, RequestParam... parts) {
        try (Response response = call("", method, params, parts)) {
            return parse(response.body().string(), clazz);
        } catch (IOException e) {
            return empty(clazz, e.toString());
        }
    }

    /**
     * Sends no params and returns null after logging on any failure or non-2xx status.
     */
    public String executeForString(String path, HttpMethod method) {
        try (Response response = call(path, method, null)) {
            return response.body().string();
        } catch (IOException e) {
            LogUtil.error("ApiRequest " + e);
            return null;
        }
    }

    //成功返回0
    public int download(String path, HttpMethod method, RequestParam... params) {
        File file = null;
        ProgressCallback callback = (current, total, done) -> { };
        for (RequestParam param : params) {
            if ("file".equals(param.getName())) {
                file = (File) param.getValue();
            } else if ("callback".equals(param.getName()) && null != param.getValue()) {
                callback = (ProgressCallback) param.getValue();
            }
        }
        // Resources open in order, so a failing call throws before the file is opened or
        // truncated.
        try (Response response = call(path, method, null); OutputStream out = new FileOutputStream(file)) {
            InputStream in = response.body().byteStream();
            long total = response.body().contentLength();
            long current = 0;
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                current += n;
                callback.onProgress(current, total, false);
            }
            // done=true comes after the last chunk; for example, a 26-byte body read at once
            // reports 26/26 false, then 26/26 true.
            callback.onProgress(current, total, true);
            return 0;
        } catch (IOException e) {
            LogUtil.error("ApiRequest " + e);
            // Removes a partly written file or, when call itself failed, any earlier file at that
            // path.
            file.delete();
            return -1;
        }
    }

    //空的或坏的body得到带message的空结果
    public static <T extends CommonResponse> T parse(String body, Class<T> clazz) {
        try {
            T result = GSON.fromJson(body, clazz);
            return null == result ? empty(clazz, "empty body") : result;
        } catch (JsonParseException e) {
            return empty(clazz, e.toString());
        }
    }

    /**
     * Parsing {} leaves every field at its Java default, so _success stays false and only message
     * is set.
     */
    private static <T extends CommonResponse> T empty(Class<T> clazz, String error) {
        LogUtil.error("ApiRequest " + error);
        T result = GSON.fromJson("{}", clazz);
        result.message = error;
        return result;
    }

    //非2xx状态抛IOException
    private Response call(String path, HttpMethod method, Map<String, String> params, RequestParam... parts) throws IOException {
        HttpUrl.Builder link = HttpUrl.get(url + path).newBuilder();
        FormBody.Builder form = new FormBody.Builder();
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> field : (null == params ? Collections.<String, String>emptyMap() : params).entrySet()) {
            if (HttpMethod.POST == method) {
                form.add(field.getKey(), field.getValue());
            } else if (HttpMethod.POSTFILE == method) {
                multipart.addFormDataPart(field.getKey(), field.getValue());
            } else {
                link.addQueryParameter(field.getKey(), field.getValue());
            }
        }
        for (RequestParam part : parts) {
            // Each part value must be a File, and it is sent with no media type.
            File file = (File) part.getValue();
            multipart.addFormDataPart(part.getName(), file.getName(), RequestBody.create(null, file));
        }
        Request.Builder request = new Request.Builder().url(link.build());
        if (HttpMethod.POST == method) {
            request.post(form.build());
        } else if (HttpMethod.POSTFILE == method) {
            request.post(multipart.build());
        }
        Response response = CLIENT.newCall(request.build()).execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("HTTP " + response.code() + " " + url + path);
        }
        return response;
    }
}
