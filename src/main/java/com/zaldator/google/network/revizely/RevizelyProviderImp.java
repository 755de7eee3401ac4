/*
 * Implements IRevizelyProvider by running Retrofit calls synchronously inside Rx Observables; each
 * emits one result and completes, or reports an error. Three of the four requests read the re.v2
 * cookie from Set-Cookie headers and save its name=value pair to preferences under COOKIE_RE_V2.
 * The two variation requests also parse that cookie's value with Gson into a map of Variation
 * objects. requestExperiments takes its result from a custom header instead, and
 * requestAllVariations emits the response body unchanged. Replies that are not successful are
 * logged through CrashHandler and emitted as HttpException.
 */
package com.zaldator.google.network.revizely;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaldator.google.network.response.Variation;
import com.zaldator.google.network.response.VariationData;
import com.zaldator.google.network.revizely.model.ExperimentRouteData;
import com.zaldator.google.prefs.IPrefs;
import com.zaldator.google.service.CrashHandler;
import com.zaldator.google.util.ProvideBuildVersion;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

import rx.Observable;

public class RevizelyProviderImp implements IRevizelyProvider {
    /**
     * Prefix matched at the start of each Set-Cookie value, and also the preferences key under
     * which the matched name=value pair is stored.
     */
    public static final String COOKIE_RE_V2 = "re.v2.ja-com";
    /**
     * Response header name whose value holds the route data JSON read by requestExperiments.
     */
    public static final String EXPERIMENTS_ROUTE_DATA = "selected-route-data-experiments" ;

    private final RevizelyAPI api;
    private final IPrefs prefs;

    public RevizelyProviderImp(RevizelyAPI api, IPrefs prefs) {
        this.api = api;
        this.prefs = prefs;
    }


    @Override
    public Observable<List<VariationData>> requestAllVariations(String autologinToken, String experimentID) {
        // The Call is created inside the lambda so that every subscription sends its own request,
        // because a Retrofit Call can run only once. execute() blocks the thread that subscribes.
        return Observable.create(subscriber -> {
            String url = "https://ab-testing.example/api/variation";
            Call<List<VariationData>> allVariations = api.requestAllVariations(url, autologinToken, experimentID);
            try {
                Response<List<VariationData>> response = allVariations.execute();
                // Success means a 2xx status. Any other status is wrapped in an HttpException that
                // carries the response and its code.
                if (response.isSuccessful()) {
                    subscriber.onNext(response.body());
                    subscriber.onCompleted();
                } else {
                    HttpException error = new HttpException(response);
                    CrashHandler.log("RevizelyProviderImp: Request for  all variations  failed: " + error.code());
                    subscriber.onError(error);
                }
            } catch (Exception e) {
                // I/O and parsing failures, and any runtime exception inside the try, go to
                // onError instead of escaping the Observable.
                subscriber.onError(e);
            }
        });
    }

    @Override
    public Observable<Map<String, Variation>> requestInstantAnswer(String autologinToken, String userID,
                                                                   String forceVariation) {
        return Observable.create(subscriber -> {
            // Sends a fixed version tag, unlike requestExperiments, which builds the tag from the
            // running build's version name.
            String jaAppVersion= "Android@2.1";
            Call<ResponseBody> instantAnswer = api.getInstantAnswer(jaAppVersion, autologinToken, userID,
                    forceVariation);
            try {
                Response<ResponseBody> response = instantAnswer.execute();
                if (response.isSuccessful()) {
                    Headers headers = response.headers();
                    Map<String, List<String>> mm = headers.toMultimap();
                    // If the reply has no Set-Cookie header, strings is null and the size call
                    // below throws; the catch then reports it through onError.
                    List<String> strings = mm.get("Set-Cookie");
                    // Stays null unless a matching cookie is found, in which case the Observable
                    // emits null.
                    Map<String, Variation> reVal = null;
                    // When several cookies match, each one overwrites both the stored pair and the
                    // result, so the last match wins.
                    for (int i = 0; i < strings.size(); i++) {
                        String s = strings.get(i);
                        if (s.startsWith(COOKIE_RE_V2)) {
                            // For "re.v2.ja-com=X; Path=/" split[0] is "re.v2.ja-com=X", the bare
                            // pair without attributes, and that whole pair is what goes into
                            // preferences.
                            String[] split = s.split(";");
                            if (split.length != 0) {
                                prefs.setCustomString(COOKIE_RE_V2, split[0]);
                                String param = split[0];
                                // split1[1] is the text between the first '=' and any second one;
                                // with no '=' the index throws and the error ends in onError.
                                String[] split1 = param.split("=");
                                Gson gson = new Gson();
                                Type mapType = new TypeToken<Map<String, Variation>>() {
                                }.getType();
                                // Gson reads that text as a JSON object whose string keys map to
                                // Variation values; a parse failure also reaches onError.
                                reVal = gson.fromJson(split1[1], mapType);
                            }
                        }
                    }
                    // Emits the map from the last matching cookie, or null, and then completes.
                    subscriber.onNext(reVal);
                    subscriber.onCompleted();
                } else {
                    HttpException error = new HttpException(response);
                    CrashHandler.log("RevizelyProviderImp: Request for assignment  failed: " + error.code());
                    subscriber.onError(error);
                }
            } catch (Exception e) {
                subscriber.onError(e);
            }
        });
    }


