/*
 * Shows the user's profile, with the avatar and display name, and lets the avatar be replaced.
 * Tapping the avatar opens a picker dialog whose two actions start either the camera or a
 * single-image gallery, both with cropping. The first result's cropped file is uploaded. On
 * success, the returned URL is written onto the cached user, AppConfig is notified, and the avatar
 * view is reloaded. The name starts as the cached user's realName and is replaced by any
 * NICKNAME_CHANGED_EVENT string delivered while this activity's lifecycle allows.
 */
package com.cyvito.kekeapp.module.my.mydoc

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import com.jeremyliao.liveeventbus.LiveEventBus
import com.cyvito.basesdk.http.RequestSubscriber
import com.cyvito.kekeapp.AppConfig
import com.cyvito.kekeapp.R
import com.cyvito.kekeapp.common.base.LucaBaseActivity
import com.cyvito.kekeapp.common.base.MyAppListener
import com.cyvito.kekeapp.common.pictureselector.GlideEngine
import com.cyvito.kekeapp.common.pictureselector.ImageCropEngine
import com.cyvito.kekeapp.common.util.LucaAppUtil
import com.cyvito.kekeapp.common.view.PhotoPickerDialog
import com.cyvito.kekeapp.data.api.HomeRepo
import com.cyvito.kekeapp.databinding.ActivityMyDocBinding
import com.cyvito.kekeapp.module.login.loadUserAvatar
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.style.BottomNavBarStyle
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.SelectMainStyle
import com.luck.picture.lib.style.TitleBarStyle
import java.io.File

/**
 * 个人信息
 */
