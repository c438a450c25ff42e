package se.sollenia.dap.api.model

/** The address of the page where the customer's pending digital agreements are opened. */
data class AgreementsUriResponse(val result: Result) {

    data class Result(val uri: String)
}
