/*
 * Feeds a card list by giving each PersonalisedContentListItem subtype its own ItemDelegate, which
 * inflates a view binding and fills it from the item. The two card delegates also attach an
 * ActionClickListener, load the item's image through loadImage, and call trackScroll so that a
 * ScrollVisibilityListener watches the card on screen. That listener and the ViewedItemRunnable it
 * posts report a card to the delegate's PersonalisedContentListener if it is still visible when
 * rechecked two seconds after it first appears. Bindings are built by hand, and createBinding
 * throws a NullPointerException naming the resource when a required child view is absent from the
 * layout.
 */
package se.sollenia.personalisedcontent

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.prefs.DemoModePrefs
import app.ui.binding2.EmptyStateBinding
import app.ui.binding2.TemporaryErrorBinding
import extensions.context
import delegates.CardPartAdapter
import delegates.ItemDelegate
import kotlin.jvm.internal.Ref
import se.sollenia.accountinfo.ActionClickListener
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.common.ui.extensions.shouldTint
import se.sollenia.core.app.onboarding.ActionClickListener as OnboardingActionClickListener
import se.sollenia.personalisedcontent.model.PersonalisedContentListItem
import se.sollenia.personalisedcontent.model.PersonalisedContentListItem.EmptyState
import se.sollenia.personalisedcontent.model.PersonalisedContentListItem.PersonalisedContentAction
import se.sollenia.personalisedcontent.model.PersonalisedContentListItem.PersonalisedContentItem
import se.sollenia.personalisedcontent.model.PersonalisedContentListItem.PersonalisedContentItem.LargeCard
import se.sollenia.personalisedcontent.model.PersonalisedContentListItem.PersonalisedContentItem.SmallCard
import se.sollenia.personalisedcontent.model.PersonalisedContentListItem.SectionHeader
import se.sollenia.personalisedcontent.model.PersonalisedContentUtils
import se.sollenia.ungdom.R
import ui.rows.ItemRowBinding
import ui.rows.LargeCardBinding
import ui.rows.SmallCardBinding

/**
 * The delegates go to CardPartAdapter in this order, one listener instance is shared by both card
 * delegates, and the two preference objects are only read inside bind, so a changed setting shows
 * on the next bind.
 */
