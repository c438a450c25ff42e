package se.sollenia.lib.data.repositories.tink

/** The error the aggregation repositories answer with while personal finance management is off for the user. */
class PfmNotEnabledException : Exception("Personal finance management is not enabled")
