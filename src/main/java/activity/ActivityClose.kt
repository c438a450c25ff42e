package activity

import android.app.Activity
import navigation.closeActivity

/** Closes this activity's shown screen, as navigation's closeActivity does. */
fun Activity.close() = closeActivity(this)
