/*
 * Wraps the cough models. It turns a raw clip into a single top-model score and checks that score,
 * together with a primary probability, against tiered cutoffs.
 */
package elrito.resguard.android.rgdetector.detector;

import java.util.ArrayList;

import org.tensorflow.lite.Interpreter;

public class CoughDetection {

  /**
   * define array of probability that can be reached
   * with correspondent threshold
   */
  public static final float[] PROBABILITY_LEVELS = {0.9F, 0.99F, 0.999F};
  /**
   * Paired by index with PROBABILITY_LEVELS: the higher the primary probability, the lower the
   * secondary score needs to be.
   */
  public static final float[] SECONDARY_THRESHOLDS = {0.90F, 0.26F, 0.15F};
  public final AudioProcessor audioProcessor;
  public final ArrayList<Interpreter> demoModels;
  public final Interpreter baseModel;
  public final Interpreter topModel;

  /**
   * Casts the clip to floats and runs the base model into a 1 x 1024 output. That whole output
   * goes into the top model, and its single value is returned.
   */
  public float processTopModels(double[] rawInput) {
    float[] input = new float[rawInput.length];
    for (int i = 0; i < rawInput.length; i++) {
      input[i] = (float) rawInput[i];
    }
    float[][] baseOutput = new float[1][1024];
    baseModel.run(input, baseOutput);
    float[][] topOutput = new float[1][1];
    topModel.run(baseOutput, topOutput);
    return topOutput[0][0];
  }

  public CoughDetection(AudioProcessor audioProcessor, TfLiteLoader modelLoader) {
    this.audioProcessor = audioProcessor;
    this.demoModels = modelLoader.getDemoModels();
    this.baseModel = modelLoader.getModelByName("base2");
    this.topModel = modelLoader.getModelByName("top6-opt3");
  }

  /**
   * True when any tier passes on both scores; for example primary 0.995 with secondary 0.3 fails
   * tier 0 (0.3 is not above 0.90) but passes tier 1 (0.995 > 0.99 and 0.3 > 0.26).
   */
  public boolean exceedsThresholds(float primaryProbability, float secondaryProbability) {
    boolean exceeds = false;
    for (int i = 0; i < PROBABILITY_LEVELS.length; i++) {
      exceeds |= primaryProbability > PROBABILITY_LEVELS[i] && secondaryProbability > SECONDARY_THRESHOLDS[i];
    }
    return exceeds;
  }
}
