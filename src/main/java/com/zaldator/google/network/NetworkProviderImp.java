/*
 * Turns the api field's Retrofit calls into RxJava 1 Observables for accounts, authentication,
 * subscriptions, questions, experts, payments, push registration and image uploads. Most methods
 * run a blocking Call.execute() inside Observable.create, so no request is sent until
 * subscription. Each new subscription sends the request again, and the request runs on whatever
 * thread subscribes. Results reach the subscriber in one of two ways: a ResponseHandler built from
 * the Response, logsApi and context is handed the subscriber, or the method emits itself and then
 * calls checkResponseOnly on a handler. Image uploads first pass each URI through compressImage,
 * which may shrink it to fit 1200 by 1200, then upload on the io scheduler, and the resulting
 * attachments go onto message or pending-question bodies.
 */
package com.zaldator.google.network;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.zaldator.google.fragment.main.settings.manageMembership.CancelMembershipRequest;
import com.zaldator.google.fragment.qna.qnaUtils.QnaImagesModel;
import com.zaldator.google.model.PushDeviceRegistration;
import com.zaldator.google.model.RestIdentity;
import com.zaldator.google.model.ShortURL;
import com.zaldator.google.model.accountinfo.AccountInfo;
import com.zaldator.google.model.accountinfo.PaymentSource;
import com.zaldator.google.model.expert.ExpertProfile;
import com.zaldator.google.model.expert.TopExpertList;
import com.zaldator.google.model.pending.PendingQuestion;
import com.zaldator.google.model.question.Attachment;
import com.zaldator.google.model.question.PreferenceItem;
import com.zaldator.google.model.question.PublicQuestionPage;
import com.zaldator.google.model.question.Question;
import com.zaldator.google.model.question.QuestionPage;
import com.zaldator.google.model.question.QuestionPriceResponse;
import com.zaldator.google.network.logs.LogsApi;
import com.zaldator.google.network.logs.ResponseHandler;
import com.zaldator.google.network.request.CategorizeRequest;
import com.zaldator.google.network.request.DepositRequest;
import com.zaldator.google.network.request.FavoriteExpertRequest;
import com.zaldator.google.network.request.FeedbackRequest;
import com.zaldator.google.network.request.FeedbackSettings;
import com.zaldator.google.network.request.LogDeviceEventRequest;
import com.zaldator.google.network.request.MessageRequest;
import com.zaldator.google.network.request.NewUser;
import com.zaldator.google.network.request.SubscriptionDepositRequest;
import com.zaldator.google.network.response.CategoriesResponse;
import com.zaldator.google.network.response.CategorizeResponse;
import com.zaldator.google.network.response.CreatedUser;
import com.zaldator.google.network.response.DepositResponse;
import com.zaldator.google.network.response.FavoriteExpertsResponse;
import com.zaldator.google.network.response.PendingResponse;
import com.zaldator.google.network.response.ResponseSuccess;
import com.zaldator.google.network.response.SubscriptionOffersResponse;
import com.zaldator.google.network.response.UserInfo;
import com.zaldator.google.service.CrashHandler;
import com.zaldator.google.util.BitmapUtil;
import com.zaldator.google.util.FileUtil;
import com.zaldator.google.util.LogUtil;
import com.zaldator.google.util.UploadFileNameUtil;
import com.zaldator.google.util.compression.ImageCompression;
import com.zaldator.google.util.compression.OnCompressListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * All three fields are final and set once in the constructor. Every method builds its own Call and
 * ResponseHandler, so no request state is shared between calls.
 */
public class NetworkProviderImp implements INetworkProvider {

    /**
     * Every network request in this class is built from this Retrofit interface. Its methods
     * return Call objects that are run with execute().
     */
    private final JAPI api;
    /**
     * This class never calls logsApi directly. It is only passed into each ResponseHandler
     * together with the Response and the context.
     */
    private final LogsApi logsApi;
    /**
     * The context goes to each ResponseHandler. compressImage also uses its application context to
     * turn a content URI into a File.
     */
    private final Context context;

    /**
     * Images whose height and width are both below these pixel limits are uploaded unchanged.
     * Larger images are given to the compressor with these values as its maximum size.
     */
    private final int MAX_IMAGE_HEIGHT = 1200;
    private final int MAX_IMAGE_WIDTH = 1200;

    /**
     * The constructor only stores its collaborators. No request is made until an Observable
     * returned by one of the methods is subscribed.
     */
    public NetworkProviderImp(JAPI api, LogsApi logsApi, Context context) {
        this.api = api;
        this.logsApi = logsApi;
        this.context = context;
    }

    @Override
    public Observable<UserInfo> authenticate(final String loginToken, final String email, final String password, final String jwtAccessToken) {
        // The call is chosen and executed when the Observable is subscribed, not when authenticate
        // is called. Credential precedence: a non-null JWT access token wins, then a non-null
        // login token, and email and password are used only when both are null. For example,
        // passing both a login token and a JWT uses the JWT and ignores the login token.
        return Observable.create(subscriber -> {
            Call<UserInfo> userInfoCall;
            if (jwtAccessToken == null) {
                if (loginToken == null) {
                    // Credentials.basic encodes email and password into an HTTP Basic
                    // Authorization header value, so the password is sent only in that header.
                    userInfoCall = api.authenticate(Credentials.basic(email, password), "8");
                } else {
                    userInfoCall = api.authenticateWithToken(loginToken, null, "39");
                }
            } else {
                userInfoCall = api.authenticateWithAccessToken(jwtAccessToken);
            }
            try {
                Response<UserInfo> userInfoResponse = userInfoCall.execute();
                // A 2xx reply counts as a login only if its body carries a non-empty id. A 200
                // with an empty id is turned into an HttpException with code 200. A null body
                // makes getId() throw, and the catch below reports that through onError.
                if (userInfoResponse.isSuccessful() && !TextUtils.isEmpty(userInfoResponse.body().getId())) {
                    subscriber.onNext(userInfoResponse.body());
                    subscriber.onCompleted();
                } else {
                    HttpException error = new HttpException(userInfoResponse);
                    CrashHandler.log("NetworkProvider: Authentication with password failed: " + error.code());
                    subscriber.onError(error);
                }

                // This runs after the subscriber has already received its value or error. It only
                // inspects the response and does not emit. It is reached on both outcomes but
                // skipped when execute() itself throws.
                ResponseHandler<UserInfo> handler = new ResponseHandler<>(userInfoResponse, logsApi, context);
                handler.checkResponseOnly();

            } catch (Exception e) {
                subscriber.onError(e);
            }
        });
    }

