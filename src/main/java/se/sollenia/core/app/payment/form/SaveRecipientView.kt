package se.sollenia.core.app.payment.form

import android.content.Context
import android.graphics.drawable.Animatable
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import se.sollenia.ungdom.R

/**
 * The form's offer to save the chosen receiver as a recipient: a save button, and once the
 * recipient is saved, a check mark and a title in its place.
 */
class SaveRecipientView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    class Binding(val saveButton: Button, val checkView: ImageView, val titleText: TextView)

    val binding: Binding

    init {
        LayoutInflater.from(context).inflate(R.layout.view_save_recipient, this, true)
        binding = Binding(findViewById(R.id.saveButton), findViewById(R.id.checkView), findViewById(R.id.titleText))
    }

    fun setOnButtonClickListener(listener: OnClickListener) {
        binding.saveButton.setOnClickListener(listener)
    }

    /** Offers the save button, with the saved state hidden. */
    fun showButtons() {
        binding.saveButton.visibility = VISIBLE
        binding.checkView.visibility = GONE
        binding.titleText.visibility = GONE
    }

    /** The recipient is saved: the button gives way to the check mark and the title. */
    fun dismiss() {
        binding.saveButton.visibility = GONE
        binding.checkView.visibility = VISIBLE
        post {
            TransitionManager.beginDelayedTransition(
                this,
                AutoTransition().setDuration(resources.getInteger(R.integer.default_animation_duration).toLong())
            )
            binding.titleText.visibility = VISIBLE
            (binding.checkView.drawable as? Animatable)?.start()
        }
    }
}
