package selectablelist

/** A row of a list the user picks one entry from (ActionClickListener kind 16 hands a tapped Entry on). */
sealed class SelectableItem {
    class Entry : SelectableItem()
}
