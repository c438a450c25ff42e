package se.sollenia.lib.domain.tink

import se.sollenia.network.api.tink.TinkDataSource

/** The aggregator service the add-accounts graph (AddAccountsComponent) hands to SelectAccountsModelImpl: the bank's questions answered. */
internal class TinkService(network: TinkDataSource) : AddSupplementalInfo(network)
