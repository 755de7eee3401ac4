/*
 * Contract for asynchronously loading a tag container, then reading its id, version and promotion
 * theme.
 */
package com.zaldator.google.domain.gtm;

import android.content.Context;

import com.zaldator.google.model.gtm.PromotionTheme;

import rx.Single;

public interface IGTMManager {

    Single<Void> setup(Context context);

    String getId();

    String getVersion();

    PromotionTheme getPromotionTheme();

}
