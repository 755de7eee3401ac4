/*
 * Builds and checks the SQLite schema for seven tables through Room, and hands out one data-access
 * object per table. Room asks createOpenDelegate for a delegate object, which creates the tables
 * on a new file, drops them during a destructive rebuild, checks each live table against the
 * expected column list on every open, and starts change tracking. The same seven table names
 * appear in the create, drop, validate, tracking and clear code, so a rename or a new table has to
 * be made in each of those places. The seven DAO objects are only built when first read, and each
 * one then runs its queries through this database instance.
 */
package com.zaldator.google.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

import com.zaldator.google.db.cbImages.CbImagesDao
import com.zaldator.google.db.cbImages.CbImagesDao_Impl
import com.zaldator.google.db.messages.MessageDao
import com.zaldator.google.db.messages.MessageDao_Impl
import com.zaldator.google.db.pearlAiConversation.PasConversationDao
import com.zaldator.google.db.pearlAiConversation.PasConversationDao_Impl
import com.zaldator.google.db.pearlAiConversation.PearlChatBotMessagesDao
import com.zaldator.google.db.pearlAiConversation.PearlChatBotMessagesDao_Impl
import com.zaldator.google.db.question.QuestionDao
import com.zaldator.google.db.question.QuestionDao_Impl
import com.zaldator.google.db.questionPage.QuestionPageDao
import com.zaldator.google.db.questionPage.QuestionPageDao_Impl
import com.zaldator.google.db.trustscore.TrustScoreDao
import com.zaldator.google.db.trustscore.TrustScoreDao_Impl

import kotlin.reflect.KClass

