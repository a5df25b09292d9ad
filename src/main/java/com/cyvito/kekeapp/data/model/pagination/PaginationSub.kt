/*
 * Binds PaginationBean to untyped Any items, adding nothing else.
 */
package com.cyvito.kekeapp.data.model.pagination

class PaginationSub : PaginationBean<Any>()