    @Override
    public Observable<Object> confirmPhoneNumber(String phoneNumber) {
        // The number goes to the api as a String-to-String map, so both output flags are sent as
        // the text "true" rather than as booleans.
        return Observable.create(subscriber -> {
            try {
                Map<String, String> params = new HashMap<>();
                params.put("ContactInfo", phoneNumber);
                params.put("OutputUniversalLink", "true");
                params.put("OutputShortLink", "true");

                Call<Object> call = api.confirmPhoneNumber(params);
                Response<Object> response = call.execute();

                ResponseHandler<Object> handler = new ResponseHandler<>(response, logsApi, context);
                // The handler is given the subscriber and does the emitting for this response.
                // This method never calls onNext or onCompleted itself.
                handler.checkResponse(subscriber);
            } catch (Throwable e) {
                subscriber.onError(e);
            }
        });
    }

    @Override
    public Observable<UserInfo> getUserByLoginToken(final String loginToken, final String trafficSource, final String attemptSource) {
        return Observable.create(subscriber -> {
            Call<UserInfo> userInfoResponseCall = api.authenticateWithToken(loginToken, trafficSource, attemptSource);
            try {
                Response<UserInfo> userInfoResponse = userInfoResponseCall.execute();

                // Unlike authenticate, a 2xx reply here is accepted without checking the id.
                // Subscribers may therefore get a UserInfo whose id is empty.
                if (userInfoResponse.isSuccessful()) {
                    subscriber.onNext(userInfoResponse.body());
                    subscriber.onCompleted();
                } else {
                    //An invalid token yields an empty UserInfo instead of an error
                    if (userInfoResponse.code() == 401) {
                        subscriber.onNext(new UserInfo());
                        CrashHandler.log("NetworkProvider: Authentication with token failed: missing userId");
                        subscriber.onCompleted();
                    } else {
                        // Any other non-2xx status, for example 500, ends the stream with an
                        // HttpException carrying that code. Only 401 is softened into an empty
                        // result.
                        HttpException error = new HttpException(userInfoResponse);
                        CrashHandler.log("NetworkProvider: Authentication with password failed: " + error.code());
                        subscriber.onError(error);
                    }
                }

                ResponseHandler<UserInfo> handler = new ResponseHandler<>(userInfoResponse, logsApi, context);
                handler.checkResponseOnly();

            } catch (Exception e) {
                subscriber.onError(e);
            }
        });
    }

    @Override
    public Observable<UserInfo> createUser(final String email, final String password) {
        return Observable.create(subscriber -> {
            try {
                // Only email and password vary between sign-ups. The two false flags and the
                // funnel string are the same for every account created through this method.
                Call<CreatedUser> call = api.createUser(new NewUser(email, password), false, false, "MobileNativeAppsFunnelMembership");
                Response<CreatedUser> documentResponse = call.execute();

                if (documentResponse.isSuccessful()) {
                    // The server's CreatedUser wrapper is unwrapped, so subscribers get the same
                    // UserInfo type that authenticate emits. A 2xx reply with a null body makes
                    // getUserInfo() throw, and the catch reports it through onError.
                    CreatedUser createdUser = documentResponse.body();
                    UserInfo userInfo = createdUser.getUserInfo();
                    subscriber.onNext(userInfo);
                    subscriber.onCompleted();
                } else
                    subscriber.onError(new HttpException(documentResponse));

                ResponseHandler<CreatedUser> handler = new ResponseHandler<>(documentResponse, logsApi, context);
                handler.checkResponseOnly();

            } catch (Exception e) {
                subscriber.onError(e);
            }
        });
    }


    @Override
    public Observable<AccountInfo> getAccountInfo(String id) {
        return Observable.create(subscriber -> {
            try {
                // The AccountInfo is fetched by account id, and the handler decides what reaches
                // the subscriber.
                Call<AccountInfo> call = api.getAccountInfo(id);

                Response<AccountInfo> accountResponse = call.execute();
                ResponseHandler<AccountInfo> handler = new ResponseHandler<>(accountResponse, logsApi, context);
                handler.checkResponse(subscriber);

            } catch (Throwable e) {
                subscriber.onError(e);
            }
        });
    }

    @Override
    public Observable<AccountInfo> setAccountInfo(String id, final AccountInfo accountInfo, String promoCode, String forCustomerId) {
        return Observable.create(subscriber -> {
            try {
                // The handler emits the AccountInfo parsed from the server reply, not the
                // accountInfo object passed in. promoCode and forCustomerId are forwarded exactly
                // as given.
                Call<AccountInfo> call = api.setAccountInfo(id, accountInfo, promoCode, forCustomerId);

                Response<AccountInfo> accountResponse = call.execute();
                ResponseHandler<AccountInfo> handler = new ResponseHandler<>(accountResponse, logsApi, context);
                handler.checkResponse(subscriber);

            } catch (Throwable e) {
                subscriber.onError(e);
            }
        });
    }

    @Override
    public Observable<SubscriptionOffersResponse> getSubscriptionOffers(
            String categoryId,
            String clickId
    ) {
        return Observable.create(subscriber -> {
            try {
                // Both ids are forwarded unchanged, and the parsed offers are passed on through
                // the handler.
                Call<SubscriptionOffersResponse> call = api.getSubscriptionOffers(categoryId, clickId);

                Response<SubscriptionOffersResponse> response = call.execute();
                ResponseHandler<SubscriptionOffersResponse> handler = new ResponseHandler<>(response, logsApi, context);
                handler.checkResponse(subscriber);

            } catch (Throwable e) {
                subscriber.onError(e);
            }
        });
    }

    @Override
    public Observable<PendingResponse> postPendingSubscription(
            String id,
            String subscriptionOfferID,
            String categoryId

    ) {
        return Observable.create(subscriber -> {
            try {
                // The account id is passed twice, as the first and the last argument of the call.
                Call<PendingResponse> pendingCall = api.postPendingSubscription(id, subscriptionOfferID, categoryId, id);

                Response<PendingResponse> pendingResponse = pendingCall.execute();
                ResponseHandler<PendingResponse> handler = new ResponseHandler<>(pendingResponse, logsApi, context);
                handler.checkResponse(subscriber);

            } catch (Throwable e) {
                subscriber.onError(e);
            }
        });
    }

    @Override
    public Observable<DepositResponse> postSubscriptionDeposit(
            String id,
            SubscriptionDepositRequest subscriptionDepositRequest

    ) {
        return Observable.create(subscriber -> {
            try {
                // postDeposit and sendTipsToExpert send the same "androidApp" literal, so all
                // three payment calls identify their origin with one value.
                Call<DepositResponse> depositCall = api.postSubscriptionDeposit(id, "androidApp", subscriptionDepositRequest);

                Response<DepositResponse> depositResponse = depositCall.execute();
                ResponseHandler<DepositResponse> handler = new ResponseHandler<>(depositResponse, logsApi, context);
                handler.checkResponse(subscriber);

            } catch (Throwable e) {
                subscriber.onError(e);
            }
        });
    }

