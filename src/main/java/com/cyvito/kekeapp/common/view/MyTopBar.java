/*
 * Provides a top bar that inflates its own layout, pads it below the status bar, and wires a left
 * navigation button to a public MyAppListener. Later calls look up children of the inflated layout
 * to change the title text and color, change the left icon, or hide the left controls.
 */
package com.cyvito.kekeapp.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvito.basesdk.util.MyAppUtil;
import com.cyvito.kekeapp.R;
import com.cyvito.kekeapp.common.base.MyAppListener;

public class MyTopBar extends RelativeLayout {

    public MyAppListener listener;

    public MyTopBar(Context context) {
        super(context);
    }

    public MyTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // In the layout editor preview the constructor stops here, so no layout is inflated and
        // nothing is wired.
        if (isInEditMode()) {
            return;
        }

        Drawable leftIcon = null;
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.MyTopBar);
            leftIcon = array.getDrawable(0);
            array.recycle();
        }

        View.inflate(context, R.layout.view_my_topbar, this);

        // The spacer's height is overwritten with MyAppUtil.getStatusBarHeight(), which pushes the
        // bar's contents below the status bar.
        findViewById(R.id.topSpace).getLayoutParams().height = MyAppUtil.getStatusBarHeight();

        ImageView button = findViewById(R.id.nav_left_button);
        // The listener is read at click time, so it may be assigned after construction. With none
        // set, a click does nothing.
        button.setOnClickListener(v -> {
            if (this.listener != null) {
                listener.finish(1);
            }
        });
        if (leftIcon != null) {
            button.setImageDrawable(leftIcon);
        }
    }


    public void updateTitle(String title) {
        TextView titleTextView = findViewById(R.id.nav_title);
        titleTextView.setText(title);
        titleTextView.setVisibility(VISIBLE);
    }

    /**
     * Hides both the icon button and the nav_left_word view with GONE, so neither keeps its space.
     */
    public void hiddleLeftButton() {
        ImageView button = findViewById(R.id.nav_left_button);
        button.setVisibility(View.GONE);
        findViewById(R.id.nav_left_word).setVisibility(View.GONE);
    }

    public void setLeftButtonIcon(int leftIcon) {
        ImageView button = findViewById(R.id.nav_left_button);
        button.setImageResource(leftIcon);
    }

    public void setTitleColor(int textColor) {
        TextView titleTextView = findViewById(R.id.nav_title);
        titleTextView.setTextColor(textColor);
    }

    public void updateTitleColorWhite() {
        setTitleColor(Color.WHITE);
    }
}
