/*
 * Computes audio features: zero-crossing rate, a mel spectrogram, MFCCs and their deltas.
 * melSpectrogram frames and windows the signal, takes FFT magnitudes and projects them through a
 * triangular mel filter bank built for a 22050 Hz sample rate. computeMfcc converts that to
 * decibels, clips the range and applies a DCT to get 20 coefficients per frame; mfcc returns that
 * directly and mfcc1D flattens it into floats, while mfccDelta filters each coefficient row.
 * frameLength, hopLength and melBandCount are fixed at construction and shared by every method.
 */
package elrito.resguard.android.rgdetector.feature;

import org.ejml.simple.SimpleMatrix;

import elrito.resguard.android.rgdetector.feature.filter.ScipySGFilter;
import elrito.resguard.android.rgdetector.utils.MathUtils;

public class Librosa {
    /**
     * One instance serves all frames: melSpectrogram calls process on it and then reads the result
     * back from its a and b arrays.
     */
    public final FFT fft;
    public final int frameLength;
    public final int hopLength;
    /**
     * Used as the number of mel filters and as the input width of the DCT in computeMfcc.
     */
    public final int melBandCount;

    /**
     * Output is frame-major: all 20 coefficients of frame 0, then those of frame 1, and so on, so
     * its length is 20 times the frame count.
     */
    public float[] mfcc1D(double[] audio) {
        double[][] mfcc = computeMfcc(audio);
        float[] mfcc1D = new float[mfcc[0].length * mfcc.length];
        int i = 0;
        for (int j = 0; j < mfcc[0].length; j++) {
            for (int k = 0; k < mfcc.length; k++) {
                mfcc1D[i] = (float) mfcc[k][j];
                i++;
            }
        }
        return mfcc1D;
    }

    /**
     * Builds a frameLength by frame-count matrix from the edge-padded signal, column j starting at
     * sample j*hopLength, then divides each column's crossing count by frameLength. Example: a
     * frame [1, -2, -3, 4] changes sign between samples 0-1 and 2-3, giving 2/4 = 0.5.
     */
    public double[] zcr(final double[] y) {
        double[] yPad = MathUtils.pad_edge(y, this.frameLength / 2);

        // Integer division drops any tail shorter than one hop.
        int yNFrames = 1 + (yPad.length - this.frameLength) / this.hopLength;

        double[][] yFrames = new double[this.frameLength][yNFrames];
        for (int i = 0; i < this.frameLength; i++) {
            for (int j = 0; j < yNFrames; j++) {
                yFrames[i][j] = yPad[i + (j * this.hopLength)];
            }
        }

        boolean[][] zerocs = zeroCrossings(yFrames);

        double[] rate = new double[zerocs[0].length];

        for (int j = 0; j < zerocs[0].length; j++) {
            int count = 0;
            for (boolean[] zero : zerocs) {
                if (zero[j])
                    count++;
            }
            rate[j] = count / (double) zerocs.length;
        }
        return rate;
    }

    public Librosa(int frame_length, int hop_length, int n_mfcc) {
        this.fft = new FFT();
        this.frameLength = frame_length;
        this.hopLength = hop_length;
        this.melBandCount = n_mfcc;
    }

    /**
     * Linear below 1000 Hz at 200/3 Hz per mel, so 1000 Hz is mel 15, and logarithmic above with
     * 27 mels per factor of 6.4; e.g. 500 Hz gives 7.5 and 11025 Hz about 49.9.
     */
    public double[] hzToMel(double[] frequency) {
        final double fMin = 0.0f;
        final double fSp = 200.0 / 3;
        final double minLogHertz = 1000.0f;
        final double minLogMel = (minLogHertz - fMin) / fSp;
        final double logstep = Math.log(6.4) / 27.0;

        double[] mel_frequencies = new double[frequency.length];
        for (int i = 0; i < frequency.length; i++) {
            if (frequency[i] < minLogHertz) {
                mel_frequencies[i] = (frequency[i] - fMin) / fSp;
            } else {
                mel_frequencies[i] = minLogMel + Math.log(frequency[i] / minLogHertz) / logstep;
            }
        }
        return mel_frequencies;
    }

