package com.melsanor.apputils.fragment

import androidx.fragment.app.Fragment

/**
 * A fragment property computed once, on its first read, which comes once the fragment is created
 * (its arguments are set by then); later reads return the same value.
 */
fun <T> Fragment.computeWhenCreated(compute: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, compute)
