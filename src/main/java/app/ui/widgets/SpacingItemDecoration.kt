package app.ui.widgets

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import decoration.BaseItemDecoration

class SpacingItemDecoration(context: Context, size: Int?) : BaseItemDecoration(context, false) {

	val size: Int? = size

	override fun getItemSpacing(): Int {
		// A null size falls back to defaultSpacing.
		return size ?: defaultSpacing
	}

	// No spacing after the last item
	override fun shouldDecorate(viewHolder: RecyclerView.ViewHolder, parent: RecyclerView): Boolean {
		val position = viewHolder.bindingAdapterPosition
		val adapter = parent.adapter
		val itemCount = adapter?.itemCount ?: 0
		// Without an adapter, itemCount is 0, so the value is compared with -1.
		return position != itemCount - 1
	}

	override fun hasSpacingBefore(holder: RecyclerView.ViewHolder, parent: RecyclerView, other: RecyclerView.ViewHolder): Boolean {
		// Only a holder at position 0 gets spacing before it. Other is ignored.
		return holder.bindingAdapterPosition == 0
	}

}
