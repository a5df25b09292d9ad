/*
 * Contract for input and output buffer lengths and for filling or draining float buffers using an
 * overlap and a step.
 */
package elrito.resguard.android.rgdetector.audio;

/**
 * Sample buffer calls.
 */
public interface SampleBuffers {

    int getOutputBufferLength();

    int getInputBufferLength();

    void produceInput(float[] buffer, int overlap, int step);

    void consumeOutput(float[] buffer, int overlap, int step);
}
