package com.zaldator.google.model.question;

import com.squareup.moshi.Json;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of public questions. count is the number on this page; getQuestions is never null.
 */
public class PublicQuestionPage {

    @Json(name = "Page")
    private int page;
    @Json(name = "TotalPages")
    private int totalPages;
    @Json(name = "Count")
    private int count;
    @Json(name = "Questions")
    private List<PublicQuestion> questions;

    public int getPage() {
        return page;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public int getCount() {
        return count;
    }

    public List<PublicQuestion> getQuestions() {
        return questions != null ? questions : new ArrayList<>();
    }
}
