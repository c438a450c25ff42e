package se.sollenia.core.app.tink

import android.content.Context
import android.graphics.PorterDuff
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.FragmentActivity
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.tasks.await
import logging.Logger
import org.threeten.bp.LocalDate
import se.sollenia.common.extensions.toDomain
import se.sollenia.common.util.BuildConfigUtil
import se.sollenia.common.util.DateTimeUtils
import se.sollenia.lib.domain.model.tink.TinkCategory
import se.sollenia.lib.domain.model.tink.TinkDevice
import se.sollenia.lib.domain.model.tink.TinkTransaction
import se.sollenia.model.mas.api.tink.TinkTransaction as ModelTransaction
import se.sollenia.ungdom.R
import materials.Session
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.model.mas.api.tink.TinkAccount

object TinkUtils {
    /**
     * Maps a category code to a string resource. The map is public and mutable, and only init
     * fills it.
     */
    val categoryNames = HashMap<String, Int>()
    /**
     * Maps a category code to a drawable resource. The top-level "expenses" code has a name but no
     * entry here, so it shows the uncategorized icon.
     */
    val categoryIcons = HashMap<String, Int>()

    /** The aggregation service's account linked to the bank's account; null while the session is off or none is linked. */
    fun findLinkedTinkAccount(account: SebAccount, session: Session?): TinkAccount? = session?.let { account.tinkAccount }

    /**
     * nextSequence post-increments this counter and returns the old value: the first call gives 0,
     * the next gives 1.
     */
    var sequence: Int = 0

    /**
     * Runs once, on first access to the object, so both maps are full before any lookup.
     */
    init {
        //Setup resources during class construction
        // Category / Name
        categoryNames["income:refund"] = R.string.tink_category_name_income_refund
        // The top expense category (ExpensesRepository's), which a month's empty list names.
        categoryNames["expenses"] = R.string.tink_category_name_expenses
        categoryNames["income:salary"] = R.string.tink_category_name_income_salary
        categoryNames["income:other"] = R.string.tink_category_name_income_other
        categoryNames["income:pension"] = R.string.tink_category_name_income_pension
        categoryNames["income:financial"] = R.string.tink_category_name_income_financial
        categoryNames["income:benefits"] = R.string.tink_category_name_income_benefits

        categoryNames["expenses:home"] = R.string.tink_category_name_expenses_home
        categoryNames["expenses:house"] = R.string.tink_category_name_expenses_house
        categoryNames["expenses:shopping"] = R.string.tink_category_name_expenses_shopping
        categoryNames["expenses:provisions"] = R.string.tink_category_name_expenses_provisions
        categoryNames["expenses:food"] = R.string.tink_category_name_expenses_food
        categoryNames["expenses:transport"] = R.string.tink_category_name_expenses_transport
        categoryNames["expenses:entertainment"] = R.string.tink_category_name_expenses_entertainment
        categoryNames["expenses:wellness"] = R.string.tink_category_name_expenses_wellness
        categoryNames["expenses:misc"] = R.string.tink_category_name_expenses_misc
        categoryNames["expenses:uncategorized.other"] =
            R.string.tink_category_name_expenses_uncategorized

        categoryNames["transfers:savings"] = R.string.tink_category_name_transfers_savings
        categoryNames["transfers:other"] = R.string.tink_category_name_transfers_other
        categoryNames["transfers:exclude"] = R.string.tink_category_name_transfers_exclude

        // Category / Icon
        categoryIcons["income:refund"] = R.drawable.ic_tink_category_refunds
        categoryIcons["income:salary"] = R.drawable.ic_tink_category_salary
        categoryIcons["income:other"] = R.drawable.ic_tink_category_other_income
        categoryIcons["income:pension"] = R.drawable.ic_tink_category_pension
        categoryIcons["income:financial"] = R.drawable.ic_tink_category_financial
        categoryIcons["income:benefits"] = R.drawable.ic_tink_category_benefits

        categoryIcons["expenses:home"] = R.drawable.ic_tink_category_home
        categoryIcons["expenses:house"] = R.drawable.ic_tink_category_house_services
        categoryIcons["expenses:shopping"] = R.drawable.ic_tink_category_shopping
        categoryIcons["expenses:provisions"] = R.drawable.ic_tink_category_provisions
        categoryIcons["expenses:food"] = R.drawable.ic_tink_category_food
        categoryIcons["expenses:transport"] = R.drawable.ic_tink_category_transport
        categoryIcons["expenses:entertainment"] = R.drawable.ic_tink_category_entertainment
        categoryIcons["expenses:wellness"] = R.drawable.ic_tink_category_wellness
        categoryIcons["expenses:misc"] = R.drawable.ic_tink_category_other_expenses
        categoryIcons["expenses:uncategorized.other"] = R.drawable.ic_tink_category_uncategorized

        categoryIcons["transfers:savings"] = R.drawable.ic_tink_category_savings
        categoryIcons["transfers:other"] = R.drawable.ic_tink_category_transfers
        categoryIcons["transfers:exclude"] = R.drawable.ic_tink_category_exclude

        // Transaction type / Name
        val transactionTypeNames = HashMap<String, Int>()
        transactionTypeNames["DEFAULT"] = R.string.tink_transaction_type_name_default
        transactionTypeNames["CREDIT_CARD"] = R.string.tink_transaction_type_name_creditcard
        transactionTypeNames["TRANSFER"] = R.string.tink_transaction_type_name_transfer
        transactionTypeNames["PAYMENT"] = R.string.tink_transaction_type_name_payment
        transactionTypeNames["WITHDRAWAL"] = R.string.tink_transaction_type_name_withdrawal
    }

