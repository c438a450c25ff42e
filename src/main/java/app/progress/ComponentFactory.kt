package app.progress

/** Makes the drawable for each dot of a pager indicator. */
fun interface ComponentFactory {
    fun create(): TintedDrawableBase
}
