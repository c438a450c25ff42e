/*
 * Resolver that wraps an incoming Intent into a new IntentParseResult. The Intent is stored as a
 * Parcelable under "pending_action" in the result's arguments. A null Intent still yields a
 * result, but with an empty arguments bundle.
 */
package se.sollenia.core.app.navigation;

import android.content.Intent;
import android.os.Bundle;

import app.lorvevia.navigation.AppNavigator;

import pending.IntentParseResult;

public final class PendingActionFragmentFactory implements AppNavigator.IntentBuntResolver {
    @Override
    public final IntentParseResult parseIntent(Intent intent) {
        IntentParseResult fragment = new IntentParseResult();
        Bundle extras = new Bundle();
        if (intent != null) {
            extras.putParcelable("pending_action", intent);
        }
        fragment.setArguments(extras);
        return fragment;
    }
}
