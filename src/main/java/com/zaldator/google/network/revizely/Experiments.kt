/*
 * Names experiments by their remote experiment id, variation id and control id, which are compared
 * against stored assignment values.
 */
package com.zaldator.google.network.revizely

enum class Experiments(val experimentId: String, val variationId: String, val controlId: String) {
    CHATBOT("5747", "11788", ""),
    CHATBOT_V2("6212", "12885", "12884"),
    QUESTION_SUMMARY_IN_CHAT("6680", "13916", "13915"),
    PAS_V2("6828", "14244", "14243"),
    VOICE_MODE("6909", "14426", "14425"),
    PAS_V4("7000", "14623", "14622")
}
