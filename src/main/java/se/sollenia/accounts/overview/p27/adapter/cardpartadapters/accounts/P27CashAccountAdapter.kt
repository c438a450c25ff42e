/*
 * Binds the quick-transfer account row: name, number, balance, card icon, savings progress or
 * badges, and three money piles. The item's pilesExpanded and showQuickTransfer flags drive the
 * pile alphas and the quick-transfer panel's animated height. Each bind attaches a
 * QuickTransferTouchListener to every pile and records the pile views per account id. The shared
 * PileTouchHelper calls back into quickTransferListener, whose pileAdapter supplies the selected
 * button id and amount. When the item has a quick-transfer amount, the balance slides to balance
 * plus that amount and is recolored by sign.
 */
package se.sollenia.accounts.overview.p27.adapter.cardpartadapters.accounts

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import app.ui.binding4.QuickTransferBinding
import extensions.formatAccountNumberText
import extensions.formatName
import extensions.setVisible
import me.AccountItemAction
import me.AccountItemAction.Pile
import app.util.Formats
import se.sollenia.accounts.overview.accountsoverview.AccountsOverviewListener
import se.sollenia.accounts.overview.p27.adapter.P27AccountsAdapter
import se.sollenia.accounts.updateSavingGoal
import se.sollenia.common.ui.view.FlippedInterpolator
import se.sollenia.common.util.BuildConfigUtil
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.quicktransfer.MoneyPileView
import se.sollenia.ungdom.R
import units.dpToPxInt
import java.math.BigDecimal

/**
 * Generates and binds view for type [quick transfer]
 * e.g. View with MoneyPile and button to confirm transfer to account
 *
 * Each MoneyPile gets a touch listener via MoneyPile.setOnTouchListener
 * see [QuickTransferTouchListener]
 *
 * @param quickTransferListener that binds money on piles
 * @param accountsOverviewListener that sends custom list click listener to P27AccountsAdapter
 */
