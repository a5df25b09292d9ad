package elrito.resguard.android.rgdetector.feature;

/**
 * Radix-2 FFT of a real signal whose length is a power of two; after process, a holds the real
 * and b the imaginary parts of all bins.
 */
public class FFT {

    public double[] a = new double[0];
    public double[] b = new double[0];

    public void process(double[] signal) {
        int n = signal.length;
        if (n == 0 || (n & (n - 1)) != 0) {
            throw new IllegalArgumentException("FFT length must be a power of two: " + n);
        }
        a = signal.clone();
        b = new double[n];
        for (int i = 1, j = 0; i < n; i++) {
            int bit = n >> 1;
            for (; (j & bit) != 0; bit >>= 1) j ^= bit;
            j ^= bit;
            if (i < j) {
                double t = a[i];
                a[i] = a[j];
                a[j] = t;
            }
        }
        for (int len = 2; len <= n; len <<= 1) {
            double angle = -2 * Math.PI / len;
            for (int start = 0; start < n; start += len) {
                for (int k = 0; k < len / 2; k++) {
                    double wr = Math.cos(angle * k), wi = Math.sin(angle * k);
                    int p = start + k, q = p + len / 2;
                    double xr = a[q] * wr - b[q] * wi, xi = a[q] * wi + b[q] * wr;
                    a[q] = a[p] - xr;
                    b[q] = b[p] - xi;
                    a[p] += xr;
                    b[p] += xi;
                }
            }
        }
    }
}
