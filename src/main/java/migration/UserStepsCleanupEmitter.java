/*
 * On subscription, if the migration's weakly held context is still alive, passes a File named
 * usersteps under ag.a_2.b(context) to ag.a_2.a, calls bg.e_2.e().f(), then emits the migration
 * once and completes.
 */
package migration;

import android.content.Context;

import java.io.File;

import io.reactivexport.ObservableOnSubscribe;
import jq.b_2;

class UserStepsCleanupEmitter implements ObservableOnSubscribe {

    final VusEncryptionMigration migration;

    UserStepsCleanupEmitter(VusEncryptionMigration migration) {
        this.migration = migration;
    }

    @Override
    public void subscribe(b_2 emitter) {
        // avoiding memory leakage
        if (migration.contextRef == null || migration.contextRef.get() == null) return;
        ag.a_2.a(new File(ag.a_2.b((Context) migration.contextRef.get()) +
                "/usersteps" ));
        bg.e_2.e().f();
        emitter.onNext(migration);
        emitter.onComplete();
    }
}
