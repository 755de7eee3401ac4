/*
 * Declares the Room database with seven entity tables and exposes one DAO per feature area as
 * abstract properties, which Room's generated subclass implements. QuestionConverter is registered
 * for the whole database. A single PearlDbMutex instance lives alongside the DAOs so callers can
 * make Pearl conversation writes happen one at a time.
 */
package com.zaldator.google.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.zaldator.google.db.cbImages.CbImages
import com.zaldator.google.db.cbImages.CbImagesDao
import com.zaldator.google.db.converters.QuestionConverter
import com.zaldator.google.db.messages.MessageDao
import com.zaldator.google.db.messages.MessageDto
import com.zaldator.google.db.pearlAiConversation.PasConversation
import com.zaldator.google.db.pearlAiConversation.PasConversationDao
import com.zaldator.google.db.pearlAiConversation.PearlChatBotMessages
import com.zaldator.google.db.pearlAiConversation.PearlChatBotMessagesDao
import com.zaldator.google.db.question.QuestionDao
import com.zaldator.google.db.question.QuestionsDto
import com.zaldator.google.db.questionPage.QuestionPageDao
import com.zaldator.google.db.trustscore.TrustScoreDao
import com.zaldator.google.db.trustscore.TrustScoreData
import com.zaldator.google.model.question.QuestionPage

/**
 * Any change to the entity list or to an entity's columns needs this version raised, along with a
 * matching migration or a destructive fallback when the database is built.
 */
@Database(
    entities = [QuestionsDto::class, MessageDto::class, QuestionPage::class, TrustScoreData::class, PasConversation::class, PearlChatBotMessages::class, CbImages::class],
    version = 18
)
@TypeConverters(QuestionConverter::class)
abstract class JaDataBase: RoomDatabase() {
    abstract val questionDao: QuestionDao
    abstract val messageDao: MessageDao
    abstract val questionPageDao: QuestionPageDao
    abstract val trustScoreDao: TrustScoreDao
    abstract val pasConversationDao: PasConversationDao
    abstract val pearlChatBotMessagesDao: PearlChatBotMessagesDao
    abstract val cbImagesDao: CbImagesDao

    /**
     * The lock belongs to this instance, so repositories only serialize against each other when
     * they share the same database object.
     */
    private val pearlDbMutex = PearlDbMutex()

    /**
     * One lock for the whole database, so Pearl conversation saves from different repositories
     * and coroutines write one at a time.
     */
    fun getPearlDbMutex(): PearlDbMutex = pearlDbMutex
}
