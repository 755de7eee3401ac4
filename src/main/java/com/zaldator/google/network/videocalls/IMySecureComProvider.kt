/*
 * Declares the reactive operations for video-call rooms, phone-call requests, instant answers and
 * account deletion. Each method returns an RxJava Observable whose item type is nullable, so
 * subscribers must expect a null emission. Most operations take an autologin token next to their
 * ids, and implementations turn these into HTTP calls.
 */
package com.zaldator.google.network.videocalls

import com.zaldator.google.model.instantanswer.InstantAnswerData
import com.zaldator.google.model.instantanswer.InstantAnswerUpdateRequest
import com.zaldator.google.model.instantanswer.InstantAnswersListResponse
import com.zaldator.google.model.instantanswer.UserQuestionRequest
import com.zaldator.google.network.response.ResponseSuccess
import com.zaldator.google.network.response.videocalls.RoomAccessToken
import com.zaldator.google.network.response.videocalls.RoomStatus
import rx.Observable

interface IMySecureComProvider {

    /**
     * All three arguments are nullable here, while the matching HTTP declaration requires non-null
     * strings.
     */
    fun getVideoCallRoomStatus(questionId: String?, expertId: String?, autologinToken: String?): Observable<RoomStatus?>
    fun getRoomAccessToken(roomId: String?, autologinToken: String?): Observable<RoomAccessToken?>
    /**
     * Only expertId may be null; the other values are required.
     */
    fun requestPhoneCall(autologinToken: String, questionId: String, customerId: String, phoneNumber: String, expertId: String?, categoryId: String): Observable<ResponseSuccess?>
    fun generateInstantAnswer(autologinToken: String, requestBody: UserQuestionRequest): Observable<InstantAnswerData?>
    fun getAllInstantAnswers(userId: String, autologinToken: String): Observable<InstantAnswersListResponse?>
    fun updateInstantAnswer(autologinToken: String, requestBody: InstantAnswerUpdateRequest): Observable<ResponseSuccess?>
    fun deleteAccount(autologinToken: String, userId: String): Observable<ResponseSuccess?>
}
