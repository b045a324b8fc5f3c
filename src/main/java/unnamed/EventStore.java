/*
 * Reads and writes the events waiting for upload in the SQLite database that the helper opens.
 * query and runCriticalSection each wrap work in one transaction. findContextId turns a
 * destination into its transport_contexts row id, and loadEvents uses that id to read the
 * destination's events. recordDrop keeps one running drop count per log source and reason.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The SQLite store of events waiting to be sent: the tables events, event_metadata,
 * transport_contexts and log_event_dropped.
 */
public final class EventStore {
    public final SQLiteOpenHelper helper;
    public final ConfigSnapshot config;

    public EventStore(SQLiteOpenHelper helper, ConfigSnapshot config) {
        this.helper = helper;
        this.config = config;
    }

    public SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    /** Runs the function on the database inside one transaction and returns its result. */
    public Object query(DatabaseFunction function) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            Object result = function.apply(db);
            // This line is reached only when the function returns. If it throws, endTransaction
            // rolls the work back.
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    /** Runs the work inside one transaction of the store, the critical section, and returns its result. */
    public Object runCriticalSection(GuardedWork work) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            // The work is given no database handle. It only gets the transaction opened on the
            // helper's writable database.
            Object result = work.executeDeferred();
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    /** The row id of the destination, or null when none is stored. */
    public static Long findContextId(SQLiteDatabase db, DialogParams params) {
        StringBuilder selection = new StringBuilder("backend_name = ? and priority = ?");
        ArrayList<String> args = new ArrayList<>();
        args.add(params.backendName);
        // The priority is matched by its mapped int, stored as text.
        args.add(String.valueOf(PriorityMapping.toInt(params.priority)));
        if (params.extras != null) {
            selection.append(" and extras = ?");
            // Extras are compared as Base64 text with flag 0. Null extras need "is null" because
            // "= ?" never matches NULL in SQL.
            args.add(Base64.encodeToString(params.extras, 0));
        } else {
            selection.append(" and extras is null");
        }
        Cursor cursor = db.query("transport_contexts", new String[]{"_id"}, selection.toString(), args.toArray(new String[0]), null, null, null);
        try {
            // Only the first matching row is used.
            return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : null;
        } finally {
            cursor.close();
        }
    }

    /** Ids as an SQL list, such as "(3, 7, 9)". */
    public static String toIdList(Iterable ids) {
        StringBuilder list = new StringBuilder("(");
        Iterator iterator = ids.iterator();
        while (iterator.hasNext()) {
            // Each element must be an EventRow, or the cast throws. For example, rows with ids 3
            // and 7 give "(3,7)", and an empty iterable gives "()".
            list.append(((EventRow) iterator.next()).id);
            if (iterator.hasNext()) {
                list.append(',');
            }
        }
        list.append(')');
        return list.toString();
    }

    /** Up to limit events stored for the destination, oldest first; their metadata is not read. */
    public ArrayList loadEvents(SQLiteDatabase db, DialogParams params, int limit) {
        ArrayList events = new ArrayList();
        Long contextId = findContextId(db, params);
        if (contextId == null) {
            // A destination with no stored context yields an empty list, not null.
            return events;
        }
        String[] columns = {"_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload", "code"};
        // The limit is passed as SQL LIMIT text. No ordering clause is given.
        Cursor cursor = db.query("events", columns, "context_id = ?", new String[]{contextId.toString()}, null, null, null, String.valueOf(limit));
        try {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                // A row with a null encoding is read as "proto".
                String encoding = cursor.isNull(4) ? "proto" : cursor.getString(4);
                EncodedPayload payload = new EncodedPayload(new PayloadEncoding(encoding), cursor.getBlob(5));
                Integer code = cursor.isNull(6) ? null : Integer.valueOf(cursor.getInt(6));
                // A null code stays null, and the metadata map starts empty.
                EventInternal event = new EventInternal(cursor.getString(1), code, payload, cursor.getLong(2), cursor.getLong(3), new HashMap());
                events.add(new EventRow(id, params, event));
            }
        } finally {
            cursor.close();
        }
        return events;
    }

    /** Adds count to the events dropped for the log source and reason. */
    public void recordDrop(long count, Event reason, String logSource) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            // The reason is stored as its String.valueOf text, so the lookup and the insert must
            // use this same string.
            String reasonCode = String.valueOf(reason);
            String[] args = {logSource, reasonCode};
            Cursor cursor = db.rawQuery("SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", args);
            boolean exists;
            try {
                exists = cursor.getCount() > 0;
            } finally {
                cursor.close();
            }
            // The existence check and the write share one transaction. For example, a stored count
            // of 5 plus count 2 becomes 7. With no stored row, a new one starts at count.
            if (exists) {
                db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?", new Object[]{count, logSource, reasonCode});
            } else {
                ContentValues values = new ContentValues();
                values.put("log_source", logSource);
                values.put("reason", reasonCode);
                values.put("events_dropped_count", count);
                db.insert("log_event_dropped", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
