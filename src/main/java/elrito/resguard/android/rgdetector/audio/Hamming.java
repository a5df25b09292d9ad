/*
 * Builds Hamming window coefficients and caches them per size in a static map under a class lock,
 * so all instances of one size share one array.
 */
package elrito.resguard.android.rgdetector.audio;

import java.util.HashMap;
import java.util.Map;

/**
 * Hamming window.
 */
public class Hamming extends WindowFunc {

    public static final Map<Integer, double[]> windowCache = new HashMap<Integer, double[]>();

    public Hamming(final int size) {
        super(size);
    }

    @Override
    public double[] createWindow(final int order) {
        synchronized (Hamming.class) {
            if (windowCache.containsKey(order)) {
                return windowCache.get(order);
            }
            final double[] ham = new double[order];
            for (int n = 0; n < order; n++) {
                // Example for order 3: n=0 gives 0.54-0.46·cos 0 = 0.08, n=1 gives 0.54+0.46 =
                // 1.0, and n=2 gives 0.08 again.
                ham[n] = 0.54 - 0.46 * Math.cos(2.0 * n * Math.PI / (order - 1));
            }
            windowCache.put(order, ham);
            return ham;
        }
    }

}
