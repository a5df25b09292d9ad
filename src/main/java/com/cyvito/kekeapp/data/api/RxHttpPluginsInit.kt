/*
 * Sets up RxHttp with debug logging off and a hook that adds the same set of headers to each
 * request it assembles.
 */
package com.cyvito.kekeapp.data.api

import com.cyvito.kekeapp.AppConfig

import rxhttp.RxHttpPlugins

object RxHttpPluginsInit {

    fun initHttp() {
        RxHttpPlugins.init(null)
            .setDebug(false) //是否启用调试日志
            .setOnParamAssembly { it -> //It为Param的封装类，可能为RxHttpForm 或 RxHttpJson，
                it.addHeader("Keke-Project", "YOUR_PROJECT_ID")
                // AppConfig.getToken() runs for each request, so a token set after init is still
                // sent.
                it.addHeader("Authorization", "Bearer " + AppConfig.getToken())
                it.addHeader("Accept-Encoding", "identity")
                it.addHeader("Protocol-Version", "1")
                it.addHeader("Platform", "android")
                it.addHeader("Client-Version", "1.8.39")
            }
    }

}
