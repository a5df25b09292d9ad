package com.cyvito.coughsdk;

import android.media.AudioRecord;

import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowAudioRecord;

/**
 * The microphone of a test run: every AudioRecord reads what the test plays into it (16 kHz mono 16-bit PCM). A
 * blocking read waits for something to be played, takes it, and hears a quiet room for the rest of its buffer; it
 * ends as soon as the recorder is stopped.
 */
public final class Microphone implements ShadowAudioRecord.AudioRecordSource {
  public static final int RATE = 16000;
  private final LinkedBlockingQueue<byte[]> played = new LinkedBlockingQueue<>();
  /**
   * Volatile because the provider sets it while the recording thread reads it.
   */
  private volatile AudioRecord record;

  public static Microphone install() {
    Microphone mic = new Microphone();
    // Called for each new AudioRecord; record always holds the most recent one.
    ShadowAudioRecord.setSourceProvider(record -> {
      mic.record = record;
      return mic;
    });
    return mic;
  }

  public void play(short[] pcm) {
    played.add(bytes(pcm));
  }

  @Override
  public int readInByteArray(byte[] data, int offset, int size, boolean isBlocking) {
    try {
      byte[] sound = null;
      while (sound == null) {
        // A stopped recorder ends the read with an error, even if nothing was played yet.
        if (record != null && record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
          return AudioRecord.ERROR_INVALID_OPERATION;
        }
        // Polls in 20 ms steps instead of blocking, so a stop is noticed while waiting.
        sound = played.poll(20, TimeUnit.MILLISECONDS);
      }
      System.arraycopy(sound, 0, data, offset, Math.min(sound.length, size));
      // The part of the buffer the sound does not fill is zeros, i.e. a quiet room.
      java.util.Arrays.fill(data, offset + Math.min(sound.length, size), offset + size, (byte) 0);
      return size;
    } catch (InterruptedException e) {
      return AudioRecord.ERROR_INVALID_OPERATION;
    }
  }

  /** Silence, then a loud noise burst (a cough-like sound) of {@code burst} seconds, then silence. */
  public static short[] sound(double before, double burst, double after) {
    int a = (int) (before * RATE), b = (int) (burst * RATE);
    short[] pcm = new short[a + b + (int) (after * RATE)];
    // Fixed seed 58: every burst has the same samples, so runs repeat exactly.
    Random random = new Random(58);
    for (int i = a; i < a + b; i++) {
      // Gaussian noise with standard deviation 9000, clamped to the 16-bit range.
      pcm[i] = (short) Math.max(-32768, Math.min(32767, random.nextGaussian() * 9000));
    }
    return pcm;
  }

  public static byte[] bytes(short[] pcm) {
    byte[] out = new byte[pcm.length * 2];
    for (int i = 0; i < pcm.length; i++) {
      // Little-endian: low byte first, then high byte.
      out[2 * i] = (byte) pcm[i];
      out[2 * i + 1] = (byte) (pcm[i] >> 8);
    }
    return out;
  }
}
