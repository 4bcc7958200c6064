/*
 * Locates and creates the bg_anr folder inside a session directory, and the trace-bl.txt and
 * trace-vld.txt files within it. The static helpers take any session directory, while
 * getFileDirectory resolves it from the current session of the parent cache. Lookups match exact
 * names and return null when the folder or file is absent or the directory cannot be listed.
 */
package com.instabug.bganr

import com.instabug.commons.caching.FileCacheDirectory
import com.instabug.commons.caching.SessionCacheDirectory
import java.io.File

internal class BackgroundAnrCacheDirectory (private val parentDir: SessionCacheDirectory) : FileCacheDirectory {
    companion object {

        /**
         * Creates missing folders and an empty file when needed; an existing file is kept as is,
         * not truncated.
         */
        fun createTraceBlFile(sessionDir: File): File {
            val bgAnrDirectory = buildBgAnrDirectory(sessionDir)
            if (!bgAnrDirectory.exists()) {
                bgAnrDirectory.mkdirs()
            }
            val traceBlFile = File("${bgAnrDirectory.absolutePath}${File.separator}trace-bl.txt")
            if (!traceBlFile.exists()) {
                traceBlFile.createNewFile()
            }
            return traceBlFile
        }

        fun findBgAnrDirectory(sessionDir: File): File? {
            return sessionDir.listFiles { file -> isBgAnrDirectory(file) }?.firstOrNull()
        }

        fun findTraceBlFile(sessionDir: File): File? {
            return findBgAnrDirectory(sessionDir)?.listFiles {file -> isBlTraceFile(file)}?.firstOrNull()
        }

        fun findTraceVldFile(sessionDir: File): File? {
            return findBgAnrDirectory(sessionDir)?.listFiles {file -> isVldTraceFile(file)}?.firstOrNull()
        }

        private fun buildBgAnrDirectory(sessionDir: File): File {
            return File("${sessionDir.absolutePath}${File.separator}bg_anr")
        }

        private fun isBgAnrDirectory(file: File): Boolean {
            return file.isDirectory && file.name == "bg_anr"
        }

        private fun isBlTraceFile(file: File): Boolean {
            return file.name == "trace-bl.txt"
        }

        private fun isVldTraceFile(file: File): Boolean {
            return file.name == "trace-vld.txt"
        }
    }

    /**
     * Only builds the path; the folder is not created here, unlike in createTraceBlFile.
     */
    override fun getFileDirectory(): File? {
        val idDir = (parentDir.getCurrentSessionDirectory() ?: return null)
         return buildBgAnrDirectory(idDir)
    }
}