/**
 * These warnings are suppressed for the whole class body, so new code added here also gets no
 * unchecked-cast or deprecation warnings.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class JaDataBase_Impl : JaDataBase() {
  /**
   * lazy uses the synchronized mode by default, so concurrent first reads of messageDao still
   * share one MessageDao_Impl bound to this database.
   */
  private val _messageDao: Lazy<MessageDao> = lazy {
    // Inside the lazy lambda, this refers to the enclosing JaDataBase_Impl, because the lambda has
    // no receiver of its own. The DAO is therefore bound to this database and not to the Lazy.
    MessageDao_Impl(this)
  }

  /**
   * This follows the same pattern as messageDao: no QuestionDao_Impl exists until questionDao is
   * first read.
   */
  private val _questionDao: Lazy<QuestionDao> = lazy {
    QuestionDao_Impl(this)
  }

  /**
   * Built only when questionPageDao is first read. Every later read gets that same instance.
   */
  private val _questionPageDao: Lazy<QuestionPageDao> = lazy {
    QuestionPageDao_Impl(this)
  }

  /**
   * Built only when cbImagesDao is first read. Every later read gets that same instance.
   */
  private val _cbImagesDao: Lazy<CbImagesDao> = lazy {
    CbImagesDao_Impl(this)
  }

  /**
   * Built only when trustScoreDao is first read. Every later read gets that same instance.
   */
  private val _trustScoreDao: Lazy<TrustScoreDao> = lazy {
    TrustScoreDao_Impl(this)
  }

  /**
   * Built only when pearlChatBotMessagesDao is first read. This DAO serves the
   * ja_google_chat_bot_messages table, whose name differs from the DAO's.
   */
  private val _pearlChatBotMessagesDao: Lazy<PearlChatBotMessagesDao> = lazy {
    PearlChatBotMessagesDao_Impl(this)
  }

  /**
   * Built only when pasConversationDao is first read. Every later read gets that same instance.
   */
  private val _pasConversationDao: Lazy<PasConversationDao> = lazy {
    PasConversationDao_Impl(this)
  }

  /**
   * A new anonymous delegate is built on each call. It is an inner object, so onOpen can reach
   * internalInitInvalidationTracker on this database.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // 18 is the schema version stored in the file. The first hash here is the same string written
    // into room_master_table at the end of createAllTables, and the two must stay identical. Room
    // compares the stored hash with this one on open, and a mismatch stops the database from
    // opening.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(18,
        "d912ee09ce2688c6dce6d1ce5147c801", "3beaaa4b1927cddb413c7bf506bca83a") {
      // Room runs this on a file that has no schema yet. Because every statement uses IF NOT
      // EXISTS, running it again leaves existing tables and their rows untouched. The entity
      // tables are created first, and the identity hash is written last.
      public override fun createAllTables(connection: SQLiteConnection) {
        // questionId is the only key column, so a second row with the same id conflicts with the
        // first. All four columns are NOT NULL, which matches the true notNull flags checked in
        // onValidateSchema.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `questions` (`questionId` TEXT NOT NULL, `questionText` TEXT NOT NULL, `unreadCount` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, PRIMARY KEY(`questionId`))")
        // No foreign key ties questionID to questions.questionId. Deleting a question leaves its
        // messages in place, and validation expects an empty foreign-key set for this table.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`messageId` TEXT NOT NULL, `questionID` TEXT NOT NULL, `read` INTEGER NOT NULL, `messageText` TEXT NOT NULL, `fromExpert` INTEGER NOT NULL, PRIMARY KEY(`messageId`))")
        // page is the key, so each page number is stored once. questions_list holds the page's
        // questions as JSON text from QuestionConverter.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `questionPage` (`page` INTEGER NOT NULL, `totalPages` INTEGER NOT NULL, `count` INTEGER NOT NULL, `questions_list` TEXT NOT NULL, PRIMARY KEY(`page`))")
        // id is declared after images but is still the key. Validation keys columns by name, so
        // their order in this statement does not affect the check.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `CbImages` (`images` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        // Six of the ten columns allow NULL. questionId, category, trustScoreComments and position
        // are NOT NULL, so a row missing any of those four values fails to insert.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `trust_score` (`questionId` TEXT NOT NULL, `category` TEXT NOT NULL, `expertName` TEXT, `expertOccupation` TEXT, `expertAvatarUrl` TEXT, `trustScoreTitle` TEXT, `trustScoreValue` INTEGER, `trustScoreComments` TEXT NOT NULL, `trustScoreAdditionalComments` TEXT, `position` INTEGER NOT NULL, PRIMARY KEY(`questionId`))")
        // The ten trust_ columns repeat trust_score's column names under a prefix and all allow
        // NULL here. This includes category, trustScoreComments and position, which are NOT NULL
        // in trust_score. The from column is backquoted because FROM is an SQL keyword.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ja_google_chat_bot_messages` (`randomMessageId` TEXT NOT NULL, `from` TEXT NOT NULL, `message` TEXT NOT NULL, `chatId` TEXT NOT NULL, `chatCatId` TEXT NOT NULL, `isLoading` INTEGER NOT NULL, `showChips` INTEGER NOT NULL, `showAiMessage` INTEGER NOT NULL, `reviewInProgress` INTEGER NOT NULL, `chipsButtons` TEXT NOT NULL, `chipType` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `aiAnswerPosition` INTEGER NOT NULL, `trust_questionId` TEXT, `trust_category` TEXT, `trust_expertName` TEXT, `trust_expertOccupation` TEXT, `trust_expertAvatarUrl` TEXT, `trust_trustScoreTitle` TEXT, `trust_trustScoreValue` INTEGER, `trust_trustScoreComments` TEXT, `trust_trustScoreAdditionalComments` TEXT, `trust_position` INTEGER, PRIMARY KEY(`randomMessageId`))")
        // AUTOINCREMENT, as in CbImages: an id of 0 on insert lets SQLite pick the next one, and ids
        // of deleted rows are never handed out again.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `PasConversation` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chatId` TEXT, `userId` TEXT NOT NULL, `chatCategoryId` TEXT NOT NULL, `messages` TEXT NOT NULL, `images` TEXT, `timestamp` INTEGER NOT NULL, `isClosed` INTEGER NOT NULL)")
        // id is an INTEGER PRIMARY KEY, so the fixed id in the next statement always targets the
        // same row.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE with a fixed id keeps exactly one row in room_master_table, however
        // many times table creation runs. The hash text must equal the first hash passed to the
        // delegate above.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd912ee09ce2688c6dce6d1ce5147c801')")
      }

      // Only the 7 entity tables are dropped. Their indices go with them in SQLite, and
      // room_master_table is left in place. Room calls this when it rebuilds the schema
      // destructively.
      public override fun dropAllTables(connection: SQLiteConnection) {
        // No table here has a foreign key, so the order of these drops makes no difference to
        // constraints.
        connection.execSQL("DROP TABLE IF EXISTS `questions`")
        connection.execSQL("DROP TABLE IF EXISTS `messages`")
        connection.execSQL("DROP TABLE IF EXISTS `questionPage`")
        connection.execSQL("DROP TABLE IF EXISTS `CbImages`")
        connection.execSQL("DROP TABLE IF EXISTS `trust_score`")
        connection.execSQL("DROP TABLE IF EXISTS `ja_google_chat_bot_messages`")
        connection.execSQL("DROP TABLE IF EXISTS `PasConversation`")
      }

      // This sets up the invalidation tracker on the newly opened connection, so writes to the
      // seven tables can reach observers.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      // The triggers removed here belong to FTS tables. No table in this schema is an FTS table,
      // so this schema creates no such triggers for it to find.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      // No seed rows are inserted after creation, so a new database starts with all seven tables
      // empty.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Nothing runs after a migration. Validation in onValidateSchema is the only check on the
      // migrated schema.
      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // The seven tables are checked in the fixed order questions, messages, questionPage,
      // CbImages, trust_score, ja_google_chat_bot_messages, PasConversation. Only the first table
      // that fails is reported, so a later mismatch stays hidden until the earlier one passes.
      // Room treats a false result as a failed open.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsQuestions: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The arguments are name, declared type, notNull, primary-key position, default value and
        // origin. Position 1 makes questionId the first and only key column, and 0 marks a column
        // as outside the key.
        _columnsQuestions.put("questionId", TableInfo.Column("questionId", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsQuestions.put("questionText", TableInfo.Column("questionText", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsQuestions.put("unreadCount", TableInfo.Column("unreadCount", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsQuestions.put("isActive", TableInfo.Column("isActive", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // Both sets are empty because the CREATE statement declares no foreign keys or indices. An
        // index added to this table by other SQL would make validation fail.
        val _foreignKeysQuestions: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesQuestions: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoQuestions: TableInfo = TableInfo("questions", _columnsQuestions,
            _foreignKeysQuestions, _indicesQuestions)
        // TableInfo.read reads the live table's columns, foreign keys and indices from SQLite. A
        // missing table yields no columns, so the comparison below fails.
        val _existingQuestions: TableInfo = TableInfo.read(connection, "questions")
        // TableInfo equality compares the table name, the column map, the foreign keys and the
        // indices. Because the columns are held in a map keyed by name, their order does not
        // matter.
        if (!_infoQuestions.equals(_existingQuestions)) {
          // The message names the table and the entity class in parentheses, then prints the
          // expected TableInfo after Expected: and the live one after Found:, so the differing
          // column can be read off directly.
          return RoomOpenDelegate.ValidationResult(false,
              """
              |questions(com.zaldator.google.db.question.QuestionsDto).
              | Expected:
              |""".trimMargin() + _infoQuestions + """
              |
              | Found:
              |""".trimMargin() + _existingQuestions)
        }
        // This repeats the questions check for messages: five NOT NULL columns, with messageId
        // alone at key position 1.
        val _columnsMessages: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsMessages.put("messageId", TableInfo.Column("messageId", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("questionID", TableInfo.Column("questionID", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("read", TableInfo.Column("read", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("messageText", TableInfo.Column("messageText", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("fromExpert", TableInfo.Column("fromExpert", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMessages: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesMessages: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoMessages: TableInfo = TableInfo("messages", _columnsMessages,
            _foreignKeysMessages, _indicesMessages)
        val _existingMessages: TableInfo = TableInfo.read(connection, "messages")
        if (!_infoMessages.equals(_existingMessages)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |messages(com.zaldator.google.db.messages.MessageDto).
              | Expected:
              |""".trimMargin() + _infoMessages + """
              |
              | Found:
              |""".trimMargin() + _existingMessages)
        }
        // page has key position 1. The other three columns are outside the key and NOT NULL,
        // matching the CREATE statement.
        val _columnsQuestionPage: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsQuestionPage.put("page", TableInfo.Column("page", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsQuestionPage.put("totalPages", TableInfo.Column("totalPages", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsQuestionPage.put("count", TableInfo.Column("count", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // questions_list is NOT NULL in its CREATE statement, so notNull must be true here.
        // Flipping either side alone fails validation.
        _columnsQuestionPage.put("questions_list", TableInfo.Column("questions_list", "TEXT", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysQuestionPage: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesQuestionPage: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoQuestionPage: TableInfo = TableInfo("questionPage", _columnsQuestionPage,
            _foreignKeysQuestionPage, _indicesQuestionPage)
        val _existingQuestionPage: TableInfo = TableInfo.read(connection, "questionPage")
        if (!_infoQuestionPage.equals(_existingQuestionPage)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |questionPage(com.zaldator.google.model.question.QuestionPage).
              | Expected:
              |""".trimMargin() + _infoQuestionPage + """
              |
              | Found:
              |""".trimMargin() + _existingQuestionPage)
        }
        // images comes first in the map, but id carries key position 1. The position counts places
        // within the primary key, not places among the table's columns.
        val _columnsCbImages: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsCbImages.put("images", TableInfo.Column("images", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCbImages.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCbImages: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCbImages: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCbImages: TableInfo = TableInfo("CbImages", _columnsCbImages, _foreignKeysCbImages,
            _indicesCbImages)
        val _existingCbImages: TableInfo = TableInfo.read(connection, "CbImages")
        if (!_infoCbImages.equals(_existingCbImages)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |CbImages(com.zaldator.google.db.cbImages.CbImages).
              | Expected:
              |""".trimMargin() + _infoCbImages + """
              |
              | Found:
              |""".trimMargin() + _existingCbImages)
        }
        // The notNull flags must follow the CREATE statement column by column: false for the six
        // nullable columns, true for questionId, category, trustScoreComments and position.
        val _columnsTrustScore: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsTrustScore.put("questionId", TableInfo.Column("questionId", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTrustScore.put("category", TableInfo.Column("category", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTrustScore.put("expertName", TableInfo.Column("expertName", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTrustScore.put("expertOccupation", TableInfo.Column("expertOccupation", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTrustScore.put("expertAvatarUrl", TableInfo.Column("expertAvatarUrl", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTrustScore.put("trustScoreTitle", TableInfo.Column("trustScoreTitle", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTrustScore.put("trustScoreValue", TableInfo.Column("trustScoreValue", "INTEGER",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // trustScoreComments is the one text column after category that must hold a value. The
        // neighbouring trustScoreAdditionalComments column allows NULL.
        _columnsTrustScore.put("trustScoreComments", TableInfo.Column("trustScoreComments", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTrustScore.put("trustScoreAdditionalComments",
            TableInfo.Column("trustScoreAdditionalComments", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsTrustScore.put("position", TableInfo.Column("position", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTrustScore: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTrustScore: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoTrustScore: TableInfo = TableInfo("trust_score", _columnsTrustScore,
            _foreignKeysTrustScore, _indicesTrustScore)
        val _existingTrustScore: TableInfo = TableInfo.read(connection, "trust_score")
        if (!_infoTrustScore.equals(_existingTrustScore)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |trust_score(com.zaldator.google.db.trustscore.TrustScoreData).
              | Expected:
              |""".trimMargin() + _infoTrustScore + """
              |
              | Found:
              |""".trimMargin() + _existingTrustScore)
        }
        // This table has 23 columns: 13 of the message's own and 10 prefixed with trust_.
        // randomMessageId is the only key column.
        val _columnsPearlChatBotMessages: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPearlChatBotMessages.put("randomMessageId", TableInfo.Column("randomMessageId",
            "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        // The map key is the plain name from, without backquotes. TableInfo.read reports column
        // names without quoting, so the two sides match.
        _columnsPearlChatBotMessages.put("from", TableInfo.Column("from", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPearlChatBotMessages.put("message", TableInfo.Column("message", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPearlChatBotMessages.put("chatId", TableInfo.Column("chatId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPearlChatBotMessages.put("chatCatId", TableInfo.Column("chatCatId", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPearlChatBotMessages.put("isLoading", TableInfo.Column("isLoading", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPearlChatBotMessages.put("showChips", TableInfo.Column("showChips", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPearlChatBotMessages.put("showAiMessage", TableInfo.Column("showAiMessage",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPearlChatBotMessages.put("reviewInProgress", TableInfo.Column("reviewInProgress",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPearlChatBotMessages.put("chipsButtons", TableInfo.Column("chipsButtons", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPearlChatBotMessages.put("chipType", TableInfo.Column("chipType", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPearlChatBotMessages.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPearlChatBotMessages.put("aiAnswerPosition", TableInfo.Column("aiAnswerPosition",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // All ten trust_ columns use notNull false, so a message saved with no trust data stores
        // NULL in each of them and still passes validation.
        _columnsPearlChatBotMessages.put("trust_questionId", TableInfo.Column("trust_questionId",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPearlChatBotMessages.put("trust_category", TableInfo.Column("trust_category", "TEXT",
            false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPearlChatBotMessages.put("trust_expertName", TableInfo.Column("trust_expertName",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPearlChatBotMessages.put("trust_expertOccupation",
            TableInfo.Column("trust_expertOccupation", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPearlChatBotMessages.put("trust_expertAvatarUrl",
            TableInfo.Column("trust_expertAvatarUrl", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPearlChatBotMessages.put("trust_trustScoreTitle",
            TableInfo.Column("trust_trustScoreTitle", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPearlChatBotMessages.put("trust_trustScoreValue",
            TableInfo.Column("trust_trustScoreValue", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPearlChatBotMessages.put("trust_trustScoreComments",
            TableInfo.Column("trust_trustScoreComments", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPearlChatBotMessages.put("trust_trustScoreAdditionalComments",
            TableInfo.Column("trust_trustScoreAdditionalComments", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPearlChatBotMessages.put("trust_position", TableInfo.Column("trust_position",
            "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPearlChatBotMessages: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPearlChatBotMessages: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPearlChatBotMessages: TableInfo = TableInfo("ja_google_chat_bot_messages",
            _columnsPearlChatBotMessages, _foreignKeysPearlChatBotMessages,
            _indicesPearlChatBotMessages)
        // The string is the SQL table name, not the DAO's name. Reading any other name would
        // report a table with no columns.
        val _existingPearlChatBotMessages: TableInfo = TableInfo.read(connection,
            "ja_google_chat_bot_messages")
        if (!_infoPearlChatBotMessages.equals(_existingPearlChatBotMessages)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |ja_google_chat_bot_messages(com.zaldator.google.db.pearlAiConversation.PearlChatBotMessages).
              | Expected:
              |""".trimMargin() + _infoPearlChatBotMessages + """
              |
              | Found:
              |""".trimMargin() + _existingPearlChatBotMessages)
        }
        // Eight columns are checked. chatId and images allow NULL, and the other six are NOT NULL.
        val _columnsPasConversations: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // id is declared INTEGER NOT NULL with key position 1, matching the AUTOINCREMENT key in
        // the CREATE statement.
        _columnsPasConversations.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        // chatId allows NULL here, unlike ja_google_chat_bot_messages, where chatId is NOT NULL.
        _columnsPasConversations.put("chatId", TableInfo.Column("chatId", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPasConversations.put("userId", TableInfo.Column("userId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPasConversations.put("chatCategoryId", TableInfo.Column("chatCategoryId", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPasConversations.put("messages", TableInfo.Column("messages", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // images allows NULL while messages does not, so a conversation can be stored without
        // images but not without a messages value.
        _columnsPasConversations.put("images", TableInfo.Column("images", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsPasConversations.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPasConversations.put("isClosed", TableInfo.Column("isClosed", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPasConversations: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPasConversations: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPasConversations: TableInfo = TableInfo("PasConversation",
            _columnsPasConversations, _foreignKeysPasConversations, _indicesPasConversations)
        val _existingPasConversations: TableInfo = TableInfo.read(connection, "PasConversation")
        if (!_infoPasConversations.equals(_existingPasConversations)) {
          return RoomOpenDelegate.ValidationResult(false,
              """
              |PasConversation(com.zaldator.google.db.pearlAiConversation.PasConversation).
              | Expected:
              |""".trimMargin() + _infoPasConversations + """
              |
              | Found:
              |""".trimMargin() + _existingPasConversations)
        }
        // Success is returned only after all 7 tables have matched. A table added to
        // createAllTables without a check here would open without being validated.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * Both maps are empty because this schema has no FTS shadow tables and no views. Only changes to
   * the seven named tables are tracked.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // These 7 names must stay in step with createAllTables, dropAllTables and clearAllTables.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "questions", "messages",
        "questionPage", "CbImages", "trust_score", "ja_google_chat_bot_messages", "PasConversation")
  }

  /**
   * This removes every row from the seven tables but keeps the tables themselves and
   * room_master_table. The false argument fits a schema in which no table declares a foreign key.
   */
  public override fun clearAllTables() {
    super.performClear(false, "questions", "messages", "questionPage", "CbImages", "trust_score",
        "ja_google_chat_bot_messages", "PasConversation")
  }

  /**
   * Each DAO interface is paired with the converter classes its implementation reports it needs,
   * and Room checks this map against the converters the database was given. A converter missing
   * for a DAO is reported by Room rather than at query time.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(MessageDao::class, MessageDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(QuestionDao::class, QuestionDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(QuestionPageDao::class, QuestionPageDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CbImagesDao::class, CbImagesDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(TrustScoreDao::class, TrustScoreDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PearlChatBotMessagesDao::class, PearlChatBotMessagesDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PasConversationDao::class, PasConversationDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * The set is empty, so no auto-migration spec class is required or looked up.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      /**
       * No migrations are derived automatically. Moving an existing file from an older version to
       * 18 relies only on whatever migration handling the database was built with.
       */
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    // No Migration objects come from here, so any moves from older versions must come from
    // migrations supplied elsewhere.
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * The DAO is created on the first read and the same instance is returned afterwards.
   */
  public override val messageDao: MessageDao
    get() = _messageDao.value

  /**
   * Reads _questionDao, building QuestionDao_Impl on first access. Every later read returns that
   * same instance.
   */
  public override val questionDao: QuestionDao
    get() = _questionDao.value

  /**
   * Reads _questionPageDao, building it on first access. Every later read returns that same
   * instance.
   */
  public override val questionPageDao: QuestionPageDao
    get() = _questionPageDao.value

  /**
   * Reads _cbImagesDao, building it on first access. Every later read returns that same instance.
   */
  public override val cbImagesDao: CbImagesDao
    get() = _cbImagesDao.value

  /**
   * Reads _trustScoreDao, building it on first access. Every later read returns that same
   * instance.
   */
  public override val trustScoreDao: TrustScoreDao
    get() = _trustScoreDao.value

  /**
   * Reads _pearlChatBotMessagesDao, building it on first access. Every later read returns that
   * same instance.
   */
  public override val pearlChatBotMessagesDao: PearlChatBotMessagesDao
    get() = _pearlChatBotMessagesDao.value

  /**
   * Reads _pasConversationDao, building it on first access. Every later read returns that same
   * instance.
   */
  public override val pasConversationDao: PasConversationDao
    get() = _pasConversationDao.value
}
