package app.account

/** The chosen account's assets under the name the card services' open-page request builds them by. */
typealias SelectedAccount = profile.ProfileAssets
