/*
 * When the animation it listens to ends, sets the sign button's texts in their final state,
 * re-enables the button and starts a short follow-up animation.
 */
package app.ui.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import animation.AnimatorBuilder
import com.robinhood.ticker.TickerView
import se.sollenia.accounts.payments.details.old.common.SignBuntButton

class SignButtonAnimationListener(button: SignBuntButton) : AnimatorListenerAdapter() {

	val button: SignBuntButton = button

	override fun onAnimationEnd(animation: Animator) {
		// Layout is measured for both final texts first, and false passed to TickerView.setText
		// below sets them without a ticker animation.
		button.measureAndLayout(button.firstText, button.secondText, false)
		val binding = button.binding
		(binding.firstView as TickerView).setText(button.firstText, false)
		(binding.secondView as TickerView).setText(button.secondText, false)
		button.updateGravity()
		// The button is enabled again only after its text, layout and gravity are final.
		button.setEnabled(true)
		// A follow-up 0 to 1 fade back in runs for 250 ms once the layout is final.
		val valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
		val builder = AnimatorBuilder(valueAnimator)
		builder.setDuration(250L)
		builder.addUpdateListener(com.google.android.material.textfield.AlphaUpdateListener(3, button))
		builder.start()
	}

}
