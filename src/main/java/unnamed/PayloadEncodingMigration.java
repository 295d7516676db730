/*
 * Migration step that adds a text column, payload_encoding, to the events table; one shared
 * instance serves every use.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class PayloadEncodingMigration implements SchemaManager.MigrationStep {
    public static final PayloadEncodingMigration INSTANCE = new PayloadEncodingMigration();

    @Override
    public final void upgrade(SQLiteDatabase sQLiteDatabase) {
        // The value is read but not used.
        String statement = SchemaManager.schemaStatement;
        // SQLite rejects adding a column that already exists, so running this step twice on the
        // same database throws.
        sQLiteDatabase.execSQL("ALTER TABLE events ADD COLUMN payload_encoding TEXT");
    }
}
