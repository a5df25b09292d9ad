/*
 * Binds PaginationBean to InsideLetterBean items, adding nothing of its own.
 */
package com.cyvito.kekeapp.data.model.pagination

import com.cyvito.kekeapp.data.model.InsideLetterBean

class PaginationInsideLetter : PaginationBean<InsideLetterBean>()
