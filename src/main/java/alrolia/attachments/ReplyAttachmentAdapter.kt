/*
 * Shows the attachments of a reply being written, each with an upload state held in the item.
 * setAttachmentState writes an AlroLiaError into an item and asks for that row to be rebound.
 * onBindViewHolder then turns the state into opacity, spinner, remove button, background and error
 * text. Failure gets the error background and a message picked from its kind and error code, while
 * Expired and NetworkError reset those views to the normal look; any other state leaves background
 * and texts as the holder's last bind left them. Row taps go to clickListener and remove-button
 * taps go to retryListener, both looked up at tap time.
 */
package alrolia.attachments

import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import attachmentutils.AttachmentIconMapper
import attachmentutils.AttachmentSizeFormatter
import compat.ResourceHelper
import util.ContextUtils
import app.alrolia.ui.AttachmentClickListener
import app.alrolia.ui.AttachmentRemoveListener
import alrolia.AttachmentItem
import alrolia.AlroLiaError
import alrolia.AlroLiaError.Expired
import alrolia.AlroLiaError.Failure
import alrolia.AlroLiaError.NetworkError
import se.sollenia.core.app.alrolia.util.AlroLiaErrorCode.FAILED_ANTIVIRUS_SCAN
import se.sollenia.core.app.alrolia.util.AlroLiaErrorCode.FILE_IS_EMPTY
import se.sollenia.core.app.alrolia.util.AlroLiaErrorCode.FILE_SIZE_LIMIT_EXCEEDED
import se.sollenia.core.app.alrolia.util.AlroLiaErrorCode.UNSUPPORTED_FILE_TYPE
import se.sollenia.ungdom.R
import app.ui.binding.ReplyAttachmentBinding
import views.ViewBindings

