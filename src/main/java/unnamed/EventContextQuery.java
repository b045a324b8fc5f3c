/*
 * Runs one of two event-store queries, chosen by queryType. Mode 0 reports whether any event row
 * exists for the context that matches contextKey, and does so inside a database transaction. Every
 * other mode hands the store a TaskDispatcher built from contextKey and returns the store's result
 * as an Iterable. The store is read from the host's store field and cast to EventStore on each
 * call.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class EventContextQuery implements ResultSupplier {
    public final int queryType;
    public final DialogHost holder;
    public final DialogParams contextKey;

    public EventContextQuery(DialogHost holder, DialogParams contextKey, int queryType) {
        this.queryType = queryType;
        this.holder = holder;
        this.contextKey = contextKey;
    }

    @Override
    public final Object queryEvents() {
        Object result;
        // Case 0 yields a Boolean; the default case yields an Iterable.
        switch (queryType) {
            case 0: {
                DialogParams params = contextKey;
                DialogHost host = holder;
                Object obj = host.store;
                EventStore eventStore = (EventStore) obj;

                SQLiteDatabase db = eventStore.getDatabase();
                // The context-id lookup and the existence check share one transaction.
                // setTransactionSuccessful is reached only when neither step throws, and
                // endTransaction runs in finally either way.
                db.beginTransaction();
                try {
                    Long id = EventStore.findContextId(db, params);
                    // When no context is stored for these params there can be no events, so false
                    // is returned without touching the events table.
                    if (id == null) {
                        result = Boolean.FALSE;
                    } else {
                        String sql = "SELECT 1 FROM events WHERE context_id = ? LIMIT 1";
                        String idStr = id.toString();
                        String[] whereArgs = new String[]{idStr};
                        Cursor cursor = eventStore.getDatabase().rawQuery(sql, whereArgs);
                        try {
                            // Because of LIMIT 1 this is only an existence test: moveToNext is
                            // true when at least one row came back. The cursor is closed even if
                            // reading it fails.
                            result = cursor.moveToNext();
                        } finally {
                            cursor.close();
                        }
                    }
                    db.setTransactionSuccessful();
                    return result;
                } finally {
                    db.endTransaction();
                }

            }
            default: {
                Object obj = holder.store;
                EventStore eventStore = (EventStore) obj;

                // Dereferences the store, so a null store fails here with a NullPointerException.
                eventStore.getClass();

                // The constant 24 is passed to the dispatcher unchanged. The store's result must
                // be an Iterable for the cast to succeed.
                Object result2 = eventStore.query(new TaskDispatcher(eventStore, 24, contextKey));
                return (Iterable) result2;
            }
        }
    }
}
