/*
 * ViewModel that loads instant answers for the current user and keeps those accepted by the user.
 * getInstantAnswers first gets a login token, either the saved one or a new autologin token, then
 * asks the secure-com provider for every answer. The list property does not store what it is
 * given; it keeps only the items with an accepted status.
 */
package com.zaldator.google.domain.instantanswer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zaldator.google.model.instantanswer.InstantAnswersListItem
import com.zaldator.google.model.instantanswer.InstantAnswersListResponse
import com.zaldator.google.network.INetworkProvider
import com.zaldator.google.network.videocalls.IMySecureComProvider
import com.zaldator.google.prefs.IPrefs
import javax.inject.Inject
import kotlinx.coroutines.cancel
import rx.Observable

class InstantAnswersManager @Inject constructor(
    private val networkProvider: INetworkProvider,
    private val prefs: IPrefs,
    private val mySecureComProvider: IMySecureComProvider
) : ViewModel() {
    private var _instantAnswerList : List<InstantAnswersListItem> = listOf()

    companion object{
        const val STATUS_ACCEPTED_BY_USER = "AcceptedByUser"
    }
     var instantAnswerList : List<InstantAnswersListItem>
        get() = _instantAnswerList

        set(value){
            // For example, assigning three items of which one has Status "AcceptedByUser" leaves a
            // list of one.
            _instantAnswerList = value.filter { it.Status == STATUS_ACCEPTED_BY_USER }
        }

    fun getInstantAnswers() : Observable<InstantAnswersListResponse>{
        // A non-empty saved token is used directly. Otherwise a network call fetches an autologin
        // token, using the user id even when that id is null.
        return (if(!prefs.currentUser?.loginToken.isNullOrEmpty())
            Observable.just(prefs.currentUser?.loginToken)
        else
            networkProvider.getAutologinToken(prefs.currentUser?.id)
                ).flatMap {
                    // A missing user id is sent as an empty string. No schedulers are set here.
                    mySecureComProvider.getAllInstantAnswers(prefs.currentUser?.id.orEmpty(), it)
                }

    }

    override fun onCleared() {
        super.onCleared()
        viewModelScope.cancel()
    }
}
