/*
 * Keeps raw tile bytes in a single-table SQLite database inside the app cache directory, keyed by
 * a text path. Tiles are written with saveTile and read back with loadTile, and clearCache empties
 * the table without dropping it.
 */
package io.belledex.telematica.tiles;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

class DBCache extends SQLiteOpenHelper {
    private static final int DB_VERSION = 1;
    private static final String DB_NAME = "LoggedInInfo";
    private static final String TABLE_TILES = "a";

    private static final String COL_KEY = "a";
    private static final String COL_DATA = "b";

    /**
     * The helper is given an absolute path inside getCacheDir(), so the database file lives there
     * rather than under a bare name.
     */
    DBCache(Context context) {
        super(context, new File(context.getCacheDir(), DB_NAME).getAbsolutePath(), null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Builds CREATE TABLE a (a TEXT PRIMARY KEY, b BLOB NOT NULL). The primary key makes each
        // key unique, and the NOT NULL column rejects a row that has no bytes.
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE");
        sb.append(" ");
        sb.append("TABLE");
        sb.append(" ");
        sb.append(TABLE_TILES);
        sb.append(" (");
        sb.append(COL_KEY);
        sb.append(" ");
        sb.append("TEXT");
        sb.append(" ");
        sb.append("PRIMARY");
        sb.append(" ");
        sb.append("KEY");
        sb.append(", ");
        sb.append(COL_DATA);
        sb.append(" ");
        sb.append("BLOB");
        sb.append(" ");
        sb.append("NOT NULL");
        sb.append(");");
        db.execSQL(sb.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
    }


    void clearCache() {
        SQLiteDatabase db = getWritableDatabase();
        // Deletes every row but keeps the table, so later saves and loads still work without
        // onCreate running again.
        db.execSQL("DELETE FROM  " + TABLE_TILES + ";");
    }

    void saveTile(String key, byte[] data) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COL_KEY, key);
        values.put(COL_DATA, data);
        // insert reports a conflict by returning -1 rather than throwing, so saving a key that
        // already exists leaves the older bytes in place.
        db.insert(TABLE_TILES, null, values);
    }

    byte[] loadTile(String key) {
        SQLiteDatabase db = getReadableDatabase();
        // The primary key allows at most one row per key, so only the first row is read. A miss
        // returns null, which the loader takes as its cue to download.
        Cursor cursor = db.query(TABLE_TILES, new String[]{COL_DATA}, COL_KEY + "=?", new String[]{key}, null, null, null);
        byte[] data = null;
        if (cursor.moveToFirst()) {
            data = cursor.getBlob(0);
        }
        cursor.close();
        return data;
    }
}
