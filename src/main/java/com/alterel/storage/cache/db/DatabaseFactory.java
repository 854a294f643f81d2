/*
 * Lazily creates a single DatabaseProvider on the application context. The lock keeps concurrent
 * first calls from creating two.
 */
package com.alterel.storage.cache.db;

import com.special.base.application.BaseApplication;

public class DatabaseFactory {
    private static DatabaseProvider provider;

    public static synchronized DatabaseProvider getProvider() {
        if (provider == null) {
            provider = new DatabaseProvider(BaseApplication.getAppContext());
        }
        return provider;
    }
}
