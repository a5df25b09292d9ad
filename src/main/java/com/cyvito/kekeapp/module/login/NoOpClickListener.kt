package com.cyvito.kekeapp.module.login

import android.view.View

/**
 * No-op click listener.
 */
class NoOpClickListener : View.OnClickListener {
    /**
     * Used where a click must be consumed without doing anything.
     */
    override fun onClick(v: View?) { /* no-op */ }
}
