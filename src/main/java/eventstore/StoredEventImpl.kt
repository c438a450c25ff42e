package eventstore

import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent

/** A loaded event: the datatransport [PersistedEvent] with its context under the name its readers use. */
class StoredEventImpl(private val eventId: Long, val context: TransportContext, private val internal: EventInternal) : PersistedEvent() {
    override fun getId() = eventId

    override fun getTransportContext() = context

    override fun getEvent() = internal
}
