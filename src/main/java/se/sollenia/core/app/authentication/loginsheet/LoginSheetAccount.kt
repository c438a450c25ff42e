package se.sollenia.core.app.authentication.loginsheet

/** One row of the engineering picker: a [title] and the [subtitle] under it. */
data class LoginSheetAccount(val title: String, val subtitle: String)
