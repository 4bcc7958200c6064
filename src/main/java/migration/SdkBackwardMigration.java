/*
 * Version-4 migration that passes "12.0.1" to a_2.A().T0 when it runs, after its emitter has
 * called bg.e_2.e().f(). shouldMigrate returns true when F0() is false, or when f_2.b returns -1
 * for the compared strings.
 */
package migration;

import android.content.Context;

import com.instabug.library.settings.a_2;
import com.instabug.library.util.f_2;

import io.reactivexport.ObservableOnSubscribe;

public class SdkBackwardMigration extends Migration {
    SdkBackwardMigration() {
        super("sdk_backward_migration");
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
        // mContext is not needed
    }

    @Override
    public jq.a_2<Migration> buildObservable() {
        ObservableOnSubscribe migrationObservableEmitter = new SdkBackwardEmitter(this);
        return jq.a_2.c(migrationObservableEmitter);
    }

    @Override
    public boolean shouldMigrate() {
        String currentVersion = a_2.A().F();
        // Pre-release versions are compared by their first character only
        if(currentVersion.contains("-")){
            // Example: for "12.0.1-beta" both arguments become "1". The result is true if F0() is
            // false; otherwise it is true only when f_2.b returns -1 for them.
            return  !(f_2.b(String.valueOf("12.0.1".charAt(0)), String.valueOf(currentVersion.charAt(0))) != -1
                    && a_2.A().F0());
        }else
            return !(f_2.b("12.0.1", currentVersion) != -1
                    && a_2.A().F0());
    }
}
