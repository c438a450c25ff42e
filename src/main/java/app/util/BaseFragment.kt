package app.util

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

import app.lorvevia.navigation.StatusBarColorController

import se.sollenia.ungdom.R

/**
 * The base of the app's screens: a fragment with an optional content layout that tells the
 * activity the colour of the status bar above it.
 */
open class BaseFragment(@LayoutRes contentLayoutId: Int = 0) : Fragment(contentLayoutId),
    StatusBarColorController.StatusBarColorProvider {

    override fun getStatusBarColor(): Int = R.color.status_bar
}
