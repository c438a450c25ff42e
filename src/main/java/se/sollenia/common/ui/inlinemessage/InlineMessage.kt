/*
 * Holds one message card's kind, texts, link, button action and colour resources as an immutable
 * value that can travel in a Bundle and be diffed in lists. writeToParcel and ParcelCreator must
 * write and read fields in the same order: a presence flag and enum name for kind, five strings,
 * the serialized listener, then two ints. The listener is parcelled only if it is Serializable and
 * actually serializes, otherwise it arrives as null. DiffUtil treats kind, title and message as
 * identity and all fields, listener included, as content. MessageListComparator reuses that
 * identity rule to compare whole lists.
 */
package se.sollenia.common.ui.inlinemessage

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * All fields are optional; the two colour resource ids default to 0 and are plain ints, so they
 * take part in equality and parcelling like the texts.
 */
data class InlineMessage(
    val kind: Kind? = null,
    val title: String? = null,
    val message: String? = null,
    val longMessage: String? = null,
    val buttonLabel: String? = null,
    val url: String? = null,
    val buttonOnClickListener: (() -> Unit)? = null,
    val backgroundResId: Int = 0,
    val leftBarColorResId: Int = 0,
) : Parcelable {

    /** The message's own button action; ClickHandler 4 runs it in place of the link callback. */
    val customAction: (() -> Unit)? get() = buttonOnClickListener

    /**
     * Declaration order matters: haveSameMessages sorts with compareValues, which uses the
     * ordinal, so PERMANENT_ERROR sorts first and a null kind sorts before all of them.
     */
    enum class Kind {
        PERMANENT_ERROR,
        TEMPORARY_ERROR,
        INFO_MESSAGE,
        SME_MESSAGE
    }

    /* Parcelable implementation */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Mirrors equals field for field. The listener adds its own hashCode, so messages whose text
     * matches can still hash differently when they carry different listener instances.
     */
    override fun hashCode(): Int {
        var result = kind?.hashCode() ?: 0
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (longMessage?.hashCode() ?: 0)
        result = 31 * result + (buttonLabel?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (buttonOnClickListener?.hashCode() ?: 0)
        result = 31 * result + backgroundResId
        result = 31 * result + leftBarColorResId
        return result
    }

    /**
     * The listener is compared with its own equals. Each factory call wraps the callback in a new
     * capturing lambda, so two messages built from the same inputs by separate calls can compare
     * unequal here, and areContentsTheSame then reports a change.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InlineMessage) return false

        if (kind != other.kind) return false
        if (title != other.title) return false
        if (message != other.message) return false
        if (longMessage != other.longMessage) return false
        if (buttonLabel != other.buttonLabel) return false
        if (url != other.url) return false
        if (buttonOnClickListener != other.buttonOnClickListener) return false
        if (backgroundResId != other.backgroundResId) return false
        if (leftBarColorResId != other.leftBarColorResId) return false

        return true
    }

    override fun toString(): String {
        return "InlineMessage(" +
                "kind=$kind, " +
                "title=$title, " +
                "message=$message, " +
                "longMessage=$longMessage, " +
                "buttonLabel=$buttonLabel, " +
                "url=$url, " +
                "buttonOnClickListener=$buttonOnClickListener, " +
                "backgroundResId=$backgroundResId, " +
                "leftBarColorResId=$leftBarColorResId" +
                ")"
    }

    /**
     * Field order here is the wire format; any added, removed or reordered field must change
     * createFromParcel in the same way.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes 1 followed by the enum name, or 0 alone; the reader uses the flag to decide
        // whether a name string follows.
        kind?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: run {
            parcel.writeInt(0)
        }

        parcel.writeString(title)
        parcel.writeString(message)
        parcel.writeString(longMessage)
        parcel.writeString(buttonLabel)
        parcel.writeString(url)
        // The listener goes through Java serialization; a lambda that cannot be serialized
        // is written as null.
        parcel.writeSerializable(serializableOrNull(buttonOnClickListener))
        parcel.writeInt(backgroundResId)
        parcel.writeInt(leftBarColorResId)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<InlineMessage> = ParcelCreator()
        @JvmField val DIFF_CALLBACK: DiffUtil.ItemCallback<InlineMessage> =
            MessageDiffCallback()

        /**
         * Returns null in two cases: the lambda does not implement Serializable, or it does but
         * writing it fails, for example because it captures an object that cannot be serialized.
         * Only IOException is caught.
         */
        private fun serializableOrNull(listener: (() -> Unit)?): Serializable? {
            val serializable = listener as? Serializable ?: return null
            return try {
                // Serializes the whole object graph into a throwaway in-memory stream just to see
                // whether it fails; the bytes are discarded, so parcelling then serializes the
                // listener a second time.
                ObjectOutputStream(ByteArrayOutputStream()).use { it.writeObject(serializable) }
                serializable
            } catch (e: IOException) {
                null
            }
        }

        // Kind, title and message identify the same message
        private fun isSameItem(item1: InlineMessage, item2: InlineMessage): Boolean {
            // Ignores longMessage, url, buttonLabel, the listener and the colours. Two messages
            // that differ only in buttonLabel count as the same item with changed contents, so
            // DiffUtil rebinds that row instead of removing and inserting it.
            return item1.kind == item2.kind &&
                item1.title == item2.title &&
                item1.message == item2.message
        }
    }

    /* DiffUtil helper */
    private class MessageDiffCallback : DiffUtil.ItemCallback<InlineMessage>() {
        override fun areItemsTheSame(
            oldItem: InlineMessage,
            newItem: InlineMessage,
        ): Boolean {
            return isSameItem(oldItem, newItem)
        }

        override fun areContentsTheSame(
            oldItem: InlineMessage,
            newItem: InlineMessage,
        ): Boolean {
            return oldItem == newItem
        }
    }

    private class ParcelCreator : Parcelable.Creator<InlineMessage> {
        override fun createFromParcel(parcel: Parcel): InlineMessage {
            // A flag of 0 consumes no name string. Any other value reads a name, and Kind.valueOf
            // throws if that name is not a current enum constant.
            val kind = if (parcel.readInt() == 0) null else Kind.valueOf(parcel.readString()!!)
            return InlineMessage(
                kind = kind,
                title = parcel.readString(),
                message = parcel.readString(),
                longMessage = parcel.readString(),
                buttonLabel = parcel.readString(),
                url = parcel.readString(),
                buttonOnClickListener = parcel.readSerializable() as (() -> Unit)?,
                backgroundResId = parcel.readInt(),
                leftBarColorResId = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<InlineMessage?> {
            return arrayOfNulls(size)
        }
    }

    object MessageListComparator {
        /** The same comparison with both lists as arguments, as the overview and card details adapters call it. */
        @JvmName("haveSameMessageLists")
        fun haveSameMessages(messages: List<InlineMessage>, other: List<InlineMessage>): Boolean = messages.haveSameMessages(other)

        // Pairs up both lists sorted by kind and compares each pair
        fun List<InlineMessage>.haveSameMessages(other: List<InlineMessage>): Boolean {
            // Lists of different length fail straight away, before any sorting.
            return if (size != other.size) {
                false
            } else {
                // Both lists are sorted into new lists, and sortedWith is stable, so messages of
                // the same kind keep their input order. [TEMPORARY x, PERMANENT y] matches
                // [PERMANENT y, TEMPORARY x], but [INFO a, INFO b] does not match [INFO b, INFO
                // a].
                val sortedZip = this
                    .sortedWith { message1: InlineMessage, message2: InlineMessage ->
                        compareValues(message1.kind, message2.kind)
                    }.zip(
                        other.sortedWith { message1: InlineMessage, message2: InlineMessage ->
                            compareValues(message1.kind, message2.kind)
                        }
                    )

                // Two empty lists produce an empty zip, so all returns true.
                sortedZip.all { (a, b) -> isSameItem(a, b) }
            }
        }
    }

}
