/*
 * Suspending upload and cancel operations, each taking header and parameter maps.
 */
package com.cyvito.coughsdk.functions

interface FunctionUpload {
    suspend fun uploadFile(headers:Map<String,String>, params:Map<String,Any>)
    suspend fun cancelUpload(headers:Map<String,String>, params:Map<String,Any>)
}
