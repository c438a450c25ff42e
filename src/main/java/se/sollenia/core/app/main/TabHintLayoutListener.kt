/*
 * Builds the HintView with the BalanceDisplay root as its content and anchors it to countBadge. It
 * then hands the hint to the fragment, sends content clicks to a TabClickListener, and records in
 * preferences that the hint was shown.
 */
package se.sollenia.core.app.main

import android.view.View
import android.widget.LinearLayout
import app.ui.binding2.BalanceDisplay
import app.ui.binding2.TabBinding
import se.sollenia.core.app.ui.HintView
import se.sollenia.ungdom.R

/**
 * Shows a hint above the tab's count badge once the tab has been laid out.
 */
class TabHintLayoutListener(
	val tabBinding: TabBinding,
	val customViewBinding: BalanceDisplay,
	val fragment: BaseTabFragment,
	val tabIndex: Int
) : View.OnLayoutChangeListener {

	override fun onLayoutChange(
		view: View,
		left: Int,
		top: Int,
		right: Int,
		bottom: Int,
		oldLeft: Int,
		oldTop: Int,
		oldRight: Int,
		oldBottom: Int
	) {
		// Removes itself first, so later layout passes don't create a second hint.
		view.removeOnLayoutChangeListener(this)
		val builder = HintView.Builder(
			tabBinding.countBadge,
			R.color.background_24dp, R.dimen.half_margin)
			.setPosition(HintView.Position.ABOVE)
		// Throws ClassCastException if the binding root is not a LinearLayout.
		val contentView = customViewBinding.root as LinearLayout
		builder.setContentView(contentView)
		builder.setPaddingRes(R.dimen.margin)
		builder.isAnimated = true
		val hintView = HintView(builder)
		hintView.show()
		fragment.hintView = hintView
		contentView.setOnClickListener(
			TabClickListener(
				hintView,
				fragment,
				tabIndex
			)
		)
		fragment.preferences.setHintShown(true)
	}

}