class PersonalisedContentAdapter(
    engineeringPreferences: EngineeringPreferences,
    demoModePreferences: DemoModePrefs,
    listener: PersonalisedContentListener,
) : CardPartAdapter<PersonalisedContentListItem>(
    EmptyStateDelegate(),
    InlineMessageDelegate(),
    SectionHeaderDelegate(),
    LargeCardDelegate(listener, demoModePreferences),
    SmallCardDelegate(engineeringPreferences, demoModePreferences, listener),
) {

    class EmptyStateDelegate : ItemDelegate<ViewBinding, EmptyState>() {
        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
            return EmptyStateBinding.inflate(inflater, parent)
        }

        /**
         * Ignores the item's contents: every empty state shows the same fixed title string, looked
         * up through the binding's context.
         */
        override fun bind(binding: ViewBinding, item: EmptyState) {
            // The cast relies on createBinding having returned an EmptyStateBinding; the other
            // delegates use the same pattern, and a mismatched binding type throws
            // ClassCastException.
            binding as EmptyStateBinding
            binding.title.text =
                binding.root.context.getString(R.string.accounts_list_empty_state_title_ung)
        }

        override fun itemClass(): Class<EmptyState> {
            return EmptyState::class.java
        }
    }

    class InlineMessageDelegate :
        ItemDelegate<ViewBinding, PersonalisedContentAction>() {
        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
            return TemporaryErrorBinding.inflate(inflater, parent)
        }

        override fun bind(binding: ViewBinding, item: PersonalisedContentAction) {
            binding as TemporaryErrorBinding
            val inlineMessage = item.inlineMessage
            binding.title.text = inlineMessage.title
            binding.message.text = inlineMessage.message
            binding.positiveButton.text = inlineMessage.buttonLabel
            // Only a null or empty label hides the button; a label made of spaces still shows it.
            binding.positiveButton.visibility = if (inlineMessage.buttonLabel.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            // Replaced on every bind, so a recycled row's button acts on the current item and not
            // on the one it showed before.
            binding.positiveButton.setOnClickListener(
                OnboardingActionClickListener(
                    28,
                    item
                )
            )
        }

        override fun itemClass(): Class<PersonalisedContentAction> {
            return PersonalisedContentAction::class.java
        }
    }

    /**
     * One instance is shared by both card delegates; ViewedItemRunnable reaches it through
     * delegate.listener after its visibility recheck.
     */
    interface PersonalisedContentListener {
        fun onCardClicked(item: PersonalisedContentItem)
        fun onCardViewed(item: PersonalisedContentItem)
    }

    class LargeCardDelegate(
        val listener: PersonalisedContentListener,
        val demoModePreferences: DemoModePrefs
    ) : ItemDelegate<ViewBinding, LargeCard>() {

        /**
         * Holds only the listener from the latest bind; earlier ones are unregistered through the
         * tag that trackScroll keeps on the view, not through this field.
         */
        lateinit var scrollListener: ScrollVisibilityListener
        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
            val view = inflater.inflate(R.layout.list_item_personalised_content_card_large, parent, false)
            val bodyId = R.id.cardBody
            // Each child is looked up by ID, and an absent one aborts inflation with a
            // NullPointerException naming the resource; the arguments go in the order root, body,
            // image, title, link text.
            return LargeCardBinding(view as ConstraintLayout, ViewBindings.findChildViewById<TextView>(view, bodyId) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(bodyId))
            ), ViewBindings.findChildViewById<ImageView>(view, R.id.cardImage) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.cardImage))
            ), (ViewBindings.findChildViewById<TextView>(view, R.id.cardTitle) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.cardTitle))
            )).also {
                // The link icon is required in the layout but not kept in the binding
                ViewBindings.findChildViewById<ImageView>(view, R.id.linkIcon) ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.linkIcon))
                )
            }, ViewBindings.findChildViewById<TextView>(view, R.id.linkText) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.linkText))
            ))
        }

        override fun bind(binding: ViewBinding, item: LargeCard) {
            binding as LargeCardBinding
            item.content.apply {
                binding.title.text = this.title
                binding.body.text = this.description
                // A null or blank link title falls back to the shared read-more string; for
                // example, a title of a single space shows that string, not the space.
                if (link.title.isNullOrBlank()) {
                    binding.linkText.setText(R.string.common_action_read_more)
                } else {
                    binding.linkText.text = link.title
                }
            }
            // Set on every bind so that a click on a recycled card carries the current item.
            binding.root.setOnClickListener(
                ActionClickListener(
                    this,
                    20,
                    item
                )
            )
            // Fresh flags on every bind, so a recycled view starts as not on screen and not viewed
            // for its new item; the scroll listener and the runnables it posts share these two
            // objects and see each other's updates.
            val onScreen = Ref.BooleanRef()
            val itemViewed = Ref.BooleanRef()
            // Type 0 selects the branch in ScrollVisibilityListener that casts the binding,
            // delegate and item to their large-card types.
            scrollListener =
                ScrollVisibilityListener(
                    binding,
                    onScreen,
                    itemViewed,
                    this,
                    item,
                    0
                )

            trackScroll(binding.root, scrollListener)
            // In demo mode a placeholder resource is shown instead of the content's own image.
            item.content.loadImage(
                binding.context,
                binding.image,
                demoModePreferences.isDemoModeEnabled
            )
        }

        override fun itemClass(): Class<LargeCard> {
            return LargeCard::class.java
        }
    }

    class SectionHeaderDelegate : ItemDelegate<ViewBinding, SectionHeader>() {
        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
            val view = inflater.inflate(R.layout.list_item_personalised_content_section_header, parent, false)
            // Throws a NullPointerException naming sectionTitle if the layout lacks it; the root
            // must be a LinearLayout or the cast throws.
            return ItemRowBinding(view as LinearLayout, ViewBindings.findChildViewById<TextView>(view, R.id.sectionTitle) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.sectionTitle))
            ))
        }

        override fun bind(binding: ViewBinding, item: SectionHeader) {
            binding as ItemRowBinding
            binding.titleView.text = item.title
        }

        override fun itemClass(): Class<SectionHeader> {
            return SectionHeader::class.java
        }
    }

    class SmallCardDelegate(
        val engineeringPreferences: EngineeringPreferences,
        val demoModePreferences: DemoModePrefs,
        val listener: PersonalisedContentListener,
    ) : ItemDelegate<ViewBinding, SmallCard>() {

        override fun isFullWidth() = true

        lateinit var scrollListener: ScrollVisibilityListener
        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
            val view = inflater.inflate(R.layout.list_item_personalised_content_card_small, parent, false)
            val bodyId = R.id.cardBody
            // Same lookup pattern as the large card, with the arguments in the order root, body,
            // icon, link icon, title.
            return SmallCardBinding(view as ConstraintLayout, ViewBindings.findChildViewById<TextView>(view, bodyId) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(bodyId))
            ), ViewBindings.findChildViewById<ImageView>(view, R.id.cardIcon) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.cardIcon))
            ), ViewBindings.findChildViewById<ImageView>(view, R.id.cardLinkIcon) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.cardLinkIcon))
            ), (ViewBindings.findChildViewById<TextView>(view, R.id.cardTitle) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.cardTitle))
            )).also {
                // The guideline is required in the layout but not kept in the binding
                ViewBindings.findChildViewById<Guideline>(view, R.id.textGuideline) ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.textGuideline))
                )
            })
        }

        override fun bind(binding: ViewBinding, item: SmallCard) {
            binding as SmallCardBinding
            item.content.apply {
                binding.title.text = this.title
                binding.body.text = this.description
                // GONE rather than INVISIBLE, so a card without a link gives no space to the icon.
                binding.linkIcon.visibility = if (PersonalisedContentUtils.hasLink(this)) View.VISIBLE else View.GONE
            }

            binding.root.setOnClickListener(
                ActionClickListener(
                    this,
                    21,
                    item
                )
            )
            val onScreen = Ref.BooleanRef()
            val itemViewed = Ref.BooleanRef()
            // Type 1 selects the small-card branch; ScrollVisibilityListener treats any non-zero
            // value the same way.
            scrollListener = ScrollVisibilityListener(
                binding,
                onScreen,
                itemViewed,
                this,
                item,
                1
            )
            trackScroll(binding.root, scrollListener)

            val isDemoMode = demoModePreferences.isDemoModeEnabled
            item.content.loadImage(
                binding.context,
                binding.icon,
                isDemoMode
            )

            // Apply EPI tint
            val useEpiTint = engineeringPreferences.useEpiTint || isDemoMode
            // Tinting needs shouldTint to be true for this context and either the engineering flag
            // or demo mode; for example, demo mode on with useEpiTint off still tints when
            // shouldTint is true.
            if (shouldTint(binding.context) && useEpiTint) {
                // MULTIPLY multiplies each icon pixel by the tint colour, which darkens it toward
                // that colour and keeps transparent pixels transparent.
                binding.icon.setColorFilter(
                    binding.context.getColor(R.color.epi_icon_tint),
                    PorterDuff.Mode.MULTIPLY
                )
            }
        }

        override fun itemClass(): Class<SmallCard> {
            return SmallCard::class.java
        }
    }
}

