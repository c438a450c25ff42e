package se.sollenia.model.mas.api

import app.mas.response.ErrorResponse

/**
 * An answer that carries the service's status: the proxy records the HTTP status code on its
 * error, and a usable one makes the app run its global error handling.
 */
open class StatusResponse : ErrorResponse()
