package com.zaldator.google.model.question

import com.zaldator.google.network.INetworkProvider
import com.zaldator.google.network.jate.IJateNetworkProvider
import com.zaldator.google.network.response.AdditionalServicesResponse
import com.zaldator.google.network.videocalls.IMySecureComProvider
import com.zaldator.google.prefs.IPrefs
import com.zaldator.google.util.LogUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import rx.Observable

/**
 * Client side of the phone call integration with MySecureCom
 */
object PhoneCallService {
    /**
     * Set up the phone call provider
     * @param networkProvider provider used to get an autologin token
     * @param mySecureComProvider is the one that talks to MySecureCom
     * @param prefs global app preferences
     */
    @JvmStatic
    fun setup(
        networkProvider: INetworkProvider,
        jateNetworkProvider: IJateNetworkProvider,
        mySecureComProvider: IMySecureComProvider,
        prefs: IPrefs
    ) {
        this.networkProvider = networkProvider
        this.jateNetworkProvider = jateNetworkProvider
        this.mySecureComProvider = mySecureComProvider
        this.prefs = prefs
    }

    /**
     * Check if user has a phone call request
     * @param questionId is this user question
     * @return status of user's phone call request, if any
     */
    fun checkStatus(questionId: String): Observable<PhoneCallRequest>? {
        // This is null until setup has run, and callers then get no observable at all.
        val networkProvider = jateNetworkProvider ?: return null
        // When there are several phone call services, the earliest posted one is used, because
        // sortedBy sorts ascending.
        return networkProvider.getAdditionalServices(questionId, null, null)
            ?.flatMap { result: AdditionalServicesResponse ->
                val service =
                    result.services
                        .filter { it.type == kPhoneCallServiceType }
                        .sortedBy { it.posted }
                        .firstOrNull()
                if (service != null) {
                    // valueOf throws IllegalArgumentException for a status string with no matching
                    // enum constant, and that surfaces as onError.
                    Observable.just(
                        PhoneCallRequest(
                            service.questionId,
                            service.expertId,
                            PhoneCallRequest.Status.valueOf(service.status),
                            service.additionalServiceId
                        )
                    )
                } else {
                    // If the question has no phone call service, this emits null rather than
                    // completing empty.
                    Observable.just(null)
                }
            }
    }

    /**
     * Emits null when checkStatus cannot run or finds no request. The fulfilment report is fetched
     * only for a request with a status and a non-empty expert id.
     */
    fun checkStatusAndFulfilment(questionId: String): Observable<PhoneCallRequest> {
        return checkStatus(questionId)?.flatMap { request ->
            if (request?.status != null && request.expertId != null) {
                request.expertId?.let {
                    if (it.isNotEmpty()) {
                        checkFulfilmentReport(
                            request.additionalServiceId,
                            it, request.questionId, request.status
                        )
                    } else {
                        Observable.just(request)
                    }
                }
            } else {
                Observable.just(request)
            }
        } ?: Observable.just(null)
    }

    /**
     * Emits the request as RequestFulfilled when the report says so, otherwise with the status
     * passed in, then completes. A failed report becomes onError.
     */
    private fun checkFulfilmentReport(
        requestId: String,
        expertId: String,
        questionId: String,
        status: PhoneCallRequest.Status?
    ): Observable<PhoneCallRequest> {
        // The report call runs on the IO dispatcher, so events arrive off the subscribing thread.
        return Observable.create { subscriber ->
            CoroutineScope(Dispatchers.IO).launch {
                jateNetworkProvider?.getFulfillmentReport(requestId, expertId)?.fold(
                    onSuccess = { res ->
                        if (res.isRequestFulfilled == true) {
                            subscriber.onNext(
                                PhoneCallRequest(
                                    questionId,
                                    expertId,
                                    PhoneCallRequest.Status.RequestFulfilled,
                                    requestId
                                )
                            )
                            LogUtil.e("Fulfilment report success $res")
                        } else {
                            LogUtil.e("Fulfilment report success $res")
                            // checkStatusAndFulfilment only calls this with a non-null status.
                            subscriber.onNext(
                                PhoneCallRequest(
                                    questionId,
                                    expertId,
                                    status!!,
                                    requestId
                                )
                            )
                        }
                        subscriber.onCompleted()
                    },
                    onFailure = { ex ->
                        LogUtil.e("Fulfilment report error Exception: ${ex.message}")
                        subscriber.onError(ex)
                    }
                )
            }
        }
    }

    /**
     * Send phone call request
     * @param questionId ID of the question user wants a phone call in regard to
     * @param categoryId ID of the category the above question is in
     * @param expertId ID of the expert user wants to be called or null if any expert will do
     * @param phoneNumber is the phone number user wants to be called back
     */
    @JvmStatic
    fun request(
        questionId: String,
        categoryId: String,
        expertId: String?,
        phoneNumber: String
    ): Observable<PhoneCallRequest>? {
        // Throws if setup has not run or the account has no info, before any network call.
        val accountId: String? = prefs?.accountInfo!!.id
        // A stored login token is reused, and an autologin token is fetched only when it is null
        // or empty.
        val observableToken = if (!prefs?.currentUser?.loginToken.isNullOrEmpty()) {
            Observable.just(prefs?.currentUser?.loginToken)
        } else {
            networkProvider?.getAutologinToken(prefs?.currentUser?.id)
        }

        return observableToken?.flatMap {
            mySecureComProvider?.requestPhoneCall(
                autologinToken = it!!,
                questionId = questionId,
                customerId = accountId!!,
                phoneNumber = phoneNumber,
                expertId = expertId,
                categoryId = categoryId
            )
        }?.flatMap {
            // This request is built locally, so its additional service id is empty and its status
            // is Requested.
            Observable.just(
                PhoneCallRequest(
                    questionId,
                    expertId,
                    PhoneCallRequest.Status.Requested,
                    ""
                )
            )
        }
    }


    private var mySecureComProvider: IMySecureComProvider? = null
    private var networkProvider: INetworkProvider? = null
    private var prefs: IPrefs? = null
    internal var jateNetworkProvider: IJateNetworkProvider? = null
}
