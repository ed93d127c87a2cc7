/*
 * Gathers the app's calls for version update, splash ad, app config, channels, site info,
 * subscription, integral and file downloads. Most methods build a fresh ApiRequest from a relative
 * service path and the inherited config and return the typed response. Version update and splash
 * ad instead take a full URL from their params and parse the raw string through ResultHelper. The
 * channel and site lookups can read a static JSON file instead of the API, and there the success
 * flag is derived from whether an id came back. downloadFiles drives downloadFile once per link
 * and stops at the first failure.
 */
package com.solmelio.gansu.dao.api;

import android.content.Context;
import android.text.TextUtils;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.net.request.ApiRequest;
import com.solmelio.gansu.common.net.request.RequestConfig;
import com.solmelio.gansu.common.net.request.model.HttpMethod;
import com.solmelio.gansu.common.net.request.model.RequestParam;
import com.solmelio.gansu.common.net.dao.BaseApiDao;
import com.solmelio.gansu.common.net.download.task.listener.ProgressCallback;
import com.solmelio.gansu.common.util.LogUtil;
import com.solmelio.gansu.dao.cache.CacheHelper;
import com.solmelio.gansu.dao.helper.ResultHelper;
import com.solmelio.gansu.dao.model.params.main.ChannelInfoParams;
import com.solmelio.gansu.dao.model.params.main.ChannelListParams;
import com.solmelio.gansu.dao.model.params.main.OpenAppParams;
import com.solmelio.gansu.dao.model.params.main.RequestSplashADParam;
import com.solmelio.gansu.dao.model.params.main.VersionUpdateParams;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.user.IntegralDetailParams;
import com.solmelio.gansu.dao.model.params.user.IntegralRuleParams;
import com.solmelio.gansu.dao.model.params.user.PersonalIntegralParams;
import com.solmelio.gansu.dao.model.response.ChannelListResult;
import com.solmelio.gansu.dao.model.response.config.AppConfigBean;
import com.solmelio.gansu.dao.model.response.main.ChannelInfoResponse;
import com.solmelio.gansu.dao.model.response.main.RequestSiteInfoResult;
import com.solmelio.gansu.dao.model.response.main.SplashADResult;
import com.solmelio.gansu.dao.model.response.main.VersionUpdateResult;
import com.solmelio.gansu.dao.model.response.user.IntegralDetailBaseResponse;
import com.solmelio.gansu.dao.model.response.user.IntegralRuleResponse;
import com.solmelio.gansu.dao.model.response.user.PersonalIntegralResponse;

import java.io.File;
import java.util.List;

public class MainApiDao extends BaseApiDao {

    public MainApiDao(Context context, RequestConfig config) {
        super(context, config);
    }

    //版本升级
    public VersionUpdateResult fetchVersionUpdate(VersionUpdateParams versionUpdateParams) {
        // The whole URL comes from the params rather than a service path, and the body is read as
        // a plain string so that ResultHelper does the parsing instead of execute.
        ApiRequest request = new ApiRequest(versionUpdateParams.getJsonUrl(), config);
        return ResultHelper.parseVersionUpdateResult(request.executeForString("", HttpMethod.GET));
    }

    //栏目接口
    public ChannelListResult fetchChildChannelList(ChannelListParams params) {
        // An empty json path selects the live API. Otherwise the JSON file at that path is read
        // with GET and no parameters.
        if (TextUtils.isEmpty(params.getJsonPath())) {
            ApiRequest request = new ApiRequest("configapi/api/config/channel/getChildChannelListByCode", config);
            ChannelListResult channelListResult = request.execute(ChannelListResult.class, HttpMethod.POST, params.getMap());
            // When the API puts entries under children, they are moved into list and children is
            // nulled, so the entries end up in list.
            if (channelListResult.getChildren() != null) {
                channelListResult.setList(channelListResult.getChildren());
                channelListResult.setChildren(null);
            }
            return channelListResult;
        } else {
            ApiRequest request = new ApiRequest(params.getJsonPath(), config);
            ChannelListResult channelListResult = request.execute(ChannelListResult.class, HttpMethod.GET, null);
            // Success is not taken from the response here but set from the id: an empty or missing
            // id marks the result as failed.
            channelListResult.set_success(!TextUtils.isEmpty(channelListResult.getId()));
            return channelListResult;
        }
    }

    //获取app配置接口
    public AppConfigBean fetchAppConfig() {
        ApiRequest request = new ApiRequest("configapi/api/config/appTpl/getClienttplData", config);
        // App config needs no caller input, so a new CommonParams supplies the map.
        return request.execute(AppConfigBean.class, HttpMethod.POST, new CommonParams().getMap());
    }
    //splash
    public SplashADResult fetchSplashAd(RequestSplashADParam params) {
        ApiRequest request = new ApiRequest(params.getJsonUrl(), config);
        return ResultHelper.parseSplashAdResult(request.executeForString("", HttpMethod.GET));
    }

