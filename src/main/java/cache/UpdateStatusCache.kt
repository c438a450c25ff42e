package cache

/**
 * What the external loan's details screen asks whether a connection may be refreshed again (its
 * cooldown switch): the app's environment, as the loans list asks it.
 */
typealias UpdateStatusCache = app.core.EnvironmentInfo
