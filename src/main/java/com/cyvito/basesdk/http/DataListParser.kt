/*
 * Parses a paged response down to just its records. The body is converted to ApiDataListResult
 * using the parser's type arguments. A bad code or a missing pager throws, and a 403 code first
 * notifies BaseAppConfig.callback.
 */
package com.cyvito.basesdk.http

import com.cyvito.basesdk.BaseAppConfig
import java.io.IOException
import java.lang.reflect.Type
import okhttp3.Response
import rxhttp.wrapper.exception.ParseException
import rxhttp.wrapper.parse.TypeParser
import rxhttp.wrapper.utils.Converter

/**
 * 数据基类
 */
open class DataListParser<T> : TypeParser<T> {
    protected constructor() : super()

    constructor(type: Type) : super(type)

    @Throws(IOException::class)
    override fun onParse(response: Response): T {
        //获取泛型类型
        val baseEntity = Converter.convertTo<ApiDataListResult<*>>(response, ApiDataListResult::class, *types)
            ?: throw ParseException("-1", "data parse fail", response)

        val dataPager = baseEntity.data

        // Code 200 with null records still throws, keeping code "200", which RequestSubscriber
        // turns into onSuccess(null).
        if (!VerifyCode.isSuccess(baseEntity.code) || null == dataPager  || null == dataPager.records) {
          //token过期，重新登录
          if(baseEntity.code == VerifyCode.LOGOUT_CODE){
              BaseAppConfig.callback.onLogout()
          }
            throw DataParseException(baseEntity.code.toString(), baseEntity.message, response, baseEntity.data)
        }

        return dataPager.records as T
    }
}
