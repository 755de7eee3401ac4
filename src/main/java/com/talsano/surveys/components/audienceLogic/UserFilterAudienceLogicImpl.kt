/*
 * Decides whether a user's list of traits satisfies an audience user filter. It checks each filter
 * attribute against the trait with the same key and combines the per-attribute results with the
 * filter's AND or OR relation. validate maps every attribute through validateAttribute, which
 * dispatches on the attribute's type tag to one typed check for strings, numbers, booleans, dates
 * or time intervals. Each typed check parses the trait's string value itself; a missing or
 * unparseable value, or a filter with no usable operand, mostly passes only under the ANY
 * operator. The injected TimestampProvider supplies the current time, used only by time-interval
 * checks.
 */
package com.talsano.surveys.components.audienceLogic

import com.talsano.surveys.entities.survey.audience.AudienceRelation
import com.talsano.surveys.entities.survey.audience.AudienceUserFilter
import com.talsano.surveys.entities.survey.audience.attributes.AudienceUserFilterAttribute
import com.talsano.surveys.entities.survey.audience.attributes.AudienceUserFilterAttributeType
import com.talsano.surveys.entities.survey.audience.attributes.AudienceUserFilterBooleanAttribute
import com.talsano.surveys.entities.survey.audience.attributes.AudienceUserFilterBooleanAttributeOperator
import com.talsano.surveys.entities.survey.audience.attributes.AudienceUserFilterDateTimeAttribute
import com.talsano.surveys.entities.survey.audience.attributes.AudienceUserFilterDateTimeAttributeOperator
import com.talsano.surveys.entities.survey.audience.attributes.AudienceUserFilterNumberAttribute
import com.talsano.surveys.entities.survey.audience.attributes.AudienceUserFilterNumberAttributeOperator
import com.talsano.surveys.entities.survey.audience.attributes.AudienceUserFilterStringAttribute
import com.talsano.surveys.entities.survey.audience.attributes.AudienceUserFilterStringAttributeOperator
import com.talsano.surveys.entities.survey.audience.attributes.AudienceUserFilterTimeIntervalAttribute
import com.talsano.surveys.entities.survey.audience.attributes.AudienceUserFilterTimeIntervalAttributeOperator
import com.talsano.surveys.traits.UserTrait
import com.talsano.surveys.utils.DateUtils
import com.talsano.surveys.utils.TimestampProvider

