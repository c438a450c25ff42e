/*
 * Shows a floating button with two texts side by side in ticker views, splitting the width between
 * them according to how wide each text measures. setTexts stores the new texts. If either text
 * turns from empty to non-empty or back after the first draw, it fades the button out over 250 ms
 * and leaves the rest to SignButtonAnimationListener; otherwise it remeasures and applies the
 * texts directly. The drawn flag, set on the first onDraw or through setDrawn, decides whether
 * tickers and constraint changes animate. firstText and secondText are the state that
 * measureAndLayout, updateGravity and the configuration-change handler all read. The layout params
 * must be CoordinatorLayout.LayoutParams and the parent a View, because measureAndLayout casts
 * both.
 */
package se.sollenia.accounts.payments.details.old.common

import android.animation.AnimatorInflater
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.text.TextUtils
import android.transition.TransitionManager
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.melsanor.apputils.appcompat.ui.ExpandableFrameLayout
import com.robinhood.ticker.TickerView
import animation.AnimatorBuilder
import app.ui.widgets.SignButtonAnimationListener
import app.ui.binding.SettingCardBinding
import kotlinx.coroutines.internal.AppHelpers
import se.sollenia.ungdom.R
import viewutils.spToPx

class SignBuntButton : ExpandableFrameLayout {

    /**
     * Declared before the init block, so the binding is already inflated when init styles its
     * views.
     */
    internal val binding = SettingCardBinding.inflateBuntButton(LayoutInflater.from(context), this)

    /**
     * Stays false until the first onDraw; while false, setTexts neither fades the button nor
     * animates the tickers.
     */
    private var drawn = false
    internal var firstText: String? = null
    internal var secondText: String? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    init {
        // Digits and comma are the characters each ticker rolls through when its text changes.
        with(binding.gain as TickerView) {
            setCharacterLists("0123456789,")
        }
        with(binding.secondView as TickerView) {
            setCharacterLists("0123456789,")
        }

        binding.apply {
            (gain as TickerView).setTypeface(AppHelpers.boldTypeface(context))
            (secondView as TickerView).setTypeface(AppHelpers.boldTypeface(context))
            (gain as TickerView).setTextColor(ContextCompat.getColor(context, R.color.white))
            (secondView as TickerView).setTextColor(ContextCompat.getColor(context, R.color.white))
            (gain as TickerView).setTextSize(context.resources.spToPx(18f))
            (secondView as TickerView).setTextSize(context.resources.spToPx(18f))
        }

        // Raises the button and gives it the lift-on-touch state animator.
        elevation = resources.getDimension(R.dimen.floating_snack_button_elevation)
        stateListAnimator = AnimatorInflater.loadStateListAnimator(context, R.animator.lift_on_touch)
    }

