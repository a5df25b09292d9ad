/*
 * Runs the account screen: a header with avatar, name and activation status, a promotion card, and
 * rows that lead to login, reports, medication setup, alarms, settings and web pages. Header
 * refreshes all go through liveDataHeader. onResume, the one-key refresh event and the getMe and
 * getActivateInfo results post to it, and its observer rebinds the views from AppConfig.getUser().
 * Network results come back through RequestSubscriber callbacks and reach the views through
 * LiveData observed with this activity as owner. initEvent must run in onCreate before onResume,
 * because it creates liveDataActivateOperation, which checkActivateMarketOperation posts to.
 */
package com.cyvito.kekeapp.module.my

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.cyvito.basesdk.http.RequestSubscriber
import com.cyvito.kekeapp.AppConfig
import com.cyvito.kekeapp.R
import com.cyvito.kekeapp.common.base.LucaBaseActivity
import com.cyvito.kekeapp.common.util.LucaAppUtil
import com.cyvito.kekeapp.common.util.LucaNavUtil
import com.cyvito.kekeapp.data.api.ApiRepo
import com.cyvito.kekeapp.data.api.HomeRepo
import com.cyvito.kekeapp.data.api.UserIsInitRepo
import com.cyvito.kekeapp.data.model.ActivateChannelItem
import com.cyvito.kekeapp.data.model.LucaStatusEnum
import com.cyvito.kekeapp.data.model.MyReportDatetimeBean
import com.cyvito.kekeapp.data.model.User
import com.cyvito.kekeapp.data.tracker.TrackUtil
import com.cyvito.kekeapp.databinding.ActivityMineBinding
import com.cyvito.kekeapp.event.RefreshUserDataEvent
import com.cyvito.kekeapp.event.RefreshUserDataWhenOnekey
import com.cyvito.kekeapp.module.alarmsetting.AlarmSettingActivity
import com.cyvito.kekeapp.module.chroniccough.ChronicCoughEntryActivity
import com.cyvito.kekeapp.module.chroniccough.TypeStepChronicCough
import com.cyvito.kekeapp.module.login.ActivateCodeActivity
import com.cyvito.kekeapp.module.login.TakePillPlanActivity
import com.cyvito.kekeapp.module.login.load
import com.cyvito.kekeapp.module.login.loadUserAvatar
import com.cyvito.kekeapp.module.my.mydoc.MyDocActivity

/**
 * Overrides LucaBaseActivity.initView and calls super first, so the base setup runs before the
 * click listeners here are attached.
 */
class MineActivity : LucaBaseActivity() {

