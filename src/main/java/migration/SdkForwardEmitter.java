/*
 * On subscription, calls bg.e_2.e().f() and then emits its SdkForwardMigration once and completes,
 * so that call comes before MigrationObserver runs migrate.
 */
package migration;

import io.reactivexport.ObservableOnSubscribe;
import jq.b_2;

class SdkForwardEmitter implements ObservableOnSubscribe {


    final SdkForwardMigration migration;

    SdkForwardEmitter(SdkForwardMigration migration) {
        this.migration = migration;
    }

    @Override
    public void subscribe(b_2 emitter) {
        bg.e_2.e().f();
        emitter.onNext(migration);
        emitter.onComplete();
    }

}