@SuppressLint("ClickableViewAccessibility")
class P27CashAccountAdapter(
    val context: Context,
    val quickTransferListener: AccountCardQuickTransferListener,
    accountsOverviewListener: AccountsOverviewListener
) : BaseAccountAdapter<ViewBinding, AccountItemAction>() {

    /**
     * Ties this adapter to Pile items; bind's casts throw for any other item.
     */
    override fun itemClass(): Class<Pile> = Pile::class.java

    val cardListener: P27AccountsAdapter.AccountsAdapterListener = accountsOverviewListener
    /**
     * Per account id, the three pile views from that id's latest bind; a rebind replaces the
     * entry, and this class never removes one.
     */
    private val pileViewsByAccount: MutableMap<String, List<MoneyPileView>> = mutableMapOf()
    val touchHelper = PileTouchHelper(this)

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup): ViewBinding =
        QuickTransferBinding.inflate(layoutInflater, parent)

    /**
     * The binding must come from createBinding and the item must be a Pile. Order matters: texts
     * and colors are set first, then the pile alphas and panel animation, and last the amount
     * feedback, which may overwrite the balance text and color.
     */
    override fun bind(binding: ViewBinding, item: AccountItemAction) {
        binding as QuickTransferBinding
        item as Pile

        binding.card.apply {
            // Grows the hotspot by paddingEnlarge on every side, and by sizeEnlarge more to the
            // right and bottom. For example, padding 16 px, paddingEnlarge 8 px and sizeEnlarge 20
            // px give bounds 8,8 to 44,44.
            val horizontalPadding = paddingStart
            val verticalPadding = paddingTop
            val sizeEnlarge = binding.root.context.resources.dpToPxInt(20f)
            val paddingEnlarge = binding.root.context.resources.dpToPxInt(8f)
            // Enlarges the touch feedback area around the card icon
            DrawableCompat.setHotspotBounds(
                background,
                horizontalPadding - paddingEnlarge,
                verticalPadding - paddingEnlarge,
                horizontalPadding + paddingEnlarge + sizeEnlarge,
                verticalPadding + paddingEnlarge + sizeEnlarge
            )
        }

        // Every bind installs fresh touch listeners that carry the current item, so a recycled
        // view does not keep a listener for a previous account.
        val pileViews = listOf(binding.pile1, binding.pile2, binding.pile3).also { views ->
            views.forEach { pile ->
                pile.setOnTouchListener(QuickTransferTouchListener(pile, this, item))
            }
        }
        pileViewsByAccount[item.id] = pileViews

        val accountName = item.name.formatName()
        binding.title.text = accountName

        val accountNumber = item.number.formatAccountNumberText()
        binding.subtitle.text = accountNumber

        val balance = item.balance
        val balanceText = Formats.getInstance().formatAmount(balance)
        binding.accountBalance.setCurrentText(balanceText)

        // isInvisible keeps the layout space when hidden, so the row height does not jump;
        // feedback is shown again only in the amount branch below.
        binding.card.isInvisible = !item.cardVisible
        binding.feedback.isInvisible = true

        loadAccountImage(binding.root.context, item, binding.accountImage)

        // Savings progress and badges are exclusive: when either savings flag is on, badges are
        // not added even if showBadges is set.
        if (BuildConfigUtil.showSavingsProgress || BuildConfigUtil.showSavingsGoal) {
            val extra = BaseApplication.getAccountExtra(item.number)
            updateSavingGoal(balance, binding.savingsProgress, extra)
        } else {
            if (BuildConfigUtil.showBadges) {
                addBadges(binding.root.context, binding.badgeContainer, item.badges)
            }
        }
        updateBalanceColor(binding, balance)

        binding.pile1.setShownAmount(item.pile1Amount)
        binding.pile2.setShownAmount(item.pile2Amount)
        binding.pile3.setShownAmount(item.pile3Amount)

        // The container alpha is 1 only when pilesExpanded and showQuickTransfer differ, for
        // example expanded and not showing, or collapsed and showing; it is 0 otherwise.
        binding.pileContainer.alpha = if (item.pilesExpanded) {
            if (item.showQuickTransfer) 0f else 1f
        } else {
            if (item.showQuickTransfer) 1f else 0f
        }

        pileViewsByAccount[item.id]?.let {
            if (item.pilesExpanded) {
                // Expanded: the piles are hidden while quick transfer shows. Otherwise the pile
                // matching pileAdapter's buttonId is dimmed to 0.5 and the rest are fully shown;
                // with no pileAdapter the match value is null.
                it.forEach { pile ->
                    pile.alpha = if (item.showQuickTransfer) 0f else when (pile.pileId) {
                        quickTransferListener.pileAdapter?.buttonId -> 0.5f
                        else -> 1f
                    }
                }

                if (item.showQuickTransfer) {
                    // Once the panel has grown, its height returns to WRAP_CONTENT, so later
                    // content changes resize it instead of leaving it at the last animated pixel
                    // value.
                    val listener = object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            binding.quickTransfer.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        }
                    }

                    binding.quickTransfer.apply {
                        // Measures at the parent's exact width with unbounded height, so
                        // measuredHeight is the panel's natural height to grow to.
                        measure(
                            View.MeasureSpec.makeMeasureSpec((parent as View).width, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                        )

                        val targetHeight = measuredHeight
                        // Resumes from the current height if the panel is on screen and not taller
                        // than the target, otherwise starts from 0. For example, a hidden panel
                        // measured at 120 px animates from 0 to 120.
                        val initialHeight = if (isShown && height <= targetHeight) height else 0

                        if (initialHeight == 0) {
                            layoutParams.height = 1
                            requestLayout() // to apply height change 0 -> 1
                        } else {
                            layoutParams.height = initialHeight // apply height from the start
                        }
                        isInvisible = false // let's expand if hidden

                        ValueAnimator.ofInt(initialHeight, targetHeight).apply {
                            addUpdateListener { animation ->
                                layoutParams.height = animation.animatedValue as Int
                                requestLayout()
                            }
                            // The panel grows over 250 ms, starting 700 ms late when the item asks
                            // for a delayed animation.
                            duration = 250
                            if (item.delayedAnimation) {
                                startDelay = 700
                            }
                            interpolator = com.melsanor.apputils.appcompat.ui.DefaultInterpolator
                            addListener(listener)
                            start()
                        }
                    }
                } else {
                    binding.quickTransfer.isVisible = true
                }
            } else {
                it.forEach { pile ->
                    pile.alpha = if (item.showQuickTransfer) when (pile.pileId) {
                        quickTransferListener.pileAdapter?.buttonId -> 0.5f
                        else -> 1f
                    } else 0f
                }

                if (item.showQuickTransfer) {
                    // Staggered animation sequence
                    Handler(Looper.getMainLooper()).run {
                        binding.pileContainer.fadeOut()

                        postDelayed({ binding.pile1.fadeIn(asExpand = true) }, 50)
                        postDelayed({ binding.pile2.fadeIn(asExpand = true) }, 100)
                        postDelayed({ binding.pile3.fadeIn(asExpand = true) }, 150)

                        postDelayed({ binding.quickTransfer.isVisible = false }, 450)
                    }
                } else {
                    binding.quickTransfer.isVisible = false
                }
            }
        }

        if (item.hasQuickTransferAmount) {
            val amount = quickTransferListener.pileAdapter?.amount ?: BigDecimal.ZERO
            if (item.showAmountFeedback) {
                binding.feedback.setVisible(true)
                // For example, balance 100 and amount -150 give a newBalance of -50, which slides
                // in and turns red through updateBalanceColor.
                if (amount.signum() != 0) {
                    val newBalance = balance + amount

                    binding.accountBalance.apply {
                        inAnimation = AnimationUtils.loadAnimation(binding.root.context, R.anim.slide_in_from_bottom_long)
                        outAnimation = AnimationUtils.loadAnimation(binding.root.context, R.anim.slide_out_to_top)

                        setText(Formats.getInstance().formatAmount(newBalance) ?: "-")
                    }
                    updateBalanceColor(binding, newBalance)
                }
            }
        } else {
            if (item.showAmountFeedback) {
                binding.feedback.setVisible(false)
                binding.accountBalance.apply {
                    // Clearing the animations makes the restored balance appear without the slide
                    // used for the feedback value.
                    inAnimation = null
                    outAnimation = null

                    setText(Formats.getInstance().formatAmount(balance) ?: "-")
                }
                updateBalanceColor(binding, balance)
            }
        }
        // The animated flag is stored on the item, so later binds of the same item do not repeat
        // the effect. Pressing and releasing at once plays the root's pressed-state change a
        // single time.
        if (item.shouldAnimate && !item.animated) {
            binding.root.postDelayed({
                item.animated = true
                binding.root.isPressed = true
                binding.root.isPressed = false
            }, 150)
        }
        val enabled = item.enabled
        binding.title.isEnabled = enabled
        binding.accountBalance.isEnabled = enabled
        binding.subtitle.isEnabled = enabled
        binding.root.setOnClickListener { cardListener.onAccountSelected(item) }
        // Returns true, so the long press is consumed whatever isPileAllowed answers.
        binding.root.setOnLongClickListener {
            cardListener.isPileAllowed(item)
            true
        }
        binding.card.setOnClickListener { cardListener.onCardClicked(item) }
    }

    /**
     * Only the sign matters: negative amounts get the red color, while zero and positive amounts
     * get text_primary. It colors the view accountBalance currently shows, which is why bind calls
     * it after each text change.
     */
    fun updateBalanceColor(binding: QuickTransferBinding, feedback: BigDecimal) {
        val balanceView = binding.accountBalance.currentView as TextView
        val colorRes = when {
            feedback.signum() < 0 -> R.color.text_red_alpha_disabled // negative balance
            else -> R.color.text_primary
        }
        balanceView.setTextColor(ContextCompat.getColor(context, colorRes))
    }

    // The fades below as the pile's runnables and listeners call them, on this adapter.
    fun fadeOut(view: View?, asFold: Boolean) = view.fadeOut(asFold)

    /**
     * block runs when the fade-in ends; for a null view nothing happens and block never runs.
     */
    fun fadeIn(view: View?, asExpand: Boolean, block: (() -> Unit)? = null) = view.fadeIn(asExpand, block)

    companion object {
        // Fades to transparent over 300 ms; asFold also shrinks the view to zero on both axes, and
        // otherwise its scale is set to 1. At the end the view becomes INVISIBLE and keeps its
        // layout space. A null receiver does nothing.
        fun View?.fadeOut(asFold: Boolean = false) {
            this?.apply {
                animate()
                    .alpha(0f)
                    .scaleX(if (asFold) 0f else 1f)
                    .scaleY(if (!asFold) 1f else 0f)
                    .setDuration(300)
                    .setInterpolator(FlippedInterpolator())
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            alpha = 0f
                            isInvisible = true
                        }
                    })
            }
        }

        // Starts the view visible at alpha 0, and at scale 0 when asExpand is set, then animates
        // to full alpha and scale over 300 ms. Without asExpand the current scale still animates
        // to 1. The end listener pins the final values before running block.
        fun View?.fadeIn(asExpand: Boolean = false, block: (() -> Unit)? = null) {
            this?.apply {
                isVisible = true
                alpha = 0f
                if (asExpand) {
                    scaleX = 0f
                    scaleY = 0f
                }
                animate()
                    .alpha(1f)
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(300)
                    .setInterpolator(DecelerateInterpolator())
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            alpha = 1f
                            scaleX = 1f
                            scaleY = 1f
                            block?.invoke()
                        }
                    })
            }
        }
    }
}