    @Override
    public Observable<Map<String, Variation>> requestChatBotExperiment(String autologinToken, String userID,
                                                                       String forceVariation) {
        return Observable.create(subscriber -> {
            // Uses the same cookie handling as requestInstantAnswer, but calls a different
            // endpoint with its own fixed version tag.
            String jaAppVersion= "Android@2.0.13";
            Call<ResponseBody> chatBot = api.getChatBot(jaAppVersion, autologinToken, userID,
                    forceVariation);
            try {
                Response<ResponseBody> response = chatBot.execute();
                if (response.isSuccessful()) {
                    Headers headers = response.headers();
                    Map<String, List<String>> mm = headers.toMultimap();
                    List<String> strings = mm.get("Set-Cookie");
                    Map<String, Variation> reVal = null;
                    for (int i = 0; i < strings.size(); i++) {
                        String s = strings.get(i);
                        if (s.startsWith(COOKIE_RE_V2)) {
                            String[] split = s.split(";");
                            if (split.length != 0) {
                                prefs.setCustomString(COOKIE_RE_V2, split[0]);
                                String param = split[0];
                                String[] split1 = param.split("=");
                                Gson gson = new Gson();
                                Type mapType = new TypeToken<Map<String, Variation>>() {
                                }.getType();
                                reVal = gson.fromJson(split1[1], mapType);
                            }
                        }
                    }
                    subscriber.onNext(reVal);
                    subscriber.onCompleted();
                } else {
                    HttpException error = new HttpException(response);
                    CrashHandler.log("RevizelyProviderImp: Request for assignment  failed: " + error.code());
                    subscriber.onError(error);
                }
            } catch (Exception e) {
                subscriber.onError(e);
            }
        });
    }



    @Override
    public Observable<ExperimentRouteData> requestExperiments(final String autologinToken,
                                                              final String userID, final String appActionName) {
        return Observable.create(subscriber -> {
            // Version tag built by prefixing "Android@" to the running build's version name.
            String appVersion= "Android@" + ProvideBuildVersion.getVersionName();
            Call<ResponseBody> experimentsAPI = api.getExperiments(appVersion, autologinToken, userID, appActionName);
            try {
                Response<ResponseBody> response = experimentsAPI.execute();
                if (response.isSuccessful()) {
                    Headers headers = response.headers();
                    String jsonInString;
                    ExperimentRouteData routeData = null;
                    Map<String, List<String>> mm = headers.toMultimap();
                    // The route data header is optional. Without it, routeData stays null and null
                    // is emitted, but the cookie is still stored.
                    if(mm.containsKey(EXPERIMENTS_ROUTE_DATA)) {
                        Gson gson = new Gson();
                        Type mapType = new TypeToken<ExperimentRouteData>() {
                        }.getType();
                        // Gson parses the header value straight into ExperimentRouteData; the
                        // TypeToken only supplies that class as the target type.
                        jsonInString = headers.get(EXPERIMENTS_ROUTE_DATA);
                        routeData = gson.fromJson(jsonInString, mapType);
                    }

                    // Here only the raw pair is stored and the cookie value is not parsed, because
                    // the emitted result comes from the header above. A missing Set-Cookie header
                    // still throws on the size call and ends in onError.
                    List<String> strings = mm.get("Set-Cookie");
                    for (int i = 0; i < strings.size(); i++) {
                        String s = strings.get(i);
                        if (s.startsWith(COOKIE_RE_V2)) {
                            String[] split = s.split(";");
                            if (split.length != 0) {
                                prefs.setCustomString(COOKIE_RE_V2, split[0]);
                            }
                        }
                    }
                    // Emits the parsed route data, or null when the header was absent.
                    subscriber.onNext(routeData);
                    subscriber.onCompleted();
                } else {
                    HttpException error = new HttpException(response);
                    CrashHandler.log("RevizelyProviderImp: Request for assignment  failed: " + error.code());
                    subscriber.onError(error);
                }
            } catch (Exception e) {
                subscriber.onError(e);
            }
        });
    }

}
