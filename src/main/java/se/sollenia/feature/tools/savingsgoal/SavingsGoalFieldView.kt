package se.sollenia.feature.tools.savingsgoal

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.doAfterTextChanged
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/** One field of the savings goal form: a text input whose hint, or error, shows above it. */
class SavingsGoalFieldView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : TextInputLayout(context, attrs) {

    class Binding(val amountInput: TextInputEditText)

    val binding = Binding(TextInputEditText(getContext()).also { addView(it) })

    /** A click anywhere on the field, its input included (the account field is picked, not typed), reaches the listener. */
    override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener(listener)
        binding.amountInput.setOnClickListener(listener)
    }

    /** The listener gets the field's whole text after each change. */
    fun setOnTextChangedListener(listener: (String) -> Unit) {
        binding.amountInput.doAfterTextChanged { listener(it?.toString().orEmpty()) }
    }

    /** [showHint] under the name the form's validation calls it by. */
    fun showError(textRes: Int, isError: Boolean) = showHint(textRes, isError)

    /** Shows the text as the field's hint, or as its error when [isError]; a hint clears the error. */
    fun showHint(textRes: Int, isError: Boolean) {
        if (isError) {
            error = context.getString(textRes)
        } else {
            error = null
            hint = context.getString(textRes)
        }
    }
}
