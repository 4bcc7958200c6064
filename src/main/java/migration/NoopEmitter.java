/*
 * Subscription body for LastContactedMigration: the constructor argument is discarded, and
 * subscribe calls no emitter method.
 */
package migration;

import io.reactivexport.ObservableOnSubscribe;
import jq.b_2;

class NoopEmitter implements ObservableOnSubscribe {
    NoopEmitter(LastContactedMigration noopMigrationEmitter) {
    }

    @Override
    public void subscribe(b_2 emitter) {
        // Emits nothing and never completes.
    }
}
