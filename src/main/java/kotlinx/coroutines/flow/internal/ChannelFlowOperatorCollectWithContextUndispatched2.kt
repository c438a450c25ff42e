package kotlinx.coroutines.flow.internal

import kotlinx.coroutines.flow.FlowCollector

/** Block run by the undispatched collection: hands [collector] to the operator's own flowCollect. */
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
internal suspend fun <S, T> ChannelFlowOperator<S, T>.collectWithContextUndispatched2(
    collector: FlowCollector<T>
) = flowCollect(collector)
