package se.sollenia.model.mas.adapter

import android.content.Context
import app.ui.binding.AppDependencies
import app.mas.request.MasService
import se.sollenia.model.mas.api.tink.TinkCategory

/** Does nothing and returns null. */
class NullTinkProvider(context: Context?, injector: AppDependencies) : TinkCategoryProvider {

    /**
     * The cast runs at construction and throws ClassCastException if getCreditAdapter does not return a
     * MasService.
     */
    @JvmField
    val mas: MasService =
        injector.getCreditAdapter() as MasService

    override fun clearCache() {}

    override fun getDefaultCategory(): TinkCategory? = null

    /**
     * Returns null for every key, including a null key.
     */
    override fun getCategory(s: String?): TinkCategory? = null

    override fun getCategoryFlow(): kotlinx.coroutines.internal.AppHelpers? = null
}
