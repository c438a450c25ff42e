package app.domain

/** The thread screen's read-marking step's name for the session whose user has read the messages. */
typealias Alert = materials.Session
