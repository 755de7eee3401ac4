package com.zaldator.google.network.response;

import com.squareup.moshi.Json;
import com.zaldator.google.model.category.Category;

import java.util.List;

/**
 * Moshi fills both fields from the "Count" and "Categories" keys. If "Categories" is missing,
 * categories stays null.
 */
public class CategoriesResponse {

    @Json(name = "Count")
    private int count;
    @Json(name = "Categories")
    private List<Category> categories;

    public int getCount() {
        return count;
    }

    public List<Category> getCategories() {
        return categories;
    }
}
