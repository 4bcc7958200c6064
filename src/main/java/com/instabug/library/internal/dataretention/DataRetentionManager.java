package com.instabug.library.internal.dataretention;

import com.instabug.library.core.plugin.PluginManager;
import com.instabug.library.internal.dataretention.core.Cleanable;
import com.instabug.library.internal.dataretention.core.CleanableComponent;
import com.instabug.library.internal.dataretention.core.CompositeCleanable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import retention.CoreRetentionEntries;

/**
 * Aggregator of components, that is used to clean data over time.
 */
public final class DataRetentionManager {

    /**
     * Elements are cast to CleanableComponent in buildCleaner, so any other element type fails
     * there with a ClassCastException.
     */
    final Set cleaners;

    /**
     * Constructor. This is a package-local constructor for internal use only. Use `DataRetentionManager#newBuilder()`
     * to get an instance of this class
     *
     * @param cleaners Set of the data retention cleaners
     */
    DataRetentionManager(Set cleaners) {
        this.cleaners = cleaners;
    }

    /**
     * Getting a new instance of the builder.
     *
     * @return The builder to construct the aggregator
     */
    public static DataRetentionManagerBuilder newBuilder() {
        return new DataRetentionManagerBuilder();
    }

    /**
     * Creates the default composite cleaner from the core entry and the plugins' entries.
     *
     * @return the default composite cleaner with all cleaners joined together
     */
    @Deprecated
    public static DataRetentionCleaner createDefaultCleaner() {
        final List entries = new ArrayList();

        // The core entry goes in before the plugins' entries, so cleanAll processes the core table
        // first.
        entries.add(CoreRetentionEntries.getCoreEntry());
        entries.addAll(PluginManager.getDataRetentionEntries());

        return new DataRetentionCleaner(entries);
    }

    /**
     * Flattens every component's cleaners into one composite, in the set's iteration order. An
     * empty set yields a composite with no cleaners.
     */
    public Cleanable buildCleaner() {
        final Collection formatterCollection = new LinkedList();

        for (Object o : cleaners) {
            CleanableComponent cleaner = (CleanableComponent) o;
            formatterCollection.addAll(cleaner.getCleaners());
        }

        return new CompositeCleanable(formatterCollection);
    }
}
