/* Stand-in for TensorFlow Lite's Tensor (org.tensorflow.lite:tensorflow-lite): the stand-in Interpreter's float input. */
package org.tensorflow.lite;

public final class Tensor {
    private final int[] shape;

    Tensor(int[] shape) {
        this.shape = shape;
    }

    public int[] shape() {
        return shape;
    }

    public int numDimensions() {
        return shape.length;
    }

    /**
     * Always FLOAT32 here; TensorFlow Lite gives the tensor's own type from the model.
     */
    public DataType dataType() {
        return DataType.FLOAT32;
    }
}
