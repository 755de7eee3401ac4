/*
 * Request body for cancelling a membership, with default termination and reason.
 */
package com.zaldator.google.fragment.main.settings.manageMembership

data class CancelMembershipRequest (
    val TerminationType: String = "EndOfPeriod",
    val CustomerReason: String = "Want to cancel subscription",
)
