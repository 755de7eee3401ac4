/*
 * Finds categories in a tree nested up to three levels deep and maps a category key to an
 * OnboardingCategories value. The two lookups walk the tree the same way: one matches keyName and
 * the other matches id. getOnboardingCategory uses the first to find its starting category. It
 * then uses the second to climb from child to parent until a known key matches, and falls back to
 * GENERAL.
 */
package com.zaldator.google.util

import com.zaldator.google.fragment.onboarding.OnboardingCategories
import com.zaldator.google.model.category.Category

object CategoryUtils {

    fun getCategoryByKeyName(
        categories: List<Category>,
        categoryKeyName: String
    ): Category? {
        // The walk is depth-first. Each top-level category is checked before its sub-categories
        // and their children, and the first match returns. Entries nested below the third level
        // are never reached.
        categories.forEach {
            if (it.keyName == categoryKeyName) {
                return it
            }
            it.subCategories.forEach { subCategory ->
                if (subCategory.keyName == categoryKeyName) {
                    return subCategory
                }
                subCategory.subCategories.forEach { subSubCategory ->
                    if (subSubCategory.keyName == categoryKeyName) {
                        return subSubCategory
                    }
                }
            }
        }

        return null
    }

    fun getCategoryByID(
        categories: List<Category>,
        categoryId: String
    ): Category? {
        // Same walk as getCategoryByKeyName, but matching id instead. With duplicate ids, the
        // first one met in that order wins.
        categories.forEach {
            if (it.id == categoryId) {
                return it
            }
            it.subCategories.forEach { subCategory ->
                if (subCategory.id == categoryId) {
                    return subCategory
                }
                subCategory.subCategories.forEach { subSubCategory ->
                    if (subSubCategory.id == categoryId) {
                        return subSubCategory
                    }
                }
            }
        }

        return null
    }

    fun getOnboardingCategory(
        categories: List<Category>,
        categoryKey: String
    ): OnboardingCategories {
        // An unknown key leaves category null. Every comparison below then fails, the loop ends
        // after one pass, and GENERAL is returned.
        var category = getCategoryByKeyName(categories, categoryKey)

        // walk up the parent chain until a known key matches
        do {
            if (category?.keyName == "MECHANIC001KEY") {
                return OnboardingCategories.CARS_GENERAL
            }

            if (category?.keyName == "MEDIUMANDHEAVYTRUCKS001KEY") {
                return OnboardingCategories.CARS_TRUCK
            }

            if (category?.keyName == "RV001KEY") {
                return OnboardingCategories.CARS_RV
            }

            if (category?.keyName == "MOTORCYCLE001KEY") {
                return OnboardingCategories.CARS_MOTO
            }

            if (category?.keyName == "HEAVYEQUIPMENT001KEY") {
                return OnboardingCategories.CARS_HE
            }

            if (category?.keyName == "BOAT001KEY") {
                return OnboardingCategories.CARS_BOATS
            }

            if (category?.keyName == "VETERINARIAN001KEY") {
                return OnboardingCategories.PETS_GENERAL
            }

            // Several keys share a result: both bird keys give PETS_BIRD, the three dog keys give
            // PETS_DOG, and the two cat keys give PETS_CAT.
            if (category?.keyName == "BIRDVETERINARY001KEY") {
                return OnboardingCategories.PETS_BIRD
            }

            if (category?.keyName == "BIRD001KEY") {
                return OnboardingCategories.PETS_BIRD
            }

            if (category?.keyName == "DOGVETERINARY001KEY") {
                return OnboardingCategories.PETS_DOG
            }

            if (category?.keyName == "DOG001KEY") {
                return OnboardingCategories.PETS_DOG
            }

            if (category?.keyName == "DOGTRAINING001KEY") {
                return OnboardingCategories.PETS_DOG
            }

            if (category?.keyName == "CATVETERINARY001KEY") {
                return OnboardingCategories.PETS_CAT
            }

            if (category?.keyName == "CAT001KEY") {
                return OnboardingCategories.PETS_CAT
            }

            if (category?.keyName == "LAWYER001KEY") {
                return OnboardingCategories.LAWYERS
            }

            if (category?.keyName == "DOCTOR/SPECIALIST001KEY") {
                return OnboardingCategories.DOCTOR
            }

            if (category?.keyName == "TECHSUPPORTEXPERT001KEY") {
                return OnboardingCategories.COMPUTER_TECHS
            }

            if (category?.keyName == "HOMEREPAIRPRO001KEY") {
                return OnboardingCategories.HOME_IMPROVEMENT
            }

            if (category?.keyName == "TAX001KEY") {
                return OnboardingCategories.BUSINESS
            }

            if (category?.keyName == "GENERAL001KEY") {
                return OnboardingCategories.GENERAL
            }

            // Climbs one level. The loop stops when parentId is null or names no category in the
            // list. Example: a category whose own key is not listed, but whose parent's key is
            // DOG001KEY, fails every check on the first pass. It then moves to that parent on the
            // next pass and returns PETS_DOG.
            category = category?.parentId?.let { getCategoryByID(categories, it) }
        } while (category != null)

        return OnboardingCategories.GENERAL
    }

}
