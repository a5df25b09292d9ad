package com.cyvito.basesdk.http

/**
 * 接口返回的数据结构 {code, message, data}，由 DataParser 解析
 */
class ApiResult<T>(var code: Int = 0, var message: String? = null, var data: T? = null)
