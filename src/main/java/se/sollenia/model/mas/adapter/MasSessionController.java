/*
 * Session controller with lifecycle calls, setters for one error handler and one recipient
 * handler, add and remove for recipient routers, and accessors for accounts, profile and session
 * state.
 */
package se.sollenia.model.mas.adapter;

import java.util.Collection;

public interface MasSessionController {
    void onStart();
    void onResume();
    void onPause();
    void deactivate();
    void setErrorHandler(MasErrorForwarderExtra handler);
    void setRecipientHandler(LinkedRelayNode handler);
    void addListener(RecipientRouter listener);
    void removeListener(RecipientRouter listener);
    Collection<TaskRecipientListener> getAccounts();
    LinkedBridgeNode getProfile();
    ChildContainerNode getSessionState();
}
