package text

/** An account's title from its id, as the expenses transaction screen shows it: no name lookup by id stands, so the id itself (guess). */
fun String.toAccountTitle(): String = this
