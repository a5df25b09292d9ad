package com.cyvito.kekeapp.common.util

import android.app.Activity
import java.lang.ref.WeakReference

/** The app's open activities, so a flow can close screens it opened earlier. */
class LucaActivityManager private constructor() {

    /**
     * Weak references so a tracked activity can still be garbage-collected after it is destroyed;
     * cleared entries are skipped when finishing.
     */
    private val activities = mutableListOf<WeakReference<Activity>>()

    fun addActivity(activity: Activity) {
        activities.add(WeakReference(activity))
    }

    /** Forgets [activity] (called when it is destroyed). */
    fun finishAcitivity(activity: Activity) {
        // Also drops every entry whose activity has already been collected.
        activities.removeAll { it.get() == null || it.get() === activity }
    }

    /** Finishes every open activity of [cls]. */
    fun finishActivity(cls: Class<out Activity>) {
        // Exact class match, so subclasses of cls are left open; activities already finishing are
        // not finished again.
        activities.mapNotNull { it.get() }.filter { it.javaClass == cls && !it.isFinishing }.forEach { it.finish() }
    }

    companion object {
        /**
         * Renames the property getter on the JVM so it does not clash with getInstance() below.
         */
        @get:JvmName("instanceValue")
        val instance = LucaActivityManager()

        fun getInstance(): LucaActivityManager = instance
    }
}
