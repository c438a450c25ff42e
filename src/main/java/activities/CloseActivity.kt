package activities

import android.app.Activity

/** navigation.closeActivity under the name the loans web screen leaves with. */
fun Activity.closeActivity() = navigation.closeActivity(this)
