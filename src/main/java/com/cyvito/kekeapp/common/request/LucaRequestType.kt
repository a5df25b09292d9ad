package com.cyvito.kekeapp.common.request

/** HTTP methods of [LucaRequestUtil.request]. */
object LucaRequestType {
    const val GET = "GET"
    /**
     * Any other method string gets an empty JSON object as body in request.
     */
    const val POST = "POST"
}
