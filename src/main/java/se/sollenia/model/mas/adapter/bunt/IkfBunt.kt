/*
 * Gathers one bunt of payments, transfers and files from the bank's answer tables, turns each row
 * into a task and keeps one list per kind. The add methods sort rows into their lists and mark a
 * row as waiting for attest when the matching needs-attest flag, or the flag passed in, is set.
 * The flags must therefore be set before the add calls. getTasks joins the task lists for counting
 * and totals, while files stay in three lists of their own. The whole state travels as a
 * Parcelable whose writer and reader follow one field order.
 */
package se.sollenia.model.mas.adapter.bunt

import android.os.Parcel
import android.os.Parcelable
import bunt.Bunt
import se.sollenia.model.mas.adapter.task.IkfTaskEurFromEurPayment
import se.sollenia.model.mas.adapter.task.IkfTaskEurFromSekPayment
import se.sollenia.model.mas.adapter.task.IkfTaskEurTransfer
import se.sollenia.model.mas.adapter.task.IkfTaskForeignPayment
import se.sollenia.model.mas.adapter.task.IkfTaskInternalEurTransfer
import se.sollenia.model.mas.adapter.task.IkfTaskInternalSekTransfer
import se.sollenia.model.mas.adapter.task.IkfTaskPgTransfer
import se.sollenia.model.mas.adapter.task.IkfTaskSekPayment
import se.sollenia.model.mas.adapter.task.IkfTaskSekTransfer
import se.sollenia.model.mas.adapter.task.IkfTaskSepaPayment
import se.sollenia.model.mas.adapter.task.MasFile
import se.sollenia.model.mas.adapter.task.MasFileListType
import se.sollenia.model.mas.adapter.task.MasFileType
import se.sollenia.model.mas.adapter.task.MasIsoFile
import se.sollenia.model.mas.adapter.task.SebBuntTask
import se.sollenia.model.mas.adapter.task.TaskCategory
import se.sollenia.model.mas.api.PCBW1245
import se.sollenia.model.mas.api.PCBW1246
import se.sollenia.model.mas.api.PCBW1247
import se.sollenia.model.mas.api.PCBW1291
import se.sollenia.model.mas.api.PCBW1292
import se.sollenia.model.mas.api.PCBW3023
import se.sollenia.model.mas.api.PCBW3024
import se.sollenia.model.mas.api.UppdragRecord
import java.math.BigDecimal

class IkfBunt : Bunt(), Parcelable {

    /**
     * The needs-attest flags are read only as rows are added, so a later change leaves tasks
     * already added as they were. paymentsNeedsAttest marks both EUR payment kinds,
     * transfersNeedsAttest marks the EUR transfers and foreignNeedsAttest marks the foreign and
     * SEPA payments. No add method reads internalNeedsAttest.
     */
    var internalNeedsAttest = false
    var paymentsNeedsAttest = false
    var transfersNeedsAttest = false
    var foreignNeedsAttest = false
    /** What this bunt allows without attest: the needs-attest flags turned round (AddPaymentPresenter). */
    val paymentsAllowed: Boolean get() = !paymentsNeedsAttest
    val transfersAllowed: Boolean get() = !transfersNeedsAttest
    val internalAllowed: Boolean get() = !internalNeedsAttest
    /**
     * No method of this class decides anything from the permission flags; they are only stored,
     * printed and parcelled.
     */
    var hasFilesPermission = false
    var hasDomesticPermission = false
    var hasForeignPermission = false

    var internalEurTransfers: MutableList<IkfTaskInternalEurTransfer> = mutableListOf()
    var eurFromSekPayments: MutableList<IkfTaskEurFromSekPayment> = mutableListOf()
    var eurFromEurPayments: MutableList<IkfTaskEurFromEurPayment> = mutableListOf()
    var eurTransfers: MutableList<IkfTaskEurTransfer> = mutableListOf()
    var pgTransfers: MutableList<IkfTaskPgTransfer> = mutableListOf()
    var foreignPayments: MutableList<IkfTaskForeignPayment> = mutableListOf()
    var sepaPayments: MutableList<IkfTaskSepaPayment> = mutableListOf()

