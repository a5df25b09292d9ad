/*
 * Runs cough detection through one shared instance. prepare builds the models, output writer and
 * pcm directory from the given loader, repository and prefs, and startDetection launches a thread
 * that keeps polling that directory. Each long enough file is deleted from disk and cut into
 * peak-centred clips, which are scored by the demo models and then by the base and top models;
 * each confirmed cough is counted, reported through the callback and written out as an mp3, and
 * the whole file is then stored encrypted. Counters shared with a half-hourly timer feed an
 * interference level stored in prefs, and stopDetection ends the loop and clears the pcm files.
 * Set the callback before prepare, and run prepare before startDetection.
 */
package elrito.resguard.android.rgdetector.detector;

import internal.output.OutputWriter;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import javax.sound.sampled.AudioFormat;

import net.sourceforge.lame.lowlevel.LameEncoder;
import net.sourceforge.lame.mp3.MPEGMode;

import org.tensorflow.lite.Interpreter;

import elrito.resguard.android.rgcore.data.Prefs;
import elrito.resguard.android.rgcore.exception.DetectorInitException;
import elrito.resguard.android.rgcore.exception.DetectorProcessException;
import elrito.resguard.android.rgcore.exception.DetectorStopException;
import elrito.resguard.android.rgcore.exception.InvalidFilePath;
import elrito.resguard.android.rgcore.file.FileRepository;
import elrito.resguard.android.rgcore.utils.ArrayUtils;
import elrito.resguard.android.rgcore.utils.TimeUtils;
import elrito.resguard.android.rgdetector.utils.PcmUtils;

/**
 * detect cough sound <br>
 */
public class Detector implements DetectorContract.Detector {

  /**
   * Counts peaks whose averaged demo-model score is above 0.6; updateInterferenceLevel compares it
   * with highScoreCount and then resets both.
   */
  public int interferenceCount = 0;
  /**
   * Counts peaks confirmed by both scoring stages outside test mode.
   */
  public int highScoreCount = 0;

  /**
   * Holds the single Detector, created when this holder class is first initialized, which happens
   * on the first getInstance call.
   */
  public static class InstanceHolder {
    public static final Detector INSTANCE = new Detector();
  }

  public static Detector getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public int gender;
  public boolean detecting;
  public CoughDetection coughDetection;
  public DetectorContract.DetectorCallback callback;
  // thread running the detection loop
  public Thread detectionThread;
  // directory of raw pcm audio
  public File pcmDir;
  // counting detected cough
  public int detectedCount = 0;
  public FileRepository fileRepository;
  public Prefs prefs;
  // build output file
  public OutputWriter outputWriter;
  // the file under processing
  public String processingFileName = "-";
  /**
   * Read from prefs in prepare only when a callback is already set. In test mode a demo-model
   * average of at least 0.86 counts as a cough, and no timer, top model or saving is used.
   */
  public boolean testModeOn = false;
  /**
   * Incremented for every peak that reaches the averaged demo-model score.
   */
  public int interferencesRun = 0;

  @Override
  public boolean isDetecting() {
    return detecting;
  }

  /**
   * The detection loop uses the CoughDetection, OutputWriter and pcm directory built here. With no
   * callback set, this returns right after building them, so testModeOn keeps its current value
   * instead of the prefs value.
   */
  @Override
  public void prepare(final TfLiteLoader modelLoader, FileRepository fileRepository, Prefs prefs) {
    this.fileRepository = fileRepository;
    this.prefs = prefs;
    this.gender = prefs.getUserGender();
    AudioProcessor audioProcessor = new AudioProcessor();
    coughDetection = new CoughDetection(audioProcessor, modelLoader);
    outputWriter = new OutputWriter(this.fileRepository);
    pcmDir = new File(this.fileRepository.providePcmDir().getAbsolutePath());
    // validate callbacks
    if (callback == null) {
      return;
    }

    // A missing pcm directory is reported as InvalidFilePath, but testModeOn is still read below.
    if (pcmDir.exists()) {
      callback.onPrepareDetection();
    } else {
      callback.onError(new InvalidFilePath());
    }

    testModeOn = prefs.isTestModeOn();

  }

  @Override
  public void setDetectorCallback(DetectorContract.DetectorCallback callback) {
    this.callback = callback;
  }

  public void setTestModeOn() {
    this.testModeOn = true;
  }

  @Override
  public void startDetection() {
    try {
      // Set before the thread starts so that the loop's first check of detecting already sees
      // true.
      detecting = true;
      detectionThread = new Thread(this::runDetectionLoop, "Detection Thread");
      detectionThread.start();
      if (callback != null) {
        callback.onStartDetection();
      }
    } catch (IllegalStateException e) {
      Log.e("Detector", e + " startDetection() failed");
      if (callback != null) {
        callback.onError(new DetectorInitException());
      }
    }
  }

