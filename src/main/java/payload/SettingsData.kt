package payload

/**
 * Updated settings that a backend adapter hands to its MasSettingsListener: the loan contract and
 * language that the extra-payment links are asked for.
 */
class SettingsData(val contractNumber: String, val languageCode: String)
