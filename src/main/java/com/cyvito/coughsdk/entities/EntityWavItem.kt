/*
 * Pairs a wav file with a checked flag used for selection.
 */
package com.cyvito.coughsdk.entities

import java.io.File
import java.io.Serializable

/**
 * wav音频文件信息
 */
class EntityWavItem(
    var file: File,
    var isChecked: Boolean = false
) : Serializable {

    /**
     * This is null whenever the file does not exist on disk, and the check is made on every read.
     */
    val fileName: String?
        get() {
            if (!file.exists()) {
                return null
            }
            return file.name
        }
}
