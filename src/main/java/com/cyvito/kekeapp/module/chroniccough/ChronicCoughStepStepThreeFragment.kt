/*
 * Collects the patient's real name and sex on the third step of the chronic cough flow and hands
 * them to the hosting ChronicCoughEntryActivity. After onCreateView inflates the binding,
 * initViews sets up several things: back navigation to step two, two sex cards that set
 * selectIndex, and a confirm handler. That handler validates the input, maps the index to a sex
 * code from AppConfig.questionData.sexs, and then calls saveNameGender before commitAll. The
 * bottom action bar is hidden while the soft keyboard is shown.
 */
package com.cyvito.kekeapp.module.chroniccough

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.cyvito.kekeapp.AppConfig
import com.cyvito.kekeapp.R
import com.cyvito.kekeapp.common.base.LucaBaseActivity
import com.cyvito.kekeapp.common.base.MyAppListener
import com.cyvito.kekeapp.common.util.LucaAppUtil
import com.cyvito.kekeapp.common.util.LucaKeyboardUtil
import com.cyvito.kekeapp.data.model.DataItem
import com.cyvito.kekeapp.data.model.LucaStatusEnum
import com.cyvito.kekeapp.databinding.FragmentChronicCoughTabThreeBinding

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

class ChronicCoughStepStepThreeFragment : Fragment(){
    /**
     * Null until a sex card is tapped; 0 is the first card and 1 the second.
     */
    private var selectIndex: Int? = null
    lateinit var binding: FragmentChronicCoughTabThreeBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentChronicCoughTabThreeBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Runs after onCreateView, so binding is set before initViews uses it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViews()
        initData()
    }

    fun initViews() {
        initKeyboard()
        // 初始化各视图控件业务
        binding.myTopBar.setLeftButtonIcon(R.drawable.nav_back)
        binding.myTopBar.listener = object : MyAppListener<Int>() {
            override fun finish(`object`: Int) {
                ChronicCoughEntryActivity.backTo(activity as LucaBaseActivity?, TypeStepChronicCough.typeStepTwo)
            }
        }
        binding.btnPrev.setOnClickListener { ChronicCoughEntryActivity.backTo(activity as LucaBaseActivity?, TypeStepChronicCough.typeStepTwo) }
        binding.btnOk.setOnClickListener {
            val activity= activity as ChronicCoughEntryActivity?
            val realname = binding.vtextRealname.text.toString().trim()
            if (realname.isEmpty()) {
                LucaAppUtil.showToast("请输入您的真实姓名")
                return@setOnClickListener
            }
            // Counts characters of any kind: a 2-character name passes, and an 11-character one is
            // rejected.
            if (realname.length < 2 || realname.length > 10) {
                LucaAppUtil.showToast("姓名需要2至10个汉字")
                return@setOnClickListener
            }
            if (selectIndex == null) {
                LucaAppUtil.showToast("请选择性别")
                return@setOnClickListener
            }
            var currentSex: DataItem? = null
            if (AppConfig.questionData.sexs != null && AppConfig.questionData.sexs!!.size > 1) {
                // Index 0 maps to the male code and any other index to the female code, matching
                // the labels set on textItem01 and textItem02 below.
                val type: String = if ((selectIndex==null) || (selectIndex!! != 0)) {
                    LucaStatusEnum.ESEX_TYPE.TYPE_FEMALE.code
                } else {
                    LucaStatusEnum.ESEX_TYPE.TYPE_MALE.code
                }
                for (item in AppConfig.questionData.sexs!!) {
                    // The first entry with the chosen code wins; with no match, nothing is saved.
                    if (item.code!! == type) {
                        currentSex = item
                        break
                    }
                }
                if (currentSex == null) {
                    LucaAppUtil.showToast("请选择患者性别")
                    return@setOnClickListener
                }
            } else {
                LucaAppUtil.showToast("问卷中的年龄缺失")
                return@setOnClickListener
            }
            // If the fragment has no activity, the safe calls skip both the save and the commit.
            activity?.saveNameGender(realname, currentSex)
            activity?.commitAll()
        }
        binding.vcardItem01.setOnClickListener {
            // The chosen card is fully opaque and the other is dimmed to 30%, showing the current
            // choice.
            binding.vcardItem01.alpha = 1.0f
            binding.vcardItem02.alpha = 0.3f
            selectIndex = 0
        }
        binding.vcardItem02.setOnClickListener {
            binding.vcardItem02.alpha = 1.0f
            binding.vcardItem01.alpha = 0.3f
            selectIndex = 1
        }
        // With fewer than two sex entries, the layout's default label texts remain.
        if (AppConfig.questionData.sexs != null && AppConfig.questionData.sexs!!.size > 1) {
            for (item in AppConfig.questionData.sexs!!) {
                if (item.code!! == LucaStatusEnum.ESEX_TYPE.TYPE_FEMALE.code) {
                    binding.textItem02.text = item.name.toString()
                }
                if (item.code!! == LucaStatusEnum.ESEX_TYPE.TYPE_MALE.code) {
                    binding.textItem01.text = item.name.toString()
                }
            }
        }
    }

    fun initKeyboard() {
        // While the keyboard is up, the bottom bar is hidden; when the keyboard hides, focus is
        // cleared and the bar returns.
        LucaKeyboardUtil.assistActivity(activity, object : LucaKeyboardUtil.OnKeyboardShowListener {
            override fun onKeyboardShow() {
                val v = activity?.currentFocus
                changeBottomActionVisible(false)
            }

            override fun onKeyboardHidden() {
                val v = activity?.currentFocus
                v?.clearFocus()
                changeBottomActionVisible(true)
            }
        })
        // Tapping blank space shows the bar directly rather than waiting for the keyboard
        // callback.
        binding.root.setOnClickListener {
            LucaAppUtil.hideKeyboard(activity)
            changeBottomActionVisible(true)
        } //点击空白区域隐藏键盘.
        binding.scrollViewContent.setOnClickListener { //点击空白区域隐藏键盘.
            LucaAppUtil.hideKeyboard(activity)
            changeBottomActionVisible(true)
        }
    }

    fun changeBottomActionVisible(isVisible: Boolean) {
        if (isVisible) {
            // Showing is deferred by 50 ms on the main thread, while hiding below is immediate.
            Observable.just(1).delay(50, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { binding!!.vcardActionBottomStep3.visibility = View.VISIBLE }
        } else {
            binding.vcardActionBottomStep3.visibility = View.GONE
        }
    }

    fun initData() {}
}
