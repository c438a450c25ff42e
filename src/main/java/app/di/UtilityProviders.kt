/*
 * Returns, by id, the LordaVanTargeting from the provider as it is, the BackendProvider's model
 * factory, or a new LocaleHelper. The AppModule is kept but never read in get().
 */
package app.di

import android.content.Context
import app.core.BackendProvider
import app.di2.ScopedProvider
import app.lordavan.LordaVanTargeting
import inject.Provider
import java.util.Locale

/**
 * The encoder provider must supply a different type for each id: LordaVanTargeting for 0,
 * BackendProvider for 1 and Context otherwise.
 */
class UtilityProviders(val module: AppModule, val encoder: Provider<*>, val id: Int) : ScopedProvider<Any> {
    override fun get(): Any = when (id) {
        0 -> encoder.get() as LordaVanTargeting
        1 -> {
            val injector = encoder.get() as BackendProvider
            // The null check below lets only a non-null model factory be returned.
            val masErrorMapper = injector.getModelFactory()
            kotlinx.coroutines.internal.AppHelpers.checkNotNull(masErrorMapper)
            masErrorMapper
        }
        else -> {
            val context = encoder.get() as Context
            // A new LocaleHelper is built on each call, with English and Swedish as its locales,
            // English first.
            com.melsanor.apputils.common.util.LocaleHelper(context, listOf(Locale.ENGLISH, com.melsanor.apputils.common.util.AppLocales.SWEDISH))
        }
    }
}
