/*
 * Runs once before the fragment's view is first drawn. It slides the bottom sheet up from below
 * while fading in the toolbar and scrim over 300 ms. When the animation ends and no OCR scanner
 * fragment exists yet, it sets up the scanner. If the fragment asked for the scanner on start, it
 * also moves the sheet to state 5, then reports the resulting sheet state to the fragment.
 */
package se.sollenia.core.app.payment.add.p27

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewTreeObserver
import androidx.coordinatorlayout.widget.CoordinatorLayout
import se.sollenia.core.app.ui.SnappingBottomSheetBehavior

class BottomSheetEntranceListener(val fragment: P27AddPaymentFragment) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        fragment.apply {
            val rootView = view ?: return true
            // Removed first so the entrance runs only once. While the view is null the listener
            // stays registered and tries again on the next pre-draw.
            rootView.viewTreeObserver.removeOnPreDrawListener(this@BottomSheetEntranceListener)

            // Toolbar and scrim are made invisible in the same frame as the sheet offset, before
            // the animators take over.
            binding27.toolbar.alpha = 0f
            binding27.scrim.alpha = 0f

            // The peek height comes from the sheet's behavior, so the sheet must be a
            // CoordinatorLayout child with a SnappingBottomSheetBehavior; anything else throws.
            val behavior = when (val layoutParams = binding27.bottomSheet.layoutParams) {
                is CoordinatorLayout.LayoutParams -> layoutParams.behavior.let { behaviour ->
                    when (behaviour) {
                        is SnappingBottomSheetBehavior<*> -> behaviour
                        else -> throw IllegalArgumentException("The view is not associated with SnappingBottomSheetBehavior")
                    }
                }
                else -> throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
            }
            // A 2000 px root and a 400 px peek give 1600, so the sheet starts 1600 px lower, off
            // screen, and animates to translation 0.
            val travelY = rootView.height - behavior.peekHeight

            binding27.bottomSheet.translationY = travelY.toFloat()

            AnimatorSet().apply {
                interpolator = com.melsanor.apputils.appcompat.ui.Interpolators.DEFAULT
                duration = 300
                playTogether(
                        ObjectAnimator.ofFloat(binding27.bottomSheet, View.TRANSLATION_Y, travelY.toFloat(), 0f),
                        ObjectAnimator.ofFloat(binding27.toolbar, View.ALPHA, 0f, 1f),
                        ObjectAnimator.ofFloat(binding27.scrim, View.ALPHA, 0f, 1f)
                )
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        if (ocrScannerFragment == null) {
                            setupOcrScanner()
                            if (showScannerOnStart) {
                                showScannerOnStart = false
                                behavior.state = 5
                            }

                            // Checked again because the scanner may still be unset after
                            // setupOcrScanner. States other than 3, 4 and 5 report nothing.
                            if (ocrScannerFragment != null) {
                                // 3 = expanded, 4 = collapsed, 5 = hidden
                                when (behavior.state) {
                                    3 -> setSheetState(P27AddPaymentFragment.SheetState.Expanded())
                                    4 -> setSheetState(P27AddPaymentFragment.SheetState.Collapsed())
                                    5 -> setSheetState(P27AddPaymentFragment.SheetState.Hidden())
                                }
                            }
                        }
                    }
                })
            }.start()
        }

        // Returning true lets the current draw go ahead.
        return true
    }
}
