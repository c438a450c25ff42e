package mas

import se.sollenia.model.mas.adapter.MasAdapter

/**
 * A model over the MAS adapter and one text value, as accounts.info ProviderFactory case 10 builds
 * it. Nothing builds that case yet and no caller reads a member, so it holds only what it is given.
 */
class MasRequestModel(val masAdapter: MasAdapter, val text: String)
