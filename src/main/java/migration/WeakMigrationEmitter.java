/*
 * Calls performMigration on its WeakMigration, then emits it once and completes, but only while
 * weakReference is set and not cleared; an observer such as MigrationObserver then also calls
 * migrate.
 */
package migration;

import io.reactivexport.ObservableOnSubscribe;
import jq.b_2;

class WeakMigrationEmitter implements ObservableOnSubscribe {

    final WeakMigration migration;

    WeakMigrationEmitter(WeakMigration migration) {
        this.migration = migration;
    }

    @Override
    public void subscribe(b_2 emitter) {
        //avoiding memory leakage
        if (migration.weakReference != null) {
            if (migration.weakReference.get() != null) {
                migration.performMigration();
                emitter.onNext(migration);
                emitter.onComplete();
            }
        }
    }
}
