/*
 * Reply whose list holds type rows as string maps; it is null when the field is absent.
 */
package com.solmelio.gansu.dao.model.response.sxpolitics;

import com.solmelio.gansu.common.base.CommonResponse;

import java.util.List;
import java.util.Map;

public class BoardTypeResponse extends CommonResponse {
    public List<Map<String, String>> list;
}