    @Override
    public Observable<RestIdentity> cancelSubscription(String id, CancelMembershipRequest cancelMembershipRequest) {
        return Observable.create(subscriber -> {
            try {
                Call<RestIdentity> depositCall = api.cancelSubscription(id, cancelMembershipRequest);
                Response<RestIdentity> response = depositCall.execute();
                // The body is logged before the handler runs. Retrofit gives a null body for a
                // non-2xx reply, so error replies log "null".
                LogUtil.e("" + response.body());
                ResponseHandler<RestIdentity> handler = new ResponseHandler<>(response, logsApi, context);
                handler.checkResponse(subscriber);

            } catch (Throwable e) {
                subscriber.onError(e);
            }
        });
    }

    @Override
    public Observable<FavoriteExpertsResponse> getFavoriteExperts(String id) {
        return Observable.create(subscriber -> {
            try {
                // The favourites list is fetched for the given account id, and the handler emits
                // it.
                Call<FavoriteExpertsResponse> call = api.getFavoriteExperts(id);

                Response<FavoriteExpertsResponse> documentResponse = call.execute();
                ResponseHandler<FavoriteExpertsResponse> handler = new ResponseHandler<>(documentResponse, logsApi, context);
                handler.checkResponse(subscriber);

            } catch (Throwable e) {
                subscriber.onError(e);
            }
        });
    }

    @Override
    public Observable<FavoriteExpertsResponse> postFavoriteExpert(String id, FavoriteExpertRequest favoriteExpertRequest) {
        return Observable.create(subscriber -> {
            try {
                // Adding and removing a favourite take the same request type. Both emit the
                // FavoriteExpertsResponse from the reply, so subscribers get the server's list
                // after the change.
                Call<FavoriteExpertsResponse> favoriteExpertRespone = api.postFavoriteExpert(id, favoriteExpertRequest);

                Response<FavoriteExpertsResponse> expertResponse = favoriteExpertRespone.execute();
                ResponseHandler<FavoriteExpertsResponse> handler = new ResponseHandler<>(expertResponse, logsApi, context);
                handler.checkResponse(subscriber);

            } catch (Throwable e) {
                subscriber.onError(e);
            }
        });
    }

    @Override
    public Observable<FavoriteExpertsResponse> deleteFavoriteExpert(String id, FavoriteExpertRequest favoriteExpertRequest) {
        return Observable.create(subscriber -> {
            try {
                Call<FavoriteExpertsResponse> favoriteExpertCall = api.deleteFavoriteExpert(id, favoriteExpertRequest);

                Response<FavoriteExpertsResponse> expertResponse = favoriteExpertCall.execute();
                // The log text and the body are joined without a separator. A failed reply logs
                // "null" here because body() is null for non-2xx responses.
                LogUtil.e("Removed from favorite" + expertResponse.body());
                ResponseHandler<FavoriteExpertsResponse> handler = new ResponseHandler<>(expertResponse, logsApi, context);
                handler.checkResponse(subscriber);

            } catch (Throwable e) {
                subscriber.onError(e);
            }
        });
    }

    @Override
    public Observable<QuestionPage> getQuestions(int page, int limit) {
        return Observable.create(subscriber -> {
            try {
                // The leading true is a fixed flag. page and limit are forwarded unchanged, so any
                // paging arithmetic is left to the caller.
                Call<QuestionPage> call = api.getQuestions(true, page, limit);

                Response<QuestionPage> documentResponse = call.execute();
                ResponseHandler<QuestionPage> handler = new ResponseHandler<>(documentResponse, logsApi, context);
                handler.checkResponse(subscriber);

            } catch (Throwable e) {
                subscriber.onError(e);
            }
        });
    }

    @Override
    public Observable<PublicQuestionPage> getPublicQuestions(String categoryId, String expertId, String[] keywords, int minimumExpertRating, int page, int pagesize) {
        return Observable.create(subscriber -> {
            try {
                // The six filters are forwarded in this order. keywords stays an array, and
                // minimumExpertRating is a primitive int, so it cannot be null.
                Call<PublicQuestionPage> call =
                        api.getPublicQuestions(
                                categoryId,
                                expertId,
                                keywords,
                                minimumExpertRating,
                                page,
                                pagesize
                        );

                Response<PublicQuestionPage> questionPage = call.execute();
                ResponseHandler<PublicQuestionPage> handler = new ResponseHandler<>(questionPage, logsApi, context);
                handler.checkResponse(subscriber);

            } catch (Throwable e) {
                subscriber.onError(e);
            }
        });
    }

    @Override
    public Observable<Question> getQuestionDetails(String questionId) {
        return Observable.create(subscriber -> {
            try {
                Call<Question> call = api.getQuestionDetails(questionId, true);

                Response<Question> questionResponse = call.execute();
                ResponseHandler<Question> handler = new ResponseHandler<>(questionResponse, logsApi, context);
                // This overload also takes two callbacks. The no-argument callback does nothing
                // here, and the callback that receives e only logs e.code() to CrashHandler.
                // Emission to the subscriber is still left to the handler.
                handler.checkResponse(
                        subscriber,
                        () -> {
                            return Unit.INSTANCE;
                        },
                        e -> {
                            CrashHandler.log("NetworkProvider: Check disclaimer status failed with error " + e.code());
                            return Unit.INSTANCE;
                        }
                );

            } catch (Throwable e) {
                subscriber.onError(e);
            }
        });
    }

    @Override
    public Observable<PendingResponse> postMessage(MessageRequest messageRequest) {
        return Observable.create(subscriber -> {
            try {
                // The question id is read from messageRequest and also passed as a separate
                // argument, so it must be set on the request before postMessage is called.
                Call<PendingResponse> messageCall = api.postMessage(messageRequest.getQuestionId(), messageRequest);

                Response<PendingResponse> messageResponse = messageCall.execute();
                ResponseHandler<PendingResponse> handler = new ResponseHandler<>(messageResponse, logsApi, context);
                handler.checkResponse(subscriber);

            } catch (Throwable e) {
                subscriber.onError(e);
            }
        });
    }

    @Override
    public Observable<PendingResponse> postMessageWithAttachments(ContentResolver resolver, Uri imageUri, MessageRequest messageRequest) {
        // With an image, the chain compresses it, uploads it on the io scheduler and then posts
        // the message. Without an image, an empty attachment list is set and the message is posted
        // directly. Both branches change the caller's messageRequest object.
        if (imageUri != null) {
            return compressImage(imageUri)
                    .flatMap(uri -> uploadImage(resolver, uri, 0).subscribeOn(Schedulers.io()))
                    .flatMap(attachment -> {
                        // This replaces any attachments already on the request with exactly the
                        // uploaded one. Collections.singletonList is immutable, so adding to this
                        // list later throws.
                        messageRequest.setAttachments(Collections.singletonList(attachment));
                        return postMessage(messageRequest);
                    });
        } else {
            // An empty list is set rather than leaving the field untouched, so a request reused
            // after an image post does not keep its old attachment.
            messageRequest.setAttachments(new ArrayList<>());
            return postMessage(messageRequest);
        }
    }

