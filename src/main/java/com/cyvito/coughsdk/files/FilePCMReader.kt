/*
 * Reads the bundled PCM asset into a buffer the caller allocates, so the caller decides how many
 * bytes are wanted.
 */
package com.cyvito.coughsdk.files

import android.content.Context
import java.io.IOException
import java.io.InputStream

class FilePCMReader {

    companion object {

        const val FILE_NAME = "my_voice_2.pcm"

        @Throws(IOException::class)
        fun readPCM(context: Context, byteArray: ByteArray) {
            val stream: InputStream = context.assets.open(FILE_NAME)
            // A single read fills at most byteArray.size bytes, and the count it returns is not
            // passed back to the caller.
            stream.read(byteArray)
            stream.close()
        }
    }
}