    /**
     * When disabled, both texts switch to the tertiary colour; setTexts enables the button again
     * whenever it applies texts directly.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        (binding.gain as TickerView).setTextColor(ContextCompat.getColor(context, if (enabled) R.color.white else R.color.tertiary_content))
        (binding.secondView as TickerView).setTextColor(ContextCompat.getColor(context, if (enabled) R.color.white else R.color.tertiary_content))
    }

    fun setTexts(first: String?, second: String?) {
        val oldFirst = firstText
        val oldSecond = secondText

        firstText = first
        secondText = second

        // Only a change in whether a text is empty triggers the fade; for example, the first text
        // going from "" to "12,50" fades, while "12,50" to "13,00" takes the direct path. The new
        // texts are stored before the fade starts.
        if (drawn && (TextUtils.isEmpty(oldFirst) != TextUtils.isEmpty(first) || TextUtils.isEmpty(oldSecond) != TextUtils.isEmpty(second))) {
            val animator = ValueAnimator.ofFloat(1f, 0f)
            val builder = AnimatorBuilder(animator)
            builder.setDuration(250L)
            builder.addUpdateListener {
                alpha = it.animatedValue as Float
            }
            builder.animator.addListener(SignButtonAnimationListener(this))
            builder.start()
        } else {
            measureAndLayout(first, second, drawn)
            (binding.gain as TickerView).setText(first, drawn)
            (binding.secondView as TickerView).setText(second, drawn)
            // Applying texts directly always re-enables the button and updates alignment for the
            // new empty/non-empty state.
            isEnabled = true
            updateGravity()
        }
    }

    // Splits the button width between the two texts in proportion to their measured widths.
    fun measureAndLayout(text1: String?, text2: String?, animate: Boolean) {
        // A throwaway TextView with the ticker's size and typeface, used only to measure how wide
        // each text would be.
        val mt = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, (binding.gain as TickerView).getTextSize())
            typeface = (binding.gain as TickerView).getTypeface()
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        mt.text = text1
        mt.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val leftWidth = mt.measuredWidth

        mt.text = text2
        mt.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val rightWidth = mt.measuredWidth

        // Measures this view at exactly the parent's width minus its margins, so measuredWidth is
        // current before the split is computed.
        with(layoutParams as CoordinatorLayout.LayoutParams) {
            val parent = parent as View
            val width = parent.measuredWidth - leftMargin - rightMargin

            measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.UNSPECIFIED,
            )
        }

        val leftPercent: Float
        val rightPercent: Float
        // If one text measures zero wide, the other side gets the whole width.
        if (leftWidth == 0) {
            leftPercent = 0.0f
            rightPercent = 1.0f
        } else if (rightWidth == 0) {
            leftPercent = 1.0f
            rightPercent = 0.0f
        } else {
            // Each side gets its own text width plus half the free space; for example, with width
            // 300 and texts 80 and 100, left = (120 / 2 + 80) / 300 ≈ 0.467 and right ≈ 0.533.
            leftPercent = ((measuredWidth - leftWidth - rightWidth) / 2 + leftWidth).toFloat() / measuredWidth
            rightPercent = 1 - leftPercent
        }

        // With animate true, the constraint change below is animated as a transition instead of
        // jumping.
        if (animate) {
            TransitionManager.beginDelayedTransition(this)
        }

        // Copies the root layout's current constraints, sets the two width percentages, and writes
        // them back.
        ConstraintSet().apply {
            clone(binding.rootLayout)
            getConstraint(R.id.left_text).layout.widthPercent = leftPercent
            getConstraint(R.id.right_text).layout.widthPercent = rightPercent
            applyTo(binding.rootLayout)
        }
    }

    /**
     * The new parent width is known only after the next layout, so remeasuring waits for it; the
     * listener removes itself so it runs once per configuration change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        addOnLayoutChangeListener(
            object : OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    removeOnLayoutChangeListener(this)
                    measureAndLayout(firstText, secondText, false)
                }
            },
        )

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The first draw lays the texts out once without animation, since the parent has been
        // measured by then.
        if (!drawn) {
            drawn = true
            measureAndLayout(firstText, secondText, false)
        }
    }

    /**
     * Alignment rules: if the first text is empty, it is hidden and the second is centred; if the
     * second is empty, it is hidden and the first is centred. If both are present, the first is
     * aligned to the end and the second to the start, so they meet where the width split falls.
     */
    internal fun updateGravity() {
        val noFirst = TextUtils.isEmpty(firstText)
        val firstView = binding.gain as TickerView
        val secondView = binding.secondView as TickerView

        if (noFirst) {
            secondView.setGravity(Gravity.CENTER)
            firstView.setVisibility(View.GONE)
        } else {
            firstView.setVisibility(View.VISIBLE)
            secondView.setGravity(Gravity.START or Gravity.CENTER_VERTICAL)
        }

        val noSecond = TextUtils.isEmpty(secondText)

        if (noSecond) {
            firstView.setGravity(Gravity.CENTER)
            secondView.setVisibility(View.GONE)
        } else {
            secondView.setVisibility(
                View.VISIBLE,
            )
            firstView.setGravity(Gravity.END or Gravity.CENTER_VERTICAL)
        }
    }

    /**
     * Lets outside code, such as the fade's animation listener, reset whether later updates
     * animate.
     */
    fun setDrawn(drawn: Boolean) {
        this.drawn = drawn
    }
}
