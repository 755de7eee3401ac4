/*
 * Builds one Room database when the module is constructed and exposes it as a singleton, from
 * which each repository provider takes its own DAO. The question-page Pager joins that database
 * with the network provider: the mediator fills the question-page table from the network and the
 * paging source reads pages back out of it, so the UI sees data only after it has been written to
 * the database.
 */
package com.zaldator.google.di

import android.app.Application

import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.room.Room

import com.zaldator.google.db.JaDataBase
import com.zaldator.google.db.cbImages.CbRepo
import com.zaldator.google.db.messages.MessageRepoImpl
import com.zaldator.google.db.messages.MessagesRepo
import com.zaldator.google.db.pearlAiConversation.PearlChatBotMessagesRepo
import com.zaldator.google.db.question.QuestionRepoImpl
import com.zaldator.google.db.question.QuestionsRepo
import com.zaldator.google.db.questionPage.QuestionPageMediator
import com.zaldator.google.db.questionPage.QuestionPageRepo
import com.zaldator.google.db.questionPage.QuestionPageRepoImpl
import com.zaldator.google.db.trustscore.TrustScoreDbRepo
import com.zaldator.google.model.question.QuestionPage
import com.zaldator.google.network.INetworkProvider

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class DbModule(mApplication: Application?) {
    /**
     * The application must be non-null or the !! throws while the module is created; destructive
     * fallback wipes the tables instead of failing when a schema version change has no matching
     * migration.
     */
    private val jaDb: JaDataBase = Room.databaseBuilder<JaDataBase>(
        context = mApplication!!,
        klass = JaDataBase::class.java,
        name = "ja_db"
    )
        .fallbackToDestructiveMigration()
        .build()

    @Provides
    @Singleton
    fun providesRoomDatabase(): JaDataBase = jaDb

    @Provides
    @Singleton
    fun provideMessageRepo(db: JaDataBase): MessagesRepo = MessageRepoImpl(db.messageDao)

    @Provides
    @Singleton
    fun provideQuestionRepo(db: JaDataBase): QuestionsRepo = QuestionRepoImpl(db.questionDao)

    @Provides
    @Singleton
    fun provideQuestionPageRepo(db: JaDataBase): QuestionPageRepo = QuestionPageRepoImpl(db.questionPageDao)

    @Provides
    @Singleton
    fun provideCbImagesRepo(db: JaDataBase) = CbRepo(db.cbImagesDao)

    @Provides
    @Singleton
    fun provideTrustScoreRepo(db: JaDataBase) = TrustScoreDbRepo(db, db.trustScoreDao)

    @Provides
    @Singleton
    fun providePearlChatBotMessagesRepo(db: JaDataBase) = PearlChatBotMessagesRepo(db, db.pearlChatBotMessagesDao)

    @OptIn(ExperimentalPagingApi::class)
    @Provides
    @Singleton
    fun provideBeerPager(jaDb: JaDataBase, networkProvider: INetworkProvider): Pager<Int, QuestionPage> {
        // A lambda rather than a single source, since Pager asks for a fresh PagingSource each
        // time the previous one is invalidated, for example after the mediator writes new rows.
        val pagingSourceFactory = { jaDb.questionPageDao.pagingSource() }

        return Pager(
            config = PagingConfig(pageSize = 8),
            remoteMediator = QuestionPageMediator(jaDb, networkProvider),
            pagingSourceFactory = pagingSourceFactory
        )
    }
}
