/*
 * Derives one price for a category from its list of price options.
 */
package com.zaldator.google.util;

import com.zaldator.google.model.category.Category;
import com.zaldator.google.model.category.PriceOption;

public class PriceHelper {

    public static int getPrice(Category category) {

        // Both lookups ask for rank 1, so the average equals that option's price: 30 and 30 give
        // 30. If no option has rank 1, getPriceOption returns null.
        final PriceOption firstRunPrice = getPriceOption(category, 1);
        final PriceOption returnPrice = getPriceOption(category, 1);

        return (firstRunPrice.getPrice() + returnPrice.getPrice()) / 2;
    }

    private static PriceOption getPriceOption(Category category, int rank) {
        for (PriceOption option : category.getPriceOptions()) {
            if (option.getRank() == rank) {
                return option;
            }
        }

        return null;
    }
}
