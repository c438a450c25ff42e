package se.sollenia.accounts.payments.details.old.filecontent.mvp;

import se.sollenia.accounts.payments.details.old.common.mvp.BuntListView;
import se.sollenia.model.mas.adapter.task.MasFile;

/**
 * MVP view that support and can present the result from {@link FileContentModel}
 */
public interface FileContentView extends BuntListView {
    /**
     * Adds access to a single MasFile on top of BuntListView.
     */
    MasFile getFile();
}
