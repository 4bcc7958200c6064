/*
 * Version-1 migration that never emits, because its observable is built on NoopEmitter;
 * MigrationObserver therefore never calls its migrate, which is empty in any case.
 */
package migration;

import android.content.Context;

import com.instabug.library.settings.a_2;

import io.reactivexport.ObservableOnSubscribe;

public class LastContactedMigration extends Migration {
    /**
     * Not final; the constructor and getName both read it, so reassigning it would change the
     * reported name.
     */
    private static String migrationName = "last_contacted_at_migration";

    public LastContactedMigration() {
        super(migrationName);
    }

    @Override
    public String getName() {
        return migrationName;
    }

    @Override
    public void migrate() {
        // No actions needed
    }

    @Override
    public void rollback() {
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public void attach(Context mContext) {
        // mContext is not needed
    }

    @Override
    public jq.a_2<Migration> buildObservable() {
        ObservableOnSubscribe migrationObservableEmitter = new NoopEmitter(this);
        jq.a_2 observable = jq.a_2.c(migrationObservableEmitter);
        return observable;
    }

    @Override
    public boolean shouldMigrate() {
        // Requires C() to be zero, the opposite of LastBugAndChatMigration, and also requires q0()
        // to be true and E() to be below 1.
        return getVersion() > a_2.A().E() && a_2
                .A().q0() && a_2.A().C() == 0L;
    }
}
