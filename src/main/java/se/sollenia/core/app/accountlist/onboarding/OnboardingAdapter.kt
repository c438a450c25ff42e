package se.sollenia.core.app.accountlist.onboarding

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The rows of the onboarding list ([OnboardingItem]), as the click listeners read them: a tap on a
 * [OnboardingItem.Link] row opens its uri through the row's holder (ui.transactions.ActionClickListener).
 */
class OnboardingAdapter {
    class LinkViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
