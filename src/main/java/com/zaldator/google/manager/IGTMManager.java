/*
 * Contract for a configuration source that is set up once with a Context and then queried for
 * container ID, version, promotion settings, free-call values and a map of parameters; GTMManager
 * implements it.
 */
package com.zaldator.google.manager;

import android.content.Context;

import com.zaldator.google.model.gtm.PromotionTheme;

import java.util.Map;

import rx.Single;

public interface IGTMManager {
    Single<Void> setup(Context context);

    String getId();

    String getVersion();

    PromotionTheme getPromotionTheme();

    int getFreePhoneCallsCount();

    String getFreePhoneCallCoupon();

    String getFirstQuestionPrice();

    Map<String, String> getAllParams();
}
