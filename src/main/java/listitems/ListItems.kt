package listitems

/** The rows a list shows: each kind of row is an [Item]. */
class ListItems {
    interface Item
}

/** A list's source that its adapter refreshes, under the name the savings goal sheet casts to. */
typealias masCallbacksHolder = app.ui.click3.DefaultAdapterSource
