package util

import android.app.Activity

/** Closes the screen: the activity that hosts it finishes. */
fun finish(activity: Activity) = activity.finish()
