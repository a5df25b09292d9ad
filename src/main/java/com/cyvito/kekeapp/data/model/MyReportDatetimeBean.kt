/*
 * Holds a single report date as a nullable string.
 */
package com.cyvito.kekeapp.data.model

class MyReportDatetimeBean {
    var reportDate: String? = null
}
