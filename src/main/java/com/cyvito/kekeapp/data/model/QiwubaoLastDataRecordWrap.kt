/*
 * Wraps a nullable list of date-grouped records as one payload.
 */
package com.cyvito.kekeapp.data.model

data class QiwubaoLastDataRecordWrap(
    var list:List<QiwubaoLastDataRecord>?)