    /**
     * The file lists follow each file's list type: send goes to signableFiles, waiting-for-attest
     * goes to waitingFiles and add goes to addableFiles. addSignableFiles and addMasTableFiles put
     * every file into signableFiles.
     */
    var signableFiles: MutableList<MasFile> = mutableListOf()
    var waitingFiles: MutableList<MasFile> = mutableListOf()
    var addableFiles: MutableList<MasFile> = mutableListOf()

    /** Cleared when the list of files to send answers that there are none. */
    var hasSendableFiles = true

    /**
     * Builds a fresh list on each call, starting with the SEK internal transfers and ending with
     * the SEPA payments, so adding to the result does not change the bunt. Files are never part of
     * it.
     */
    override fun getTasks(): ArrayList<SebBuntTask> {
        return arrayListOf<SebBuntTask>().apply {
            addAll(internalSekTransfers)
            addAll(internalEurTransfers)
            addAll(sekTransfers)
            addAll(sekPayments)
            addAll(eurFromSekPayments)
            addAll(eurFromEurPayments)
            addAll(eurTransfers)
            addAll(pgTransfers)
            addAll(foreignPayments)
            addAll(sepaPayments)
        }
    }

    fun sortFiles(files: List<MasIsoFile>) {
        files.forEach {
            // Each ISO file is copied into a new MasFile before its list type is read.
            val masFile = MasFile().apply { setFromIsoFile(it) }
            // A file whose list type matches none of the three cases is dropped without notice.
            // Files are appended, so calling this twice with the same input lists each file twice.
            if (masFile.getListType() == MasFileListType.MASFileListTypeSend)
                signableFiles.add(masFile)
            else if (masFile.getListType() == MasFileListType.MASFileListTypeWaitingForAttest)
                waitingFiles.add(masFile)
            else if (masFile.getListType() == MasFileListType.MASFileListTypeAdd)
                addableFiles.add(masFile)
        }
    }

    fun addEurFromEurPayments(eurFromEurPayments: List<PCBW1246>?) {
        // A null list adds nothing. The parameter shadows the property of the same name and is a
        // read-only List, which is why the add below names this@IkfBunt.
        eurFromEurPayments?.forEach { gtPayment ->
            IkfTaskEurFromEurPayment().apply {
                masTable = gtPayment
                taskTitle = "Betalning"
                accountNumber = gtPayment.accountNumber
                receiverNumber = gtPayment.receiverNumber
                amount = gtPayment.amount
                displayDateString = gtPayment.dateString
                title = gtPayment.title
                description = gtPayment.description
                // The trimmed prefix doubles as the badge, so surrounding spaces never reach the
                // display.
                bankPrefix = gtPayment.bankPrefix.trim()
                badge = bankPrefix
                timestamp = gtPayment.timestamp
                userId = gtPayment.userId
                currency = gtPayment.currency

                // The category is set only when attest is needed; otherwise the task keeps the
                // category it was created with.
                if (this@IkfBunt.paymentsNeedsAttest) category = TaskCategory.waitingForAttest

                // Rows are appended, so feeding the same rows twice lists each payment twice.
                this@IkfBunt.eurFromEurPayments.add(this)
            }
        }
    }

    /**
     * Same mapping as addEurFromEurPayments, for the PCBW1245 rows; both EUR payment kinds follow
     * paymentsNeedsAttest.
     */
    fun addEurFromSekPayments(eurFromSekPayments: List<PCBW1245>?) {
        eurFromSekPayments?.forEach { gtPayment ->
            IkfTaskEurFromSekPayment().apply {
                masTable = gtPayment
                taskTitle = "Betalning"
                accountNumber = gtPayment.accountNumber
                receiverNumber = gtPayment.receiverNumber
                amount = gtPayment.amount
                displayDateString = gtPayment.dateString
                title = gtPayment.title
                description = gtPayment.description
                bankPrefix = gtPayment.bankPrefix.trim()
                badge = bankPrefix
                timestamp = gtPayment.timestamp
                userId = gtPayment.userId
                currency = gtPayment.currency

                if (this@IkfBunt.paymentsNeedsAttest) category = TaskCategory.waitingForAttest

                this@IkfBunt.eurFromSekPayments.add(this)
            }
        }
    }