    @Override
    public Observable<ExpertProfile> getExpertProfile(String expertId) {
        return Observable.create(subscriber -> {
            try {
                // The profile is fetched by expert id, and the handler emits it.
                Call<ExpertProfile> call = api.getExpertProfile(expertId);

                Response<ExpertProfile> expertProfileResponse = call.execute();
                ResponseHandler<ExpertProfile> handler = new ResponseHandler<>(expertProfileResponse, logsApi, context);
                handler.checkResponse(subscriber);

            } catch (Throwable e) {
                subscriber.onError(e);
            }
        });
    }

    @Override
    public Observable<TopExpertList> getTopExperts(String categoryId, String page, String pagesize) {
        return Observable.create(subscriber -> {
            try {
                // Here page and pagesize are Strings, unlike the int paging used by
                // getPublicQuestions. They are forwarded unchanged.
                Call<TopExpertList> call = api.getTopExperts(categoryId, page, pagesize);

                Response<TopExpertList> topExpertListResponse = call.execute();
                ResponseHandler<TopExpertList> handler = new ResponseHandler<>(topExpertListResponse, logsApi, context);
                // The failure callback only logs the status code. The no-argument callback does
                // nothing.
                handler.checkResponse(
                        subscriber,
                        () -> {
                            return Unit.INSTANCE;
                        },
                        e -> {
                            CrashHandler.log("NetworkProvider: Experts list to download: " + e.code());
                            return Unit.INSTANCE;
                        }
                );


            } catch (Throwable e) {
                subscriber.onError(e);
            }
        });
    }

    @Override
    public Observable<CategoriesResponse> getCategories(String userCurrencyCode) {
        return Observable.create(subscriber -> {
            try {
                // Only the currency code varies. The view name, the 0 and the true flag are fixed
                // for every category request.
                Call<CategoriesResponse> call = api.getCategories("Presentation", 0, true, userCurrencyCode);

                Response<CategoriesResponse> categoriesResponse = call.execute();
                ResponseHandler<CategoriesResponse> handler = new ResponseHandler<>(categoriesResponse, logsApi, context);
                handler.checkResponse(
                        subscriber,
                        () -> {
                            return Unit.INSTANCE;
                        },
                        (e) -> {
                            CrashHandler.log("NetworkProvider: Categories FAILED to download: " + e.code());
                            return Unit.INSTANCE;
                        }
                );

            } catch (Throwable e) {
                subscriber.onError(e);
            }
        });
    }

    @Override
    public Observable<Map<String, Object>> getCategoryByKey(String key) {
        return Observable.create(subscriber -> {
            try {
                // The reply is kept as an untyped map, so callers read the category's fields by
                // key name.
                Call<Map<String, Object>> call = api.getCategoryByKey(key);

                Response<Map<String, Object>> categoryResponse = call.execute();
                ResponseHandler<Map<String, Object>> handler = new ResponseHandler<>(categoryResponse, logsApi, context);
                handler.checkResponse(subscriber);

            } catch (Throwable e) {
                subscriber.onError(e);
            }
        });
    }

    @Override
    public Observable<PaymentSource> setPaymentSource(String id, PaymentSource paymentSource) {
        return Observable.create(subscriber -> {
            try {
                Call<PaymentSource> call = api.setPaymentSource(id, paymentSource);
                Response<PaymentSource> setPaymentResponse = call.execute();

                if (setPaymentResponse.isSuccessful()) {
                    // Even a 2xx reply counts as a failure when the body or its credit-card source
                    // is null. The boolean returned by assertCondition picks the branch, and the
                    // resulting HttpException carries the successful code, for example 200.
                    if (!CrashHandler.assertCondition(setPaymentResponse.body() != null && setPaymentResponse.body().getCreditCardPaymentSource() != null, "Failed to get CC from response"))
                        subscriber.onError(new HttpException(setPaymentResponse));
                    else {
                        subscriber.onNext(setPaymentResponse.body());
                        subscriber.onCompleted();
                    }
                } else
                    subscriber.onError(new HttpException(setPaymentResponse));

                // This handler only inspects the response. The subscriber has already been given
                // onNext/onCompleted or onError above.
                ResponseHandler<PaymentSource> handler = new ResponseHandler<>(setPaymentResponse, logsApi, context);
                handler.checkResponseOnly();

            } catch (Throwable e) {
                subscriber.onError(e);
            }
        });
    }

    /**
     * Returns a list of Attachment objects that is safe to post with the question.
     */
    @Override
    public Observable<List<Attachment>> uploadImages(ContentResolver resolver, List<Uri> imageUris) {
        // One pipeline is built per URI. Each image's position in the list is passed as the index
        // used to build its upload file name.
        List<Observable<Attachment>> uploadObservables = new ArrayList<>();
        for (int i = 0; i < imageUris.size(); i++) {
            Uri imageUri = imageUris.get(i);
            final int index = i;
            uploadObservables.add(
                    compressImage(imageUri)
                            .flatMap(uri ->
                                    uploadImage(resolver, uri, index).subscribeOn(Schedulers.io())
                            )
                            .onErrorReturn(throwable -> {
                                LogUtil.e("Failed to upload image: " + imageUri + ", error: " + throwable.getMessage());
                                return null;
                            })
            );
        }

        // zip waits for one value from each pipeline and combines them in list order, dropping the
        // nulls from failed images. For three URIs where the second fails, the emitted list holds
        // two attachments, from the first and third images.
        return Observable.zip(
                uploadObservables,
                objects -> {
                    List<Attachment> attachments = new ArrayList<>();
                    for (Object o : objects) {
                        if (o != null) {
                            attachments.add((Attachment) o);
                        }
                    }
                    return attachments;
                }
        );
    }

    @Override
    public Observable<List<QnaImagesModel>> uploadImagesFromQna(ContentResolver resolver, List<QnaImagesModel> imageUris) {
        List<Observable<QnaImagesModel>> uploadObservables = new ArrayList<>();
        for (int i = 0; i < imageUris.size(); i++) {

            QnaImagesModel imageUri = imageUris.get(i);

            final int index = i;
            uploadObservables.add(
                    compressImage(imageUri.getUri())
                            .flatMap(uri ->
                                    uploadSingleImage(resolver, imageUri, uri, index).subscribeOn(Schedulers.io())
                            )
            );
        }

        return Observable.zip(
                uploadObservables,
                objects -> {
                    List<QnaImagesModel> qnaImagesModels = new ArrayList<>();
                    for (Object o : objects) {
                        qnaImagesModels.add((QnaImagesModel) o);
                    }
                    return qnaImagesModels;
                }
        );
    }

