package sessionstate

/** The session's lock state under the name the company picker imports it by. */
typealias LockState = vl.LockState
