/*
 * Parser for weather responses, typed to a nullable WeatherInfo, adding no logic of its own.
 */
package com.cyvito.kekeapp.module.home

import com.cyvito.basesdk.http.DataParser
import com.cyvito.kekeapp.data.model.WeatherInfo

class WeatherDataParser : DataParser<WeatherInfo?>()
