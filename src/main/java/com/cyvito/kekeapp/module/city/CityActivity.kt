/*
 * Sets up the city-selection screen: onCreate inflates the view binding, makes its root the
 * content view, then calls initView, which so far only runs the base class version.
 */
package com.cyvito.kekeapp.module.city

import android.os.Bundle
import com.cyvito.kekeapp.common.base.LucaBaseActivity
import com.cyvito.kekeapp.databinding.ActivityCityBinding

/**
 *  城市选择
 */
class CityActivity : LucaBaseActivity() {

    private lateinit var binding: ActivityCityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    override fun initView() {
        super.initView()
    }

}
