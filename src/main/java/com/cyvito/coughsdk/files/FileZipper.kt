/*
 * Finds files by name, copies files, and packs a list of files into a flat zip archive. findByName
 * searches a tree recursively. copyFile streams the bytes in fixed-size chunks. zip names each
 * entry after the last path segment only, so folder structure is not kept in the archive.
 */
package com.cyvito.coughsdk.files

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class FileZipper {
    companion object {
        /**
         * dir must be an existing directory, because the non-null assertion on listFiles throws
         * otherwise. The first match found in listing order wins, and a subdirectory's contents
         * are searched before its later siblings.
         */
        fun findByName(dir: String, matchName: String): File? {
            val names = File(dir).listFiles()!!
            var result: File?
            for (f in names) {
                if (f.isDirectory) {
                    result = findByName(f.path, matchName)
                    if (result != null) return result
                } else if (f.name == matchName) {
                    return f
                }
            }
            return null
        }

        @Throws(IOException::class)
        fun copyFile(srcFile: File, destFile: File) {
            val `in`: InputStream = FileInputStream(srcFile)
            val out: OutputStream = FileOutputStream(destFile)
            val inBuff = BufferedInputStream(`in`)
            val outBuff = BufferedOutputStream(out)
            // Copies in chunks of up to 1024 bytes; the last chunk is written with its real
            // length.
            val bs = ByteArray(1024)
            var len: Int
            while (inBuff.read(bs).also { len = it } != -1) {
                outBuff.write(bs, 0, len)
            }
            // The flush is needed because outBuff itself is never closed. Without it, bytes still
            // in its buffer would be lost when the underlying stream closes.
            outBuff.flush()
            `in`.close()
            out.close()
        }

        /**
         * Returns false if any exception occurs, for example an unreadable file. ZipOutputStream
         * also rejects a second entry with the same name, so two files with equal names give
         * false.
         */
        fun zip(files: List<File>, zipFilePath: String): Boolean {
            return try {
                val dest = FileOutputStream(zipFilePath)
                val out = ZipOutputStream(
                    BufferedOutputStream(
                        dest
                    )
                )
                for (i in files.indices) {
                    val data = ByteArray(2048)
                    val fi = FileInputStream(files[i])
                    val origin = BufferedInputStream(fi, 2048)
                    // Entries sit at the archive root under the file's bare name.
                    val entry = ZipEntry(getLastPathComponent(files[i].name))
                    out.putNextEntry(entry)
                    var count: Int
                    while (origin.read(data, 0, 2048).also { count = it } != -1) {
                        out.write(data, 0, count)
                    }
                    origin.close()
                }
                out.flush()
                // Closing writes the zip's central directory and closes dest; without it the
                // archive is not readable.
                out.close()
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }

        /**
         * Returns the text after the last "/": "x/y.wav" gives "y.wav", and a name with no slash
         * comes back whole.
         */
        private fun getLastPathComponent(filePath: String): String {
            val segments = filePath.split("/").toTypedArray()
            return segments[segments.size - 1]
        }
    }
}
