/*
 * Supplies the hard-coded reviews shown on the sign-up screen, and DummyReviewsItem iterates
 * reviewsList directly. The order of this list is the order of the cards, and its size is how many
 * cards appear.
 */
package com.zaldator.google.fragment.login.signup.components

object DummyReviewsUtil {
    /**
     * The card shows review above customerName; no other field is read.
     */
    data class DummyReview(
        val customerName: String,
        val review: String
    )

    val reviewsList = listOf(
        DummyReview(
            customerName = "Alex",
            review = "The response from the vet literally saved my cat's life. Thank you from the bottom of my heart. I will recommend all of my friends to you!"
        ),
        DummyReview(
            customerName = "Sam",
            review = "Outstanding response time, less than 6 minutes. Answered the question professionally and with a great deal of compassion. Thank you!"
        ),
        DummyReview(
            customerName = "Robin",
            review = "Friday night after office hours, it was very reassuring to speak to someone. The nurse I spoke to was very nice and helpful."
        )
    )
}
