/*
 * Shows the first screen of the cough usage guide and only moves on to the second step once
 * runtime permissions are held. A tap on confirm runs _next, which checks the microphone first
 * and, only once that is granted, both storage permissions. When all three are held, _nextInternal
 * asks CouphUsageControllerActivity to switch to STEP_SECOND. Each missing permission first gets
 * an explanatory dialog, and only that dialog's confirm button fires the system request; a denial
 * marked never-ask-again opens the system settings instead. The close button finishes the host
 * activity, and a looping Lottie animation plays on the page.
 */
package com.cyvito.kekeapp.module.couphusage.impl

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieDrawable
import com.cyvito.kekeapp.R
import com.cyvito.kekeapp.common.util.LucaNavUtil
import com.cyvito.kekeapp.common.view.Dialogs
import com.cyvito.kekeapp.data.tracker.TrackUtil
import com.cyvito.kekeapp.databinding.FragmentCouphUsageFirstBinding
import com.cyvito.kekeapp.module.couphusage.CouphUsageControllerActivity
import com.cyvito.kekeapp.module.couphusage.ECoupUsageStep
import com.tbruyelle.rxpermissions2.RxPermissions

class ImplCouphUsageFirstFragment : Fragment() {
    /**
     * Assigned in onCreateView, and reading it before that throws, so all view access starts in
     * onActivityCreated.
     */
    lateinit var vbinding : FragmentCouphUsageFirstBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        vbinding = FragmentCouphUsageFirstBinding.inflate(inflater, container, false)
        return vbinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Opens the analytics page span under the class name, and onStop closes it under the same
        // name.
        TrackUtil.onPageStart(this.javaClass.simpleName)

        vbinding.vbtnConfirm.setOnClickListener {
            this._next()
        }
        vbinding.close.setOnClickListener {
            // Finishes the whole host activity, so the guide ends here rather than going back one
            // step.
            requireActivity().finish()
        }
        this.initLottie()
    }

    override fun onStop() {
        super.onStop()
        TrackUtil.onPageEnd(this.javaClass.simpleName)
    }

    /**
     * This is the microphone gate. If RECORD_AUDIO is already granted, it goes straight to the
     * storage gate; otherwise it explains first and requests only after the user agrees. In the
     * result, a grant continues to requestFilePermission, and a plain denial leaves the user on
     * this page so confirm can retry. A denial with never-ask-again opens the system settings, and
     * cancelling just dismisses the dialog. Every shown caller passes this fragment as the
     * argument.
     */
    private fun requestRecordPermission(fragment: ImplCouphUsageFirstFragment) {
        if (RxPermissions(fragment).isGranted(Manifest.permission.RECORD_AUDIO)) {
            requestFilePermission(fragment)
        } else {
            Dialogs.showMessageDialog(
                fragment.requireActivity(),
                R.drawable.ic_record2,
                "授权使用麦克风",
                fragment.getString(R.string.notice_msg_set_record),
                showCancel = true,
                confirmText = "同意并前往设置",
                positiveClick = { dialog, which ->
                    dialog.dismiss()

                    RxPermissions(fragment)
                        .requestEach(Manifest.permission.RECORD_AUDIO)
                        .subscribe { permission ->
                            if (permission.granted) {
                                // `permission.name` is granted.
                                requestFilePermission(fragment)
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                // Denied permission without ask never again
                            } else {
                                // Denied permission with ask never again
                                // Need to go to the settings
                                LucaNavUtil.gotoSetting(fragment.requireActivity())
                            }
                        }
                },
                cancelText = "拒绝",
                negativeClick = { dialog, which ->
                    dialog.dismiss()
                }
            )
        }
    }

    private fun requestFilePermission(fragment: ImplCouphUsageFirstFragment) {
        // Both checks must pass; for example, write granted but read denied still shows the dialog
        // below.
        val isGrantedStorage : Boolean = RxPermissions(fragment).isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val isGrantedRead : Boolean = RxPermissions(fragment).isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
        if (isGrantedStorage && isGrantedRead) {
            // Step Second
            fragment._nextInternal()
        } else {
            val message = "请授权可可管家访问您设备上的照片、媒体内容和文件,以便为您记录咳嗽声音。"
            // The confirm action uses requestEachCombined, so both storage permissions come back
            // as a single result. The next step runs only if both are granted, and settings open
            // only when a denial can no longer be asked again.
            Dialogs.showMessageDialog(fragment.requireActivity()
                , R.drawable.ic_file
                , "授权访问设备储存权限"
                , message
                , showCancel = true
                , confirmText = "同意并前往设置"
                , positiveClick = { dialog, which ->
                    dialog.dismiss()
                    RxPermissions(fragment)
                        .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe { permission ->
                            if (permission.granted) {
                                // Step Second
                                fragment._nextInternal()
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                // Denied permission without ask never again
                            } else {
                                // Denied permission with ask never again
                                LucaNavUtil.gotoSetting(fragment.requireActivity())
                            }
                        }
                }
                , cancelText = "拒绝"
                , negativeClick = { dialog, which ->
                    dialog.dismiss()
                }
            )
        }
    }

    /**
     * This is the only entry into the chain, and storage is reached only through
     * requestRecordPermission, so the microphone is always asked first.
     */
    private fun requestPermissions(fragment: ImplCouphUsageFirstFragment) {
        // Microphone first, then storage
        fragment.requestRecordPermission(fragment)
    }

    fun _next() {
        requestPermissions(this)
    }

    fun _nextInternal() {
        // This is reached only after the microphone and both storage permissions are granted.
        CouphUsageControllerActivity.gotoStep(ECoupUsageStep.STEP_SECOND, this.requireActivity())
    }

    fun _hasMicrophonePermission() : Boolean {
        // Checks the activity directly, without RxPermissions, and is true only for
        // PERMISSION_GRANTED.
        return (this.requireActivity().checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)
    }

    fun _hasStoragePermission() : Boolean {
        // Looks at write access alone; READ_EXTERNAL_STORAGE is not part of this check.
        return (this.requireActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
    }

    /**
     * 初始化动画
     */
    fun initLottie() {
        val vAnimItem = vbinding.vimgIndicator
        // Images referenced by the animation JSON are resolved against this assets folder.
        vAnimItem.imageAssetsFolder = "lottie/images_couph/"
        vAnimItem.setAnimation("lottie/anim_couph_usage_first.json")
        // Loops endlessly for as long as the view is shown.
        vAnimItem.repeatCount = LottieDrawable.INFINITE
        vAnimItem.playAnimation()
    }
}
