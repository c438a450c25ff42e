package se.sollenia.model.mas.adapter

/**
 * The adapter's error source as MasAccountsRepository keeps it (MasAdapter.errorFetcher). Nothing
 * reads it from the repository and nothing builds one, so it holds no members.
 */
interface MasErrorFetcher
