package se.sollenia.model.mas.adapter

import api.requests.ActivationListener
import dispatch.AppDependencies
import dispatch.DispatchEvent
import dispatch.DispatchState
import dispatch.KeyedEvent
import java.util.Locale
import app.mas.request.Hamta01BetalningRequest
import masrequest.Hamta01EurobetalningRequest
import app.mas.request.Hamta01EuropabetikfRequest
import masrequest.Hamta01EuroverforRequest
import app.mas.request.Hamta01NormalbetikfRequest
import app.mas.request.Hamta01Overfor02Request
import masrequest.Hamta01PostgirokontoRequest
import app.mas.request.Hamta02Betalning02Request
import app.mas.request.Hamta02Overfor02Request
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.SebRecipient
import se.sollenia.model.mas.adapter.model.SebRecipientType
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
import se.sollenia.model.mas.adapter.task.IkpTaskEInvoice
import se.sollenia.model.mas.adapter.task.SebTask
import se.sollenia.model.mas.api.ConditionType
import se.sollenia.model.mas.api.Hamta01Betalning02ReqD
import se.sollenia.model.mas.api.Hamta01Betalning02_SelectType
import se.sollenia.model.mas.api.Hamta01Betalning02_Service
import se.sollenia.model.mas.api.Hamta01Eurobetalning01ReqD
import se.sollenia.model.mas.api.Hamta01Eurobetalning01_SelectType
import se.sollenia.model.mas.api.Hamta01Eurobetalning01_Service
import se.sollenia.model.mas.api.Hamta01Europabetikf01ReqD
import se.sollenia.model.mas.api.Hamta01Europabetikf01_SelectType
import se.sollenia.model.mas.api.Hamta01Europabetikf01_Service
import se.sollenia.model.mas.api.Hamta01Euroverfor01ReqD
import se.sollenia.model.mas.api.Hamta01Euroverfor01_SelectType
import se.sollenia.model.mas.api.Hamta01Euroverfor01_Service
import se.sollenia.model.mas.api.Hamta01Normalbetikf01ReqD
import se.sollenia.model.mas.api.Hamta01Normalbetikf01_SelectType
import se.sollenia.model.mas.api.Hamta01Normalbetikf01_Service
import se.sollenia.model.mas.api.Hamta01Overfor02ReqD
import se.sollenia.model.mas.api.Hamta01Overfor02_SelectType
import se.sollenia.model.mas.api.Hamta01Overfor02_Service
import se.sollenia.model.mas.api.Hamta01Postgirokonto02ReqD
import se.sollenia.model.mas.api.Hamta01Postgirokonto02_SelectType
import se.sollenia.model.mas.api.Hamta01Postgirokonto02_Service
import se.sollenia.model.mas.api.Hamta02Betalning02ReqD
import se.sollenia.model.mas.api.Hamta02Betalning02_SelectType
import se.sollenia.model.mas.api.Hamta02Betalning02_Service
import se.sollenia.model.mas.api.Hamta02Overfor02ReqD
import se.sollenia.model.mas.api.Hamta02Overfor02_SelectType
import se.sollenia.model.mas.api.Hamta02Overfor02_Service
import se.sollenia.model.mas.api.PCBW203
import taskrequest.GetTaskDetailsReq

class BuntAdapter : MasServiceFacade {
    /**
     * Every lateinit property here must be assigned before dispatch uses it. Reading one too early
     * throws UninitializedPropertyAccessException.
     */
    lateinit var dispatcher: BuntSignalListener
    lateinit var dispatcher2: ActivationListener
    /**
     * Presenters are keyed by the same Int key that a KeyedEvent carries. Only the e-invoice
     * branch reads this map.
     */
    lateinit var callbacks: LinkedHashMap<Int, AbstractLoginPresenter>
    // DispatchState cases
    lateinit var doneState: DispatchState
    lateinit var nextState: DispatchState
    lateinit var errorState: DispatchState
    lateinit var abortingMbidSign: DispatchState

