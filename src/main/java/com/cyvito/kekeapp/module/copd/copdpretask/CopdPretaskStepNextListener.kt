/*
 * Callback the step fragments implement; those shown advance whatever the index.
 */
package com.cyvito.kekeapp.module.copd.copdpretask

interface CopdPretaskStepNextListener {
    fun onNext(index: Int)
}
