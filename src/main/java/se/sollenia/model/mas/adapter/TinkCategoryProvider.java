/*
 * Looks up categories by id or returns a default, exposes a category flow object, and clears its
 * cache.
 */
package se.sollenia.model.mas.adapter;

import se.sollenia.model.mas.api.tink.TinkCategory;

public interface TinkCategoryProvider {
    kotlinx.coroutines.internal.AppHelpers getCategoryFlow();
    TinkCategory getCategory(String categoryId);
    TinkCategory getDefaultCategory();
    void clearCache();
}
