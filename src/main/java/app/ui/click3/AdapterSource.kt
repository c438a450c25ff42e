package app.ui.click3

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/**
 * The rows behind a [SourceBackedAdapter]: it counts them and tells its observers of changes. It
 * is activated when it gains its first observer.
 */
interface AdapterSource {
    val observers: MutableList<RecyclerView.AdapterDataObserver>

    fun getCount(): Int

    fun activate(context: Context)

    fun removeObserver(observer: RecyclerView.AdapterDataObserver)
}
