package profile

/** The assets of the account chosen in the Tink profile (MasProfileListener.onProfileAccountSelected). */
open class ProfileAssets
