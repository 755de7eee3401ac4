package com.zaldator.google.model.category;

import com.squareup.moshi.Json;

import java.io.Serializable;

/**
 * One price of a category. Rank 1 is the price of a first question.
 */
public class PriceOption implements Serializable {

    @Json(name = "Rank")
    private int rank;
    @Json(name = "Price")
    private int price;

    public int getRank() {
        return rank;
    }

    public int getPrice() {
        return price;
    }
}
