/*
 * Mutable string map behind every parameter class; put overwrites an existing key and returns
 * this, so subclasses need a cast after chaining.
 */
package com.solmelio.gansu.dao.model.params.subscribe;

import java.util.HashMap;
import java.util.Map;

public class CommonParams {
    private final Map<String, String> map = new HashMap<>();

    public CommonParams put(String key, String value) {
        map.put(key, value);
        return this;
    }

    public Map<String, String> getMap() {
        return map;
    }
}
