package listitems

/** The rows a list shows: each kind of row is an [Item]. */
class ListItems {
    interface Item
}
