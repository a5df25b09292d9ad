package com.cyvito.kekeapp.common.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Android 监听键盘的弹出和收起
 */
public class LucaKeyboardUtil {

    /**
     * Add the {@link android.view.ViewTreeObserver.OnGlobalLayoutListener} to the first child
     * of the {@link Activity} content {@link FrameLayout}, and handle the listener by
     * {@link LucaKeyboardUtil#possiblyResizeChildOfContent()}
     * <p>
     * <p>
     * 通过为内容 {@link View} 添加 {@link ViewTreeObserver.OnGlobalLayoutListener} 来检查 HEIGHT 的每次变更。
     * 如果 HEIGHT 缩小了，就当做键盘跳出了。
     * </p>
     * <p>
     * <p>
     * 处理 {@link LucaKeyboardUtil#possiblyResizeChildOfContent()}
     * </p>
     *
     * @param activity
     */
    public static void assistActivity(Activity activity) {
        // The instance is never stored: the global layout listener registered in the constructor
        // keeps it alive for as long as the content view's tree observer does.
        new LucaKeyboardUtil(activity, null);
    }

    public static void assistActivity(Activity activity, OnKeyboardShowListener listener) {
        new LucaKeyboardUtil(activity, listener);
    }

    private View mChildOfContent;
    // the usable height of the content(the height of the content minus the input method)
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;
    private OnKeyboardShowListener listener;

    /**
     * Requires setContentView to have run already, since the content FrameLayout must have a first
     * child and that child's layout params must be FrameLayout.LayoutParams or the cast fails.
     */
    private LucaKeyboardUtil(Activity activity, OnKeyboardShowListener listener) {
        this.listener = listener;
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        // Fetched after the listener is added; possiblyResizeChildOfContent runs only from layout
        // callbacks, which come later on the main thread, so the field is set by then.
        frameLayoutParams = ((FrameLayout.LayoutParams) mChildOfContent.getLayoutParams());
    }

    /**
     * 根据可视高度动态调整内容视图的高度。
     */
    private void possiblyResizeChildOfContent() {
        int useableHeightNow = computeUsableHeight();
        // Only a change in the visible bottom triggers work, so repeated layout passes with the
        // same frame do not resize again or fire the listener twice. The first pass always runs,
        // because usableHeightPrevious starts at 0.
        if (useableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - useableHeightNow;
            // A shrink of more than a quarter of the root height is taken as the keyboard. For
            // example, a root of 2000 with a visible bottom of 1200 gives a difference of 800,
            // which is above 500, so this counts as shown. A drop of 300 counts as hidden.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // keyboard probably just became visible
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
                if(listener != null) {
                    listener.onKeyboardShow();
                }
            } else {
                // keyboard probably just became hidden
                frameLayoutParams.height = usableHeightSansKeyboard;
                if(listener != null) {
                    listener.onKeyboardHidden();
                }
            }
            // The new height takes effect only after a layout pass. That pass triggers
            // onGlobalLayout again, and the unchanged bottom then stops the loop.
            mChildOfContent.requestLayout();
            usableHeightPrevious = useableHeightNow;
        }
    }

    /**
     * 计算视图可视高度
     *
     * @return
     */
    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // Uses the bottom edge rather than the height, so a status bar at the top does not count
        // as lost space.
        return (r.bottom);

    }

    public interface OnKeyboardShowListener {
        void onKeyboardShow();
        void onKeyboardHidden();
    }

}
