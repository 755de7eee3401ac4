/*
 * Contract for a view that exposes a chosen category, that category and its id.
 */
package com.zaldator.google.view.askQuestion;

import com.zaldator.google.model.category.Category;

public interface IProvideCategory {

    boolean isCategorySelected();

    Category getCategory();
    void setCategory(Category category);

    String getCategoryId();
}
