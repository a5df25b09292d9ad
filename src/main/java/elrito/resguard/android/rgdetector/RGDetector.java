/*
 * Declares the detection controls: start from a FileRepository, stop, query whether detection is
 * running, release, and register or remove DetectorCallback listeners.
 */
package elrito.resguard.android.rgdetector;

import elrito.resguard.android.rgcore.file.FileRepository;
import elrito.resguard.android.rgdetector.detector.DetectorCallback;

public interface RGDetector {

    public void startDetection(FileRepository fileRepository);

    public void stopDetection();

    public boolean isDetecting();

    public void release();

    public void addDetectorCallback(DetectorCallback callback);

    public void removeDetectorCallback(DetectorCallback callback);
}
