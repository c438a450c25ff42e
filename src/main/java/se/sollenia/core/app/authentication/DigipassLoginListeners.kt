package se.sollenia.core.app.authentication

import android.text.Editable
import android.widget.CompoundButton
import se.sollenia.core.app.ui.SimpleTextWatcher

/** Keeps whether the personal ID number is remembered as the login's switch says. */
internal class RememberPsnCheckListener(private val fragment: DigipassLoginFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        fragment.preferences.setCachePsnEnabled(isChecked)
    }
}

/** Enables the login button as the response code is typed. */
internal class DigipassInputWatcher(private val fragment: DigipassLoginFragment) : SimpleTextWatcher() {
    override fun afterTextChanged(editable: Editable) {
        DigipassLoginFragment.updateLoginButtonState(fragment)
    }
}
