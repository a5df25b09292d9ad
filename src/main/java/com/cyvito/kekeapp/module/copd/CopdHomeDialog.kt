/*
 * Shows a full-screen COPD scale prompt anchored to the bottom of the screen, which is fetched
 * from the server and leads into a web page. The companion tryShow checks login and a one-shot
 * recheck flag, requests the scale data, and adds the dialog with the response. onViewCreated
 * copies the response's titles and texts into the layout. The confirm button then opens the
 * response url, while the close button only dismisses.
 */
package com.cyvito.kekeapp.module.copd

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.cyvito.basesdk.http.RequestSubscriber
import com.cyvito.basesdk.util.ScreenUtils
import com.cyvito.kekeapp.AppConfig
import com.cyvito.kekeapp.R
import com.cyvito.kekeapp.common.base.LucaBaseActivity
import com.cyvito.kekeapp.common.util.LucaAppUtil
import com.cyvito.kekeapp.common.util.LucaNavUtil
import com.cyvito.kekeapp.data.api.HomeRepo
import com.cyvito.kekeapp.data.model.CopdInitScaleData
import com.cyvito.kekeapp.databinding.DialogCopdHomeBinding

/**
 * The scale data arrives only through this constructor property, and is read both in onViewCreated
 * and in the confirm click handler.
 */
class CopdHomeDialog(var copdInitScaledata: CopdInitScaleData? = null) : DialogFragment() {
    /**
     * Assigned in onCreateView, so it must not be read before the view exists.
     */
    lateinit var binding: DialogCopdHomeBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?{
        binding = DialogCopdHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Window settings are applied in onStart because the dialog's window exists by then. The
     * transparent background and zeroed decor padding let the layout fill the whole screen-sized
     * window, which sits at the bottom and uses the pop-up animation.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.decorView?.setPadding(0, 0, 0, 0)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.parseColor("#00000000")))
        val window = dialog?.window
        val params = window?.attributes
        params?.width = ScreenUtils.getScreenWidth(activity)
        params?.height = ScreenUtils.getScreenHeight(activity)
        params?.windowAnimations = R.style.dialog_animation_pop_up
        params?.gravity = Gravity.BOTTOM
        window?.attributes = params
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        copdInitScaledata?.run {
            binding.tvIndicatorA.text = bottomTitle
            binding.tvIndicatorB.text = bottomText
            binding.vtitle.text = title
            binding.vtitleSub.text = text
        }
        binding.btnConfirm.setOnClickListener {
            // Rapid repeat taps are dropped so the web view is not opened twice.
            if (LucaAppUtil.isFastClick()) return@setOnClickListener
            // Dismissing with state loss allowed avoids the exception a normal dismiss throws once
            // the activity's state has been saved.
            dismissAllowingStateLoss()
            LucaNavUtil.gotoWebView(requireActivity(), "", copdInitScaledata?.url)
        }
        binding.ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    companion object {
        fun tryShow(activity: LucaBaseActivity) {
            if (!AppConfig.isLogin()) return
            // The recheck flag is cleared before the request starts, so later calls return here
            // until other code sets it again. A failed request leaves it cleared as well.
            if (!AppConfig.isCopdQuestionDialogShouldRechecking().get()) return
            AppConfig.isCopdQuestionDialogShouldRechecking().set(false)
            HomeRepo.getCopdInitScale(object : RequestSubscriber<CopdInitScaleData>() {
                override fun onSuccess(resp: CopdInitScaleData?) {
                    // A finishing activity can no longer host the dialog, so the response is
                    // dropped.
                    if (activity.isFinishing) return
                    // A null response still shows the dialog, with the default layout texts and a
                    // null url passed to the web view. Committed allowing state loss, so a response
                    // that lands while the activity is stopped shows the dialog on its return.
                    activity.supportFragmentManager.beginTransaction().add(CopdHomeDialog(resp), "CopdHomeDialog").commitAllowingStateLoss()
                }

                // Errors are ignored: no dialog is shown and the recheck flag is not restored.
                override fun onEndError(e: Throwable) {
                }
            })
        }
    }
}
