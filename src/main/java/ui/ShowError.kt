package ui

import androidx.fragment.app.Fragment

import app.util.ErrorDialogs

/** ErrorDialogs.showError under the name these callers import: a backend error is shown in a dialog. */
fun showError(fragment: Fragment, error: Throwable?) = ErrorDialogs.showError(fragment, error!!)
