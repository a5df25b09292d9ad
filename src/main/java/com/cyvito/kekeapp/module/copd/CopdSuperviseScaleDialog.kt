/*
 * Shows a full-screen COPD supervision scale prompt, anchored to the bottom, for one supervise
 * event, and leads into a web page tied to that event. The companion tryShow requests the scale
 * for the given sid whenever the user is logged in. It adds the dialog only when the response asks
 * for it, passing the response and the sid as constructor properties. onViewCreated copies the
 * titles and texts into the layout, and the confirm button opens the response url with the event
 * id appended.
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
import com.cyvito.kekeapp.data.model.CopdSuperviseScaleData
import com.cyvito.kekeapp.databinding.DialogCopdSuperviseScaleBinding

/**
 * Both values are read later, in onViewCreated and the confirm click handler, so they must be
 * supplied when the dialog is constructed.
 */
class CopdSuperviseScaleDialog(
    var copdInitScaledata: CopdSuperviseScaleData? = null,
    var supeviseEventId: String? = null
) : DialogFragment() {
    lateinit var binding :DialogCopdSuperviseScaleBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding=DialogCopdSuperviseScaleBinding.inflate(inflater,container,false)
        return binding.root
    }

    /**
     * Same window setup as the home prompt: transparent, without decor padding, screen-sized, with
     * bottom gravity and the pop-up animation.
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
            // Drops rapid repeat taps so only one web page opens.
            if (LucaAppUtil.isFastClick()) return@setOnClickListener
            dismissAllowingStateLoss()
            //在 url 后拼接 eventId，再跳转到对应的网页
            val bundle=Bundle()
            bundle.putString("KEY_SUPERVISE_EVENT_ID",supeviseEventId)
            var presentUrl=copdInitScaledata?.url
            // The event id is joined with an ampersand, so the url is expected to already carry a
            // query. For example, a url ending in ?type=1 with event id 42 becomes
            // ?type=1&eventId=42. A null url stays null.
            presentUrl=if(presentUrl!=null){
                presentUrl+"&eventId="+supeviseEventId
            }else{
                presentUrl
            }
            LucaNavUtil.gotoWebView(requireActivity(), "", presentUrl)

        }
        binding.ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    companion object {
        fun tryShow(activity: LucaBaseActivity, sid: Long) {
            // Unlike the home prompt there is no one-shot flag, so each call with a logged-in user
            // makes a new request.
            if (!AppConfig.isLogin()) return
            HomeRepo.getCopdSuperviseScale(sid,object : RequestSubscriber<CopdSuperviseScaleData>(){
                override fun onSuccess(resp: CopdSuperviseScaleData?) {
                    // Drops the response once the activity is finishing.
                    if (activity.isFinishing) return
                    //判断是否需要弹窗！
                    val needShow= resp?.show?:false
                    if(needShow){
                        // The sid is turned into a string here and later appended verbatim as the
                        // eventId url parameter. Committed allowing state loss, so a response that
                        // lands while the activity is stopped shows the dialog on its return.
                        activity.supportFragmentManager.beginTransaction().add(CopdSuperviseScaleDialog(resp,sid.toString()),"CopdSuperviseScaleDialog").commitAllowingStateLoss()
                    }
                }


                // Request failures are ignored and no dialog appears.
                override fun onEndError(e: Throwable) {

                }

            })
        }
    }
}
