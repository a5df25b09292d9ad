/*
 * Serializable page metadata (total, size, pages, current) wrapping one page's records.
 */
package com.cyvito.basesdk.http

import java.io.Serializable

class DataPager<T>(
     var total: Int = 0,
     var size: Int = 0,
     var pages: Int = 0,
     var current: Int = 0,
     var records: T?
    ):Serializable
