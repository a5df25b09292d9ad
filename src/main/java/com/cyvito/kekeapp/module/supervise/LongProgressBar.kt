/*
 * Fades a ProgressBar in and out and maps a raw value onto its 0–100 scale. show and dismiss each
 * cancel the other's fade before starting their own, so the latest call decides the final alpha.
 */
package com.cyvito.kekeapp.module.supervise

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ProgressBar

/**
 * 长时 进度条
 */
class LongProgressBar(var pb: ProgressBar) {
    val MAX: Int = 100
    var animShow:ObjectAnimator?=null
    var animDismiss:ObjectAnimator?=null

    fun show(){
        animDismiss?.cancel()
        pb.max=MAX
        pb.visibility= View.VISIBLE
        animShow= ObjectAnimator.ofFloat(pb, "alpha", 0.0f, 1.0f)
        animShow?.let {
            it.duration=400
            it.interpolator=LinearInterpolator()
            it.start()
        }
    }
    fun updateTheme(p: Int, start: Int, max: Int) {
        // Normalizes p between start and max; e.g. start 10, max 110, p 60 gives 0.5, shown as 50.
        val i = (p - start) * 1.0f / ((max - start) * 1.0f)
       val  i2 = if (i < 0) 0f else i
       val  i3 =(i2* MAX).toInt()
        // Results of 98 or more snap to 100, so p 108 in that example shows full.
        val  i4 = if (i3 < MAX -2) i3 else  MAX
        pb.setProgress(i4,true)

    }
    fun dismiss(){
        animShow?.cancel()
        animDismiss= ObjectAnimator.ofFloat(pb, "alpha", pb.alpha, 0.0f)
        animDismiss?.let {
            it.duration=1000
            it.interpolator=LinearInterpolator()
            it.addUpdateListener { _ ->
                it.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {}
                    // After the fade ends the bar is hidden and its progress reset to 0, ready for
                    // the next show.
                    override fun onAnimationEnd(animator: Animator) {
                        pb.visibility= View.INVISIBLE
                        pb.setProgress(0,true)
                    }

                    override fun onAnimationCancel(animator: Animator) {}
                    override fun onAnimationRepeat(animator: Animator) {}
                })

            }
            it.start()
        }
    }
}
