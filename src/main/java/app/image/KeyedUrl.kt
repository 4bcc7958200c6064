/*
 * A Glide URL cached under the given key instead of its address.
 */
package app.image

import com.bumptech.glide.load.model.GlideUrl

class KeyedUrl(url: String, private val cacheKey: String) :
    GlideUrl(url) {
    override fun getCacheKey(): String {
        return cacheKey
    }
}
