/*
 * Decides whether search field edits become queries: text of two or more characters is emitted to
 * the search stream, while shorter text clears the results and restores the hint state on the
 * fragment's views. For example, typing "a" shows the hint, and "ab" is emitted. The superclass
 * filter runs first, so the text is read after filtering.
 */
package se.sollenia.feature.tools.einvoice.search

import android.text.Editable
import android.view.View
import android.widget.EditText
import io.reactivex.FlowableEmitter

class SearchQueryWatcher(private val fragment: SearchEInvoiceProvidersFragment,
                         private val onQueryChanged: FlowableEmitter<String>,
                         editText: EditText) : SearchEInvoiceProvidersFragment.SearchFieldFilter(editText) {

    override fun afterTextChanged(s: Editable) {
        super.afterTextChanged(s)
        val incomingText = editText.text.toString()
        if (incomingText.length > 1) {
            onQueryChanged.onNext(incomingText)
        } else {
            fragment.adapter?.clearResults()
            fragment.binding.recyclerView.visibility = View.GONE
            fragment.binding.emptyStateHint.visibility = View.VISIBLE
            fragment.binding.emptyStateNoHit.visibility = View.GONE
            fragment.binding.emptyStateNoHitSubhead.visibility = View.GONE
            fragment.binding.progressBar.hide()
        }
    }
}
