package se.sollenia.common.webview

/** A page of a web view that failed to load, as reported to the crash service: its error code and description. */
class WebviewError(val errorCode: String, val description: String) : Exception("Webview error $errorCode. $description")
