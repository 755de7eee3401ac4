/*
 * Wraps the blocking Retrofit calls of MySecureComAPI in RxJava 1 Observables for video-call
 * rooms, instant answers, account deletion and phone-call requests. Each Observable builds and
 * executes its call only when subscribed, on the subscribing thread. It then either emits one
 * value and completes, or emits an error. Non-2xx responses become a Retrofit HttpException. The
 * first five methods log the HTTP code through CrashHandler before passing the error on;
 * deleteAccount and requestPhoneCall do not.
 */
package com.zaldator.google.network.videocalls;

import com.zaldator.google.model.instantanswer.InstantAnswerData;
import com.zaldator.google.model.instantanswer.InstantAnswerResponse;
import com.zaldator.google.model.instantanswer.InstantAnswerUpdateRequest;
import com.zaldator.google.model.instantanswer.InstantAnswersListResponse;
import com.zaldator.google.model.instantanswer.UserQuestionRequest;
import com.zaldator.google.network.request.DeleteAccountRequest;
import com.zaldator.google.network.request.RequestPhoneCallRequest;
import com.zaldator.google.network.response.ApiResponseError;
import com.zaldator.google.network.response.ResponseSuccess;
import com.zaldator.google.network.response.videocalls.RoomAccessToken;
import com.zaldator.google.network.response.videocalls.RoomStatus;
import com.zaldator.google.network.response.videocalls.VideoCallRoomStatusResponse;
import com.zaldator.google.prefs.IPrefs;
import com.zaldator.google.service.CrashHandler;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

import rx.Observable;

public class MySecureComProviderImp implements IMySecureComProvider {

    private final MySecureComAPI api;
    private final JsonAdapter<ApiResponseError> messageErrorAdapter;
    private final IPrefs prefs;

    public MySecureComProviderImp(MySecureComAPI api, IPrefs prefs) {
        this.api = api;
        this.prefs = prefs;

        Moshi moshi = new Moshi.Builder()
                .add(new KotlinJsonAdapterFactory())
                .build();
        messageErrorAdapter = moshi.adapter(ApiResponseError.class);
    }

    @Override
    public Observable<RoomAccessToken> getRoomAccessToken(String roomId, String autologinToken) {
        // Nothing runs until subscription. execute() blocks, so the subscriber's thread does the
        // network work, and each subscription creates and runs a fresh Call.
        return Observable.create(subscriber -> {
            // The second argument is always the literal "Customer"; roomId and the autologin token
            // are passed through unchanged.
            Call<RoomAccessToken> callRequest = api.getRoomAccessToken(roomId, "Customer", autologinToken);
            try {
                Response<RoomAccessToken> response = callRequest.execute();
                // isSuccessful() covers codes 200 to 299. The body is emitted as is, so an absent
                // body, as Retrofit gives for 204 or 205, reaches onNext as null.
                if (response.isSuccessful()) {
                    subscriber.onNext(response.body());
                    subscriber.onCompleted();
                } else {
                    // The exception keeps the whole Response, so subscribers can read both the
                    // code and the error body from it; only the code is logged here.
                    final HttpException error = new HttpException(response);
                    CrashHandler.log("MySecureComProviderImp: AccessToken failed : " + error.code());
                    subscriber.onError(error);
                }
            } catch (Exception e) {
                // IOExceptions from the network, and converter failures thrown by execute(), go to
                // onError without a CrashHandler log.
                subscriber.onError(e);
            }
        });
    }

    @Override
    public Observable<RoomStatus> getVideoCallRoomStatus(String questionId, String expertId, String autologinToken) {
        return Observable.create(subscriber -> {
            Call<VideoCallRoomStatusResponse> callRequest = api.getVideoCallsRoomStatus(questionId, expertId, autologinToken);
            try {
                Response<VideoCallRoomStatusResponse> response = callRequest.execute();
                if (response.isSuccessful()) {
                    // getData() is called on the body directly. A null body throws a
                    // NullPointerException inside the try, and the catch below delivers it to
                    // onError.
                    subscriber.onNext(response.body().getData());
                    subscriber.onCompleted();
                } else {
                    final HttpException error = new HttpException(response);
                    CrashHandler.log("MySecureComProviderImp: Request  room status failed : " + error.code());
                    subscriber.onError(error);
                }
            } catch (Exception e) {
                subscriber.onError(e);
            }
        });
    }

