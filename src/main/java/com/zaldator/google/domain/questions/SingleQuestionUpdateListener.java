/*
 * Callbacks for one question's updates: a loading signal, a non-null question, or a possibly null
 * error.
 */
package com.zaldator.google.domain.questions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaldator.google.model.question.Question;

public interface SingleQuestionUpdateListener {

    void onLoading();

    void onNewQuestion(@NonNull Question question);

    void onError(@Nullable Throwable error);

}
