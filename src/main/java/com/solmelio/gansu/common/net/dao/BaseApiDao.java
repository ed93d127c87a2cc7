/*
 * Keeps the request config for subclasses, and on construction points the shared CacheHelper at
 * the context's cache directory.
 */
package com.solmelio.gansu.common.net.dao;

import android.content.Context;

import com.solmelio.gansu.common.net.request.RequestConfig;
import com.solmelio.gansu.dao.cache.CacheHelper;

public abstract class BaseApiDao {
    protected RequestConfig config;

    public BaseApiDao(Context context, RequestConfig config) {
        this.config = config;
        CacheHelper.init(context);
    }
}
