package requests

/** The loan contract and language that the extra-payment links are asked for, as LoansRepository sends them. */
typealias SettingsUpdate = payload.SettingsData
