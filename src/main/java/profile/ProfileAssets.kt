package profile

/**
 * The assets of the account chosen in the Tink profile (MasProfileListener.loadCardOpenPage):
 * the page to open for it, in which language and context (the card services' open page asks for it).
 */
class ProfileAssets(val url: String, val lang: String, val context: String)
