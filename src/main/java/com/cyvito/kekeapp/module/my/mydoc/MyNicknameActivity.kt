/*
 * Lets the user edit their name. It preloads the name from AppConfig.user, and a TextWatcher keeps
 * the clear icon, the confirm button's state and a 10-character cut in step with each edit. submit
 * sends the name through HomeRepo. On success it writes the name back, notifies through AppConfig
 * and two LiveEventBus posts, and closes 1.5 s later. initView assigns actionRightView before the
 * watcher or the preload can call updateActionTheme, which reads it.
 */
package com.cyvito.kekeapp.module.my.mydoc

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import com.jeremyliao.liveeventbus.LiveEventBus
import com.cyvito.basesdk.http.RequestSubscriber
import com.cyvito.kekeapp.AppConfig
import com.cyvito.kekeapp.R
import com.cyvito.kekeapp.common.base.LucaBaseActivity
import com.cyvito.kekeapp.common.base.MyAppListener
import com.cyvito.kekeapp.common.util.LucaAppUtil
import com.cyvito.kekeapp.data.api.HomeRepo
import com.cyvito.kekeapp.databinding.ActivityMyNicknameBinding
import com.cyvito.kekeapp.event.RefreshUserDataEvent

class MyNicknameActivity : LucaBaseActivity() {

    public lateinit var binding: ActivityMyNicknameBinding
    public lateinit var actionRightView: TextView

    /**
     * Holds the preloaded name so that the watcher pass it fires is not cut. It becomes null once
     * an over-10 edit differs from it, after which every such edit is cut.
     */
    var nicknameOld: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyNicknameBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        initData()
    }

    override fun initView() {
        super.initView()
        binding.myTopBar.updateTitle("修改姓名")
        binding.myTopBar.updateTitleColorWhite()

        val tvRight = binding.myTopBar.findViewById<TextView>(R.id.nav_right_button_textView)
        actionRightView = tvRight
        tvRight.setText("确定")
        tvRight.setTextColor(Color.parseColor("#74E9EB"))
        tvRight.isEnabled = true

        tvRight.setOnClickListener {
            submit()
        }

        binding.myTopBar.listener = object : MyAppListener<Int>() {
            override fun finish(bacType: Int) {
                this@MyNicknameActivity.finish()
            }
        }

        binding.iconClose.setOnClickListener {
            binding.vtextName.setText("")
        }
        binding.vtextName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Runs on every change, including the setText calls from preload, the clear icon and
            // the cut below. The cut's setText re-enters with exactly 10 characters, so it stops
            // there.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (binding.vtextName.length() > 0) {
                    binding.iconClose.setVisibility(View.VISIBLE)
                } else {
                    binding.iconClose.setVisibility(View.INVISIBLE)
                }
                updateActionTheme()

                // Cut the input to 10 characters, except once for the preloaded name
                val s = binding.vtextName.getText().toString()
                if (s.length > 10) {
                    val inputText = s.substring(0, 10)

                    // Example: a preloaded 12-character name equals nicknameOld and stays whole.
                    // Typing a 13th character makes the text differ, so it is cut to its first 10
                    // and nicknameOld is cleared.
                    if (nicknameOld != null) {
                        if (!nicknameOld.equals(s)) {
                            binding.vtextName.setText(inputText)
                            binding.vtextName.setSelection(inputText.length)
                            nicknameOld = null
                        }
                    } else {
                        binding.vtextName.setText(inputText)
                        binding.vtextName.setSelection(inputText.length)
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        val name = AppConfig.user?.realName ?: ""
        // This is set before setText, so the watcher pass that setText fires sees the preloaded
        // name and leaves it uncut.
        nicknameOld = name
        binding.vtextName.setText(name)
        updateActionTheme()
        // The requests below override these focus moves, so focus ends on the name field, for
        // which the keyboard is then forced open.
        if (name.length > 0) {
            binding.myTopBar.requestFocus()
            binding.vtextName.clearFocus()
        }
        binding.vtextNameCard.requestFocus()
        binding.vtextNameCard.isFocusableInTouchMode = true

        val imm: InputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        binding.vtextName.requestFocus()
        imm.showSoftInput(binding.vtextName, InputMethodManager.SHOW_FORCED)
    }

    override fun initData() {
        super.initData()
    }

    /**
     * Enables confirm only for 2 or more characters and switches its text colour to match. The
     * upper limit is left to the watcher's cut and to submit.
     */
    public fun updateActionTheme() {
        val tvRight = actionRightView
        if (binding.vtextName.text.toString().length < 2) {
            tvRight.isEnabled = false
            tvRight.setTextColor(Color.parseColor("#999999"))
        } else {
            tvRight.isEnabled = true
            tvRight.setTextColor(Color.parseColor("#74E9EB"))
        }
    }

    public fun submit() {
        val inputText = binding.vtextName.text.toString()
        // Repeats the 2–10 check because a preloaded name over 10 characters is never cut and can
        // still leave the button enabled.
        if (inputText.length < 2 || inputText.length > 10) {
            LucaAppUtil.showToast("姓名不能超过10个汉字")
            return
        }

        // The button stays disabled while the request runs, so repeated taps cannot send it twice.
        // onEndError or the delayed close enables it again.
        actionRightView.isEnabled = false
        LucaAppUtil.hideKeyboard(this)

        HomeRepo.postMyNickname(inputText, object : RequestSubscriber<Any>() {
            override fun onStart() {
                super.onStart()
                showLoadingDialog()
            }

            override fun onSuccess(t: Any?) {
                dismissLoadingDialog()
                LucaAppUtil.showToast("修改成功")
                // Updates the cached user first, then notifies through AppConfig and two bus
                // events. The string-keyed event carries the new name itself.
                AppConfig.user?.realName = inputText
                AppConfig.notifyUpdateUser()
                LiveEventBus.get<Any>("NICKNAME_CHANGED_EVENT").post(inputText)
                LiveEventBus.get(RefreshUserDataEvent::class.java)
                    .post(RefreshUserDataEvent())
                // The button stays disabled during the 1500 ms before closing, so no second
                // request can start.
                binding.root.postDelayed({
                    actionRightView.isEnabled = true
                    finish()
                }, 1500)
            }

            // On failure only the loading dialog and the button are restored, and the typed name
            // stays for a retry.
            override fun onEndError(e: Throwable) {
                dismissLoadingDialog()
                actionRightView.isEnabled = true
            }
        })
    }
}
