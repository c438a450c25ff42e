/*
 * A Runnable that does one of two deferred jobs, picked by kind, and casts target to the matching
 * type when it runs. SebIdActivity.onProgress creates it with kind 0 to push the onboarding
 * fragment. Any other kind selects a position in a BuntAdapter.
 */
package se.sollenia.feature.tools.sebid

import androidx.core.os.bundleOf
import se.sollenia.feature.tools.sebid.onboarding.SebIdOnboardingFragment
import se.sollenia.model.mas.adapter.BuntAdapter
import se.sollenia.ungdom.R

/**
 * Deferred work posted to a handler; [kind] 0 shows the SEB-ID onboarding on a [SebIdActivity],
 * any other kind forwards [value] to a [BuntAdapter].
 */
class SebIdDeferredAction(
    private val value: Int,
    private val kind: Int,
    private val target: Any
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException unless the target is a SebIdActivity, so kind
                // and target must be passed as a matching pair.
                val activity = target as SebIdActivity
                // add, not replace, keeps the current screen under the onboarding. The back stack
                // entry lets back remove it, which plays the slide-out animation.
                activity.supportFragmentManager
                    .beginTransaction()
                    .setCustomAnimations(
                        R.anim.slide_in_from_bottom_medium,
                        0,
                        0,
                        R.anim.slide_out_to_bottom_medium
                    )
                    .add(
                        R.id.fragment_container,
                        SebIdOnboardingFragment().apply {
                            // The value becomes the onboarding entry point; onProgress passes 1.
                            arguments = bundleOf(
                                "key.seb_id_entry_point" to value
                            )
                        },
                        null
                    )
                    .addToBackStack(null)
                    .commit()
            }
            else -> {
                // Here the target must be a BuntAdapter, and the value is the position to select.
                val adapter = target as BuntAdapter
                adapter.selectPosition(value)
            }
        }
    }
}
