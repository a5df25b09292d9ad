// Stand-in for com.github.yuyashuai:FrameAnimation (not served here): a view that plays the images of
// an assets folder (sorted by name) one after another at a fixed interval.
package com.yuyashuai.frameanimation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class FrameAnimationView extends View {
  private FrameAnimation.ScaleType scaleType = FrameAnimation.ScaleType.FIT_XY;
  private FrameAnimation.RepeatMode repeatMode = FrameAnimation.RepeatMode.ONCE;
  private int frameInterval = 42;
  private String[] frames = new String[0];
  private int index;
  private Bitmap current;
  private final Rect dst = new Rect();
  private final Runnable next = this::nextFrame;

  public FrameAnimationView(Context context) {
    this(context, null);
  }

  public FrameAnimationView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public FrameAnimation.ScaleType getScaleType() {
    return scaleType;
  }

  public void setScaleType(FrameAnimation.ScaleType scaleType) {
    this.scaleType = scaleType;
    invalidate();
  }

  public FrameAnimation.RepeatMode getRepeatMode() {
    return repeatMode;
  }

  public void setRepeatMode(FrameAnimation.RepeatMode repeatMode) {
    this.repeatMode = repeatMode;
  }

  /** Milliseconds each frame stays on screen. */
  public void setFrameInterval(int millis) {
    frameInterval = Math.max(1, millis);
  }

  /** Plays the images in assets/{folder}; an empty or missing folder shows nothing. */
  public void playAnimationFromAssets(String folder) {
    stop();
    try {
      String[] names = getContext().getAssets().list(folder);
      frames = names == null ? new String[0] : names;
    } catch (IOException e) {
      frames = new String[0];
    }
    Arrays.sort(frames);
    for (int i = 0; i < frames.length; i++) frames[i] = folder + "/" + frames[i];
    index = -1;
    nextFrame();
  }

  /** Stops playing and frees the frame held. */
  public void release() {
    stop();
    frames = new String[0];
    if (current != null) current.recycle();
    current = null;
  }

  private void stop() {
    removeCallbacks(next);
  }

  private void nextFrame() {
    if (frames.length == 0) return;
    if (index + 1 >= frames.length && repeatMode == FrameAnimation.RepeatMode.ONCE) return;
    index = (index + 1) % frames.length;
    try (InputStream in = getContext().getAssets().open(frames[index])) {
      Bitmap decoded = BitmapFactory.decodeStream(in);
      if (current != null) current.recycle();
      current = decoded;
    } catch (IOException ignored) {
      // an unreadable frame is skipped
    }
    invalidate();
    postDelayed(next, frameInterval);
  }

  @Override
  protected void onDetachedFromWindow() {
    stop();
    super.onDetachedFromWindow();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    Bitmap frame = current;
    if (frame == null || frame.isRecycled()) return;
    if (scaleType == FrameAnimation.ScaleType.FIT_XY) {
      dst.set(0, 0, getWidth(), getHeight());
    } else {
      int left = (getWidth() - frame.getWidth()) / 2;
      int top = (getHeight() - frame.getHeight()) / 2;
      dst.set(left, top, left + frame.getWidth(), top + frame.getHeight());
    }
    canvas.drawBitmap(frame, null, dst, null);
  }
}