    /**
     * Runs ScipySGFilter over one row with the fixed arguments 9, 1, 1 and 1.0 and the "interp"
     * mode.
     */
    public double[] delta(double[] y) {
        ScipySGFilter filter = new ScipySGFilter(y, 9, 1, 1, 1.0f);
        return filter.filter("interp");
    }

    public double[][] mfcc(double[] audio) {
        return computeMfcc(audio);
    }

    public double[][] mfccDelta(double[][] mfcc) {
        double[][] mfccDelta = new double[mfcc.length][mfcc[0].length];
        for(int row = 0; row < mfcc.length; row++) {
            mfccDelta[row] = delta(mfcc[row]);
        }
        return mfccDelta;
    }

    /**
     * Rows are sample positions within a frame, so a crossing is flagged where a row's sign flag
     * differs from the previous row's. The first row has no predecessor, so a row of false is
     * inserted at index 0 to keep the output as tall as the input.
     */
    public boolean[][] zeroCrossings(double[][] yFrames) {
        boolean[][] wasPos = new boolean[yFrames.length][yFrames[0].length];
        for (int i = 0; i< yFrames.length; i++) {
            for (int j = 0; j < yFrames[0].length; j++) {
                // True means strictly negative; an exact zero is grouped with the positive
                // samples.
                wasPos[i][j] = (yFrames[i][j] < 0.0);
            }
        }
        boolean[][] second = new boolean[wasPos.length - 1][wasPos[0].length];
        int i = 0;
        for (int j = 1; j < wasPos.length; j++) {
            second[i] = new boolean[wasPos[j].length];
            System.arraycopy(wasPos[j], 0, second[i], 0, wasPos[j].length);
            i++;
        }
        boolean[][] first = new boolean[wasPos.length - 1][wasPos[0].length];
        for (int j = 0; j < wasPos.length - 1; j++) {
            first[j] = new boolean[wasPos[j].length];
            System.arraycopy(wasPos[j], 0, first[j], 0, wasPos[j].length);
        }
        boolean[][] change = new boolean[second.length][second[0].length];
        for (i = 0; i < second.length; i++) {
            for (int j = 0; j < second[0].length; j++) {
                change[i][j] = (first[i][j] != second[i][j]);
            }
        }
        boolean[] firstRowZero = new boolean[second[0].length];
        for (int j = 0; j < second[0].length; j++) {
            firstRowZero[j] = false;
        }
        return MathUtils.insertRow(change, 0, firstRowZero);
    }

