/*
 * Version-3 migration whose migrate does nothing. Its observable emits the migration once and
 * completes, and the migration runs only when a_2.A().E() is below 3 and a_2.A().C() is nonzero.
 */
package migration;

import android.content.Context;

import com.instabug.library.settings.a_2;

import io.reactivexport.ObservableOnSubscribe;

public class LastBugAndChatMigration extends Migration {

    public LastBugAndChatMigration() {
        super("last_contacted_at_to_last_bug_and_last_chat_time_migration");
    }

    @Override
    public void migrate() {
        // No additional migration actions
    }

    @Override
    public void rollback() {
    }

    @Override
    public String getName() {
        return "last_contacted_at_to_last_bug_and_last_chat_time_migration";
    }

    @Override
    public int getVersion() {
        return 3;
    }

    @Override
    public void attach(Context mContext) {
        // mContext is not needed
    }

    @Override
    public jq.a_2<Migration> buildObservable() {
        ObservableOnSubscribe migrationObservableEmitter = new MigrationEmitter(this);
        jq.a_2 observable = jq.a_2.c(migrationObservableEmitter);
        return observable;
    }

    @Override
    public boolean shouldMigrate() {
        // Example: if E() returns 2 and C() returns 5, the result is true, while
        // LastContactedMigration returns false because it needs C() to be zero.
        return getVersion() > a_2.A().E() && a_2
                .A().C() != 0L;
    }
}
