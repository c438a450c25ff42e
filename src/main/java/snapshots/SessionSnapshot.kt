package snapshots

/** A saved copy of the session that BaseApplication can hold; the app takes none. */
class SessionSnapshot
