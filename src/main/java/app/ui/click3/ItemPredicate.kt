package app.ui.click3

import androidx.recyclerview.widget.RecyclerView

/** Says whether a list row takes the taps of the binder registered under the same key (ContextAdapter.predicates). */
fun interface ItemPredicate {
    fun test(holder: RecyclerView.ViewHolder): Boolean
}
