package se.sollenia.core.app.payment.form

import android.text.InputType
import android.text.method.NumberKeyListener

/**
 * The amount field's keys: digits and a decimal comma or point, on the decimal number keyboard.
 * One instance is shared by the payment forms.
 */
class AmountKeyListener : NumberKeyListener() {

    override fun getAcceptedChars(): CharArray = ACCEPTED

    override fun getInputType(): Int = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL

    companion object {
        private val ACCEPTED = "0123456789,.".toCharArray()

        @JvmStatic
        var instance: AmountKeyListener? = null
    }
}
