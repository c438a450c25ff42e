package ml

/**
 * What the user signed a bunt with: the signature that the execute request carries. Without one
 * the adapter asks for a signing first.
 */
class Credentials(val signature: String?)
