/*
 * Configures and shows a loading or not-found overlay whose child views come from the app's own
 * layout. A Builder collects child view ids, texts, drawable ids, a click listener and a theme
 * flag. build() then applies them to an already inflated view in a fixed chain: click listener,
 * back text, loading text, image with optional rotation, then theme colors. Every step looks its
 * view up by id and skips it when the view is missing or of the wrong type. show() and dismiss()
 * toggle visibility and start or cancel the rotation animator kept on the view.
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
 * 加载未找到内容的view
 */
public class LoadingNotFoundView extends FrameLayout {

    /**
     * Holds settings only; nothing touches a view until build() runs, so the setters may be called
     * in any order. Ids left unset stay 0, and an id with no matching child turns the related step
     * into a no-op.
     */
    public static class Builder {

        private View.OnClickListener onBackClickListener;
        /**
         * When false, build() still sets the image but creates no rotation animator, and show()
         * and dismissInternal() leave any animator alone.
         */
        private boolean enableLoadingAnimation = false;

        private int viewBackId;
        private int viewTextId;
        private int viewImageId;
        private int viewContainerId;

        private String loadingText;
        private int loadingResId;
        private int loadingWhiteResId;

        public Builder setEnableLoadingAnimation(boolean enable) {
            this.enableLoadingAnimation = enable;
            return this;
        }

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

        public LoadingNotFoundView build(LoadingNotFoundView view) {
            // The back id is used twice, receiving both the click listener and the back text. In
            // rerender, the back id becomes the button that gets a background, and the text id
            // becomes the second button, so both get the theme text color. The theme also picks
            // the image: isThemeWhite true uses loadingWhiteResId, false uses loadingResId.
            return view.setOnBackClickListener(viewBackId, onBackClickListener)
                    .setBackText(viewBackId, backText)
                    .setLoadinText(viewTextId, loadingText)
                    .setLoadinImage(enableLoadingAnimation, viewImageId, isThemeWhite ? loadingWhiteResId : loadingResId)
                    .rerender(viewBackId, viewTextId, viewContainerId, isThemeWhite);
        }

    }

    public LoadingNotFoundView(Context context) {
        super(context);
    }

    public LoadingNotFoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns this even when the view is missing, so the build chain keeps going.
     */
    private LoadingNotFoundView setOnBackClickListener(int btnId, final View.OnClickListener onBackClickListener) {
        View view = findViewById(btnId);
        if(view == null) return this;
        // The wrapper turns a null listener into a click that does nothing; setting any click
        // listener also makes the view clickable.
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

    private LoadingNotFoundView setLoadinText(int textId, String content) {
        View view = findViewById(textId);
        if(view instanceof TextView){
            ((TextView)view).setText(content);
        }
        return this;
    }

    private LoadingNotFoundView setBackText(int textId, String content) {
        View view = findViewById(textId);
        if(view instanceof TextView){
            ((TextView)view).setText(content);
        }
        return this;
    }

    /**
     * Copied from the builder by setLoadinImage and read by show() and dismissInternal() to decide
     * whether the animator is started or cancelled.
     */
    private boolean enableLoadingAnimation = false;
    ObjectAnimator animator;
    private LoadingNotFoundView setLoadinImage(boolean enableLoadingAnimation, int imageId, int loadingRes) {
        View view = findViewById(imageId);
        this.enableLoadingAnimation = enableLoadingAnimation;
        if(view instanceof ImageView){
            ImageView imageView = (ImageView) view;
            imageView.setImageResource(loadingRes);

            // The flag is stored even when the id is not an ImageView; in that case the animator
            // keeps its earlier value, possibly null, which is why later uses check for null. Any
            // earlier animator is cancelled before a new one replaces the reference, so rebuilding
            // leaves only one rotation running. The new rotation turns 0 to 360 degrees every 3000
            // ms and repeats forever until cancelled.
            if (enableLoadingAnimation) {
                if (animator != null) {
                    animator.cancel();
                }
                animator = ObjectAnimator.ofFloat(
                        imageView,
                        "rotation", 0, 360);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setDuration(3000);
                animator.setRepeatMode(ValueAnimator.RESTART);
                animator.start();
            }
        }
        return this;
    }

    private LoadingNotFoundView rerender(int twoBtnId, int singleBtnId, int containerId, boolean isThemeWhite) {
        View leftBtn = findViewById(twoBtnId);
        View rightBtn = findViewById(singleBtnId);
        View container = findViewById(containerId);

        // These colors use #AARRGGBB form with alpha first: #cc484848 is dark grey at alpha 0xCC
        // and #b3000000 is black at alpha 0xB3. The white theme gives white text, the white button
        // drawable and the grey container. Otherwise the text is #74E9EB, the button gets the
        // highlight drawable, and the container is the black one.
        int btnTxtColorX = Color.parseColor("#74E9EB");
        int btnTxtColorY = Color.WHITE;
        int progColorX = Color.parseColor("#cc484848");
        int progColorY = Color.parseColor("#b3000000");

        int txtColor = isThemeWhite ? btnTxtColorY : btnTxtColorX;
        int progColor = isThemeWhite ? progColorX : progColorY;

        if(leftBtn instanceof TextView){
            ((TextView)leftBtn).setTextColor(txtColor);

            leftBtn.setBackgroundResource(isThemeWhite ?
                    R.drawable.bg_loading_progress_btn_white :
                    R.drawable.bg_loading_progress_btn_highlight);
        }

        if(rightBtn instanceof TextView){
            ((TextView)rightBtn).setTextColor(txtColor);
        }

        // instanceof View holds for any non-null result, so this only skips a container id that
        // was not found.
        if(container instanceof View){
            container.setBackgroundColor(progColor);
        }

        return this;
    }

    public LoadingNotFoundView show() {
        setVisibility(View.VISIBLE);
        // An animated dismiss leaves alpha at 0, so it is restored here.
        setAlpha(1f);
        if (enableLoadingAnimation) {
            if (animator != null) {
                animator.start();
            }
        }
        return this;
    }

    /**
     * 隐藏控件，可以添加渐变过程
     *
     * @param animated
     * @return
     */
    public LoadingNotFoundView dismiss(boolean animated) {
        // Only a visible view is dismissed, so calling again once it is GONE or INVISIBLE does
        // nothing. During a fade the view is still VISIBLE, so a second animated call starts
        // another fade.
        if (getVisibility() != VISIBLE) return this;
        if (!animated) {
            return dismissInternal();
        }
        // The fade starts at 0.8 alpha, not 1, so the view dims right away. Alpha stays 0 until
        // show() restores it.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "alpha", 0.8f, 0f);
        objectAnimator.setDuration(1500);
        objectAnimator.start();
        // End and cancel both hide the view, so a fade interrupted by cancel() still ends GONE
        // with the rotation stopped.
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
     * Hides the view without touching alpha, so the non-animated path leaves alpha as it was.
     */
    private LoadingNotFoundView dismissInternal(){
        setVisibility(View.GONE);
        if (enableLoadingAnimation) {
            if (animator != null) {
                animator.cancel();
            }
        }
        return this;
    }
}
