/*
 * Reply whose data object is read as a string-to-string map.
 */
package com.solmelio.gansu.dao.model.response.config;

import com.solmelio.gansu.common.base.CommonResponse;

import java.util.Map;

public class AppConfigBean extends CommonResponse {
    public Map<String, String> data;
}
