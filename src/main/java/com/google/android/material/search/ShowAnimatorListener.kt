@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")
package com.google.android.material.search

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * The search view's show-animation listener, as the dispatchers' copies of Material's show
 * animation (androidx.activity.DispatchRunnable 7, h_2 9) hand it the animation helper: the view
 * appears when the animation starts and is shown, keyboard up, when it ends. Nothing builds those
 * kinds; Material runs its own listener.
 */
class ShowAnimatorListener(private val helper: SearchViewAnimationHelper) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        helper.rootView.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {
        if (!helper.searchView.isAdjustNothingSoftInputMode) helper.searchView.requestFocusAndShowKeyboardIfNeeded()
        helper.searchView.setTransitionState(SearchView.TransitionState.SHOWN)
    }
}
