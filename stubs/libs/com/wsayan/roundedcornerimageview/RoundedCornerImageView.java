// Stand-in for com.wsayan:roundedcornerimageview (not served here): an ImageView whose picture is
// clipped to rounded corners of the `cornerRadius` attribute (res/values/attrs.xml).
package com.wsayan.roundedcornerimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cyvito.kekeapp.R;

public class RoundedCornerImageView extends ImageView {
  private final Path clip = new Path();
  private float cornerRadius;

  public RoundedCornerImageView(Context context) {
    this(context, null);
  }

  public RoundedCornerImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedCornerImageView);
    cornerRadius = a.getDimension(R.styleable.RoundedCornerImageView_cornerRadius, 0f);
    a.recycle();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (cornerRadius <= 0f) {
      super.onDraw(canvas);
      return;
    }
    clip.reset();
    clip.addRoundRect(0, 0, getWidth(), getHeight(), cornerRadius, cornerRadius, Path.Direction.CW);
    int saved = canvas.save();
    canvas.clipPath(clip);
    super.onDraw(canvas);
    canvas.restoreToCount(saved);
  }
}
