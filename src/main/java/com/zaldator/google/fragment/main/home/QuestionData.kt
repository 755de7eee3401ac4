/*
 * Holds a question's category name, expert avatar URL, expert name and match flag, all defaulting
 * to empty or false.
 */
package com.zaldator.google.fragment.main.home

data class QuestionData(val categoryName:String ="",
                        val avatarUrl: String ="",
                        val matchedWith:Boolean =false,
                        val expertName:String = "")
