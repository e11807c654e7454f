/*
 * Opens the runtime's SQLite database lazily on first use and makes sure the trigger_uris table
 * exists. isAvailable turns an open failure into a logged false, and cleanUp relies on it before
 * reading the transaction state.
 */
package app.tasks2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

/**
 * The runtime's database, holding the registered trigger URIs.
 */
public final class UploadComponent extends RuntimeComponent {
    private SQLiteDatabase database;

    public UploadComponent(AppRuntime runtime) {
        super(runtime);
    }

    public SQLiteDatabase database() {
        // The field stays null until an open succeeds, so a failed open is tried again on the next
        // call.
        if (database == null) {
            database = context().openOrCreateDatabase("google_app_measurement.db", Context.MODE_PRIVATE, null);
            // IF NOT EXISTS keeps later opens from failing on the existing table.
            database.execSQL("CREATE TABLE IF NOT EXISTS trigger_uris (trigger_uri TEXT NOT NULL, timestamp_millis INTEGER NOT NULL)");
        }
        return database;
    }

    public boolean isAvailable() {
        try {
            return database() != null;
        } catch (SQLiteException exception) {
            logger().error.logValue("Database not available", exception);
            return false;
        }
    }

    // Ends a transaction left open by an interrupted run.
    public void cleanUp() {
        // isAvailable must run first: it opens the database and sets the field, so database is
        // non-null when inTransaction is read.
        if (isAvailable() && database.inTransaction()) {
            database.endTransaction();
        }
    }
}
