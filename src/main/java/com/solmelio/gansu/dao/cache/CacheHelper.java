/*
 * Remembers the cache directory given to init, and clear empties it depth-first so each directory
 * is already empty when it is deleted; init must run first.
 */
package com.solmelio.gansu.dao.cache;

import android.content.Context;

import java.io.File;

public class CacheHelper {
    private static File cacheDir;

    public static void init(Context context) {
        cacheDir = context.getCacheDir();
    }

    public static void clear() {
        delete(cacheDir.listFiles());
    }

    private static void delete(File[] files) {
        for (File file : null == files ? new File[0] : files) {
            delete(file.listFiles());
            file.delete();
        }
    }
}
