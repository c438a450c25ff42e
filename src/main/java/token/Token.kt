package token

/**
 * Marks one attach or start of a presenter: each one gets a new Token, so work tied to an older
 * one can tell that it is no longer current.
 */
class Token
