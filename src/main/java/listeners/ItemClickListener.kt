package listeners

/** The row tap listener of the app's context adapters, under the generic name the provider list names it by. */
@Suppress("UNUSED_TYPEALIAS_PARAMETER")
typealias ItemClickListener<VH> = app.ui.click3.ItemClickListener
