/*
 * Enumerates the onboarding categories, pairing each with a display title, the image and string
 * resources for its first onboarding page, and a key string. OnboardingContentFragment shows page
 * 0 for a category in three steps. It passes the stored categories from IPrefs and a key to
 * CategoryUtils.getOnboardingCategory. It then reads mainDrawableID, titleID and descrID from the
 * returned constant's onboardingType. Pages after the first do not use this enum. They show shared
 * general content instead.
 */
package com.zaldator.google.fragment.onboarding

import com.zaldator.google.R

/**
 * categoryTitle is a hard-coded English literal, not a string resource, so it is not localized
 * through resources. onboardingType carries resource ids, resolved only when a Context reads them.
 * categoryKey is distinct for each of the sixteen constants.
 */
enum class OnboardingCategories(val categoryTitle: String, val onboardingType: OnboardingTypeData, val categoryKey: String) {
    /**
     * Declaration order fixes each constant's ordinal and the order of values() and entries.
     * Inserting or reordering constants shifts both. Keys are not derived from constant names;
     * this one is MECHANIC001KEY. Code that builds a key from the name or title would therefore
     * miss most entries.
     */
    CARS_GENERAL(
        "Car general",
        OnboardingTypeData(
            R.drawable.onboarding_cars_general_page_zero,
            R.string.onboarding_cars_general_title_page_zero,
            R.string.onboarding_cars_general_descr_page_zero
        ),
        "MECHANIC001KEY"
    ),
    CARS_TRUCK(
        "Truck category",
        OnboardingTypeData(
            R.drawable.onboarding_truck_page_zero,
            R.string.onboarding_truck_category_title_page_zero,
            R.string.onboarding_truck_category_descr_page_zero
        ),
        "MEDIUMANDHEAVYTRUCKS001KEY"
    ),
    CARS_RV(
        "RV category",
        OnboardingTypeData(
            R.drawable.onboarding_rv_page_zero,
            R.string.onboarding_rv_category_title_page_zero,
            R.string.onboarding_rv_category_descr_page_zero
        ),
        "RV001KEY"
    ),
    CARS_MOTO(
        "Motorcycle category",
        OnboardingTypeData(
            R.drawable.onboarding_moto_page_zero,
            R.string.onboarding_moto_category_title_page_zero,
            R.string.onboarding_moto_category_descr_page_zero
        ),
        "MOTORCYCLE001KEY"
    ),
    CARS_HE(
        "Heavy Equipment",
        OnboardingTypeData(
            R.drawable.onboarding_heavy_equipment_page_zero,
            R.string.onboarding_he_category_title_page_zero,
            R.string.onboarding_he_category_descr_page_zero
        ),
        "HEAVYEQUIPMENT001KEY"
    ),
    CARS_BOATS(
        "Boats/Marine",
        OnboardingTypeData(
            R.drawable.onboarding_boats_category_page_zero,
            R.string.onboarding_boats_category_title_page_zero,
            R.string.onboarding_boats_category_descr_page_zero
        ),
        "BOAT001KEY"
    ),
    PETS_GENERAL(
        "Pets general",
        OnboardingTypeData(
            R.drawable.onboarding_pets_general_page_zero,
            R.string.onboarding_pets_general_category_title_page_zero,
            R.string.onboarding_pets_general_category_descr_page_zero
        ),
        "VETERINARIAN001KEY"
    ),
    PETS_DOG(
        "Vet dogs",
        OnboardingTypeData(
            R.drawable.onboarding_pets_dog_page_zero,
            R.string.onboarding_pets_dog_category_title_page_zero,
            R.string.onboarding_pets_dog_category_descr_page_zero
        ),
        "DOGVETERINARY001KEY"
    ),
    PETS_CAT(
        "Vet cats",
        OnboardingTypeData(
            R.drawable.onboarding_pets_cat_page_zero,
            R.string.onboarding_pets_cat_category_title_page_zero,
            R.string.onboarding_pets_cat_category_descr_page_zero
        ),
        "CATVETERINARY001KEY"
    ),
    PETS_BIRD(
        "Vet birds",
        OnboardingTypeData(
            R.drawable.onboarding_pets_birds_page_zero,
            R.string.onboarding_pets_bird_category_title_page_zero,
            R.string.onboarding_pets_bird_category_descr_page_zero
        ),
        "BIRDVETERINARY001KEY"
    ),
    /**
     * This is the only key that contains a slash. It must stay intact anywhere keys are split,
     * escaped or used in paths.
     */
    DOCTOR(
        "Doctor",
        OnboardingTypeData(
            R.drawable.onboarding_doctor_page_zero,
            R.string.onboarding_doctors_category_title_page_zero,
            R.string.onboarding_doctors_category_descr_page_zero
        ),
        "DOCTOR/SPECIALIST001KEY"
    ),
    LAWYERS(
        "Lawyers",
        OnboardingTypeData(
            R.drawable.onboarding_lawyers_page_zero,
            R.string.onboarding_lawyers_category_title_page_zero,
            R.string.onboarding_lawyers_category_descr_page_zero
        ),
        "LAWYER001KEY"
    ),
    COMPUTER_TECHS(
        "Computer techs",
        OnboardingTypeData(
            R.drawable.onboarding_computer_techs_page_zero,
            R.string.onboarding_computer_techs_category_title_page_zero,
            R.string.onboarding_computer_techs_category_descr_page_zero
        ),
        "TECHSUPPORTEXPERT001KEY"
    ),
    HOME_IMPROVEMENT(
        "Home improvement",
        OnboardingTypeData(
            R.drawable.onboarding_home_improvement_page_zero,
            R.string.onboarding_home_improvement_category_title_page_zero,
            R.string.onboarding_home_improvement_category_descr_page_zero
        ),
        "HOMEREPAIRPRO001KEY"
    ),
    /**
     * The key, TAX001KEY, shares no word with the constant name BUSINESS or its title.
     */
    BUSINESS(
        "Business",
        OnboardingTypeData(
            R.drawable.onboarding_busines_page_zero,
            R.string.onboarding_business_category_title_page_zero,
            R.string.onboarding_business_category_descr_page_zero
        ),
        "TAX001KEY"
    ),
    /**
     * This is the only constant whose key lacks the 001KEY suffix. Its key is identical to its
     * title string.
     */
    GENERAL(
        "General",
        OnboardingTypeData(
            R.drawable.onboarding_general_page_zero,
            R.string.onboarding_general_category_title_page_zero,
            R.string.onboarding_general_category_descr_page_zero
        ),
        "General"
    )
}
