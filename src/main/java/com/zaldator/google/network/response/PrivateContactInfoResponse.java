/*
 * Models private contact details tied to a question as five JSON string fields. Moshi fills them
 * through the no-argument constructor, or code sets all five at once with the full constructor.
 * There are no setters, so the values do not change after the object is built.
 */
package com.zaldator.google.network.response;

import com.squareup.moshi.Json;

public class PrivateContactInfoResponse {

    @Json(name = "QuestionId")
    private String questionId;
    @Json(name = "CustomerId")
    private String customerId;
    @Json(name = "ExpertId")
    private String expertId;
    /**
     * Kept as one opaque string; nothing here parses its format.
     */
    @Json(name = "CustomerInfo")
    private String customerInfo;
    @Json(name = "PrivateContactInfoType")
    private String privateContactInfoType;

    public PrivateContactInfoResponse() {
    }

    /**
     * Arguments come in the same order the fields are declared and are stored as given, with no
     * checks, so nulls pass straight through.
     */
    public PrivateContactInfoResponse(String questionId, String customerId, String expertId, String customerInfo,
                                      String privateContactInfoType) {
        this.questionId = questionId;
        this.customerId = customerId;
        this.expertId = expertId;
        this.customerInfo = customerInfo;
        this.privateContactInfoType = privateContactInfoType;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getExpertId() {
        return expertId;
    }

    public String getCustomerInfo() {
        return customerInfo;
    }

    public String getPrivateContactInfoType() {
        return privateContactInfoType;
    }
}
