/*
 * Builds one of three objects on demand, picking the constructor by the selector fixed at
 * construction and feeding it the four injected providers in order A to D. Selectors 0 and 1 both
 * pass a MasAdapter, BackendProvider, EngineeringPreferences and GetP27AccountsUseCase, yielding
 * an SmeAddFilesModel or a PrivateReceiptModel. Every other value yields a
 * LoginEnvironmentRepository built from a Context, SebPreferences, EngineeringPreferences and
 * Moshi.
 */
package se.sollenia.accounts.payments.details.old.add.mvp;

import android.content.Context;

import app.core.BackendProvider;
import inject.Provider;
import app.di2.ScopedProvider;

import com.squareup.moshi.Moshi;

import se.sollenia.accounts.payments.details.old.receipt.mvp.PrivateReceiptModel;
import se.sollenia.common.preferences.EngineeringPreferences;
import se.sollenia.core.app.authentication.LoginEnvironmentRepository;
import se.sollenia.core.app.util.SebPreferences;
import se.sollenia.lib.domain.accounts.GetP27AccountsUseCase;
import se.sollenia.model.mas.adapter.MasAdapter;

public final class AddFilesModelFactory implements ScopedProvider {

    /**
     * Chooses the branch in get(): 0, 1, or any other value (for example 2 or -1) for the default
     * branch. The providers must yield the types that branch casts to.
     */
    public final int selector;
    public final Provider providerA;
    public final Provider providerB;
    public final Provider providerC;
    public final Provider providerD;

    public AddFilesModelFactory(Provider providerA, Provider providerB, Provider providerC, Provider providerD, int selector) {
        this.selector = selector;
        this.providerA = providerA;
        this.providerB = providerB;
        this.providerC = providerC;
        this.providerD = providerD;
    }

    @Override
    public final Object get() {
        // Each call asks all four providers again and constructs a new object. A provider
        // returning an unexpected type fails with ClassCastException at its cast.
        switch(this.selector) {
            case 0: {
                MasAdapter masAdapter = (MasAdapter)this.providerA.get();
                BackendProvider backendProvider = (BackendProvider)this.providerB.get();
                EngineeringPreferences engineeringPreferences = (EngineeringPreferences)this.providerC.get();
                GetP27AccountsUseCase getP27AccountsUseCase = (GetP27AccountsUseCase)this.providerD.get();
                return new SmeAddFilesModel(masAdapter, backendProvider, engineeringPreferences, getP27AccountsUseCase);
            }
            case 1: {
                MasAdapter masAdapter = (MasAdapter)this.providerA.get();
                BackendProvider backendProvider = (BackendProvider)this.providerB.get();
                EngineeringPreferences engineeringPreferences = (EngineeringPreferences)this.providerC.get();
                GetP27AccountsUseCase getP27AccountsUseCase = (GetP27AccountsUseCase)this.providerD.get();
                return new PrivateReceiptModel(masAdapter, backendProvider, engineeringPreferences, getP27AccountsUseCase);
            }
            // Here providerA is read as a Context and providerB as SebPreferences, unlike in the
            // first two branches.
            default: {
                Context context = (Context)this.providerA.get();
                SebPreferences sebPreferences = (SebPreferences)this.providerB.get();
                EngineeringPreferences engineeringPreferences = (EngineeringPreferences)this.providerC.get();
                Moshi moshi = (Moshi)this.providerD.get();
                return new LoginEnvironmentRepository(context, sebPreferences, engineeringPreferences, moshi);
            }
        }
    }

}
