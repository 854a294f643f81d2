/*
 * Runs raw SQL without bind arguments on a database handle and wraps the resulting Android cursor.
 * Its boolean moves become 1 or 0, while column reads and close pass straight through.
 */
package com.alterel.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * A connection to the cache-rule database; queries answer through DatabaseCursor, whose moves
 * return 1 on success and 0 otherwise.
 */
public class DatabaseConnection {
    private final SQLiteDatabase db;

    public DatabaseConnection(SQLiteDatabase db) {
        this.db = db;
    }

    public DatabaseCursor query(String sql) {
        // The caller owns the returned cursor and must close it when done.
        return new DatabaseCursor(db.rawQuery(sql, null));
    }

    public static class DatabaseCursor {
        private final Cursor cursor;

        public DatabaseCursor(Cursor cursor) {
            this.cursor = cursor;
        }

        public int moveToFirst() {
            // Gives 0 for an empty result, so callers test it before reading any column.
            return cursor.moveToFirst() ? 1 : 0;
        }

        public int moveToNext() {
            return cursor.moveToNext() ? 1 : 0;
        }

        /**
         * Column indexes start at 0, in the order of the query's select list.
         */
        public String getString(int column) {
            return cursor.getString(column);
        }

        public int getInt(int column) {
            return cursor.getInt(column);
        }

        public void close() {
            cursor.close();
        }
    }
}
