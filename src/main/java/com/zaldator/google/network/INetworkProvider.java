/*
 * Declares the app's remote operations, each returning an RxJava 1 Observable of its decoded
 * result that callers subscribe to. The operations cover sign-in, questions and messages, image
 * uploads, payments and subscriptions, push registration, experts and favourites, categories and
 * account settings. Many calls take a partnerId alongside their own arguments. Results without a
 * dedicated model come back as ResponseSuccess, PendingResponse, String, a raw Map or plain
 * Object.
 */
package com.zaldator.google.network;

import android.content.ContentResolver;
import android.net.Uri;

import com.zaldator.google.fragment.main.settings.manageMembership.CancelMembershipRequest;
import com.zaldator.google.fragment.qna.qnaUtils.QnaImagesModel;
import com.zaldator.google.model.PushDeviceRegistration;
import com.zaldator.google.model.RestIdentity;
import com.zaldator.google.model.ShortURL;
import com.zaldator.google.model.accountinfo.AccountInfo;
import com.zaldator.google.model.accountinfo.PaymentSource;
import com.zaldator.google.model.expert.ExpertProfile;
import com.zaldator.google.model.expert.TopExpertList;
import com.zaldator.google.model.question.Attachment;
import com.zaldator.google.model.question.PublicQuestionPage;
import com.zaldator.google.model.question.Question;
import com.zaldator.google.model.question.QuestionPage;
import com.zaldator.google.model.question.QuestionPriceResponse;
import com.zaldator.google.network.request.FavoriteExpertRequest;
import com.zaldator.google.network.request.LogDeviceEventRequest;
import com.zaldator.google.network.request.MessageRequest;
import com.zaldator.google.network.request.SubscriptionDepositRequest;
import com.zaldator.google.network.response.CategoriesResponse;
import com.zaldator.google.network.response.CategorizeResponse;
import com.zaldator.google.network.response.DepositResponse;
import com.zaldator.google.network.response.FavoriteExpertsResponse;
import com.zaldator.google.network.response.PendingResponse;
import com.zaldator.google.network.response.ResponseSuccess;
import com.zaldator.google.network.response.SubscriptionOffersResponse;
import com.zaldator.google.network.response.UserInfo;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface INetworkProvider {

    /**
     * The password path and getUserByLoginToken both take apiKey and appKey and both yield
     * UserInfo, so callers handle either sign-in path with the same model.
     */
    Observable<UserInfo> authenticate(final String email, final String password, final String apiKey, final String appKey);

    Observable<UserInfo> getUserByLoginToken(final String loginToken, String apiKey, String appKey);

    /**
     * The Boolean parameters are boxed, so callers can pass null as well as true or false.
     */
    Observable<RestIdentity> postQuestion(final String subject, final Boolean isPrePostQuestion, final String text, final Boolean isFree);

    /**
     * Takes the same arguments as postQuestion plus requestedExpertId and yields the same
     * RestIdentity.
     */
    Observable<RestIdentity> postQuestionAsSecondOpinionQuestion(final String subject, final Boolean isPrePostQuestion, final String text, final Boolean isFree, String requestedExpertId);

    /**
     * The two ints page through the caller's questions, yielding a QuestionPage.
     */
    Observable<QuestionPage> getQuestions(final int skip,final  int limit);

    Observable<UserInfo> createUser(final String email, final String password);

    Observable<Question> getQuestionDetails(final String questionId);

    /**
     * Android needs the ContentResolver to open content Uris. A single list of Attachments comes
     * back for the whole Uri list.
     */
    Observable<List<Attachment>> uploadImages(final ContentResolver contentResolver, List<Uri> uriList);

    /**
     * Both takes and returns QnaImagesModel lists.
     */
    Observable<List<QnaImagesModel>> uploadImagesFromQna(final ContentResolver contentResolver, List<QnaImagesModel> uriList);

    /**
     * The price is an int count of cents, so amounts are whole cents in the given currency.
     */
    Observable<DepositResponse> postDeposit(final int priceCentsInCurrency, final String questionId, final String currency, final PaymentSource paymentSource);

    Observable<PaymentSource> setPaymentSource(final String questionId, final PaymentSource paymentSource);

    Observable<PushDeviceRegistration> updatePushDeviceRegistration(PushDeviceRegistration pushDeviceRegistration);

    Observable<ResponseSuccess> updatePushDeviceStatus(PushDeviceRegistration pushDeviceRegistration);

    Observable<PushDeviceRegistration> deletePushDeviceRegistration(PushDeviceRegistration pushDeviceRegistration);

    Observable<ShortURL> decodeShortUrl(String url);

    Observable<TopExpertList> getTopExperts(String categoryKey, String languageCode, String partnerId);

    Observable<ExpertProfile> getExpertProfile(String expertId);

    Observable<CategoriesResponse> getCategories(String partnerId);

    Observable<AccountInfo> setAccountInfo(String partnerId, final AccountInfo accountInfo, String languageCode, String countryId);

    /**
     * postPendingQuestion and postPendingSecondOpinionQuestion share an identical parameter list
     * and both yield PendingResponse.
     */
    Observable<PendingResponse> postPendingQuestion(String partnerId, String categoryId, String text, List<Attachment> data, int subjectId, String optionalInfo);

    Observable<PendingResponse> postPendingSecondOpinionQuestion(String partnerId, String categoryId, String text, List<Attachment> data, int subjectId, String optionalInfo);

    Observable<QuestionPriceResponse> getQuestionPrice(String partnerId, String categoryId, String questionId);

    Observable<AccountInfo> getAccountInfo(String partnerId);

    Observable<DepositResponse> postSubscriptionDeposit(String partnerId, SubscriptionDepositRequest data);

    Observable<SubscriptionOffersResponse> getSubscriptionOffers(String partnerId, String questionId);

    Observable<PendingResponse> postPendingSubscription(String partnerId, String planId, String currencySymbol);

    Observable<PendingResponse> postMessage(MessageRequest messageRequest);

    /**
     * Adds one file Uri, and the ContentResolver needed to read it, to postMessage's request; both
     * yield PendingResponse.
     */
    Observable<PendingResponse> postMessageWithAttachments(ContentResolver contentResolver, Uri fileUri, MessageRequest messageRequest);

    Observable<ResponseSuccess> acceptAnswer(String partnerId, String questionId, String messageId);

    /**
     * Posting, fetching and deleting favourites all yield FavoriteExpertsResponse.
     */
    Observable<FavoriteExpertsResponse> postFavoriteExpert(String partnerId, FavoriteExpertRequest favoriteExpertRequest);

    Observable<FavoriteExpertsResponse> getFavoriteExperts(String partnerId);

    Observable<FavoriteExpertsResponse> deleteFavoriteExpert(String partnerId, FavoriteExpertRequest favoriteExpertRequest);

    Observable<ResponseSuccess> postFeedback(String partnerId, String questionId, int rating);

    Observable<ResponseSuccess> logDeviceEvent(LogDeviceEventRequest logDeviceEventRequest);

    /**
     * Like getAutologinToken, the token arrives as a bare String rather than a model.
     */
    Observable<String> getAutologinTokenWithPhraseCredentials(String partnerId, String login, String password);

    /**
     * categoryKeys is an array of keys, and order is an int code passed alongside the skip and
     * limit paging values.
     */
    Observable<PublicQuestionPage> getPublicQuestions(String partnerId, String countryId, String[] categoryKeys, int skip, int limit, int order);

    Observable<RestIdentity> cancelSubscription(String partnerId, CancelMembershipRequest cancelMembershipRequest);

    Observable<CategorizeResponse> categorizeQuestion(String text);

    /**
     * The category arrives as an untyped map, so callers must know its keys and cast the values.
     */
    Observable<Map<String, Object>> getCategoryByKey(String key);

    /**
     * The tip is an int count of cents; the final String parameter has no descriptive name.
     */
    Observable<ResponseSuccess> sendTipsToExpert(String questionId, String  partnerId, String expertId, int tipAmountCents, String string);

    /**
     * confirmPhoneNumber, readMessage and resetPassword yield plain Object, so callers get no
     * typed body to inspect.
     */
    Observable<Object> confirmPhoneNumber(String phoneNumber);

    Observable<String> getAutologinToken(String  partnerId);

    Observable<Object> readMessage(String questionId, String messageId);

    Observable<Object> resetPassword(String email);
}
