/*
 * Facade over the MAS services that combines lifecycle calls, accessors for state objects and
 * presenter collections, single-callback setters and listener registration. Account and bunt
 * listeners have add and remove pairs. Profile, card, transfer and settings listeners can only be
 * added, since no remove methods are declared for them.
 */
package se.sollenia.model.mas.adapter;

import java.util.Collection;

import se.sollenia.core.app.authentication.authservice.AuthServiceFragment;
import se.sollenia.core.app.main.AbstractBankActivity;

public interface MasServiceFacade {
    void onStart();
    void onPause();
    BackReferenceEndpoint getTaskState();
    ParentLinkedNode getHomeState();
    OwnerLinkEndpoint getSettings();
    Collection<AbstractMasPresenter> getTransactions();
    Collection<AbstractLoginPresenter> getCards();
    AbstractOtpPresenter getBuntState();
    void setActivityListener(AbstractBankActivity.RolePickCallback listener);
    void setAuthListener(AuthServiceFragment.AuthCallback listener);
    /**
     * Takes the forwarder built on AdapterLinkEnd, not the RoleLinkEnd-based ones.
     */
    void setForwarder(MasErrorForwarderAlt forwarder);
    void addAccountListener(AbstractTaskPresenter listener);
    void removeAccountListener(AbstractTaskPresenter listener);
    void addBuntListener(AccountEventAdapter listener);
    void removeBuntListener(AccountEventAdapter listener);
    void addProfileListener(SourceEndpoint listener);
    void addCardListener(ChildContainerNode listener);
    void addTransferListener(ReferenceEndpoint listener);
    void addSettingsListener(TransactionEventAdapter listener);
    void deactivate();
}
