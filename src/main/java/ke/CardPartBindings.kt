package ke

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import se.sollenia.core.app.util.SavingGoalProgressView
import se.sollenia.ungdom.R

/** Binds card_part_account: an account's picture, name, savings goal progress and balance. */
class CardPartAccountBinding(
    private val rootView: LinearLayout, val title: TextView, val balance: TextView,
    val accountImage: ImageView, val savingsProgress: SavingGoalProgressView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): CardPartAccountBinding {
            val root = inflater.inflate(R.layout.card_part_account, parent, false) as LinearLayout
            return CardPartAccountBinding(root, root.findViewById(R.id.title), root.findViewById(R.id.balance),
                root.findViewById(R.id.accountImage), root.findViewById(R.id.savingsProgress))
        }
    }
}

/** Binds card_part_header: the accounts' title, their total and the line on the other banks. */
class CardPartHeaderBinding(private val rootView: LinearLayout, val title: TextView, val balance: TextView, val status: TextView) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): CardPartHeaderBinding {
            val root = inflater.inflate(R.layout.card_part_header, parent, false) as LinearLayout
            return CardPartHeaderBinding(root, root.findViewById(R.id.title), root.findViewById(R.id.balance), root.findViewById(R.id.status))
        }
    }
}

/** Binds card_part_list: a card holding a list of its own (messages, actions). */
class CardPartListBinding(private val rootView: RecyclerView) : ViewBinding {
    override fun getRoot(): RecyclerView = rootView
    val list: RecyclerView get() = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup) =
            CardPartListBinding(inflater.inflate(R.layout.card_part_list, parent, false) as RecyclerView)
    }
}

/** Binds a card part that is one view (a divider, a line of text). */
class CardPartViewBinding(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, layout: Int) = CardPartViewBinding(inflater.inflate(layout, parent, false))
    }
}

/** Binds card_part_loading: a progress indicator over the connected banks' rows. */
class CardPartLoadingBinding(private val rootView: LinearLayout, val providers: LinearLayout) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): CardPartLoadingBinding {
            val root = inflater.inflate(R.layout.card_part_loading, parent, false) as LinearLayout
            return CardPartLoadingBinding(root, root.findViewById(R.id.providers))
        }
    }
}
