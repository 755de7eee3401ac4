/*
 * Declares the account, question, expert, deposit, category and push-device endpoints as a
 * Retrofit interface, so each method only describes a request and returns a Call that the caller
 * must execute or enqueue. The annotations alone build each request from the path template, query
 * parameters, headers and a body serialized by the Retrofit instance's converter. Paths that start
 * with a slash resolve against the root of the base URL's host. The price lookup path has no
 * leading slash and so resolves relative to the base URL's own path. No state is kept here; apart
 * from the explicit headers on some calls, no credentials appear in these declarations.
 */
package com.zaldator.google.network;

import com.zaldator.google.fragment.main.settings.manageMembership.CancelMembershipRequest;
import com.zaldator.google.model.PushDeviceRegistration;
import com.zaldator.google.model.RestIdentity;
import com.zaldator.google.model.ShortURL;
import com.zaldator.google.model.accountinfo.AccountInfo;
import com.zaldator.google.model.accountinfo.PaymentSource;
import com.zaldator.google.model.expert.ExpertProfile;
import com.zaldator.google.model.expert.TopExpertList;
import com.zaldator.google.model.pending.PendingQuestion;
import com.zaldator.google.model.question.Attachment;
import com.zaldator.google.model.question.PublicQuestionPage;
import com.zaldator.google.model.question.Question;
import com.zaldator.google.model.question.QuestionPage;
import com.zaldator.google.model.question.QuestionPriceResponse;
import com.zaldator.google.network.interceptors.NoAccessToken;
import com.zaldator.google.network.request.CategorizeRequest;
import com.zaldator.google.network.request.DepositRequest;
import com.zaldator.google.network.request.FavoriteExpertRequest;
import com.zaldator.google.network.request.FeedbackRequest;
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

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface JAPI {

  /**
   * Sends credentials in the Authorization header; Retrofit leaves out the attempt-source header
   * when parameterFrom is null.
   */
  @GET("/api.1/authenticate.json")
  Call<UserInfo> authenticate(
      @Header("Authorization") String authorization,
      @Header("X-AuthenticationAttemptSource") String parameterFrom);

  /**
   * Same endpoint as authenticate, but the caller is identified by an access token header; it
   * returns the same UserInfo shape.
   */
  @GET("/api.1/authenticate.json")
  Call<UserInfo> authenticateWithAccessToken(@Header("X-AccessToken") String header);

  /**
   * Login-token variant of the same endpoint; each of the three headers is dropped when its
   * argument is null, so callers can omit the traffic source or the attempt source.
   */
  @GET("/api.1/authenticate.json")
  Call<UserInfo> authenticateWithToken(
      @Header("X-LoginToken") String header,
      @Header("X-TrafficSource") String xTrafficSource,
      @Header("X-AuthenticationAttemptSource") String parameterFrom);

  /**
   * Retrofit rejects a null Id with IllegalArgumentException when the request is created, and
   * URL-encodes the value into the path segment.
   */
  @GET("/api.1/accounts/{Id}.json")
  Call<AccountInfo> getAccountInfo(@Path("Id") String id);

  /**
   * The serialized AccountInfo travels as the PUT body; lookup and forcustomerid are left out of
   * the URL when null.
   */
  @PUT("/api.1/accounts/{Id}.json")
  Call<AccountInfo> setAccountInfo(
      @Path("Id") String id,
      @Body AccountInfo accountInfo,
      @Query("lookup") String lookup,
      @Query("forcustomerid") String forcustomerid
  );

  /**
   * Retrofit's DELETE annotation cannot carry a body, so the generic HTTP annotation with hasBody
   * is used to send which expert to remove.
   */
  @HTTP(method = "DELETE", path = "/api.1/accounts/{Id}/favoriteexperts.json", hasBody = true)
  Call<FavoriteExpertsResponse> deleteFavoriteExpert(
      @Path("Id") String id,
      @Body FavoriteExpertRequest expertRequest
  );

  /**
   * Returns the same response type as the add and remove calls, so the list can be refreshed from
   * any of the three.
   */
  @GET("/api.1/accounts/{Id}/favoriteexperts.json")
  Call<FavoriteExpertsResponse> getFavoriteExperts(@Path("Id") String id);

  /**
   * The fixed create=yes query written into the path is sent on every call, next to the
   * substituted account id.
   */
  @PUT("/api.1/accounts/{Id}/paymentsource.json?create=yes")
  Call<PaymentSource> setPaymentSource(@Path("Id") String id, @Body PaymentSource paymentSource);

  @POST("/api.1/accounts/{Id}/favoriteexperts.json")
  Call<FavoriteExpertsResponse> postFavoriteExpert(
      @Path("Id") String id,
      @Body FavoriteExpertRequest body
  );

  @GET("/api.1/experts/{Id}.json")
  Call<ExpertProfile> getExpertProfile(@Path("Id") String Id);

  /**
   * Page and page size are strings here, unlike the int paging of the question lists; a null
   * categoryID is omitted, while topexperts=true is always sent.
   */
  @GET("/api.1/experts.json?topexperts=true")
  Call<TopExpertList> getTopExperts(
      @Query("categoryId") String categoryID,
      @Query("page") String page,
      @Query("pagesize") String pageSize
  );

  /**
   * Primitive parameters cannot be null, so includeallpartners, page and pagesize appear on every
   * request.
   */
  @GET("/api.1/questions.json")
  Call<QuestionPage> getQuestions(
      @Query("includeallpartners") boolean includeallpartners,
      @Query("page") int page,
      @Query("pagesize") int pagesize
  );

  /**
   * Each element of keywordlist becomes its own repeated parameter, e.g. {"tax","refund"} gives
   * keywordlist=tax&keywordlist=refund; a null array or null ids are omitted, and the three
   * include flags fixed in the path are always sent.
   */
  @GET("/api.1/questions/public.json?includequestiontext=true&includeMessages=true&includeExpertInfo=true")
  Call<PublicQuestionPage> getPublicQuestions(
      @Query("categoryid") String categoryid,
      @Query("expertid") String expertid,
      @Query("keywordlist") String[] keywordlist,
      @Query("minfeedbacklevel") int minfeedbacklevel,
      @Query("page") int page,
      @Query("pagesize") int pagesize
  );

  /**
   * iscustomerview is primitive, so it is sent as true or false on every request.
   */
  @GET("/api.1/questions/{Id}.json")
  Call<Question> getQuestionDetails(
      @Path("Id") String Id,
      @Query("iscustomerview") boolean iscustomerview
  );

  // ppq
  @GET("mobileappapi/v1.0/question/ppqprice")
  Call<QuestionPriceResponse> getQuestionPrice(
      @Query("userId") String userId,
      @Query("jats") String jats,
      @Query("categoryId") String categoryId
  );

  /**
   * Posting a message yields a PendingResponse, the same type returned by the pending-question
   * calls.
   */
  @POST("/api.1/questions/{Id}/messages.json")
  Call<PendingResponse> postMessage(@Path("Id") String Id, @Body MessageRequest request);

  /**
   * Sends no body, so the question is identified only by query values such as pendingid; the
   * boolean named anonymous is sent as the autocat parameter. Using a boxed Boolean for
   * shouldPostWithDelay lets callers omit it by passing null, whereas autocat is always present.
   */
  @POST("/api.1/questions.json")
  Call<RestIdentity> postQuestion(
      @Query("pendingid") String pendingid,
      @Query("autocat") boolean anonymous,
      @Query("expertid") String expertId,
      @Query("shouldpostwithdelay") Boolean shouldPostWithDelay,
      @Query("originalQuestionForSuppressId") String originalQuestionForSuppressId
  );

  /**
   * Both path segments must be non-null; the feedback content travels in the body.
   */
  @POST("/api.1/questions/{questionId}/messages/{messageId}/feedback.json")
  Call<ResponseSuccess> sendFeedback(
      @Path("questionId") String questionId,
      @Path("messageId") String messageId,
      @Body FeedbackRequest feedbackRequest
  );

  /**
   * The amount is an int with the currency as a separate parameter, so only whole amounts can be
   * expressed; X-Source is left out when headerSource is null.
   */
  @POST("/api.1/questions/{questionId}/messages/{messageId}/addbonus.json")
  Call<ResponseSuccess> sendTipsToExpert(
      @Path("questionId") String questionId,
      @Path("messageId") String messageId,
      @Query("forcustomerid") String customerID,
      @Query("amount") int tips,
      @Query("currency") String currency,
      @Header("X-Source") String headerSource
  );

  @POST("/api.1/pending.json")
  Call<PendingResponse> postPendingQuestion(@Body PendingQuestion pendingQuestion);

  /**
   * Variant of postPendingQuestion that carries its own Authorization header and is marked with
   * the NoAccessToken annotation.
   */
  @NoAccessToken
  @POST("/api.1/pending.json")
  Call<PendingResponse> postPendingQuestionWithAuth(
      @Header("Authorization") String header,
      @Body PendingQuestion pendingQuestion
  );

  /**
   * No body: account, offer, category and customer are all carried in the URL.
   */
  @POST("/api.1/accounts/{accountId}/subscription/{offerId}/pending.json")
  Call<PendingResponse> postPendingSubscription(
      @Path("accountId") String accountId,
      @Path("offerId") String offerId,
      @Query("categoryId") String categoryId,
      @Query("forcustomerid") String customerId
  );

  // Deposit
  @POST("/api.1/deposit.json")
  Call<DepositResponse> postDeposit(
      @Header("X-Source") String bonus,
      @Body DepositRequest depositRequest
  );

  @GET("/api.1/accounts/offers.json")
  Call<SubscriptionOffersResponse> getSubscriptionOffers(
      @Query("categoryHierarchyId") String categoryHierarchyId,
      @Query("subscriptionCampaignGroupName") String subscriptionCampaignGroupName
  );

  /**
   * Unlike postDeposit, the account is named in the path, and a different request model forms the
   * body.
   */
  @POST("/api.1/accounts/{accountId}/adddeposit.json")
  Call<DepositResponse> postSubscriptionDeposit(
      @Path("accountId") String accountId,
      @Header("X-Source") String xSource,
      @Body SubscriptionDepositRequest depositRequest
  );

  /**
   * Declared as Object, so callers receive the converter's untyped representation and must inspect
   * it themselves.
   */
  @GET("/api.1/accounts/{accountId}/autologintoken.json")
  Call<Object> getAutologinToken(@Path("accountId") String accountId);

  /**
   * Same endpoint as getAutologinToken, with credentials passed explicitly in the Authorization
   * header.
   */
  @GET("/api.1/accounts/{accountId}/autologintoken.json")
  Call<Object> getAutologinTokenWithAuthorizationHeader(
      @Header("Authorization") String authorization,
      @Path("accountId") String accountId
  );

  @POST("/api.1/accounts/{accountId}/unsubscribe.json")
  Call<com.zaldator.google.model.RestIdentity> cancelSubscription(
      @Path("accountId") String accountid,
      @Body CancelMembershipRequest request
  );

  /**
   * level and includehighlevels are primitives and always sent; scheme and currency are omitted
   * when null.
   */
  @GET("/api.1/categories/detailsfiltered.json")
  Call<CategoriesResponse> getCategories(
      @Query("scheme") String scheme,
      @Query("level") int level,
      @Query("includehighlevels") boolean includehighlevels,
      @Query("currency") String currency
  );

  /**
   * Returns an untyped map instead of a model class, so callers read fields by key.
   */
  @GET("/api.1/categories/0.json")
  Call<Map<String, Object>> getCategoryByKey(@Query("namelookup") String categoryKey);

  @GET("/api.1/shorturls/{urlKey}.json")
  Call<ShortURL> decodeShortUrl(@Path("urlKey") String key);

  /**
   * Response is untyped Object; nothing is sent besides the two ids in the path.
   */
  @POST("/api.1/questions/{questionId}/messages/{messageId}/markread.json")
  Call<Object> readMessage(
      @Path("questionId") String questionId,
      @Path("messageId") String messageId
  );

  /**
   * ignoreMessageType is primitive and therefore always sent; forcustomerid is omitted when null.
   */
  @POST("/api.1/questions/{questionId}/messages/{messageId}/accept.json")
  Call<ResponseSuccess> acceptAnswer(
      @Path("questionId") String questionId,
      @Path("messageId") String messageId,
      @Query("forcustomerid") String customerId,
      @Query("ignoreMessageType") boolean ignoreMessageType
  );

  @POST("/api.1/monitoring/applicationdeviceevent.json")
  Call<ResponseSuccess> logDeviceEvent(@Body LogDeviceEventRequest logDeviceEventRequest);

  /**
   * A RequestBody parameter bypasses the converter, so the bytes and their media type go out
   * exactly as the caller built them.
   */
  @POST("/api.1/upload.json")
  Call<Attachment> uploadImage(
      @Query("filename") String fileName,
      @Body RequestBody file
  );

  /**
   * The createGuest flag is sent as useusercurrency; both flags are always present, and
   * creationReason is omitted when null.
   */
  @POST("/api.1/accounts.json")
  Call<CreatedUser> createUser(
      @Body NewUser user,
      @Query("useusercurrency") boolean createGuest,
      @Query("useuserculture") boolean useUserCulture,
      @Query("creationreason") String creationReason
  );

  /**
   * The map is serialized by the converter as a flat object of string pairs.
   */
  @POST("/api.1/customer/email/logintoken.json")
  Call<Object> confirmEmailAddress(@Body Map<String, String> loginToken);

  /**
   * Same body shape as confirmEmailAddress, sent to the SMS confirmation endpoint.
   */
  @POST("/api.1/customer/sms-twilio/logintoken.json")
  Call<Object> confirmPhoneNumber(@Body Map<String, String> loginToken);

  /**
   * Update, delete and status calls all send the same PushDeviceRegistration body shape for the
   * given Id.
   */
  @PUT("/api.1/pushdevices/{Id}.json")
  Call<PushDeviceRegistration> updatePushDeviceRegistration(
      @Path("Id") String Id,
      @Body PushDeviceRegistration pushDeviceRegistration
  );

  @HTTP(method = "DELETE", path = "/api.1/pushdevices/{Id}.json", hasBody = true)
  Call<PushDeviceRegistration> deletePushDeviceRegistration(
      @Path("Id") String Id,
      @Body PushDeviceRegistration pushDeviceRegistration
  );

  @POST("/api.1/pushdevicestatus/{Id}.json")
  Call<ResponseSuccess> updatePushDeviceStatus(
      @Path("Id") String Id,
      @Body PushDeviceRegistration pushDeviceRegistration
  );

  @POST("/api.1/categorize.json")
  Call<CategorizeResponse> categorize(@Body CategorizeRequest categorizeRequest);
}
