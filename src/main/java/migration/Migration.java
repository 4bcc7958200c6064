package migration;

import android.content.Context;

/**
 * Base for one versioned migration step. Each subclass supplies its own version number, its run
 * condition and the observable that emits it.
 */
public abstract class Migration {

    private String name;

    public Migration(String name) {
        this.name = name;
    }

    public abstract void migrate();

    public abstract void rollback();

    public abstract int getVersion();

    public String getName() {
        return name;
    }

    /**
     * Any data or a state required by the migration to run should be attached here.
     */
    public abstract void attach(Context mContext);

    /**
     * @return Observable that handles the emission of a single migration.
     */
    public abstract jq.a_2<Migration> buildObservable();

    /**
     * @return {@code true} if the migration need to be run.
     */
    public abstract boolean shouldMigrate();
}
