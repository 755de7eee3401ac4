/*
 * Holds shared string keys, action names and numeric values in one object. Each const val is a
 * compile-time constant copied into the code that uses it. Changing a value's text breaks any
 * match against data already written under the old text, and so does changing its case.
 */
package com.zaldator.google.util

object Constants {
    const val HANDLER = "handler"
    const val CATEGORY_ID = "categoryId"
    const val EXPERT_ID = "expertId"
    const val PUSH_TITLE = "pushTitle"

    const val DISPLAY_MODE = "displayMode"
    const val PAS_QUESTION_ID_REVIEW = "pas_question_id_for_review"
    const val PUSH_NOTIFICATION_ACTION_COMPLETED = "pushNotificationActionCompleted"
    const val MESSAGE = "message"
    const val QUESTION_ID = "questionId"
    const val PREFILLED_TEXT = "prefilledText"
    const val EXPERIMENTS_LIST = "experimentsList"
    const val CAMPAIGN = "campaign"
    const val BADGE = "badge"
    const val PARTNER_ID = "partnerID"

    const val INSTALLATION_ID = "installation_id"
    /**
     * Unlike the other action names here, this value is qualified with the app's package, the
     * usual form for an Intent action string.
     */
    const val ACTION_REFRESH_QUESTION = "com.zaldator.google.action.REFRESH_QUESTION"
    const val IN_APP_NOTIFICATION = "in_app_notification"
    const val IS_FIRST_APP_LAUNCH_DONE = "is_first_app_launch_done"

    const val ACTION_OPEN_INBOX_SCREEN = "action_open_inbox_screen"
    const val ACTION_OPEN_ASK_EXPERT_SCREEN = "action_open_ask_expert_screen"
    const val ACTION_OPEN_ASK_QUESTION_SCREEN = "action_open_ask_question_screen"
    const val ACTION_OPEN_HOME_SCREEN = "action_open_home_screen"
    const val ACTION_OPEN_QNA = "action_open_qna"
    const val ACTION_OPEN_EXPERT_PROFILE = "action_open_expert_profile"
    const val ACTION_OPEN_SECOND_OPINION_SCREEN = "action_open_second_opinion_screen"
    const val ACTION_OPEN_EXPERTS_LIST = "action_open_experts_list"
    const val ACTION_OPEN_SEND_FEEDBACK_SCREEN = "action_open_send_feedback"
    /**
     * Ratings run from 1 to 5 as plain Int values.
     */
    const val QUESTION_RATING_ONE = 1
    const val QUESTION_RATING_TWO = 2
    const val QUESTION_RATING_THREE = 3
    const val QUESTION_RATING_FOUR = 4
    const val QUESTION_RATING_FIVE = 5

    const val CONTENT_TYPE = "content_type"
    const val INSTANT_ANSWER = "instant_answer"
    const val PEARL_AI_SEARCH = "pearl_ai_search"

    const val QID = "qid"
    const val QNA_CHAT_SUMMARY = "qna_chat_summary"
    /**
     * Despite its camelCase name, this is an ordinary string constant like the others.
     */
    const val showOldOnboarding = "show_old_on_boarding"

    //Onboarding
    const val videoLink =
        "https://player.vimeo.com/progressive_redirect/playback/825449417/rendition/720p/file.mp4?loc=external&signature=1fedd5c518f823ce08f7d4684279ea3965371eb349b62baa8bddc49dbca49eba"

    const val VOICE_MODE_TAPPED = "voice_mode_tapped"

    /**
     * A Long literal, so it can be passed where a Long delay is expected without conversion.
     */
    const val SHORT_REACTIVATION_DELAY = 500L
    const val MIN_CHARS_FOR_CATEGORY_DETECTION = 20

    //Helper Cards
    const val SECOND_OPINION_SHOWN = "second_opinion_shown_"
    const val DID_NOT_RECEIVED_PHONE_CALL = "did_not_received_phone_call_"
    const val ADD_TO_FAV_SHOWN = "add_to_fav_shown_"
    /**
     * The value keeps its mixed case, with RATE in capitals. String matching is case-sensitive, so
     * it must not be normalised.
     */
    const val PHONE_CALL_RATE_SHOWN_ = "phone_call_RATE_shown_"
    const val SHOW_EMPTY_ADD_TO_FAV = "show_empty_add_to_fav_"
    const val PHONE_CALL_TOOLTIP_SHOWN_ = "phone_call_tooltip_shown_"
    /**
     * Unlike the entries around it, this value has no trailing underscore.
     */
    const val PREFS_TRY_IA_SHOWN = "show_try_instant_answer"
    const val PREFS_IA_BOT_SHEET_SHOWN = "show_ia_bot_sheet_shown_"
    const val PREFS_SURVEY_SHOWN = "show_prefs_survey_"

    //Experiments
    const val JA_CHAT_BOT_EXPERIMENT_ID = "5747"
    /**
     * The experiment id above is kept as a String, so comparisons with it are textual, not
     * numeric.
     */
    const val CHAT_BOT_VARIATION = "chatbot"
    const val CHATBOT_CATEGORY_ID = "chatbot_category_id"

    const val PHONE_CALL_OFFER_DISPLAY = "phone_call_offer_display"
}
