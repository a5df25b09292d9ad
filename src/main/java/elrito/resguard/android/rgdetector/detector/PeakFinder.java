package elrito.resguard.android.rgdetector.detector;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;

public class PeakFinder {

    /**
     * Identify absolute time of peak
     */
    public static long getPeakTimestamp(Timestamp timestamp, int sampleRate, int peakIdx) {
        // Rounds the sample offset to whole milliseconds; at 44100 Hz, peakIdx 22050 adds 500 ms
        // to the base time.
        return timestamp.getTime() + Math.round(1000.0 * peakIdx / sampleRate);
    }

    /**
     * Extract the segment of data starting at the given index, shifted back if it would run past the end
     */
    public static double[] peakCenteredData(double[] data, int segStartIdx, int segDuration) {
        // Keeps the segment length fixed at segDuration by moving the start back instead of
        // truncating; a negative start only occurs if segDuration exceeds data.length.
        if (segStartIdx + segDuration > data.length) {
            segStartIdx = data.length - segDuration;
        }
        return Arrays.copyOfRange(data, segStartIdx, segStartIdx + segDuration);
    }

    /**
     * Orders peaks by window start only, so peaks sharing a window start compare equal whatever
     * their amplitudes.
     */
    public static class Peak implements Comparable<Peak> {
        public int windowStartIdx;
        public double peakAmplitude;
        public int peakIndex;

        public Peak(int windowStartIdx, double peakAmplitude, int peakIndex) {
            this.windowStartIdx = windowStartIdx;
            this.peakAmplitude = peakAmplitude;
            this.peakIndex = peakIndex;
        }

        @Override
        public int compareTo(Peak o) {
            return Integer.compare(this.windowStartIdx, o.windowStartIdx);
        }
    }

    /**
     * Identify all potential peak
     */
    public static ArrayList<Peak> pickPowerPeaks(double[] data, int winSize) {
        // Each power value covers 1500 samples, so power index i maps to data starting at i *
        // 1500.
        final int bins = 1500;

        ArrayList<Double> power = AudioProcessor.getPower(data, bins, 0);

        ArrayList<Peak> peakPickerOutput = new ArrayList<>();

        double mean = 0;
        for (double d : data) {
            mean += d;
        }
        // Arithmetic mean of signed samples; positive and negative values cancel, so the later 10
        // * mean check depends on the signal's offset.
        mean = mean / data.length;

        //local peak selection: power derivative
        for (int i = 2; i < power.size(); i++) {
            //the derivative in the middle of the segment to consider
            double derma_f = power.get(i) - power.get(i - 1);
            //the derivative in the following interval
            double derma_b = power.get(i) - power.get(i - 2);

            // A rise of more than 5 over either the previous bin or the one before it counts as a
            // candidate.
            double threshold = 5;
            double der_max = Math.max(derma_f, derma_b);

            // Requires a rise, a power level above -50, and a positive second difference (convex
            // curvature) at bin i.
            if (der_max > threshold && power.get(i) > -50
                    && power.get(i) + power.get(i - 2) - 2 * power.get(i - 1) > 0) {
                //local peak selection: amplitude maxima
                double[] data_segment = new double[bins];
                // If the power list has more bins than whole 1500-sample blocks in data, this
                // offset can reach past the end and the copy throws.
                int start_segment_idx = i * bins;
                System.arraycopy(data, start_segment_idx, data_segment, 0, bins);
                //pick peak amplitude location
                int peak_amplitude_loc_idx = 0;
                for (int k = 1; k < data_segment.length; k++) {
                    // Locates the largest magnitude, so a large negative sample can win here even
                    // though the later search uses signed values.
                    if (Math.abs(data_segment[k]) > Math.abs(data_segment[peak_amplitude_loc_idx])) {
                        peak_amplitude_loc_idx = k;
                    }
                }
                //calculate index of peak amplitude of segment
                int peak_amp_loc_idx = start_segment_idx + peak_amplitude_loc_idx;

                // Written as a negated comparison, so a NaN mean or sample still lets the peak
                // through.
                if (!(Math.abs(data[peak_amp_loc_idx]) < 10 * mean)) {
                    // Centers a winSize window on the peak and clamps it inside data; assumes
                    // winSize is no larger than data.length.
                    int idx = peak_amp_loc_idx - winSize / 2;
                    if (idx < 0) idx = 0;
                    if (idx + winSize > data.length) idx = data.length - winSize;
                    double[] extracted = new double[winSize];
                    System.arraycopy(data, idx, extracted, 0, winSize);

                    //find index of peak amplitude within extracted slice
                    int maxAmpIdx = 0;
                    for (int k = 1; k < extracted.length; k++) {
                        // Picks the largest signed value, which may differ from the magnitude peak
                        // found above.
                        if (extracted[k] > extracted[maxAmpIdx]) {
                            maxAmpIdx = k;
                        }
                    }

                    // Stores the window start, the signed maximum within it, and the absolute
                    // index of the magnitude peak.
                    peakPickerOutput.add(new Peak(idx, extracted[maxAmpIdx], peak_amp_loc_idx));
                }
            }
        }
        return peakPickerOutput;
    }

