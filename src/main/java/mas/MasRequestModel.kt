package mas

import se.sollenia.model.mas.adapter.MasAdapter

/**
 * A model over the MAS adapter for the request its key names, as ProviderFactory's kind 10 builds it.
 * Nothing builds that kind yet, so no member is called on it.
 */
class MasRequestModel(val masAdapter: MasAdapter, val key: String)