    public float[][] melSpectrogram(double[] audio, int power) {
        double[] window = new double[this.frameLength];
        for (int i = 0; i < this.frameLength; i++) {
            // Periodic Hann window: the cosine divides by frameLength rather than frameLength - 1.
            window[i] = 0.5 - (0.5 * Math.cos((2 * Math.PI * i) / this.frameLength));
        }

        double[] yPadded = new double[audio.length + this.frameLength];
        // Mirrors frameLength/2 samples onto each side around the edge samples without repeating
        // them; reading audio[i + 1] and audio[length - 2 - i] needs audio longer than
        // frameLength/2 + 1 samples.
        for (int i = 0; i < this.frameLength / 2; i++) {
            yPadded[(this.frameLength / 2) - i - 1] = audio[i + 1];
            yPadded[(this.frameLength / 2) + audio.length + i] = audio[(audio.length - 2) - i];
        }

        System.arraycopy(audio, 0, yPadded, this.frameLength / 2, audio.length);

        // Padding adds frameLength in total, so this is 1 + audio.length / hopLength; e.g. 22050
        // samples with hop 512 gives 44 frames.
        int yNFrames = 1 + (yPadded.length - this.frameLength) / this.hopLength;

        int fftwComplexSize = this.frameLength / 2 + 1;
        double[][] dstft = new double[fftwComplexSize][yNFrames];
        double[] ycolumn = new double[this.frameLength];
        for (int j = 0; j < yNFrames; j++) {
            for (int i = 0; i < this.frameLength; i++) {
                ycolumn[i] = window[i] * yPadded[(this.hopLength * j) + i];
            }
            double[] yColPadded= new double[this.frameLength];
            // Magnitudes are sqrt(a² + b²) per bin, and only the first frameLength/2 + 1 bins are
            // stored in the column for frame j.
            this.fft.process(ycolumn);
            for (int i = 0; i < this.frameLength; i++) {
                yColPadded[i] = Math.sqrt(fft.a[i]* fft.a[i] + fft.b[i]* fft.b[i]);
            }
            for (int i = 0; i < this.frameLength / 2 + 1; i++) {
                dstft[i][j] = yColPadded[i];
            }
        }
        // computeMfcc passes 2, sending the magnitudes through MathUtils.powerOfTwo; power 1 keeps
        // plain magnitudes.
        if(power>1){
            dstft = MathUtils.powerOfTwo(dstft);
        }

        int fftBinNum = this.frameLength / 2 + 1;
        double[] fftFreqs = new double[this.frameLength / 2 + 1];
        // Bin frequencies assume a 22050 Hz sample rate: bin i sits at i*11025/(frameLength/2) Hz,
        // about 10.77 Hz apart for frameLength 2048.
        for (int i = 0; i < this.frameLength / 2 + 1; i++) {
            double start = 0.0f;
            double stop = 22050.0f / 2;
            double step = stop / (this.frameLength / 2.0f);
            double value = i * step;
            fftFreqs[i] = start + value;
        }

        int nMels = this.melBandCount;
        int nMelsPlus2 = this.melBandCount + 2;
        double[] freqs = new double[]{0.0f,11025.0f};
        double[] minMaxMels = hzToMel(freqs);
        double minMel = minMaxMels[0];
        double maxMel = minMaxMels[1];
        double[] mels = new double[nMelsPlus2];
        // melBandCount + 2 edge points evenly spaced in mel from 0 to 11025 Hz; filter i spans
        // points i to i + 2 and peaks at i + 1.
        for (int i = 0; i < nMelsPlus2; i++) {
            mels[i] = minMel + (maxMel - minMel) / (nMelsPlus2 - 1) * i;
        }
        double[] melsToHzArray = new double[nMelsPlus2];
        final double fMin = 0.0f;
        final double fSp = 200.0 / 3;
        final double minLogHertz = 1000.0f;
        final double minLogMel = (minLogHertz - fMin) / fSp;
        final double logstep = Math.log(6.4) / 27.0;
        // Inverse of hzToMel with the same constants, turning the mel edge points back into Hz.
        for (int i = 0; i < nMelsPlus2; i++) {
            if (mels[i] < minLogMel) {
                melsToHzArray[i] = fMin + (fSp * mels[i]);
            }
            else  {
                melsToHzArray[i] = minLogHertz * Math.exp(logstep * (mels[i] - minLogMel));
            }
        }
        double[] fftDiff = new double[nMelsPlus2 - 1];
        for (int i = 0; i < nMelsPlus2 - 1; i++) {
            fftDiff[i] = melsToHzArray[i + 1] - melsToHzArray[i];
        }
        double[][] subtractOuterMelsFreq =
                new double[melsToHzArray.length][fftFreqs.length];
        for (int i = 0; i < melsToHzArray.length; i++) {
            for (int j = 0; j < fftFreqs.length; j++) {
                subtractOuterMelsFreq[i][j] = melsToHzArray[i] - fftFreqs[j];
            }
        }
        double[][] weights = new double[nMels][fftBinNum];
        for (int i = 0; i < nMels; i++) {
            for (int j = 0; j < fftFreqs.length; j++) {
                // lowerF is the rising slope from point i and upperF the falling slope toward
                // point i + 2; the weight is the smaller one when it is positive and 0 otherwise,
                // which traces a triangle. If the two are exactly equal no branch assigns and the
                // weight stays 0.
                double lowerF = -subtractOuterMelsFreq[i][j] / fftDiff[i];
                double upperF = subtractOuterMelsFreq[i + 2][j] / fftDiff[i + 1];
                if ((lowerF > upperF) && (upperF > 0)) {
                    weights[i][j] = upperF;
                } else if ((lowerF > upperF) && (upperF < 0)) {
                    weights[i][j] = 0.0f;
                } else if ((lowerF < upperF) && (lowerF > 0)) {
                    weights[i][j] = lowerF;
                } else if ((lowerF < upperF) && (lowerF < 0)) {
                    weights[i][j] = 0.0f;
                }
            }
        }
        double[] enorm = new double[nMels];
        // Scales each triangle by 2 over its width in Hz, so wider high-frequency filters get
        // lower peaks.
        for (int i = 0; i < nMels; i++) {
            enorm[i] = 2.0f / (melsToHzArray[i + 2] - melsToHzArray[i]);
            for (int j = 0; j < fftBinNum; j++) {
                weights[i][j] *= enorm[i];
            }
        }
        SimpleMatrix melBasis = new SimpleMatrix(weights);
        SimpleMatrix stftMatrix = new SimpleMatrix(dstft);
        // (melBandCount x bins) times (bins x frames) yields one row per mel band and one column
        // per frame.
        SimpleMatrix melSpectrogram = melBasis.mult(stftMatrix);
        float[][] melSpectrograms = new float[weights.length][dstft[0].length];
        for(int row = 0; row < melSpectrogram.numRows(); row++) {
            for(int col = 0; col < melSpectrogram.numCols(); col++) {
                melSpectrograms[row][col] = (float)melSpectrogram.get(row, col);
            }
        }
        return melSpectrograms;
    }
    public final double[][] computeMfcc(final double[] y) {
        float[][] S = melSpectrogram(y, 2);

        int M = S.length;
        int N = S[0].length;

        double[][] log_S = new double[M][N];
        // Starts at -100 and ends as the largest dB value, so the clip below is relative to the
        // loudest cell.
        double ref = -100.0;
        double top_db = 80.;

        for(int i=0; i < S.length; i++) {
            for(int  j = 0; j < S[0].length; j++) {
                double frequency = Math.abs(S[i][j]);
                Math.pow(frequency, 2);

                // Values at or below 1e-10 become -100 dB instead of taking a log of zero; the
                // rest use 10*log10.
                if (frequency > 1e-10)
                    log_S[i][j] = Math.log(frequency) / Math.log(10.0) * 10.0;
                else
                    log_S[i][j] = -100;

                if (log_S[i][j] > ref)
                    ref = log_S[i][j];
            }
        }

        for(int i=0; i < S.length; i++) {
            for(int  j = 0; j < S[0].length; j++) {
                double v = log_S[i][j];
                // Clamps to 80 dB under the peak; e.g. with a maximum of 20 dB every value below
                // -60 becomes -60.
                if (v < (ref-top_db))
                    log_S[i][j] = ref-top_db;
            }
        }
        final int nFilters = this.melBandCount;

        // Always 20 coefficients: row 0 is the constant 1/sqrt(N) and row k is
        // cos(pi*k*(2n+1)/(2N))*sqrt(2/N), an orthonormal DCT-II basis over the N mel bands.
        double[][] dctBasis = new double[20][nFilters];
        double[] weights = new double[nFilters];

        for (int i = 0; i < nFilters; i++) {
            weights[i] = 2.0 * (i) + 1.0;
        }

        double[] dctFreqs = new double[nFilters];
        for (int i = 0; i < nFilters; i++) {
            dctFreqs[i] = (Math.PI * weights[i]) / (2.0 * (float) nFilters);
        }

        for (int i = 0; i < nFilters; i++) {
            dctBasis[0][i] = 1.0 / Math.sqrt(nFilters);
        }
        for (int i = 1; i < 20; i++) {
            for (int j = 0; j < nFilters; j++) {
                dctBasis[i][j] = Math.cos(i * dctFreqs[j]) * Math.sqrt(2.0 / (double) nFilters);
            }
        }

        SimpleMatrix melSpectrogram = new SimpleMatrix(log_S);
        SimpleMatrix dctBasisMatrix = new SimpleMatrix(dctBasis);


        // (20 x melBandCount) times (melBandCount x frames) gives 20 coefficients for each frame.
        SimpleMatrix mfcc = dctBasisMatrix.mult(melSpectrogram);
        double[][] mfccArr = new double[20][log_S[0].length];
        for(int row = 0; row < mfcc.numRows(); row++) {
            for(int col = 0; col < mfcc.numCols(); col++) {
                mfccArr[row][col] = mfcc.get(row, col);
            }
        }
        return mfccArr;
    }
}