    /**
     * Tracks running peak statistics in dB and blends them with a fixed noise prior, trusting the
     * observed peaks more as updates accumulate.
     */
    public static class ThresholdAdapter implements Serializable {

        public final double referenceLevel; //reference level
        public final double noiseDeviation; //std of noise for gauging max of noise distribution
        public final double noiseVariance;

        public double variance;
        public double meanDb; //mean of the peak values, log scale
        public double thresholdDb; //adaptive amplitude threshold, log scale

        public int updateCount;

        public ThresholdAdapter(double referenceLevel, double noiseDeviation) {
            this.meanDb = 0;
            this.variance = 0;

            this.referenceLevel = referenceLevel;
            this.noiseDeviation = noiseDeviation;
            this.noiseVariance = noiseDeviation * noiseDeviation;

            //initialize update counter
            this.updateCount = 0;

            // Starts two noise deviations below the reference level and never goes below -32 dB;
            // e.g. -15 - 2*8 = -31.
            this.thresholdDb = Math.max(referenceLevel - 2 * noiseDeviation, -32);
        }

        public ThresholdAdapter(int type) {
            double referenceLevel = 0;
            double noiseDeviation = 0;

            // Any type other than 0 or 1 falls back to the generic -15 / 8 values.
            if (type == 0) {
                //noise ~ Normal(m,v)
                referenceLevel = -13.35;
                noiseDeviation = 7.32;
            } else if (type == 1) {
                //noise ~ Normal(m,v)
                referenceLevel = -15.64;
                noiseDeviation = 8.11;
            } else {
                referenceLevel = -15;
                noiseDeviation = 8;
            }

            this.meanDb = 0;
            this.variance = 0;

            this.referenceLevel = referenceLevel;
            this.noiseDeviation = noiseDeviation;
            this.noiseVariance = this.noiseDeviation * this.noiseDeviation;

            //initialize update counter
            this.updateCount = 0;

            this.thresholdDb = Math.max(referenceLevel - 2 * noiseDeviation, -32);
        }

        /**
         * Get peak threshold, in linear scale
         */
        public double getPeakThreshold() {
            // Converts amplitude dB back to linear; -32 dB gives about 0.025.
            return Math.pow(10, this.thresholdDb / 20);
        }

        /**
         * Get current threshold, in log scale
         */
        public double getUpdatedThreshold() {
            return this.thresholdDb;
        }

        /**
         * Update threshold on detecting a valid peak
         * @param peak valid peak detected
         */
        public void update(Peak peak) {
            //compute mean and variance of signal peaks, in log scale
            double peakLog = Math.log10(peak.peakAmplitude) * 20.0f;

            double meanDb_new = (updateCount * this.meanDb + peakLog) / (updateCount + 1);
            //used one pass algorithm to compute variance
            double variance_new = (updateCount * (variance + this.meanDb * this.meanDb) + peakLog * peakLog) / (updateCount + 1) - meanDb_new * meanDb_new;

            //save new means and variances and increase counter
            this.meanDb = meanDb_new;
            this.variance = variance_new;
            this.updateCount++;

            //calculate alpha parameter
            double lambda = 0.1;
            // The prior's weight decays with the count: after 1 update alpha is about 0.90, after
            // 10 about 0.37, after 30 about 0.05.
            double alpha = Math.exp(-lambda * this.updateCount);

            //calculate weighted moving mean
            double wmvd = (1 - alpha) * this.meanDb + alpha * this.referenceLevel;

            //calculate variance of adaptive threshold distribution
            double vpts = (1 - alpha) * this.variance + alpha * this.noiseVariance;

            //calculate new threshold
            this.thresholdDb = Math.max(wmvd - 2 * Math.sqrt(vpts), -32);
        }
    }
}
