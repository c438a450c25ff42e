package se.sollenia.core.app.misc.webagreement;

import io.reactivex.Single;

import app.presenter.MvpModel;

import se.sollenia.model.mas.adapter.model.WebAgreementPollStatus;

/**
 * pollStatus hands back the WebAgreementPollStatus of one poll.
 */
public interface WebAgreementStatusView extends MvpModel {
    Single<WebAgreementPollStatus> pollStatus();
}
