/*
 * Turns Retrofit responses and JSON encoding failures into one exception type carrying a status
 * message and code. Each unwrap helper runs the call inside handleJsonException and throws for any
 * status outside Retrofit's 2xx success range, using the error body as the message. Otherwise it
 * returns the body, a DataWrapper, or nothing. Only JsonEncodingException is converted; other
 * exceptions from the call propagate unchanged.
 */
package se.sollenia.network.api

import com.squareup.moshi.JsonEncodingException
import retrofit2.Response
import logging.TimberLogger

class SebNetworkException(val statusMessage: String, val statusCode: Int, override val cause: Throwable?) : Exception(statusMessage, cause) {
    companion object {
        suspend fun <T> handleJsonException(call: suspend () -> T): T {
            return try {
                call()
            } catch (exceptionWhileDeserialingJSON: JsonEncodingException) {
                // Encoding failures are reported with status 400 and keep the original exception
                // as the cause.
                throw SebNetworkException(exceptionWhileDeserialingJSON.message ?: "", 400, exceptionWhileDeserialingJSON)
            }
        }

        suspend fun <T> unwrapAndHandleJsonException(call: suspend () -> Response<T>): T {
            return handleJsonException {
                val response = call()

                if (!response.isSuccessful) {
                    TimberLogger.logger.d("Network Error: $response")

                    // Reading the error body consumes it; a missing error body gives an empty
                    // message.
                    throw SebNetworkException(statusMessage = response.errorBody()?.string() ?: "", statusCode = response.code(), cause = null)
                }

                response.body() as T
            }
        }

        suspend fun <T> unwrapAndHandleJsonExceptionWithPartialSuccess(call: suspend () -> Response<T>): DataWrapper<T> {
            return handleJsonException {
                val response = call()

                if (!response.isSuccessful) {
                    TimberLogger.logger.d("Network Error: $response")

                    throw SebNetworkException(statusMessage = response.errorBody()?.string() ?: "", statusCode = response.code(), cause = null)
                }

                // HTTP 206 (Partial Content) marks the body as partial data
                when (response.code()) {
                    // Only 206 sets the partial flag; other 2xx codes, such as 200 or 204, produce
                    // a complete wrapper.
                    206 -> DataWrapper(data = response.body() as T, isPartialData = true)
                    else -> DataWrapper(data = response.body() as T, isPartialData = false)
                }

            }
        }

        /**
         * Checks only the status; any successful body is discarded and Unit is returned.
         */
        suspend fun <T> unwrapErrorsAndHandleJsonException(call: suspend () -> Response<T>) {
            handleJsonException {
                val response = call()

                if (!response.isSuccessful) {
                    TimberLogger.logger.d("Network error: $response")

                    throw SebNetworkException(statusMessage = response.errorBody()?.string() ?: "", statusCode = response.code(), cause = null)
                }
            }
        }
    }
}
