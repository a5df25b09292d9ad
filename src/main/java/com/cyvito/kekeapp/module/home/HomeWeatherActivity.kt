/*
 * Shows a weather detail screen: it starts from a WeatherInfo passed in the intent, then refreshes
 * it from the network and fills a vertical list of WeatherItemBean rows. onCreate must run
 * initView before initData, because initView creates the list and adapter that initData and later
 * updates clear and notify. initData first makes sure AppConfig.sysContent is loaded, since the
 * row descriptions come from it, and then calls updateWeather. updateWeather runs getWeather in
 * lifecycleScope and applies each result on the UI thread to the header texts and the shared
 * weatherList.
 */
package com.cyvito.kekeapp.module.home

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvito.basesdk.http.DataParser
import com.cyvito.basesdk.http.RequestSubscriber
import com.cyvito.kekeapp.AppConfig
import com.cyvito.kekeapp.common.base.LucaBaseActivity
import com.cyvito.kekeapp.common.base.MyAppListener
import com.cyvito.kekeapp.data.api.ApiRepo
import com.cyvito.kekeapp.data.api.RxHttpPluginsInit
import com.cyvito.kekeapp.data.model.WeatherInfo
import com.cyvito.kekeapp.data.model.WeatherItemBean
import com.cyvito.kekeapp.data.tracker.TrackOperationPointer
import com.cyvito.kekeapp.databinding.ActivityHomeWeatherBinding
import com.cyvito.kekeapp.module.city.util.CityWrapper
import com.cyvito.kekeapp.module.home.adapter.HomeWeatherAdapter
import com.tencent.bugly.crashreport.CrashReport
import kotlinx.coroutines.launch
import rxhttp.awaitResult
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

class HomeWeatherActivity : LucaBaseActivity() {

    /**
     * Receives a WeatherInfo from getWeather, or null when no city code is set or the request
     * fails; a single fetch can call it twice.
     */
    fun interface IWeatherCallback {
        fun onCallback(data: WeatherInfo?)
    }

    lateinit var binding: ActivityHomeWeatherBinding

    /**
     * Starts as the value from the intent and is replaced by every result passed to the callback,
     * including null.
     */
    var weatherInfo: WeatherInfo? = null

    lateinit var weatherList: MutableList<WeatherItemBean>
    lateinit var adapter: HomeWeatherAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeWeatherBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        initData()
    }

    override fun initView() {
        super.initView()
        weatherInfo = intent.getSerializableExtra("KEY_WEATHER_INFO") as? WeatherInfo
        binding.myTopBar.apply {
            listener = object : MyAppListener<Int>() {
                override fun finish(obj: Int) {
                    finish()
                }
            }
        }
        initRecyclerView()
    }

    override fun initData() {
        super.initData()
        val newList = ArrayList<WeatherItemBean>()
        // Empties the list before any fetch so that stale rows are not shown; weatherList and
        // adapter must already exist from initRecyclerView.
        weatherList.clear()
        weatherList.addAll(newList)
        adapter.notifyDataSetChanged()
        if (AppConfig.sysContent != null) {
            updateWeather()
        } else {
            ApiRepo.getSysContent(object : RequestSubscriber<String>() {
                override fun onSuccess(resp: String?) {
                    updateWeather()
                }

                override fun onEndError(e: Throwable) {

                }
            })
        }
    }

    private suspend fun getWeather(callback: IWeatherCallback) {
        val code = AppConfig.city?.code ?: ""

        // A cached WeatherInfo is delivered first so the screen fills at once; the network result
        // then arrives as a second callback.
        weatherInfo?.let {
            callback.onCallback(it)
        }
        if (CityWrapper.containsDbCity(code)) {
            try {
                val catchException =
                    IllegalArgumentException("城市ID不存在,HomeActivity::getWeather:$code,from=HomeWeatherActivity")
                CrashReport.postCatchedException(catchException)
            } catch (e: Exception) {
            }
            return
        }
        // An empty code, from a missing city or a city without a code, skips the request and
        // reports null.
        if (code.isEmpty()) {
            callback.onCallback(null)
        } else {
            TrackOperationPointer.trackHomeWeather("HomeWeatherActivity", null, null, code)

            RxHttpPluginsInit.initHttp()
            // 创建GET请求并添加参数
            RxHttp.get("/keke/public/city/weather")
                .add("id", code)
                .toParser<WeatherInfo>(object :
                    DataParser<WeatherInfo>() {})
                .awaitResult { result ->
                    callback.onCallback(result)
                }.exceptionOrNull()?.let {
                    // exceptionOrNull is non-null only on failure, so the callback gets null here;
                    // a success has already gone through the awaitResult block.
                    Log.d("getWeather", it.toString())
                    callback.onCallback(null)
                }
        }
    }


    private fun updateWeather() {

        lifecycleScope.launch {
            getWeather(object : IWeatherCallback {
                override fun onCallback(data: WeatherInfo?) {
                    runOnUiThread {
                        // Results that arrive after the activity starts finishing are dropped, so
                        // views are not touched.
                        if (this@HomeWeatherActivity.isFinishing) {
                            return@runOnUiThread
                        }

                        val weather = data
                        // Null data also overwrites the cached weatherInfo; the header then keeps
                        // its previous text because the block below is skipped.
                        weatherInfo = weather
                        weatherInfo?.let {
                            binding.tvPm2.text = it.pm25 ?: "--"
                            // A null temp shows as "--°C".
                            binding.tvTem.text = "${it.temp ?: "--"}°C"

                            AppConfig.city?.let {
                                // The location label uses the area and falls back to the city
                                // name.
                                val loc = (it.area ?: it.name)
                                binding.tvLoc.text = loc
                            }
                        }

                        // The rows are rebuilt only when sysContent returns a description map for
                        // this illness type, which may be null; otherwise the list keeps its
                        // current rows.
                        val illCode = weatherInfo?.illnessType
                        val weatherDescription =
                            AppConfig.sysContent?.getIllnessWeatherDescription(illCode)
                        weatherDescription?.let { map ->
                            val newList = WeatherItemBean.build(map, weatherInfo)
                            weatherList.clear()
                            weatherList.addAll(newList)
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            })

        }
    }

    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerView.layoutManager = layoutManager
        layoutManager.isSmoothScrollbarEnabled = true
        weatherList = ArrayList()
        adapter = HomeWeatherAdapter(weatherList)
        binding.recyclerView.adapter = adapter
    }

}