    /**
     * Description and taskTitle are fixed texts here rather than row fields, and the task is built
     * first and added after apply.
     */
    fun addForeignPayments(foreignPayments: List<PCBW1291>?) {
        foreignPayments?.forEach { masTable ->
            val payment = IkfTaskForeignPayment().apply {
                // Inside apply, this is the task, so this.masTable is the task's field, set from
                // the lambda's row. At the add below, outside apply, this is the bunt, so
                // this.foreignPayments names the property that the parameter shadows.
                this.masTable = masTable
                description = "Utlandsbetalning"
                taskTitle = "Utlandsbetalning"
                accountNumber = masTable.accountNumber
                amount = masTable.amount
                currency = masTable.currency
                displayDateString = masTable.dateString
                currencyAmount = masTable.currencyAmount
                convertedAmount = masTable.convertedAmount
                title = masTable.title

                var paymentCurrencyCode = masTable.paymentCurrencyCode

                // The code sets two flags. "N" gives no payment currency and "I" marks it
                // incoming. Any other code, null included, gives a payment currency that is not
                // incoming.
                hasPaymentCurrency = paymentCurrencyCode != "N"
                isPaymentCurrencyIncoming = paymentCurrencyCode == "I"

                timestamp = masTable.timestamp
                userId = masTable.userId

                if (this@IkfBunt.foreignNeedsAttest) category = TaskCategory.waitingForAttest

            }

            this.foreignPayments.add(payment)
        }
    }

    /**
     * Fills SEPA tasks from the PCBW1292 rows much as addForeignPayments does, with its own
     * description, and also follows foreignNeedsAttest.
     */
    fun addSepaPayments(sepaPayments: List<PCBW1292>?) {
        sepaPayments?.forEach { masTable ->
            val payment = IkfTaskSepaPayment().apply {
                this.masTable = masTable
                description = "SEPA betalning"
                taskTitle = "Utlandsbetalning"

                accountNumber = masTable.accountNumber
                amount = masTable.amount
                currency = masTable.currency
                displayDateString = masTable.dateString
                currencyAmount = masTable.currencyAmount

                var amount = currencyAmount
                convertedAmount = masTable.convertedAmount
                var payAmount = convertedAmount
                title = masTable.title

                var paymentCurrencyCode = masTable.paymentCurrencyCode

                hasPaymentCurrency = paymentCurrencyCode != "N"
                convertedAmount = payAmount
                isPaymentCurrencyIncoming = "I" == paymentCurrencyCode
                currencyAmount = amount

                timestamp = masTable.timestamp
                userId = masTable.userId

                if (this@IkfBunt.foreignNeedsAttest) category = TaskCategory.waitingForAttest

            }
            this.sepaPayments.add(payment)
        }
    }

    /**
     * Follows transfersNeedsAttest rather than paymentsNeedsAttest. The bank prefix may be null
     * here, and then the badge is null too.
     */
    fun addEurTransfers(eurTransfers: List<PCBW1247>?) {
        eurTransfers?.forEach { pcBw1247 ->
            IkfTaskEurTransfer().apply {
                masTable = pcBw1247
                taskTitle = "Överföring"
                accountNumber = pcBw1247.accountNumber
                receiverNumber = pcBw1247.receiverNumber
                amount = pcBw1247.amount
                // The badge shows the trimmed bank prefix
                bankPrefix = pcBw1247.bankPrefix?.trim()
                badge = bankPrefix
                title = pcBw1247.title
                timestamp = pcBw1247.timestamp
                userId = pcBw1247.userId
                currency = pcBw1247.currency
                description = decodedReceiverNumber

                if (transfersNeedsAttest) category = TaskCategory.waitingForAttest

                this@IkfBunt.eurTransfers.add(this)
            }
        }
    }