    @Override
    public Observable<PendingResponse> postPendingQuestion(String question, String categoryId, String currencyCode, List<Attachment> attachments, int price, String authHeader) {
        return postPendingQuestionEntity(
                generateBodyPendingQuestionBody(question, categoryId, currencyCode, attachments, price),
                authHeader
        );
    }

    @Override
    public Observable<PendingResponse> postPendingSecondOpinionQuestion(String question,
                                                                        String categoryId,
                                                                        String currencyCode,
                                                                        List<Attachment> attachments,
                                                                        int price,
                                                                        String originalQuestionId
    ) {
        // Second-opinion questions are always posted without an explicit auth header. The original
        // question id is set only when it is non-null, so a null leaves PendingQuestion's own
        // default in place.
        PendingQuestion body = generateBodyPendingQuestionBody(question, categoryId, currencyCode, attachments, price);
        if (originalQuestionId != null) {
            body.setOriginalQuestionId(originalQuestionId);
        }
        return postPendingQuestionEntity(body, null);
    }

    /**
     * Builds the pending-question body shared by both public posting methods. A null attachments
     * list leaves the attachments unset with a count of 0. Otherwise the count equals the list
     * size, for example 3 for three attachments. price is stored unchanged as the int value.
     */
    private PendingQuestion generateBodyPendingQuestionBody(String question,
                                                            String categoryId,
                                                            String currencyCode,
                                                            List<Attachment> attachments,
                                                            int price
    ) {
        PendingQuestion pendingQuestion = new PendingQuestion();
        if (attachments != null) {
            pendingQuestion.setAttachments(attachments);
            pendingQuestion.setAttachmentsCount(attachments.size());
        } else {
            pendingQuestion.setAttachmentsCount(0);
        }
        pendingQuestion.setCurrency(currencyCode);
        pendingQuestion.setText(question);
        pendingQuestion.setCategoryId(categoryId);
        pendingQuestion.setValue(price);
        // Every pending question gets the same two preference entries from getPreferences.
        pendingQuestion.setPreferences(getPreferences());
        return pendingQuestion;
    }

    private Observable<PendingResponse> postPendingQuestionEntity(PendingQuestion body, String authHeader) {
        return Observable.create(subscriber -> {
            try {
                Call<PendingResponse> call;
                // The auth header is checked inside the Observable, but it was captured when
                // postPendingQuestionEntity was called.
                if (authHeader != null) {
                    call = api.postPendingQuestionWithAuth(authHeader, body);
                } else {
                    call = api.postPendingQuestion(body);
                }

                Response<PendingResponse> pendingResponse = call.execute();
                ResponseHandler<PendingResponse> handler = new ResponseHandler<>(pendingResponse, logsApi, context);
                handler.checkResponse(subscriber);

            } catch (Throwable e) {
                subscriber.onError(e);
            }
        });
    }

    /**
     * A new list with the same two fixed entries is returned on each call. Arrays.asList gives a
     * fixed-size list, so adding to or removing from it throws UnsupportedOperationException.
     */
    private List<PreferenceItem> getPreferences() {
        return Arrays.asList(
                new PreferenceItem("detail", 1, 2),
                new PreferenceItem("urgency", 1, 2)
        );
    }

    @Override
    public Observable<DepositResponse> postDeposit(int priceToCharge, String pendingId, String currencyCode, PaymentSource paymentSource) {
        // The DepositRequest is built once, when postDeposit is called and outside the Observable.
        // Every subscription sends that same object.
        DepositRequest depositRequest = new DepositRequest();
        depositRequest.setPendingId(pendingId);
        depositRequest.setPrice(priceToCharge);
        depositRequest.setCurrency(currencyCode);
        depositRequest.setSource(paymentSource);

        return Observable.create(subscriber -> {
            try {
                Call<DepositResponse> call = api.postDeposit("androidApp", depositRequest);
                Response<DepositResponse> depositResponse = call.execute();
                ResponseHandler<DepositResponse> handler = new ResponseHandler<>(depositResponse, logsApi, context);
                handler.checkResponse(subscriber);

            } catch (Throwable throwable) {
                subscriber.onError(throwable);
            }
        });
    }

    @Override
    public Observable<ResponseSuccess> acceptAnswer(String questionId, String messageId, String userId) {
        return Observable.create(subscriber -> {
            try {
                // The trailing true is a fixed flag. The callbacks below only log completion or
                // the failure code.
                Call<ResponseSuccess> acceptCall = api.acceptAnswer(questionId, messageId, userId, true);
                Response<ResponseSuccess> acceptResponse = acceptCall.execute();

                ResponseHandler<ResponseSuccess> handler = new ResponseHandler<>(acceptResponse, logsApi, context);

                handler.checkResponse(
                        subscriber,
                        () -> {
                            CrashHandler.log("NetworkProvider: Accept answer complete");
                            return Unit.INSTANCE;
                        },
                        e -> {
                            CrashHandler.log("NetworkProvider: Accept answer failed with error " + e.code());
                            return Unit.INSTANCE;
                        }
                );

            } catch (Throwable e) {
                subscriber.onError(e);
            }
        });
    }

    @Override
    public Observable<CategorizeResponse> categorizeQuestion(String question) {
        return Observable.create(subscriber -> {
            try {
                // The question text is the only varying part. The two int arguments are fixed for
                // every categorize request.
                Call<CategorizeResponse> categorizeCall = api.categorize(new CategorizeRequest(question, 1, 1));
                Response<CategorizeResponse> categorizeResponse = categorizeCall.execute();

                ResponseHandler<CategorizeResponse> handler = new ResponseHandler<>(categorizeResponse, logsApi, context);
                handler.checkResponse(subscriber);

            } catch (Throwable e) {
                subscriber.onError(e);
            }
        });
    }

    @Override
    public Observable<ResponseSuccess> postFeedback(String questionId, String messageId, int feedbackLevel) {
        // feedbackLevel goes into the request and is also captured by both log callbacks, so the
        // logs show the level that was sent.
        FeedbackRequest feedbackRequest = new FeedbackRequest(feedbackLevel);
        new FeedbackSettings();
        return Observable.create(subscriber -> {
            try {
                Call<ResponseSuccess> feedbackCall = api.sendFeedback(questionId, messageId, feedbackRequest);
                Response<ResponseSuccess> feedbackResponse = feedbackCall.execute();

                ResponseHandler<ResponseSuccess> handler = new ResponseHandler<>(feedbackResponse, logsApi, context);
                handler.checkResponse(
                        subscriber,
                        () -> {
                            CrashHandler.log("NetworkProvider: Submit rating complete with feedbackLevel " + feedbackLevel);
                            return Unit.INSTANCE;
                        },
                        e -> {
                            CrashHandler.log(
                                    "NetworkProvider: Submit rating failed with feedbackLevel " + feedbackLevel + " with error " + e.code()
                            );
                            return Unit.INSTANCE;
                        }
                );

            } catch (Throwable e) {
                subscriber.onError(e);
            }
        });
    }