    /**
     * Turns the resource chosen by getCategoryColorRes into a colour int for the given context.
     */
    fun resolveCategoryColor(
        context: Context,
        category: TinkCategory?,
    ): Int = ContextCompat.getColor(context, getCategoryColorRes(category))

    /**
     * Order matters here: the uncategorized code is tested before the generic "expenses:" prefix,
     * or it would come out purple. Examples: "income:salary" gives green2, "expenses:food" gives
     * purple2, "expenses:uncategorized.other" gives yellow2, and "transfers:savings" or a bare
     * "expenses" (no colon) gives gray4. A null category gives purple2.
     */
    fun getCategoryColorRes(category: TinkCategory?): Int =
        when {
            category == null -> R.color.purple2
            category.code.startsWith("income:") ->
                R.color.green2

            category.code == "expenses:uncategorized.other" -> R.color.yellow2

            category.code.startsWith("expenses:") -> R.color.purple2
            else -> R.color.gray4
        }

    /**
     * 0 stands for "no resource", both for a null category and for a code missing from
     * categoryNames.
     */
    fun getCategoryNameRes(category: TinkCategory?): Int {
        if (category == null) {
            return 0
        }
        return categoryNames[category.code] ?: 0
    }

    fun getCategoryName(
        context: Context?,
        category: TinkCategory?,
    ): String? {
        // If either argument is null, the result is null.
        if (context == null || category == null) {
            return null
        }

        val nameResource = categoryNames[category.code]
        // A missing entry, or 0, falls back to the model's own name. For example, "expenses:food"
        // gives the localized string, while an unknown code such as "foo:bar" gives category.name.
        return if (nameResource == 0 || nameResource == null) {
            category.name
        } else {
            context.getString(nameResource)
        }
    }

    /**
     * A null category yields the transparent colour resource, which shows as an invisible image.
     * An unknown code gets the uncategorized icon.
     */
    fun getCategoryIconRes(category: TinkCategory?): Int =
        if (category == null) {
            R.color.transparent
        } else {
            categoryIcons[category.code] ?: R.drawable.ic_tink_category_uncategorized
        }

    fun nextSequence(): Int = sequence++

    /** nextSequence under the name the transaction rows' click dispatcher calls. */
    fun generateRequestCode(): Int = nextSequence()

    /** A transaction with no text to categorise by has no category (the row shows the missing icon). */
    fun hasMissingCategory(transactionText: String): Boolean = transactionText.isBlank()

    fun getDeviceModel(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        val deviceString = "$manufacturer $model"
        // Drops every character other than ASCII letters, digits, space and hyphen: "Acme_Co X1
        // (Pro)" becomes "AcmeCo X1 Pro".
        return Regex("[^A-Za-z0-9 -]").replace(deviceString, "")
    }

    fun applyCategoryIcon(
        view: ImageView,
        category: TinkCategory?,
        overrideColor: Int,
    ) {
        view.setImageResource(getCategoryIconRes(category))
        // SRC_IN keeps the icon's shape (its alpha) and fills it with overrideColor.
        view.setColorFilter(overrideColor, PorterDuff.Mode.SRC_IN)
    }

