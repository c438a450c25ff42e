package se.sollenia.feature.tools.sebid.input;

import app.presenter.MvpPresenter;

import se.sollenia.feature.tools.sebid.SebIdInteractor;
import se.sollenia.feature.tools.sebid.SebIdRepository;
import se.sollenia.feature.tools.sebid.SebIdYouthView;

/**
 * Drives the youth view, using the same repository type as the other SebId presenters.
 */
public final class SebIdInputPresenterImpl extends MvpPresenter<SebIdYouthView, SebIdInteractor> {

    public static final int DEFAULT_STATE = 0;

    public SebIdInputPresenterImpl(SebIdRepository sebIdRepository) {
        super(sebIdRepository);
    }

    /**
     * The entered personal number's youth is fetched while the view shows its progress (showEmpty);
     * the youth or the failure goes to the view.
     */
    public final void submit(String personalNumber) {
        getView().showEmpty();
        // An answer that comes after the screen went (the presenter detached) has no view to go to.
        model.loadYouth(personalNumber).subscribe(youth -> { if (isAttached()) getView().showYouth(youth); }, error -> { if (isAttached()) getView().onError(error); });
    }
}
