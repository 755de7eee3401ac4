/*
 * Gives Room ways to keep question-related models, lists of them, Uri lists and Date values in
 * text columns as JSON. Each write converter hands its value to Gson.toJson, and each read
 * converter parses with Gson.fromJson. Lists come back through an array class followed by toList,
 * since an array keeps its element type at runtime while a List does not. A new Gson is made on
 * every call, so the converters share no state and can be called in any order.
 */
package com.zaldator.google.db.converters

import android.net.Uri
import androidx.room.TypeConverter
import com.google.gson.Gson
import com.zaldator.google.fragment.qna.summary.SummaryMessage
import com.zaldator.google.model.question.Attachment
import com.zaldator.google.model.question.Feedback
import com.zaldator.google.model.question.Message
import com.zaldator.google.model.question.PreferenceItem
import com.zaldator.google.model.question.Preferences
import com.zaldator.google.model.question.PrimaryCategory
import com.zaldator.google.model.question.ProcessingError
import com.zaldator.google.model.question.Question
import com.zaldator.google.service.CrashHandler
import java.util.Date

class QuestionConverter {

    /**
     * A null list is written as the JSON text null by Gson.
     */
    @TypeConverter
    fun listToJsonString(value: List<String>?): String = Gson().toJson(value)

    /**
     * Text such as ["a","b"] is parsed into a String array and copied into listOf("a", "b").
     */
    @TypeConverter
    fun jsonStringToList(value: String) =
        Gson().fromJson(value, Array<String>::class.java).toList()

    /**
     * Each Uri is stored by its toString form, so the column holds a plain JSON array of strings.
     */
    @TypeConverter
    fun listToUriString(value: List<Uri>?): String = Gson().toJson(value?.map { it.toString() })

    /**
     * Rebuilds each Uri with Uri.parse from the strings that listToUriString wrote.
     */
    @TypeConverter
    fun uriStringToList(value: String) =
        Gson().fromJson(value, Array<String>::class.java).map { Uri.parse(it) }

    /**
     * Takes a non-null Question, unlike most writers here, which accept null.
     */
    @TypeConverter
    fun questionPageToQuestionModel(value: Question): String {
        return Gson().toJson(value)
    }

    /**
     * Null text yields a null Question from Gson rather than an exception.
     */
    @TypeConverter
    fun toQuestionModel(questionString: String?): Question? {
        return Gson().fromJson(questionString, Question::class.java)
    }

    @TypeConverter
    fun questionPageToQuestion(value: List<Question>?): String {
        return Gson().toJson(value)
    }

    /**
     * Never returns null: null or blank text, and JSON that fails to parse, both yield an empty
     * list after CrashHandler.assertCondition is called with false and a message. For example, ""
     * gives an empty list, while a JSON array of two question objects gives a list of two. The
     * text null also lands in the catch, because the null array Gson returns cannot be copied.
     */
    @TypeConverter
    fun questionToList(value: String?): MutableList<Question> {
        val ret = if (value.isNullOrBlank()) {
            CrashHandler.assertCondition(false, "Question to list method receives null value")
            mutableListOf()
        } else {
            try {
                Gson().fromJson(value, Array<Question>::class.java).toMutableList()
            } catch (e: Exception) {
                CrashHandler.assertCondition(false, "QuestionConverter throw an Exception ${e.message}")
                mutableListOf()
            }
        }
        return ret
    }

    @TypeConverter
    fun fromPrimaryCategoryModel(value: PrimaryCategory?): String {
        return Gson().toJson(value)
    }

    @TypeConverter
    fun toPrimaryCategoryModel(string: String?): PrimaryCategory? {
        return Gson().fromJson(string, PrimaryCategory::class.java)
    }


    @TypeConverter
    fun questionToPrimaryCategory(value: List<PrimaryCategory>?): String {
        return Gson().toJson(value)
    }

    /**
     * Same array-then-toList pattern as jsonStringToList, repeated below for preferences,
     * preference items, attachments, messages and feedback.
     */
    @TypeConverter
    fun primaryCategoryToList(value: String): List<PrimaryCategory> {
        return Gson().fromJson(value, Array<PrimaryCategory>::class.java).toList()
    }

