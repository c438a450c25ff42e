package com.google.android.material.datepicker

import android.view.View
import se.sollenia.feature.tools.sebid.input.SebIdInputFragment
import se.sollenia.ungdom.R

/**
 * The focus listener that SebIdInputFragment's personal number field takes (kind 3, the only kind
 * built): leaving a filled-in field that is too short shows the length error that submitting shows.
 */
class PersonalNumberFocusListener(private val kind: Int, private val target: Any) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (kind != 3 || hasFocus) return
        val fragment = target as SebIdInputFragment
        val personalNumber = fragment.binding.sebIdPsnInput.text.toString()
        if (personalNumber.isNotEmpty() && personalNumber.length < 12) {
            fragment.binding.sebIdPsnInputWrapper.error = fragment.getString(R.string.tools_sebid_psn_length_error)
        }
    }
}
