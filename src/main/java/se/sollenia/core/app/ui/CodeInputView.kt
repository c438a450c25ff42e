package se.sollenia.core.app.ui

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

/**
 * The field of a one-time or signature code. Its listeners hear of each change of the code, and
 * its entered listeners of the code once it has the length that `android:maxLength` gives.
 */
class CodeInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /** Hears of each change of the code. */
    interface Listener {
        fun onCodeChanged(code: String)
    }

    /** Hears of a code entered to its full length. */
    interface OnCodeEnteredListener {
        fun onCodeEntered(code: String)
    }

    /** The full length of a code; no code is complete without a maxLength. */
    private val codeLength: Int

    val editText: EditText = EditText(context)

    val listeners: MutableList<Listener> = ArrayList()

    val codeEnteredListeners: MutableList<OnCodeEnteredListener> = ArrayList()

    /** The code as entered. */
    val text: String
        get() = editText.text.toString()

    init {
        val attributes = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.maxLength))
        codeLength = attributes.getInt(0, Int.MAX_VALUE)
        attributes.recycle()
        editText.inputType = InputType.TYPE_CLASS_NUMBER
        editText.imeOptions = EditorInfo.IME_ACTION_DONE
        if (codeLength != Int.MAX_VALUE) {
            editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(codeLength))
        }
        editText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                val code = editable.toString()
                listeners.toList().forEach { it.onCodeChanged(code) }
                if (code.length == codeLength) {
                    codeEnteredListeners.toList().forEach { it.onCodeEntered(code) }
                }
            }
        })
        addView(editText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setText(code: String) {
        editText.setText(code)
        editText.setSelection(editText.length())
    }

    /** Empties the field. */
    fun clearInput() {
        editText.setText("")
    }

    fun setOnEditorActionListener(listener: TextView.OnEditorActionListener?) {
        editText.setOnEditorActionListener(listener)
    }

    /** Focuses the field and asks for the keyboard. */
    fun showKeyBoard() {
        editText.requestFocus()
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }
}
