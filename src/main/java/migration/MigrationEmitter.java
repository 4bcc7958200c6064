/*
 * On every subscription, emits its LastBugAndChatMigration once and completes without any checks,
 * so MigrationObserver runs that migration's migrate.
 */
package migration;

import io.reactivexport.ObservableOnSubscribe;
import jq.b_2;

class MigrationEmitter implements ObservableOnSubscribe {

    final LastBugAndChatMigration migration;

    MigrationEmitter(
            LastBugAndChatMigration migration) {
        this.migration = migration;
    }

    @Override
    public void subscribe(b_2 emitter) {
        emitter.onNext(migration);
        emitter.onComplete();
    }

}
