package elrito.resguard.android.rgdetector.utils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Reads the recorder's 16-bit little-endian mono PCM files.
 */
public class PcmUtils {

    /** The oldest .pcm file in the directory, or null when there is none. */
    public static File getFile(File dir) {
        File[] files = dir.listFiles((d, name) -> name.endsWith(".pcm"));
        if (files == null || files.length == 0) return null;
        return Arrays.stream(files)
                .min(Comparator.comparingLong(File::lastModified).thenComparing(File::getName))
                .orElse(null);
    }

    /** The file's samples, or null when it cannot be read. */
    public static short[] getData(File file) {
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            byte[] bytes = new byte[(int) file.length()];
            in.readFully(bytes);
            short[] samples = new short[bytes.length / 2];
            ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
            return samples;
        } catch (IOException e) {
            return null;
        }
    }
}
