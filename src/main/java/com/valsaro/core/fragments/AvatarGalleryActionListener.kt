package com.valsaro.core.fragments

/**
 * The avatar gallery toolbar's two clicks, as AvatarPickerBinding reports them.
 */
interface AvatarGalleryActionListener {
    fun onGranted()
    fun onDenied()
}
