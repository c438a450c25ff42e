package se.sollenia.model.mas.adapter

/** What the bunt adapter is as a dispatcher: its handlers may answer an event with DispatchResult.deferred. */
interface OnDeferredActionListener
