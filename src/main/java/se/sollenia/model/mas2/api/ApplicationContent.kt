package se.sollenia.model.mas2.api

/**
 * The texts of the info messages that the backend can show on the accounts, savings, loans and
 * payments pages: for each a title, a short and a long text, and a button's title and target.
 */
class ApplicationContent(
    val kontotitelBetreffZ: String?,
    val kontotitelTextZ: String?,
    val kontotitelTextSZ: String?,
    val kontotitelButtontextZ: String?,
    val kontotitelButtonTarget: String?,
    val sparenTitelZ: String?,
    val sparenTextZ: String?,
    val sparenTextSZ: String?,
    val sparenButtontextZ: String?,
    val sparenButtonTarget: String?,
    val kreditenTitelZ: String?,
    val kreditenTextZ: String?,
    val kreditenTextSZ: String?,
    val kreditenButtontextZ: String?,
    val kreditenButtonTarget: String?,
    val transaktionTitelZ: String?,
    val transaktionTextZ: String?,
    val transaktionTextSZ: String?,
    val transaktionButtontextZ: String?,
    val transaktionButtonTarget: String?,
)
