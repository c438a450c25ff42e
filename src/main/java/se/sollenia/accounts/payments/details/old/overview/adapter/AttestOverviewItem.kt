/*
 * Defines the entries of the attest overview list: a summary with the registrar count, a section
 * header holding a string resource id, and a wrapped registrar, each tagged with a Type value.
 */
package se.sollenia.accounts.payments.details.old.overview.adapter

import androidx.annotation.StringRes
import androidx.recyclerview.widget.DiffUtil

sealed class AttestOverviewItem(type: Type) {

    enum class Type {
        Summary,
        Header,
        Registrar
    }

    data class Summary(val registrarCount: Int) : AttestOverviewItem(Type.Summary)

    data class Header(@StringRes val titleRes: Int) : AttestOverviewItem(Type.Header)

    data class Registrar(val registrar: registrars.Registrar) : AttestOverviewItem(Type.Registrar)

    companion object {
        val DIFF_CALLBACK: DiffUtil.ItemCallback<AttestOverviewItem> = object : DiffUtil.ItemCallback<AttestOverviewItem>() {
            // Identity uses full equality, so DiffUtil treats a registrar whose fields changed as
            // a removal plus an insertion, not an in-place update.
            override fun areItemsTheSame(oldItem: AttestOverviewItem, newItem: AttestOverviewItem): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: AttestOverviewItem, newItem: AttestOverviewItem): Boolean {
                return oldItem == newItem
            }
        }
    }
}
