/*
 * Insurance title row; its group and key can only be null.
 */
package se.sollenia.savings.details.mvp

data class InsuranceDetailsTitleItem(
    override val id: Int = 0,
    override val group: Nothing? = null,
    val title: Int = 0,
) : DetailsItem() {

    override val key get() = group
}
