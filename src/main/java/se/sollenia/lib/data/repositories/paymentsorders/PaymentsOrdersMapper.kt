/*
 * Converts the network orders response into the domain PaymentsOrders tree, with one private
 * helper per level: groups, then each group's orders, then each order's actions and their reasons.
 * Lists are mapped element by element, so counts and order are kept at every level. Most fields
 * are copied unchanged. An order's canBeCanceled and canBeChanged flags are derived from its
 * actions' reason types, and a null displayAccountNumber becomes an empty string.
 */
package se.sollenia.lib.data.repositories.paymentsorders

import se.sollenia.lib.domain.model.paymentsorders.PaymentsOrders
import se.sollenia.network.api.payments.orders.model.NetworkPaymentsOrderGroup
import se.sollenia.network.api.payments.orders.model.NetworkPaymentsOrders

internal object PaymentsOrdersMapper : (NetworkPaymentsOrders) -> PaymentsOrders {
  override fun invoke(networkOrders: NetworkPaymentsOrders): PaymentsOrders {
    return PaymentsOrders(this.networkPaymentOrdersGroupListToItems(networkOrders.orderGroups))
  }

  private fun networkPaymentOrdersGroupListToItems(
    networkGroupList: List<NetworkPaymentsOrderGroup>
  ): List<PaymentsOrders.Group> {
    // Keeps each group's id and title and maps its orders, and an empty list gives an empty list.
    return networkGroupList.map { group ->
      PaymentsOrders.Group(group.id, group.title, this.paymentsOrdersToItems(group.orders))
    }
  }

  private fun paymentsOrdersToItems(
    networkOrdersList: List<NetworkPaymentsOrderGroup.NetworkPaymentsOrder>
  ): List<PaymentsOrders.Group.PaymentsOrder> {
    // Nested payment information, product and execution date are converted unconditionally, while
    // a missing style stays null and each amount's value becomes text. For example, one action
    // with reason type DateExpired plus one with no reason gives canBeCanceled true and
    // canBeChanged false.
    return networkOrdersList.map { order ->
      PaymentsOrders.Group.PaymentsOrder(
        statusCode = order.statusCode,
        actions = this.networkActionListToApp(order.actions),
        paymentInformation = order.paymentInformation.let { paymentInfo ->
          PaymentsOrders.Group.PaymentsOrder.PaymentInformation(
            senderName = paymentInfo.senderName,
            senderAccountNumber = paymentInfo.senderAccountNumber,
            paymentProduct = paymentInfo.paymentProduct.let {
              PaymentsOrders.Group.PaymentsOrder.PaymentInformation.PaymentProduct(
                id = it.id, name = it.name
              )
            },
            requestedExecutionDate = paymentInfo.requestedExecutionDate.let { executionDate ->
              PaymentsOrders.Group.PaymentsOrder.PaymentInformation.RequestedExecutionDate(
                previous = executionDate.previous,
                current = executionDate.current,
                style = executionDate.style?.let { style ->
                  PaymentsOrders.Group.PaymentsOrder.PaymentInformation.RequestedExecutionDate.Style(
                    color = style.color,
                    type = style.type,
                    version = style.version
                  )
                }
              )
            },
            amount = paymentInfo.amount.map { amount ->
              PaymentsOrders.Group.PaymentsOrder.PaymentInformation.Amount(
                currencyCode = amount.currencyCode,
                text = amount.value
              )
            },
            displayAccountNumber = paymentInfo.displayAccountNumber ?: ""
          )
        },
        canBeCanceled = order.actions.none {
          // Both flags are read from the raw network actions, not the mapped ones. Each is false
          // when at least one action has a reason whose type is exactly this string, and true
          // when there are no actions.
          it.reason?.type == "PassedCutOffTime"
        },
        canBeChanged = order.actions.none { it.reason?.type == "DateExpired" }
      )
    }
  }

  /**
   * Maps each action one to one: it copies name and path, passes enabled into the type field, and
   * converts a reason only when one is present.
   */
  private fun networkActionListToApp(
    networkActionList: List<NetworkPaymentsOrderGroup.NetworkPaymentsOrder.NetworkAction>
  ): List<PaymentsOrders.Group.PaymentsOrder.Action> =
    networkActionList.map { action ->
      PaymentsOrders.Group.PaymentsOrder.Action(
        name = action.name,
        type = action.enabled,
        reason = action.reason?.let { networkReasonToApp(it) },
        path = action.path
      )
    }

  /**
   * Copies type, details and requiresManualSolving unchanged. The flags above test these same type
   * strings, but on the network reasons before this mapping.
   */
  private fun networkReasonToApp(
    reason: NetworkPaymentsOrderGroup.NetworkPaymentsOrder.NetworkAction.NetworkReason
  ): PaymentsOrders.Group.PaymentsOrder.Action.Reason =
    PaymentsOrders.Group.PaymentsOrder.Action.Reason(
      type = reason.type,
      details = reason.details,
      requiresManualSolving = reason.requiresManualSolving
    )
}
