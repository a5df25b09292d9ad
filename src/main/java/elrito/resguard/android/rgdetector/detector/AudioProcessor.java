package elrito.resguard.android.rgdetector.detector;

import java.util.ArrayList;

import elrito.resguard.android.rgcore.utils.ArrayUtils;
import elrito.resguard.android.rgdetector.audio.Hamming;
import elrito.resguard.android.rgdetector.audio.Resampler;
import elrito.resguard.android.rgdetector.feature.Librosa;
import elrito.resguard.android.rgdetector.feature.filter.Butterworth;

/**
 * encapsulate provide static methods that help process audio
 */
public class AudioProcessor {

  /**
   * mel spectrogram extractor used as input for the cough models
   */
  public final Librosa librosa = new Librosa(2048, 112, 80);

  public AudioProcessor() {
    // builds a second extractor configuration that is not kept
    new Librosa(4096, 256, 128);
  }

  /**
   * calculate amplitude and power by sliding through audio
   * @param data is input
   * @param window is sliding window
   * @param frameRate is overlapping length
   * @return power array
   */
  public static ArrayList<Double> getPower(double[] data, int window, double frameRate) {
    // The step is (1 - frameRate) * window, so frameRate is the overlap fraction; for example
    // window 1000 with frameRate 0.5 gives a step of 500.
    int overlap = (int) ((1 - frameRate) * window);
    ArrayList<Double> powerList = new ArrayList<>();
    // Only frames whose full window fits in data are taken.
    for (int i = 0; i < (data.length - window + overlap) / overlap; i++) {
      double rmsSum = 0;
      double[] data_clip = new double[window];
      System.arraycopy(data, i*overlap, data_clip, 0, data_clip.length);
      for (int j = 0; j < window; j++) {
        rmsSum += Math.pow(data_clip[j], 2);
      }
      // This is the RMS of one window; it becomes decibels through toDecibels below.
      double rms = Math.sqrt(rmsSum / window);
      double power = toDecibels(rms);
      powerList.add(power);
    }
    return powerList;
  }

  /**
   * calculate amplitude in decibels
   * @param data amplitude value
   * @return amplitude in decibels
   */
  public static double toDecibels(double data) {
    // Silence (zero amplitude) gives negative infinity, and a unit amplitude gives 0 dB.
    return 20 * Math.log10(Math.abs(data));
  }

  /**
   * preProcess the signal, first apply windows, high-pass filter and final normalization
   * @param data signal
   * @return normalized signal
   */
  public static double[] preProcess(final double[] data) {
    // Butterworth stuff
    int order = 5;
    double LOWCUT = 10;
    double fs = 22050;
    // 1. Filtering signals
    // apply Hamming window function to signal piece
    double[] win = new double[data.length];
    // The window is applied in place, so the caller's array changes as well.
    Hamming hamming = new Hamming(data.length);
    hamming.applyFunction(data);
    final Butterworth butterworth = new Butterworth();
    // configure high-pass filter
    butterworth.highPass(order, (int) fs, LOWCUT);
    // apply filter
    for (int i = 0; i < data.length; i++) {
      // The filter keeps state from one sample to the next, so the samples have to be fed in order
      // through one instance.
      win[i] = butterworth.filter(data[i]);
    }

    // 2. Normalization
    double max = Double.NEGATIVE_INFINITY;
    double min = Double.POSITIVE_INFINITY;
    for (double o : win) {
      if (o > max) max = o;
      if (o < min) min = o;
    }
    // normalize to range 0-1
    double[] resNormalized = new double[win.length];
    for (int i = 0; i < resNormalized.length; i++) {
      // A constant signal makes max equal to min, so every value becomes NaN.
      resNormalized[i] = (win[i] - min) / (max - min);
    }
    return resNormalized;
  }

  /**
   * Gives the level in decibels of the sample with the largest magnitude, or -1 when there is no
   * data; on ties the first such sample wins.
   */
  public static double getMaxAmpDB(double[] data) {
    int index;
    if (data == null || data.length == 0) return -1;
    index = 0;
    for (int i = 1; i < data.length; i++) {
      double am = data[i];
      if (Math.abs(am) > Math.abs(data[index])) {
        index = i;
      }
    }
    return toDecibels(data[index]);
  }

  /**
   * reSample take signal and resampling with a certain factor.
   * @param data signal
   * @param ratio ratio, where condition ratio < 1 is downsampling, ratio > 1 is upsampling
   * @param overlap first resampler setting
   * @param rate second resampler setting
   * @return resampled signal
   */
  public static double[] reSample(final double[] data, double ratio,
                  double overlap, double rate) {
    float[] inputSamples = ArrayUtils.double2float(data);
    // The output length is the input length times ratio, rounded down; for example 10400 samples
    // at ratio 1.378125 give 14332.
    int frameNum = (int) Math.floor(inputSamples.length * ratio);
    float[] outputSamples = new float[frameNum];

    Resampler resampler = new Resampler(overlap, rate);
    resampler.process(ratio, inputSamples, 0, inputSamples.length, true, outputSamples, 0, outputSamples.length);

    return ArrayUtils.float2double(outputSamples);
  }
}