/**
 * Keeps at most one attach-state tracker per card root, stored as a view tag under the
 * R.id.cardBody key. This lets the scroll listener follow the view as it is attached and detached,
 * and lets a rebind swap the listener instead of adding another.
 */
private fun trackScroll(root: View, scrollListener: ScrollVisibilityListener) {
    (root.getTag(R.id.cardBody) as? View.OnAttachStateChangeListener)?.let {
        root.removeOnAttachStateChangeListener(it)
        // While the view is attached, the old scroll listener is still registered on the view tree
        // observer, so the old tracker's detach callback is called directly; removing the attach
        // listener alone would leave it firing for the previous item.
        if (root.isAttachedToWindow) it.onViewDetachedFromWindow(root)
    }
    val tracker = object : View.OnAttachStateChangeListener {
        // Registers when the card enters a window and unregisters when it leaves, so a detached
        // card gets no scroll callbacks.
        override fun onViewAttachedToWindow(v: View) = v.viewTreeObserver.addOnScrollChangedListener(scrollListener)
        override fun onViewDetachedFromWindow(v: View) = v.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
    }
    root.setTag(R.id.cardBody, tracker)
    root.addOnAttachStateChangeListener(tracker)
    // A view that is already attached gets no attach callback for a listener added now, so
    // registration is done by hand.
    if (root.isAttachedToWindow) tracker.onViewAttachedToWindow(root)
}
