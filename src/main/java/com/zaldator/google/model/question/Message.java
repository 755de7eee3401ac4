/*
 * Represents one message of a question thread. Most fields are bound by Moshi to capitalized JSON
 * keys, while randomMessageId, summaryMessage, messageStatus and the image list are client-side
 * state with no @Json name. A message comes either from JSON through the empty constructor or from
 * a MessageRequest plus an id. Its body can be read back as plain text converted from HTML by
 * getText, or unchanged by getTextRaw.
 */
package com.zaldator.google.model.question;

import android.text.Html;

import androidx.core.text.HtmlCompat;

import com.zaldator.google.fragment.qna.qnaUtils.MessageState;
import com.zaldator.google.fragment.qna.qnaUtils.QnaImageMapping;
import com.zaldator.google.fragment.qna.summary.SummaryMessage;
import com.zaldator.google.network.request.MessageRequest;
import com.squareup.moshi.Json;

import java.io.Serializable;
import java.util.List;

public class Message implements Serializable {

    /**
     * A boxed Long, so a message without this key keeps null, and getPosted can return null rather
     * than 0.
     */
    @Json(name = "Posted")
    private Long posted;
    @Json(name = "MessageId")
    private String messageId;
    @Json(name = "Sequence")
    private int sequence;
    @Json(name = "QuestionId")
    private String questionId;
    @Json(name = "AuthorId")
    private String authorId;
    @Json(name = "AcceptedByCustomer")
    private boolean acceptedByCustomer;
    @Json(name = "Read")
    private boolean read;
    @Json(name = "Type")
    private String type;
    @Json(name = "Context")
    private String context;
    @Json(name = "Text")
    private String text;
    @Json(name = "Html")
    private String html;
    @Json(name = "IsRequestingImmunity")
    private boolean isRequestingImmunity;
    @Json(name = "AttachmentsCount")
    private int attachmentsCount;
    @Json(name = "Feedback")
    private Feedback feedback;
    @Json(name = "Attachments")
    private List<Attachment> attachments;
    private int randomMessageId;

    /**
     * This field is public and is also exposed through getQnaImagesTempList and
     * setQnaImagesTempList, so other code can replace it either way.
     */
    public List<QnaImageMapping> qnaImagestempList;
    private SummaryMessage summaryMessage;

    public SummaryMessage getSummaryMessage() {
        return summaryMessage;
    }

    public void setSummaryMessage(SummaryMessage summaryMessage) {
        this.summaryMessage = summaryMessage;
    }

    public List<QnaImageMapping> getQnaImagesTempList() {
        return qnaImagestempList;
    }

    public void setQnaImagesTempList(List<QnaImageMapping> qnaImagestempList) {
        this.qnaImagestempList = qnaImagestempList;
    }

    private MessageState messageStatus;

    public int getRandomMessageId() {
        return randomMessageId;
    }

    public void setRandomMessageId(int randomMessageId) {
        this.randomMessageId = randomMessageId;
    }

    public MessageState getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(MessageState messageStatus) {
        this.messageStatus = messageStatus;
    }

    public Message() {
    }

    /**
     * Copies author, type and text from the request and takes attachmentsCount from the size of
     * the request's attachment list, so a request with 2 attachments gives a count of 2. A null
     * attachment list throws here. Posted, sequence and questionId keep their defaults (null, 0
     * and null).
     */
    public Message(String id, MessageRequest request) {

        this.messageId = id;
        this.authorId = request.getAuthorId();
        this.type = request.getType();
        this.text = request.getText();
        this.attachmentsCount = request.getAttachments().size();
        this.attachments = request.getAttachments();
    }

    public Long getPosted() {
        return posted;
    }

    public void setPosted(Long posted) {
        this.posted = posted;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public boolean isAcceptedByCustomer() {
        return acceptedByCustomer;
    }

    public void setAcceptedByCustomer(boolean acceptedByCustomer) {
        this.acceptedByCustomer = acceptedByCustomer;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getText() {
        // Turns each newline into <br> before parsing, because HTML parsing treats a bare newline
        // as whitespace. For example, "a\nb" becomes "a<br>b" and comes back as "a" and "b" on
        // separate lines. Tags are dropped and entities decoded, and a null text throws.
        return Html.fromHtml(text.replaceAll("\n", "<br>")).toString();
    }

    /**
     * Returns the stored text unchanged, with no HTML parsing, and can return null where getText
     * would throw.
     */
    public String getTextRaw() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public boolean isRequestingImmunity() {
        return isRequestingImmunity;
    }

    public void setRequestingImmunity(boolean requestingImmunity) {
        isRequestingImmunity = requestingImmunity;
    }

    public Feedback getFeedback() {
        return feedback;
    }

    public void setFeedback(Feedback feedback) {
        this.feedback = feedback;
    }

    public int getAttachmentsCount() {
        return attachmentsCount;
    }

    public void setAttachmentsCount(int attachmentsCount) {
        this.attachmentsCount = attachmentsCount;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
    }

    /**
     * Parses the Html field rather than Text. The flag makes each paragraph break a single newline
     * instead of the default blank line.
     */
    public String getFormattedHtml() {
        return HtmlCompat.fromHtml(this.html, HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH).toString();
    }

    /**
     * Leaves out feedback, summaryMessage, messageStatus and the image list, so two messages that
     * differ only in those print alike.
     */
    @Override
    public String toString() {
        return "Message{" +
                "posted=" + posted +
                ", messageId='" + messageId + '\'' +
                ", sequence=" + sequence +
                ", questionId='" + questionId + '\'' +
                ", authorId='" + authorId + '\'' +
                ", acceptedByCustomer=" + acceptedByCustomer +
                ", read=" + read +
                ", type='" + type + '\'' +
                ", context='" + context + '\'' +
                ", text='" + text + '\'' +
                ", html='" + html + '\'' +
                ", isRequestingImmunity=" + isRequestingImmunity +
                ", attachmentsCount=" + attachmentsCount +
                ", attachments=" + attachments +
                ", randomMessageId=" + randomMessageId +
                '}';
    }

    /**
     * Holds the string values that the type field is compared against. Nothing here checks that
     * type is one of them.
     */
    public static class Type {
        public static final String CUSTOMER_RESPONSE = "CustomerResponse";
        public static final String EXPERT_PROPOSED_ANSWER = "ExpertProposedAnswer";
        public static final String EXPERT_RESPONSE = "ExpertResponse";
    }
}
