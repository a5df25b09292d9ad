/*
 * Scores a matrix of audio features against two Gaussian mixture models whose parameters come from
 * raw resources. The constructor loads the six tables only when prefs.getAloneInBedroom() is
 * nonzero. predictGender stores the features in a shared field, and each gmmScore builds a
 * frames-by-components log-likelihood matrix that calculateGmmScore reduces to one number.
 */
package elrito.resguard.android.rgdetector.detector;

import android.content.Context;
import android.content.res.Resources;

import java.io.InputStream;
import java.util.ArrayList;

import org.apache.commons.math3.stat.StatUtils;

import elrito.resguard.android.rgcore.data.Prefs;
import elrito.resguard.android.rgcore.utils.DataReader;
import elrito.resguard.android.rgdetector.R;
import elrito.resguard.android.rgdetector.utils.MathUtils;

/**
 * encapsulate all utilities that handles with calculating prediction data
 * AloneInBed mode
 */
public class GmmProcessor {

  /**
   * GMM parameters loaded from raw resources
   */
  public ArrayList<double[]> demoDataA, demoDataB, demoDataC,
      demoDataD, demoDataE, femaleOffData;
  public final Context context;
  /**
   * features of the audio being scored
   */
  public double[][] features;

  public GmmProcessor(Context context, Prefs prefs) {
    this.context = context;
    if (prefs.getAloneInBedroom() != 0) {
      loadGmmData();
    }
  }

  /**
   * gmmScore helper method for relying to get a gmmScore
   * @return result
   */
  public double gmmScore(double[][] means, double[][] covars, double[] weights) {
    // Reads the features field, so it must be set first. Columns must match covars[0].length, and
    // nxi takes the width of row 1, so at least two rows are needed.
    double gmmScore;
    double[][] xSq;

    int nxi = features[1].length;

    double[] meanSqSum = new double[covars.length];
    double[] xLn = new double[covars.length];
    double[][] meanProd = new double[covars.length][covars[0].length];

    xSq = new double[covars.length][covars[0].length];
    // Each covars row acts as per-dimension inverse spreads: its logs are summed into xLn and its
    // squares weight the squared distances.
    for (int i = 0; i < xSq.length; i++) {
      for (int j = 0; j < xSq[0].length; j++) {
        xLn[i] += Math.log(covars[i][j]);
        xSq[i][j] = Math.pow(covars[i][j], 2);
      }
    }
    double[][] meansSq = MathUtils.powerOfTwo(means);
    for (int i = 0; i < xSq.length; i++) {
      for (int j = 0; j < xSq[0].length; j++) {
        meanSqSum[i] += meansSq[i][j] * xSq[i][j];
        meanProd[i][j] = means[i][j] * xSq[i][j];
      }
    }
    // The next steps expand the sum of p * (x - m)^2 as m^2 p - 2 x m p + x^2 p for every frame
    // and component at once.
    double[][] meanProd1 = MathUtils.dotProduct(features, MathUtils.transpose(meanProd));
    for (int i = 0; i < meanProd1.length; i++) {
      for (int j = 0; j < meanProd1[0].length; j++) {
        meanProd1[i][j] *= 2;
      }
    }

    double[][] xSqSum = MathUtils.dotProduct(MathUtils.powerOfTwo(features), MathUtils.transpose(xSq));
    double[][] logMeanProd = new double[meanProd1.length][meanProd1[0].length];
    for (int i = 0; i < meanProd1.length; i++) {
      for (int j = 0; j < meanProd1[0].length; j++) {
        logMeanProd[i][j] = (meanSqSum[j] - meanProd1[i][j]) + xSqSum[i][j];
      }
    }

    double[][] sumWithNxiLogTwoPi = new double[logMeanProd.length][logMeanProd[0].length];
    for (int i = 0; i < sumWithNxiLogTwoPi.length; i++) {
      for (int j = 0; j < sumWithNxiLogTwoPi[0].length; j++) {
        sumWithNxiLogTwoPi[i][j] = -0.5 * (nxi * Math.log(2 * Math.PI) + logMeanProd[i][j]) + xLn[j];
      }
    }

    double[][] logLikelihood = new double[sumWithNxiLogTwoPi.length][sumWithNxiLogTwoPi[0].length];
    for (int i = 0; i < sumWithNxiLogTwoPi.length; i++) {
      for (int j = 0; j < sumWithNxiLogTwoPi[0].length; j++) {
        // Weights are added as they are, so they act as log weights.
        logLikelihood[i][j] = sumWithNxiLogTwoPi[i][j] + weights[j];
      }
    }
    gmmScore = calculateGmmScore(logLikelihood);
    return gmmScore;
  }