    /**
     * Every row goes to signableFiles, whatever list type setFromMasTable gives it; the iso20022
     * flag is passed on unchanged.
     */
    fun addSignableFiles(masTables: List<PCBW3023>?, iso20022: Boolean) {
        masTables?.forEach {
            val masFile = MasFile().apply { setFromMasTable(it, iso20022) }
            signableFiles.add(masFile)
        }
    }

    /**
     * Copies each PCBW3024 row field by field into a file that is always listed as sendable and
     * added to signableFiles.
     */
    fun addMasTableFiles(masTables: List<PCBW3024>?, iso20022: Boolean) {
        masTables?.forEach {
            val masFile = MasFile().apply {
                fileId = it.fileId
                fileName = it.fileName
                fileDate = it.fileDate
                agreementNumber = it.agreementNumber
                agreementName = it.agreementName

                val statusText = it.statusText
                // A missing status text is stored as an empty text rather than null.
                if (statusText != null) setStatusText(statusText)
                else setStatusText("")

                // The iso20022 flag overrides the row's type code. Otherwise codes 1 to 5 map to
                // the five file types below, so code 3 gives salary and code 0 or 6 gives unknown.
                if (iso20022) {
                    setFileType(MasFileType.iso20022)
                } else {
                    val mobj: Long = it.fileTypeCode

                    when {
                        mobj == 1L -> {
                            setFileType(MasFileType.contractorPayment)
                        }
                        mobj == 2L -> {
                            setFileType(MasFileType.foreignPayment)
                        }
                        mobj == 3L -> {
                            setFileType(MasFileType.salary)
                        }
                        mobj == 4L -> {
                            setFileType(MasFileType.electronicInvoice)
                        }
                        mobj == 5L -> {
                            setFileType(MasFileType.directDebit)
                        }
                        else -> {
                            setFileType(MasFileType.unknown)
                        }
                    }
                }

                paymentCount = it.paymentCount
                createdBy = it.createdBy
                fileReference = it.fileReference
                setListType(MasFileListType.MASFileListTypeSend)
            }
            signableFiles.add(masFile)
        }
    }

    /** Adds the SEK payments as tasks, as IkpBunt does; a null list adds nothing. */
    fun addPayments(records: List<UppdragRecord>?, needsAttest: Boolean) {
        records?.forEach { record ->
            val task = IkfTaskSekPayment()
            // Whether the task waits for attest comes from the caller's needsAttest, not from
            // paymentsNeedsAttest.
            IkpBunt.fill(task, record, "Betalning", needsAttest)
            sekPayments.add(task)
        }
    }

    /** Adds the SEK transfers to other accounts as tasks; a null list adds nothing. */
    fun addTransfers(records: List<UppdragRecord>?, needsAttest: Boolean) {
        records?.forEach { record ->
            val task = IkfTaskSekTransfer()
            // Same as addPayments but into sekTransfers; addInternal uses the same task text for
            // its own list.
            IkpBunt.fill(task, record, "Överföring", needsAttest)
            sekTransfers.add(task)
        }
    }

    /** Adds the SEK transfers between own accounts as tasks; a null list adds nothing. */
    fun addInternal(records: List<UppdragRecord>?, needsAttest: Boolean) {
        records?.forEach { record ->
            val task = IkfTaskInternalSekTransfer()
            IkpBunt.fill(task, record, "Överföring", needsAttest)
            internalSekTransfers.add(task)
        }
    }

    /**
     * The attest round's tasks (Lista02Uppdrag01) are SEK payments: the domestic payments
     * (primary) and the salary payments (secondary) waiting for the user's attest.
     */
    val primaryTasks: MutableList<IkfTaskSekPayment> get() = sekPayments
    val secondaryTasks: MutableList<IkfTaskSekPayment> get() = sekPayments

