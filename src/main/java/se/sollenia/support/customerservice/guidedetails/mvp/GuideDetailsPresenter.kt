/*
 * Loads a guide's details and its contact methods from the model and shows them together in the
 * view, with a booking link on link clicks. initialLoad runs on start and on back. It starts both
 * fetches in parallel, but awaits one only when its cached field is still null. It then adds a
 * booking entry and a secure-message entry based on the guide data, and turns any non-cancellation
 * failure into an error view. Link clicks look up an option in the cached guide details and fetch
 * that option's details only once.
 */
package se.sollenia.support.customerservice.guidedetails.mvp

import java.util.concurrent.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import app.presenter.MvpPresenter
import app.presenter.PresenterScopes
import se.sollenia.common.util.BuildConfigUtil
import se.sollenia.network.api.customerservice.GuideDetails as NetworkGuideDetails
import se.sollenia.support.customerservice.models.ContactMethod
import se.sollenia.support.customerservice.models.Exit
import se.sollenia.ungdom.R

internal class GuideDetailsPresenter(
    private val guideId: Int,
    private val isPrivate: Boolean,
    model: GuideDetailsModelContract,
) : MvpPresenter<GuideDetailsView, GuideDetailsModelContract>(model), GuideDetailsPresenterContract {

    /**
     * Null until the first fetch returns; each later fetch overwrites it even when the cached
     * value was used instead.
     */
    private var guideDetails: NetworkGuideDetails? = null
    private var contactMethods: List<ContactMethod>? = null

    /**
     * Groups network methods by type and keeps only the "phone" group. Each method in it becomes
     * an Exit.Phone from its first exit's number, and methods with a null number are dropped. For
     * example, types phone, phone, email give one Phone entry with up to two exits. A failure in
     * model.fetchContactMethods is outside the try and reaches initialLoad's handler.
     */
    private suspend fun fetchContactMethods(): List<ContactMethod> {
        val networkResult = model.fetchContactMethods(guideId)

        return try {
            val networkMethods = networkResult.contactMethods

            networkMethods
                .groupBy {
                    it.type
                }
                .mapNotNull {
                    when (it.key) {
                        "phone" -> {
                            val exits = it.value.mapNotNull { m ->
                                m.exits[0].action.phone.number?.let { pair ->
                                    Exit.Phone(
                                        description = m.description,
                                        subTitle = m.subTitle,
                                        details = pair,
                                    )
                                }
                            }
                            ContactMethod.Phone(
                                title = R.string.sofi_contact_method_type_phone,
                                exits = exits,
                            )
                        }
                        else -> {
                            null
                        }
                    }
                }
        } catch (e: Throwable) {
            // Any error while mapping, such as a method with no exits, gives an empty list, and
            // that empty list is still cached below.
            emptyList()
        }.also {
            contactMethods = it
        }
    }

    override fun onContactClicked() {
        PresenterScopes.getAttachedScope(this).launch {
            model.invalidateMeetings()
        }
    }

    override fun onStarted() {
        initialLoad()

        // The model's onLoad is called and the empty state is shown only when the model reports
        // options.
        if (model.hasOptions()) {
            model.onLoad()
            view.showEmptyState()
        }
    }

    override fun onBack() {
        initialLoad()
    }

    override fun onLinkClicked(optionId: String) {
        PresenterScopes.startedScope(this).launch {
            try {
                // Throws if guideDetails is null or no option has this id. Either error, or a
                // failing submitAnswer, falls through to showUrl.
                val option = guideDetails
                    ?.options
                    ?.first {
                        it.id == optionId
                    }!!
                // The fetched details are stored on the option itself, so a second click shows
                // them without submitting again.
                if (option.details == null) {
                    option.details = model.submitAnswer(guideId, optionId)
                }
                view.showOption(option)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                view.showUrl(optionId)
            }
        }
    }

    private fun initialLoad() {
        PresenterScopes.startedScope(this).launch {
            try {
                // A failure in either async request surfaces here, cancels the other, and reaches
                // showError.
                coroutineScope {
                    view.showLoading()
                    val guideDetailsRequest = async {
                        fetchGuideDetails()
                    }
                    val contactMethodsRequest = async {
                        fetchContactMethods()
                    }
                    // A cached value wins over the new request's result, but the request still
                    // runs and updates the field.
                    val guideDetails = guideDetails
                        ?: guideDetailsRequest.await()
                    val contactMethods = contactMethods
                        ?: contactMethodsRequest.await()
                    // Works on a copy so the cached contact list is not changed by the entries
                    // added below.
                    val methods = contactMethods.toMutableList().apply {
                        // Production builds only offer bookings for the production environment
                        val booking = if (BuildConfigUtil.isProdBuild) {
                            // Non-production builds take the first booking whatever its
                            // environment; a guide with no bookings adds no booking entry.
                            guideDetails
                                .meetingBookings
                                .firstOrNull {
                                    it.environment == NetworkGuideDetails.YourMeetingBooking.Environment.PROD
                                }
                        } else {
                            guideDetails
                                .meetingBookings
                                .firstOrNull()
                        }

                        booking?.let {
                            add(
                                element = ContactMethod.BookMeeting(
                                    url = "${model.bookingBaseUrl}${it.bookingId}",
                                    title = R.string.sofi_contact_method_type_book_meeting,
                                    yourMeetingTypeIndex = guideId,
                                    hasAccess = isPrivate,
                                ),
                            )
                        }

                        // Offered only when the guide has a non-null, non-empty secure message.
                        if (!guideDetails.secureMessage.isNullOrEmpty()) {
                            add(
                                element = ContactMethod.SecureMessage(
                                    title = R.string.sofi_contact_method_type_write_to_customer_support,
                                    hasAccess = isPrivate,
                                ),
                            )
                        }
                    }
                    view.showGuideDetails(
                        guideDetails,
                        ArrayList(methods),
                    )
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                view.showError(e)
            }
        }
    }

    /**
     * Caches the result so that later loads and onLinkClicked can use it.
     */
    private suspend fun fetchGuideDetails() =
        model.fetchGuideDetails(guideId)
            .also {
                guideDetails = it
            }
}