  /**
   * Reduces each row with log-sum-exp and averages the rows. For a row of -1000 and -1001,
   * subtracting the maximum gives exp(0) + exp(-1) = 1.368, whose log is 0.313, so the row scores
   * -999.687; exponentiating directly would underflow to 0 and give negative infinity.
   */
  public double calculateGmmScore(double[][] logProb) {
    double[] max = new double[logProb.length];

    for (int i = 0; i < logProb.length; i++) {
      int argMaxTimes = 0;
      for (int j = 0; j < logProb[0].length; j++) {
        if (logProb[i][j] > logProb[i][argMaxTimes]) {
          argMaxTimes = j;
        }
      }
      max[i] = logProb[i][argMaxTimes];
    }
    double[][] tmp = new double[logProb.length][logProb[0].length];
    for (int i = 0; i < logProb.length; i++) {
      for (int j = 0; j < logProb[0].length; j++) {
        tmp[i][j] = Math.exp(logProb[i][j] - max[i]);
      }
    }
    double[] columnMean = new double[tmp.length];
    double sum;
    for (int i = 0; i < tmp.length; i++) {
      sum = 0.0;
      for (int j = 0; j < tmp[0].length; j++) {
        sum += tmp[i][j];
      }
      columnMean[i] = Math.log(sum);
    }
    double[] result = new double[columnMean.length];
    for (int i = 0; i < columnMean.length; i++) {
      result[i] = columnMean[i] + max[i];
    }

    return StatUtils.mean(result);
  }

  /**
   * Reads one raw resource through DataReader into rows of doubles.
   */
  public ArrayList<double[]> getGmmData(int resId) {
    Resources resources = context.getResources();
    InputStream inputStream = resources.openRawResource(resId);
    DataReader reader = new DataReader(inputStream);
    return reader.readDataToDouble();
  }


  public void loadGmmData() {
    // All six tables load together, so a non-null demoDataA means later calls do nothing.
    if (demoDataA == null) {
      demoDataA = getGmmData(R.raw.demofa);
      demoDataB = getGmmData(R.raw.demofb);
      demoDataC = getGmmData(R.raw.demofc);
      demoDataD = getGmmData(R.raw.demofd);
      demoDataE = getGmmData(R.raw.demofe);
      femaleOffData = getGmmData(R.raw.femoff);
    }
  }

  /**
   * Overwrites the shared features before scoring. Tables A, B, C give the first score and D, E,
   * femaleOffData the second, and the returned array puts the second score first.
   */
  public double[] predictGender(final double[][] mfcc) {
    features = mfcc;
    double[] femaleOutGmmLog = new double[]{
        gmmScore(
            MathUtils.list2DToArray(demoDataA), MathUtils.list2DToArray(demoDataB),
            MathUtils.list1DToArray(demoDataC)),
        gmmScore(
            MathUtils.list2DToArray(demoDataD), MathUtils.list2DToArray(demoDataE),
            MathUtils.list1DToArray(femaleOffData))
    };
    double tmpMaleOutLog = femaleOutGmmLog[0];
    double tmpFemaleOutLog = femaleOutGmmLog[1];

    return new double[] {tmpFemaleOutLog, tmpMaleOutLog};
  }
}
