package app.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.instabug.library.logging.InstabugLog;

import app.db.migration.SchemaCreator;

public class InstabugDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade on the next open, or onDowngrade
     * when the stored version is higher.
     */
    private static final int DATABASE_VERSION = 42;
    private static final String DATABASE_NAME = "instabug.db";
    private static InstabugDatabaseHelper instance;

    private InstabugDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Lazily creates the shared helper. It is synchronized so that concurrent first callers get a
     * single instance, and the context passed on later calls is ignored.
     */
    public static synchronized SQLiteOpenHelper getInstance(Context context) {
        if (instance == null) {
            instance = new InstabugDatabaseHelper(context);
        }
        return instance;
    }

    private void dropAnnouncementTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS announcement_table");
        db.execSQL("DROP TABLE IF EXISTS announcement_assets_table");
    }

    @Deprecated
    // Applies legacy column migrations, dropping the affected tables when a migration fails.
    private void migrateSchema(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Only upgrades run these steps; on a downgrade newVersion is lower, so nothing here
        // happens.
        if (newVersion > oldVersion) {

            // For example, 16 to 42 adds shown_at, 17 to 42 skips it, and 10 to 42 adds it before
            // the branch below drops the table.
            if (newVersion > 16 && oldVersion <= 16) {
                try {
                    db.execSQL(AnnouncementSchemaChange.addShownAtColumnSql);
                } catch (SQLException e) {
                    dropAnnouncementTables(db);
                    InstabugLog.f("Migration of schema v. 16 failed with the error: " + e.getMessage());
                }

            }

            if (newVersion >= 15) {
                // Stores older than 12 have their survey, user and announcement tables dropped
                // rather than altered. Version 13, and any version from 15 up, matches no branch
                // and is left as is.
                if (oldVersion < 12) {
                    dropSurveyAndUserTables(db);
                    dropAnnouncementTables(db);
                } else if (oldVersion == 12) {
                    // Version 12 gets both last_seen and type, while 14 gets only type. If the
                    // second ALTER fails after the first succeeds, the drops discard the partly
                    // migrated tables.
                    try {
                        db.execSQL(UserLastSeenColumnChange.addLastSeenColumnSql);
                        db.execSQL(UserAttributesTypeColumnChange.addTypeColumnSql);
                    } catch (SQLException e) {
                        dropSurveyAndUserTables(db);
                        dropAnnouncementTables(db);
                        InstabugLog.f("Migration of schema v. 12 failed with the error: " + e.getMessage());
                    }
                } else if (oldVersion == 14) {
                    try {
                        db.execSQL(UserAttributesTypeColumnChange.addTypeColumnSql);
                    } catch (SQLException e) {
                        dropSurveyAndUserTables(db);
                        dropAnnouncementTables(db);
                        InstabugLog.f("Migration of schema v. 14 failed with the error: " + e.getMessage());
                    }
                }
            }

        }
    }

    private void dropSurveyAndUserTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS surveys_table");
        db.execSQL("DROP TABLE IF EXISTS user_interaction");
        db.execSQL("DROP TABLE IF EXISTS user_attributes_table");
        db.execSQL("DROP TABLE IF EXISTS user");
    }

    @Deprecated
    // Drops the legacy tables and creates the schema again.
    private void recreateTables(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Column migrations run first; the drops below then remove these tables whatever the
        // version, and onCreate rebuilds them.
        migrateSchema(db, oldVersion, newVersion);
        db.execSQL("DROP TABLE IF EXISTS instabug_logs");
        db.execSQL("DROP TABLE IF EXISTS user_events_logs");
        db.execSQL("DROP TABLE IF EXISTS sdk_event");
        db.execSQL("DROP TABLE IF EXISTS sdk_api");
        db.execSQL("DROP TABLE IF EXISTS attachments");
        db.execSQL("DROP TABLE IF EXISTS feature_requests_table");
        db.execSQL("DROP TABLE IF EXISTS execution_traces");
        db.execSQL("DROP TABLE IF EXISTS execution_traces_attributes");
        db.execSQL("DROP TABLE IF EXISTS app_launch");
        db.execSQL("DROP TABLE IF EXISTS app_launch_attributes");
        onCreate(db);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        new SchemaCreator().createSchema(db);
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            db.setForeignKeyConstraintsEnabled(true);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The schema is built before SchemaMigrator's step, inside recreateTables, and built again
        // after it.
        recreateTables(db, oldVersion, newVersion);
        SchemaMigrator.upgradeSchema(db, oldVersion, newVersion);
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Downgrades take the same rebuild path, and migrateSchema does nothing here because
        // newVersion is below oldVersion.
        recreateTables(db, oldVersion, newVersion);
        SchemaMigrator.downgradeSchema(db, oldVersion, newVersion);
        onCreate(db);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            db.execSQL("PRAGMA foreign_keys=ON;");
        }
    }
}
