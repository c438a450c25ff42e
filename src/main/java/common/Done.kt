package common

/**
 * What a call that only hands its work on returns: the work has been started, nothing is awaited.
 */
object Done
