/*
 * Holds two question limits, one for a trial and one for a full subscription, which Moshi reads
 * from and writes to JSON under the capitalized keys named in the annotations. Being Serializable,
 * an instance can also pass through Java serialization unchanged.
 */
package com.zaldator.google.model.accountinfo;

import com.squareup.moshi.Json;

import java.io.Serializable;

public class SubscriptionQuestionLimitation implements Serializable {

    /**
     * Boxed Integer fields can hold null, for example when the constructor receives null, so
     * callers must check before unboxing a getter result or they get a NullPointerException.
     */
    @Json(name = "SubscriptionTrialQuestionLimit")
    private Integer subscriptionTrialQuestionLimit;
    @Json(name = "SubscriptionQuestionLimit")
    private Integer subscriptionQuestionLimit;

    public SubscriptionQuestionLimitation(Integer subscriptionTrialQuestionLimit, Integer subscriptionQuestionLimit) {
        this.subscriptionTrialQuestionLimit = subscriptionTrialQuestionLimit;
        this.subscriptionQuestionLimit = subscriptionQuestionLimit;
    }

    public Integer getSubscriptionTrialQuestionLimit() {
        return subscriptionTrialQuestionLimit;
    }

    public void setSubscriptionTrialQuestionLimit(Integer subscriptionTrialQuestionLimit) {
        this.subscriptionTrialQuestionLimit = subscriptionTrialQuestionLimit;
    }

    public Integer getSubscriptionQuestionLimit() {
        return subscriptionQuestionLimit;
    }

    public void setSubscriptionQuestionLimit(Integer subscriptionQuestionLimit) {
        this.subscriptionQuestionLimit = subscriptionQuestionLimit;
    }

    @Override
    public String toString() {
        return "SubscriptionQuestionLimitation{" +
                "subscriptionTrialQuestionLimit='" + subscriptionTrialQuestionLimit + '\'' +
                ", subscriptionQuestionLimit=" + subscriptionQuestionLimit +
                '}';
    }
}