    @TypeConverter
    fun fromPreferencesModel(value: Preferences?): String {
        return Gson().toJson(value)
    }

    @TypeConverter
    fun toPreferencesModel(string: String?): Preferences? {
        return Gson().fromJson(string, Preferences::class.java)
    }


    @TypeConverter
    fun questionToPreferences(value: List<Preferences>?): String {
        return Gson().toJson(value)
    }

    @TypeConverter
    fun preferencesToList(value: String): List<Preferences> {
        return Gson().fromJson(value, Array<Preferences>::class.java).toList()
    }

    @TypeConverter
    fun fromPreferencesItemModel(value: PreferenceItem?): String {
        return Gson().toJson(value)
    }

    @TypeConverter
    fun toPreferencesItemModel(string: String?): PreferenceItem? {
        return Gson().fromJson(string, PreferenceItem::class.java)
    }


    @TypeConverter
    fun questionToPreferencesItem(value: List<PreferenceItem>?): String {
        return Gson().toJson(value)
    }

    @TypeConverter
    fun preferenceItemToList(value: String): List<PreferenceItem> {
        return Gson().fromJson(value, Array<PreferenceItem>::class.java).toList()
    }


    @TypeConverter
    fun fromAttachmentsModel(value: Attachment?): String {
        return Gson().toJson(value)
    }

    @TypeConverter
    fun toAttachmentsModel(string: String?): Attachment? {
        return Gson().fromJson(string, Attachment::class.java)
    }


    @TypeConverter
    fun questionToAttachments(value: List<Attachment>?): String {
        return Gson().toJson(value)
    }

    @TypeConverter
    fun attachmentsItemToList(value: String): List<Attachment> {
        return Gson().fromJson(value, Array<Attachment>::class.java).toList()
    }

    @TypeConverter
    fun fromMessagesModel(value: Message?): String {
        return Gson().toJson(value)
    }

    @TypeConverter
    fun toMessagesModel(string: String?): Message? {
        return Gson().fromJson(string, Message::class.java)
    }


    @TypeConverter
    fun questionToMessages(value: List<Message>?): String {
        return Gson().toJson(value)
    }

    @TypeConverter
    fun messagesItemToList(value: String): List<Message> {
        return Gson().fromJson(value, Array<Message>::class.java).toList()
    }

    @TypeConverter
    fun fromFeedbackModel(value: Feedback?): String {
        return Gson().toJson(value)
    }

    @TypeConverter
    fun toFeedbackModel(string: String?): Feedback? {
        return Gson().fromJson(string, Feedback::class.java)
    }

    @TypeConverter
    fun fromSummaryMessageModel(value: SummaryMessage?): String {
        return Gson().toJson(value)
    }

    @TypeConverter
    fun toSummaryMessageModel(string: String?): SummaryMessage? {
        return Gson().fromJson(string, SummaryMessage::class.java)
    }

    @TypeConverter
    fun messageToFeedback(value: List<Feedback>?): String {
        return Gson().toJson(value)
    }

    @TypeConverter
    fun feedbackToList(value: String): List<Feedback> {
        return Gson().fromJson(value, Array<Feedback>::class.java).toList()
    }

    /**
     * A Date is written with Gson's default Date handling, and toDateOnly reads it back with the
     * same default, so both sides rely on that shared setting.
     */
    @TypeConverter
    fun fromDateOnly(value: Date?): String {
        return Gson().toJson(value)
    }

    @TypeConverter
    fun toDateOnly(string: String?): Date? {
        return Gson().fromJson(string, Date::class.java)
    }


    @TypeConverter
    fun questionToDate(value: List<Date>?): String {
        return Gson().toJson(value)
    }

    @TypeConverter
    fun fromErrorModel(value: ProcessingError?): String {
        return Gson().toJson(value)
    }

    @TypeConverter
    fun toErrorModel(string: String?): ProcessingError? {
        return Gson().fromJson(string, ProcessingError::class.java)
    }

    @TypeConverter
    fun questionToError(value: List<ProcessingError>?): String {
        return Gson().toJson(value)
    }
}
