/*
 * Resolves directories under the app's internal files directory, creating them on demand, with one
 * fixed subfolder per data category. The companion functions are static path helpers that build on
 * getRoot(context, subdirs); the instance methods overwrite a file's whole contents. getFiles
 * gathers the files of a tree into a list the caller supplies.
 */
package com.cyvito.coughsdk.files

import android.content.Context
import java.io.File
import java.io.RandomAccessFile
import java.nio.charset.Charset

class FileManager {

    companion object {
        fun getRoot(context: Context): String {
            return context.applicationContext.filesDir.absolutePath
        }

        fun getRoot(context: Context, subdirs: String): String {
            // Example: subdirs "COUGHS_EVENTID/abc" gives "<filesDir>/COUGHS_EVENTID/abc", and
            // mkdirs also creates the missing intermediate folders.
            val path = getRoot(context) + "/" + subdirs
            val file = File(path)
            if (!file.exists()) {
                file.mkdirs()
            }
            return file.absolutePath
        }

        fun getRootCough(context: Context, eventId: String): String{
            // The event id becomes a nested folder, so each event gets its own directory.
            val subdirs = "COUGHS_EVENTID/$eventId"
            return this.getRoot(context, subdirs)
        }

        fun getRootTmp(context: Context): String{
            val subdirs = "COUGHS_TMP"
            return this.getRoot(context, subdirs)
        }

        fun getRootZip(context: Context): String{
            val subdirs = "COUGHS_ZIP"
            return this.getRoot(context, subdirs)
        }

        fun getRootOthers(context: Context): String{
            val subdirs = "COUGHS_OTHERS"
            return this.getRoot(context, subdirs)
        }

        fun getRootSex(context: Context): String{
            val subdirs = "COUGHS_SEX"
            return this.getRoot(context, subdirs)
        }

        fun removeFile(path: String) {
            val file = File(path)
            if (file.exists()) {
                file.delete()
            }
        }

        /**
         * Example: "a/b" becomes "a/b/", while "a/b/" is returned unchanged.
         */
        fun wrapPathWithSlash(path: String): String {
            return if (path.endsWith("/")) {
                path
            } else "$path/"
        }

        /**
         * Walks the tree depth-first and appends only non-directory paths to targets. A path that
         * is not a directory, including one that does not exist, is added as given. A directory
         * whose listing returns null counts as empty.
         */
        fun getFiles(dir: File, targets: MutableList<File>) {
            if (dir.isDirectory) {
                val children = dir.listFiles() ?: emptyArray<File>()
                for (child in children) {
                    getFiles(child, targets)
                }
            } else {
                targets.add(dir)
            }
        }
    }

    fun writeStringToFile(path: String, fileName: String, content: String) {
        // Encodes with the platform default charset, so the bytes written depend on the device
        // setting.
        val bytes = content.toByteArray(Charset.defaultCharset())
        writeBytesToFile(path, fileName, bytes)
    }

    fun writeBytesToFile(path: String, fileName: String, content: ByteArray) {
        val file = File(path, fileName)
        if (!file.exists()) {
            file.createNewFile()
        }
        val raf = RandomAccessFile(file.absoluteFile, "rw")
        // Truncating first means a shorter write leaves no old bytes behind: a 10-byte file
        // rewritten with 4 bytes ends up exactly 4 bytes long. The seek then lands at offset 0.
        raf.setLength(0)
        raf.seek(raf.length())
        raf.write(content)
        raf.close()
    }
}
