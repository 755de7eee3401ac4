/*
 * Builds a bare themed AppCompatActivity holding a RecyclerView fed by QuestionListAdapter. It
 * then hands the adapter a refresh with the shown question and a newer one, and checks what the
 * list draws. ShadowLooper.idleMainLooper() runs after each change, so posted layout passes finish
 * before the checks.
 */
package com.zaldator.google.adapter

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaldator.google.R
import com.zaldator.google.SignedIn
import com.zaldator.google.viewmodel.QuestionListItemVM
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** Home's question list, which shows only its newest row. */
@RunWith(RobolectricTestRunner::class)
class QuestionListAdapterTest {

    /**
     * Every field but the id and the sort key is fixed; the question text is built as "Question "
     * plus the id, which is what the final check reads.
     */
    private fun row(id: String, sortedKey: Long) = QuestionListItemVM(id, null, null, "Dan R.", false, "Closed",
        "Question $id", "Car", "2026-12-01", false, sortedKey, 0, 0, "Closed", "Mechanic", 0)

    @Test
    fun newerQuestionAboveTheShownRowTakesItsPlace() {
        SignedIn.app()
        // The theme is set before setup() runs onCreate, so views inflated afterwards resolve the
        // app's theme attributes.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(list)
        val shown = row("q1", 1)
        // The callbacks do nothing; the test only looks at what is drawn.
        val adapter = QuestionListAdapter(activity, mutableListOf(shown), object : QuestionListAdapter.ItemClickCallback {
            override fun onItemClick(itemPosition: Int) {}
            override fun onSummaryClick(itemPosition: Int) {}
            override fun onPasConversationClick(chatId: String) {}
            override fun onInstantAnswerClick(instantAnswerId: String) {}
        }, "HomeFragment")
        list.adapter = adapter
        ShadowLooper.idleMainLooper()

        // The shown question comes again with a newer one, as a refresh delivers them.
        adapter.addOrUpdateQuestions(listOf(row(shown.questionId, 1), row("q2", 2)))
        ShadowLooper.idleMainLooper()

        // q2 carries sortedKey 2 against q1's 1, so it ranks newer: the list still has one child,
        // and its text must be "Question q2", not "Question q1".
        assertEquals(1, list.childCount)
        assertEquals("Question q2", list.getChildAt(0).findViewById<android.widget.TextView>(R.id.ql_item_question_text)?.text?.toString())
    }
}
