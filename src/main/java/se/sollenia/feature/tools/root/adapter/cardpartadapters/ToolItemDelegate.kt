/*
 * Binds one full-width tool row per item in the tools list. Each item is cast to a tool diff whose
 * model supplies the title, the counter, the icon and the lock state. The button's listeners are
 * reset on every bind because row views are reused. Demo items then get a two-finger long-press
 * listener that handles both clicks and touches.
 */
package se.sollenia.feature.tools.root.adapter.cardpartadapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import util.ContextUtils
import databinding.ListItemToolItemBinding
import delegates.ItemDelegate
import androidx.core.graphics.drawable.DrawableCompat
import androidx.viewbinding.ViewBinding as LayoutBinding
import app.ui.click3.DiffItem
import compat.ResourceHelper
import se.sollenia.feature.tools.root.TwoFingerLongPressListener
import se.sollenia.feature.tools.root.adapter.ToolsListAdapter
import se.sollenia.ungdom.R
import views.ViewBindings

class ToolItemDelegate(
    val listener: ToolsListAdapter.ToolsClickHandler,
) : ItemDelegate<LayoutBinding, DiffItem<*>>() {

    override fun isFullWidth(): Boolean = true

    override fun itemClass(): Class<ToolsListItem.ToolItemDiff> = ToolsListItem.ToolItemDiff::class.java

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup,
    ): LayoutBinding = ListItemToolItemBinding.inflate(inflater, parent, false)

    override fun bind(
        vb: LayoutBinding,
        item: DiffItem<*>,
    ) {
        // These casts assume the delegate only receives items of the class returned by itemClass;
        // any other binding or item would throw ClassCastException.
        vb as ListItemToolItemBinding
        item as ToolsListItem.ToolItemDiff
        val model = item.item
        // An empty or missing custom title falls back to defaultTitle.
        val hasCustomTitle = ViewBindings.hasText(model.title)
        vb.toolButton.apply {
            text =
                if (hasCustomTitle) {
                    model.title
                } else {
                    model.defaultTitle
                }
        }
        vb.toolCounter.apply {
            // Visibility follows hasCounter(), not whether counter is null, so the two are decided
            // separately.
            visibility =
                if (model.hasCounter()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            // When counter is null the text is left as it was, and only the visibility above
            // changes.
            model.counter?.let {
                text = it.toInt().toString()
            }
        }

        vb.toolButton.setOnClickListener {
            listener.onClick(item.item)
        }
        // Clears any touch listener left from an earlier bind, because a reused view may have held
        // a demo item's listener.
        vb.toolButton.setOnTouchListener(null)

        val vbCtx = ContextUtils.contextOf(vb)

        // The !! throws if the loader returns null for iconRes; the icon is tinted with the accent
        // foreground color.
        val icon =
            ResourceHelper.DrawableLoader.load(vbCtx, model.iconRes)!!.also {
                DrawableCompat.setTint(
                    it,
                    ResourceHelper.ColorResolver.resolve(vbCtx, R.color.icon_accent_foreground),
                )
            }
        // The lock drawable is added only for Locked models whose isLocked is true; all other
        // models get no end drawable.
        val lock =
            when {
                model is ToolItem.Locked && model.isLocked -> ResourceHelper.DrawableLoader.load(vbCtx, R.drawable.ic_lock)
                else -> null
            }

        // Relative placement puts the icon at the start and the lock at the end, so they swap
        // sides in right-to-left layouts.
        vb.toolButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
            icon,
            null,
            lock,
            null,
        )

        // Demo items replace the plain click listener with one that handles both clicks and touches.
        if (model is ToolItem.Demo) {
            val touchListener =
                TwoFingerLongPressListener(
                    onClickAction = { listener.onDemoClick() },
                    onLongPressAction = { listener.onDemoHold() },
                )
            // This replaces the plain click listener set above, so demo items never call
            // listener.onClick.
            vb.toolButton.setOnClickListener(touchListener)
            vb.toolButton.setOnTouchListener(touchListener)
        }
    }
}
