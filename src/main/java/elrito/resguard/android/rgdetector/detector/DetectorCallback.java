package elrito.resguard.android.rgdetector.detector;

import elrito.resguard.android.rgcore.exception.InternalException;

/**
 * callback with desired detection information
 */
public interface DetectorCallback {

  /**
   * callback when detection started
   */
  void onDetectionStarted();

  /**
   * callback when detection stopped
   */
  void onDetectionStopped();

  /**
   * callback of Detection for AnalysisCough view
   *
   * @param detectedAt timestamp
   * @param duration detection count
   */
  void onDetectionChange(long detectedAt, float duration);

  /**
   * error catching during detect audio
   *
   * @param e error instance
   */
  void onError(InternalException e);
}
