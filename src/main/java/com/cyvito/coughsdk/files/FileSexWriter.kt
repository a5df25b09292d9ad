/*
 * Copies two bundled GMM text assets into the COUGHS_SEX folder and returns each copy's absolute
 * path. An existing copy is reused unless rewrite is true.
 */
package com.cyvito.coughsdk.files

import android.content.Context
import java.io.File
import java.io.InputStream

class FileSexWriter {

    companion object {

        fun writeFemalesGmm(context: Context, rewrite: Boolean): String {
            val root = FileManager.getRootSex(context)
            val fileName = "females_gmm.txt"
            val file = File(root, fileName)
            // Example: if the file exists and rewrite is false, the asset is not opened at all; if
            // rewrite is true, it is copied again.
            if(file.exists() && rewrite.not()){
                return file.absolutePath
            }

            val assetManager = context.assets
            val inputStream: InputStream = assetManager.open(fileName)
            // Loads the whole asset into memory before writing it.
            val buffer = inputStream.readBytes()
            // writeBytesToFile truncates the target first, so a rewrite fully replaces the earlier
            // copy.
            FileManager().writeBytesToFile(root, fileName, buffer)
            inputStream.close()

            return file.absolutePath
        }

        fun writeMalesGmm(context: Context, rewrite: Boolean): String {
            val root = FileManager.getRootSex(context)
            val fileName = "males_gmm.txt"
            val file = File(root, fileName)
            if(file.exists() && rewrite.not()){
                return file.absolutePath
            }

            val assetManager = context.assets
            val inputStream: InputStream = assetManager.open(fileName)
            val buffer = inputStream.readBytes()
            FileManager().writeBytesToFile(root, fileName, buffer)
            inputStream.close()

            return file.absolutePath
        }
    }
}
