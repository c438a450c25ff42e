package se.sollenia.model.mas.api.tink

/**
 * The credentials that connect the user to one provider.
 */
class MasTinkCredential
