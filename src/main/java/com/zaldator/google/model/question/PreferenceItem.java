/*
 * Carries one preference as a type string with two int values, chosen and range, which Moshi binds
 * to the Type, Chosen and Range keys.
 */
package com.zaldator.google.model.question;

import com.squareup.moshi.Json;

import java.io.Serializable;

public class PreferenceItem implements Serializable {

    @Json(name = "Type")
    private String type;

    @Json(name = "Chosen")
    private int chosen;

    @Json(name = "Range")
    private int range;

    public int getPreferenceItemId() {
        return preferenceItemId;
    }

    public void setPreferenceItemId(int preferenceItemId) {
        this.preferenceItemId = preferenceItemId;
    }

    private int preferenceItemId;

    public PreferenceItem() {
    }

    /**
     * Leaves preferenceItemId at 0 until setPreferenceItemId is called.
     */
    public PreferenceItem(String type, int chosen, int range) {
        this.type = type;
        this.chosen = chosen;
        this.range = range;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getChosen() {
        return chosen;
    }

    public void setChosen(int chosen) {
        this.chosen = chosen;
    }

    public int getRange() {
        return range;
    }

    public void setRange(int range) {
        this.range = range;
    }

    @Override
    public String toString() {
        return "PreferenceItem{" +
                "type='" + type + '\'' +
                ", chosen=" + chosen +
                ", range=" + range +
                '}';
    }


    /**
     * The constructor and setType accept any string without checking it against these type values.
     */
    public static final String TYPE_URGENCY = "urgency";
    public static final String TYPE_DETAIL = "detail";
}
