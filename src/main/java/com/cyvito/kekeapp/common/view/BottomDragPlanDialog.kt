/*
 * Shows a full-screen dialog anchored to the bottom whose play button creates a VideoView on
 * demand inside the video card and streams the URL from AppConfig. show() inflates the binding and
 * builds the AlertDialog, storing both in fields that initVideoListeners() and dismiss() read
 * later. initVideoListeners() must run after the VideoView is created, because it attaches
 * handlers to whatever videoView holds at that moment. Touching the video, a playback error,
 * completion, and the close or confirm button all remove the VideoView and bring back the cover
 * and play button, and an error also shows a toast.
 */
package com.cyvito.kekeapp.common.view

import android.app.Activity
import android.app.AlertDialog
import android.media.MediaPlayer
import android.net.Uri
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.VideoView

import com.cyvito.basesdk.util.ScreenUtils
import com.cyvito.kekeapp.AppConfig
import com.cyvito.kekeapp.common.util.LucaAppUtil
import com.cyvito.kekeapp.databinding.DialogBottomDrugPlanBinding

/**
 * 用药计划视频弹窗
 */
class BottomDragPlanDialog {
    var alert: AlertDialog? = null
    var binding: DialogBottomDrugPlanBinding? = null
    /**
     * Holds the most recent VideoView; each play tap replaces it with a new instance.
     */
    var videoView: VideoView? = null

    fun show(activity: Activity) {
        val binding = DialogBottomDrugPlanBinding.inflate(activity.layoutInflater)
        val dialog = AlertDialog.Builder(activity)
            .setView(binding.root)
            .create()
        this.binding = binding
        alert = dialog
        // requestFeature has to be called before the dialog's content is added, which happens
        // inside dialog.show(), so it comes before that call.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)
        //显示
        dialog.show()
        //这里设置对话框宽度
        val attributes = dialog.window?.attributes
        attributes?.width = ScreenUtils.getScreenWidth(activity)
        attributes?.height = ScreenUtils.getScreenHeight(activity)
        attributes?.horizontalMargin = 0f
        attributes?.verticalMargin = 0f
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        // The edited attributes only take effect once they are assigned back to the window.
        dialog.window?.attributes = attributes
        dialog.window?.setGravity(Gravity.BOTTOM)

        // this.dismiss() only resets the video card and leaves the dialog open, so the AlertDialog
        // is closed separately.
        binding.ivClose.setOnClickListener {
            this.dismiss()
            dialog.dismiss()
        }
        binding.btnConfirm.setOnClickListener {
            this.dismiss()
            dialog.dismiss()
        }
        // Nothing happens when AppConfig.playUrlDragPlan is null.
        binding.vbtnPlay.setOnClickListener {
            val path = AppConfig.playUrlDragPlan
            if (path != null) {
                videoView = VideoView(activity)
                val flp = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
                )
                flp.gravity = Gravity.CENTER
                // Each tap adds a new VideoView that fills the card; the touch handler and
                // dismiss() remove it with removeAllViews.
                binding.videoViewCard.addView(videoView, flp)
                // Places the video's surface above the window that contains it, so the video shows
                // over the transparent dialog background.
                videoView?.setZOrderOnTop(true)
                videoView?.setBackgroundResource(android.R.color.transparent)
                videoView?.setVideoURI(Uri.parse(path))
                binding.videoCover.visibility = View.GONE
                binding.vbtnPlay.visibility = View.GONE
                binding.vloadingView.visibility = View.VISIBLE
                // Listeners are attached before start() so that preparation and errors during
                // startup are caught.
                initVideoListeners()
                binding.root.requestLayout()
                //开始播放
                videoView?.start()
            }
        }
    }

    private fun initVideoListeners() {
        // 点击视频停止播放
        videoView?.setOnTouchListener { _, event ->
            if (event?.action == MotionEvent.ACTION_DOWN) {
                if (videoView?.canPause() == true) {
                    videoView?.pause()
                }
                // A touch-down on the video pauses it and removes it from the card, and returning
                // true consumes the gesture. The loading view's visibility is left as it was.
                binding?.videoViewCard?.removeAllViews()
                binding?.vbtnPlay?.visibility = View.VISIBLE
                binding?.videoCover?.visibility = View.VISIBLE
                binding?.root?.requestLayout()
                return@setOnTouchListener true
            }
            return@setOnTouchListener false
        }
        // 播放异常
        videoView?.setOnErrorListener { _, _, _ ->
            binding?.root?.post {
                dismiss()
                LucaAppUtil.showToast("视频播放异常")
            }
            return@setOnErrorListener true
        }
        // 设置准备播放的监听
        videoView?.setOnPreparedListener {
            binding?.root?.post {
                binding?.vloadingView?.visibility = View.GONE
            }
        }
        // 设置播放完成监听
        videoView?.setOnCompletionListener {
            binding?.root?.post {
                dismiss()
            }
        }
        // 设置状态变化监听
        videoView?.setOnInfoListener { mp, what, _ ->
            when (what) {
                // The loading indicator follows buffering. When buffering ends it is hidden only
                // if the player is playing, so it stays visible while paused.
                MediaPlayer.MEDIA_INFO_BUFFERING_START -> { //开始缓冲
                    binding?.vloadingView?.visibility = View.VISIBLE
                }

                MediaPlayer.MEDIA_INFO_BUFFERING_END -> {//结束缓冲
                    if (mp?.isPlaying == true) binding?.vloadingView?.visibility = View.GONE
                }
            }
            return@setOnInfoListener true
        }
    }

    /**
     * Resets the card to its initial state without closing the AlertDialog; it does nothing if
     * show() was never called, because binding is still null.
     */
    fun dismiss() {
        binding?.let {
            if (videoView?.canPause() == true) {
                videoView?.pause()
            }
            it.videoViewCard?.removeAllViews()
            it.vbtnPlay?.visibility = View.VISIBLE
            it.videoCover?.visibility = View.VISIBLE
            it.vloadingView?.visibility = View.GONE
        }
    }
}
