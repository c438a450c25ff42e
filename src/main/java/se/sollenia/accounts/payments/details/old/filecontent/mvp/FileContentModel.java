/*
 * Adds a mutable MasFile field to AbsSmeBuntListModel, passing the four constructor dependencies
 * straight to it. The constructor leaves file null, so it has to be assigned before any code
 * relies on it.
 */
package se.sollenia.accounts.payments.details.old.filecontent.mvp;

import app.core.BackendProvider;

import se.sollenia.accounts.payments.details.old.common.mvp.AbsSmeBuntListModel;
import se.sollenia.common.preferences.EngineeringPreferences;
import se.sollenia.lib.domain.accounts.GetP27AccountsUseCase;
import se.sollenia.model.mas.adapter.MasAdapter;
import se.sollenia.model.mas.adapter.task.MasFile;

public final class FileContentModel extends AbsSmeBuntListModel {
    public MasFile file;

    public FileContentModel(MasAdapter masAdapter, BackendProvider backendProvider, EngineeringPreferences engineeringPreferences, GetP27AccountsUseCase getP27AccountsUseCase) {
        super(masAdapter, backendProvider, engineeringPreferences, getP27AccountsUseCase);
    }
}
