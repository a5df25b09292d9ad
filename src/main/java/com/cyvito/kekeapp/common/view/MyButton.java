/*
 * Draws a view with centered text over a GradientDrawable background built from a corner radius, a
 * fill color and a stroke. The attribute constructors read the styled attributes first, then build
 * and apply the drawable. The plain constructor only creates an empty drawable; it is set as the
 * background by a later call to updateView or updateColor.
 */
package com.cyvito.kekeapp.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.cyvito.basesdk.util.MyAppUtil;
import com.cyvito.kekeapp.R;

public class MyButton extends AppCompatTextView {

    /**
     * These defaults apply when no attributes are given. A color int of -1 is opaque white, and a
     * stroke width of 0 makes xmlInit skip the stroke.
     */
    private float radius = 16;
    private int bgColor = -1;

    private float strokeWidth = 0;
    private int strokeColor = -1;

    private GradientDrawable gradientDrawable;

    public MyButton(Context context) {
        super(context);

        codeInit();
    }

    public MyButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttris(attrs);
        xmlInit();
    }

    private void codeInit() {
        setGravity(Gravity.CENTER);
        gradientDrawable = new GradientDrawable();
    }

    /**
     * cornerRadius is applied as given, in pixels, while only the stroke width goes through
     * MyAppUtil.dip2px.
     */
    public void updateView(int cornerRadius, int elementColor,
                           int strokeWidthDp, int strokeColor) {

        gradientDrawable.setCornerRadius(cornerRadius);
        gradientDrawable.setStroke(MyAppUtil.dip2px(strokeWidthDp), strokeColor);
        gradientDrawable.setColor(elementColor);

        setBackground(gradientDrawable);
    }

    /**
     * Reuses the stroke width stored from attributes, truncated to int, and colors the stroke with
     * textColor. The bgColor parameter fills the drawable but does not change the bgColor field.
     */
    public void updateColor(int textColor, int bgColor) {
        gradientDrawable.setStroke((int) strokeWidth, textColor);
        gradientDrawable.setColor(bgColor);

        setBackground(gradientDrawable);
    }

    private void xmlInit() {
        setGravity(Gravity.CENTER);

        gradientDrawable = new GradientDrawable();

        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setColor(bgColor);
        if (strokeWidth != 0) {
            gradientDrawable.setStroke((int) strokeWidth, strokeColor);
            gradientDrawable.setColor(bgColor);
        }
        setBackground(gradientDrawable);
    }


    private void initAttris(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.MyButton);
            // Attributes are read by raw index into the MyButton styleable. When attributes are
            // present, the stroke width defaults to 1 rather than 0, so xmlInit draws a stroke
            // unless the layout sets it to 0.
            this.radius = (int) array.getDimension(1, 16);
            this.bgColor = array.getColor(0, Color.WHITE);
            this.strokeWidth = (int) array.getDimension(3, 1);
            this.strokeColor = array.getColor(2, -1);
            array.recycle();
        }
    }
}
