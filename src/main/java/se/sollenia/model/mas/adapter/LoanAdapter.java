/*
 * Holds two backend adapters from the BackendProvider, cast to MasService and MasSignals, together
 * with an insertion-ordered listener set.
 */
package se.sollenia.model.mas.adapter;

import android.content.Context;

import java.util.HashMap;
import java.util.LinkedHashSet;

import app.core.BackendProvider;

import app.mas.request.MasService;

import api.requests.MasSignals;

public final class LoanAdapter {
    public final MasService sessionService;
    public final MasSignals accountService;
    public final LinkedHashSet listeners;

    public LoanAdapter(Context appContext, BackendProvider backendProvider) {
        // The cast throws ClassCastException if the provider's credit adapter is not a MasService.
        this.sessionService = (MasService) backendProvider.getCreditAdapter();
        this.accountService = (MasSignals) backendProvider.getSessionAdapter();
        new HashMap<>();
        new HashMap<>();
        new HashMap<>();
        this.listeners = new LinkedHashSet<>();
    }
}
