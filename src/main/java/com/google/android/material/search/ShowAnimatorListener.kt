package com.google.android.material.search

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.activity.privateField

/**
 * The search view's show-animation listener, as the dispatchers' copies of Material's show
 * animation (androidx.activity.DispatchRunnable 7, androidx.activity.ActionDispatcher 9) hand it the animation helper: the view
 * appears when the animation starts and is shown, keyboard up, when it ends. Nothing builds those
 * kinds; Material runs its own listener. The helper's view and search view are private to Material, so
 * they are read by name.
 */
class ShowAnimatorListener(private val helper: Any) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        (helper.privateField("rootView") as View).visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {
        val searchView = helper.privateField("searchView") as SearchView
        if (!searchView.isAdjustNothingSoftInputMode) searchView.requestFocusAndShowKeyboardIfNeeded()
        searchView.setTransitionState(SearchView.TransitionState.SHOWN)
    }
}