    @Override
    public Observable<InstantAnswerData> generateInstantAnswer(String autologinToken, UserQuestionRequest requestBody) {
        return Observable.create(subscriber -> {
            Call<InstantAnswerResponse> callRequest = api.generateInstantAnswer(autologinToken, requestBody);

            try {
                Response<InstantAnswerResponse> response = callRequest.execute();
                // A null body with a 2xx code also takes the else branch. In that case the
                // HttpException and the logged code carry a success code, such as 204.
                if (response.isSuccessful() && response.body() != null) {
                    subscriber.onNext(response.body().getData());
                    subscriber.onCompleted();
                } else {
                    final HttpException error = new HttpException(response);
                    CrashHandler.log("MySecureComProviderImp: Request generate instant answer failed : " + error.code());
                    subscriber.onError(error);
                }
            } catch (Exception e) {
                subscriber.onError(e);
            }
        });
    }

    @Override
    public Observable<InstantAnswersListResponse> getAllInstantAnswers(String userId, String autologinToken) {
        return Observable.create(subscriber -> {
            Call<InstantAnswersListResponse> callRequest = api.getAllInstantAnswers(userId, autologinToken);

            try {
                Response<InstantAnswersListResponse> response = callRequest.execute();
                // Unlike generateInstantAnswer, this emits the whole response object, and a null
                // body is emitted rather than treated as an error.
                if (response.isSuccessful()) {
                    subscriber.onNext(response.body());
                    subscriber.onCompleted();
                } else {
                    final HttpException error = new HttpException(response);
                    CrashHandler.log("MySecureComProviderImp: Request Instant answer list failed : " + error.code());
                    subscriber.onError(error);
                }
            } catch (Exception e) {
                subscriber.onError(e);
            }
        });
    }

    @Override
    public Observable<ResponseSuccess> updateInstantAnswer(String autologinToken, InstantAnswerUpdateRequest requestBody) {
        return Observable.create(subscriber -> {
            Call<ResponseSuccess> callRequest = api.updateInstantAnswer(autologinToken, requestBody);

            try {
                Response<ResponseSuccess> response = callRequest.execute();
                // Same shape as getAllInstantAnswers: the ResponseSuccess body is emitted
                // unchanged.
                if (response.isSuccessful()) {
                    subscriber.onNext(response.body());
                    subscriber.onCompleted();
                } else {
                    final HttpException error = new HttpException(response);
                    CrashHandler.log("MySecureComProviderImp: Request update instant answer failed : " + error.code());
                    subscriber.onError(error);
                }
            } catch (Exception e) {
                subscriber.onError(e);
            }
        });
    }

    @Override
    public Observable<ResponseSuccess> deleteAccount(String autologinToken, String userId) {
        // The request body is built once, when this method is called, so every subscription sends
        // the same DeleteAccountRequest; only the Call is rebuilt per subscription.
        DeleteAccountRequest deleteAccountRequest = new DeleteAccountRequest(userId);
        Observable<ResponseSuccess> deleteAccountObservable =  Observable.create(subscriber -> {
            // The catch below takes Throwable, not just Exception, so Errors thrown during the
            // call also reach onError instead of propagating on the subscriber's thread.
            try {
                Response<ResponseSuccess> response = api.deleteAccount(autologinToken, deleteAccountRequest).execute();

                if (response.isSuccessful()) {
                    subscriber.onNext(response.body());
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(new HttpException(response));
                }
            } catch (Throwable e) {
                subscriber.onError(e);
            }
        });

        return deleteAccountObservable;
    }

    @Override
    public Observable<ResponseSuccess> requestPhoneCall(String autologinToken, String questionId, String customerId,
            String phoneNumber, String expertId, String categoryId) {
        // As in deleteAccount, the five values are captured in one request object when this method
        // is called, before any subscription.
        RequestPhoneCallRequest phoneCallRequest = new RequestPhoneCallRequest(questionId, customerId, phoneNumber, expertId, categoryId);
        Observable<ResponseSuccess> phoneCallObservable =  Observable.create(subscriber -> {
            try {
                Response<ResponseSuccess> response = api.requestPhoneCall(autologinToken, phoneCallRequest).execute();

                if (response.isSuccessful()) {
                    subscriber.onNext(response.body());
                    subscriber.onCompleted();
                } else {
                    // Failures are passed on without a CrashHandler log, unlike the room and
                    // instant-answer methods.
                    subscriber.onError(new HttpException(response));
                }
            } catch (Throwable e) {
                subscriber.onError(e);
            }
        });

        return phoneCallObservable;
    }
}
