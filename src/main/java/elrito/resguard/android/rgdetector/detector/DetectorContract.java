package elrito.resguard.android.rgdetector.detector;

import elrito.resguard.android.rgcore.data.Prefs;
import elrito.resguard.android.rgcore.exception.InternalException;
import elrito.resguard.android.rgcore.file.FileRepository;

/**
 * interface definition for a detector class which intend to detect passing data
 * in the passing data mode
 */
public interface DetectorContract {

  /**
   * main task of the detector: detect coughs in passing audio
   * and save detected clips as mp3
   */
  interface Detector {

    boolean isDetecting();

    /**
     * prepare library to initialize model wrappers, load tflite, and later on do
     * some initialization job
     *
     * @param fileRepository is file repository to load files, create tmp files/folders
     */
    void prepare(TfLiteLoader modelLoader, FileRepository fileRepository, Prefs prefs);

    /**
     * set callback for later callbacking which notify to view
     *
     * @param callback callback which notify detected signal
     */
    void setDetectorCallback(DetectorCallback callback);

    /**
     * handle job logic, by checking from pcm raw file
     */
    void startDetection();

    /**
     * stop detecting job for ensuring performance
     */
    void stopDetection();


  }

  /**
   * Receives detection events; callbacks run on the detection thread.
   */
  interface DetectorCallback {

    /**
     * callback workflow into pre-processing phase
     */
    void onPrepareDetection();

    /**
     * callback detection to update number on screen
     *
     * @param detectedAt   timestamp which the cough is detected
     * @param currentCount total cough until now
     */
    void onDetectionToView(
        long detectedAt,
        float currentCount
    );

    /**
     * pass result to ResultRepository and save result
     *
     * @param detectedAt    detected time
     * @param vol           volume
     * @param score         score fit threshold
     * @param maleOddsLog   male odds logarithm ratio
     * @param femaleOddsLog female odds logarithm ratio
     * @param gender        user genderString
     */
    void onDetectionToRepo(
        long detectedAt,
        float vol,
        float score,
        float maleOddsLog,
        float femaleOddsLog,
        int gender
    );

    void onStartDetection();

    void onStopDetection();

    void onError(InternalException e);
  }
}
