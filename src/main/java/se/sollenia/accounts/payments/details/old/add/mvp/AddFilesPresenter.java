package se.sollenia.accounts.payments.details.old.add.mvp;

import se.sollenia.accounts.payments.details.old.common.mvp.BuntListPresenter;

/**
 * The type argument requires AddFilesBaseFragment to be a BuntListView.
 */
public interface AddFilesPresenter extends BuntListPresenter<AddFilesBaseFragment> {
    int getFileLimit();

    void refreshFiles();

    int getFileCount();

    /** Adds the ticked files to the bunt. */
    void addFilesClick();

    /** The add-files screen's next step (click dispatcher search.ScreenClickDispatcher kind 13): adding the ticked files. */
    default void onNextClick() { addFilesClick(); }
}
