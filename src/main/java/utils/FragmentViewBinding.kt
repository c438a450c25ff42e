package utils

import android.view.View

import androidx.fragment.app.Fragment

import viewbinding.viewBinding as fragmentViewBinding

/** The fragment view binding of [viewbinding.viewBinding] under the name these callers import. */
fun <T : androidx.viewbinding.ViewBinding> Fragment.viewBinding(viewBindingFactory: (View) -> T) =
    fragmentViewBinding(viewBindingFactory)