    /** The attest round's info and totals (Lista02Uppdrag01), as the answer gives them. */
    var primaryInfo: String? = null
        private set
    var primaryTotals: String? = null
        private set
    var secondaryInfo: String? = null
        private set

    /**
     * Plain setters for the fields whose setters are private; passing null clears a value.
     */
    fun setPrimaryInfo(info: String?) { primaryInfo = info }
    fun setPrimaryTotals(totals: String?) { primaryTotals = totals }
    fun setSecondaryInfo(info: String?) { secondaryInfo = info }

    /** Adds the domestic payments to attest to [tasks]; a null list adds nothing. */
    fun addPrimaryTasks(records: List<UppdragRecord>?, tasks: MutableList<IkfTaskSekPayment>) =
        addAttestPayments(records, tasks, "Betalning")

    /** Adds the salary payments to attest to [tasks]; a null list adds nothing. */
    fun addSecondaryTasks(records: List<UppdragRecord>?, tasks: MutableList<IkfTaskSekPayment>) =
        addAttestPayments(records, tasks, "Lön")

    /**
     * Always asks for attest and adds to whichever list the caller passes. Passing primaryTasks or
     * secondaryTasks adds to sekPayments itself, so those tasks then count in getTasks and the
     * totals.
     */
    private fun addAttestPayments(records: List<UppdragRecord>?, tasks: MutableList<IkfTaskSekPayment>, title: String) {
        records?.forEach { record ->
            val task = IkfTaskSekPayment()
            IkpBunt.fill(task, record, title, true)
            tasks.add(task)
        }
    }

    /** The sum of all task amounts, whatever their currency; files are not counted. */
    fun total(): BigDecimal = getTasks().fold(BigDecimal.ZERO) { sum, task -> sum.add(task.amount) }

    /** The sum of the amounts of the tasks that wait for attest. */
    fun attestTotal(): BigDecimal = getTasks()
        .filter { it.category == TaskCategory.waitingForAttest }
        .fold(BigDecimal.ZERO) { sum, task -> sum.add(task.amount) }