    @Override
    public Observable<RestIdentity> postQuestion(String pendingId, Boolean autoAssign, String userId, Boolean shouldPostWithDelay) {
        // This passes null for the suppress id. Only postQuestionAsSecondOpinionQuestion supplies
        // one.
        return postQuestionEntity(pendingId, autoAssign, userId, shouldPostWithDelay, null);
    }

    @Override
    public Observable<RestIdentity> postQuestionAsSecondOpinionQuestion(String pendingId,
                                                                        Boolean autoAssign,
                                                                        String userId,
                                                                        Boolean shouldPostWithDelay,
                                                                        String originalQuestionForSuppressId
    ) {
        return postQuestionEntity(pendingId, autoAssign, userId, shouldPostWithDelay, originalQuestionForSuppressId);
    }

    /**
     * Posts the question identified by pendingId, which is presumably the id from an earlier
     * pending-question call, with the given flags. The boxed Boolean parameters are forwarded
     * as-is, including null.
     */
    private Observable<RestIdentity> postQuestionEntity(String pendingId,
                                                        Boolean autoAssign,
                                                        String userId,
                                                        Boolean shouldPostWithDelay,
                                                        String originalQuestionForSuppressId
    ) {
        return Observable.create(subscriber -> {
            try {
                Call<RestIdentity> postCall = api.postQuestion(
                        pendingId,
                        autoAssign,
                        userId,
                        shouldPostWithDelay,
                        originalQuestionForSuppressId
                );
                Response<RestIdentity> postResponse = postCall.execute();
                ResponseHandler<RestIdentity> handler = new ResponseHandler<>(postResponse, logsApi, context);
                handler.checkResponse(
                        subscriber,
                        () -> {
                            // body() is null for non-2xx replies, so the question id is logged
                            // only when a body exists.
                            if (postResponse.body() != null) {
                                CrashHandler.log("NetworkProvider: Upload question " + postResponse.body().getId() + "complete");
                            }
                            return Unit.INSTANCE;
                        },
                        (e) -> {
                            CrashHandler.log("NetworkProvider: Upload question failed:" + e.code());
                            return Unit.INSTANCE;
                        }
                );

            } catch (Throwable e) {
                subscriber.onError(e);
            }
        });
    }

    @Override
    public Observable<PushDeviceRegistration> updatePushDeviceRegistration(PushDeviceRegistration pushDeviceRegistration) {
        // The device id is transformed when the method is called, not at subscription. A null
        // device id makes replace throw NullPointerException from this method itself, before any
        // Observable is returned.
        String deviceId = transformPushNotificationDeviceIdToken(pushDeviceRegistration.getDeviceId());
        return Observable.create(subscriber -> {
            try {
                Call<PushDeviceRegistration> registrationCall = api.updatePushDeviceRegistration(
                        deviceId,
                        pushDeviceRegistration
                );
                Response<PushDeviceRegistration> registrationResponse = registrationCall.execute();

                ResponseHandler<PushDeviceRegistration> handler = new ResponseHandler<>(
                        registrationResponse,
                        logsApi,
                        context
                );

                // Only the no-argument callback is passed. It logs the account id and the
                // transformed device id, and no failure log is added in this method.
                handler.checkResponse(
                        subscriber,
                        () -> {
                            CrashHandler.log(
                                    "NetworkProvider: Register push notifications " + pushDeviceRegistration.getAccountId() + ":" + deviceId
                            );
                            return Unit.INSTANCE;
                        }
                );

            } catch (Throwable e) {
                subscriber.onError(e);
            }
        });
    }

    @Override
    public Observable<ResponseSuccess> updatePushDeviceStatus(PushDeviceRegistration pushDeviceRegistration) {
        // The same colon-to-underscore transformation is used as in registration, so status
        // updates address the registration under the same id.
        String deviceId = transformPushNotificationDeviceIdToken(pushDeviceRegistration.getDeviceId());
        return Observable.create(subscriber -> {
            try {
                Call<ResponseSuccess> statusCall = api.updatePushDeviceStatus(deviceId, pushDeviceRegistration);
                Response<ResponseSuccess> statusResponse = statusCall.execute();
                ResponseHandler<ResponseSuccess> registrationHandler = new ResponseHandler<>(
                        statusResponse,
                        logsApi,
                        context
                );
                registrationHandler.checkResponse(
                        subscriber,
                        () -> {
                            CrashHandler.log(
                                    "NetworkProvider: Push notification status updated "
                                            + pushDeviceRegistration.getAccountId()
                                            + ":"
                                            + deviceId
                            );
                            return Unit.INSTANCE;
                        }
                );

            } catch (Throwable e) {
                subscriber.onError(e);
            }
        });
    }

    @Override
    public Observable<PushDeviceRegistration> deletePushDeviceRegistration(PushDeviceRegistration pushDeviceRegistration) {
        // Deletion also uses the transformed id. A registration stored under "a_b" is therefore
        // deleted by passing the original "a:b".
        String deviceId = transformPushNotificationDeviceIdToken(pushDeviceRegistration.getDeviceId());
        return Observable.create(subscriber -> {
            try {
                Call<PushDeviceRegistration> deletionCall = api.deletePushDeviceRegistration(
                        deviceId,
                        pushDeviceRegistration
                );
                Response<PushDeviceRegistration> deletionResponse = deletionCall.execute();
                ResponseHandler<PushDeviceRegistration> handler = new ResponseHandler<>(
                        deletionResponse,
                        logsApi,
                        context
                );

                handler.checkResponse(
                        subscriber,
                        () -> {
                            CrashHandler.log("NetworkProvider: Deleted push device token");
                            return Unit.INSTANCE;
                        }
                );

            } catch (Throwable e) {
                subscriber.onError(e);
            }
        });
    }

