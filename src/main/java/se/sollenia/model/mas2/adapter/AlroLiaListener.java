package se.sollenia.model.mas2.adapter;

import events.ErrorEvent;

import link.Link;

import se.sollenia.model.mas2.api.Mas2AlroLiaError;

/**
 * Link is typed on AlroLiaViewer while the viewer is typed on this listener, pairing the
 * two. Several callbacks share a parameter type, so the method, not the type, identifies the
 * event.
 */
public interface AlroLiaListener extends Link<AlroLiaViewer> {

  void onFileDownloaded(androidx.compose.ui.text.platform.BackendTripleResult downloadAnswer);

  void onCustomerEmailReceived(ErrorEvent customerEmailAnswer);

  void onUnreadCountReceived(androidx.compose.material.ripple.MasResult unreadCountAnswer);

  void onReplyError(Mas2AlroLiaError error);

  void onFileUploaded(androidx.viewpager2.widget.MasTripleResult uploadAnswer);

  void onThreadReceived(androidx.appcompat.widget.BackendResult threadAnswer);

  void onThreadsReceived(ErrorEvent threadsAnswer);

  void onRulesReceived(androidx.compose.material.ripple.MasResult rulesAnswer);

  void onSendError(Mas2AlroLiaError error);

  void onStatusUpdateError(Mas2AlroLiaError error);

  void onCategoriesReceived(androidx.appcompat.widget.BackendResult categoriesAnswer);
}
