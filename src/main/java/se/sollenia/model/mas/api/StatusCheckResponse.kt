package se.sollenia.model.mas.api

import app.mas.response.ErrorResponse

/** The answer to a status check: the proxy accepts it with any HTTP status code. */
open class StatusCheckResponse : ErrorResponse()
