package se.sollenia.core.app.misc.webagreement;

import app.presenter.MvpModel;

import se.sollenia.model.mas.adapter.model.WebAgreementPollStatus;

/**
 * pollStatus hands back WebAgreementPollStatus values wrapped in ma.r_2.
 */
public interface WebAgreementStatusView extends MvpModel {
    ma.r_2<WebAgreementPollStatus> pollStatus();
}
