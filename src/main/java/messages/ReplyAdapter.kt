package messages

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The rows of a reply to a message; its send button hands the reply on to the listener. */
class ReplyAdapter {

    interface Listener {
        fun onSendClick(reply: ReplyMessageRequest)
    }

    sealed class Item {
        data class SendButton(val data: ReplyMessageRequest) : Item()
    }

    class SendButtonViewHolder(view: View, val listener: Listener?) : RecyclerView.ViewHolder(view)
}
