package elrito.resguard.android.rgcore.utils;

import java.util.List;

import org.json.JSONArray;

/**
 * Array conversions. Audio samples as doubles are scaled to -1..1 (short / 32768); shorts go to
 * bytes little-endian, as 16-bit PCM is stored.
 */
public class ArrayUtils {

    /**
     * Reads a stored list such as "[500, 501]" or "{1,2}" into a JSON array; numbers stay numbers,
     * anything else stays text.
     */
    public static JSONArray string2JsonArray(String text) {
        JSONArray array = new JSONArray();
        if (text == null) return array;
        // Brackets and braces are removed anywhere in the text before splitting on commas. Empty
        // items are skipped, so "[]" gives an empty array.
        for (String item : text.replaceAll("[\\[\\]{}]", "").split(",")) {
            item = item.trim();
            if (item.isEmpty()) continue;
            try {
                // Decimals like "1.5" and values beyond long range fail here and are kept as text.
                array.put(Long.parseLong(item));
            } catch (NumberFormatException e) {
                array.put(item);
            }
        }
        return array;
    }

    public static double[] list2DoubleArray(List<? extends Number> list) {
        double[] result = new double[list.size()];
        for (int i = 0; i < result.length; i++) result[i] = list.get(i).doubleValue();
        return result;
    }

    public static byte[] addAll(byte[] first, byte[] second) {
        // Combined lengths beyond int range overflow to a negative size and throw.
        byte[] result = new byte[first.length + second.length];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    public static short[] addAll(short[] first, short[] second) {
        short[] result = new short[first.length + second.length];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    public static float[] double2float(double[] data) {
        float[] result = new float[data.length];
        // Narrowing drops precision, and magnitudes beyond float range become infinity.
        for (int i = 0; i < data.length; i++) result[i] = (float) data[i];
        return result;
    }

    public static double[] float2double(float[] data) {
        double[] result = new double[data.length];
        for (int i = 0; i < data.length; i++) result[i] = data[i];
        return result;
    }

    public static double[] short2double(short[] data) {
        double[] result = new double[data.length];
        // Example: -32768 gives -1.0, and 32767 gives about 0.99997.
        for (int i = 0; i < data.length; i++) result[i] = data[i] / 32768.0;
        return result;
    }

    /** Values outside -1..1 are clipped. */
    public static short[] double2short(double[] data) {
        short[] result = new short[data.length];
        for (int i = 0; i < data.length; i++) {
            // 1.0 scales to 32768 and is clipped to 32767, -1.0 gives -32768, and NaN rounds to 0.
            result[i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(data[i] * 32768.0)));
        }
        return result;
    }

    public static byte[] short2byte(short[] data) {
        byte[] result = new byte[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // Low byte first: 0x1234 gives 0x34, 0x12, and -2 gives 0xFE, 0xFF.
            result[2 * i] = (byte) data[i];
            result[2 * i + 1] = (byte) (data[i] >> 8);
        }
        return result;
    }
}