  /**
   * Reports DetectorInitException when startDetection never created a thread. Otherwise it clears
   * the flag and count; outside test mode it also folds the counters into an interference level
   * and cancels the timer. It then interrupts the thread, calls deleteAllPcm on the repository and
   * reports the stop.
   */
  @Override
  public void stopDetection() {
    if (detectionThread == null) {
      if (callback != null) {
        callback.onError(new DetectorInitException());
      }
      return;
    }
    detecting = false;
    detectedCount = 0;
    if (!testModeOn) {
      updateInterferenceLevel();
      timer.cancel();
      timer.purge();
    }
    try {
      // The loop ends once it next reads the cleared detecting flag at the top of an iteration.
      detectionThread.interrupt();
    } catch (IllegalStateException e) {
      Log.e("Detector", e + "stopDetection() failed");
      if (callback != null) {
        callback.onError(new DetectorStopException());
      }
    }
    Log.d("Detector", "Detector has stopped!");
    fileRepository.deleteAllPcm();
    if (callback != null) {
      callback.onStopDetection();
    }
  }

  /**
   * dispatch Error when detection be interrupted, start stopping job
   *
   * @param errorMsg error information
   */

  public final void handleError(final String errorMsg) {
    // Reports a DetectorProcessException and then runs the full stop sequence, so the loop exits
    // at its next check of detecting.
    Log.e("Detector", errorMsg);
    if (callback != null) {
      callback.onError(new DetectorProcessException());
    }
    stopDetection();
  }

  /**
   * Maps the gap between interference and confirmed counts to a level from 0 to 3. For example, 40
   * interference and 5 confirmed give delta 35 and ratio 8: level 1 needs 8 > 10/19 + 2, and level
   * 2 needs 8 > 10/3 + 3 = 6.33. Both hold, and 35 is not above 64, so the level is 2.
   */
  public final void updateInterferenceLevel() {
    int level = 0;
    int delta = interferenceCount - highScoreCount;
    // With no confirmed coughs the ratio is Double.MAX_VALUE, so the level then depends on delta
    // alone.
    double ratio = highScoreCount == 0 ? Double.MAX_VALUE : ((double) interferenceCount) / highScoreCount;
    if (delta > 16 && ratio > 10.0 / (delta - 16) + 2) {
      level = 1;
    }
    if (delta > 32 && ratio > 10.0 / (delta - 32) + 3) {
      level = 2;
    }
    if (delta > 64 && ratio > 10.0 / (delta - 64) + 4) {
      level = 3;
    }
    // Also marks the session as not started and zeroes both counters, so each call judges only the
    // counts since the previous call.
    prefs.setInterferenceLevel(level);
    prefs.setSessionStarted(false);
    interferenceCount = 0;
    highScoreCount = 0;
  }

  public int getCurrentCount() {
    return detectedCount;
  }

  public String getProcessingFile() {
    return processingFileName;
  }

  /**
   * Created by runDetectionLoop outside test mode and cancelled in stopDetection.
   */
  public Timer timer;

