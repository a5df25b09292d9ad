/*
 * Writes a standard 44-byte PCM WAV header over the start of an existing file. setWaveFileHeader
 * derives the RIFF and data chunk sizes from the file length and a 16-bit byte rate.
 * buildWaveHeader lays them out in RIFF/WAVE order, with each multi-byte field little-endian.
 */
package elrito.resguard.android.rgrecorder;

import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class WavUtils {

    /**
     * Overwrites the first 44 bytes in place rather than inserting them, so the file must already
     * begin with 44 bytes set aside or its first samples are replaced. A missing file is rethrown
     * as an unchecked RuntimeException; other I/O errors are only logged.
     */
    public static void setWaveFileHeader(File fin, int sampleRate, int channels) {

        try {

            // Example: a 32044-byte file gives riffSize 32036 and dataSize 32000. At 16000 Hz with
            // one channel, byteRate is 32000, so the data holds one second.
            long riffSize = fin.length() - 8;
            long dataSize = riffSize - 36;
            int byteRate = sampleRate * channels * 2;

            RandomAccessFile randFile = null;

            try {

                randFile = new RandomAccessFile(fin, "rw");

            } catch (FileNotFoundException e) {
                throw new RuntimeException(e);
            }

            randFile.seek(0);

            byte[] bytes = buildWaveHeader(dataSize, riffSize, sampleRate, channels, byteRate);
            randFile.write(bytes);
            randFile.close();

        } catch (
                IOException e) {

            Log.e("WavUtils", String.valueOf(e));
        }
    }

    /**
     * Fields in order: RIFF tag and size, WAVE tag, a 16-byte fmt chunk, format 1 for PCM, channel
     * count, sample rate, byte rate, block align of channels times 2, 16 bits per sample, then the
     * data tag and size. Each size is split lowest byte first, so 32000 (0x7D00) becomes 0x00,
     * 0x7D, 0x00, 0x00.
     */
    public static byte[] buildWaveHeader(
            long dataSize, long riffSize, long sampleRate, int channels, long byteRate) {

        return new byte[]
                {

                        'R', 'I', 'F', 'F',
                        (byte) (riffSize & 0xff),
                        (byte) ((riffSize >> 8) & 0xff),
                        (byte) ((riffSize >> 16) & 0xff),
                        (byte) ((riffSize >> 24) & 0xff),
                        'W', 'A', 'V', 'E',
                        'f', 'm', 't', ' ',
                        16, 0, 0, 0,
                        1, 0,
                        (byte) channels, 0,
                        (byte) (sampleRate & 0xff),
                        (byte) ((sampleRate >> 8) & 0xff),
                        (byte) ((sampleRate >> 16) & 0xff),
                        (byte) ((sampleRate >> 24) & 0xff),
                        (byte) (byteRate & 0xff),
                        (byte) ((byteRate >> 8) & 0xff),
                        (byte) ((byteRate >> 16) & 0xff),
                        (byte) ((byteRate >> 24) & 0xff),
                        (byte) (channels * 2),
                        0,
                        16,
                        0,
                        'd',
                        'a',
                        't',
                        'a',
                        (byte) (dataSize & 0xff),
                        (byte) ((dataSize >> 8) & 0xff),
                        (byte) ((dataSize >> 16) & 0xff),
                        (byte) ((dataSize >> 24) & 0xff)
                };
    }

}
