/*
 * Decodes a response frame from the device and reports it through a callback as a type string plus
 * a payload. The command byte at index 2 selects the branch. Each branch checks the frame length
 * before reading fields and otherwise reports a zero or empty default. The device argument is null
 * in every call.
 */
package com.cyvito.kekeapp.module.qiwubao.ble;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QiwubaoHd {

    public interface QiwubaoHdCallback {
        void callback(String device, String type, Object data);
    }

    /**
     * Gives two lowercase hex digits for a byte read as unsigned: -1 gives ff and 10 gives 0a.
     */
    static String toHexString(byte c) {
        String hexString = Integer.toHexString(c & 0xFF);
        if (hexString.length() < 2) {
            hexString = "0" + hexString;
        }
        return hexString;
    }

    /**
     * data must hold at least three bytes, because index 2 is read before any length check.
     */
    public static void onReceive(byte[] data, QiwubaoHdCallback callback) {
        Log.d("BleActor", "cmd == first is " + data[0] + "," + QiwubaoCmd.INSTANCE.toByte(0xa5) + "," + QiwubaoCmd.INSTANCE.toByte(0xaa));

        byte cmd = data[2];
        if (cmd == 0) {
            callback.callback(null, QiwubaoHdType.type_unknown.type, "调用指令错误");
        } else if (cmd == 17) {
            callback.callback(null, QiwubaoHdType.type_handshake.type, null);
        } else if (cmd == 18) {
            List<String> macList = new ArrayList<>();
            // the six mac bytes follow the command byte, at indexes 3..8
            if (data.length >= 9) {
                for (int i = 0; i < 6; i++) {
                    macList.add(toHexString(data[i + 2 + 1]));
                }
            }
            // A frame shorter than 9 bytes passes an empty list to the join.
            callback.callback(null, QiwubaoHdType.type_mac.type, QiwubaoCmd.INSTANCE.joinToString(macList, "-"));
        } else if (cmd == 21) {
            int res = 0;
            if (data.length == 5) {
                // Builds a big-endian 16-bit count from bytes 3 and 4; for example, 0x01 and 0x2c
                // give 300.
                res = (data[3] & 0xff) << 8 | data[4] & 0xff;
            }
            callback.callback(null, QiwubaoHdType.type_historyNum.type, res);
        } else if (cmd == 26) {
            List<Long> list = new ArrayList<>();
            if (data.length == 14) {
                // A 14-byte frame holds a 2-byte value, two 4-byte big-endian values and a final
                // byte. The list order is buy, expireTime, testTime, valid.
                long buy = (data[3] & 0xff) << 8 | (data[4] & 0xff);
                long expireTime = (data[5] & 0xff) << 24 | (data[6] & 0xff) << 16 | (data[7] & 0xff) << 8 | data[8] & 0xff;
                long testTime = (data[9] & 0xff) << 24 | (data[10] & 0xff) << 16 | (data[11] & 0xff) << 8 | data[12] & 0xff;
                // valid is taken as a signed byte, unlike the masked fields above.
                long valid = data[13];
                list.addAll(Arrays.asList(buy, expireTime, testTime, valid));
            }
            callback.callback(null, QiwubaoHdType.type_historyData.type, list);
        } else if (cmd == 29) {
            callback.callback(null, QiwubaoHdType.type_delete.type, null);
        } else if (cmd == 24) {
            int power = 0;
            if (data.length == 4) {
                // Converts through hex text to get the unsigned value; for example, byte 0x64
                // gives 100.
                power = Integer.parseInt(toHexString(data[3]), 16);
            }
            callback.callback(null, QiwubaoHdType.type_power.type, power);
        } else {
            callback.callback(null, QiwubaoHdType.type_unknown.type, "未知的指令:0x" + toHexString(cmd));
        }
    }
}