    fun styleCategoryBackground(
        view: ImageView,
        category: TinkCategory?,
    ) {
        // The category colour tints the background drawable, while the icon itself is drawn in
        // background_1dp on top of it.
        val categoryColor = resolveCategoryColor(view.context, category)
        applyCategoryIcon(view, category, ContextCompat.getColor(view.context, R.color.background_1dp))
        // !! throws if category_bgr cannot be loaded.
        view.background = ContextCompat.getDrawable(view.context, R.drawable.category_bgr)!!.apply {
            DrawableCompat.setTint(this, categoryColor)
        }
    }

    fun isDateAfter2016(isoDate: String?): Boolean =
        try {
            if (isoDate == null) {
                false
            } else {
                // The text is read with toLong, so it must be numeric, and is then converted by
                // DateTimeUtils.toDateTime. A non-numeric string throws NumberFormatException,
                // which is logged below and gives false.
                val localDate = DateTimeUtils.toDateTime(isoDate.toLong()).toLocalDate()
                // isAfter is strict, so the cutoff day itself gives false; a null local date also
                // gives false.
                localDate?.isAfter(LocalDate.parse("2016-01-01")) ?: false
            }
        } catch (e: Exception) {
            Logger.w(e, "Failed to parse date: %s", isoDate)
            false
        }

