/*
 * Configures and shows a full-screen loading view built from child views in the app's layout. A
 * Builder stores child view ids, texts, drawable ids, a click listener and a theme flag. build()
 * applies them to an inflated view in a fixed chain: click listener, back text, loading text,
 * image, then theme styling. Each step skips a view that is missing or of the wrong type. Whenever
 * the image id resolves to an ImageView, the image always gets a looping rotation, which show()
 * restarts and dismiss() cancels.
 */
package com.cyvito.kekeapp.common.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvito.kekeapp.R;

/**
 * 加载页面view
 */
public class LoadingProgressView extends FrameLayout {

    /**
     * Only stores values, and build() is the one place they reach the view. Ids left unset stay 0,
     * and their steps then do nothing.
     */
    public static class Builder {

        private View.OnClickListener onBackClickListener;

        private int viewBackId;
        private int viewTextId;
        private int viewImageId;
        private int viewContainerId;

        private String loadingText;
        private int loadingResId;
        private int loadingWhiteResId;

        public Builder setViewContainerId(int viewContainerId) {
            this.viewContainerId = viewContainerId;
            return this;
        }

        private boolean isThemeWhite;
        public Builder setThemeWhite(boolean isWhite) {
            this.isThemeWhite = isWhite;
            return this;
        }

        public Builder setLoadingWhiteResId(int loadingWhiteResId) {
            this.loadingWhiteResId = loadingWhiteResId;
            return this;
        }

        public Builder setViewBackId(int viewBackId) {
            this.viewBackId = viewBackId;
            return this;
        }

        public Builder setViewTextId(int viewTextId) {
            this.viewTextId = viewTextId;
            return this;
        }

        public Builder setViewImageId(int viewImageId) {
            this.viewImageId = viewImageId;
            return this;
        }

        public Builder setLoadingText(String loadingText) {
            this.loadingText = loadingText;
            return this;
        }

        public Builder setLoadingResId(int loadingResId) {
            this.loadingResId = loadingResId;
            return this;
        }

        private String backText;
        public Builder setBackText(String backText) {
            this.backText = backText;
            return this;
        }

        public Builder setOnBackClickListener(View.OnClickListener onBackClickListener) {
            this.onBackClickListener = onBackClickListener;
            return this;
        }

        public LoadingProgressView build(LoadingProgressView view) {
            // The theme picks the image: isThemeWhite true uses loadingResId, false uses
            // loadingWhiteResId. The back id receives both the click listener and the back text,
            // and rerender styles it as the button with a background.
            return view.setOnBackClickListener(viewBackId, onBackClickListener)
                    .setBackText(viewBackId, backText)
                    .setLoadinText(viewTextId, loadingText)
                    .setLoadinImage(viewImageId, isThemeWhite ? loadingResId : loadingWhiteResId)
                    .rerender(viewBackId, viewTextId, viewContainerId, isThemeWhite);
        }

    }

    public LoadingProgressView(Context context) {
        super(context);
    }

    public LoadingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A missing button leaves the chain going. The wrapper turns a null listener into a click that
     * does nothing while still making the view clickable.
     */
    private LoadingProgressView setOnBackClickListener(int btnId, final View.OnClickListener onBackClickListener) {
        View view = findViewById(btnId);
        if(view == null) return this;
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBackClickListener != null) {
                    onBackClickListener.onClick(v);
                }
            }
        });
        return this;
    }

    private LoadingProgressView setLoadinText(int textId, String content) {
        View view = findViewById(textId);
        if(view instanceof TextView){
            ((TextView)view).setText(content);
        }
        return this;
    }

    private LoadingProgressView setBackText(int textId, String content) {
        View view = findViewById(textId);
        if(view instanceof TextView){
            ((TextView)view).setText(content);
        }
        return this;
    }

    /**
     * Set by setLoadinImage and reused by show() and dismissInternal(). It stays null when the
     * image id never resolved to an ImageView, which is why both methods check for null.
     */
    ObjectAnimator animator;
    private LoadingProgressView setLoadinImage(int imageId, int loadingRes) {
        View view = findViewById(imageId);
        if(view instanceof ImageView){
            ImageView imageView = (ImageView) view;
            imageView.setImageResource(loadingRes);

            // The previous rotation is cancelled before the reference is overwritten, because
            // after that it could no longer be reached through this field.
            if (animator != null) {
                animator.cancel();
            }
            animator = ObjectAnimator.ofFloat(
                    imageView,
                    "rotation", 0, 360);
            // Together these give one full turn every 3000 ms, restarting from 0 forever until
            // cancelled.
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setDuration(3000);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.start();
        }
        return this;
    }

    private LoadingProgressView rerender(int twoBtnId, int singleBtnId, int containerId, boolean isThemeWhite) {
        View leftBtn = findViewById(twoBtnId);
        View rightBtn = findViewById(singleBtnId);
        View container = findViewById(containerId);

        // With isThemeWhite true, the text is #74E9EB and the left button gets the highlight
        // drawable. With false, the text is white and the button gets the white drawable.
        int txtColorX = Color.parseColor("#74E9EB");
        int txtColorY = Color.WHITE;
        int txtColor = isThemeWhite ? txtColorX : txtColorY;

        int progColorX = Color.parseColor("#FFFFFF");
        int progColorY = Color.parseColor("#FFFFFF");
        int progColor = isThemeWhite ? progColorX : progColorY;

        if(leftBtn instanceof TextView){
            ((TextView)leftBtn).setTextColor(txtColor);

            leftBtn.setBackgroundResource(isThemeWhite ?
                    R.drawable.bg_loading_progress_btn_highlight :
                    R.drawable.bg_loading_progress_btn_white);
        }

        if(rightBtn instanceof TextView){
            ((TextView)rightBtn).setTextColor(txtColor);
        }

        if(container instanceof View){
            // The white theme paints the container a plain color; otherwise the container gets the
            // bg_home drawable instead.
            if (isThemeWhite) {
                container.setBackgroundColor(progColor);
            } else {
                container.setBackgroundResource(R.drawable.bg_home);
            }
        }

        return this;
    }

    public LoadingProgressView show() {
        setVisibility(View.VISIBLE);
        // An animated dismiss leaves alpha at 0, so it is restored here.
        setAlpha(1f);
        if (animator != null) {
            animator.start();
        }
        return this;
    }

    /**
     * 隐藏控件，可以添加渐变过程
     *
     * @param animated
     * @return
     */
    public LoadingProgressView dismiss(boolean animated) {
        // Only a visible view is dismissed. While a fade runs the view is still VISIBLE, so
        // calling again starts a second fade.
        if (getVisibility() != VISIBLE) return this;
        if (!animated) {
            return dismissInternal();
        }
        // Alpha ends at 0 and stays there until show() restores it.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "alpha", 0.8f, 0f);
        // Fades from 0.8 to 0 over 1500 ms; the view becomes GONE only when the animation ends or
        // is cancelled.
        objectAnimator.setDuration(1500);
        objectAnimator.start();
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                dismissInternal();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                dismissInternal();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return this;
    }

    /**
     * Direct hide that, unlike the fade path, leaves alpha unchanged and stops the rotation.
     */
    private LoadingProgressView dismissInternal(){
        setVisibility(View.GONE);
        if (animator != null) {
            animator.cancel();
        }
        return this;
    }
}
