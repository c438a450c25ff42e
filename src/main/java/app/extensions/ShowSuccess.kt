package app.extensions

import android.app.Activity
import android.widget.Toast
import se.sollenia.ungdom.R

/** Tells the user that the signing went through. */
fun Activity.showSuccess() {
    Toast.makeText(this, R.string.sign_success, Toast.LENGTH_SHORT).show()
}
