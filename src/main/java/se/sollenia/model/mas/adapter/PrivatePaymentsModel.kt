package se.sollenia.model.mas.adapter

/** The bunt adapter's private payments part; the adapter makes it and nothing asks it anything. */
class PrivatePaymentsModel
