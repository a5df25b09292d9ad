package com.cyvito.basesdk.http

/**
 * 分页接口返回的数据结构 {code, message, data: {total, size, pages, current, records}}，由 DataListParser 解析
 */
class ApiDataListResult<T>(var code: Int = 0, var message: String? = null, var data: DataPager<T>? = null)
