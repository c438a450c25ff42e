package se.sollenia.feature.tools.root.adapter.cardpartadapters

import androidx.annotation.DrawableRes

/**
 * One row of the tools list: the tool it opens, its icon, its title (the default title when the
 * backend gives none) and an optional counter. Locked rows show a lock while locked; the Demo row
 * also answers a two-finger hold.
 */
sealed class ToolItem {
    abstract val config: ToolItemConfig
    abstract val title: String?
    abstract val defaultTitle: String
    @get:DrawableRes
    abstract val iconRes: Int
    abstract val counter: Int?

    /** The tool the row opens, as the row's click reports it. */
    val type: ToolItemConfig get() = config

    fun hasCounter(): Boolean = counter != null

    data class Tool(
        override val config: ToolItemConfig,
        override val defaultTitle: String,
        override val iconRes: Int,
        override val title: String? = null,
        override val counter: Int? = null
    ) : ToolItem()

    data class Locked(
        override val config: ToolItemConfig,
        override val defaultTitle: String,
        override val iconRes: Int,
        val isLocked: Boolean,
        override val title: String? = null,
        override val counter: Int? = null
    ) : ToolItem()

    data class Demo(
        override val config: ToolItemConfig,
        override val defaultTitle: String,
        override val iconRes: Int,
        override val title: String? = null,
        override val counter: Int? = null
    ) : ToolItem()
}
