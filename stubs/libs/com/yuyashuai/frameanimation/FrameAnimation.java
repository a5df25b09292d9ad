// Stand-in for com.github.yuyashuai:FrameAnimation (not served here): the play settings.
package com.yuyashuai.frameanimation;

public final class FrameAnimation {
  private FrameAnimation() {}

  /** FIT_XY stretches a frame over the view; CENTER draws it unscaled in the middle. */
  public enum ScaleType { FIT_XY, CENTER }

  /** ONCE stops on the last frame; INFINITE starts over after it. */
  public enum RepeatMode { ONCE, INFINITE }
}
