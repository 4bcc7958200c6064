/*
 * Maps a Context to the directory returned by InternalStorageUtils.getInstabugInternalDirectory
 * and keeps no state of its own.
 */
package com.instabug.library.sessionreplay.di

import android.content.Context
import com.instabug.library.internal.storage.InternalStorageUtils
import java.io.File

internal object InternalDirectoryResolver : (Context) -> File {
    override fun invoke(context: Context): File {
        return InternalStorageUtils.getInstabugInternalDirectory(context)
    }
}