class ReplyAttachmentAdapter :
    ListAdapter<AttachmentItem, ReplyAttachmentAdapter.ReplyAttachmentViewHolder>(
        AttachmentDiffCallback()
    ) {
    /**
     * Looked up when a row is tapped, so it can be set or replaced after rows are bound; a null
     * value makes taps do nothing.
     */
    var clickListener: AttachmentClickListener? = null
    /**
     * Gets onRemove with the row's item when its remove button is tapped; it is read at tap time,
     * and null means no action.
     */
    var retryListener: AttachmentRemoveListener? = null

    /**
     * The item object is changed in place instead of a new list being submitted, so the adapter is
     * told directly; the null payload asks for a full rebind of that one row. position must index
     * the current list, or getItem throws.
     */
    fun setAttachmentState(position: Int, state: AlroLiaError) {
        getItem(position)?.apply {
            this.state = state
            // Notifies that the item at this position changed
            notifyItemRangeChanged(position, 1, null)
        }
    }

    class ReplyAttachmentViewHolder(val binding: ReplyAttachmentBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReplyAttachmentViewHolder {
        val view = androidx.activity.result.StringAndViewHelpers.inflate(
            parent,
            R.layout.list_item_secure_messages_reply_sheet_attachment,
            parent,
            false
        )
        // Looks up each required child view; the id of the first missing one is reported
        var missingId = R.id.attachmentDetailContainer
        /**
         * Only checks that the detail container exists; the found view is not kept, and the root,
         * cast to ConstraintLayout, is what goes first into the binding.
         */
        if (ViewBindings.findChildViewById(view, R.id.attachmentDetailContainer) as ConstraintLayout? != null) {
            val layout = view as ConstraintLayout
            missingId = R.id.attachmentFailedDetailsText
            val failedDetailsText =
                ViewBindings.findChildViewById(view, R.id.attachmentFailedDetailsText) as TextView?
            if (failedDetailsText != null) {
                missingId = R.id.attachmentFailedRetryText
                val failedRetryText =
                    ViewBindings.findChildViewById(view, R.id.attachmentFailedRetryText) as TextView?
                if (failedRetryText != null) {
                    missingId = R.id.attachmentIcon
                    val icon = ViewBindings.findChildViewById(view, R.id.attachmentIcon) as ImageView?
                    if (icon != null) {
                        missingId = R.id.attachmentIconContainer
                        val iconContainer =
                            ViewBindings.findChildViewById(view, R.id.attachmentIconContainer) as ConstraintLayout?
                        if (iconContainer != null) {
                            missingId = R.id.attachmentItemContainer
                            val itemContainer =
                                ViewBindings.findChildViewById(view, R.id.attachmentItemContainer) as ConstraintLayout?
                            if (itemContainer != null) {
                                missingId = R.id.attachmentName
                                val name = ViewBindings.findChildViewById(view, R.id.attachmentName) as TextView?
                                if (name != null) {
                                    missingId = R.id.attachmentSize
                                    val size = ViewBindings.findChildViewById(view, R.id.attachmentSize) as TextView?
                                    if (size != null) {
                                        missingId = R.id.attachmentSpinner
                                        val spinner =
                                            ViewBindings.findChildViewById(view, R.id.attachmentSpinner) as ProgressBar?
                                        if (spinner != null) {
                                            missingId = R.id.removeAttachmentButton
                                            val removeButton = ViewBindings.findChildViewById(
                                                view,
                                                R.id.removeAttachmentButton
                                            ) as ImageButton?
                                            if (removeButton != null) {
                                                return ReplyAttachmentViewHolder(
                                                    ReplyAttachmentBinding(
                                                        layout,
                                                        failedDetailsText,
                                                        failedRetryText,
                                                        icon,
                                                        iconContainer,
                                                        itemContainer,
                                                        name,
                                                        size,
                                                        spinner,
                                                        removeButton
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        /**
         * Reached when any lookup returned null; missingId names the first one that failed, since
         * each id is stored before its lookup.
         */
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onBindViewHolder(
        holder: ReplyAttachmentViewHolder,
        position: Int
    ) {
        val item = getItem(position)
        holder.binding.apply {
            // Shows just the file name from a path, so "docs/a.png" becomes "a.png"; backslashes
            // are split on only when there is no "/" at all.
            attachmentName.text = item.attachment.fileName.run {
                when {
                    contains('/') -> substringAfterLast("/")
                    contains('\\') -> substringAfterLast('\\')
                    else -> this
                }
            }
            attachmentIcon.setImageDrawable(
                ResourceHelper.DrawableLoader.getDrawable(
                    ContextUtils.contextOf(this),
                    AttachmentIconMapper.iconFor(item.attachment)
                )
            )
            attachmentSize.text = AttachmentSizeFormatter.format(item.attachment.size)
            // Forced visible on every bind, since a reused holder may carry another item's view
            // state.
            attachmentIconContainer.visibility = VISIBLE
            val isNetworkError = item.state is NetworkError
            // Failure and NetworkError dim the icon, name, size and icon container to half
            // opacity; Expired and any other state show them fully.
            val opacity = if (isNetworkError || item.state is Failure) .5f else 1f
            attachmentIcon.alpha = opacity
            attachmentName.alpha = opacity
            attachmentSize.alpha = opacity
            attachmentIconContainer.alpha = opacity
            // Spinner and remove button are opposites: during a NetworkError the spinner shows and
            // the item cannot be removed, otherwise the button shows and the spinner is gone.
            attachmentSpinner.visibility = if (isNetworkError) VISIBLE else GONE
            removeAttachmentButton.visibility = if (isNetworkError) GONE else VISIBLE
            // The nested lets only give the three views short names for the branches below.
            attachmentItemContainer.let { container ->
                attachmentFailedRetryText.let { retryText ->
                    attachmentFailedDetailsText.let { detailsText ->
                        when (item.state) {
                            is Failure -> {
                                // A Failure swaps in the error background and shows a message in
                                // place of the size.
                                container.background = ResourceHelper.DrawableLoader.getDrawable(
                                    ContextUtils.contextOf(this),
                                    R.drawable.bg_secure_messages_attachment_item_error
                                )
                                detailsText.isVisible = true
                                // item.state is a mutable property of another object, so Kotlin
                                // does not smart-cast it after the is-check; the explicit cast is
                                // needed to reach the Failure kinds.
                                detailsText.text = with(item.state as Failure) {
                                    when (this) {
                                        is Failure.Unauthorized -> ContextUtils.contextOf(this@apply).resources
                                            .getString(R.string.error_network_error_title)
                                        is Failure.Generic -> when (errorCode) {
                                            // Maps known upload error codes to their message:
                                            // FILE_IS_EMPTY gives the empty-file text, and any
                                            // code not listed gets the general upload message.
                                            UNSUPPORTED_FILE_TYPE -> R.string.secure_messages_error_upload_file_type
                                            FILE_SIZE_LIMIT_EXCEEDED -> R.string.secure_messages_error_upload_file_size
                                            FILE_IS_EMPTY -> R.string.secure_messages_error_upload_empty
                                            FAILED_ANTIVIRUS_SCAN -> R.string.secure_messages_error_upload_antivirus
                                            else -> R.string.secure_messages_error_upload_general
                                        }.run {
                                            // The chosen resource id is turned into text with the
                                            // row's own resources.
                                            holder.itemView.resources.getString(this)
                                        }
                                        // Failure has no other kinds (the Java class is not sealed).
                                        else -> ""
                                    }
                                }
                                // isInvisible hides the size but keeps its space, while the retry
                                // text is made visible.
                                retryText.isInvisible = false
                                attachmentSize.isInvisible = true
                            }
                            is Expired, is NetworkError -> {
                                // Expired and NetworkError undo what a Failure bind may have left
                                // on a reused holder: normal background, details text gone and
                                // cleared, retry text hidden and size shown again.
                                container.background = ResourceHelper.DrawableLoader.getDrawable(
                                    ContextUtils.contextOf(this),
                                    R.drawable.bg_secure_messages_attachment_item_selectable
                                )
                                // isGone removes the details text from the layout entirely, unlike
                                // the size and retry text, which only toggle invisibility.
                                detailsText.isGone = true
                                detailsText.text = ""
                                retryText.isInvisible = true
                                attachmentSize.isInvisible = false
                            }
                            else -> {}
                        }
                    }
                }
            }
        }

        // Handlers are set on every bind and read adapterPosition at tap time, so they act on the
        // row's current item; taps on a holder with NO_POSITION are ignored.
        holder.binding.root.setOnClickListener {
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) clickListener?.onAttachmentTapped(getItem(position))
        }
        // The remove button is hidden during a NetworkError, so removal is only offered in the
        // other states.
        holder.binding.removeAttachmentButton.setOnClickListener {
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) retryListener?.onRemove(getItem(position))
        }
    }
}
