package helpers

import android.app.Activity
import se.sollenia.ungdom.R

/** Screen transitions for a screen just launched (SwitchClickListener kind 16, after FragmentLauncher.launch). */
object TransitionHelper {
    /** The new screen slides in from the right as the old one slides out to the left. */
    @JvmStatic
    fun applyEnterTransition(activity: Activity?) = activity?.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
}
