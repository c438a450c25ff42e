package ke

import android.view.LayoutInflater
import android.view.ViewGroup
import delegates.ItemDelegate
import items.DividerItem
import se.sollenia.ungdom.R

/** The line under an account group; drawn on the list's own background. */
class DividerCardPart : ItemDelegate<CardPartViewBinding, DividerItem>() {

    override fun itemClass() = DividerItem::class.java

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup) = CardPartViewBinding.inflate(inflater, parent, R.layout.card_part_divider)

    override fun bind(binding: CardPartViewBinding, item: DividerItem) = Unit

    override fun shouldHaveBackground(): Boolean = false
}
