/*
 * Packs a list of files into one flat zip archive, writing each file under its bare name.
 */
package com.cyvito.basesdk.util

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object FilesUtils {

    /**
     * 把文件按文件名打包到 zipFilePath；成功返回 true
     */
    fun zip(files: List<File>, zipFilePath: String): Boolean {
        return try {
            // use closes the zip stream, which also writes the archive's directory, whether the
            // loop finishes or throws.
            ZipOutputStream(FileOutputStream(zipFilePath)).use { out ->
                for (file in files) {
                    // Only the file name is kept, so two files with the same name in different
                    // folders make putNextEntry throw ZipException, and the method returns false.
                    out.putNextEntry(ZipEntry(file.name))
                    file.inputStream().use { it.copyTo(out) }
                    out.closeEntry()
                }
            }
            true
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }
}
