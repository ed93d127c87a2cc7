/*
 * Parses JSON bodies for version and splash replies with ApiRequest.parse, then sets _success from
 * whether parsing recorded an error.
 */
package com.solmelio.gansu.dao.helper;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.net.request.ApiRequest;
import com.solmelio.gansu.dao.model.response.main.SplashADResult;
import com.solmelio.gansu.dao.model.response.main.VersionUpdateResult;

public class ResultHelper {

    public static VersionUpdateResult parseVersionUpdateResult(String json) {
        return flag(ApiRequest.parse(json, VersionUpdateResult.class));
    }

    public static SplashADResult parseSplashAdResult(String json) {
        return flag(ApiRequest.parse(json, SplashADResult.class));
    }

    //静态JSON没有成功标志，解析出来即成功
    private static <T extends CommonResponse> T flag(T result) {
        // parse leaves message null only on success, so a body that itself carries a message field
        // also reads as a failure.
        result._success = null == result.message;
        return result;
    }
}
