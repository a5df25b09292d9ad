/*
 * Unwraps a single-object response into its data field. The body is converted to ApiResult using
 * the parser's type arguments. A failed conversion throws with code "-1", and a non-success code
 * throws after notifying BaseAppConfig.callback when the code is 403.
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
open class DataParser<T> : TypeParser<T> {
    protected constructor() : super()

    constructor(type: Type) : super(type)

    @Throws(IOException::class)
    override fun onParse(response: Response): T {
        //获取泛型类型
        val baseEntity = Converter.convertTo<ApiResult<*>>(response, ApiResult::class, *types)
            ?: throw ParseException("-1", "data parse fail", response)

        if (!VerifyCode.isSuccess(baseEntity.code)) {
            //token过期，重新登录
            if(baseEntity.code == VerifyCode.LOGOUT_CODE){
                BaseAppConfig.callback.onLogout()
            }
            throw DataParseException(baseEntity.code.toString(), baseEntity.message, response, baseEntity.data)
        } else {
            // A success code with null data also throws, keeping the success code so that
            // subscribers can treat it as an empty success.
            val data = baseEntity.data
                ?: throw DataParseException(baseEntity.code.toString(), baseEntity.message, response, baseEntity.data)

            return data as T
        }
    }
}
