/*
 * Runs the account picker's enter animation once, just before a draw. It places the input field on
 * the fragment's target rectangle and hides the list and background. It then starts a delayed
 * transition that animates the field to its laid-out place. After the input fade duration, the
 * list slides into place while it and the background fade in. TransitionEndListener focuses the
 * field at the end.
 */
package se.sollenia.core.app.payment.accountpicker.v27

import androidx.transition.TransitionInflater
import androidx.transition.TransitionManager
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import se.sollenia.ungdom.R
import app.ui.binding.AccountListBinding
import dimens.dpToPx
import kotlin.math.abs

class TransitionPreDrawListener internal constructor(private val fragment: P27AbsAccountPickerFragment) :
    ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        // The listener removes itself first, so the setup runs on only one pre-draw pass.
        fragment.view?.viewTreeObserver?.removeOnPreDrawListener(this)
        val fragmentBinding: AccountListBinding = fragment.binding
        val target = fragment.targetRect()
        val inputFieldTopOld = fragmentBinding.inputField.top
        val array = IntArray(2)
        val inputField = fragmentBinding.inputField
        val parent: View = inputField.parent as View
        parent.getLocationOnScreen(array)
        // Subtracting the parent's screen position from the target's screen coordinates gives
        // parent-relative ones. For example, target.top 500 with the parent at y 100 puts the
        // field's top at 400.
        val translationY: Int = target.top - array[1]
        inputField.left = target.left - array[0]
        inputField.right = target.right - array[0]
        inputField.top = target.top - array[1]
        inputField.bottom = target.bottom - array[1]
        inputField.visibility = View.INVISIBLE
        fragmentBinding.accountList.alpha = 0f
        fragmentBinding.background.alpha = 0f
        // For example, translationY 400 and an old top of 50 give 350 px. If 2000 dp is 4000 px,
        // the list duration is 100 + 350/4000*1000 = 187 ms.
        val translationYPositive = abs(translationY - inputFieldTopOld).toFloat()
        // the list's animation takes longer the further it has to travel
        val accountListTransitionDuration =
            100 + (
                translationYPositive /
                    fragment.requireContext().resources.dpToPx(2_000f).toFloat() *
                    1000f
                ).toLong()
        fragmentBinding.apply {
            accountList.translationY = (translationY - inputFieldTopOld).toFloat()
        }
        val inputDuration: Int = fragment.resources
            .getInteger(R.integer.account_picker_transition_input_field_fade_duration)
        val transitionIn = TransitionInflater
            .from(fragment.requireContext())
            .inflateTransition(R.transition.transition_account_picker_in)
            .excludeTarget(RecyclerView::class.java, true)
            .setDuration(accountListTransitionDuration + inputDuration.toLong())
            .addListener(TransitionEndListener(fragmentBinding))

        // The transition captures the field as invisible at the target; making it visible and
        // changing padding and layout afterward gives the end state to animate to.
        TransitionManager.beginDelayedTransition(fragmentBinding.container, transitionIn)
        inputField.visibility = View.VISIBLE
        val inputFieldPaddingStart = (fragment.requireContext().resources.dpToPx(14f))
        val inputFieldPaddingEnd = (fragment.requireContext().resources.dpToPx(14f))
        inputField.setPadding(
            inputFieldPaddingStart,
            inputField.paddingTop,
            inputFieldPaddingEnd,
            inputField.paddingBottom,
        )
        fragmentBinding.container.requestLayout()

        fragmentBinding.apply {
            accountList.animate()
                .alpha(1f)
                .translationY(0f)
                .setDuration(accountListTransitionDuration.toLong())
                .setStartDelay(inputDuration.toLong())
                .withLayer()
            background.animate()
                .alpha(1f)
                .setDuration(accountListTransitionDuration.toLong())
                .setStartDelay(inputDuration.toLong())
                .withLayer()
        }

        // Returning false skips this frame's draw, so the moved field and hidden list are never
        // shown before the animation starts.
        return false
    }
}
