package elrito.resguard.android.rgdetector.audio;

/**
 * Sample-rate conversion by windowed-sinc interpolation. The factor is output rate / input rate and
 * must lie between the minimum and maximum factors given to the constructor; when downsampling the
 * sinc is widened so it also acts as the anti-aliasing low-pass.
 */
public class Resampler {

    public static final int ZERO_CROSSINGS = 8;
    public final double minFactor;
    public final double maxFactor;

    public Resampler(double minFactor, double maxFactor) {
        this.minFactor = minFactor;
        this.maxFactor = maxFactor;
    }

    /**
     * Converts one whole block (lastBatch: input beyond the block counts as silence) and returns
     * the number of output samples written, at most floor(inLen * factor).
     */
    public int process(double factor, float[] in, int inOff, int inLen, boolean lastBatch,
                       float[] out, int outOff, int outLen) {
        if (factor < minFactor || factor > maxFactor) {
            throw new IllegalArgumentException("Factor " + factor + " outside " + minFactor + ".." + maxFactor);
        }
        double cutoff = Math.min(1.0, factor);
        int half = (int) Math.ceil(ZERO_CROSSINGS / cutoff);
        int count = (int) Math.min(outLen, Math.floor(inLen * factor));
        for (int k = 0; k < count; k++) {
            double x = k / factor;
            int center = (int) Math.floor(x);
            double sum = 0;
            for (int j = center - half + 1; j <= center + half; j++) {
                if (j < 0 || j >= inLen) continue;
                double t = x - j;
                double window = 0.5 + 0.5 * Math.cos(Math.PI * t / half);
                double arg = Math.PI * cutoff * t;
                sum += in[inOff + j] * cutoff * (arg == 0 ? 1.0 : Math.sin(arg) / arg) * window;
            }
            out[outOff + k] = (float) sum;
        }
        return count;
    }
}
