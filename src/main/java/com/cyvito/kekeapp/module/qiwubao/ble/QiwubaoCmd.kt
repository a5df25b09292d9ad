/*
 * Builds byte-array commands for the device and offers small hex formatting helpers. Fixed
 * commands are written as space-separated hex text and parsed by toMessageString. The history-data
 * command is assembled from an integer list so it can carry an index.
 */
package com.cyvito.kekeapp.module.qiwubao.ble

object QiwubaoCmd {

    fun getHandshakeCmd():ByteArray {
        val cmd = """0xAA 0x03 0x11""".trimIndent()
        return cmd.toMessageString()
    }

    fun getPowerCmd(): ByteArray {
        val cmd = """0xAA 0x03 0x18""".trimIndent()
        return cmd.toMessageString()
    }

    fun getMacCmd():ByteArray {
        val cmd = """0xAA 0x03 0x12""".trimIndent()
        return cmd.toMessageString()        //发送用
    }

    /**
     * Index 300 gives final bytes 0x01, 0x2C; bits above the low 16 are dropped, so 65536 gives
     * 0x00, 0x00.
     */
    fun getHistoryDataCmd(index:Int):ByteArray {
        // 索引按高字节、低字节追加在命令后
        return listOf(0xAA, 0x05, 0x1A, (0xFF00 and index) shr 8, index and 0xFF)
            .map { it.toByte() }
            .toByteArray()
    }

    fun getDelHistoryCmd(): ByteArray {
        val cmd = """0xAA 0x03 0x1D""".trimIndent()
        return cmd.toMessageString()
    }

    fun getHistoryNumCmd(): ByteArray {
        val cmd = """0xAA 0x03 0x15""".trimIndent()
        return cmd.toMessageString()
    }

    fun toHexString(byte: Byte): String {
        return String.format("%02X", byte)
    }

    fun joinToString(list: List<String>, separator: String): String {
        return list.joinToString(separator)
    }

    fun toByte(value: Int): Byte {
        return value.toByte()
    }

    /**
     * Strips every 0x, splits on single spaces and parses each token as base 16, so "0xAA 0x03
     * 0x11" yields three bytes.
     */
    private fun String.toMessageString(): ByteArray {
        val str = this.replace("0x", "")
        val hex = str.split(" ").map {
            Integer.valueOf(it,16).toByte()
        }
        return hex.toByteArray()
    }
}
