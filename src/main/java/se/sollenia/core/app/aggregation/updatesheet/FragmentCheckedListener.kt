/*
 * Forwards each check change of a compound button to the fragment, which then runs its
 * updateButtonState.
 */
package se.sollenia.core.app.aggregation.updatesheet

import android.widget.CompoundButton

internal class FragmentCheckedListener(private val fragment: UpdateProvidersSheetFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        fragment.updateButtonState()
    }
}
