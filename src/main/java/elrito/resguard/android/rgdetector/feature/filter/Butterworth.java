package elrito.resguard.android.rgdetector.feature.filter;

/**
 * Digital Butterworth high-pass (bilinear transform) as a cascade of second-order sections, plus
 * one first-order section for odd orders. filter takes the samples one by one and keeps state.
 */
public class Butterworth {

    /** Per section: b0, b1, b2, a1, a2 (a0 = 1), then state x1, x2, y1, y2. */
    public double[][] sections = new double[0][];

    public void highPass(int order, int sampleRate, double cutoff) {
        double w0 = 2 * Math.PI * cutoff / sampleRate;
        double cos = Math.cos(w0);
        sections = new double[(order + 1) / 2][];
        for (int k = 1; k <= order / 2; k++) {
            double q = 1.0 / (2 * Math.cos(Math.PI * (2 * k - 1) / (2.0 * order)));
            double alpha = Math.sin(w0) / (2 * q);
            double a0 = 1 + alpha;
            sections[k - 1] = new double[]{(1 + cos) / 2 / a0, -(1 + cos) / a0, (1 + cos) / 2 / a0,
                    -2 * cos / a0, (1 - alpha) / a0, 0, 0, 0, 0};
        }
        if (order % 2 == 1) {
            double t = Math.tan(w0 / 2);
            sections[order / 2] = new double[]{1 / (1 + t), -1 / (1 + t), 0, (t - 1) / (t + 1), 0, 0, 0, 0, 0};
        }
    }

    public double filter(double sample) {
        double x = sample;
        for (double[] s : sections) {
            double y = s[0] * x + s[1] * s[5] + s[2] * s[6] - s[3] * s[7] - s[4] * s[8];
            s[6] = s[5];
            s[5] = x;
            s[8] = s[7];
            s[7] = y;
            x = y;
        }
        return x;
    }
}
