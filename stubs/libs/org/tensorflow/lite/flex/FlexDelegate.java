/*
 * Stand-in for TensorFlow Lite's FlexDelegate (org.tensorflow:tensorflow-lite-select-tf-ops, not on
 * the class path): the select-TensorFlow-ops delegate; the stand-in Interpreter needs no extra ops.
 */
package org.tensorflow.lite.flex;

import org.tensorflow.lite.Delegate;

public final class FlexDelegate implements Delegate {
    /**
     * Does nothing here; TensorFlow Lite's FlexDelegate creates a native delegate for the select
     * ops.
     */
    public FlexDelegate() {
    }
}
