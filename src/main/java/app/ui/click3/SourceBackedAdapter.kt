/*
 * Adapts an AdapterSource to a RecyclerView adapter. The adapter registers its inner observer with
 * the source, and the observer relays each source change as the matching notify call. The first
 * observer to register activates the source with the adapter's context, and detaching from a
 * RecyclerView removes the observer again. Each registration first runs
 * ViewBindings.checkMainThread.
 */
package app.ui.click3

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import views.ViewBindings

abstract class SourceBackedAdapter< S : AdapterSource, VH : RecyclerView.ViewHolder> : ContextAdapter< VH> {

	@JvmField val source: S

	private val observer: AdapterObserver = AdapterObserver()

	constructor(context: Context, source: DefaultAdapterSource): super(context) {
		this.source = source as S
		ViewBindings.checkMainThread()
		// activate() runs only when no observer was registered before, so a source already
		// observed by another adapter is not activated again.
		val wasEmpty = source.observers.isEmpty()
		source.observers.add(observer)
		if (wasEmpty) {
			source.activate(context)
		}
	}

	@SuppressLint(value = ["Range"])
	final override fun getItemCount(): Int = source?.getCount() ?: 0

	final override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
		super.onAttachedToRecyclerView(recyclerView)
		source?.let {
			ViewBindings.checkMainThread()
			// Same registration as in the constructor, repeated on each attach so the observer is
			// back after an earlier detach removed it.
			val wasEmpty = it.observers.isEmpty()
			it.observers.add(observer)
			if (wasEmpty) {
				it.activate(context)
			}
		}
	}

	final override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
		super.onDetachedFromRecyclerView(recyclerView)
		source?.removeObserver(observer)
	}

	final override fun onViewRecycled(viewHolder: VH) {
		if (source == null) {
			throw IllegalStateException("Adapter has been destroyed")
		}
	}

	/**
	 * Returns the source, or throws IllegalStateException with the destroyed-adapter message when
	 * it is null, as onViewRecycled does.
	 */
	fun getSource(): S = source ?: throw IllegalStateException("Adapter has been destroyed")

	/**
	 * Forwards each source callback to the adapter notification with the same arguments; the
	 * two-argument range change adds a null payload.
	 */
	inner class AdapterObserver() : RecyclerView.AdapterDataObserver() {
		@SuppressLint("NotifyDataSetChanged")
		override fun onChanged() {
			this@SourceBackedAdapter.notifyDataSetChanged()
		}

		override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
			this@SourceBackedAdapter.notifyItemRangeChanged(positionStart, itemCount, null)
		}

		override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
			this@SourceBackedAdapter.notifyItemRangeChanged(positionStart, itemCount, payload)
		}

		override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
			this@SourceBackedAdapter.notifyItemRangeInserted(positionStart, itemCount)
		}

		override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
			this@SourceBackedAdapter.notifyItemRangeRemoved(positionStart, itemCount)
		}

		override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
			this@SourceBackedAdapter.notifyItemMoved(fromPosition, toPosition)
		}
	}
}
