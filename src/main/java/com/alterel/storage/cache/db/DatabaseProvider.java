/*
 * Opens the rule database once, read-only, and wraps that shared handle in a new
 * DatabaseConnection for each caller. A failed copy or open is reported and answered with null.
 */
package com.alterel.storage.cache.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.alterel.util.DatabaseConnection;
import com.alterel.util.ErrorReporter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The cache-rule database (tables cachew and syscache). It ships in the assets as
 * cleanrules.db and is copied to the app's databases on first use.
 */
public class DatabaseProvider {
    public static final String NAME = "cleanrules.db";
    private final Context context;
    private SQLiteDatabase db;

    public DatabaseProvider(Context context) {
        this.context = context;
    }

    public synchronized DatabaseConnection getConnection() {
        if (db == null) {
            File file = context.getDatabasePath(NAME);
            try {
                // Copies only when no file exists, so an existing file is opened as it stands.
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                    try (InputStream in = context.getAssets().open(NAME); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        // read returns -1 at the end of the asset, which ends the loop.
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                        }
                    }
                }
                db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            } catch (Exception e) {
                ErrorReporter.report(e);
                // On failure db stays null, so the next call tries the copy and open again.
                // Callers must handle a null connection.
                return null;
            }
        }
        return new DatabaseConnection(db);
    }

    /**
     * Does nothing, so the shared database stays open for later connections.
     */
    public void releaseConnection(DatabaseConnection connection) {
    }
}
