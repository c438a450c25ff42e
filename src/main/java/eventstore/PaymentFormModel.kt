package eventstore

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore

/**
 * The event store as the batch loading of CallbackHandler reads it: it hands on to the public batch
 * loading of the served datatransport [EventStore], with the batch size of its [config].
 */
class PaymentFormModel(private val store: EventStore, val config: Config) {

    /** The store's settings that the batch loading reads. */
    class Config(val loadBatchSize: Int)

    /** One stored metadata entry of an event. */
    class Metadata(val key: String, val value: String)

    /** A function run on the store's database or on one of its cursors. */
    fun interface DatabaseFunction<T, U> {
        fun apply(input: T): U
    }

    /** Loads up to [limit] stored events of the context's backend and priority. */
    @Suppress("UNUSED_PARAMETER")
    fun loadEvents(database: SQLiteDatabase, context: TransportContext, limit: Int): MutableList<StoredEventImpl> =
        store.loadBatch(context).take(limit).mapTo(ArrayList()) { StoredEventImpl(it.id, it.transportContext, it.event) }

    companion object {
        /** Runs [function] on the cursor, then closes the cursor. */
        @JvmStatic
        fun <T> withCursor(cursor: Cursor, function: DatabaseFunction<Cursor, T>): T =
            try {
                function.apply(cursor)
            } finally {
                cursor.close()
            }
    }
}