    fun bindCategory(
        iconView: ImageView?,
        titleView: TextView?,
        category: TinkCategory?,
        createdData: String?,
    ) {
        // Any missing piece leads here, including a non-null category with a null view. Whichever
        // view is present gets a placeholder.
        if (category == null || iconView == null || titleView == null) {
            val isNotYetCategorized =
                try {
                    // Expects yyyy-MM-dd text. Null or any other format throws, is logged, and
                    // leads to the processing placeholder.
                    val date = LocalDate.parse(createdData)
                    date.isAfter(LocalDate.parse("2016-01-01"))
                } catch (e: Exception) {
                    Logger.w(e, "Failed to parse date: %s", createdData)
                    false
                }

            // A readable date after the cutoff shows the missing-category icon and text. An
            // earlier, equal or unreadable date shows the processing ones.
            if (isNotYetCategorized) {
                iconView?.apply {
                    setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.tink_missing_icon)!!,
                    )
                    // Clearing the background and padding lets the placeholder drawable fill the
                    // view without the styled category background.
                    background = null
                    setPadding(0, 0, 0, 0)
                }
                titleView?.apply { setText(R.string.tink_missing_category) }
            } else {
                iconView?.apply {
                    setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.tink_processing_icon)!!,
                    )
                    background = null
                    setPadding(0, 0, 0, 0)
                }
                titleView?.apply { setText(R.string.tink_processing_category) }
            }
            return
        }

        // With both views and a category present, the title gets the localized or model name, then
        // the icon gets its coloured background and tinted image.
        titleView.text = getCategoryName(iconView.context, category)
        styleCategoryBackground(iconView, category)
    }

    /**
     * Returns the Firebase Installations ID, not the messaging token. await suspends until the
     * task ends and rethrows its failure, which getTinkDevice does not catch.
     */
    suspend fun getDeviceToken(): String =
        FirebaseInstallations
            .getInstance()
            .id
            .await()

    suspend fun getTinkDevice(context: Context): TinkDevice {
        val deviceModel = getDeviceModel()
        val deviceToken = getDeviceToken()
        val appVersion = BuildConfigUtil.appVersion
        // Only the messaging token is optional: a failure is logged and an empty string is used
        // instead, so the device is still built.
        val notificationToken =
            try {
                FirebaseMessaging.getInstance().token.await()
            } catch (e: Exception) {
                Logger.e(e, "Unable to get notification token")
                ""
            }
        // Wall-clock milliseconds at the moment the device is built.
        val timestamp = System.currentTimeMillis()
        val osName = "Android; " + Build.VERSION.RELEASE
        val appName = "SEB " + context.resources.getString(R.string.app_flavour) + "/3.1.3"
        // The result reads "<appName> (Android; <release>; <model>)". For example, release 14 on
        // model "Acme X1" gives "<appName> (Android; 14; Acme X1)".
        val userAgent = "$appName ($osName; ${getDeviceModel()})"
        return TinkDevice(
            appVersion,
            null,
            deviceModel,
            deviceToken,
            notificationToken,
            null,
            "android",
            timestamp,
            userAgent,
        )
    }

    fun showCategorizer(
        transaction: TinkTransaction?,
        activity: FragmentActivity,
        itemView: View,
        animateExit: Boolean,
        requestCode: Int,
    ): TinkCategorizerFragment? {
        // A null transaction opens nothing and returns null.
        if (transaction == null) {
            return null
        }
        val location = IntArray(2)
        // The screen coordinates of the row's top-left corner become the anchor, and half the
        // row's width becomes anchorRadius.
        itemView.getLocationOnScreen(location)

        val fragment =
            TinkCategorizerFragment.newInstance(
                transaction = transaction,
                anchorTopX = location[0],
                anchorTopY = location[1],
                anchorRadius = itemView.width / 2,
                animateExit = animateExit,
                requestCode = requestCode,
            )

        val manager = activity.supportFragmentManager
        val transaction2 = manager.beginTransaction()
        // The fragment is added rather than replaced, so the screen underneath stays in place. Its
        // tag is the back-stack count before this entry, e.g. "0" on an empty stack.
        transaction2.add(R.id.fragment_container, fragment, manager.backStackEntryCount.toString())
        // Back pops the categorizer off again.
        transaction2.addToBackStack(null)
        // commit only schedules the transaction, so the returned fragment is not yet attached.
        transaction2.commit()
        return fragment
    }

    fun openCategorizer(
        transaction: TinkTransaction?,
        activity: FragmentActivity,
        itemView: View,
        requestCode: Int,
    ) {
        // Always animates the exit, and drops the returned fragment.
        showCategorizer(transaction, activity, itemView, true, requestCode)
    }

    fun openCategorizerFromModel(
        transaction: ModelTransaction?,
        activity: FragmentActivity,
        anchorView: View,
        requestCode: Int,
    ) {
        // A null transaction converts to null, so nothing opens.
        showCategorizer(transaction?.toDomain(), activity, anchorView, true, requestCode)
    }

    /** The same for a card transaction, whose bank form carries no date: the card's accounting date is the categorised transaction's date. */
    fun openCategorizerFromModel(transaction: ModelTransaction?, activity: FragmentActivity, anchorView: View, requestCode: Int, accountingDate: java.util.Date?) {
        // A null accountingDate gives date 0L; otherwise the date is the Date's epoch
        // milliseconds.
        showCategorizer(transaction?.toDomain()?.copy(date = accountingDate?.time ?: 0L), activity, anchorView, true, requestCode)
    }

    /**
     * Opens the category selection, anchored at [picker], for the aggregator's form of the
     * transaction at [index] of [transactions]; a pick there sends the aggregator's categorization
     * request. [onOpened] runs once the selection is shown, [onNone] instead when that transaction
     * has no aggregator form. [masAdapter] and [accounts] are the caller's; the selection reads its
     * own graph. (A guess from the names: no caller shows another use of them.)
     */
    fun categorize(
        @Suppress("UNUSED_PARAMETER") masAdapter: se.sollenia.model.mas.adapter.MasAdapter,
        picker: app.ui.binding2.BalanceDisplay,
        transactions: List<se.sollenia.model.mas.adapter.account.SebTransaction>,
        index: Int,
        @Suppress("UNUSED_PARAMETER") accounts: List<SebAccount>,
        onOpened: () -> Unit,
        onNone: () -> Unit,
    ) {
        // An index outside the list, or a row with no tinkTransaction, calls onNone and opens
        // nothing.
        val transaction = transactions.getOrNull(index)?.tinkTransaction ?: return onNone()
        // The context of picker.root must itself be a FragmentActivity, or the cast throws. Each
        // call takes a fresh request code from the sequence.
        openCategorizerFromModel(transaction, picker.root.context as FragmentActivity, picker.root, generateRequestCode())
        // Runs right after the fragment transaction is committed, before Android has applied it.
        onOpened()
    }

    /** openCategorizerFromModel under the name the transaction rows' click dispatcher calls. */
    fun showCategorySelection(transaction: ModelTransaction?, activity: FragmentActivity, anchorView: View, requestCode: Int) =
        openCategorizerFromModel(transaction, activity, anchorView, requestCode)

    /** openCategorizerFromModel under the name the MAS transaction details screen calls. */
    fun showCategories(transaction: ModelTransaction?, activity: FragmentActivity, anchorView: View, requestCode: Int) =
        openCategorizerFromModel(transaction, activity, anchorView, requestCode)
}
