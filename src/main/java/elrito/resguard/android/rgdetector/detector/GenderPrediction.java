/*
 * Declares an empty class with no fields or methods.
 */
package elrito.resguard.android.rgdetector.detector;

public class GenderPrediction {
}
