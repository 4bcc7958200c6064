/*
 * Version-4 migration that passes "12.0.1" to a_2.A().T0 when it runs. SdkBackwardMigration needs
 * f_2.b to return -1, but shouldMigrate here needs it to return 1. Both classes return true
 * whenever F0() is false.
 */
package migration;

import android.content.Context;

import com.instabug.library.settings.a_2;
import com.instabug.library.util.f_2;

import io.reactivexport.ObservableOnSubscribe;

public class SdkForwardMigration extends Migration {

    SdkForwardMigration(){
        super("sdk_forward_migration");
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
    public void attach(Context context) {
        // Context is not needed
    }

    @Override
    public jq.a_2<Migration> buildObservable() {
        ObservableOnSubscribe migrationObservableEmitter = new SdkForwardEmitter(this);
        return jq.a_2.c(migrationObservableEmitter);
    }

    @Override
    public boolean shouldMigrate() {
        String currentVersion = a_2.A().F();
        // Pre-release versions are compared by their first character only
        if (currentVersion.contains("-")) {
           // Example: when f_2.b returns 0 and F0() is true, this gives false, and so does
           // SdkBackwardMigration, so neither migration runs.
           return f_2.b(String.valueOf("12.0.1".charAt(0)), String.valueOf(currentVersion.charAt(0))) == 1
                    || !a_2.A().F0();
        } else
            return f_2.b("12.0.1", currentVersion) == 1
                    || !a_2.A().F0();
    }
}
