package app.ui.click3

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView adapter that keeps its context and an inflater for it. Subclasses create rows
 * with the list itself as the parent and bind them with the position first.
 */
abstract class ContextAdapter<VH : RecyclerView.ViewHolder>(@JvmField val context: Context) : RecyclerView.Adapter<VH>() {

    @JvmField
    val inflater: LayoutInflater = LayoutInflater.from(context)

    abstract fun onCreateViewHolder(parent: RecyclerView, viewType: Int): VH

    abstract fun onBindViewHolder(position: Int, holder: VH)

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        onCreateViewHolder(parent as RecyclerView, viewType)

    final override fun onBindViewHolder(holder: VH, position: Int) = onBindViewHolder(position, holder)
}