class UserFilterAudienceLogicImpl(private val timestampProvider: TimestampProvider) :
    UserFilterAudienceLogic {

    /**
     * Every attribute is evaluated before reducing, so there is no short-circuit: with AND,
     * results [true, false, true] give false, and with OR they give true. A filter with no
     * attributes makes takeIf yield null and the elvis returns true, so an empty filter accepts
     * every user. A single attribute's result is returned unchanged by reduce.
     */
    override fun validate(traits: List<UserTrait>, filter: AudienceUserFilter): Boolean {
        return filter.values
            .takeIf { it.isNotEmpty() }
            ?.map { validateAttribute(it, traits) }
            ?.reduce { first, second ->
                when (filter.relation) {
                    AudienceRelation.OR -> first || second
                    AudienceRelation.AND -> first && second
                }
            } ?: true
    }

    private fun validateAttribute(
        attribute: AudienceUserFilterAttribute,
        traits: List<UserTrait>
    ): Boolean {
        // Only the first trait whose key equals the attribute name is used. A user lacking that
        // trait fails the attribute even when its operator is ANY.
        val trait = traits.firstOrNull { it.key == attribute.name } ?: return false

        // The casts trust the type tag, so an attribute whose tag does not match its subclass
        // throws ClassCastException instead of returning false.
        return when (attribute.type) {
            AudienceUserFilterAttributeType.STRING -> validateString(
                (attribute as AudienceUserFilterStringAttribute),
                trait
            )
            AudienceUserFilterAttributeType.NUMBER -> validateNumber(
                (attribute as AudienceUserFilterNumberAttribute),
                trait
            )
            AudienceUserFilterAttributeType.BOOLEAN -> validateBoolean(
                (attribute as AudienceUserFilterBooleanAttribute),
                trait
            )
            AudienceUserFilterAttributeType.DATETIME -> validateDate(
                (attribute as AudienceUserFilterDateTimeAttribute),
                trait
            )
            AudienceUserFilterAttributeType.TIME_INTERVAL -> validateTimeInterval(
                (attribute as AudienceUserFilterTimeIntervalAttribute),
                trait
            )
        }
    }

    private fun validateString(
        attribute: AudienceUserFilterStringAttribute,
        trait: UserTrait
    ) = if (trait.value == null) {
        // A null trait value passes only the ANY operator, so IS_NOT_EQUAL and DOES_NOT_CONTAIN
        // also reject users with no value.
        attribute.operator == AudienceUserFilterStringAttributeOperator.ANY
    } else {
        with(attribute.values) {
            // With an empty values list, IS_EQUAL and CONTAINS return false while IS_NOT_EQUAL and
            // DOES_NOT_CONTAIN return true. Matching is case-sensitive, so "Berlin" does not
            // contain "berlin".
            when (attribute.operator) {
                AudienceUserFilterStringAttributeOperator.IS_EQUAL -> any { trait.value == it }
                AudienceUserFilterStringAttributeOperator.IS_NOT_EQUAL -> none { trait.value == it }
                AudienceUserFilterStringAttributeOperator.CONTAINS -> any { trait.value?.contains(it) ?: false }
                AudienceUserFilterStringAttributeOperator.DOES_NOT_CONTAIN -> none {
                    trait.value?.contains(
                        it
                    ) ?: false
                }
                AudienceUserFilterStringAttributeOperator.ANY -> true
            }
        }
    }

    private fun validateNumber(attribute: AudienceUserFilterNumberAttribute, trait: UserTrait) =
        if (trait.value == null) {
            attribute.operator == AudienceUserFilterNumberAttributeOperator.ANY
        } else {
            // The trait string is parsed as a Double, so "42" and "42.0" both become 42.0, while
            // "abc" gives null and passes only ANY.
            val value = trait.value.toDoubleOrNull()
            if (value == null) {
                attribute.operator == AudienceUserFilterNumberAttributeOperator.ANY
            } else {
                // An empty values list also leaves only ANY passing, which is why value1 can be
                // used without a null check by the comparison operators below.
                val value1 = attribute.values.getOrNull(0)
                if (value1 == null) {
                    attribute.operator == AudienceUserFilterNumberAttributeOperator.ANY
                } else {
                    val value2 = attribute.values.getOrNull(1)
                    with(attribute.values) {
                        when (attribute.operator) {
                            // IS_EQUAL and IS_NOT_EQUAL consider all listed values, while the
                            // ordering operators use only the first; equality is exact Double
                            // comparison.
                            AudienceUserFilterNumberAttributeOperator.IS_EQUAL -> any { value == it }
                            AudienceUserFilterNumberAttributeOperator.IS_NOT_EQUAL -> none {
                                value == it
                            }
                            AudienceUserFilterNumberAttributeOperator.IS_GREATER_THAN -> value > value1
                            AudienceUserFilterNumberAttributeOperator.IS_GREATER_THAN_OR_EQUAL -> value >= value1
                            AudienceUserFilterNumberAttributeOperator.IS_LESS_THAN -> value < value1
                            AudienceUserFilterNumberAttributeOperator.IS_LESS_THAN_OR_EQUAL -> value <= value1
                            // Both bounds are inclusive, so with values [1.0, 10.0] a trait of
                            // "10" passes. A missing second value fails IS_BETWEEN and
                            // IS_NOT_BETWEEN alike. Bounds given high-to-low form an empty range,
                            // so nothing is between them.
                            AudienceUserFilterNumberAttributeOperator.IS_BETWEEN -> {
                                if (value2 == null) {
                                    false
                                } else {
                                    value in value1..value2
                                }
                            }
                            AudienceUserFilterNumberAttributeOperator.IS_NOT_BETWEEN -> {
                                if (value2 == null) {
                                    false
                                } else {
                                    !(value1 <= value && value <= value2)
                                }
                            }
                            AudienceUserFilterNumberAttributeOperator.ANY -> true
                        }
                    }
                }
            }
        }

    /**
     * Unlike the other checks, a null or unparsed value is not special-cased.
     * toBooleanStrictOrNull accepts only the exact strings "true" and "false", so null, "TRUE" or
     * "1" fail both IS_TRUE and IS_FALSE and pass only ANY.
     */
    private fun validateBoolean(attribute: AudienceUserFilterBooleanAttribute, trait: UserTrait) =
        when (attribute.operator) {
            AudienceUserFilterBooleanAttributeOperator.IS_TRUE -> trait.value?.toBooleanStrictOrNull() == true
            AudienceUserFilterBooleanAttributeOperator.IS_FALSE -> trait.value?.toBooleanStrictOrNull() == false
            AudienceUserFilterBooleanAttributeOperator.ANY -> true
        }

    private fun validateDate(attribute: AudienceUserFilterDateTimeAttribute, trait: UserTrait) =
        if (trait.value == null) {
            attribute.operator == AudienceUserFilterDateTimeAttributeOperator.ANY
        } else {
            // Dates are reduced by DateUtils.getDateOnlyPart to strings, which are then compared
            // lexicographically rather than parsed into date objects. A trait value that yields
            // null passes only ANY.
            val value = trait.value.getDateOnlyPart()
            if (value == null) {
                attribute.operator == AudienceUserFilterDateTimeAttributeOperator.ANY
            } else {
                // Bounds come from the first and second filter values, run through the same
                // reduction. A missing first bound leaves only ANY passing.
                val value1 = attribute.values.getOrNull(0)?.getDateOnlyPart()
                if (value1 == null) {
                    attribute.operator == AudienceUserFilterDateTimeAttributeOperator.ANY
                } else {
                    val value2 = attribute.values.getOrNull(1)?.getDateOnlyPart()
                    when (attribute.operator) {
                        AudienceUserFilterDateTimeAttributeOperator.IS_EARLIER_THAN -> value < value1
                        AudienceUserFilterDateTimeAttributeOperator.IS_LATER_THAN -> value > value1
                        AudienceUserFilterDateTimeAttributeOperator.IS_ON_THE_DATE -> value == value1
                        // Both ends of the range are inclusive, so a value equal to either bound
                        // is between. A missing second bound makes IS_BETWEEN and IS_NOT_BETWEEN
                        // both false.
                        AudienceUserFilterDateTimeAttributeOperator.IS_BETWEEN -> {
                            if (value2 == null) {
                                false
                            } else {
                                value in value1..value2
                            }
                        }
                        AudienceUserFilterDateTimeAttributeOperator.IS_NOT_BETWEEN -> {
                            if (value2 == null) {
                                false
                            } else {
                                (value !in value1..value2)
                            }
                        }
                        AudienceUserFilterDateTimeAttributeOperator.ANY -> true
                    }
                }
            }
        }

    /**
     * This private extension lets trait values and filter values be reduced with the same
     * DateUtils call inside this class.
     */
    private fun String.getDateOnlyPart(): String? {
        return DateUtils.getDateOnlyPart(this)
    }

    private fun validateTimeInterval(
        attribute: AudienceUserFilterTimeIntervalAttribute,
        trait: UserTrait
    ) =
        if (trait.value == null) {
            attribute.operator == AudienceUserFilterTimeIntervalAttributeOperator.ANY
        } else {
            // The trait value is converted to milliseconds by DateUtils. A value it cannot convert
            // passes only ANY.
            val stringTimeValue = DateUtils.fromIsoStringToMillis(trait.value.toString())
            if (stringTimeValue == null) {
                attribute.operator == AudienceUserFilterTimeIntervalAttributeOperator.ANY
            } else {
                // Only the first filter value is used, as an offset added to the trait's timestamp
                // in the same units. An empty list leaves only ANY passing.
                val addedTime = attribute.values.firstOrNull()
                if (addedTime == null) {
                    attribute.operator == AudienceUserFilterTimeIntervalAttributeOperator.ANY
                } else {
                    when (attribute.operator) {
                        AudienceUserFilterTimeIntervalAttributeOperator.ANY -> true
                        // For example, with a trait timestamp T and an offset of 86400000,
                        // IS_GREATER_THAN passes once the provider's current time exceeds T +
                        // 86400000, and IS_LESS_THAN passes before that. At exactly that instant
                        // both fail.
                        AudienceUserFilterTimeIntervalAttributeOperator.IS_GREATER_THAN -> {
                            timestampProvider.currentTimeMillis() > stringTimeValue + addedTime
                        }
                        AudienceUserFilterTimeIntervalAttributeOperator.IS_LESS_THAN -> {
                            timestampProvider.currentTimeMillis() < stringTimeValue + addedTime
                        }
                    }
                }
            }
        }
}
