/*
 * Completion callback that detaches the reveal view when a container is present, then always runs
 * onCompletion.
 */
package se.sollenia.core.app.payment.add

import android.view.View
import android.view.ViewGroup

internal class RevealAnimatorTearDownAnimationCompletion(
    private val container: ViewGroup?,
    private val revealView: View,
    private val onCompletion: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        container?.removeView(revealView)
        onCompletion()
    }
}
