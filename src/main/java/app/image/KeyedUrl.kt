package app.image

import imageload.ImageUrl

class KeyedUrl(url: String, private val cacheKey: String) :
    ImageUrl(url) {
    override fun getCacheKey(): String {
        return cacheKey
    }
}
