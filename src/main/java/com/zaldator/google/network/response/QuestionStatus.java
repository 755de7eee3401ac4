/*
 * Holds one Question passed to the constructor. No setter exists, so the reference stays fixed for
 * the life of the wrapper.
 */
package com.zaldator.google.network.response;

import com.zaldator.google.model.question.Question;

public class QuestionStatus {
    private Question question;

    public QuestionStatus(Question question) {
        this.question = question;
    }

    public Question getQuestion() {
        return question;
    }
}
