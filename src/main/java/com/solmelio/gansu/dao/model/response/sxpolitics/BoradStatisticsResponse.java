/*
 * Reply mapping keys to counts; for example {'2':3} gives counts.get("2") == 3.
 */
package com.solmelio.gansu.dao.model.response.sxpolitics;

import com.solmelio.gansu.common.base.CommonResponse;

import java.util.Map;

public class BoradStatisticsResponse extends CommonResponse {
    public Map<String, Integer> counts;
}
