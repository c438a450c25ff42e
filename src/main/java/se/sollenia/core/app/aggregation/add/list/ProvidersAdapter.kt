package se.sollenia.core.app.aggregation.add.list

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.ui.click3.ContextAdapter
import com.bumptech.glide.Glide
import se.sollenia.core.app.aggregation.list.FinancialInstitutionAdapter.FinancialInstitutionViewHolder
import se.sollenia.core.base.databinding.ListItemAddedFinancialInstitutionBinding
import se.sollenia.lib.domain.model.tink.FinancialInstitution

/** The banks that can be added, one row each, in the connected banks' row. */
class ProvidersAdapter(context: Context) : ContextAdapter<FinancialInstitutionViewHolder>(context) {

    var items: List<Item> = emptyList()
        private set

    sealed class Item {
        data class Provider(val financialInstitution: FinancialInstitution) : Item()
    }

    /** The agreement card itself is the screen's own view (agreementCard); the rows are the same with or without it. */
    fun setItems(institutions: List<FinancialInstitution>, enableAgreementCard: Boolean) {
        items = institutions.map { Item.Provider(it) }
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: RecyclerView, viewType: Int) =
        FinancialInstitutionViewHolder(ListItemAddedFinancialInstitutionBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(position: Int, holder: FinancialInstitutionViewHolder) {
        val institution = (items[position] as Item.Provider).financialInstitution
        holder.binding.title.text = institution.name
        holder.binding.subtitle.visibility = android.view.View.GONE
        Glide.with(context).load(institution.providers.firstOrNull()?.imageUrl).circleCrop().into(holder.binding.icon)
    }
}

/** The connected banks' row decoration serves the same rows here. */
typealias InstitutionItemDecoration = se.sollenia.core.app.aggregation.list.FinancialInstitutionDecoration
