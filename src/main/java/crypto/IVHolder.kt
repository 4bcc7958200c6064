/*
 * Loads a byte array once and caches it in iv. Below API 18 it takes StaticIVProvider.a();
 * otherwise it uses KeyStoreIv.load(), and falls back to StaticIVProvider.a() when that returns
 * null.
 */
package crypto

import android.os.Build
import com.instabug.library.encryption.iv.StaticIVProvider
import java.security.KeyStoreException

object IVHolder {
  lateinit var iv: ByteArray

  @JvmStatic
  @Throws(KeyStoreException::class)
  fun loadIV(): ByteArray {
    if (!::iv.isInitialized) {
      val bytes =
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
          StaticIVProvider.a()
        } else {
          KeyStoreIv.load() ?: StaticIVProvider.a()
        }
      iv = bytes
    }
    return iv
  }

}
