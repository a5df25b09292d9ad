// Stand-in for mehdi.sakout:fancybuttons (not served here): a text button with a rounded,
// coloured background and an optional icon, reading the fb_* attributes (res/values/attrs_stubs.xml).
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.cyvito.kekeapp.R;

/**
 * Here a TextView shows its icon as a compound drawable, unlike the library's FancyButton, which
 * is a LinearLayout holding separate icon and text views.
 */
public class FancyButton extends TextView {
  public static final int POSITION_LEFT = 1;
  public static final int POSITION_RIGHT = 2;
  public static final int POSITION_TOP = 3;
  public static final int POSITION_BOTTOM = 4;

  private final GradientDrawable shape = new GradientDrawable();
  private int iconPosition = POSITION_LEFT;
  private int iconResource;

  public FancyButton(Context context) {
    this(context, null);
  }

  public FancyButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    setGravity(Gravity.CENTER);
    setClickable(true);
    setFocusable(true);
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FancyButton);
    try {
      CharSequence text = a.getText(R.styleable.FancyButton_fb_text);
      if (text != null) setText(text);
      if (a.hasValue(R.styleable.FancyButton_fb_textColor)) {
        setTextColor(a.getColor(R.styleable.FancyButton_fb_textColor, 0));
      }
      if (a.hasValue(R.styleable.FancyButton_fb_textSize)) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.FancyButton_fb_textSize, 0f));
      }
      shape.setCornerRadius(a.getDimension(R.styleable.FancyButton_fb_radius, 0f));
      shape.setStroke(a.getDimensionPixelSize(R.styleable.FancyButton_fb_borderWidth, 0),
          a.getColor(R.styleable.FancyButton_fb_borderColor, 0));
      // fb_defaultColor wins over android:background; a plain colour background keeps the radius.
      Drawable bg = getBackground();
      // No pressed colour is set up here, while the library's button also reads fb_focusColor and
      // changes colour when pressed.
      if (a.hasValue(R.styleable.FancyButton_fb_defaultColor)) {
        setBackgroundColor(a.getColor(R.styleable.FancyButton_fb_defaultColor, 0));
      } else if (bg instanceof ColorDrawable) {
        setBackgroundColor(((ColorDrawable) bg).getColor());
      }
      iconPosition = a.getInt(R.styleable.FancyButton_fb_iconPosition, POSITION_LEFT);
      int icon = a.getResourceId(R.styleable.FancyButton_fb_iconResource, 0);
      if (icon != 0) setIconResource(icon);
    } finally {
      a.recycle();
    }
  }

  /** Fills the rounded background with the colour (the corner radius stays). */
  @Override
  public void setBackgroundColor(int color) {
    shape.setColor(color);
    setBackground(shape);
  }

  public int getIconPosition() {
    return iconPosition;
  }

  /** One of the POSITION_* constants; an icon already set moves there. */
  public void setIconPosition(int position) {
    iconPosition = position;
    if (iconResource != 0) setIconResource(iconResource);
  }

  public void setIconResource(int drawableRes) {
    iconResource = drawableRes;
    int res = drawableRes;
    setCompoundDrawablesWithIntrinsicBounds(iconPosition == POSITION_LEFT ? res : 0,
        iconPosition == POSITION_TOP ? res : 0, iconPosition == POSITION_RIGHT ? res : 0,
        iconPosition == POSITION_BOTTOM ? res : 0);
  }
}
