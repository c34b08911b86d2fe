/*
 * Rescans the FileCacheManager cache directory, records each file's last-modified time, and then
 * stores the summed size and file count.
 */
package com.torrelia.framwork.util

import java.io.File

internal class CacheScanTask(private val manager: FileCacheManager.Companion) :
    Runnable {
    override fun run() {
        var scannedSize = 0
        var count = 0
        // If listFiles returns null, both totals are set to zero.
        manager.cacheDir.listFiles()?.forEach { file ->
            scannedSize += manager.fileSize(file).toInt()
            count++
            manager.lastUsageDates[file] = file.lastModified()
        }
        with(manager) {
            totalSize.set(scannedSize)
            fileCount.set(count)
        }
    }
}
