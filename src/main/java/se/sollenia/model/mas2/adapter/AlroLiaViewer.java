package se.sollenia.model.mas2.adapter;

import java.io.File;

import messages.ReplyMessageRequest;
import messages.SendMessageRequest;
import messages.SignatureRequest;

import link.Link;

import se.sollenia.model.mas2.api.Mas2AlroLiaAttachment;

/**
 * This is the mirror of AlroLiaListener, with Link typed on the listener. showProgress and
 * hideProgress are separate calls that take no arguments.
 */
public interface AlroLiaViewer extends Link<AlroLiaListener> {

  void showSignature(SignatureRequest signatureRequestId);

  void showFile(File file);

  void showAttachmentState(ReplyMessageRequest replies);

  void showAttachment(Mas2AlroLiaAttachment attachment);

  void hideProgress();

  void showEmptyState();

  void showContent();

  void showTitle(String title);

  void showProgress();

  void showDialog(SendMessageRequest id);
}
