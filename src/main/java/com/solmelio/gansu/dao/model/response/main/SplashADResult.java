/*
 * Splash reply with an image URL and a link URL, either of which may be null.
 */
package com.solmelio.gansu.dao.model.response.main;

import com.solmelio.gansu.common.base.CommonResponse;

public class SplashADResult extends CommonResponse {
    public String imageUrl;
    public String linkUrl;
}
