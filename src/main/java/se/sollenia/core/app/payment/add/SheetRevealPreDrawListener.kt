/*
 * A one-shot pre-draw listener that plays the entrance of the add-payment screen. Just before the
 * first frame, it places the bottom sheet below its peek position and hides the header and footer.
 * It then slides the sheet into place and fades both in together over 300 ms. When the set ends,
 * SheetAnimatorListener opens the OCR scanner and brings the fragment's UiState in line with the
 * sheet's state. The bottom sheet must be a CoordinatorLayout child with a
 * SnappingBottomSheetBehavior, or onPreDraw throws IllegalArgumentException.
 */
package se.sollenia.core.app.payment.add

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import se.sollenia.core.app.ui.SnappingBottomSheetBehavior

class SheetRevealPreDrawListener(
    private val fragment: AddPaymentFragment
) : ViewTreeObserver.OnPreDrawListener {

    class SheetAnimatorListener(
        private val fragment: AddPaymentFragment,
        private val behavior: SnappingBottomSheetBehavior<*>
    ) : AnimatorListenerAdapter() {

        override fun onAnimationEnd(animator: Animator) {
            // If a scanner fragment already exists, the end of the animation changes nothing.
            if (fragment.ocrScannerFragment == null) {
                fragment.showOcrScanner()
                // A pending scan is used up here, and the sheet is asked to hide before its state
                // is read below.
                if (fragment.scanPending) {
                    fragment.scanPending = false
                    behavior.setState(BottomSheetBehavior.STATE_HIDDEN)
                }
                if (fragment.ocrScannerFragment != null) {
                    // Sheet states other than collapsed, expanded and hidden, and a scanner that
                    // did not get created, leave the UI state as it was.
                    when (behavior.state) {
                        BottomSheetBehavior.STATE_COLLAPSED -> fragment.setUiState(AddPaymentFragment.UiState.CollapsedState())
                        BottomSheetBehavior.STATE_EXPANDED -> fragment.setUiState(AddPaymentFragment.UiState.ExpandedState())
                        BottomSheetBehavior.STATE_HIDDEN -> fragment.setUiState(AddPaymentFragment.UiState.ScannerState())
                    }
                }
            }
        }
    }

    override fun onPreDraw(): Boolean {
        val fragment = this.fragment
        // Without a root view the listener is not removed, so it tries again on the next pre-draw;
        // returning true lets the frame draw anyway.
        val rootView: View = this.fragment.view ?: return true
        // Removing itself first makes the setup run only once, however many frames follow.
        rootView.getViewTreeObserver().removeOnPreDrawListener(this)
        // The alpha and the translation below are set before this frame draws, so the first frame
        // already shows the starting positions.
        this.fragment.binding.headerView.setAlpha(0.0f)
        this.fragment.binding.footerView.setAlpha(0.0f)
        val headerAnimator = ObjectAnimator.ofFloat(this.fragment.binding.headerView, View.ALPHA, 0.0f, 1.0f)
        val footerAnimator = ObjectAnimator.ofFloat(this.fragment.binding.footerView, View.ALPHA, 0.0f, 1.0f)
        val sheetAnimatorSet = AnimatorSet()
        sheetAnimatorSet.setInterpolator(com.melsanor.apputils.appcompat.ui.Interpolators.DEFAULT)
        sheetAnimatorSet.setDuration(300L)
        val layoutParams: ViewGroup.LayoutParams = this.fragment.binding.bottomSheet.getLayoutParams()
        if (layoutParams !is CoordinatorLayout.LayoutParams) {
            throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
        }
        val behavior = layoutParams.behavior
        if (behavior !is SnappingBottomSheetBehavior<*>) {
            throw IllegalArgumentException("The view is not associated with SnappingBottomSheetBehavior")
        }
        val sheetBehavior = behavior
        // For example, a root 1920 px tall with peekHeight 300 gives an offset of 1620, so the
        // sheet starts 1620 px down and animates to 0.
        val heightOffset = rootView.getHeight() - sheetBehavior.peekHeight
        this.fragment.binding.bottomSheet.setTranslationY(heightOffset.toFloat())
        sheetAnimatorSet.playTogether(
            ObjectAnimator.ofFloat(this.fragment.binding.bottomSheet, View.TRANSLATION_Y, heightOffset.toFloat(), 0.0f),
            headerAnimator,
            footerAnimator
        )
        val sheetAnimatorListener: Animator.AnimatorListener = SheetAnimatorListener(fragment, sheetBehavior)
        sheetAnimatorSet.addListener(sheetAnimatorListener)
        sheetAnimatorSet.start()
        // Returning true lets the current frame draw with the starting values just applied.
        return true
    }
}
