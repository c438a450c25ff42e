package com.melsanor.apputils.common.util

import android.animation.ArgbEvaluator
import android.animation.TypeEvaluator

/** Blends two ARGB colours for a colour animation: the platform's ArgbEvaluator. */
object ColorEvaluator : TypeEvaluator<Any> {
    private val argb = ArgbEvaluator()

    override fun evaluate(fraction: Float, startValue: Any, endValue: Any): Any = argb.evaluate(fraction, startValue, endValue)
}
