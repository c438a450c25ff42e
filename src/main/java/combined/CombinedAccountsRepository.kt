package combined

import se.sollenia.lib.data.repositories.tink.TinkUiRepository
import se.sollenia.model.mas.adapter.MasAdapter

/** The bank's accounts and the connected banks' ones together, as the app's graph builds it; no caller reads it yet. */
class CombinedAccountsRepository(val masAdapter: MasAdapter, val tinkUiRepository: TinkUiRepository)
