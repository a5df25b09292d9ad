package com.cyvito.kekeapp.data.model.pagination

/**
 * One page of a paged list: {"records":[…],"total":n,"current":n,"pages":n}; current
 * starts at 1.
 */
open class PaginationBean<T> {
    var records: List<T>? = null
    /**
     * Counts stay 0 when absent from the answer; records stays null, not empty.
     */
    var total: Int = 0
    var current: Int = 0
    var pages: Int = 0
}
