// Stand-in for androidx.security:security-crypto's MasterKey (not served by the registry at a version
// that fits the build): it only names the key; see EncryptedSharedPreferences.
package androidx.security.crypto;

import android.content.Context;

public final class MasterKey {
    public static final String DEFAULT_MASTER_KEY_ALIAS = "_androidx_security_master_key_";

    public enum KeyScheme { AES256_GCM }

    private final String alias;

    MasterKey(String alias) {
        this.alias = alias;
    }

    public String getKeyAlias() {
        return alias;
    }

    public static final class Builder {
        private final String alias;

        public Builder(Context context, String alias) {
            this.alias = alias;
        }

        public Builder setKeyScheme(KeyScheme scheme) {
            return this;
        }

        public MasterKey build() {
            return new MasterKey(alias);
        }
    }
}
