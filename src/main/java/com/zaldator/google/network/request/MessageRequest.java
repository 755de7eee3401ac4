/*
 * Holds the JSON body for a customer message, with keys written in capitalised form through Moshi
 * annotations. Author, question, type and text are fixed at construction, and only the attachment
 * list can be changed afterwards.
 */
package com.zaldator.google.network.request;

import com.squareup.moshi.Json;
import com.zaldator.google.model.question.Attachment;
import com.zaldator.google.model.question.Message;

import java.util.List;

/**
 * A customer's message to post into a question. The question id also names the question in the
 * request path.
 */
public class MessageRequest {

    @Json(name = "AuthorId")
    private final String authorId;
    @Json(name = "QuestionId")
    private final String questionId;
    @Json(name = "Type")
    private final String type;
    @Json(name = "Text")
    private final String text;
    /**
     * This is the only non-final field, so the list can be replaced after construction through
     * setAttachments.
     */
    @Json(name = "Attachments")
    private List<Attachment> attachments;

    public MessageRequest(String authorId, String questionId, String text, List<Attachment> attachments) {
        this.authorId = authorId;
        this.questionId = questionId;
        // The type is not a constructor parameter, so every request built here carries
        // Message.Type.CUSTOMER_RESPONSE.
        this.type = Message.Type.CUSTOMER_RESPONSE;
        this.text = text;
        this.attachments = attachments;
    }

    public String getAuthorId() {
        return authorId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
    }
}
