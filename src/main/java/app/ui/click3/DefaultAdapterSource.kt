package app.ui.click3

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/**
 * An [AdapterSource] that keeps the context it was activated with and tells every observer when
 * its rows have changed.
 */
abstract class DefaultAdapterSource : AdapterSource {

    override val observers: MutableList<RecyclerView.AdapterDataObserver> = ArrayList()

    /** The context of the last activation; null until the source is activated. */
    var context: Context? = null
        private set

    override fun activate(context: Context) {
        this.context = context
        notifyChanged()
    }

    override fun removeObserver(observer: RecyclerView.AdapterDataObserver) {
        observers.remove(observer)
    }

    /** Takes [context] as the activation's and refreshes the rows when [notify] is set. */
    fun applyChanges(context: Context, notify: Boolean) {
        this.context = context
        if (notify) notifyChanged()
    }

    /** [applyChanges] under the name the savings goal sheet calls it by. */
    fun refresh(context: Context, notify: Boolean) = applyChanges(context, notify)

    open fun notifyChanged() {
        observers.toList().forEach { it.onChanged() }
    }
}
