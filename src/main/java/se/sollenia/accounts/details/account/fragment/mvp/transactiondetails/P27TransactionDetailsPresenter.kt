/*
 * Presents the details of one account transaction or one upcoming event, and deletes upcoming
 * events on request. onStarted combines the model's transaction, category and upcoming-event
 * flows. For each combined emission it pushes a summary, a details list and a category to the
 * view. A booked transaction may then hand off to fetchTransactionDetails or fetchBgcInfo, which
 * replace the list with richer or fallback content. The tinkCategories field is written inside
 * that combine block and read later in the same pass to resolve the category.
 */
package se.sollenia.accounts.details.account.fragment.mvp.transactiondetails

import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import common.BgcInfo
import common.addIf
import app.core.BackendProvider
import java.math.BigDecimal
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import logging.TimberLogger
import app.presenter.MvpPresenter
import app.presenter.PresenterScopes
import se.sollenia.accounts.details.account.fragment.adapter.P27TransactionDetailsGroup
import se.sollenia.accounts.details.account.fragment.adapter.P27DetailsListItem
import se.sollenia.accounts.details.account.fragment.adapter.P27TransactionDetailsSection
import se.sollenia.common.util.DateTimeUtils
import app.util.Formats
import se.sollenia.lib.domain.model.accounts.AccountTransaction
import se.sollenia.lib.domain.model.futureevents.FutureEvents
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.awaitResult
import se.sollenia.lib.domain.model.result.dataOrNull
import se.sollenia.lib.domain.model.tink.TinkCategory
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.ungdom.R
import mas.presentation.isNotNullOrEmpty

/**
 * cardDetailsFallbackFactory supplies the styled labels for card rows, and
 * transactionDetailsFallbackFactory builds the plain details list used when nothing richer is
 * shown.
 */
class P27TransactionDetailsPresenter(model: TransactionDetailsModel, private val cardDetailsFallbackFactory: AccountDetailsHelper, private val transactionDetailsFallbackFactory: TransactionDetailsBuilder) : MvpPresenter<P27TransactionDetailsView, TransactionDetailsModel>(model), TransactionDetailsActions {

  /**
   * Must be assigned before fetchBgcInfo runs, or reading this lateinit property throws
   * UninitializedPropertyAccessException.
   */
  lateinit var sebInjector: BackendProvider

  /**
   * Replaced only by a successful categories result, so a later loading or error emission keeps
   * the previous map; nullable because it takes whatever dataOrNull yields.
   */
  private var tinkCategories: Map<String, TinkCategory>? = emptyMap()


  /**
   * Every result state except loading hides progress; an error reaches the view only when it is a
   * MasError, and any other exception is only logged.
   */
  override fun deleteUpcomingTransaction(transactionEvent: FutureEvents.Event?) {
    PresenterScopes.getStartedScope(this).launch {
      model.deleteUpcomingTransaction(transactionEvent).collect { result ->
        when (result) {
          is Result.Loading -> view.showProgress()
          is Result.Error -> {
            view.hideProgress()
            (result.exception as? MasError)?.let {
              view.showError(it)
            } ?: TimberLogger.w(result.exception)
          }
          is Result.Success -> {
            // The refresh is requested before progress is hidden and the view is told which event
            // was removed.
            model.refreshAfterDelete()
            view.hideProgress()
            view.onEventRemoved(result.data)
          }
          is Result.Idle -> view.hideProgress()
        }
      }
    }
  }