    @Override
    public Observable<ResponseSuccess> logDeviceEvent(LogDeviceEventRequest logDeviceEventRequest) {
        return Observable.create(subscriber -> {
            try {
                // The event request is forwarded unchanged, and the handler emits the
                // ResponseSuccess.
                Call<ResponseSuccess> logDeviceEventCall = api.logDeviceEvent(logDeviceEventRequest);
                Response<ResponseSuccess> logDeviceEventResponse = logDeviceEventCall.execute();
                ResponseHandler<ResponseSuccess> responseHandler = new ResponseHandler<>(
                        logDeviceEventResponse,
                        logsApi,
                        context
                );
                responseHandler.checkResponse(subscriber);
            } catch (Throwable e) {
                subscriber.onError(e);
            }
        });
    }

    @Override
    public Observable<Object> resetPassword(String email) {
        return Observable.create(subscriber -> {
            try {
                // The email is sent through the email-confirmation endpoint with only the contact
                // info. Unlike confirmPhoneNumber, no link-output flags are sent.
                Map<String, String> params = new HashMap<>();
                params.put("ContactInfo", email);

                Call<Object> call = api.confirmEmailAddress(params);
                Response<Object> response = call.execute();

                ResponseHandler<Object> handler = new ResponseHandler<>(response, logsApi, context);
                handler.checkResponse(subscriber);
            } catch (Throwable e) {
                subscriber.onError(e);
            }
        });
    }

    @Override
    public Observable<ShortURL> decodeShortUrl(String key) {
        return Observable.create(subscriber -> {
            try {
                // The short-URL key is forwarded unchanged, and the handler emits the decoded
                // ShortURL.
                Call<ShortURL> call = api.decodeShortUrl(key);
                Response<ShortURL> response = call.execute();

                ResponseHandler<ShortURL> handler = new ResponseHandler<>(response, logsApi, context);
                handler.checkResponse(subscriber);
            } catch (Throwable e) {
                subscriber.onError(e);
            }
        });
    }

