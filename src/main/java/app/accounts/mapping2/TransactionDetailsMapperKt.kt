/*
 * Builds TransactionDetails for display from a network response. Each network group becomes a
 * DetailGroup, and each item in it becomes a DetailItem. The item's type string decides how its
 * data is shaped into rows of key/value pairs. Optional meta data carries only the title.
 */
package app.accounts.mapping2

import app.transactions.model.TransactionDetails
import se.sollenia.network.api.accounts.model.NetworkTransactionDetails

/**
 * Maps [se.sollenia.network.api.accounts.model.NetworkTransactionDetails] network model to a domain specific
 * type.
 *
 * @return [TransactionDetails] containing sections and item details.
 */
fun NetworkTransactionDetails.toDomain(): TransactionDetails {
  // Every DetailItem holds exactly one ItemContent. A "SimpleHeader" gives one row with one value
  // and a null key, and a "KeyValue" gives one row with one pair. A "GroupedKeyValues" gives one
  // row per group, so two groups of three pairs make two rows of three entries each, and null
  // groups give no rows. A missing isBold counts as false. Any other type string throws a
  // RuntimeException that stops the whole mapping.
  return TransactionDetails(
    detailGroups =
      this.details.map { group ->
        TransactionDetails.DetailGroup(
          detailItems =
            group.items.map { detailItem ->
              TransactionDetails.DetailItem(
                content =
                  listOf(
                    when (detailItem.type) {
                      "SimpleHeader" ->
                        TransactionDetails.ItemContent(
                          keyValueRows =
                            listOf(
                              listOf(
                                TransactionDetails.KeyValueRow(
                                  value = detailItem.value,
                                  key = null,
                                  isBold = detailItem.isBold ?: false,
                                ),
                              ),
                            ),
                        )

                      "KeyValue" ->
                        TransactionDetails.ItemContent(
                          keyValueRows =
                            listOf(
                              listOf(
                                TransactionDetails.KeyValueRow(
                                  value = detailItem.value,
                                  key = detailItem.key,
                                  isBold = detailItem.isBold ?: false,
                                ),
                              ),
                            ),
                        )

                      "GroupedKeyValues" ->
                        TransactionDetails.ItemContent(
                          keyValueRows =
                            detailItem.groups?.map { items ->
                              items.keyValues.map { item ->
                                TransactionDetails.KeyValueRow(
                                  value = item.value,
                                  key = item.key,
                                  isBold = item.isBold ?: false,
                                )
                              }
                            }.orEmpty(),
                        )

                      else -> throw RuntimeException("Unable to parse TransactionDetail response: ${detailItem.type}")
                    },
                  ),
              )
            },
        )
      },
    meta =
      this.meta?.let { meta ->
        TransactionDetails.Meta(
          title = meta.title,
        )
      },
  )
}