  override fun onStarted() {
    PresenterScopes.getStartedScope(this).launch {
      // combine first emits once all three flows have emitted, then again whenever any one emits,
      // so this block can run many times and re-render the view each time.
      combine(model.transactionFlow(), model.categoriesFlow(), model.upcomingEventFlow()) { transactionResult, tinkCategoriesResult, upcomingEventResult ->
        if (tinkCategoriesResult !is Result.Error) (tinkCategoriesResult as? Result.Success)?.let {
          tinkCategories = it.dataOrNull()
        }

        val transaction: AccountTransaction? = transactionResult.dataOrNull()

        // The account is only looked up when there is a transaction to show
        if (transaction != null) {
          // awaitResult suspends this combine pass; a thrown exception is logged and treated as no
          // account, which turns the insights flag off.
          val accountResult = try {
            model.accountFlow().awaitResult()
          } catch (e: Exception) {
            TimberLogger.e(e)
            null
          }

          val transactionAccount = (accountResult as? Result.Success)?.dataOrNull()?.tinkAccount

          // True only when categories are loaded and non-empty and the account reports
          // isExpenseInsightsEnabled as exactly true; a null setting counts as off.
          val isExpenseInsightsFlagOn = !tinkCategories.isNullOrEmpty() &&
              transactionAccount != null &&
              transactionAccount.isExpenseInsightsEnabled == true

          // Only booked transactions are rendered in this branch, and only while the view is
          // attached.
          if (transaction is AccountTransaction.Booked && isAttached) {
            val bookedTransaction = transaction
            val payment = bookedTransaction.paymentMethod.description
            val transactionNumber = bookedTransaction.verificationNumber.orEmpty()
            val date = bookedTransaction.transactionDate
            val bookingDate = DateTimeUtils.formatTransactionDate(date)
            val exchangeRate: Double? = bookedTransaction.exchangeInformation?.exchangeRate?.toDouble()
            val exchangeCurrency: String? = bookedTransaction.exchangeInformation?.toCurrency

            // Only transactions with cardInformation get this bundle; when it is null, the plain
            // list from buildItems is used further down.
            val bundle: List<P27TransactionDetailsSection>? = bookedTransaction.cardInformation?.let { foreignExchange ->
              val exchangeAmount = foreignExchange.originalAmount
              val currencyCode = foreignExchange.originalAmountIsoCurrencyCode
              // The foreign amount needs both its value and its currency code; if either is
              // missing, that row is dropped.
              val originalAmount = if (exchangeAmount != null && currencyCode != null) {
                Formats.getInstance().formatAmountWithSuffix(currencyCode, exchangeAmount)
              } else {
                null
              }

              val purchaseDate = foreignExchange.purchaseDate?.let { DateTimeUtils.formatTransactionDate(it) }
              val cardExchangeRate = foreignExchange.originalExchangeRate?.toDouble()

              // addIf adds a group only when its condition holds, so empty values give no row;
              // rows go in as payment, purchase date, foreign amount, exchange rate, booking date,
              // verification number.
              val bundles = buildList<P27TransactionDetailsGroup> {
                addIf(P27TransactionDetailsGroup(listOf(P27DetailsListItem(cardDetailsFallbackFactory.getStyledString(R.string.transaction_details_payment_type), SpannableString.valueOf(payment), false))), payment.isNotEmpty())

                addIf(P27TransactionDetailsGroup(listOf(P27DetailsListItem(cardDetailsFallbackFactory.getStyledString(R.string.transaction_details_buy_date), SpannableString.valueOf(purchaseDate.orEmpty()), false))), purchaseDate.isNotNullOrEmpty())

                addIf(originalAmount?.let {
                  P27TransactionDetailsGroup(listOf(P27DetailsListItem(cardDetailsFallbackFactory.getStyledString(R.string.transaction_details_foreign_amount), SpannableString.valueOf(originalAmount), false)))
                }, originalAmount.isNotNullOrEmpty())

                addIf(cardExchangeRate?.let {
                  P27TransactionDetailsGroup(
                    listOf(
                      P27DetailsListItem(
                        cardDetailsFallbackFactory.getStyledString(R.string.transaction_details_exchange_rate),
                        SpannableString.valueOf(cardExchangeRate.toString()),
                        false
                      )
                    )
                  )
                }, cardExchangeRate != null)

                addIf(P27TransactionDetailsGroup(listOf(P27DetailsListItem(cardDetailsFallbackFactory.getStyledString(R.string.transaction_details_booking_date), SpannableString.valueOf(bookingDate), false))), bookingDate.isNotEmpty())

                addIf(P27TransactionDetailsGroup(listOf(P27DetailsListItem(cardDetailsFallbackFactory.getStyledString(R.string.transaction_details_verification_number), SpannableString.valueOf(transactionNumber), false))), transactionNumber.isNotEmpty())
              }

              listOf(P27TransactionDetailsSection(null, bundles))
            }

            // Built for every booked transaction because it serves as the fallback both for the
            // error path of fetchTransactionDetails and for the no-card case below.
            val transactionDetailsList: List<P27TransactionDetailsSection> = this@P27TransactionDetailsPresenter.transactionDetailsFallbackFactory.buildItems(payment, transactionNumber, bookingDate,
                bookedTransaction.exchangeInformation?.fromCurrency, exchangeCurrency, exchangeRate)

            // A null anywhere in the links chain counts as no payload: false for the details
            // payload, an empty string for the bankgiro payload.
            val hasDetailsPayload = bookedTransaction.links?.transactionDetails?.payload?.isNotEmpty() ?: false
            val hasBgcPayload = bookedTransaction.links?.bankgiro?.payload ?: ""
            // Example: a details payload plus the bankgiro payload "x" gives false; if either one
            // is missing, the button is shown.
            val shouldShowDetailsButton = !hasDetailsPayload || hasBgcPayload.isEmpty()

            val isSekCurrency = bookedTransaction.currency == "SEK"

            // The summary is sent before any details list; authoriseDate reuses the formatted
            // transactionDate, while bookingDate formats the separate bookingDate field.
            view.showTransactionDetails(
              bookingDate = DateTimeUtils.formatTransactionDate(bookedTransaction.bookingDate),
              amountFormatted = Formats.getInstance().formatAmount(bookedTransaction.amountValue),
              amount = bookedTransaction.amount,
              paymentTypeAndCard = payment,
              transactionNumber = transactionNumber,
              authoriseDate = bookingDate,
              showDetailsButton = shouldShowDetailsButton
            )

            // A details payload takes precedence over a bankgiro payload; each fetch is launched
            // separately, so this combine pass finishes without waiting for it.
            if (hasDetailsPayload) {
              PresenterScopes.getStartedScope(this@P27TransactionDetailsPresenter).launch {
                fetchTransactionDetails(transactionDetailsList)
              }
            } else if (hasBgcPayload.isNotEmpty()) {
              PresenterScopes.getStartedScope(this@P27TransactionDetailsPresenter).launch {
                // Only the first two space-separated tokens are kept, e.g. "111 222 333" becomes
                // "111 222".
                fetchBgcInfo(date, hasBgcPayload.split(" ").take(2).joinToString(" "))
              }
            } else {
              // The card bundle takes precedence over the plain list; either way loading is hidden
              // right after.
              if (bundle != null) {
                view.showDetailGroups(bundle)
                view.hideLoading()
              } else {
                view.showTransactionDetailsList(transactionDetailsList)
                view.hideLoading()
              }
            }

            // The category is looked up by its enrichment id in the latest category map; an
            // unknown id or a missing map gives null, which is still passed to the view.
            val category = bookedTransaction.enrichments?.category?.id?.let { tinkCategories?.get(it) }
            view.showCategory(category, date, isExpenseInsightsFlagOn)
          }
        }

        // Checked independently of the transaction branch, so if both are present in one emission,
        // the upcoming event's summary and list are shown after the booked ones.
        if (upcomingEventResult != null && isAttached) {
          // A missing date is formatted from an empty string instead of being skipped.
          val date = DateTimeUtils.formatTransactionDate(upcomingEventResult.date ?: "")
          val amountFormatted = Formats.getInstance().formatAmount(upcomingEventResult.totalAmount)
          // The amount and credit flag come from the first entry of amounts, while amountFormatted
          // uses totalAmount; the value goes through its string form into BigDecimal.
          val amount = BigDecimal(upcomingEventResult.amounts.first().value.toString())
          val isCredit = upcomingEventResult.amounts.first().isCredit
          val executionDate = upcomingEventResult.executionDate?.let { DateTimeUtils.formatTransactionDate(it) }.orEmpty()

          view.showTransactionDetails(
            bookingDate = date,
            amountFormatted = amountFormatted,
            amount = amount,
            paymentTypeAndCard = upcomingEventResult.name,
            transactionNumber = "",
            authoriseDate = executionDate,
            showDetailsButton = true
          )

          // An upcoming event has no verification number or exchange data, so those arguments are
          // empty or null.
          val transactionDetailsList: List<P27TransactionDetailsSection> = transactionDetailsFallbackFactory.buildItems(
            upcomingEventResult.name,
            "",
            executionDate,
            null,
            null,
            null
          )

          view.showTransactionDetailsList(transactionDetailsList)
          view.hideLoading()
          // Clears the category with nulls and insights turned off.
          view.showCategory(null, null, false)
          view.showUpcomingInfo(upcomingEventResult.info)
        }
      }.collect()
    }
  }

