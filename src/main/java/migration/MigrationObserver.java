/*
 * Runs migrate on each emitted Migration. When the stream completes, passes 4 to s1 on a_2.A(). An
 * error only results in a message passed to p_2.b.
 */
package migration;

import io.reactivexport.observers.a_2;
import app.device.p_2;

class MigrationObserver extends a_2<Migration> {
    @Override
    public void onNext(Migration migration) {
        runMigration(migration);
    }

    public void runMigration(Migration migration) {
        // The p_2.a call comes before migrate, so it still happens if migrate throws.
        p_2.a("IBG-Core", "Migration " + migration.getName() + " done");
        migration.migrate();
    }

    @Override
    public void onError(Throwable throwable) {
        p_2.b("IBG-Core", "Migration failed" + throwable.getMessage());
    }

    @Override
    public void onComplete() {
        p_2.a("IBG-Core", "All Migrations completed, setting lastMigrationVersion to 4");
        com.instabug.library.settings.a_2.A().s1(4);
    }
}
