/*
 * Drives the home screen. It shows the saved city's weather and tips, the latest cough monitoring
 * result with a drug count, and a draggable bottom sheet of knowledge content. onCreate binds the
 * views and runs initView, initData and initEvent once; onResume refreshes the user, weather and
 * animated circle each time the screen returns. Network results come back through
 * RequestSubscriber callbacks, a coroutine, or homeMonitorLiveData, which passes the latest
 * monitor result to handleLastMonitor. Login state, the chosen city, the current user and dialogs
 * waiting to show are shared through AppConfig.
 */
package com.cyvito.kekeapp.module.home

import android.Manifest
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jeremyliao.liveeventbus.LiveEventBus
import com.cyvito.basesdk.http.RequestSubscriber
import com.cyvito.basesdk.util.MyAppUtil
import com.cyvito.basesdk.util.SPUtils
import com.cyvito.basesdk.util.ScreenUtils
import com.cyvito.basesdk.util.SpannableStringUtil
import com.cyvito.kekeapp.AppConfig
import com.cyvito.kekeapp.R
import com.cyvito.kekeapp.common.base.LucaBaseActivity
import com.cyvito.kekeapp.common.util.LocationAMapUtil
import com.cyvito.kekeapp.common.util.LucaAppUtil
import com.cyvito.kekeapp.common.util.LucaNavUtil
import com.cyvito.kekeapp.common.view.Dialogs
import com.cyvito.kekeapp.data.api.ApiRepo
import com.cyvito.kekeapp.data.api.HomeRepo
import com.cyvito.kekeapp.data.api.RxHttpPluginsInit
import com.cyvito.kekeapp.data.api.SysContentRepo
import com.cyvito.kekeapp.data.api.UserIsInitRepo
import com.cyvito.kekeapp.data.api.ValueCallback
import com.cyvito.kekeapp.data.model.BottomKnowledge
import com.cyvito.kekeapp.data.model.HomeMonitorResult
import com.cyvito.kekeapp.data.model.WeatherInfo
import com.cyvito.kekeapp.data.tracker.TrackUtil
import com.cyvito.kekeapp.data.upgrade.DialogUpgrade
import com.cyvito.kekeapp.databinding.ActivityHomeBinding
import com.cyvito.kekeapp.databinding.LayoutHomeBottomSheetBinding
import com.cyvito.kekeapp.databinding.LayoutHomeContentBinding
import com.cyvito.kekeapp.event.RefreshUserDataEvent
import com.cyvito.kekeapp.module.alarmsetting.AlarmTaskController
import com.cyvito.kekeapp.module.city.CityPicker
import com.cyvito.kekeapp.module.city.model.LocatedCity
import com.cyvito.kekeapp.module.city.util.CityWrapper
import com.cyvito.kekeapp.module.copd.CopdHomeDialog
import com.cyvito.kekeapp.module.home.adapter.HomeDrugCountViewController
import com.cyvito.kekeapp.module.home.adapter.HomeKnowledgeAdapter
import com.cyvito.kekeapp.module.home.adapter.HomeLearningController
import com.cyvito.kekeapp.module.home.adapter.KnowledgeItemDecoration
import com.cyvito.kekeapp.module.login.LucaTaskUtil
import com.cyvito.kekeapp.module.login.loadUserAvatar
import com.cyvito.kekeapp.module.my.MineActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.bugly.crashreport.CrashReport
import com.yuyashuai.frameanimation.FrameAnimation
import com.yuyashuai.frameanimation.FrameAnimationView
import kotlinx.coroutines.launch
import rxhttp.awaitResult
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toDataParser
import java.io.Serializable

//首页
class HomeActivity : LucaBaseActivity() {

    /**
     * Set only by a successful getWeather call. The weather card and title clicks send it to
     * HomeWeatherActivity, and initWeatherTip reads its illnessType; while it is null those clicks
     * do nothing.
     */
    private var weatherInfo: WeatherInfo? = null
    /**
     * Created in initData and destroyed in onDestroy. beginLocDoNext starts it and attaches the
     * location callback.
     */
    private var amapUtil: LocationAMapUtil? = null
    private lateinit var binding: ActivityHomeBinding

    /*ContentView start*/
    internal lateinit var contentLayout: LayoutHomeContentBinding

    //drug count
    private var homeDrugCountViewController: HomeDrugCountViewController? = null

    /**
     * initImgCircle rebuilds it on every resume, and onPause releases it. onSlide checks it for
     * null because the sheet can move while no circle exists.
     */
    private var imgCircle: FrameAnimationView? = null

    /**
     * Holds the last non-null result shown by handleLastMonitor. A later null result leaves it
     * unchanged.
     */
    internal var lastMonitorResult: HomeMonitorResult? = null
    /*ContentView end*/

    /*Bottom start*/
    private var bottomAdapter: HomeKnowledgeAdapter? = null

