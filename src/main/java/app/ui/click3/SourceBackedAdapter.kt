package app.ui.click3

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import views.ViewBindings

/**
 * Shares the source through one observer; a source is activated only when it gains its first
 * observer.
 */
abstract class SourceBackedAdapter< S : AdapterSource, VH : RecyclerView.ViewHolder> : ContextAdapter< VH> {

	@JvmField val source: S

	private val observer: AdapterObserver = AdapterObserver()

	/**
	 * Registers on construction as well as on attach. Activation runs only if no observer was
	 * present beforehand.
	 */
	constructor(context: Context, source: DefaultAdapterSource): super(context) {
		this.source = source as S
		ViewBindings.checkMainThread()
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
		// A source shared by several adapters is activated once, by whichever registers first.
		source?.let {
			ViewBindings.checkMainThread()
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

	fun getSource(): S = source ?: throw IllegalStateException("Adapter has been destroyed")

	/**
	 * Forwards each source callback to the adapter notification with the same arguments; b() adds
	 * a null payload.
	 */
	inner class AdapterObserver() : RecyclerView.g_2() {
		@SuppressLint("NotifyDataSetChanged")
		override fun a() {
			this@SourceBackedAdapter.f()
		}

		override fun b(positionStart: Int, itemCount: Int) {
			this@SourceBackedAdapter.e.d(positionStart, itemCount, null)
		}

		override fun c(positionStart: Int, itemCount: Int, payload: Any?) {
			this@SourceBackedAdapter.h(positionStart, itemCount, payload)
		}

		override fun d(positionStart: Int, itemCount: Int) {
			this@SourceBackedAdapter.i(positionStart, itemCount)
		}

		override fun e(positionStart: Int, itemCount: Int) {
			this@SourceBackedAdapter.g(positionStart, itemCount)
		}

		override fun f(positionStart: Int, itemCount: Int) {
			this@SourceBackedAdapter.j(positionStart, itemCount)
		}
	}
}
