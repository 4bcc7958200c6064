/*
 * On subscription, calls bg.e_2.e().f() and then emits its SdkBackwardMigration once and
 * completes, so that call always comes before MigrationObserver runs migrate.
 */
package migration;

import io.reactivexport.ObservableOnSubscribe;
import jq.b_2;

class SdkBackwardEmitter implements ObservableOnSubscribe {

    final SdkBackwardMigration migration;

    SdkBackwardEmitter(SdkBackwardMigration migration) {
        this.migration = migration;
    }

    @Override
    public void subscribe(b_2 emitter) {
        bg.e_2.e().f();
        emitter.onNext(migration);
        emitter.onComplete();
    }
}
