package com.cyvito.kekeapp.module.home.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of the horizontal knowledge cards on the home sheet: 16dp before the first card and after
 * the last, 12dp between cards.
 */
class KnowledgeItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A view being removed has no adapter position and gets no spacing.
        if (position == RecyclerView.NO_POSITION) return
        val density = view.resources.displayMetrics.density
        // The offsets are in dp times density. At density 3 the first card gets 48 px on its left
        // and the others 36 px.
        outRect.left = ((if (position == 0) 16 else 12) * density).toInt()
        // itemCount is the current count, so only the true last card gets the trailing space.
        if (position == state.itemCount - 1) outRect.right = (16 * density).toInt()
    }
}
