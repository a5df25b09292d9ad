/*
 * Sort option pairing a column name with an ascending flag.
 */
package com.cyvito.kekeapp.data.model.pagination

class SortByBean {
    var asc: Boolean? = null
    var column: String? = null
}
