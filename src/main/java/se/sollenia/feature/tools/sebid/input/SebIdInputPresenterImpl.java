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
}
