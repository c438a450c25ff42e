package app.ui.click3

import android.content.Context

/**
 * An [AdapterSource] that holds its rows in a list: each refresh empties the list, lets the
 * subclass fill it for the activation's context, and then tells the observers.
 */
abstract class ListSource<T> : DefaultAdapterSource() {

    private val list = ArrayList<T>()

    /** Adds this source's rows to [itemList], which is empty when called. */
    abstract fun populateItems(context: Context, itemList: ArrayList<T>)

    override fun getCount(): Int = list.size

    fun getItem(position: Int): T = list[position]

    override fun notifyChanged() {
        list.clear()
        context?.let { populateItems(it, list) }
        super.notifyChanged()
    }
}