    /**
     * Reads the whole image into a byte array, so memory use grows with the file size. In each
     * caller shown, compressImage runs first and caps large images at 1200 by 1200 pixels.
     */
    private Observable<Attachment> uploadImage(ContentResolver resolver, Uri imageUri, int index) {
        return Observable.create(subscriber -> {
            InputStream imageStream = null;

            try {
                imageStream = resolver.openInputStream(imageUri);
                byte[] bytes = BitmapUtil.readBytes(imageStream);

                RequestBody fileRequest = RequestBody.create(MediaType.parse("image/*"), bytes);

                String fileName = UploadFileNameUtil.buildImageFileName(index);
                Call<Attachment> imageCall = api.uploadImage(fileName, fileRequest);
                Response<Attachment> imageResponse = imageCall.execute();

                LogUtil.e("Upload image response: " + fileName + imageResponse.body());

                ResponseHandler<Attachment> handler = new ResponseHandler<>(imageResponse, logsApi, context);
                handler.checkResponse(subscriber);

            } catch (Throwable e) {
                subscriber.onError(e);
            } finally {
                // The stream is closed on success and on failure. A failure while closing is
                // swallowed so it cannot produce a second terminal event after the handler has
                // finished.
                try {
                    if (imageStream != null) {
                        imageStream.close();
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Uploads one image and wraps the result in a new QnaImagesModel that copies the name, URI and
     * random id from imagesModel. The boolean is false with the Attachment on success, or true
     * with a null attachment on failure.
     */
    private Observable<QnaImagesModel> uploadSingleImage(ContentResolver resolver, QnaImagesModel imagesModel, Uri imageUri, int index) {
        return Observable.create(subscriber -> {
            InputStream imageStream = null;

            try {
                imageStream = resolver.openInputStream(imageUri);
                byte[] bytes = BitmapUtil.readBytes(imageStream);
                RequestBody fileRequest = RequestBody.create(MediaType.parse("image/*"), bytes);
                String fileName = UploadFileNameUtil.buildImageFileName(index);
                Call<Attachment> imageCall = api.uploadImage(fileName, fileRequest);
                Response<Attachment> imageResponse = imageCall.execute();

                // Success needs both a 2xx status and a non-null body. A 2xx reply with an empty
                // body is reported as a failed model.
                if (imageResponse.isSuccessful() && imageResponse.body() != null) {
                    subscriber.onNext(
                            new QnaImagesModel(
                                    imagesModel.getImageName(),
                                    imagesModel.getUri(),
                                    imagesModel.getRandomId(),
                                    false,
                                    imageResponse.body()
                            )
                    );
                    subscriber.onCompleted();

                    // This log runs after onCompleted. The non-null check above makes getName()
                    // safe to call on the body.
                    LogUtil.e("Upload image response: " + imageResponse.body().getName() + imageResponse.body());
                } else {
                    // Reading the error body can throw IOException. That jumps to the catch below,
                    // which emits the same failed model.
                    LogUtil.e("Upload failed with error: " + (imageResponse.errorBody() != null ? imageResponse.errorBody().string() : "Unknown error"));
                    subscriber.onNext(
                            new QnaImagesModel(
                                    imagesModel.getImageName(),
                                    imagesModel.getUri(),
                                    imagesModel.getRandomId(),
                                    true,
                                    null
                            )
                    );
                    subscriber.onCompleted();
                }


            } catch (Throwable e) {
                // Any throwable, whether from opening the stream, reading bytes or the call,
                // becomes a failed model followed by onCompleted. This Observable never calls
                // onError, which keeps uploadImagesFromQna's zip running.
                LogUtil.e("Upload failed with exception: " + e.getMessage());
                subscriber.onNext(
                        new QnaImagesModel(
                                imagesModel.getImageName(),
                                imagesModel.getUri(),
                                imagesModel.getRandomId(),
                                true,
                                null
                        )
                );
                subscriber.onCompleted();
            } finally {
                try {
                    if (imageStream != null) {
                        imageStream.close();
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Emits exactly one URI on each handled path. It emits the original when the image is already
     * small, when compression fails, or on an IOException, and a file URI of the compressed copy
     * otherwise.
     */
    private Observable<Uri> compressImage(Uri imageUri) {
        return Observable.create(subscriber -> {
            try {
                // FileUtil.from gets a File for the URI using the application context rather than
                // the stored context. Its size is then read from that File.
                File file = FileUtil.from(context.getApplicationContext(), imageUri);

                // This uses integer division into kilobytes, so 2500 bytes logs as 2 and anything
                // under 1024 bytes logs as 0.
                long fileSize = file.length() / 1024;

                CrashHandler.log("UPLOAD IMAGE Original file size : " + fileSize + " \u041aB");
                Log.i("UPLOAD", "UPLOAD IMAGE Original file size : " + fileSize + " \u041aB");

                BitmapFactory.Options options = new BitmapFactory.Options();
                // inJustDecodeBounds reads only the dimensions without allocating pixels. On a
                // decode failure BitmapFactory sets outWidth and outHeight to -1, so an unreadable
                // file passes the check below and is uploaded unchanged.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getPath(), options);

                // Both sides must be strictly below 1200. A 1199 by 800 image passes through, but
                // a 1200 by 800 image goes to the compressor.
                if (options.outHeight < MAX_IMAGE_HEIGHT && options.outWidth < MAX_IMAGE_WIDTH) {
                    subscriber.onNext(imageUri);
                    subscriber.onCompleted();
                    return;
                }

                // Compression reports back through the listener, so this Observable emits only
                // when onSuccess or onError is called.
                ImageCompression.Companion.compress(context, file)
                        .setMaxHeight(MAX_IMAGE_HEIGHT)
                        .setMaxWidth(MAX_IMAGE_WIDTH)
                        .putGear(4)
                        .launch(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                long fileSize = file.length() / 1024;

                                // Uri.fromFile gives a file URI for the compressed copy.
                                // ContentResolver.openInputStream accepts it in the upload step
                                // just as it accepts the original URI.
                                Uri newUri = Uri.fromFile(file);

                                CrashHandler.log("UPLOAD IMAGE Compressed file size : " + fileSize + " \u041aB");
                                Log.i("UPLOAD", "UPLOAD IMAGE Compressed file size : " + fileSize + " \u041aB");

                                subscriber.onNext(newUri);
                                subscriber.onCompleted();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A compression failure falls back to the original URI, so the
                                // image is still uploaded, just at its full size.
                                LogUtil.e("Image compression error: " + e.getMessage());
                                subscriber.onNext(imageUri);
                                subscriber.onCompleted();
                            }
                        });

            } catch (IOException e) {
                // Only IOException is caught here, and it falls back to the original URI like a
                // compression failure.
                LogUtil.e("Image compression IO error: " + e.getMessage());
                subscriber.onNext(imageUri);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<Object> readMessage(String questionId, String messageId) {
        return Observable.create(subscriber -> {
            try {
                // Marks one message as read. The handler emits the untyped reply.
                Call<Object> readMessageCall = api.readMessage(questionId, messageId);
                Response<Object> postResponse = readMessageCall.execute();

                ResponseHandler<Object> handler = new ResponseHandler<>(postResponse, logsApi, context);
                handler.checkResponse(subscriber);
            } catch (Throwable throwable) {
                subscriber.onError(throwable);
            }
        });
    }

    @Override
    public Observable<String> getAutologinToken(String userId) {
        return Observable.create(subscriber -> {
            try {
                // Both autologin methods share handleAutologinTokenResponse. They differ only in
                // how the call is authenticated.
                Call<Object> tokenResponseCall = api.getAutologinToken(userId);
                handleAutologinTokenResponse(subscriber, tokenResponseCall);

            } catch (Throwable e) {
                subscriber.onError(e);
            }
        });
    }

    @Override
    public Observable<String> getAutologinTokenWithPhraseCredentials(String userId, String username, String password) {
        return Observable.create(subscriber -> {
            try {
                // The username and password are sent as an HTTP Basic header built by
                // Credentials.basic, together with the user id.
                Call<Object> tokenResponseCall =
                        api.getAutologinTokenWithAuthorizationHeader(Credentials.basic(username, password), userId);
                handleAutologinTokenResponse(subscriber, tokenResponseCall);

            } catch (Throwable e) {
                subscriber.onError(e);
            }
        });
    }

    @Override
    public Observable<ResponseSuccess> sendTipsToExpert(
            String questionId,
            String messageId,
            String userId,
            int amount,
            String currencyCode
    ) {
        return Observable.create(subscriber -> {
            try {
                // amount and currencyCode are forwarded unchanged with the fixed "androidApp"
                // origin. The callbacks log the same amount and currency on success or failure.
                Call<ResponseSuccess> tipsForExpertCall = api.sendTipsToExpert(
                        questionId,
                        messageId,
                        userId,
                        amount,
                        currencyCode,
                        "androidApp"
                );

                Response<ResponseSuccess> tipsResponse = tipsForExpertCall.execute();
                ResponseHandler<ResponseSuccess> handler =
                        new ResponseHandler<>(tipsResponse, logsApi, context);

                handler.checkResponse(
                        subscriber,
                        () -> {
                            CrashHandler.log("NetworkProvider: Submit expert tips complete with amount " + amount + " " + currencyCode);
                            return Unit.INSTANCE;
                        },
                        e -> {
                            CrashHandler.log(
                                    "NetworkProvider: Submit expert tips  failed with amount " + amount + " " + currencyCode + " with error " + e.code()
                            );
                            return Unit.INSTANCE;
                        }
                );

            } catch (Throwable e) {
                subscriber.onError(e);
            }
        });
    }

    /**
     * Runs the call synchronously on the subscribing thread. On a 2xx reply the body's toString()
     * is parsed as JSON and its "Token" string is emitted. A missing key throws JSONException and
     * a null body throws NullPointerException. Both propagate to the callers' catch blocks, which
     * call onError.
     */
    private void handleAutologinTokenResponse(Subscriber<? super String> subscriber, Call<Object> call) throws IOException, JSONException {
        Response<Object> tokenResponse = call.execute();
        if (tokenResponse.isSuccessful()) {
            String json = tokenResponse.body().toString();
            JSONObject jsonObject = new JSONObject(json);
            subscriber.onNext(jsonObject.getString("Token"));
            subscriber.onCompleted();
        } else {
            subscriber.onError(new HttpException(tokenResponse));
        }

        // This inspection runs after the emit or error above. It is not reached if parsing threw.
        ResponseHandler<Object> handler = new ResponseHandler<>(tokenResponse, logsApi, context);
        handler.checkResponseOnly();
    }

    /**
     * Replaces every ':' with '_', so "abc:def:1" becomes "abc_def_1". An id without colons is
     * returned unchanged.
     */
    private String transformPushNotificationDeviceIdToken(String deviceId) {
        return deviceId.replace(":", "_");
    }

    @Override
    public Observable<QuestionPriceResponse> getQuestionPrice(String userId, String SKU, String categoryId) {
        return Observable.create(subscriber -> {
            try {
                // The SKU and category id are forwarded unchanged. On a 2xx reply the body is
                // emitted directly, even if it is null.
                Call<QuestionPriceResponse> priceResponseCall = api.getQuestionPrice(userId, SKU, categoryId);
                Response<QuestionPriceResponse> priceResponse = priceResponseCall.execute();
                if (priceResponse.isSuccessful()) {
                    subscriber.onNext(priceResponse.body());
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(new HttpException(priceResponse));
                }

                // This inspection runs only after the subscriber has already been given its result
                // or error.
                ResponseHandler<QuestionPriceResponse> handler = new ResponseHandler<>(priceResponse, logsApi, context);
                handler.checkResponseOnly();
            } catch (Throwable e) {
                subscriber.onError(e);
            }
        });
    }
}
