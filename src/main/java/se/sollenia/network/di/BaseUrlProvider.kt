/*
 * Returns MasConfig's current base URL, read again on every invocation, as an untyped value.
 */
package se.sollenia.network.di

import app.mas.request.MasConfig

internal object BaseUrlProvider : Function0<Any> {
    override fun invoke(): Any {
        return MasConfig.urlConfig.baseUrl
    }
}