    private var bottomRV: RecyclerView? = null

    /**
     * Lazy, so it needs bottomLayout to be assigned first. onCreate assigns it before initView,
     * which is the first code to touch the behaviour.
     */
    private val mBehavior by lazy {
        BottomSheetBehavior.from(bottomLayout.llBottom)
    }
    private lateinit var bottomLayout: LayoutHomeBottomSheetBinding
    /**
     * Records the last settled sheet state, either collapsed or expanded. It lets the expand
     * branch tell a real collapsed-to-expanded change from a repeat, so tracking and the content
     * reload fire once per opening.
     */
    private var bottomStatus = BottomSheetBehavior.STATE_COLLAPSED
    private var learningController: HomeLearningController? = null
    /**
     * Written with postValue from the network callbacks, so any thread may write it. The observer
     * added in initContent is tied to this activity's lifecycle and runs on the main thread.
     */
    private var homeMonitorLiveData = MutableLiveData<HomeMonitorResult>()
    /*Bottom end*/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before the binding is inflated, so the inflated views pick it up.
        setTheme(R.style.DefaultCityPickerTheme)
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        contentLayout = binding.llContent
        bottomLayout = binding.llContentBottomSheet
        // initView, initData and initEvent must run after both bindings are assigned, because the
        // lateinit bindings and the lazy mBehavior depend on them.
        initView()
        initData()
        initEvent()
    }

    override fun onPause() {
        super.onPause()
        // The animation view is released and removed here; onResume builds a new one through
        // initImgCircle.
        imgCircle?.release()
        contentLayout.imgCircleFrame.removeAllViews()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen: the COPD dialog check, pending push messages, the
        // circle animation, the user data, the weather and the upgrade check.
        checkHomeCopdDialog()
        handlePushNotifyOffline()
        initImgCircle()
        loadUserData()
        // The weather fetch is a suspend call, so it runs in a lifecycle-bound coroutine. It only
        // runs when the saved city has a code, and the district (area) is shown in preference to
        // the city name.
        lifecycleScope.launch {
            val city = AppConfig.city
            if (city?.code != null) {
                contentLayout.tvLoc.text = if (city.area != null) city.area else city.name
                getWeather(city.code, "onResume")
            }
        }
        DialogUpgrade.checkUpgrade()

        // The push alias is only bound while a user is logged in.
        if (AppConfig.isLogin()) {
            TrackUtil.setAlias(this, PushAliasCallback())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleanup order: event observers first, then the location client, then the learning
        // controller's timer.
        clearEvent()
        amapUtil?.destroyLocation()
        learningController?.cancelTimer()
    }

    override fun initView() {
        super.initView()
        // initBottomSheet creates bottomAdapter through initBottomRV. It must run before
        // HomeLearningController is built, or the controller would receive a null adapter.
        initBottomSheet()
        initContent()
        //初始化总服药数
        val vcardEmpty = binding.llContent.vcardDrugEmptyCells
        val vcardDrugCells = binding.llContent.vcardDrugCells
        homeDrugCountViewController = HomeDrugCountViewController(vcardEmpty, vcardDrugCells)
        learningController = HomeLearningController(this,contentLayout,bottomLayout,bottomAdapter)
        contentLayout.imgCircleClick.setOnClickListener {
            if(ScreenUtils.isFastClick()){
                return@setOnClickListener
            }
            AlarmTaskController.removeView()
            TrackUtil.trackHomeCircle()
            // The tip card is visible when no monitor result is shown, for example when logged out
            // or after a failed fetch. A tap then starts the monitoring flow. Otherwise a
            // logged-in user goes through the init check to the dashboard, and a logged-out user
            // goes to login.
            if (contentLayout.tvContentTipCard.visibility == View.VISIBLE) {
                LocationForwardHelper.gotoTaskPre(this)
            } else {
                if (AppConfig.isLogin()) {
                    UserIsInitRepo.interceptInit(this, DashboardSubscriber(this))
                } else {
                    LucaNavUtil.gotoLogin(this)
                }
            }
        }
        // Logged-out users are sent to login. Logged-in users open the weather detail, but only
        // once weather has loaded.
        contentLayout.icWeatherCard.setOnClickListener {
            if(ScreenUtils.isFastClick()){
                return@setOnClickListener
            }
            if (!AppConfig.isLogin()) {
                LucaNavUtil.gotoLogin(this)
                return@setOnClickListener
            }
            weatherInfo?.let {
                val itWeather = Intent(this, HomeWeatherActivity::class.java)
                itWeather.putExtra("KEY_WEATHER_INFO",it as Serializable)
                startActivity(itWeather)
            }
        }

        // The title carries the weather tip text, so tapping it opens the same weather detail as
        // the card.
        binding.llContent.tvTitle.setOnClickListener {
            if(ScreenUtils.isFastClick()){
                return@setOnClickListener
            }
            if (!AppConfig.isLogin()){
                LucaNavUtil.gotoLogin(this)
                return@setOnClickListener
            }
            weatherInfo?.let {
                val itWeather = Intent(this, HomeWeatherActivity::class.java)
                itWeather.putExtra("KEY_WEATHER_INFO",it as Serializable)
                startActivity(itWeather)
            }
        }

    }

    override fun initData() {
        super.initData()
        AlarmTaskController.start()
        // Any 401 from RequestSubscriber is routed to UnauthorizedCallback from here on.
        RequestSubscriber.handler401Callback = UnauthorizedCallback()

        // When the "city_auto" flag is false or unset, the saved city's weather is loaded at once
        // rather than waiting for location.
        val isAutoGetLocation = SPUtils.get(this, "city_auto", false) as Boolean
        if (!isAutoGetLocation) {
            val cityInfo = AppConfig.city
            if (cityInfo != null) {
                contentLayout.tvLoc.text = if (cityInfo.area != null) cityInfo.area else cityInfo.name
                lifecycleScope.launch {
                    getWeather(cityInfo.code, "initData")
                }
            }
        }

        amapUtil = LocationAMapUtil()
        // Privacy consent for the AMap SDK is registered before initLocation creates the location
        // client.
        amapUtil?.makeAMapAgreePrivacy(this)//同意高德隐私政策
        amapUtil?.initLocation(this)

        learningController?.initTimer()//底部内容
        // After the hint dialog, cough durations are fixed before any upload. For logged-in users
        // the init check and the upload then run. The same fix also runs once directly below,
        // whatever happens with the dialog.
        LucaTaskUtil.showLastestMonitorHintDialog(this) {
            LucaTaskUtil.fixCoughDurationWithIntervalBeforeUpload()
            if (AppConfig.isLogin()) {
                checkUserInitData()
                LucaTaskUtil.uploadCoughData(applicationContext, "首页最近一次监测的提示框")
            }
        }
        LucaTaskUtil.fixCoughDurationWithIntervalBeforeUpload()

        // A logged-in user's profile is fetched, the init status checked, and cough data uploaded
        // on startup.
        if (AppConfig.isLogin()) {
            UserIsInitRepo.getMe(MapResponseSubscriber())
            checkUserInitData()
            LucaTaskUtil.uploadCoughData(applicationContext, "首页登录后")
        }
    }

    /**
     * Asks the server whether the user has finished setup. A false answer stores isInit=false on
     * the current user and loads the setup questions. A null answer or an error changes nothing.
     */
    private fun checkUserInitData() {
        ApiRepo.checkUserIsInit(object :
            RequestSubscriber<Boolean>() {
            override fun onStart() {
                super.onStart()
            }

            override fun onSuccess(t: Boolean?) {
                if (t != null) {
                    // Uses the non-null assertion on the current user, so this expects a logged-in
                    // user. Both callers check isLogin first.
                    AppConfig.user!!.isInit = t
                    if (!t) {
                        ApiRepo.getQuestionData(UserInitDataSubscriber(this@HomeActivity))
                    }
                }
            }

            override fun onEndError(e: Throwable) {
            }
        })
    }

    /**
     * Wraps the Boolean callback in an ActiveUserSubscriber and passes it to ApiRepo.
     */
    private fun checkUserIsActive(success: (Boolean) -> Unit) {
        ApiRepo.checkUserIsActive(ActiveUserSubscriber(success))
    }

    /**
     * The observers are bound to this activity's lifecycle, so events are only delivered while it
     * is active.
     */
    private fun initEvent() {
        //更新激活显示bottom
        LiveEventBus.get<Any>("ACTIVATE_LOGOUT_EVENT").observe(this) {
            //用户发生变化
            learningController?.forceUpdateBottomIndicatorDisplayed()
        }
        /*监听收到地址收集信息*/
        LiveEventBus.get<Any>("NOTIFY_SHOW_ADDRESS_DIALOG_EVENT").observe(this) {
            // AppConfig.dialogCity holds the single address dialog, so repeated events do not
            // stack dialogs. The dialog only appears when no city has been set.
            if (AppConfig.dialogCity?.isShowing == true) {
                return@observe
            }else if(AppConfig.city==null){
                AppConfig.dialogCity = Dialogs.showMessageDialog(
                    this,
                    null,
                    "请先设置您的区域",
                    "监测前请设置您的区域以便可可管家结合天气情况为您提供健康建议。",
                    false,
                    true,
                    false,
                    null,
                    false,
                    "去设置",
                    { di, _ ->
                        di.dismiss()
                        // The reference is cleared before the picker opens, so a later event can
                        // show the dialog again.
                        AppConfig.dialogCity = null
                        showCityPicker()
                    },
                    null,
                    null,
                    null
                )
            }
        }
    }
    private fun clearEvent(){
        //刷新数据
        LiveEventBus.get(RefreshUserDataEvent::class.java).removeObserver {}
        //sate变化
        LiveEventBus.get<Any>("ACTIVATE_LOGOUT_EVENT").removeObserver {  }
    }

    /**
     * Logged in: shows the avatar, or a placeholder when the URL is null or empty, then fetches
     * the latest monitor result. Logged out: shows the "mine" icon and the tip card and hides the
     * result views. Bottom content is requested in both cases.
     */
    private fun loadUserData(){
        if (AppConfig.isLogin()){
            if(!AppConfig.user!!.avatarUrl.isNullOrEmpty()){
                val url = AppConfig.user!!.avatarUrl!!
                contentLayout.icHead.loadUserAvatar(this,url, R.drawable.ic_head_placehold)
            }else{
                contentLayout.icHead.setImageResource(R.drawable.ic_head_placehold)
            }

            getLastMonitor()
        }else{
            contentLayout.icHead.setImageResource(R.drawable.ic_head_mine)
            contentLayout.clResult.visibility = View.GONE
            contentLayout.tvContentTipCard.visibility = View.VISIBLE
            contentLayout.btnStartMonitor.visibility = View.GONE
        }
        learningController?.requestBottomContent()
    }

    /**
     * Success posts the result, which may be null. Failure posts null. Either way
     * handleLastMonitor decides which card to show.
     */
    private fun getLastMonitor(){
        HomeRepo.getLastMonitor(
            object :
                RequestSubscriber<HomeMonitorResult>(){
                override fun onSuccess(t: HomeMonitorResult?) {
                    homeMonitorLiveData.postValue(t)
                }

                override fun onEndError(e: Throwable) {
                    homeMonitorLiveData.postValue(null)
                }
            }
        )
    }

    /**
     * A non-null result fills the result card, shows it and the start button, and hides the tip
     * card. A null result does the reverse. For example, date 2-1, start 08:00 and end 09:00 give
     * the text "2-1  08:00~09:00", with two spaces before the times.
     */
    @SuppressLint("SetTextI18n")
    private fun handleLastMonitor(homeMonitorResult: HomeMonitorResult?) {

        if (homeMonitorResult != null) {
            lastMonitorResult = homeMonitorResult
            val builder = SpannableStringUtil.create(this)
                .setText("${homeMonitorResult.coughNum}")
                .setTextSize(52)
                .setText("次")
                .build()
            contentLayout.tvResultFrequency.text = builder
            contentLayout.tvResultTime.text = "${homeMonitorResult.monitorDate}  ${homeMonitorResult.startTime}~${homeMonitorResult.endTime}"

            // Null or empty tips clear the text, so an older tip does not stay on screen.
            if (homeMonitorResult.monitorTips.isNullOrEmpty()) {
                contentLayout.tvResultTip1.text = ""
            } else {
                contentLayout.tvResultTip1.text = homeMonitorResult.monitorTips
            }

            // Compared with true, so a null isShow hides the tip and the ring.
            if (true == homeMonitorResult.isShow) {
                contentLayout.tvResultTip1.visibility = View.VISIBLE
                contentLayout.tvResultRing.visibility = View.VISIBLE
            } else {
                contentLayout.tvResultTip1.visibility = View.GONE
                contentLayout.tvResultRing.visibility = View.GONE
            }

            contentLayout.tvContentTipCard.visibility = View.GONE
            contentLayout.clResult.visibility = View.VISIBLE
            binding.llContent.btnStartMonitor.visibility = View.VISIBLE

            // The drug-count controller renders the useDrug value from the same result.
            homeDrugCountViewController?.render(homeMonitorResult.useDrug)
        }else{
            contentLayout.btnStartMonitor.visibility = View.GONE
            contentLayout.tvContentTipCard.visibility = View.VISIBLE
            contentLayout.clResult.visibility = View.GONE
        }
    }

    /**
     * 获取天气
     **/
    internal suspend fun getWeather(id: String, from:String = "default") {
        // The method is a suspend function: it runs an RxHttp GET for the city id and waits for it
        // with awaitResult. When CityWrapper.containsDbCity(id) returns true, it reports a caught
        // exception to Bugly (tagged with id and caller) and returns before any request.
        if (CityWrapper.containsDbCity(id)) {
            try {
                CrashReport.postCatchedException(IllegalArgumentException("城市ID不存在,HomeActivity::getWeather:$id,from=$from"))
            }catch (e:Exception){}
            return
        }
        if (null == id || id == "0") {
            Log.d("getWeather", "getWeather code is zero $id")
            return
        }
        // The HTTP plugins are initialised before the request is built.
        RxHttpPluginsInit.initHttp()
            RxHttp.get("/keke/public/city/weather")
                .add("id",id)
                .toDataParser<WeatherInfo>()
                .awaitResult {
                    // On success: a null pm25 shows "--" and a null temp shows "--°C". The
                    // tipsCode list is copied onto the saved city, which must be non-null here,
                    // before the tip text is chosen from it.
                    weatherInfo = it
                    contentLayout.tvPm2.text = it.pm25?: "--"
                    contentLayout.tvTem.text = (it.temp?:"--") + "°C"
                    AppConfig.city!!.tipsCode = it.tipsCode
                    initWeatherTip()
                }.onFailure {
                    Log.d("getWeather", it.toString())
                }
    }

    /**
     * Picks one tip code at random from the city's tipsCode and shows that code's text from the
     * illness-specific weather map, or an empty string when the map has no entry. Nothing changes
     * unless the system content, the map, the city and a non-empty tipsCode are all present.
     */
    private fun initWeatherTip() {
        val illnessType = weatherInfo?.illnessType
        val tipWeatherMap = AppConfig.sysContent?.getIllnessWeatherTips(illnessType)
        if (null != AppConfig.sysContent &&
            tipWeatherMap != null && AppConfig.city != null &&
            AppConfig.city!!.tipsCode != null &&
            AppConfig.city!!.tipsCode.isNotEmpty()
        ) {
            // The isNotEmpty check above keeps random() from being called on an empty list, which
            // would throw.
            val code = AppConfig.city!!.tipsCode.random()
            contentLayout.tvTitle.text = (tipWeatherMap[code]?:"").toString()
        }
    }


    private fun initContent() {
        //监听刷新最近一次数据-
        homeMonitorLiveData.observe(this, Observer {
            handleLastMonitor(it)
        })

        //开始监测1
        contentLayout.btnContentOpenSupervise.setOnClickListener {
            // The three start buttons share the same fast-click guard, tracking, alarm view
            // removal and navigation to the task pre-step.
            if (LucaAppUtil.isFastClick())
                return@setOnClickListener
            TrackUtil.trackHomeSuperviseStart()
            AlarmTaskController.removeView()
            LocationForwardHelper.gotoTaskPre(this)
        }
        //开始监测2
        contentLayout.btnStartMonitor.setOnClickListener {
            if (LucaAppUtil.isFastClick())
                return@setOnClickListener
            TrackUtil.trackHomeSuperviseStart()
            AlarmTaskController.removeView()
            LocationForwardHelper.gotoTaskPre(this)
        }
        //开始监测3
        contentLayout.btnStartMonitorSmall.setOnClickListener {
            if (LucaAppUtil.isFastClick())
                return@setOnClickListener
            TrackUtil.trackHomeSuperviseStart()
            AlarmTaskController.removeView()
            LocationForwardHelper.gotoTaskPre(this)
        }
        contentLayout.icHead.setOnClickListener {
            if (LucaAppUtil.isFastClick())
                return@setOnClickListener
            startActivity(Intent(this, MineActivity::class.java))
        }
        //切换城市
        contentLayout.icLoc.setOnClickListener {
            showCityPicker()
        }
        contentLayout.tvLoc.setOnClickListener {
            showCityPicker()
        }
        // The arrow and the fresh tip both open the sheet fully. The callback in initBottomSheet
        // then reacts to STATE_EXPANDED.
        contentLayout.icBottomArrow.setOnClickListener {
            mBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        //知识提醒
        binding.llContent.tvFreshTip.setOnClickListener {
            mBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Builds a new looping frame animation from the "circle" asset folder and fills imgCircleFrame
     * with it. The frame is cleared first so resumes never stack views.
     */
    private fun initImgCircle() {
        contentLayout.imgCircleFrame.removeAllViews()
        imgCircle = FrameAnimationView(this)
        imgCircle?.scaleType = FrameAnimation.ScaleType.FIT_XY
        if (imgCircle != null) {
            // The small start button is only visible while the sheet is open. In that case the
            // circle starts fully transparent, matching the alpha onSlide would give, and
            // otherwise fully opaque. A 10 ms animator from a value to the same value sets it.
            if (contentLayout.btnStartMonitorSmall.isVisible) {
                val objectAnimator = ObjectAnimator.ofFloat(imgCircle!!, "alpha", 0f, 0f)
                objectAnimator.duration = 10
                objectAnimator.start()
            } else {
                val objectAnimator = ObjectAnimator.ofFloat(imgCircle!!, "alpha", 1f, 1f)
                objectAnimator.duration = 10
                objectAnimator.start()
            }
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            contentLayout.imgCircleFrame.addView(imgCircle!!, params)
            imgCircle?.repeatMode = FrameAnimation.RepeatMode.INFINITE
            imgCircle?.scaleType = FrameAnimation.ScaleType.FIT_XY
            imgCircle?.playAnimationFromAssets("circle")//启动圈圈
            // Frames advance every 33 ms, about 30 frames per second.
            imgCircle?.setFrameInterval(33)
        }
    }


    /**
     * Opens the city picker. If the city list is not loaded yet, it shows a loading dialog, loads
     * the list, and opens the picker only if cities arrived; otherwise it shows a failure toast.
     */
    fun showCityPicker() {
        val taskCityPicker: () -> Boolean = {
            CityPicker.from(this@HomeActivity)
                .enableAnimation(false)
                .setAnimationStyle(R.style.DefaultCityPickerAnimation)
                .setLocatedCity(null)
                .setOnPickListener(CityPickListener(this@HomeActivity))
                .show()
            //处理选择项
            Handler(Looper.getMainLooper()).post {
                // Posted to the main looper so it runs after show() has been handled. It fills the
                // picker's located-city entry with the saved city's name, code and area.
                val city = AppConfig.city
                if (city != null) {
                    val locatedCity = LocatedCity(city.name, "", city.code.toString())
                    locatedCity.area = city.area
                    // 132: located successfully
                    CityPicker.from(this@HomeActivity)
                        .locateComplete(locatedCity, 132)
                }
            }
        }

        // Stops early if the activity is finishing, so no dialog is shown on a closing screen.
        if (CityWrapper.getAllCities().isEmpty()) {
            if (isFinishing)
                return
            showLoadingDialog()
            // The callback may arrive on another thread. It checks isFinishing before and after
            // moving to the UI thread, and any exception while dismissing or showing is swallowed.
            SysContentRepo.initCityList(object : ValueCallback<Any> {
                override fun <T : Any?> onCompleted(isSuccess: Boolean, value: T) {
                    if (this@HomeActivity.isFinishing) {
                        return
                    }
                    this@HomeActivity.runOnUiThread {
                        if (this@HomeActivity.isFinishing)
                            return@runOnUiThread
                        try {
                            dismissLoadingDialog()
                            if (CityWrapper.getAllCities().isEmpty()) {
                                LucaAppUtil.showToast("查询城市失败，请稍后重试")
                            } else {
                                taskCityPicker.invoke()
                            }
                        } catch (ignore: Exception) {
                        }
                    }
                }
            })
        } else {
            taskCityPicker.invoke()
        }

    }

    private fun initBottomSheet() {
        mBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            // Only the dragging, expanded and collapsed states change anything. The small start
            // button appears once a drag begins and hides again when the sheet collapses.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_HIDDEN -> {
                    }

                    BottomSheetBehavior.STATE_DRAGGING -> {
                        contentLayout.btnStartMonitorSmall.visibility = View.VISIBLE
                    }

                    BottomSheetBehavior.STATE_SETTLING -> {
                    }

                    BottomSheetBehavior.STATE_EXPANDED -> {
                        // Tracking and the content reload fire only when the previous settled
                        // state was collapsed.
                        if (bottomStatus == BottomSheetBehavior.STATE_COLLAPSED) {
                            TrackUtil.trackHomeBottomLearning()
                            learningController?.requestBottomContent()
                        }
                        bottomStatus = newState
                        contentLayout.btnStartMonitorSmall.visibility = View.VISIBLE
                        learningController?.forceUpdateBottomIndicatorDisplayed()
                    }

                    BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                    }

                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        bottomStatus = newState
                        contentLayout.btnStartMonitorSmall.visibility = View.GONE
                    }
                }
            }

            // Fades the main content out and the sheet headers and small button in as the sheet
            // rises. slideOffset runs from 0 when collapsed to 1 when expanded. At 0.25, for
            // example, the content alpha is 0.75 and the small button and headers are at 0.25.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                val alpha = 1 - slideOffset
                contentLayout.tvContentTipCard.alpha = alpha
                contentLayout.clResult.alpha = alpha
                if (imgCircle != null) {
                    imgCircle?.alpha = alpha
                }
                contentLayout.btnStartMonitor.alpha = alpha
                contentLayout.btnStartMonitorSmall.alpha = slideOffset

                contentLayout.tvFreshTip.alpha = alpha
                contentLayout.icBottomArrow.alpha = alpha

                bottomLayout.tvRemindTitle.alpha = slideOffset
                bottomLayout.tvRemindMore.alpha = slideOffset

                bottomLayout.tvKnowledgeTitle.alpha = slideOffset
                bottomLayout.tvKnowledgeMore.alpha = slideOffset
                contentLayout.tvRefreshCircle.alpha = alpha
                contentLayout.iconCircleTip.alpha = alpha
                homeDrugCountViewController?.changeOpacity(slideOffset)
            }
        })

        // The RecyclerView and its adapter are set up before any gesture or layout listeners.
        initBottomRV()
        // 其他控件的点击事件要阻止事件的传递
        bottomLayout.llBottom.setOnClickListener { view: View? -> }

        /*底部弹窗start*/
        val gestureDetector = GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
            // Returning true from onDown makes the detector keep the gesture, so onSingleTapUp is
            // delivered.
            override fun onDown(e: MotionEvent): Boolean {
                return true
            }

            // Both hit tests run on every tap on the top space holder, and either may act on it.
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                isClickedBottomTips(e)
                isClickedSupervise(e)
                return super.onSingleTapUp(e)
            }

            // Compares the tap's raw coordinates with window positions. The horizontal range is
            // the fresh tip's left edge to left plus width. The vertical range runs from the
            // arrow's window y to the tip's y plus its height. A hit expands the sheet.
            fun isClickedBottomTips(e: MotionEvent?): Boolean {
                if (null != e) {
                    val xDown = e.rawX
                    val yDown = e.rawY

                    val x = intArrayOf(0, 0)
                    val y = intArrayOf(0, 0)

                    contentLayout.tvFreshTip.getLocationInWindow(x)
                    contentLayout.icBottomArrow.getLocationInWindow(y)

                    val left = x[0]
                    val right = x[0] + contentLayout.tvFreshTip.width
                    val bottom = x[1] + contentLayout.tvFreshTip.height

                    if (left <= xDown && xDown <= right && y[1] <= yDown && yDown <= bottom) {
                        mBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                        return true
                    }
                }

                return false
            }

            fun isClickedSupervise(e: MotionEvent?): Boolean {

                if (null != e) {
                    val xDown = e.rawX
                    val yDown = e.rawY

                    val x = intArrayOf(0, 0)
                    binding.llContent.btnStartMonitorSmall.getLocationInWindow(x)

                    val left = x[0]
                    val right = x[0] + binding.llContent.btnStartMonitorSmall.width
                    // The vertical range runs from the button's window y to that y plus its height.
                    val bottom = x[1] + binding.llContent.btnStartMonitorSmall.height

                    if (left <= xDown && xDown <= right && x[1] <= yDown && yDown <= bottom) {
                        contentLayout.btnStartMonitorSmall.performClick()
                        return true
                    }
                }

                return false
            }
        })
        // Taps on the transparent strip at the top of the sheet go to the detector, so the tip and
        // the small start button under it still respond.
        bottomLayout.topSpaceHolder.setOnTouchListener { view: View?, event: MotionEvent? ->
            gestureDetector.onTouchEvent(
                event!!
            )
        }
        // Runs once, after the first layout, then removes itself. The sheet's height is capped to
        // the space below the head mask, minus 50dp. For example, with a 2340 px screen, the
        // mask's bottom at 300 and 50dp at 150 px, the height is 1890.
        contentLayout.icHeadMask.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                contentLayout.icHeadMask.removeOnLayoutChangeListener(this)

                val screenHeight = ScreenUtils.getScreenHeight(this@HomeActivity)
                val maxHeight =
                    screenHeight - bottom - MyAppUtil.dip2px(50f)
                bottomLayout.llBottom.layoutParams = bottomLayout.llBottom.layoutParams.apply { height = maxHeight }
            }
        })

        // Runs once after the fresh tip's first layout, then waits 500 ms before setting the
        // sheet's peek height and the top spacer.
        binding.llContent.tvFreshTip.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                contentLayout.tvFreshTip.removeOnLayoutChangeListener(this)

                binding.llContent.tvFreshTip.postDelayed({
                    // viewTop is the tip's height, bottom minus top. space adds 26dp. For example,
                    // a 60 px tip at 3x density gives 60 + 78 = 138; the spacer becomes 138 + 9 =
                    // 147. With a parent 2000 px tall and the tip's bottom at 1800, the peek is
                    // 2000 - 1800 + 138 = 338.
                    val viewTop = bottom - top
                    val space =
                        viewTop + MyAppUtil.dip2px(26f)

                    val parent = v?.parent
                    val parentHeight = if (parent is ViewGroup) parent.measuredHeight else 0
                    // If the parent is not a ViewGroup or has not been measured yet, a fixed 60dp
                    // peek is used instead and the spacer is left as it is.
                    if (parentHeight != 0) {
                        val layoutParams =
                            bottomLayout.topSpaceHolder.layoutParams as ViewGroup.MarginLayoutParams
                        layoutParams.height =
                            space + MyAppUtil.dip2px(3f)
                        bottomLayout.topSpaceHolder.layoutParams = layoutParams
                        mBehavior.isGestureInsetBottomIgnored = true
                        mBehavior.peekHeight =
                            parentHeight - bottom + space
                    } else {
                        val height =  MyAppUtil.dip2px(60f)
                        mBehavior.isGestureInsetBottomIgnored = true
                        mBehavior.peekHeight = height
                    }
                }, 500)
            }
        })
        /*底部弹窗end*/
    }

    /**
     * The horizontal knowledge list opens each item's URL in a web view titled with the item's
     * title.
     */
    private fun initBottomRV() {
        bottomAdapter = HomeKnowledgeAdapter()
        bottomAdapter!!.click = object : HomeKnowledgeAdapter.OnClick {
            override fun itemClick(data: BottomKnowledge) {
                LucaNavUtil.gotoWebView(this@HomeActivity, data.title, data.url)
            }
        }

        val layoutManager = LinearLayoutManager(bottomLayout.rvKnowledge.context, LinearLayoutManager.HORIZONTAL, false)
        bottomLayout.rvKnowledge.layoutManager = layoutManager
        bottomLayout.rvKnowledge.adapter = bottomAdapter
        val decoration = KnowledgeItemDecoration()
        bottomLayout.rvKnowledge.addItemDecoration(decoration)
        bottomRV = bottomLayout.rvKnowledge
    }

    /**
     * Shortcut to beginLoc with no follow-up task.
     */
    fun getLocation(onlyRequestPermission: Boolean = false, onlyShow: Boolean) {
        beginLoc(onlyRequestPermission, onlyShow)
    }

    /**
     * With both fine and coarse location granted, location starts at once. Otherwise an
     * explanation dialog asks first, and only its agree button triggers the system permission
     * request.
     */
    @Suppress("CheckResult")
    fun beginLoc(onlyRequestPermission: Boolean, onlyShow: Boolean, nextTask: Runnable? = null) {
        val rxPermissions = RxPermissions(this)
        val fineGranted = rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
        val coarseGranted = rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
        if (coarseGranted && fineGranted) {
            beginLocDoNext(
                this,
                nextTask,
                onlyShow
            )
        } else {
            Dialogs.showMessageDialog(
                this,
                R.mipmap.ic_location,
                "开启定位服务",
                getString(R.string.notice_msg_permission_location),
                false,
                true,
                false,
                null,
                false,
                "同意并前往设置",
                { di, _ ->
                    di.dismiss()
                    // The combined request emits one result for the pair. Granted starts location.
                    // A denial with "don't ask again" goes to app settings, unless
                    // onlyRequestPermission is set; then nextTask runs, but only when onlyShow is
                    // false. A plain denial does nothing.
                    val rxPermissions2 = RxPermissions(this)
                    rxPermissions2.requestEachCombined(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                        .subscribe { permission ->
                            if (permission.granted) {
                                beginLocDoNext(this, nextTask, onlyShow)
                            } else if (!permission.shouldShowRequestPermissionRationale) {
                                if (!onlyRequestPermission) {
                                    LucaNavUtil.gotoApplicationSettings(this)
                                } else {
                                    if (!onlyShow && nextTask != null) {
                                        nextTask.run()
                                    }
                                }
                            }
                        }
                },
                "拒绝",
                null,
                null,
                null
            )
        }
    }

    /**
     * Starts the AMap client and attaches a callback. The callback either reports the error or
     * turns the coordinates into a city.
     */
    private fun beginLocDoNext(
        activity: HomeActivity,
        listener: Runnable?,
        onlyShow: Boolean
    ) {
        activity.amapUtil?.startLocation()
        activity.amapUtil?.setCallbackListener(callback@{
            val province = it.province
            val city = it.city
            val area = it.district
            val errorCode = it.errorCode
            // Any non-zero error code shows a toast on the UI thread: code 4 shows the
            // network-disconnected string, and any other code shows the SDK's detail text. The
            // listener still runs, so callers can continue after a failed fix.
            if (errorCode != 0) {
                activity.runOnUiThread {
                    if (errorCode == 4) {
                        LucaAppUtil.showToast(activity.resources.getString(R.string.text_network_disconnected))
                    } else {
                        LucaAppUtil.showToast(it.locationDetail)
                    }
                }
                listener?.run()
                return@callback
            }

            // Latitude and longitude go through toString and back to Double before the city
            // lookup. LocatedCitySubscriber receives the province, district, listener and onlyShow
            // flag.
            HomeRepo.getCityByName(it.latitude.toString().toDouble(),it.longitude.toString().toDouble()).subscribe(LocatedCitySubscriber(province,area,activity,onlyShow,listener))

        })
    }
    /*COPD 弹窗判断*/
    private fun checkHomeCopdDialog(){
        // Checked on every resume through CopdHomeDialog.tryShow.
        CopdHomeDialog.tryShow(this)
    }

    /**
     * Pending push payloads are handled only while logged in. A supported paramExtraBean is
     * handled and then cleared from AppConfig, so later resumes do not repeat it;
     * paramPageExtraBean is checked only when that bean is absent or not supported.
     */
    private fun handlePushNotifyOffline(){
        val paramExtraBean = AppConfig.paramExtraBean
        val paramPageExtraBean = AppConfig.paramPageExtraBean
        if (AppConfig.isLogin()){
            if (paramExtraBean!=null&&paramExtraBean.isSupportType()){
                paramExtraBean.handleMessage(this,null)
                AppConfig.paramExtraBean = null
            }else if (paramPageExtraBean!=null){
                paramPageExtraBean.handleMessage(this)
            }
        }
    }
}
