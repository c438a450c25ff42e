/*
 * Keeps an AppServices component, a TinkComponent and a label together. Each getIdRepository call
 * builds a new SebIdRepository around the component's MasAdapter.
 */
package app.mas;

import app.component.TinkComponent;
import app.di.AppServices;
import kotlinx.coroutines.internal.AppHelpers;
import se.sollenia.feature.tools.sebid.SebIdRepository;
import se.sollenia.model.mas.adapter.MasAdapter;

public final class MasSessionHolder {
    public final TinkComponent config;
    public final AppServices component;
    public final String label;


    public MasSessionHolder(AppServices component, TinkComponent config, String label) {
        this.component = component;
        this.config = config;
        this.label = label;
    }

    public final SebIdRepository getIdRepository() {
        MasAdapter masAdapter = this.component.getMasAdapter();
        // The adapter goes through checkNotNullFromProvides before the repository is built, so a
        // null adapter stops here rather than inside SebIdRepository.
        AppHelpers.checkNotNullFromProvides(masAdapter);
        return new SebIdRepository(masAdapter);
    }
}
