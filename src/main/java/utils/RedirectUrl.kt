package utils

/**
 * Where BankID sends the user back when it is done: the app's own scheme, the one OAuthHttpProxy
 * reads the login code from.
 */
fun redirectUrl(): String = "sebappUngdom://"