class MyDocActivity : LucaBaseActivity() {
    lateinit var binding: ActivityMyDocBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyDocBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        LiveEventBus.get<Any>("NICKNAME_CHANGED_EVENT").removeObserver {

        }
    }

    override fun initView() {
        super.initView()
        SelectorProviders.getInstance().selectorConfig

        binding.myTopBar.updateTitle("个人信息")
        binding.myTopBar.updateTitleColorWhite()
        binding.myTopBar.listener = object :MyAppListener<Int>(){
            override fun finish(obj: Int) {
                finish()
            }
        }

        binding.icHead.setOnClickListener {
            if (LucaAppUtil.isFastClick()) return@setOnClickListener
            showPickerDialog()
        }

        binding.vtextNameCard.setOnClickListener {
            if (LucaAppUtil.isFastClick()) return@setOnClickListener
            // Nickname editing happens in another screen. This screen learns of a new name only
            // through the NICKNAME_CHANGED_EVENT observer in initData, not through an activity
            // result.
            startActivity(Intent(this,MyNicknameActivity::class.java))
        }

    }

    override fun initData() {
        super.initData()

        loadUserAvatar()

        // The observer is bound to this activity's lifecycle, so name updates are delivered only
        // while the screen is active.
        LiveEventBus.get("NICKNAME_CHANGED_EVENT", String::class.java).observe(this) { nickname ->
            binding.vtextName.text = nickname
        }

        val user = AppConfig.getUser()
        // A missing user or realName shows an empty name rather than the text null.
        val realName = user?.realName ?: ""
        binding.vtextName.text = "$realName"
    }

    fun showPickerDialog() {
        // Both the camera branch and the gallery branch are restricted to images.
        val selectMode = SelectMimeType.ofImage()
        val dialog = PhotoPickerDialog()
        dialog.showPickerPopDialog(this,{ dialog, which ->
            dialog?.dismiss()
            // This is the camera branch. A crop engine is set here, as on the gallery branch,
            // because uploadFile reads the cropped path of the result.
            PictureSelector.create(this)
                .openCamera(selectMode)
                .isCameraRotateImage(true)
                .setCropEngine(ImageCropEngine())
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: ArrayList<LocalMedia>?) {
                        // Only the first item is uploaded, and a null or empty list does nothing.
                        result?.let {size->
                            if (size.size > 0) uploadFile(size[0])
                        }
                    }

                    // Cancelling leaves the current avatar untouched.
                    override fun onCancel() {

                    }
                })
        },{ dialog, which ->
            dialog?.dismiss()
            // This is the gallery branch. It allows a single selection with at most one item,
            // shows no preview, time axis or camera tile, and uses the dark theme from buildTheme.
            PictureSelector.create(this)
                .openGallery(selectMode)
                .isDisplayCamera(false)
                .setSelectionMode(SelectModeConfig.SINGLE)
                .setMaxSelectNum(1)
                .isPreviewImage(false)
                .isPreviewFullScreenMode(false)
                .isDisplayTimeAxis(false)
                .isCameraRotateImage(true)
                .isDirectReturnSingle(false)
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCropEngine(ImageCropEngine())
                .setSelectorUIStyle(buildTheme())
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: ArrayList<LocalMedia>?) {
                        result?.let {size->
                            if (size.size > 0) uploadFile(size[0])
                        }
                    }

                    override fun onCancel() {

                    }
                })
        })
    }

    /**
     * The upload file is built from the crop output path. The loading dialog is opened in onStart
     * and closed on both success and error.
     */
    internal fun uploadFile(media: LocalMedia) {
        val file = File(media.cutPath)
        HomeRepo.postMyAvatar(file,object :RequestSubscriber<Any>(){
            override fun onStart() {
                super.onStart()
                showLoadingDialog()
            }
            override fun onSuccess(resp: Any?) {
                dismissLoadingDialog()
                // The response is taken as the new avatar URL through toString, and a null
                // response leaves both the user and the view unchanged.
                val url = resp?.toString()
                url?.let {
                    val user = AppConfig.getUser()
                    user?.avatarUrl = it
                    // The cached user object is changed in place, and then
                    // AppConfig.notifyUpdateUser runs before this screen reloads its own avatar
                    // view.
                    AppConfig.notifyUpdateUser()
                    loadUserAvatar()
                }
            }
            // On failure only the loading dialog is closed, and the previous avatar stays.
            override fun onEndError(e: Throwable) {
                dismissLoadingDialog()
            }
        })
    }

    /**
     * A null or empty URL falls back to the default head drawable, which is also passed along when
     * loading a real URL.
     */
    private fun loadUserAvatar() {
        val user = AppConfig.getUser()
        val avatar = user?.avatarUrl
        if (avatar != null && avatar.isNotEmpty()) {
            binding.icHead.loadUserAvatar(this,avatar,R.drawable.ic_head_mine)
        } else {
            binding.icHead.setImageResource(R.drawable.ic_head_mine)
        }
    }


    /**
     * 自定义相册主题
     *
     */

    private fun buildTheme(): PictureSelectorStyle {
        // This starts from the selector's global style if one is set, and otherwise from a fresh
        // default. It then replaces that style's title bar, bottom bar and main list styles, so a
        // global style object is modified directly.
        val selectorStyle: PictureSelectorStyle = SelectorProviders.getInstance().selectorConfig.selectorStyle ?: PictureSelectorStyle()
        // 标题栏样式 ==============================================================================
        val titleBarStyle = TitleBarStyle()
        titleBarStyle.setHideCancelButton(true)
        titleBarStyle.setAlbumTitleRelativeLeft(true)
        titleBarStyle.setTitleBackgroundColor(Color.parseColor("#000000"))

        // 底部导航栏样式 ==============================================================================
        val bottomNavBarStyle = BottomNavBarStyle()
        bottomNavBarStyle.setBottomPreviewNormalTextColor(Color.WHITE)
        bottomNavBarStyle.setBottomPreviewSelectTextColor(Color.WHITE)
        bottomNavBarStyle.setBottomNarBarBackgroundColor(Color.parseColor("#000000"))
        bottomNavBarStyle.setBottomEditorTextColor(Color.parseColor("#FFFFFF"))
        bottomNavBarStyle.setBottomOriginalTextColor(Color.parseColor("#FFFFFF"))
        bottomNavBarStyle.setBottomSelectNumTextColor(0)
        bottomNavBarStyle.setBottomSelectNumResources(R.drawable.bg_bottom_num_select)
        bottomNavBarStyle.setBottomPreviewNarBarBackgroundColor(Color.parseColor("#000000"))

        // 主列表样式 =================================================================================
        val selectMainStyle = SelectMainStyle()
        selectMainStyle.setStatusBarColor(Color.parseColor("#000000"))
        selectMainStyle.setSelectNumberStyle(false)
        selectMainStyle.setPreviewSelectNumberStyle(false)
        selectMainStyle.setMainListBackgroundColor(Color.parseColor("#FFFFFF"))
        selectMainStyle.setSelectNormalTextColor(Color.parseColor("#FFFFFF"))
        selectMainStyle.setSelectTextColor(Color.parseColor("#FFFFFF"))
        // The confirm button text comes from the ps_completed string resource.
        selectMainStyle.setSelectText(getString(R.string.ps_completed))

        selectorStyle.setTitleBarStyle(titleBarStyle)
        selectorStyle.setBottomBarStyle(bottomNavBarStyle)
        selectorStyle.setSelectMainStyle(selectMainStyle)
        return selectorStyle
    }

}