    //下载文件，本地已存在时直接返回成功
    public boolean downloadFile(String filePath, String url, ProgressCallback callback) {
        try {
            // A missing path or url fails at once without touching the network.
            if (null == filePath || null == url) {
                return false;
            }
            File file = new File(filePath);
            // An existing file counts as done. The callback, if given, gets a completed 100-of-100
            // report and no request is made.
            if (file.exists()) {
                if (null != callback) {
                    callback.onProgress(100, 100, true);
                }
                return true;
            }
            // A single trailing slash is cut, so "a/b.zip/" becomes "a/b.zip".
            String link = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
            ApiRequest request = new ApiRequest(link, config);
            // The target file and the progress callback travel into download as named request
            // parameters.
            RequestParam fileParam = request.addParam("file", file);
            RequestParam callbackParam = request.addParam("callback", callback);
            // Only a download result of 0 counts as success. Any exception above is logged and
            // turned into false.
            return request.download("", HttpMethod.DOWNLOAD, fileParam, callbackParam) == 0;
        } catch (Exception e) {
            LogUtil.error("MainDao " + e.getMessage());
        }
        return false;
    }

    //依次下载，遇到失败即停止
    public boolean downloadFiles(String filePath, List<String> fileLinks, ProgressCallback callback) {
        // ret starts false, so a null or empty list returns false. Otherwise it holds the last
        // attempted result, which is true only if every download succeeded.
        boolean ret = false;
        if (null != fileLinks && !fileLinks.isEmpty()) {
            for (String link : fileLinks) {
                // The name keeps its leading slash: for a link ending in "/img/a.png", fileName is
                // "/a.png", so the target is filePath followed by "/a.png".
                String fileName = link.substring(link.lastIndexOf("/"));
                ret = downloadFile(filePath + fileName, link, callback);
                if (!ret) {
                    break;
                }
            }
        }
        return ret;
    }

    //获取栏目列表
    public ChannelListResult fetchChannelList(ChannelListParams params) {
        // This uses the same switch as fetchChildChannelList, but the API result is returned as
        // is, with no move from children to list.
        if (TextUtils.isEmpty(params.getJsonPath())) {
            ApiRequest request = new ApiRequest("configapi/api/config/channel/getChannelList", config);
            return request.execute(ChannelListResult.class, HttpMethod.POST, params.getMap());
        } else {
            ApiRequest request = new ApiRequest(params.getJsonPath(), config);
            ChannelListResult channelListResult = request.execute(ChannelListResult.class, HttpMethod.GET, null);
            channelListResult.set_success(!TextUtils.isEmpty(channelListResult.getId()));
            return channelListResult;
        }


    }

    //获取频道信息
    public ChannelInfoResponse fetchChannelInfo(ChannelInfoParams params) {
        ApiRequest request = new ApiRequest("configapi/api/config/channel/getChannelById", config);
        return request.execute(ChannelInfoResponse.class, HttpMethod.POST, params.getMap());
    }

    //单独获取站点信息
    public RequestSiteInfoResult fetchSiteInfo(boolean isJson) {
        if (isJson) {
            // The JSON branch clears CacheHelper before reading the static site file. The API
            // branch below leaves the cache untouched.
            CacheHelper.clear();
            ApiRequest request = new ApiRequest("https://portal.example/json/config/site.sitejson", config);
            RequestSiteInfoResult result = request.execute(RequestSiteInfoResult.class, HttpMethod.GET, null);
            // _success is written directly and is true only when the file yields a non-empty id.
            result._success = !TextUtils.isEmpty(result.getId());
            return result;
        } else {
            ApiRequest request = new ApiRequest("configapi/api/config/site/getSiteInfo", config);
            return request.execute(RequestSiteInfoResult.class, HttpMethod.GET, new CommonParams().getMap());
        }
    }

    //订阅接口
    public CommonResponse subscribe(CommonParams commonParams) {
        ApiRequest request = new ApiRequest("memberapi/api/member/subscribe", config);
        return request.execute(CommonResponse.class, HttpMethod.POST, commonParams.getMap());
    }

    //积分明细接口
    public IntegralDetailBaseResponse fetchIntegralDetail(IntegralDetailParams params) {
        ApiRequest request = new ApiRequest("integralapi/api/integral/detail/list", config);
        // The three integral calls each POST their own params map to an integral service path.
        return request.execute(IntegralDetailBaseResponse.class, HttpMethod.POST, params.getMap());
    }
    //当前个人积分接口
    public PersonalIntegralResponse fetchPersonalIntegral(PersonalIntegralParams params) {
        ApiRequest request = new ApiRequest("integralapi/api/integral/user/query", config);
        return request.execute(PersonalIntegralResponse.class, HttpMethod.POST, params.getMap());
    }
    //积分规则
    public IntegralRuleResponse fetchIntegralRule(IntegralRuleParams params) {
        ApiRequest request = new ApiRequest("integralapi/api/integral/rule/display", config);
        return request.execute(IntegralRuleResponse.class, HttpMethod.POST, params.getMap());
    }

    public CommonResponse reportOpenApp(OpenAppParams params) {
        ApiRequest request = new ApiRequest("operationapi/api/operation/statistics/openApp",config);
        // Open-app reporting is a GET carrying the params map, and the returned CommonResponse is
        // its only outcome.
        return request.execute(CommonResponse.class, HttpMethod.GET, params.getMap());
    }
 }
