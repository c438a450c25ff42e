package se.sollenia.common.util;

import android.content.Context;

/**
 * Provides localized labels.
 */
public interface LocalizedLabels {
    /**
     * Get API identifier.
     */
    String getIdentifier();

    /**
     * Get display name for identifier.
     */
    String getDisplayName(Context context);

    /**
     * Get description for identifier.
     */
    String getDescription(Context context);
}
