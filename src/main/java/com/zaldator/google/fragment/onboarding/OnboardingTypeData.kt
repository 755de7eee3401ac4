/*
 * Holds three mutable Int ids as one data value with generated equality and copy.
 */
package com.zaldator.google.fragment.onboarding

data class OnboardingTypeData(
    var mainDrawableID : Int,
    var titleID: Int,
    var descrID: Int
)