    private lateinit var binding: ActivityMineBinding
    /**
     * Holds the promotion items from getActivateMarketOperation, where null or an empty list hides
     * the card. It is lateinit and assigned only in initEvent, so reading it before onCreate has
     * run would throw.
     */
    private lateinit var liveDataActivateOperation: MutableLiveData<List<ActivateChannelItem>>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before initView and initEvent run, since both reach views through
        // it.
        binding = ActivityMineBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        initEvent()
    }

    override fun onResume() {
        super.onResume()
        // The end icon on the name appears only when logged in, which matches the name click
        // handler: it opens MyDocActivity only when logged in.
        if (AppConfig.isLogin()) {
            binding.name.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.icon_doc_edit,
                0
            )
        } else {
            binding.name.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                0,
                0
            )
        }
        // Runs on every resume, so a login or logout made on another screen shows up here.
        // loadData fetches fresh user data only for a logged-in user.
        checkActivateMarketOperation()
        postUpdateHeader()
        if (AppConfig.isLogin()) {
            postUpdateHeader()
            loadData()
        }
    }

    override fun initView() {
        super.initView()
        binding.icHead.setOnClickListener {
            // Every handler returns early when isFastClick() reports true, so a tap it flags
            // starts nothing.
            if (LucaAppUtil.isFastClick()) return@setOnClickListener
            // A logged-in tap on the avatar does nothing; only logged-out users are sent to login.
            if (!AppConfig.isLogin()) {
                LucaNavUtil.gotoLogin(this)
            }
        }
        binding.name.setOnClickListener {
            if (LucaAppUtil.isFastClick()) return@setOnClickListener
            if (AppConfig.isLogin()) {
                startActivity(Intent(this, MyDocActivity::class.java))
            }
        }
        binding.close.setOnClickListener {
            finish()
        }
        binding.btnAddCode.setOnClickListener {
            if (LucaAppUtil.isFastClick()) return@setOnClickListener
            if (AppConfig.isLogin()) {
                // interceptInit gates the action. Only a result of exactly true opens
                // ActivateCodeActivity. False, null, or an error caught by the empty onEndError
                // leave the screen unchanged.
                UserIsInitRepo.interceptInit(this, object : RequestSubscriber<Boolean>() {
                    override fun onSuccess(resp: Boolean?) {
                        if (resp == true) {
                            val intent = Intent(this@MineActivity, ActivateCodeActivity::class.java);
                            intent.putExtra("type", 1);
                            startActivity(intent);
                        }
                    }

                    override fun onEndError(e: Throwable) {

                    }
                });

            } else {
                LucaNavUtil.gotoLogin(this)
            }
        }
        binding.llReport.setOnClickListener {
            if (LucaAppUtil.isFastClick()) return@setOnClickListener
            // Tracking fires before the login check, so taps from logged-out users are counted
            // too.
            TrackUtil.trackMineReport()
            if (AppConfig.isLogin()) {

                UserIsInitRepo.interceptInit(this, object : RequestSubscriber<Boolean>() {
                    override fun onSuccess(resp: Boolean?) {
                        if (resp == true) {
                            // A second request fetches the report date once the init check passes.
                            // A null bean passes a null date to gotoDashboard.
                            HomeRepo.getMyReportDatetime(object : RequestSubscriber<MyReportDatetimeBean?>() {
                                override fun onSuccess(respBean: MyReportDatetimeBean?) {
                                    LucaNavUtil.gotoDashboard(this@MineActivity, respBean?.reportDate)
                                }

                                override fun onEndError(e: Throwable) {

                                }
                            })
                        }
                    }

                    override fun onEndError(e: Throwable) {

                    }
                })
            } else {
                LucaNavUtil.gotoLogin(this)
            }
        }
        binding.llQuestion.setOnClickListener {
            if (LucaAppUtil.isFastClick()) return@setOnClickListener
            LucaNavUtil.gotoCommonQuestion(this)
        }
        binding.llMedium.setOnClickListener {
            if (LucaAppUtil.isFastClick()) return@setOnClickListener
            if (AppConfig.isLogin()) {
                UserIsInitRepo.interceptInit(this, object : RequestSubscriber<Boolean>() {
                    override fun onSuccess(resp: Boolean?) {
                        if (resp == true) {
                            val user = AppConfig.getUser();
                            val illnessCode: String? = user?.illnessCode;
                            // Chooses the target by illness code. COPD is matched through getType,
                            // chronic cough by plain string equality with its type, and any other
                            // code, including null, opens TakePillPlanActivity. The COPD path also
                            // ends in TakePillPlanActivity with type 1, via showUrgeDialog.
                            if (LucaStatusEnum.EILLNESS_TYPE.TYPE_COPD.getType(illnessCode)  == LucaStatusEnum.EILLNESS_TYPE.TYPE_COPD) {
                                showUrgeDialog()
                            } else if (LucaStatusEnum.EILLNESS_TYPE.TYPE_CHRONIC_COUGH.type == illnessCode) {
                                ChronicCoughEntryActivity.forward(
                                    this@MineActivity,
                                    TypeStepChronicCough.typeStepAddDrug,
                                    illnessCode,
                                    true
                                );
                            } else {
                                val intent = Intent(this@MineActivity, TakePillPlanActivity::class.java);
                                intent.putExtra("type", 1);
                                startActivity(intent);
                            }

                        }
                    }

                    override fun onEndError(e: Throwable) {

                    }
                });
            } else {
                LucaNavUtil.gotoLogin(this)
            }
        }

        binding.llService.setOnClickListener {
            if (LucaAppUtil.isFastClick()) return@setOnClickListener
            // Title and URL come from fixed text and AppConfig.baseInfo, and no login is required.
            LucaNavUtil.gotoWebView(
                this,
                "服务协议",
                AppConfig.baseInfo.USER_AGREEMENT
            )
        }
        binding.llPrivate.setOnClickListener {
            if (LucaAppUtil.isFastClick()) return@setOnClickListener
            LucaNavUtil.gotoWebView(
                this,
                "隐私政策",
                AppConfig.baseInfo.PRIVACY_AGREEMENT
            )
        }

        binding.llAlarmCard.setOnClickListener {
            if (LucaAppUtil.isFastClick()) return@setOnClickListener
            if (!AppConfig.isLogin()) {
                LucaNavUtil.gotoLogin(this)
            } else {
                startActivity(Intent(this, AlarmSettingActivity::class.java))
            }
        }
        binding.llLinkus.setOnClickListener {
            if (LucaAppUtil.isFastClick()) return@setOnClickListener
            AppConfig.openWXLinkUs(this)
        }
        binding.cardActivateOperation.setOnClickListener {
            if (LucaAppUtil.isFastClick()) return@setOnClickListener
            // Only the first item is used. A type other than TYPE_MP or TYPE_WEB does nothing, and
            // so does a null or empty list.
            val value: List<ActivateChannelItem>? = liveDataActivateOperation.value
            if (value != null && value.size > 0) {
                val item = value[0]
                if (ActivateChannelItem.ItemType.TYPE_MP == item.type) {
                    AppConfig.gotoMiniProgrammer(this, item)
                } else if (ActivateChannelItem.ItemType.TYPE_WEB == item.type) {
                    AppConfig.gotoWebUrl(this, item)
                }

            }
        }
        binding.vimgSetting.setOnClickListener {
            if (LucaAppUtil.isFastClick()) return@setOnClickListener
            if (!AppConfig.isLogin()) {
                LucaNavUtil.gotoLogin(this)
            } else {
                startActivity(Intent(this, ActivitySysSettings::class.java))
            }
        }
    }

    private fun initEvent() {
        // The one-key login refresh event repeats the same refresh onResume does, but only when
        // needRefresh is set and the user is logged in.
        LiveEventBus.get(RefreshUserDataWhenOnekey::class.java).observe(this, Observer {
            if (it.needRefresh && AppConfig.isLogin()) {
                postUpdateHeader()
                loadData()
            }
        })

        liveDataActivateOperation = MutableLiveData();
        liveDataActivateOperation.observe(this, object : Observer<List<ActivateChannelItem>> {
            override fun onChanged(t: List<ActivateChannelItem>?) {
                // A null list counts as size 0 and hides the card. For example, two items whose
                // first has an empty activityImgUrl make the card visible but skip load, so the
                // image keeps whatever it showed before.
                val i = t?.size ?: 0
                if (i > 0) {
                    binding.cardActivateOperation.visibility = View.VISIBLE
                    val url: String = t?.get(0)?.activityImgUrl ?: ""
                    if (url.length > 0) {
                        binding.imgMpLukang.load(binding.imgMpLukang.context, url)
                    }
                } else {
                    binding.cardActivateOperation.visibility = View.GONE
                }
            }
        })


        // The header observer rebinds from AppConfig.getUser(); when no user object is stored it
        // shows the logged-out header instead.
        liveDataHeader!!.observe(this, androidx.lifecycle.Observer {
            bindData(AppConfig.getUser())
        })
        // This event is looked up by string key, and each time it fires while this activity is
        // active it shows the success toast.
        LiveEventBus.get<Any>("NOTIFY_INVITE_QRCODE_SUCCESS").observe(this, Observer<Any> {
            LucaAppUtil.showToast("激活成功")
        })
    }

    private fun clearEvent() {
        LiveEventBus.get(RefreshUserDataEvent::class.java).removeObserver {}
        LiveEventBus.get<Any>("NOTIFY_INVITE_QRCODE_SUCCESS").removeObserver {}
        LiveEventBus.get(RefreshUserDataWhenOnekey::class.java).removeObserver {}
    }

    // Any posted value makes the header rebind from the current user
    private var liveDataHeader = MutableLiveData<Any>()
    private fun postUpdateHeader() {
        // postValue can be called from any thread. Several posts made before the main thread
        // handles them are delivered as one rebind with the latest value.
        liveDataHeader!!.postValue(0)
    }

    private fun loadData() {
        // The header is refreshed even when the map is null, but activation info is fetched only
        // for a non-null result.
        UserIsInitRepo.getMe(object : RequestSubscriber<Map<String, String>?>() {
            override fun onStart() {
                super.onStart()
            }

            override fun onSuccess(t: Map<String, String>?) {
                postUpdateHeader()
                if (t != null) {
                    checkUserActiveInfo()
                }
            }

            override fun onEndError(e: Throwable) {

            }
        })
    }

    private fun checkActivateMarketOperation() {
        if (AppConfig.isLogin()) {
            HomeRepo.getActivateMarketOperation(object :
                RequestSubscriber<List<ActivateChannelItem>?>() {
                override fun onSuccess(resp: List<ActivateChannelItem>?) {
                    // A null response and a failed request both post null, which hides the
                    // promotion card.
                    liveDataActivateOperation.postValue(resp);
                }

                override fun onEndError(e: Throwable) {
                    liveDataActivateOperation.postValue(null);
                }

            }
            );
        } else {
            // A logged-out user gets null at once, so no request is made and the card is hidden.
            liveDataActivateOperation.postValue(null);
        }
    }

    private fun checkUserActiveInfo() {
        ApiRepo.getActivateInfo(object : RequestSubscriber<Map<String, String>>() {
            override fun onStart() {
                super.onStart()
            }

            override fun onSuccess(t: Map<String, String>?) {
                if (t != null) {
                    // The fields are written onto the User that getUser() returns. A header
                    // refresh is posted afterwards so bindData reads them. When getUser() returns
                    // null nothing is written, but the header is still refreshed.
                    val user = AppConfig.getUser();
                    if (user != null) {
                        // A missing surplusTime or isTrial key gives null, while a missing
                        // isActive gives false. toBoolean is true only for "true" in any case, so
                        // "1" becomes false.
                        user!!.surplusTime = t!!["surplusTime"]?.toInt()
                        user!!.endTime = t!!["endTime"]
                        user!!.isTrial = t!!["isTrial"]?.toBoolean()
                        user!!.isActiveSurplusTime = t!!["isActive"]?.toBoolean() ?: false
                    }
                    postUpdateHeader();
                }

            }

            override fun onEndError(e: Throwable) {

            }
        });
    }

    private fun bindData(user: User?) {
        if (AppConfig.isLogin() && user != null) {
            // A null or empty avatarUrl falls back to the placeholder, so the length check guards
            // the non-null assertion on the next line.
            if ((user.avatarUrl?.length ?: 0) > 0) {
                binding.icHead.loadUserAvatar(this, user.avatarUrl!!, R.drawable.ic_head_placehold)
            } else {
                binding.icHead.setImageResource(R.drawable.ic_head_placehold)
            }
            // The real name is shown when present; a null or empty realName falls back to
            // nickName.
            if (user.realName.isNullOrEmpty()) {
                binding.name.text = user.nickName
            } else {
                binding.name.text = user.realName
            }
            // my_description is filled with sleepNum and then coughNum and parsed as HTML, so the
            // resource text can carry markup.
            binding.describe.text = Html.fromHtml( String.format(getString(R.string.my_description), user.sleepNum, user.coughNum),   Html.FROM_HTML_MODE_COMPACT)

            // getText supplies both the status title and an HTML body, and only the body is parsed
            // as HTML.
            val titleAndInfo : Pair<String, String> = user.getText(binding.tvVipTitle.context)
            binding.tvVipTitle.text = titleAndInfo.first
            binding.tvVip.text = Html.fromHtml(titleAndInfo.second,   Html.FROM_HTML_MODE_COMPACT)
        } else {
            // This branch covers both a logged-out state and a logged-in state with no stored
            // user, and shows fixed logged-out text and the default head image.
            binding.name.text = "未登录"
            binding.describe.text = "登录/注册"
            binding.icHead.setImageResource(com.cyvito.kekeapp.R.drawable.ic_head_mine)

            binding.tvVipTitle.text = "激活码"
            binding.tvVip.text = Html.fromHtml("该账号还未激活",  Html.FROM_HTML_MODE_COMPACT)
        }
    }

    /**
     * Starts TakePillPlanActivity with extra type 1, the same intent used by the fallback branch
     * of the llMedium handler.
     */
    fun showUrgeDialog() {
        val intent = Intent(this, TakePillPlanActivity::class.java);
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    override fun onDestroy() {
        super.onDestroy()
        clearEvent()
    }
}
