package elrito.resguard.android.rgdetector.feature.filter;

import org.ejml.simple.SimpleMatrix;

/**
 * Savitzky-Golay filter like scipy.signal.savgol_filter: a least-squares polynomial of polyOrder
 * is fitted over each odd window and its deriv-th derivative (sample spacing delta) is taken at the
 * window centre. Mode "interp" fits the first and last window once for the edge samples.
 */
public class ScipySGFilter {

    public final double[] y;
    public final int windowLength;
    public final int polyOrder;
    public final int deriv;
    public final double delta;

    public ScipySGFilter(double[] y, int windowLength, int polyOrder, int deriv, float delta) {
        if (windowLength % 2 == 0 || polyOrder >= windowLength) {
            throw new IllegalArgumentException("window_length must be odd and greater than polyorder");
        }
        this.y = y;
        this.windowLength = windowLength;
        this.polyOrder = polyOrder;
        this.deriv = deriv;
        this.delta = delta;
    }

    public double[] filter(String mode) {
        if (!"interp".equals(mode)) throw new IllegalArgumentException("Unsupported mode: " + mode);
        if (y.length < windowLength) throw new IllegalArgumentException("Input shorter than window_length");
        int half = windowLength / 2;
        double[][] vandermonde = new double[windowLength][polyOrder + 1];
        for (int i = 0; i < windowLength; i++) {
            for (int j = 0; j <= polyOrder; j++) vandermonde[i][j] = Math.pow(i - half, j);
        }
        SimpleMatrix fit = new SimpleMatrix(vandermonde).pseudoInverse();
        double[] result = new double[y.length];
        for (int i = 0; i < y.length; i++) {
            // edge samples use the first or last full window, evaluated off its centre
            int centre = Math.min(Math.max(i, half), y.length - 1 - half);
            double[] coefficients = new double[polyOrder + 1];
            for (int j = 0; j <= polyOrder; j++) {
                for (int k = 0; k < windowLength; k++) coefficients[j] += fit.get(j, k) * y[centre - half + k];
            }
            double x = i - centre, value = 0;
            for (int j = deriv; j <= polyOrder; j++) {
                double factor = 1;
                for (int f = 0; f < deriv; f++) factor *= j - f;
                value += coefficients[j] * factor * Math.pow(x, j - deriv);
            }
            result[i] = value / Math.pow(delta, deriv);
        }
        return result;
    }
}
