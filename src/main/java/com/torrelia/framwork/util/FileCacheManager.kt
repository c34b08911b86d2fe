/*
 * Stores string values as files, one per key and cache name, each optionally led by an expiry
 * line, and evicts the least recently used files to keep the shared directory within a byte budget
 * and a file budget. Instances come only from getManager, whose first call sets the shared
 * directory and starts the background scan. Every instance then shares the companion's counters
 * and usage map. save clears the old file through delete and lets added count the new one and
 * evict; read refreshes the usage time or deletes an expired file. Calling save or read before any
 * getManager call fails, because cacheDir is an uninitialized lateinit.
 */
package com.torrelia.framwork.util

import android.content.Context
import java.io.File
import java.io.IOException
import java.net.URLEncoder
import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger

/**
 * A file cache of string entries, one file per key, named "<cacheName>_<key>" in one directory under
 * the app's cache directory. A file's first line is the entry's expiry in epoch seconds (0: none);
 * read() drops an expired entry and returns null. The companion keeps the books for the directory
 * (total size, file count, last use per file; CacheScanTask fills them once in the background) and
 * evicts the least recently used files when the cache grows past MAX_SIZE bytes or MAX_COUNT files.
 */
class FileCacheManager private constructor(private val cacheName: String) {

    fun save(key: String, value: String) {
        save(key, value, 0)
    }

    fun save(key: String, value: String, expiresAt: Int) {
        val file = fileOf(key)
        // Taking the old file off the books before writing keeps a rewritten key from being
        // counted twice; a key with no file changes no counter here.
        delete(file)
        try {
            // expiresAt 500 and value "v" give "500\nv"; the value may hold newlines, because read
            // splits only at the first one.
            file.writeText("$expiresAt\n$value")
        } catch (e: IOException) {
            e.printStackTrace()
            // A failed write leaves the key uncounted and runs no eviction.
            return
        }
        added(file)
    }

    fun read(key: String): String? {
        val file = fileOf(key)
        if (!file.exists()) {
            return null
        }
        val text = try {
            file.readText()
        } catch (e: IOException) {
            return null
        }
        // A first line that is not a number counts as 0, which means no expiry.
        val expiresAt = text.substringBefore('\n').toLongOrNull() ?: 0L
        // Expiry is inclusive: expiresAt 500 with the clock at second 500 is already expired.
        if (expiresAt > 0 && System.currentTimeMillis() / 1000 >= expiresAt) {
            delete(file)
            return null
        }
        used(file)
        return text.substringAfter('\n')
    }

    fun remove(key: String): Boolean {
        return delete(fileOf(key))
    }

    /**
     * URLEncoder escapes characters a file name cannot hold, so "a/b" becomes "a%2Fb" and every
     * key stays a single file directly in cacheDir.
     */
    private fun fileOf(key: String) = File(cacheDir, cacheName + "_" + URLEncoder.encode(key, "UTF-8"))

    companion object {
        // 50 MiB, i.e. 52,428,800 bytes.
        private const val MAX_SIZE = 50 * 1024 * 1024
        private const val MAX_COUNT = 1000

        lateinit var cacheDir: File
        val totalSize = AtomicInteger()
        val fileCount = AtomicInteger()
        val lastUsageDates: MutableMap<File, Long> = Collections.synchronizedMap(HashMap())
        private val managers = HashMap<String, FileCacheManager>()

        @Synchronized
        fun getManager(context: Context, cacheName: String): FileCacheManager {
            // Only the first call uses its context and starts the scan thread; later calls reuse
            // the directory.
            if (!::cacheDir.isInitialized) {
                cacheDir = File(context.cacheDir, "FileCacheManager")
                cacheDir.mkdirs()
                Thread(CacheScanTask(this)).start()
            }
            // The same name always gives the same instance; @Synchronized guards both the lazy
            // setup and this HashMap.
            return managers.getOrPut(cacheName) { FileCacheManager(cacheName) }
        }

        fun fileSize(file: File): Long = file.length()

        private fun used(file: File) {
            val now = System.currentTimeMillis()
            file.setLastModified(now)
            lastUsageDates[file] = now
        }

        private fun added(file: File) {
            used(file)
            fileCount.incrementAndGet()
            totalSize.addAndGet(fileSize(file).toInt())
            // The size > 1 bound always spares the most recently used entry, normally the file
            // just written, even when that file alone exceeds MAX_SIZE.
            while ((fileCount.get() > MAX_COUNT || totalSize.get() > MAX_SIZE) && lastUsageDates.size > 1) {
                // Iterating a synchronizedMap needs its lock held by hand.
                val oldest = synchronized(lastUsageDates) { lastUsageDates.minByOrNull { it.value }?.key } ?: break
                // A file that cannot be deleted is still dropped from the map, so the loop cannot
                // pick it again and again.
                if (!delete(oldest) && lastUsageDates.remove(oldest) != null) {
                    fileCount.decrementAndGet()
                }
            }
        }

        private fun delete(file: File): Boolean {
            // The size is read first, because a deleted file reports length 0.
            val size = fileSize(file)
            if (!file.delete()) {
                // A file that is already gone leaves every counter untouched.
                return false
            }
            lastUsageDates.remove(file)
            fileCount.decrementAndGet()
            totalSize.addAndGet(-size.toInt())
            return true
        }
    }
}
