/*
 * Measures and deletes the app's internal cache directory, plus the external cache directory when
 * external storage is mounted. getTotalCacheSize sums both with the recursive getFolderSize and
 * turns the byte count into text with getFormatSize. clearAllCache removes both trees with the
 * recursive deleteDir.
 */
package com.elsanix.helper.utils

import android.content.Context
import android.os.Environment
import java.io.File
import java.math.BigDecimal

object DataCleanManager {

    /**
     * 获取应用缓存总大小（包含内部 + 外部缓存）
     */
    @Throws(Exception::class)
    fun getTotalCacheSize(context: Context): String {
        var size: Long = 0

        // 内部缓存
        size += getFolderSize(context.cacheDir)

        // 外部 SD 卡缓存
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            size += getFolderSize(context.externalCacheDir!!)
        }

        return getFormatSize(size.toDouble())
    }

    /**
     * 清除全部缓存（内部 + 外部）
     */
    fun clearAllCache(context: Context) {
        deleteDir(context.cacheDir)

        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            deleteDir(context.externalCacheDir)
        }
    }

    /**
     * 递归删除文件夹及其内容
     */
    private fun deleteDir(dir: File?): Boolean {
        // Children are deleted first because File.delete fails on a non-empty directory, and the
        // first failure stops the walk and returns false.
        if (dir != null && dir.isDirectory) {
            val children = dir.list()
            for (child in children!!) {
                val success = deleteDir(File(dir, child))
                if (!success) return false
            }
        }
        // Plain files skip the loop and are deleted here, and the directory itself is removed
        // last.
        return dir!!.delete()
    }

    /**
     * 获取文件夹大小（可本地使用）
     */
    @Throws(Exception::class)
    fun getFolderSize(file: File): Long {
        var size: Long = 0
        try {
            val fileList = file.listFiles()
            for (i in fileList!!.indices) {
                if (fileList[i].isDirectory) {
                    size = size + getFolderSize(fileList[i])
                } else {
                    size = size + fileList[i].length()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return size
    }

    /**
     * 格式化文件大小单位（1024为换算基准）
     */
    fun getFormatSize(size: Double): String {
        // Each step divides by 1024. Below 1024 bytes the result is "0K", and 1536 bytes gives 1.5
        // kilobytes, which prints as "1.50KB".
        val kiloByte = size / 1024
        if (kiloByte < 1) {
            return "0K"
        }

        var megaByte = kiloByte / 1024
        if (megaByte < 1) {
            return BigDecimal(kiloByte.toString()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB"
        }

        var gigaByte = megaByte / 1024
        if (gigaByte < 1) {
            return BigDecimal(megaByte.toString()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB"
        }

        val teraBytes = gigaByte / 1024
        if (teraBytes < 1) {
            return BigDecimal(gigaByte.toString()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB"
        }

        // Reached only from 1024 GB upward, where the value is shown in TB to two decimals.
        return BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB"
    }
}