    @JvmField
    var error2: MasError? = null


    /**
     * Possible outcomes of dispatch. In this class, dispatch only ever returns dispatched.
     */
    enum class DispatchResult {
        dispatched,
        noDispatch,
        deferred,
        suspended
    }

    /**
     * Reads the task and the attested flag from the payload, sends one lookup request chosen by
     * task type and attested flag, and returns dispatched. The payload must be a
     * GetTaskDetailsReq, or the cast throws before anything is sent. A task that matches no branch
     * sends nothing but still moves to doneState and returns dispatched.
     */
    fun dispatch(event: DispatchEvent): DispatchResult {
        val task = (event.payload as GetTaskDetailsReq).task
        val attested = (event.payload as GetTaskDetailsReq).attested

        // Branch order matters because the first match wins. IkfTaskSekPayment has two branches,
        // and the attested one must stay above the plain one. If they were swapped, attested
        // payments would be sent to the Hamta01 service.
        when {
            // IkfTaskInternalSekTransfer always goes to Hamta01Overfor02, whether attested or not.
            // Only IkfTaskSekTransfer switches to Hamta02 once attested.
            task is IkfTaskInternalSekTransfer || (task is IkfTaskSekTransfer && !attested) -> {
                val request =
                    Hamta01Overfor02ReqD().apply {
                        // userId and timestamp must both be non-null. Otherwise a
                        // NullPointerException is thrown while the request is being built, before
                        // any request goes out.
                        val userId = task.userId!!
                        val timestamp = task.timestamp!!
                        tjanst =
                            Hamta01Overfor02_Service().apply {
                                val hamta01Overfor02SelectType =
                                    arrayListOf(
                                        Hamta01Overfor02_SelectType().apply {
                                            // Every lookup selects on the same two conditions,
                                            // USER_ID and TIME_STAMP, both with EQ. A row is found
                                            // only when both values match exactly.
                                            name = "USER_ID"
                                            operator = ConditionType.EQ
                                            filter = userId
                                        },
                                        Hamta01Overfor02_SelectType().apply {
                                            name = "TIME_STAMP"
                                            operator = ConditionType.EQ
                                            filter = timestamp
                                        }
                                    )
                                urval = hamta01Overfor02SelectType
                            }
                    }
                // The event must be a KeyedEvent. Its key goes into the request, so the response
                // can be matched back to this event.
                val keyedEvent = event as KeyedEvent<*>
                // When requestHandler is null, no request is sent. The method still sets doneState
                // and returns dispatched.
                dispatcher.requestHandler?.requestHamta01Overfor02(
                    Hamta01Overfor02Request(
                        request,
                        keyedEvent.key,
                        task
                    )
                )
            }
            // Attested SEK transfers use the Hamta02Overfor02 service instead of Hamta01Overfor02.
            // The filters are the same.
            task is IkfTaskSekTransfer && attested -> {
                val request =
                    Hamta02Overfor02ReqD().apply {
                        val userId = task.userId!!
                        val timestamp = task.timestamp!!
                        tjanst =
                            Hamta02Overfor02_Service().apply {
                                val hamta02Overfor02SelectType =
                                    arrayListOf(
                                        Hamta02Overfor02_SelectType().apply {
                                            name = "USER_ID"
                                            operator =
                                                ConditionType.EQ
                                            filter = userId
                                        },
                                        Hamta02Overfor02_SelectType().apply {
                                            name = "TIME_STAMP"
                                            operator = ConditionType.EQ
                                            filter = timestamp
                                        }
                                    )
                                urval = hamta02Overfor02SelectType
                            }
                    }
                val keyedEvent = event as KeyedEvent<*>
                dispatcher.requestHandler?.requestHamta02Overfor02(
                    Hamta02Overfor02Request(
                        request,
                        keyedEvent.key,
                        task
                    )
                )
            }
            // Attested SEK payments use Hamta02Betalning02. This branch must stay above the plain
            // IkfTaskSekPayment branch.
            task is IkfTaskSekPayment && attested -> {
                val request =
                    Hamta02Betalning02ReqD().apply {
                        val userId = task.userId!!
                        val timestamp = task.timestamp!!
                        tjanst =
                            Hamta02Betalning02_Service().apply {
                                val hamta02Betalning02SelectType =
                                    arrayListOf(
                                        Hamta02Betalning02_SelectType().apply {
                                            name = "USER_ID"
                                            operator =
                                                ConditionType.EQ
                                            filter = userId
                                        },
                                        Hamta02Betalning02_SelectType().apply {
                                            name = "TIME_STAMP"
                                            operator = ConditionType.EQ
                                            filter = timestamp
                                        }
                                    )
                                urval = hamta02Betalning02SelectType
                            }
                    }
                val keyedEvent = event as KeyedEvent<*>
                dispatcher.requestHandler?.requestHamta02Betalning02(
                    Hamta02Betalning02Request(
                        request,
                        keyedEvent.key,
                        task
                    )
                )
            }
            // Only unattested IkfTaskSekPayment reaches this branch, because the attested case is
            // matched above.
            task is IkfTaskSekPayment -> {
                val request =
                    Hamta01Betalning02ReqD().apply {
                        val userId = task.userId!!
                        val timestamp = task.timestamp!!
                        tjanst =
                            Hamta01Betalning02_Service().apply {
                                val hamta01Betalning02SelectType =
                                    ArrayList<Hamta01Betalning02_SelectType>()
                                val selectType1 =
                                    Hamta01Betalning02_SelectType().apply {
                                        name = "USER_ID"
                                        operator = ConditionType.EQ
                                        filter = userId
                                    }
                                hamta01Betalning02SelectType.add(selectType1)
                                val selectType2 =
                                    Hamta01Betalning02_SelectType().apply {
                                        name = "TIME_STAMP"
                                        operator = ConditionType.EQ
                                        filter = timestamp
                                    }
                                hamta01Betalning02SelectType.add(selectType2)
                                urval = hamta01Betalning02SelectType
                            }
                    }

                val keyedEvent = event as KeyedEvent<*>
                dispatcher.requestHandler?.requestHamta01Betalning(
                    Hamta01BetalningRequest(
                        request,
                        keyedEvent.key,
                        task
                    )
                )
            }
            // Postgiro transfers use the same Hamta01 lookup whether attested or not.
            task is IkfTaskPgTransfer -> {
                val request =
                    Hamta01Postgirokonto02ReqD().apply {
                        val userId = task.userId!!
                        val timestamp = task.timestamp!!
                        tjanst =
                            Hamta01Postgirokonto02_Service().apply {
                                val hamta01Postgirokonto02SelectType =
                                    ArrayList<Hamta01Postgirokonto02_SelectType>()
                                val selectType1 =
                                    Hamta01Postgirokonto02_SelectType().apply {
                                        name = "USER_ID"
                                        operator =
                                            ConditionType.EQ
                                        filter = userId
                                    }
                                hamta01Postgirokonto02SelectType.add(selectType1)
                                val selectType2 =
                                    Hamta01Postgirokonto02_SelectType().apply {
                                        name = "TIME_STAMP"
                                        operator = ConditionType.EQ
                                        filter = timestamp
                                    }
                                hamta01Postgirokonto02SelectType.add(selectType2)
                                urval = hamta01Postgirokonto02SelectType
                            }
                    }
                val keyedEvent = event as KeyedEvent<*>
                dispatcher.requestHandler?.requestHamta01Postgirokonto(
                    Hamta01PostgirokontoRequest(
                        request,
                        keyedEvent.key,
                        task
                    )
                )
            }
            // Both EUR payment task types share the Eurobetalning lookup. The attested flag is not
            // checked here.
            task is IkfTaskEurFromEurPayment || task is IkfTaskEurFromSekPayment -> {
                val request =
                    Hamta01Eurobetalning01ReqD().apply {
                        val userId = task.userId!!
                        val timestamp = task.timestamp!!
                        tjanst =
                            Hamta01Eurobetalning01_Service().apply {
                                val hamta01Eurobetalning01SelectType =
                                    ArrayList<Hamta01Eurobetalning01_SelectType>()
                                val selectType1 =
                                    Hamta01Eurobetalning01_SelectType().apply {
                                        name = "USER_ID"
                                        operator = ConditionType.EQ
                                        filter = userId
                                    }
                                hamta01Eurobetalning01SelectType.add(selectType1)
                                val selectType2 =
                                    Hamta01Eurobetalning01_SelectType().apply {
                                        name = "TIME_STAMP"
                                        operator = ConditionType.EQ
                                        filter = timestamp
                                    }
                                hamta01Eurobetalning01SelectType.add(selectType2)
                                urval = hamta01Eurobetalning01SelectType
                            }
                    }
                val keyedEvent = event as KeyedEvent<*>
                dispatcher.requestHandler?.requestHamta01Eurobetalning(
                    Hamta01EurobetalningRequest(
                        request,
                        keyedEvent.key,
                        task
                    )
                )
            }
            // EUR transfers, internal or not, share the Euroverfor lookup. The attested flag is
            // not checked here.
            task is IkfTaskEurTransfer || task is IkfTaskInternalEurTransfer -> {
                val request =
                    Hamta01Euroverfor01ReqD().apply {
                        val userId = task.userId!!
                        val timestamp = task.timestamp!!
                        tjanst =
                            Hamta01Euroverfor01_Service().apply {
                                val hamta01Euroverfor01SelectType =
                                    ArrayList<Hamta01Euroverfor01_SelectType>()
                                val selectType1 =
                                    Hamta01Euroverfor01_SelectType().apply {
                                        name = "USER_ID"
                                        operator = ConditionType.EQ
                                        filter = userId
                                    }
                                hamta01Euroverfor01SelectType.add(selectType1)
                                val selectType2 =
                                    Hamta01Euroverfor01_SelectType().apply {
                                        name = "TIME_STAMP"
                                        operator = ConditionType.EQ
                                        filter = timestamp
                                    }
                                hamta01Euroverfor01SelectType.add(selectType2)
                                urval = hamta01Euroverfor01SelectType
                            }
                    }
                val keyedEvent = event as KeyedEvent<*>
                dispatcher.requestHandler?.requestHamta01Euroverfor(
                    Hamta01EuroverforRequest(
                        request,
                        keyedEvent.key,
                        task
                    )
                )
            }
            // IkfTaskForeignPayment always maps to Normalbetikf, regardless of the attested flag.
            task is IkfTaskForeignPayment -> {
                val request =
                    Hamta01Normalbetikf01ReqD().apply {
                        val userId = task.userId!!
                        val timestamp = task.timestamp!!
                        tjanst =
                            Hamta01Normalbetikf01_Service().apply {
                                val hamta01Normalbetikf01SelectType =
                                    ArrayList<Hamta01Normalbetikf01_SelectType>()
                                val selectType1 =
                                    Hamta01Normalbetikf01_SelectType().apply {
                                        name = "USER_ID"
                                        operator = ConditionType.EQ
                                        filter = userId
                                    }
                                hamta01Normalbetikf01SelectType.add(selectType1)
                                val selectType2 =
                                    Hamta01Normalbetikf01_SelectType().apply {
                                        name = "TIME_STAMP"
                                        operator = ConditionType.EQ
                                        filter = timestamp
                                    }
                                hamta01Normalbetikf01SelectType.add(selectType2)
                                urval = hamta01Normalbetikf01SelectType
                            }
                    }
                val keyedEvent = event as KeyedEvent<*>
                dispatcher.requestHandler?.requestHamta01Normalbetikf(
                    Hamta01NormalbetikfRequest(
                        request,
                        keyedEvent.key,
                        task
                    )
                )
            }
            // IkfTaskSepaPayment always maps to Europabetikf, regardless of the attested flag.
            task is IkfTaskSepaPayment -> {
                val request =
                    Hamta01Europabetikf01ReqD().apply {
                        val userId = task.userId!!
                        val timestamp = task.timestamp!!
                        tjanst =
                            Hamta01Europabetikf01_Service().apply {
                                val hamta01Europabetikf01SelectType =
                                    ArrayList<Hamta01Europabetikf01_SelectType>()
                                val selectType1 =
                                    Hamta01Europabetikf01_SelectType().apply {
                                        name = "USER_ID"
                                        operator = ConditionType.EQ
                                        filter = userId
                                    }
                                hamta01Europabetikf01SelectType.add(selectType1)
                                val selectType2 =
                                    Hamta01Europabetikf01_SelectType().apply {
                                        name = "TIME_STAMP"
                                        operator = ConditionType.EQ
                                        filter = timestamp
                                    }
                                hamta01Europabetikf01SelectType.add(selectType2)
                                urval = hamta01Europabetikf01SelectType
                            }
                    }
                val keyedEvent = event as KeyedEvent<*>
                dispatcher.requestHandler?.requestHamta01Europabetikf(
                    Hamta01EuropabetikfRequest(
                        request,
                        keyedEvent.key,
                        task
                    )
                )
            }
            // E-invoices send no request. A SebTask is built directly from the task's masTable and
            // handed to the presenter.
            task is IkpTaskEInvoice -> {
                val sebTask = SebTask()
                sebTask.receiver = SebRecipient()
                sebTask.sender = SebRecipient()
                sebTask.masTable = task.masTable

                // masTable must be a PCBW203, or the cast throws. fromAccount and amount must also
                // be non-null, or the !! below throws.
                val pcbw = task.masTable as PCBW203
                sebTask.sender!!.accountNumber = pcbw.fromAccount!!
                // Hyphens and dots are removed from the account, and letters are upper-cased. For
                // example, "5050-1055" becomes "50501055" and "12.34-5" becomes "12345".
                // Upper-casing uses the device's default locale, so the result for letters can
                // differ by locale (for example, Turkish dotted I).
                sebTask.receiver!!.accountNumber =
                    pcbw.toAccount().replace(Regex("[\\-\\.]"), "").uppercase(Locale.getDefault())
                sebTask.receiver!!.ocrNumber = pcbw.receiverReference

                // The comparison is exact and case-sensitive. Only "PG" gives pg, and any other
                // value, such as "pg" or "BG", gives bg.
                if (pcbw.toAccountType.equals("PG")) {
                    sebTask.receiver!!.type = SebRecipientType.pg
                } else {
                    sebTask.receiver!!.type = SebRecipientType.bg
                }

                // The amount is stored as formatted text from the shared amount formatter, not as
                // a number.
                sebTask.amount = AppDependencies.Formatters.amountFormatter().formatAmount(pcbw.amount!!)
                sebTask.description = pcbw.description
                sebTask.ocrNumber = pcbw.ocrNumber

                // The presenter is looked up by the event key. If no presenter is registered under
                // that key, the built SebTask is dropped without notice.
                val presenter = callbacks[(event as KeyedEvent<*>).key]
                // notifyTaskError is called with a null error, so the presenter receives the task
                // data and no error.
                presenter?.notifyTaskError(null, sebTask)
            }
        }

        // nextState is set to doneState on every path that gets this far, matched or not.
        // doneState must already be initialised, or reading this lateinit property throws
        // UninitializedPropertyAccessException.
        nextState = doneState
        return DispatchResult.dispatched
    }
}
