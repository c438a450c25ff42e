package pending;

import androidx.fragment.app.Fragment;

/**
 * The screen for an incoming intent's pending action, as PendingActionFragmentFactory builds it: the
 * intent travels in its arguments under "pending_action". Nothing asks the navigator's resolver for
 * it, so it shows nothing of its own.
 */
public class IntentParseResult extends Fragment {
}
