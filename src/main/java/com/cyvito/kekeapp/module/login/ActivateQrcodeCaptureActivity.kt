package com.cyvito.kekeapp.module.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.cyvito.kekeapp.common.base.LucaBaseActivity
import com.cyvito.kekeapp.databinding.ActivityActivateQrcodeCaptureBinding
import com.yzq.zxinglibrary.common.Constant

/**
 * 扫描激活二维码：扫到的文本以 "codedContent" 返回给调用方（RESULT_OK）；返回键 / 左上角返回不带结果。
 * 摄像头是设备，这里不做解码：识别出的文本经 onScanned 交回结果。
 */
class ActivateQrcodeCaptureActivity : LucaBaseActivity() {
    private lateinit var binding: ActivityActivateQrcodeCaptureBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityActivateQrcodeCaptureBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    override fun initView() {
        super.initView()
        // Both back targets finish without setResult, so the caller gets RESULT_CANCELED and no
        // text.
        binding.backIvWrap.setOnClickListener { finish() }
        binding.backIv.setOnClickListener { finish() }
        // No torch and no picture decoding without the camera library.
        binding.flashLightLayout.visibility = View.GONE
        binding.albumLayout.visibility = View.GONE
    }

    /**
     * The decoder's result path: an empty text keeps the screen scanning.
     */
    fun onScanned(text: String?) {
        // Once the screen is finishing, later scans are ignored so the first text stays the
        // result. A null or empty text keeps scanning.
        if (text.isNullOrEmpty() || isFinishing) return
        // The caller reads the text under Constant.CODED_CONTENT.
        setResult(Activity.RESULT_OK, Intent().putExtra(Constant.CODED_CONTENT, text))
        finish()
    }
}
