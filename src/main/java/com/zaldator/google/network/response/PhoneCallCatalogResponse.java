/*
 * Read-only Moshi binding for a phone call template catalog reply: the Count key and the Templates
 * list, each exposed through a getter.
 */
package com.zaldator.google.network.response;

import com.zaldator.google.model.question.PhoneCallTemplate;
import com.squareup.moshi.Json;

import java.util.List;

public class PhoneCallCatalogResponse {

    @Json(name = "Count")
    private int count;
    @Json(name = "Templates")
    private List<PhoneCallTemplate> templates;

    public int getCount() {
        return count;
    }

    public List<PhoneCallTemplate> getTemplates() {
        return templates;
    }
}
