/*
 * Reply whose list holds rule rows as string maps; it is null when absent.
 */
package com.solmelio.gansu.dao.model.response.user;

import com.solmelio.gansu.common.base.CommonResponse;

import java.util.List;
import java.util.Map;

public class IntegralRuleResponse extends CommonResponse {
    public List<Map<String, String>> list;
}
