/*
 * Stand-in for TensorFlow Lite's Interpreter (org.tensorflow.lite:tensorflow-lite; its runtime is
 * Android-native and can't run on the JVM): the members the app calls. No neural network runs. The
 * model buffer is only read for an "input <dims>" line, the input tensor's shape (see
 * src/main/assets/model.tflite). Each output row is computed from its input sample's level m in dB
 * and that level's centre c: a raw waveform (a flat float[] of samples, full scale 1) gives its RMS
 * in dB re full scale, c = WAVE_CENTER_DB; any other sample's rows (innermost float arrays) are read
 * as log-energies in dB, and the loudest row's mean gives m, c = CENTER_DB. Then
 * p = 1 / (1 + exp(-(m - c) / SCALE_DB)). Rows of two get [1 - p, p] (other, positive), rows of one
 * get p; wider rows are features for a next model and get CENTER_DB + m - c in every cell, which
 * that model reads back as the same p.
 */
package org.tensorflow.lite;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Interpreter {
    private static final double CENTER_DB = -55, WAVE_CENTER_DB = -40, SCALE_DB = 4;
    private final int[] inputShape;
    private boolean closed;

    public Interpreter(ByteBuffer model, Options options) {
        if (model == null) {
            throw new IllegalArgumentException("Model ByteBuffer should be a MappedByteBuffer of the model file, or a direct ByteBuffer.");
        }
        byte[] bytes = new byte[model.remaining()];
        model.duplicate().get(bytes);
        Matcher m = Pattern.compile("input((?:[ \\t]+\\d+)+)").matcher(new String(bytes, StandardCharsets.ISO_8859_1));
        inputShape = m.find() ? Arrays.stream(m.group(1).trim().split("\\s+")).mapToInt(Integer::parseInt).toArray() : new int[0];
    }

    public Tensor getInputTensor(int inputIndex) {
        checkOpen();
        if (inputIndex != 0) {
            throw new IllegalArgumentException("Invalid input Tensor index: " + inputIndex);
        }
        return new Tensor(inputShape.clone());
    }

    /** input: one sample, or one per output row; output: float[rows][classes]. */
    public void run(Object input, Object output) {
        checkOpen();
        // TensorFlow Lite also takes other output arrays or a ByteBuffer; this stub takes only
        // float[][].
        if (!(output instanceof float[][])) {
            throw new IllegalArgumentException("Output must be a float[][] array");
        }
        float[][] rows = (float[][]) output;
        boolean perRow = input instanceof Object[] && ((Object[]) input).length == rows.length;
        for (int i = 0; i < rows.length; i++) {
            // level above its centre, in dB
            double d = input instanceof float[] ? rmsDb((float[]) input) - WAVE_CENTER_DB
                    : loudestRowMean(perRow ? ((Object[]) input)[i] : input) - CENTER_DB;
            float p = (float) (1 / (1 + Math.exp(-d / SCALE_DB)));
            if (rows[i].length == 2) {
                rows[i][0] = 1 - p;
                rows[i][1] = p;
            } else {
                Arrays.fill(rows[i], rows[i].length == 1 ? p : (float) (CENTER_DB + d));
            }
        }
    }

    public void close() {
        closed = true;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("Internal error: The Interpreter has already been closed.");
        }
    }

    /** A waveform's RMS in dB re full scale (samples in -1..1). */
    private static double rmsDb(float[] samples) {
        double sum = 0;
        for (float v : samples) sum += (double) v * v;
        return samples.length == 0 ? Double.NEGATIVE_INFINITY : 10 * Math.log10(sum / samples.length);
    }

    private static double loudestRowMean(Object x) {
        if (x instanceof float[]) {
            float[] row = (float[]) x;
            double sum = 0;
            for (float v : row) sum += v;
            return row.length == 0 ? Double.NEGATIVE_INFINITY : sum / row.length;
        }
        if (x instanceof Object[]) {
            double best = Double.NEGATIVE_INFINITY;
            for (Object o : (Object[]) x) best = Math.max(best, loudestRowMean(o));
            return best;
        }
        if (x instanceof ByteBuffer) {
            ByteBuffer b = ((ByteBuffer) x).duplicate().order(ByteOrder.nativeOrder());
            b.rewind();
            float[] row = new float[b.capacity() / 4];
            b.asFloatBuffer().get(row);
            return loudestRowMean(row);
        }
        throw new IllegalArgumentException("DataType error: cannot resolve DataType of " + (x == null ? "null" : x.getClass().getName()));
    }

    /** Stand-in options: neither NNAPI nor delegates exist on the JVM, so they change nothing here. */
    public static class Options {
        public Options() {
        }

        public Options setUseNNAPI(boolean useNNAPI) {
            return this;
        }

        public Options addDelegate(Delegate delegate) {
            return this;
        }
    }
}
