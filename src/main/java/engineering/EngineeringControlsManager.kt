package engineering

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import se.sollenia.core.app.authentication.loginsheet.LoginSheetPresenterContract
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.ungdom.R

/**
 * The login sheet's engineering controls: a test user id (prefilled from the engineering
 * setting) that BankID logs in as. Each change of the id goes to [onUserIdChanged]; Go logs the
 * user in with a dummy login and closes the sheet; the clear button empties the id.
 */
class EngineeringControlsManager(
    view: View,
    preferences: SebPreferences,
    presenter: LoginSheetPresenterContract,
    onUserIdChanged: (String) -> Unit,
    onDismiss: () -> Unit,
    onLogin: (String) -> Unit,
) {
    init {
        val userId = view.findViewById<EditText>(R.id.userIdEditText)
        userId.doAfterTextChanged { onUserIdChanged(it?.toString().orEmpty()) }
        userId.setText(preferences.testUserIdPref)
        userId.setOnEditorActionListener { field, actionId, _ ->
            val id = field.text.toString()
            if (actionId != EditorInfo.IME_ACTION_GO || id.isEmpty()) return@setOnEditorActionListener false
            onLogin(id)
            onDismiss()
            true
        }
        view.findViewById<View>(R.id.userIdClearButton).setOnClickListener { userId.setText("") }
    }
}
