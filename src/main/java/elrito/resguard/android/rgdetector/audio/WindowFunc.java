package elrito.resguard.android.rgdetector.audio;

/**
 * Defines a window function used for audio signal processing.
 */
public abstract class WindowFunc {

    /**
     * The window coefficients.
     */
    public final double[] window;

    /**
     * The size of the window function.
     */
    public final int size;

    /**
     * Creates a new instance of a WindowFunction.
     *
     * @param size The window size
     */
    public WindowFunc(final int size) {
        this.size = size;
        // Runs before the subclass constructor body, so createWindow must not depend on instance
        // fields of the subclass.
        this.window = createWindow(size);
    }

    /**
     * Create the window coefficients.
     *
     * @param size The window size.
     * @return An array of coefficients with the given size.
     */
    public abstract double[] createWindow(int size);

    /**
     * Apply the window to the given buffer. To window an input signal, create a buffer with the signal samples and provide them to this method.
     *
     * @param buffer A buffer with audio information.
     */
    public void applyFunction(final double[] buffer) {

        // The buffer must be exactly the window size. Any other length throws, and the buffer is
        // left unchanged.
        if (buffer.length != size) {
            throw new IllegalArgumentException("Incompatible window size for this WindowFunction instance : expected " + size + ", received " + buffer.length);
        }

        for (int i = 0; i < buffer.length; i++) {
            // Works in place: the caller's samples are overwritten with the windowed values.
            buffer[i] *= window[i];
        }
    }
}
