/*
 * Binds PaginationBean to QiwubaoRecordBean items, adding nothing of its own.
 */
package com.cyvito.kekeapp.data.model.pagination

import com.cyvito.kekeapp.data.model.QiwubaoRecordBean

class PaginationQiwubaoRecord : PaginationBean<QiwubaoRecordBean>()
