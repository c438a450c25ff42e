/*
 * Presenter for the SEB id details view that adds no behaviour of its own; its constructor only
 * passes the given repository to the MvpPresenter constructor, and the view and model types come
 * from the generic parameters.
 */
package se.sollenia.feature.tools.sebid.details;

import app.presenter.MvpPresenter;

import se.sollenia.feature.tools.sebid.SebIdDetailsView;
import se.sollenia.feature.tools.sebid.SebIdInteractor;
import se.sollenia.feature.tools.sebid.SebIdPresenter;
import se.sollenia.feature.tools.sebid.SebIdRepository;

public final class SebIdDetailsPresenterImpl extends MvpPresenter<SebIdDetailsView, SebIdInteractor> implements SebIdPresenter {

    public static final int DEFAULT_STATE = 0;

    public SebIdDetailsPresenterImpl(SebIdRepository backend) {
        super(backend);
    }
}
