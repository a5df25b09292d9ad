/* Stand-in for TensorFlow Lite's DataType (org.tensorflow.lite:tensorflow-lite-api): the one type the stand-in Interpreter reads. */
package org.tensorflow.lite;

public enum DataType {
    FLOAT32(4);

    private final int byteSize;

    DataType(int byteSize) {
        this.byteSize = byteSize;
    }

    public int byteSize() {
        return byteSize;
    }
}
