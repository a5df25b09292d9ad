/*
 * Holds an optional timestamp and shake state, both as nullable Longs.
 */
package com.cyvito.kekeapp.data.model

data class QiwubaoMetadata(var timeStamp:Long? = null,var shakeState:Long? = null)
