/*
 * Version-4 migration that passes "12.0.1" to a_2.A().T0 when it runs, after its emitter has
 * handled the usersteps directory. attach must be called before subscribing, because the emitter
 * returns without emitting while contextRef is null or cleared.
 */
package migration;

import android.content.Context;

import com.instabug.library.settings.a_2;
import com.instabug.library.util.f_2;

import java.lang.ref.WeakReference;

import io.reactivexport.ObservableOnSubscribe;

public class VusEncryptionMigration extends Migration {

    WeakReference contextRef;

    public VusEncryptionMigration(){
        super("vus_encryption_migration");
    }

    @Override
    public void migrate() {
        a_2.A().T0("12.0.1");
    }

    @Override
    public void rollback() {

    }

    @Override
    public int getVersion() {
        return 4;
    }

    @Override
    public void attach(Context mContext) {
        contextRef = new WeakReference(mContext);
    }

    @Override
    public jq.a_2<Migration> buildObservable() {
        ObservableOnSubscribe migrationObservableEmitter = new UserStepsCleanupEmitter(this);
        return jq.a_2.c(migrationObservableEmitter);
    }

    @Override
    public boolean shouldMigrate() {
        if ("12.0.1".equalsIgnoreCase(a_2.A().F()))
            return false;
        // Apart from F0(), this test uses only constants, so the current version string affects
        // the result only through the equality check above.
        return f_2.b("12.0.1", "8.0.0") == 1
                || !a_2.A().F0();
    }
}
