/*
 * Holds Robolectric tests of the attachment list adapters and their helpers. Each row test puts an
 * adapter in a real RecyclerView and lays it out at 1000 by 1000 pixels so that rows bind, then
 * reads the bound holder and clicks its views. The size formatter, icon mapper and diff callback
 * are called directly.
 */
package alrolia.attachments

import alrolia.AlroLiaError
import alrolia.AttachmentData
import alrolia.AttachmentItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alrolia.ui.AttachmentClickListener
import app.alrolia.ui.AttachmentRemoveListener
import se.sollenia.core.app.alrolia.util.AlroLiaErrorCode
import attachmentutils.AttachmentIconMapper
import attachmentutils.AttachmentSizeFormatter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import se.sollenia.ungdom.R

@RunWith(RobolectricTestRunner::class)
class AttachmentAdapterTest {

    /**
     * The item's id is "id-" plus its name, and its state starts as AlroLiaError.Expired.INSTANCE;
     * tests copy the item to set another state.
     */
    private fun item(name: String, size: Int, available: Boolean = true, mime: String? = null) =
        AttachmentItem(AttachmentData("id-$name", name, size, mime, available, null), AlroLiaError.Expired.INSTANCE, null)

    /** A row shows the file's name, size and kind, is dimmed when unavailable, and a tap hands on its item. */
    @Test
    fun rowShowsTheFileAndHandsOnTaps() {
        val adapter = AttachmentAdapter()
        val tapped = mutableListOf<AttachmentItem>()
        adapter.clickListener = object : AttachmentClickListener {
            override fun onAttachmentTapped(attachment: AttachmentItem) { tapped += attachment }
        }
        // The name carries a path with both separator kinds; the expected "c.pdf" below shows that
        // the row drops the leading path.
        val pdf = item("a\\b/c.pdf", 2048, available = false)
        adapter.submitList(listOf(pdf))
        val list = RecyclerView(RuntimeEnvironment.getApplication())
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = adapter
        // A RecyclerView creates no holders until it is measured and laid out, so
        // findViewHolderForAdapterPosition would return null without these two steps.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 1000)
        val holder = list.findViewHolderForAdapterPosition(0) as AttachmentAdapter.AttachmentViewHolder

        assertEquals("c.pdf", holder.binding.attachmentName.text.toString())
        // 2048 bytes read as 2 kB, so the size is divided by 1024.
        assertEquals("2 kB", holder.binding.attachmentSize.text.toString())
        // Because available = false, the row is drawn at half alpha.
        assertEquals(0.5f, holder.binding.itemLayout.alpha)
        holder.itemView.performClick()
        assertEquals(listOf(pdf), tapped)
    }

    /**
     * Does the same measure and layout as the first test, so that position 0 has a bound holder.
     */
    private fun laidOut(adapter: RecyclerView.Adapter<*>) = RecyclerView(RuntimeEnvironment.getApplication()).apply {
        layoutManager = LinearLayoutManager(context)
        this.adapter = adapter
        measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1000, 1000)
    }

    /** A file being written shows its upload: a spinner while it uploads, the reason when it fails; removing hands it on. */
    @Test
    fun replyRowShowsTheUploadAndHandsOnRemoval() {
        val adapter = ReplyAttachmentAdapter()
        val removed = mutableListOf<AttachmentItem>()
        adapter.retryListener = object : AttachmentRemoveListener {
            override fun onRemove(attachment: AttachmentItem) { removed += attachment }
        }
        // The state set here is what the row shows first; with NetworkError, this adapter shows
        // the spinner and hides the remove button.
        val file = item("kvitto.pdf", 300).copy(state = AlroLiaError.NetworkError.INSTANCE)
        adapter.submitList(listOf(file))
        val list = laidOut(adapter)
        // The holder is looked up afresh on each call, because a rebind may put position 0 in a
        // different holder.
        fun holder() = list.findViewHolderForAdapterPosition(0) as ReplyAttachmentAdapter.ReplyAttachmentViewHolder

        assertEquals(View.VISIBLE, holder().binding.attachmentSpinner.visibility)
        assertEquals(View.GONE, holder().binding.removeAttachmentButton.visibility)

        // The new state is only drawn after the RecyclerView lays out again, so the measure and
        // layout below are needed before reading the row.
        adapter.setAttachmentState(0, AlroLiaError.Failure.Generic(AlroLiaErrorCode.FILE_IS_EMPTY))
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 1000)
        val failed = holder().binding
        assertEquals(View.GONE, failed.attachmentSpinner.visibility)
        // FILE_IS_EMPTY maps to the upload-empty message.
        assertEquals(list.context.getString(R.string.secure_messages_error_upload_empty), failed.attachmentFailedDetailsText.text.toString())
        assertEquals(0.5f, failed.attachmentName.alpha)
        // The remove button reaches the listener set as retryListener.
        failed.removeAttachmentButton.performClick()
        assertEquals(listOf(file), removed)
    }

    @Test
    fun sizesAndKindsAreToldApart() {
        // 1024 * 1024 - 1 = 1048575 bytes is 1023.999 kB, yet it reads "1024 kB", so kB values are
        // rounded and stay below the MB step. 3 * 512 * 1024 = 1572864 bytes is 1.5 MB. Commas
        // become dots so that the check does not depend on the locale's decimal separator.
        assertEquals(listOf("1023 B", "1 kB", "1024 kB", "1.5 MB"),
            listOf(1023, 1024, 1024 * 1024 - 1, 3 * 512 * 1024).map { AttachmentSizeFormatter.format(it).replace(',', '.') })
        // A given mime type decides the icon. Without one, the file extension decides it in any
        // case (JPG), and a txt file falls back to the document icon.
        assertEquals(R.drawable.ic_attachment_image, AttachmentIconMapper.iconFor(item("scan", 1, mime = "image/png").attachment))
        assertEquals(R.drawable.ic_attachment_image, AttachmentIconMapper.iconFor(item("photo.JPG", 1).attachment))
        assertEquals(R.drawable.ic_attachment_pdf, AttachmentIconMapper.iconFor(item("bill", 1, mime = "application/pdf").attachment))
        assertEquals(R.drawable.ic_attachment_document, AttachmentIconMapper.iconFor(item("notes.txt", 1).attachment))
    }

    /** Rows match by server id, or by name and size before a file has one. */
    @Test
    fun rowsMatchByIdOrByNameAndSize() {
        val diff = AttachmentDiffCallback()
        val a = item("a.txt", 10)
        // With the same id and another name, the two are still the same row.
        assertEquals(true, diff.areItemsTheSame(a, a.copy(attachment = a.attachment.copy(fileName = "renamed"))))
        val local = a.copy(attachment = a.attachment.copy(id = null))
        assertEquals(true, diff.areItemsTheSame(local, local.copy()))
        // With no id, name and size decide, so a one-byte size change makes a different row.
        assertEquals(false, diff.areItemsTheSame(local, local.copy(attachment = local.attachment.copy(size = 11))))
    }
}
