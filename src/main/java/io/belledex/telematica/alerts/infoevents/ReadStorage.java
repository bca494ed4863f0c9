package io.belledex.telematica.alerts.infoevents;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;

/**
 * Remembers on the phone, across restarts, which info events and notifications the user has read,
 * and which journeys the user has hidden. removeAll forgets everything, e.g. when the user changes.
 *
 * An instance keeps the database open for many lookups until close(); the static methods each
 * open and close it for one call.
 */
public class ReadStorage {

    private static final String DATABASE_NAME = "read_storage.db";
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE = "read_items";
    private static final String COLUMN_KIND = "kind";
    private static final String COLUMN_ITEM_ID = "item_id";

    private static final int KIND_INFO_EVENT = 0;
    private static final int KIND_NOTIFICATION = 1;
    private static final int KIND_DELETED_JOURNEY = 2;

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN_KIND + " INTEGER NOT NULL, "
                    + COLUMN_ITEM_ID + " INTEGER NOT NULL, PRIMARY KEY (" + COLUMN_KIND + ", " + COLUMN_ITEM_ID + "))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private final Helper mHelper;

    public ReadStorage(@NonNull Context context) {
        mHelper = new Helper(context.getApplicationContext());
    }

    public void close() {
        mHelper.close();
    }

    public boolean containsInfoEvent(int infoEventId) {
        return contains(KIND_INFO_EVENT, infoEventId);
    }

    public boolean containsNotifications(long eventId) {
        return contains(KIND_NOTIFICATION, eventId);
    }

    private boolean contains(int kind, long itemId) {
        return DatabaseUtils.queryNumEntries(mHelper.getReadableDatabase(), TABLE,
                COLUMN_KIND + " = ? AND " + COLUMN_ITEM_ID + " = ?",
                new String[]{String.valueOf(kind), String.valueOf(itemId)}) > 0;
    }

    private void add(int kind, long itemId) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_KIND, kind);
        values.put(COLUMN_ITEM_ID, itemId);
        // Adding an id that is already there keeps the one row.
        mHelper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public static void addInfoEvent(@NonNull Context context, int infoEventId) {
        addAndClose(context, KIND_INFO_EVENT, infoEventId);
    }

    /**
     * Marks the device event of a notification or info event read, by its event id.
     */
    public static void addNotification(@NonNull Context context, long eventId) {
        addAndClose(context, KIND_NOTIFICATION, eventId);
    }

    /**
     * Hides the journey from the journey lists and the dashboard.
     */
    public static void addDeletedJourney(@NonNull Context context, long journeyId) {
        addAndClose(context, KIND_DELETED_JOURNEY, journeyId);
    }

    public static boolean containsDeletedJourney(@NonNull Context context, long journeyId) {
        ReadStorage storage = new ReadStorage(context);
        try {
            return storage.contains(KIND_DELETED_JOURNEY, journeyId);
        } finally {
            storage.close();
        }
    }

    public static void removeAll(@NonNull Context context) {
        ReadStorage storage = new ReadStorage(context);
        try {
            storage.mHelper.getWritableDatabase().delete(TABLE, null, null);
        } finally {
            storage.close();
        }
    }

    private static void addAndClose(@NonNull Context context, int kind, long itemId) {
        ReadStorage storage = new ReadStorage(context);
        try {
            storage.add(kind, itemId);
        } finally {
            storage.close();
        }
    }
}
