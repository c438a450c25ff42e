package paymentdetails

import app.loandetails.model.DetailItem

/**
 * The payment details list as the shared long-click listener's kind 5 casts it: the details row
 * holder and the payment's extras, whose total the copy dialog offers (as the loan details' kind
 * 6 does). Nothing builds them yet, so only the members the listener calls stand.
 */
interface PaymentDetailsAdapter {
    interface PaymentDetailsViewHolder {
        interface DetailsViewHolder {
            fun showCopyDialog(item: DetailItem)
        }
    }

    interface Item {
        interface PaymentExtras {
            val totalItem: DetailItem
        }
    }
}
