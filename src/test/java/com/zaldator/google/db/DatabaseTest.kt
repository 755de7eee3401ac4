/*
 * Opens the app's Room database through DbModule before every test and closes whatever db holds
 * after it, so a test can swap db for a reopened file. The tests write through the repositories
 * and through MessageDbHelper and QuestionDbHelper. drain() is called before any read that depends
 * on those helpers' writes. Coverage runs from unread counts, question-page caching, trust scores
 * and chatbot conversations to clearing every table and reopening. It also rebuilds a file already
 * holding other tables at user_version 17 and checks the created tables against Room's schema
 * validation.
 */
package com.zaldator.google.db

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.zaldator.google.db.messages.MessageDbHelper
import com.zaldator.google.db.pearlAiConversation.ConversationStatus
import com.zaldator.google.db.question.QuestionDbHelper
import com.zaldator.google.db.trustscore.TrustScoreData
import com.zaldator.google.di.DbModule
import com.zaldator.google.model.question.Message
import com.zaldator.google.model.question.Question
import com.zaldator.google.model.question.QuestionPage
import com.zaldator.google.network.chatbot.data.ChatMessages
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Builds the database as DbModule does (file ja_db) and goes through the repositories and helpers
 * the app's screens call.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DatabaseTest {
    private lateinit var app: Application
    private lateinit var module: DbModule
    /**
     * Reassigned by tests that reopen the file; tearDown closes whichever instance it holds at
     * that point.
     */
    private lateinit var db: JaDataBase

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        module = DbModule(app)
        // A new database for each test; the repositories below are obtained from module with this
        // db passed in.
        db = module.providesRoomDatabase()
    }

    @After
    fun tearDown() {
        db.close()
    }

    /** The helpers queue their writes on one background thread; wait until the queue is done. */
    private fun drain() {
        val done = CountDownLatch(1)
        // The countdown is queued behind every earlier write, so when it runs they have all
        // finished; a queue still busy after 5 seconds fails the test.
        MessageDbHelper.runInOrder { done.countDown() }
        assertTrue(done.await(5, TimeUnit.SECONDS))
    }

    private fun message(id: String, authorId: String, read: Boolean) = Message().apply {
        messageId = id
        this.authorId = authorId
        isRead = read
        text = "text $id"
    }

    private fun question(id: String, vararg messages: Message) = Question().apply {
        questionId = id
        customerId = "customer"
        state = "WaitingForCustomer"
        text = "question $id"
        this.messages = messages.toList()
    }

    @Test
    fun questionListStoresUnreadCountAndOpeningTheChatClearsIt() {
        val messagesRepo = module.provideMessageRepo(db)
        val questionsRepo = module.provideQuestionRepo(db)
        // m1 is the customer's own message and already read; m2 and m3 are expert messages not yet
        // read.
        val q = question("q1", message("m1", "customer", true), message("m2", "expert", false), message("m3", "expert", false))

        // QuestionsManager.fetchFromServer
        MessageDbHelper.insertMessages(q, messagesRepo, questionsRepo)
        QuestionDbHelper.insertQuestions(q, questionsRepo)
        drain()
        val stored = questionsRepo.getAllQuestions()
        assertEquals(listOf("q1"), stored.map { it.questionId })
        // 2 matches the two unread messages, m2 and m3.
        assertEquals(2, stored[0].count)
        assertTrue(stored[0].isActive)
        assertEquals(3, messagesRepo.getAllMessageFromQuestion("q1").size)

        // QnaChatFragment after loading the chat
        for (m in messagesRepo.getAllMessageFromQuestion("q1")) {
            // Marks each stored copy read, as opening the chat does; the unread count is then
            // recomputed from the stored messages.
            m.messageRead = true
            MessageDbHelper.updateMessage(m, messagesRepo)
        }
        MessageDbHelper.updateQuestionUnreadCount(messagesRepo, questionsRepo, q)
        drain()
        assertEquals(0, questionsRepo.getAllQuestions()[0].count)

        // A later list refresh keeps the messages read
        MessageDbHelper.insertMessages(q, messagesRepo, questionsRepo)
        QuestionDbHelper.insertQuestions(q, questionsRepo)
        drain()
        assertEquals(0, questionsRepo.getAllQuestions()[0].count)
        assertTrue(messagesRepo.getAllUnreadMessage(false).isEmpty())
    }

    @Test
    fun questionPagesRoundTrip() = runBlocking {
        val repo = module.provideQuestionPageRepo(db)
        val page = QuestionPage().apply {
            this.page = 1
            totalPages = 3
            count = 1
            questions = listOf(question("q7", message("m7", "expert", false)))
        }
        repo.insertQuestionPage(page)

        // The page comes back with its nested question and message, so the whole tree round-trips,
        // not just the page's own fields.
        val cached = repo.getQuestionPage(1)!!
        assertEquals(3, cached.totalPages)
        assertEquals("q7", cached.questions.single().questionId)
        assertEquals("m7", cached.questions.single().messages.single().messageId)
        // A question stored inside a page can also be fetched by its own id.
        assertEquals("question q7", repo.getQuestionById("q7")!!.text)
        // Page 2 was never saved, so it reads as null rather than as an empty page.
        assertNull(repo.getQuestionPage(2))

        repo.cleanAll()
        assertNull(repo.getQuestionPage(1))
    }

    @Test
    fun trustScoreKeepsOneRowAndItsPosition() = runBlocking {
        val repo = module.provideTrustScoreRepo(db)
        repo.saveTrustScore(TrustScoreData("q1", "cars", trustScoreComments = listOf("a", "b"), position = 4))
        // This second save for q1 leaves out position, and the check below shows the stored 4
        // survives.
        repo.saveTrustScore(TrustScoreData("q1", "cars", expertName = "Ann", trustScoreValue = 5))
        assertEquals(4, repo.getById("q1")!!.position)
        // Saving q2 leaves it as the only row: q1 is gone from both getAll and exists.
        repo.saveTrustScore(TrustScoreData("q2", "law"))
        assertEquals(listOf("q2"), repo.getAll().map { it.questionId })
        assertFalse(repo.exists("q1"))

        // Saving q2 again replaces its comments with [x] and stores the null trustScoreValue as
        // null.
        repo.saveTrustScore(TrustScoreData("q2", "law", trustScoreComments = listOf("x"), trustScoreValue = null))
        val saved = repo.getById("q2")!!
        assertEquals(listOf("x"), saved.trustScoreComments)
        assertNull(saved.trustScoreValue)
        assertTrue(repo.exists("q2"))
    }

    @Test
    fun pearlChatMessagesAndConversationsRoundTrip() = runBlocking {
        val repo = module.providePearlChatBotMessagesRepo(db)
        val trust = TrustScoreData("q9", "cars", expertName = "Ann", trustScoreValue = 4, trustScoreComments = listOf("ok"))
        val user = ChatMessages(from = "user", message = "my car", chatId = "c1", timestamp = 1)
        val answer = ChatMessages(from = "PasTrustScore", message = "answer", chatId = "c1", trustScoreData = trust, timestamp = 2)

        repo.saveMessages(listOf(user, answer))
        val chat = repo.getMessagesForChat("c1")
        assertEquals(listOf("my car", "answer"), chat.map { it.message })
        // The user message had no trust data and reads back null; the answer's TrustScoreData
        // reads back equal to the one saved.
        assertNull(chat[0].trustScoreData)
        assertEquals(trust, chat[1].trustScoreData)

        repo.saveConversationData(chatId = "c1", userId = "u1", messages = listOf(user, answer))
        // single() also shows one conversation for this chat and user; its summary takes
        // firstMessage from the first message, counts both messages and reports EXPERT_RATED.
        val summary = repo.getAllPasV4Conversations("u1").single()
        assertEquals("my car", summary.firstMessage)
        assertEquals(2, summary.messageCount)
        assertEquals(ConversationStatus.EXPERT_RATED, summary.status)
        assertTrue(repo.hasPasConversation("c1", "u1"))

        // A save that finds the conversation by its id, with no chat id, keeps the stored chat id.
        val id = repo.getSinglePASConversation("c1", "u1")!!.id
        repo.saveConversationData(conversationId = id, chatId = "", userId = "u1", messages = listOf(user, answer))
        assertEquals("c1", repo.getAllPasV4Conversations("u1").single().chatId)

        // The closed flag is set and read by chat id and user id together.
        repo.updateConversationClosed("c1", "u1", true)
        assertTrue(repo.isConversationClosed("c1", "u1"))

        repo.clearAll()
        assertTrue(repo.getAllMessages().isEmpty())
    }

    @Test
    fun signOutEmptiesEveryTableAndTheFileReopens() = runBlocking {
        val questionsRepo = module.provideQuestionRepo(db)
        QuestionDbHelper.insertQuestions(question("q1"), questionsRepo)
        // One question row and one chat message, so the clear has rows to remove from more than
        // one table.
        module.providePearlChatBotMessagesRepo(db).saveMessage(ChatMessages(from = "user", message = "hi", chatId = "c1"))

        // SettingsFragment.clearAllTables
        MessageDbHelper.clearAllTables(db)
        // drain() lets any queued helper work finish before the emptiness checks.
        drain()
        assertTrue(questionsRepo.getAllQuestions().isEmpty())
        assertTrue(module.providePearlChatBotMessagesRepo(db).getAllMessages().isEmpty())
        // q2 is written after the clear, to show the tables still take rows and to have data to
        // find after reopening.
        QuestionDbHelper.insertQuestions(question("q2"), questionsRepo)
        drain()
        db.close()

        // The next start opens the same ja_db file, so its schema must validate.
        db = DbModule(app).providesRoomDatabase()
        assertEquals(listOf("q2"), module.provideQuestionRepo(db).getAllQuestions().map { it.questionId })
    }

    @Test
    fun anOlderDatabaseFileIsRebuilt() {
        // Closed first so the raw SQLite handle below is the only one open on the file.
        db.close()
        // A ja_db file left by an older version of the app, with other tables
        val file = app.getDatabasePath("ja_db")
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).use {
            it.execSQL("CREATE TABLE `qLQuestions` (`questionId` TEXT NOT NULL, PRIMARY KEY(`questionId`))")
            it.execSQL("CREATE TABLE `questions` (`questionId` TEXT NOT NULL, PRIMARY KEY(`questionId`))")
            // user_version 17 marks the file as an earlier schema; its questions table holds only
            // questionId.
            it.version = 17
        }

        db = DbModule(app).providesRoomDatabase()
        val questionsRepo = module.provideQuestionRepo(db)
        QuestionDbHelper.insertQuestions(question("q3"), questionsRepo)
        drain()
        // Inserting and reading back a full Question only succeeds if the opened database no
        // longer uses the old one-column questions table.
        assertEquals(listOf("q3"), questionsRepo.getAllQuestions().map { it.questionId })
    }

    @Test
    fun theTablesMatchTheSchemaRoomChecks() {
        // Room opens lazily; asking for the writable database makes it create the file and its
        // tables now.
        db.openHelper.writableDatabase
        db.close()
        SQLiteDatabase.openDatabase(app.getDatabasePath("ja_db").path, null, SQLiteDatabase.OPEN_READWRITE).use {
            // Lowering the stored version makes the next open see the file as version 17 and go
            // through the migration below.
            it.version = 17
        }

        // After a migration Room compares every table with the shape it expects and refuses to
        // open on any difference; this migration leaves the tables as createAllTables made them.
        db = Room.databaseBuilder(app, JaDataBase::class.java, "ja_db")
            .addMigrations(object : Migration(17, 18) {
                override fun migrate(db: SupportSQLiteDatabase) {}
            })
            .build()
        // The open, the migration and Room's table check all happen here; any mismatch throws and
        // fails the test.
        db.openHelper.writableDatabase
    }
}
