package prompts

import android.view.View
import androidx.fragment.app.Fragment

/**
 * A prompt screen. Only SwitchClickListener kind 28 reads it, and nothing builds that kind yet:
 * its listener is what the one who shows the prompt sets, so reading it unset throws.
 */
class PromptFragment : Fragment() {
    lateinit var listener: View.OnClickListener
}