    /**
     * Counts with the same filter as attestTotal, so a count of zero goes with an attest total of
     * zero.
     */
    fun countWaitingForAttest(): Int {
        return getTasks().count {
            it.category == TaskCategory.waitingForAttest
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Prints the flags, lists and didSign in a fixed order; hasSendableFiles and the attest info
     * fields are not printed.
     */
    override fun toString(): String {
        return "" +
                "{" +
                " internalNeedsAttest: " + internalNeedsAttest +
                ", paymentsNeedsAttest: " + paymentsNeedsAttest +
                ", transfersNeedsAttest: " + transfersNeedsAttest +
                ", foreignNeedsAttest: " + foreignNeedsAttest +
                ", transferEurInternal: " + internalEurTransfers +
                ", paymentEurFromSek: " + eurFromSekPayments +
                ", paymentEurFromEur: " + eurFromEurPayments +
                ", transferEur: " + eurTransfers +
                ", transferPg: " + pgTransfers +
                ", paymentForeign: " + foreignPayments +
                ", paymentSepa: " + sepaPayments +
                ", signableFiles: " + signableFiles +
                ", waitingFiles: " + waitingFiles +
                ", addableFiles: " + addableFiles +
                ", hasFilesPermission: " + hasFilesPermission +
                ", hasDomesticPermission: " + hasDomesticPermission +
                ", hasForeignPermission: " + hasForeignPermission +
                ", paymentSek: " + sekPayments +
                ", transferSek: " + sekTransfers +
                ", transferSekInternal: " + internalSekTransfers +
                ", didSign: " + didSign +
                " }"
    }

    /**
     * Writes 21 values through writeValue, so the booleans travel boxed and the lists as lists.
     * createFromParcel reads them back in exactly this order, so a field added, dropped or moved
     * here must change there too. hasSendableFiles and the attest info and totals are not written,
     * so a copy rebuilt from the parcel has hasSendableFiles true and those fields null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeValue(internalNeedsAttest)
            writeValue(paymentsNeedsAttest)
            writeValue(transfersNeedsAttest)
            writeValue(foreignNeedsAttest)
            writeValue(internalEurTransfers)
            writeValue(eurFromSekPayments)
            writeValue(eurFromEurPayments)
            writeValue(eurTransfers)
            writeValue(pgTransfers)
            writeValue(foreignPayments)
            writeValue(sepaPayments)
            writeValue(signableFiles)
            writeValue(waitingFiles)
            writeValue(addableFiles)
            writeValue(hasFilesPermission)
            writeValue(hasDomesticPermission)
            writeValue(hasForeignPermission)
            writeValue(sekPayments)
            writeValue(sekTransfers)
            writeValue(internalSekTransfers)
            writeValue(didSign)
        }
    }

    /**
     * Because this companion is named CREATOR, Kotlin exposes it as the static CREATOR field that
     * the Parcelable contract looks up.
     */
    companion object CREATOR : Parcelable.Creator<IkfBunt> {
        override fun createFromParcel(parcel: Parcel): IkfBunt {
            return IkfBunt().apply {
                with(parcel) {
                    // Each read uses this class's class loader so list elements can be rebuilt. A
                    // cast fails if the value read does not match the type written at the same
                    // position.
                    internalNeedsAttest =
                        readValue(CREATOR::class.java.classLoader) as Boolean
                    paymentsNeedsAttest = readValue(CREATOR::class.java.classLoader) as Boolean
                    transfersNeedsAttest =
                        readValue(CREATOR::class.java.classLoader) as Boolean
                    foreignNeedsAttest =
                        readValue(CREATOR::class.java.classLoader) as Boolean
                    internalEurTransfers =
                        readValue(CREATOR::class.java.classLoader) as MutableList<IkfTaskInternalEurTransfer>
                    eurFromSekPayments =
                        readValue(CREATOR::class.java.classLoader) as MutableList<IkfTaskEurFromSekPayment>
                    eurFromEurPayments =
                        readValue(CREATOR::class.java.classLoader) as MutableList<IkfTaskEurFromEurPayment>
                    eurTransfers =
                        readValue(CREATOR::class.java.classLoader) as MutableList<IkfTaskEurTransfer>
                    pgTransfers =
                        readValue(CREATOR::class.java.classLoader) as MutableList<IkfTaskPgTransfer>
                    foreignPayments =
                        readValue(CREATOR::class.java.classLoader) as MutableList<IkfTaskForeignPayment>
                    sepaPayments =
                        readValue(CREATOR::class.java.classLoader) as MutableList<IkfTaskSepaPayment>
                    signableFiles = readValue(CREATOR::class.java.classLoader) as MutableList<MasFile>
                    waitingFiles = readValue(CREATOR::class.java.classLoader) as MutableList<MasFile>
                    addableFiles = readValue(CREATOR::class.java.classLoader) as MutableList<MasFile>
                    hasFilesPermission =
                            readValue(CREATOR::class.java.classLoader) as Boolean
                    hasDomesticPermission =
                            readValue(CREATOR::class.java.classLoader) as Boolean
                    hasForeignPermission =
                            readValue(CREATOR::class.java.classLoader) as Boolean
                    sekPayments = readValue(CREATOR::class.java.classLoader) as MutableList<IkfTaskSekPayment>
                    sekTransfers = readValue(CREATOR::class.java.classLoader) as MutableList<IkfTaskSekTransfer>
                    internalSekTransfers =
                            readValue(CREATOR::class.java.classLoader) as MutableList<IkfTaskInternalSekTransfer>
                    didSign = readValue(CREATOR::class.java.classLoader) as Boolean
                }
            }
        }

        override fun newArray(size: Int): Array<IkfBunt?> {
            return arrayOfNulls(size)
        }
    }
}
