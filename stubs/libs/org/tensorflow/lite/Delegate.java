/* Stand-in for TensorFlow Lite's Delegate (org.tensorflow.lite:tensorflow-lite-api): what Interpreter.Options.addDelegate takes. */
package org.tensorflow.lite;

/**
 * Empty in this stub; TensorFlow Lite's Delegate declares getNativeHandle().
 */
public interface Delegate {
}
