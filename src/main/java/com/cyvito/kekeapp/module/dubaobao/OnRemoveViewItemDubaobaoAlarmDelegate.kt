/*
 * Callback told which alarm item controller was removed.
 */
package com.cyvito.kekeapp.module.dubaobao

interface OnRemoveViewItemDubaobaoAlarmDelegate {
    fun onRemoved(c: ViewItemDubaobaoAlarmController)
}
