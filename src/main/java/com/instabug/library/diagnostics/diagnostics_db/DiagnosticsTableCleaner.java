package com.instabug.library.diagnostics.diagnostics_db;

import java.util.List;

import kotlin.collections.t_2;

/**
 * Utility to help keep the diagnostics database tables clear of any old data.
 * <p>
 * Note: update the list as new diagnostics tables are added.
 * <p>
 */
public abstract class DiagnosticsTableCleaner {
    private static final List tableNames = t_2.m(
        new String[]{
            "sdk_events",
            "diagnostics_custom_traces",
            "custom_traces_attributes",
            "non_fatal",
            "non_fatal_occurrence"
        }
    );

    /**
     * Deletes the data of each diagnostics table from the database.
     */
    public static final void clearTables() {
        // Fetched once; every table is cleared through this same instance.
        DiagnosticsDatabase database = DiagnosticsDatabase.Companion.getInstance();

        for (Object name : tableNames) {
            // Only the table name is supplied; the other two delete parameters keep their
            // defaults, and tables are cleared in list order.
            DiagnosticsDatabase.delete$default(
                database,
                (String) name,
                null,
                null,
                6,
                null
            );
        }
    }
}