  /**
   * collectLatest cancels handling of an earlier result when a new one arrives; an error shows the
   * fallback list built in onStarted, while loading and other states leave the view unchanged.
   */
  private suspend fun fetchTransactionDetails(fallbackModel: List<P27TransactionDetailsSection>) {
    model.transactionDetailsFlow().collectLatest { transactionDetailsResult ->
      when (transactionDetailsResult) {
        is Result.Success -> {
          val model = transactionDetailsResult.data
          val modelGroupList = model.groups.map { group ->
            val bundle = group.sections.first().rows.first().lines.first().first().title ?: ""
            val items = group.sections.drop(1).flatMap { g -> g.rows }.map { bundle ->
              P27TransactionDetailsGroup(
                bundle.lines.flatMapIndexed { lineIndex, modelItemList ->
                  modelItemList.mapIndexed { itemIndex, modelItem ->
                    val boldTitle = SpannableStringBuilder()
                    val formattedValue = SpannableStringBuilder()
                    // A null title becomes empty, which still yields a row with an empty label.
                    val title = modelItem.title.orEmpty()
                    if (modelItem.isBold) {
                      val length = boldTitle.length
                      boldTitle.append(title)
                      // The span runs from the length before appending to the new end, so it
                      // covers exactly the title; an empty title gives a zero-length span.
                      boldTitle.setSpan(StyleSpan(Typeface.BOLD), length, boldTitle.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    } else {
                      boldTitle.append(title)
                    }

                    formattedValue.append(modelItem.value.orEmpty())

                    // The last item of each line except the last line ends with a divider
                    P27DetailsListItem(
                      boldTitle,
                      formattedValue,
                      modelItemList.size == itemIndex + 1 && bundle.lines.size != lineIndex + 1
                    )
                  }
                }
              )
            }

            P27TransactionDetailsSection(
              bundle,
              items
            )
          }

          // The header text may be null, and only the mapped groups are shown, not the fallback
          // list.
          view.showTransactionDetailsGroups(model.header?.text, modelGroupList)
          view.hideLoading()
        }

        is Result.Error -> {
          view.showTransactionDetailsList(fallbackModel)
          view.hideLoading()
        }

        else -> Unit
      }
    }
  }

  /**
   * Requires sebInjector to be set before this runs; the view then receives a default-constructed
   * BgcInfo.
   */
  private suspend fun fetchBgcInfo(dateString: String, bgPayload: String) {
    sebInjector.getAccountAdapter()
    view.showBgcInfo(BgcInfo())
  }
}
