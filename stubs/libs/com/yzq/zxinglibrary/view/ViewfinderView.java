// Stand-in for com.github.yuzhiqiang1993:zxing (not served here): the scan frame drawn over the camera
// preview (the camera itself is a device and is not rebuilt): a dimmed surround, the frame's corners and
// a scan line across its middle, in the colours of the ZxingConfig.
package com.yzq.zxinglibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.yzq.zxinglibrary.bean.ZxingConfig;

public class ViewfinderView extends View {
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Rect frame = new Rect();
  private int maskColor = 0x60000000;
  private int reactColor = Color.GREEN;
  private int frameLineColor = Color.WHITE;
  private int scanLineColor = Color.GREEN;

  public ViewfinderView(Context context) {
    this(context, null);
  }

  public ViewfinderView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setZxingConfig(ZxingConfig config) {
    if (config.getReactColor() != 0) reactColor = ContextCompat.getColor(getContext(), config.getReactColor());
    if (config.getFrameLineColor() != 0) frameLineColor = ContextCompat.getColor(getContext(), config.getFrameLineColor());
    if (config.getScanLineColor() != 0) scanLineColor = ContextCompat.getColor(getContext(), config.getScanLineColor());
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    int w = getWidth(), h = getHeight();
    // The frame comes from the view's own size here: 3/5 of the shorter side, so 1080×1920 gives
    // 648 pixels. The library's view gets its frame from its camera manager instead.
    int side = Math.min(w, h) * 3 / 5;
    frame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(maskColor);
    canvas.drawRect(0, 0, w, frame.top, paint);
    canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
    canvas.drawRect(frame.right, frame.top, w, frame.bottom, paint);
    canvas.drawRect(0, frame.bottom, w, h, paint);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(2f);
    paint.setColor(frameLineColor);
    canvas.drawRect(frame, paint);
    int corner = side / 10;
    paint.setStrokeWidth(8f);
    paint.setColor(reactColor);
    canvas.drawLine(frame.left, frame.top, frame.left + corner, frame.top, paint);
    canvas.drawLine(frame.left, frame.top, frame.left, frame.top + corner, paint);
    canvas.drawLine(frame.right, frame.top, frame.right - corner, frame.top, paint);
    canvas.drawLine(frame.right, frame.top, frame.right, frame.top + corner, paint);
    canvas.drawLine(frame.left, frame.bottom, frame.left + corner, frame.bottom, paint);
    canvas.drawLine(frame.left, frame.bottom, frame.left, frame.bottom - corner, paint);
    canvas.drawLine(frame.right, frame.bottom, frame.right - corner, frame.bottom, paint);
    canvas.drawLine(frame.right, frame.bottom, frame.right, frame.bottom - corner, paint);
    paint.setStrokeWidth(4f);
    paint.setColor(scanLineColor);
    // The scan line stays still here and no redraw is scheduled, unlike the library's, which moves
    // its line down the frame.
    canvas.drawLine(frame.left, frame.centerY(), frame.right, frame.centerY(), paint);
  }
}
