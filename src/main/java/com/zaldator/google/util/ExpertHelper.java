/*
 * Lookup and display helpers for expert profiles: finding an expert's profile for a category,
 * mapping a positive-feedback ratio to a star string and checking whether an expert is in a
 * favorites list.
 */
package com.zaldator.google.util;

import com.zaldator.google.model.expert.ExpertCategoryProfile;
import com.zaldator.google.model.expert.ExpertProfile;
import com.zaldator.google.model.expert.FavoriteExpertRef;

import java.util.List;
import java.util.Objects;

public class ExpertHelper {

    /**
     * Find expert category profile by category_id
     * @param expertProfile expert profile
     * @param categoryId category id
     * @return ExpertCategoryProfile
     */
    public static ExpertCategoryProfile findExpertCategoryProfile(ExpertProfile expertProfile, String categoryId) {
        // An empty profile returns null without walking the list.
        if (expertProfile.getCategoryProfilesCount() < 1) {
            return null;
        }

        for (ExpertCategoryProfile profile : expertProfile.getCategoryProfiles()) {
            // First profile with an equal category id wins; Objects.equals lets a null id match a
            // null category id.
            if (Objects.equals(categoryId, profile.getCategoryId())) {
                return profile;
            }
        }

        return null;
    }

    public static String getStars(double positiveFeedback) {
        // Input is a 0–1 ratio turned into a percentage; 0.75 becomes 75, which is over 60 and
        // gives four stars.
        positiveFeedback *= 100;

        if (positiveFeedback > 80) {
            return "★★★★★";
        } else if (positiveFeedback > 60) {
            return "★★★★";
        } else if (positiveFeedback > 40) {
            return "★★★";
        } else if (positiveFeedback > 20) {
            return "★★";
        } else {
            // Anything 20 or below, 0.1 (10) and negatives included, still gets one star.
            return "★";
        }
    }

    public static boolean isFavoriteExpert(String expertUserProfileId, List<FavoriteExpertRef> favoriteExperts) {
        // A null id or a null or empty list means not a favorite.
        if (expertUserProfileId == null || favoriteExperts == null || favoriteExperts.isEmpty()) {
            return false;
        }


        boolean isFavoriteExpert = false;
        for (FavoriteExpertRef expertRef : favoriteExperts) {
            if (Objects.equals(expertRef.getExpertUserProfileId(), expertUserProfileId)) {
                isFavoriteExpert = true;
                break;
            }
        }

        return isFavoriteExpert;
    }
}
