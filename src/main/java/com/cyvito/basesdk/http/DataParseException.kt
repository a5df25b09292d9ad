/*
 * ParseException that also carries the response's data field, which VerifyCode later reads from
 * paramData.
 */
package com.cyvito.basesdk.http

import okhttp3.Response
import rxhttp.wrapper.exception.ParseException

class DataParseException(
    code: String?,
    message: String?,
    response: Response?,
    var paramData: kotlin.Any?
) :
    ParseException(code, message, response)
