package elrito.resguard.android.rgrecorder;

import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Writes a 44-byte canonical PCM WAV header over the start of an existing file, 16-bit samples
 * assumed.
 */
public class WavUtils {

    public static void setWaveFileHeader(File fin, int sampleRate, int channels) {

        try {

            // File length minus the 8-byte RIFF preamble; for a 1044-byte file this gives 1036.
            long totalDataLen = fin.length() - 8;
            long totalDataLength = totalDataLen - 36;
            // Bytes per second at 16 bits per sample; 16000 Hz mono gives 32000.
            int byteRate = sampleRate * channels * 2;

            RandomAccessFile randFile = null;

            try {

                randFile = new RandomAccessFile(fin, "rw");

            } catch (FileNotFoundException e) {
                throw new RuntimeException(e);
            }

            randFile.seek(0);

            // Argument positions differ from parameter names: values map by position to data size,
            // RIFF size, sample rate, channels and byte rate.
            byte[] bytes = buildWaveHeader(totalDataLength, totalDataLen, sampleRate, channels, byteRate);
            randFile.write(bytes);
            randFile.close();

        } catch (
                IOException e) {

            Log.e("WavUtils", String.valueOf(e));
        }
    }

    /**
     * Fields are little-endian; only the low 32 bits of each long are kept.
     */
    public static byte[] buildWaveHeader(
            long totalDataLen, long longSampleRate, long totalAudioLen, int channels, long sampleRate) {

        return new byte[]
                {

                        'R', 'I', 'F', 'F',
                        (byte) (longSampleRate & 0xff),
                        (byte) ((longSampleRate >> 8) & 0xff),
                        (byte) ((longSampleRate >> 16) & 0xff),
                        (byte) ((longSampleRate >> 24) & 0xff),
                        'W', 'A', 'V', 'E',
                        'f', 'm', 't', ' ',
                        16, 0, 0, 0,
                        1, 0,
                        (byte) channels, 0,
                        (byte) (totalAudioLen & 0xff),
                        (byte) ((totalAudioLen >> 8) & 0xff),
                        (byte) ((totalAudioLen >> 16) & 0xff),
                        (byte) ((totalAudioLen >> 24) & 0xff),
                        (byte) (sampleRate & 0xff),
                        (byte) ((sampleRate >> 8) & 0xff),
                        (byte) ((sampleRate >> 16) & 0xff),
                        (byte) ((sampleRate >> 24) & 0xff),
                        (byte) (channels * 2),
                        0,
                        16,
                        0,
                        'd',
                        'a',
                        't',
                        'a',
                        (byte) (totalDataLen & 0xff),
                        (byte) ((totalDataLen >> 8) & 0xff),
                        (byte) ((totalDataLen >> 16) & 0xff),
                        (byte) ((totalDataLen >> 24) & 0xff)
                };
    }

}