  /**
   * process raw pcm files from the pcm directory while detecting
   */
  public final void runDetectionLoop() {
    // create adaptation threshold, with predefined threshold
    PeakFinder.ThresholdAdapter adapter = new PeakFinder.ThresholdAdapter(gender);
    // Recomputes the interference level at once and then every 1,800,000 ms (30 minutes) on the
    // timer's own thread.
    if (!testModeOn) {
      timer = new Timer();
      timer.schedule(
          new TimerTask() {
            @Override
            public void run() {
              updateInterferenceLevel();
            }
          },
          0,
          1800000
      );
    }
    Log.d("Detector", "Detector has started!");
    // Polls without pausing: an empty directory or an unusable file just starts the next
    // iteration.
    while (detecting) {
      File pcmFile = PcmUtils.getFile(pcmDir); // get raw file in pcm folder
      if (pcmFile == null) {
        continue; // no available file, countinue
      }
      short[] shortData = PcmUtils.getData(pcmFile); // read raw data from file to short
      if ((shortData == null) || (shortData.length == 0)) {
        continue;
      }
      // Files under 104000 samples are skipped before deletion, so they stay in the directory.
      if (shortData.length < 104000) {
        continue;
      }
      String fileName = pcmFile.getName();
      processingFileName = fileName;
      // Drops the last four characters ('.pcm'), leaving the name that TimeUtils.getTimestamp
      // parses and that names the encrypted tmp file.
      fileName = fileName.substring(0, fileName.length() - 4);//remove tail '.pcm'
      double[] data = ArrayUtils.short2double(shortData); // converted to double
      if (data.length == 0) {
        continue;
      }
      // The file is deleted before any scoring; if deletion fails, the file is skipped and left on
      // disk.
      if (!pcmFile.delete()) {
        continue;
      }

      boolean needsSave = false;
      // Peaks are picked over 10400-sample windows, and each clip below is cut around its peak
      // with the same width.
      ArrayList<PeakFinder.Peak> peaks = PeakFinder.pickPowerPeaks(data, 10400);
      for (PeakFinder.Peak peak : peaks) {
        double[] caughtClip = PeakFinder.peakCenteredData(data, peak.windowStartIdx, 10400);
        if (caughtClip.length == 0) {
          handleError("Empty signal 1!");
        }
        // Ratio 1.378125 turns 16000 Hz into 22050 Hz, the rate preProcess filters at; a
        // 10400-sample clip becomes floor(14332.5) = 14332 samples.
        double[] resampledSignal = AudioProcessor.reSample(caughtClip, 1.378125, 1.0, 2.0);
        if (resampledSignal.length == 0) {
          handleError("Empty signal 2! ");
        }
        double[] preprocessedSignal = AudioProcessor.preProcess(resampledSignal);
        if (preprocessedSignal.length == 0) {
          handleError("Empty signal 3!");
        }
        double noiseMeanPowerLeft; // mean power of the parts around peak
        if (caughtClip.length == 0) {
          noiseMeanPowerLeft = -1;
        } else {
          // Sums absolute values from the second sample on, subtracts the peak amplitude and
          // divides by length minus one. In decibels this becomes vol, the level around the peak.
          double tmpV = 0;
          for (int i = 1; i < caughtClip.length; i++) { // skip the first sample
            tmpV += Math.abs(caughtClip[i]);
          }
          noiseMeanPowerLeft = AudioProcessor.toDecibels((tmpV - peak.peakAmplitude) / (caughtClip.length - 1));
        }
        float vol = (float) noiseMeanPowerLeft;
        // The peak time comes from the file-name timestamp, the 16000 Hz rate and the peak's
        // sample index.
        long timestamp = PeakFinder.getPeakTimestamp(
            TimeUtils.getTimestamp(fileName),
            16000,
            peak.peakIndex
        );
        // average the demo models' cough probabilities, stopping once one falls below the cutoff
        CoughDetection detection = coughDetection;
        float[][] melSpectrogram = detection.audioProcessor.librosa.melSpectrogram(preprocessedSignal, 1);
        ArrayList<Interpreter> demoModels = detection.demoModels;
        int modelCount = demoModels.size();
        float[] probabilities = new float[modelCount];
        float[][] modelOutput = new float[1][2];
        // With PROBABILITY_LEVELS[0] at 0.9 this is about 0.9 * 5 - 400 = -395.5.
        double cutoff = CoughDetection.PROBABILITY_LEVELS[0] * 5.0F - 400.0F;
        int modelIdx;
        // Each demo model maps the mel spectrogram to two outputs; index 1 is kept as that model's
        // score.
        for (modelIdx = 0; modelIdx < modelCount; modelIdx++) {
          demoModels.get(modelIdx).run(melSpectrogram, modelOutput);
          probabilities[modelIdx] = modelOutput[0][1];
          if (probabilities[modelIdx] < cutoff) {
            break;
          }
        }
        // If the loop broke at index k below 4, the array is trimmed to the k + 1 scores produced,
        // including the one under the cutoff. If all models ran and there are at least four, every
        // score is kept.
        if (modelIdx < 4) {
          modelIdx++;
          float[] usedProbabilities = new float[modelIdx];
          System.arraycopy(probabilities, 0, usedProbabilities, 0, modelIdx);
          probabilities = usedProbabilities;
        }
        float probabilitySum = 0.0F;
        for (float probability : probabilities) {
          probabilitySum += probability;
        }
        float firstProbability = probabilitySum / probabilities.length;
        interferencesRun++;
        if (testModeOn) {
          // Test mode counts any mean of at least 0.86, updates the view and moves to the next
          // peak.
          if (!(firstProbability < 0.86F)) {
            ++detectedCount;
            if (callback != null && detectionThread != null) {
              callback.onDetectionToView(timestamp, detectedCount);
            }
          }
          continue;
        }
        // Scores above 0.6 count as interference even when the peak is rejected later.
        if (firstProbability > 0.6F) {
          interferenceCount++;
        }
        // The constant is 0.9F widened to double, the lowest PROBABILITY_LEVELS tier; peaks below
        // it never reach the base and top models.
        boolean predicted = !(firstProbability < 0.8999999761581421F);
        if (!predicted) {
          continue;
        }
        // The top models take the raw peak clip, not the mel spectrogram.
        float secondaryProbability = coughDetection.processTopModels(caughtClip);
        // Confirmed only when some tier is passed by both scores.
        predicted = coughDetection.exceedsThresholds(firstProbability, secondaryProbability);
        if (predicted) {
          highScoreCount++;
          detectedCount++;
          needsSave = true;
          // update adapted threshold
          adapter.update(peak);
          // The adapter takes each confirmed peak, and its new threshold is stored in prefs at
          // once.
          prefs.setAdaptedThreshold(adapter.getUpdatedThreshold());
          // update count on View
          int currentCount = detectedCount;
          if (callback != null && detectionThread != null) {
            callback.onDetectionToView(timestamp, currentCount);
          }
          // prepare data to save to database
          double[] genderPrediction = new double[2];
          int gender = this.gender;
          // send data to repository
          if ((callback != null && detectionThread != null) || (callback != null && testModeOn)) {
            // Both gender odds are sent as 0, the defaults of the new array, along with the stored
            // gender and the mean score.
            callback.onDetectionToRepo(
                timestamp, vol, firstProbability,
                (float) genderPrediction[0], (float) genderPrediction[1],
                gender
            );
          }
          // Halving the rate gives 8000 Hz audio to match the encoder's declared input.
          double[] mp3AudioData = AudioProcessor.reSample(caughtClip, 0.5, 0.1, 4.0);
          if (mp3AudioData.length == 0) {
            handleError("Empty signal 4!");
          }
          // build and save result file
          String mp3Name = TimeUtils.formatDateTimeEU2(timestamp);
          byte[] pcmBytes = ArrayUtils.short2byte(ArrayUtils.double2short(mp3AudioData));
          // Input is declared as 8000 Hz, 16-bit, signed, little-endian, mono PCM.
          LameEncoder encoder = new LameEncoder(new AudioFormat(8000.0F, 16, 1, true, false),
              160, MPEGMode.MONO, 5, false);
          ByteArrayOutputStream mp3Stream = new ByteArrayOutputStream();
          byte[] mp3Buffer = new byte[encoder.getPCMBufferSize()];
          int remaining = pcmBytes.length;
          int offset = 0;
          // Allows the tail to be fed again at most once.
          boolean rewound = false;
          while (true) {
            // The loop ends when encodeBuffer returns zero or less; each other pass consumes all
            // remaining input.
            int encoded = encoder.encodeBuffer(pcmBytes, offset, remaining, mp3Buffer);
            if (encoded <= 0) {
              break;
            }
            offset += remaining;
            remaining = pcmBytes.length - offset;
            // once all input was passed, feed the tail again one time
            if (!rewound && remaining == 0 && encoded < pcmBytes.length) {
              // Moves the offset back so the next pass feeds again from byte encoded + 1057; for
              // example, with 10400 input bytes and 2000 encoded, offset goes from 10400 to 10400
              // - (10400 - 2000 - 1057) = 3057, leaving 7343 bytes.
              offset -= pcmBytes.length - encoded - 1057;
              remaining = pcmBytes.length - offset;
              rewound = true;
            }
            // Written after the offset update, so this pass's bytes are kept whether or not a
            // rewind was just set up.
            mp3Stream.write(mp3Buffer, 0, encoded);
          }
          encoder.close();
          // Named by the formatted peak timestamp; a null stream means no mp3 is written for this
          // cough.
          FileOutputStream mp3Out = outputWriter.openOutputStream(mp3Name, "mp3");
          if (mp3Out != null) {
            // The first 1057 output bytes are dropped, the same amount added to the rewind offset.
            try {
              // skip the first 1057 bytes of the encoder output
              mp3Out.write(Arrays.copyOfRange(mp3Stream.toByteArray(), 1057,
                  mp3Stream.toByteArray().length));
              mp3Out.close();
            } catch (IOException e) {
              e.printStackTrace();
              Log.e("b", "write out .mp3 problem - " + e);
            }
          }
        }
      }
      // Once any peak in the file is confirmed, the whole recording is saved once, encrypted under
      // the base name with the tmp extension; a null stream skips to the next file.
      if (needsSave) {
        // save encrypted original audio
        FileOutputStream tmpOut = outputWriter.openOutputStream(fileName, "tmp");
        if (tmpOut == null) {
          continue;
        }
        // Doubles go back to shorts and then bytes before encryptFile.
        short[] originalData = ArrayUtils.double2short(data);
        try {
          tmpOut.write(outputWriter.encryptor.encryptFile(fileName, ArrayUtils.short2byte(originalData)));
          tmpOut.close();
        } catch (IOException e) {
          e.printStackTrace();
          Log.e("b", "write out .tmp problem - " + e);
        } catch (Exception e) {
          e.printStackTrace();
          Log.e("b", "encode .tmp problem - " + e);
        }
      }
    }
  }

}
