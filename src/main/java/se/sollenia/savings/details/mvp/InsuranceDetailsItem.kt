/*
 * Insurance row whose group, key and details can only be null, as each is typed Nothing?.
 */
package se.sollenia.savings.details.mvp

data class InsuranceDetailsItem(
    override val id: Int = 0,
    override val group: Nothing? = null,
    val details: Nothing? = null,
) : DetailsItem() {

    override val key get() = group
}
