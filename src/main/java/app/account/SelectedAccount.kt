package app.account

import profile.ProfileAssets

/** The card open page a card services screen asks for (its url, language and context), handed to the MAS side as the selected account's assets. */
class SelectedAccount(val url: String, val lang: String, val context: String) : ProfileAssets()
