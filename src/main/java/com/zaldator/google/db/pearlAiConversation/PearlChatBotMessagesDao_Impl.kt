/*
 * Stores chat bot messages in one SQLite table through Room and reads them back as
 * PearlChatBotMessages values. Writes go through one insert adapter, shared by insert and
 * insertAll, which binds all 23 columns in a fixed order. Each read prepares a statement and looks
 * up column positions by name once. It then steps through the rows and rebuilds each entity field
 * by field. Two converter instances held by the DAO turn list fields into single text columns on
 * the way in and back into lists on the way out. Writes run in a transaction on a writable
 * connection, one-shot reads use a read-only connection with no transaction, and the flow query
 * runs again each time the table is invalidated.
 */
package com.zaldator.google.db.pearlAiConversation

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.zaldator.google.db.trustscore.TrustScoreConverter
import com.zaldator.google.db.trustscore.TrustScoreData
import com.zaldator.google.network.chatbot.data.ChipsButtons
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/**
 * Maps rows of ja_google_chat_bot_messages to PearlChatBotMessages and back. Every read rebuilds the
 * entity, including its optional embedded TrustScoreData, from the same 23 columns the insert
 * writes.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION"])
public class PearlChatBotMessagesDao_Impl(
  __db: RoomDatabase,
) : PearlChatBotMessagesDao {
  /**
   * The Room database whose connections every method borrows through performSuspending or
   * createFlow. It is set once in init and never replaced.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and used by both insert and insertAll, so the SQL text and the binding
   * order live in one place. Adding, removing or renaming a column means editing createQuery and
   * bind together.
   */
  private val __insertAdapterOfPearlChatBotMessages: EntityInsertAdapter<PearlChatBotMessages>

  /**
   * Turns chipsButtons into the text stored in the chipsButtons column with fromList, and back
   * into a list with toList. The same instance serves the write path and every reader, so both
   * directions must agree on one text format.
   */
  private val __pearlChipsButtonsConverter: PearlChipsButtonsConverter = PearlChipsButtonsConverter()

  /**
   * Turns trustScoreComments into text for trust_trustScoreComments with fromStringList, and back
   * with toStringList. It is called only when a message carries trust data on write, or a row has
   * a non-null trust column on read.
   */
  private val __trustScoreConverter: TrustScoreConverter = TrustScoreConverter()
  init {
    // The constructor parameter has the same name as the field, so the this. prefix is what
    // assigns the field rather than the parameter to itself.
    this.__db = __db
    // The adapter supplies only the SQL and the bindings for one entity; its insert overloads take
    // a connection, so it is used only inside the performSuspending blocks of insert and
    // insertAll.
    this.__insertAdapterOfPearlChatBotMessages = object : EntityInsertAdapter<PearlChatBotMessages>() {
      // With INSERT OR REPLACE, a new row that clashes with an existing one on the primary key or
      // a unique constraint deletes the old row first, so saving a message again overwrites it
      // instead of failing. `from` is an SQL keyword, which is why the column names are quoted
      // with backticks. The 23 placeholders map one to one, in order, onto the column list.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `ja_google_chat_bot_messages` (`randomMessageId`,`from`,`message`,`chatId`,`chatCatId`,`isLoading`,`showChips`,`showAiMessage`,`reviewInProgress`,`chipsButtons`,`chipType`,`timestamp`,`aiAnswerPosition`,`trust_questionId`,`trust_category`,`trust_expertName`,`trust_expertOccupation`,`trust_expertAvatarUrl`,`trust_trustScoreTitle`,`trust_trustScoreValue`,`trust_trustScoreComments`,`trust_trustScoreAdditionalComments`,`trust_position`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Placeholder indexes start at 1 and follow the column list in createQuery exactly: 1 to 13
      // hold the message's own fields and 14 to 23 the flattened trust data. Shifting one index
      // without the other would store values under the wrong column without any error.
      protected override fun bind(statement: SQLiteStatement, entity: PearlChatBotMessages) {
        statement.bindText(1, entity.randomMessageId)
        statement.bindText(2, entity.from)
        statement.bindText(3, entity.message)
        statement.bindText(4, entity.chatId)
        statement.bindText(5, entity.chatCatId)
        // SQLite has no boolean type, so each flag is stored as 1 or 0. For example, isLoading =
        // true and showChips = false bind 1 at index 6 and 0 at index 7. The readers turn any
        // nonzero value back into true.
        val _tmp: Int = if (entity.isLoading) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        val _tmp_1: Int = if (entity.showChips) 1 else 0
        statement.bindLong(7, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.showAiMessage) 1 else 0
        statement.bindLong(8, _tmp_2.toLong())
        val _tmp_3: Int = if (entity.reviewInProgress) 1 else 0
        statement.bindLong(9, _tmp_3.toLong())
        // The list is written as one text value made by the converter. Every reader passes that
        // text to toList on the same converter class, so the stored form must stay readable by it.
        statement.bindText(10, __pearlChipsButtonsConverter.fromList(entity.chipsButtons))
        statement.bindText(11, entity.chipType)
        // Stored as is. It is the only sort key used by the ordered reads, so messages with equal
        // timestamps have no defined relative order.
        statement.bindLong(12, entity.timestamp)
        // Widened from Int to Long for binding. The readers narrow it back with toInt, so any
        // value written here comes back unchanged.
        statement.bindLong(13, entity.aiAnswerPosition.toLong())
        // Read once into a local, so the null check smart-casts it for all the field reads below.
        val _tmpTrustScoreData: TrustScoreData? = entity.trustScoreData
        // With trust data present, questionId, category, the converted comment text and position
        // are always bound as non-null values. At least those four trust columns are therefore
        // non-null, which is what lets the readers tell this case apart from a message without
        // trust data.
        if (_tmpTrustScoreData != null) {
          statement.bindText(14, _tmpTrustScoreData.questionId)
          statement.bindText(15, _tmpTrustScoreData.category)
          // Each optional text field binds NULL when absent, so a missing value is stored as NULL
          // rather than as some placeholder string.
          val _tmpExpertName: String? = _tmpTrustScoreData.expertName
          if (_tmpExpertName == null) {
            statement.bindNull(16)
          } else {
            statement.bindText(16, _tmpExpertName)
          }
          val _tmpExpertOccupation: String? = _tmpTrustScoreData.expertOccupation
          if (_tmpExpertOccupation == null) {
            statement.bindNull(17)
          } else {
            statement.bindText(17, _tmpExpertOccupation)
          }
          val _tmpExpertAvatarUrl: String? = _tmpTrustScoreData.expertAvatarUrl
          if (_tmpExpertAvatarUrl == null) {
            statement.bindNull(18)
          } else {
            statement.bindText(18, _tmpExpertAvatarUrl)
          }
          val _tmpTrustScoreTitle: String? = _tmpTrustScoreData.trustScoreTitle
          if (_tmpTrustScoreTitle == null) {
            statement.bindNull(19)
          } else {
            statement.bindText(19, _tmpTrustScoreTitle)
          }
          // Nullable score: an absent value becomes NULL, not 0, so a real score of 0 and a
          // missing score stay different after a round trip through the table.
          val _tmpTrustScoreValue: Int? = _tmpTrustScoreData.trustScoreValue
          if (_tmpTrustScoreValue == null) {
            statement.bindNull(20)
          } else {
            statement.bindLong(20, _tmpTrustScoreValue.toLong())
          }
          // The comment list is always converted, even when it is empty, so present trust data
          // never leaves this column NULL.
          statement.bindText(21, __trustScoreConverter.fromStringList(_tmpTrustScoreData.trustScoreComments))
          val _tmpTrustScoreAdditionalComments: String? =
              _tmpTrustScoreData.trustScoreAdditionalComments
          if (_tmpTrustScoreAdditionalComments == null) {
            statement.bindNull(22)
          } else {
            statement.bindText(22, _tmpTrustScoreAdditionalComments)
          }
          // Position is a plain Int and is always bound, including 0.
          statement.bindLong(23, _tmpTrustScoreData.position.toLong())
        } else {
          // No trust data, so all ten trust_ columns get NULL. The readers rebuild trustScoreData
          // as null only when all ten are NULL, so this branch and that check must stay in step.
          // If a column were left bound here, a read would build a TrustScoreData from mostly NULL
          // columns.
          statement.bindNull(14)
          statement.bindNull(15)
          statement.bindNull(16)
          statement.bindNull(17)
          statement.bindNull(18)
          statement.bindNull(19)
          statement.bindNull(20)
          statement.bindNull(21)
          statement.bindNull(22)
          statement.bindNull(23)
        }
      }
    }
  }

  /**
   * Runs on a writable connection inside a transaction; the false and true arguments are the
   * read-only and in-transaction flags. Because the SQL uses OR REPLACE, inserting a message whose
   * key already exists replaces that row instead of throwing.
   */
  public override suspend fun insert(entity: PearlChatBotMessages): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfPearlChatBotMessages.insert(_connection, entity)
  }

  /**
   * All entities go through one transaction, so a failure partway through rolls back every row of
   * this call. An empty list inserts nothing. Entities are written in list order with OR REPLACE,
   * so when two share a key the later one is the one kept.
   */
  public override suspend fun insertAll(entities: List<PearlChatBotMessages>): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfPearlChatBotMessages.insert(_connection, entities)
  }

  /**
   * Returns one chat's messages, oldest first, as a list built from every matching row. A chat
   * with no rows gives an empty list, not null.
   */
  public override suspend fun getMessagesForChat(chatId: String): List<PearlChatBotMessages> {
    val _sql: String = "SELECT * FROM ja_google_chat_bot_messages WHERE chatId = ? ORDER BY timestamp ASC"
    // The true and false arguments ask for a read-only connection with no explicit transaction,
    // which is enough for a single SELECT.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The finally block closes the prepared statement whether mapping succeeds or throws, for
      // example when a column lookup or a converter fails.
      try {
        // Index of the single ? placeholder. Statement parameters are numbered from 1.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, chatId)
        // Positions are looked up by name once per query rather than once per row.
        // getColumnIndexOrThrow throws when the result lacks a column, so if the schema drops or
        // renames one, the read fails here before any row is mapped.
        val _columnIndexOfRandomMessageId: Int = getColumnIndexOrThrow(_stmt, "randomMessageId")
        val _columnIndexOfFrom: Int = getColumnIndexOrThrow(_stmt, "from")
        val _columnIndexOfMessage: Int = getColumnIndexOrThrow(_stmt, "message")
        val _columnIndexOfChatId: Int = getColumnIndexOrThrow(_stmt, "chatId")
        val _columnIndexOfChatCatId: Int = getColumnIndexOrThrow(_stmt, "chatCatId")
        val _columnIndexOfIsLoading: Int = getColumnIndexOrThrow(_stmt, "isLoading")
        val _columnIndexOfShowChips: Int = getColumnIndexOrThrow(_stmt, "showChips")
        val _columnIndexOfShowAiMessage: Int = getColumnIndexOrThrow(_stmt, "showAiMessage")
        val _columnIndexOfReviewInProgress: Int = getColumnIndexOrThrow(_stmt, "reviewInProgress")
        val _columnIndexOfChipsButtons: Int = getColumnIndexOrThrow(_stmt, "chipsButtons")
        val _columnIndexOfChipType: Int = getColumnIndexOrThrow(_stmt, "chipType")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfAiAnswerPosition: Int = getColumnIndexOrThrow(_stmt, "aiAnswerPosition")
        val _columnIndexOfQuestionId: Int = getColumnIndexOrThrow(_stmt, "trust_questionId")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "trust_category")
        val _columnIndexOfExpertName: Int = getColumnIndexOrThrow(_stmt, "trust_expertName")
        val _columnIndexOfExpertOccupation: Int = getColumnIndexOrThrow(_stmt,
            "trust_expertOccupation")
        val _columnIndexOfExpertAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "trust_expertAvatarUrl")
        val _columnIndexOfTrustScoreTitle: Int = getColumnIndexOrThrow(_stmt, "trust_trustScoreTitle")
        val _columnIndexOfTrustScoreValue: Int = getColumnIndexOrThrow(_stmt, "trust_trustScoreValue")
        val _columnIndexOfTrustScoreComments: Int = getColumnIndexOrThrow(_stmt,
            "trust_trustScoreComments")
        val _columnIndexOfTrustScoreAdditionalComments: Int = getColumnIndexOrThrow(_stmt,
            "trust_trustScoreAdditionalComments")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "trust_position")
        // Rows are added in query order, so the list keeps the ascending timestamp order set by
        // the SQL.
        val _result: MutableList<PearlChatBotMessages> = mutableListOf()
        // step moves to the next row and returns false after the last one, which ends the loop.
        // With no matching rows the loop body never runs.
        while (_stmt.step()) {
          val _item: PearlChatBotMessages
          val _tmpRandomMessageId: String
          // The message's own text columns are read with getText and no null check, so every row
          // is expected to hold a value in each of them.
          _tmpRandomMessageId = _stmt.getText(_columnIndexOfRandomMessageId)
          val _tmpFrom: String
          _tmpFrom = _stmt.getText(_columnIndexOfFrom)
          val _tmpMessage: String
          _tmpMessage = _stmt.getText(_columnIndexOfMessage)
          val _tmpChatId: String
          _tmpChatId = _stmt.getText(_columnIndexOfChatId)
          val _tmpChatCatId: String
          _tmpChatCatId = _stmt.getText(_columnIndexOfChatCatId)
          val _tmpIsLoading: Boolean
          val _tmp: Int
          // Each flag comes back as a Long and is compared with 0. A stored 1 reads as true, 0 as
          // false, and any other nonzero value, such as 2, also reads as true.
          _tmp = _stmt.getLong(_columnIndexOfIsLoading).toInt()
          _tmpIsLoading = _tmp != 0
          val _tmpShowChips: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfShowChips).toInt()
          _tmpShowChips = _tmp_1 != 0
          val _tmpShowAiMessage: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfShowAiMessage).toInt()
          _tmpShowAiMessage = _tmp_2 != 0
          val _tmpReviewInProgress: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfReviewInProgress).toInt()
          _tmpReviewInProgress = _tmp_3 != 0
          val _tmpChipsButtons: List<ChipsButtons>
          val _tmp_4: String
          _tmp_4 = _stmt.getText(_columnIndexOfChipsButtons)
          // The stored text always goes through the converter, which gives back the list that
          // insert wrote with fromList.
          _tmpChipsButtons = __pearlChipsButtonsConverter.toList(_tmp_4)
          val _tmpChipType: String
          _tmpChipType = _stmt.getText(_columnIndexOfChipType)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpAiAnswerPosition: Int
          // Narrowed from Long to Int. A stored value outside the Int range would not survive this
          // toInt conversion unchanged.
          _tmpAiAnswerPosition = _stmt.getLong(_columnIndexOfAiAnswerPosition).toInt()
          // The && chain stops at the first non-null trust column. Only when all ten are NULL, as
          // insert writes for a message without trust data, does the entity get null. If even one
          // column holds a value, the else branch builds a TrustScoreData.
          val _tmpTrustScoreData: TrustScoreData?
          if (_stmt.isNull(_columnIndexOfQuestionId) && _stmt.isNull(_columnIndexOfCategory) &&
              _stmt.isNull(_columnIndexOfExpertName) &&
              _stmt.isNull(_columnIndexOfExpertOccupation) &&
              _stmt.isNull(_columnIndexOfExpertAvatarUrl) &&
              _stmt.isNull(_columnIndexOfTrustScoreTitle) &&
              _stmt.isNull(_columnIndexOfTrustScoreValue) &&
              _stmt.isNull(_columnIndexOfTrustScoreComments) &&
              _stmt.isNull(_columnIndexOfTrustScoreAdditionalComments) &&
              _stmt.isNull(_columnIndexOfPosition)) {
            // Every trust column is NULL here, so a message saved with trustScoreData = null reads
            // back with null trust data.
            _tmpTrustScoreData = null
          } else {
            // Example: a row with trust_questionId "q1", trust_category "c" and trust_expertName
            // NULL gives a TrustScoreData with questionId "q1", category "c" and a null
            // expertName. questionId and category are read without a null check, which matches
            // insert, since insert always writes both when trust data exists.
            val _tmpQuestionId: String
            _tmpQuestionId = _stmt.getText(_columnIndexOfQuestionId)
            val _tmpCategory: String
            _tmpCategory = _stmt.getText(_columnIndexOfCategory)
            // Each optional trust field checks only its own column, so one missing field does not
            // hide the others.
            val _tmpExpertName: String?
            if (_stmt.isNull(_columnIndexOfExpertName)) {
              _tmpExpertName = null
            } else {
              _tmpExpertName = _stmt.getText(_columnIndexOfExpertName)
            }
            val _tmpExpertOccupation: String?
            if (_stmt.isNull(_columnIndexOfExpertOccupation)) {
              _tmpExpertOccupation = null
            } else {
              _tmpExpertOccupation = _stmt.getText(_columnIndexOfExpertOccupation)
            }
            val _tmpExpertAvatarUrl: String?
            if (_stmt.isNull(_columnIndexOfExpertAvatarUrl)) {
              _tmpExpertAvatarUrl = null
            } else {
              _tmpExpertAvatarUrl = _stmt.getText(_columnIndexOfExpertAvatarUrl)
            }
            val _tmpTrustScoreTitle: String?
            if (_stmt.isNull(_columnIndexOfTrustScoreTitle)) {
              _tmpTrustScoreTitle = null
            } else {
              _tmpTrustScoreTitle = _stmt.getText(_columnIndexOfTrustScoreTitle)
            }
            val _tmpTrustScoreValue: Int?
            if (_stmt.isNull(_columnIndexOfTrustScoreValue)) {
              _tmpTrustScoreValue = null
            } else {
              // Narrowed to Int in the same way as aiAnswerPosition. A NULL score stays null
              // instead of becoming 0.
              _tmpTrustScoreValue = _stmt.getLong(_columnIndexOfTrustScoreValue).toInt()
            }
            val _tmpTrustScoreComments: List<String>
            val _tmp_5: String
            _tmp_5 = _stmt.getText(_columnIndexOfTrustScoreComments)
            // Turned back into a list by the same kind of converter that wrote it in bind.
            _tmpTrustScoreComments = __trustScoreConverter.toStringList(_tmp_5)
            val _tmpTrustScoreAdditionalComments: String?
            if (_stmt.isNull(_columnIndexOfTrustScoreAdditionalComments)) {
              _tmpTrustScoreAdditionalComments = null
            } else {
              _tmpTrustScoreAdditionalComments = _stmt.getText(_columnIndexOfTrustScoreAdditionalComments)
            }
            val _tmpPosition: Int
            _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
            // The arguments are positional and must follow the TrustScoreData constructor order.
            // Swapping two String arguments would still compile and put the data in the wrong
            // fields.
            _tmpTrustScoreData = TrustScoreData(_tmpQuestionId,_tmpCategory,_tmpExpertName,_tmpExpertOccupation,_tmpExpertAvatarUrl,_tmpTrustScoreTitle,_tmpTrustScoreValue,_tmpTrustScoreComments,_tmpTrustScoreAdditionalComments,_tmpPosition)
          }
          // Also positional, in the PearlChatBotMessages constructor order. The same call appears
          // in all five readers that return messages, so any constructor change needs each of them
          // updated.
          _item =
              PearlChatBotMessages(_tmpRandomMessageId,_tmpFrom,_tmpMessage,_tmpChatId,_tmpChatCatId,_tmpIsLoading,_tmpShowChips,_tmpShowAiMessage,_tmpReviewInProgress,_tmpChipsButtons,_tmpChipType,_tmpTimestamp,_tmpAiAnswerPosition,_tmpTrustScoreData)
          _result.add(_item)
        }
        // The lambda's last expression is its result, and performSuspending hands it back to the
        // caller.
        _result
      } finally {
        // Closing releases the prepared statement, so it must not be used after this point.
        _stmt.close()
      }
    }
  }

  /**
   * Returns the messages of every chat, using the same row mapping as getMessagesForChat. The
   * query has no ORDER BY, so the list order is not defined.
   */
  public override suspend fun getAllMessages(): List<PearlChatBotMessages> {
    // No WHERE clause and no bound parameter, so every row in the table is mapped.
    val _sql: String = "SELECT * FROM ja_google_chat_bot_messages"
    // Read-only, with no transaction, like the other one-shot reads.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Positions are looked up again for this statement rather than reused from another query.
        val _columnIndexOfRandomMessageId: Int = getColumnIndexOrThrow(_stmt, "randomMessageId")
        val _columnIndexOfFrom: Int = getColumnIndexOrThrow(_stmt, "from")
        val _columnIndexOfMessage: Int = getColumnIndexOrThrow(_stmt, "message")
        val _columnIndexOfChatId: Int = getColumnIndexOrThrow(_stmt, "chatId")
        val _columnIndexOfChatCatId: Int = getColumnIndexOrThrow(_stmt, "chatCatId")
        val _columnIndexOfIsLoading: Int = getColumnIndexOrThrow(_stmt, "isLoading")
        val _columnIndexOfShowChips: Int = getColumnIndexOrThrow(_stmt, "showChips")
        val _columnIndexOfShowAiMessage: Int = getColumnIndexOrThrow(_stmt, "showAiMessage")
        val _columnIndexOfReviewInProgress: Int = getColumnIndexOrThrow(_stmt, "reviewInProgress")
        val _columnIndexOfChipsButtons: Int = getColumnIndexOrThrow(_stmt, "chipsButtons")
        val _columnIndexOfChipType: Int = getColumnIndexOrThrow(_stmt, "chipType")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfAiAnswerPosition: Int = getColumnIndexOrThrow(_stmt, "aiAnswerPosition")
        val _columnIndexOfQuestionId: Int = getColumnIndexOrThrow(_stmt, "trust_questionId")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "trust_category")
        val _columnIndexOfExpertName: Int = getColumnIndexOrThrow(_stmt, "trust_expertName")
        val _columnIndexOfExpertOccupation: Int = getColumnIndexOrThrow(_stmt,
            "trust_expertOccupation")
        val _columnIndexOfExpertAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "trust_expertAvatarUrl")
        val _columnIndexOfTrustScoreTitle: Int = getColumnIndexOrThrow(_stmt, "trust_trustScoreTitle")
        val _columnIndexOfTrustScoreValue: Int = getColumnIndexOrThrow(_stmt, "trust_trustScoreValue")
        val _columnIndexOfTrustScoreComments: Int = getColumnIndexOrThrow(_stmt,
            "trust_trustScoreComments")
        val _columnIndexOfTrustScoreAdditionalComments: Int = getColumnIndexOrThrow(_stmt,
            "trust_trustScoreAdditionalComments")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "trust_position")
        val _result: MutableList<PearlChatBotMessages> = mutableListOf()
        // One entity is built per row and the whole table is held in memory at once, so the list
        // grows with the table.
        while (_stmt.step()) {
          val _item: PearlChatBotMessages
          val _tmpRandomMessageId: String
          _tmpRandomMessageId = _stmt.getText(_columnIndexOfRandomMessageId)
          val _tmpFrom: String
          _tmpFrom = _stmt.getText(_columnIndexOfFrom)
          val _tmpMessage: String
          _tmpMessage = _stmt.getText(_columnIndexOfMessage)
          val _tmpChatId: String
          _tmpChatId = _stmt.getText(_columnIndexOfChatId)
          val _tmpChatCatId: String
          _tmpChatCatId = _stmt.getText(_columnIndexOfChatCatId)
          val _tmpIsLoading: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsLoading).toInt()
          _tmpIsLoading = _tmp != 0
          val _tmpShowChips: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfShowChips).toInt()
          _tmpShowChips = _tmp_1 != 0
          val _tmpShowAiMessage: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfShowAiMessage).toInt()
          _tmpShowAiMessage = _tmp_2 != 0
          val _tmpReviewInProgress: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfReviewInProgress).toInt()
          _tmpReviewInProgress = _tmp_3 != 0
          val _tmpChipsButtons: List<ChipsButtons>
          val _tmp_4: String
          _tmp_4 = _stmt.getText(_columnIndexOfChipsButtons)
          _tmpChipsButtons = __pearlChipsButtonsConverter.toList(_tmp_4)
          val _tmpChipType: String
          _tmpChipType = _stmt.getText(_columnIndexOfChipType)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpAiAnswerPosition: Int
          _tmpAiAnswerPosition = _stmt.getLong(_columnIndexOfAiAnswerPosition).toInt()
          // The same all-ten-NULL rule as in getMessagesForChat decides whether the trust data is
          // null.
          val _tmpTrustScoreData: TrustScoreData?
          if (_stmt.isNull(_columnIndexOfQuestionId) && _stmt.isNull(_columnIndexOfCategory) &&
              _stmt.isNull(_columnIndexOfExpertName) &&
              _stmt.isNull(_columnIndexOfExpertOccupation) &&
              _stmt.isNull(_columnIndexOfExpertAvatarUrl) &&
              _stmt.isNull(_columnIndexOfTrustScoreTitle) &&
              _stmt.isNull(_columnIndexOfTrustScoreValue) &&
              _stmt.isNull(_columnIndexOfTrustScoreComments) &&
              _stmt.isNull(_columnIndexOfTrustScoreAdditionalComments) &&
              _stmt.isNull(_columnIndexOfPosition)) {
            _tmpTrustScoreData = null
          } else {
            val _tmpQuestionId: String
            _tmpQuestionId = _stmt.getText(_columnIndexOfQuestionId)
            val _tmpCategory: String
            _tmpCategory = _stmt.getText(_columnIndexOfCategory)
            val _tmpExpertName: String?
            if (_stmt.isNull(_columnIndexOfExpertName)) {
              _tmpExpertName = null
            } else {
              _tmpExpertName = _stmt.getText(_columnIndexOfExpertName)
            }
            val _tmpExpertOccupation: String?
            if (_stmt.isNull(_columnIndexOfExpertOccupation)) {
              _tmpExpertOccupation = null
            } else {
              _tmpExpertOccupation = _stmt.getText(_columnIndexOfExpertOccupation)
            }
            val _tmpExpertAvatarUrl: String?
            if (_stmt.isNull(_columnIndexOfExpertAvatarUrl)) {
              _tmpExpertAvatarUrl = null
            } else {
              _tmpExpertAvatarUrl = _stmt.getText(_columnIndexOfExpertAvatarUrl)
            }
            val _tmpTrustScoreTitle: String?
            if (_stmt.isNull(_columnIndexOfTrustScoreTitle)) {
              _tmpTrustScoreTitle = null
            } else {
              _tmpTrustScoreTitle = _stmt.getText(_columnIndexOfTrustScoreTitle)
            }
            val _tmpTrustScoreValue: Int?
            if (_stmt.isNull(_columnIndexOfTrustScoreValue)) {
              _tmpTrustScoreValue = null
            } else {
              _tmpTrustScoreValue = _stmt.getLong(_columnIndexOfTrustScoreValue).toInt()
            }
            val _tmpTrustScoreComments: List<String>
            val _tmp_5: String
            _tmp_5 = _stmt.getText(_columnIndexOfTrustScoreComments)
            _tmpTrustScoreComments = __trustScoreConverter.toStringList(_tmp_5)
            val _tmpTrustScoreAdditionalComments: String?
            if (_stmt.isNull(_columnIndexOfTrustScoreAdditionalComments)) {
              _tmpTrustScoreAdditionalComments = null
            } else {
              _tmpTrustScoreAdditionalComments = _stmt.getText(_columnIndexOfTrustScoreAdditionalComments)
            }
            val _tmpPosition: Int
            _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
            // The same positional TrustScoreData construction as in getMessagesForChat, so both
            // must change together.
            _tmpTrustScoreData = TrustScoreData(_tmpQuestionId,_tmpCategory,_tmpExpertName,_tmpExpertOccupation,_tmpExpertAvatarUrl,_tmpTrustScoreTitle,_tmpTrustScoreValue,_tmpTrustScoreComments,_tmpTrustScoreAdditionalComments,_tmpPosition)
          }
          _item =
              PearlChatBotMessages(_tmpRandomMessageId,_tmpFrom,_tmpMessage,_tmpChatId,_tmpChatCatId,_tmpIsLoading,_tmpShowChips,_tmpShowAiMessage,_tmpReviewInProgress,_tmpChipsButtons,_tmpChipType,_tmpTimestamp,_tmpAiAnswerPosition,_tmpTrustScoreData)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Unlike the suspending reads, this runs the query again and emits a fresh list each time
   * ja_google_chat_bot_messages changes. Any write to the table triggers it, including writes that
   * touch other chats.
   */
  public override fun getMessagesFlow(chatId: String): Flow<List<PearlChatBotMessages>> {
    // Same SQL as getMessagesForChat, so each emitted list is ordered oldest first.
    val _sql: String = "SELECT * FROM ja_google_chat_bot_messages WHERE chatId = ? ORDER BY timestamp ASC"
    // false is the in-transaction flag, and the array names the table whose changes make the block
    // run again. Each run prepares and closes its own statement.
    return createFlow(__db, false, arrayOf("ja_google_chat_bot_messages")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The chatId captured by the lambda is bound again on every run, so each emission stays
        // limited to that chat.
        _stmt.bindText(_argIndex, chatId)
        val _columnIndexOfRandomMessageId: Int = getColumnIndexOrThrow(_stmt, "randomMessageId")
        val _columnIndexOfFrom: Int = getColumnIndexOrThrow(_stmt, "from")
        val _columnIndexOfMessage: Int = getColumnIndexOrThrow(_stmt, "message")
        val _columnIndexOfChatId: Int = getColumnIndexOrThrow(_stmt, "chatId")
        val _columnIndexOfChatCatId: Int = getColumnIndexOrThrow(_stmt, "chatCatId")
        val _columnIndexOfIsLoading: Int = getColumnIndexOrThrow(_stmt, "isLoading")
        val _columnIndexOfShowChips: Int = getColumnIndexOrThrow(_stmt, "showChips")
        val _columnIndexOfShowAiMessage: Int = getColumnIndexOrThrow(_stmt, "showAiMessage")
        val _columnIndexOfReviewInProgress: Int = getColumnIndexOrThrow(_stmt, "reviewInProgress")
        val _columnIndexOfChipsButtons: Int = getColumnIndexOrThrow(_stmt, "chipsButtons")
        val _columnIndexOfChipType: Int = getColumnIndexOrThrow(_stmt, "chipType")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfAiAnswerPosition: Int = getColumnIndexOrThrow(_stmt, "aiAnswerPosition")
        val _columnIndexOfQuestionId: Int = getColumnIndexOrThrow(_stmt, "trust_questionId")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "trust_category")
        val _columnIndexOfExpertName: Int = getColumnIndexOrThrow(_stmt, "trust_expertName")
        val _columnIndexOfExpertOccupation: Int = getColumnIndexOrThrow(_stmt,
            "trust_expertOccupation")
        val _columnIndexOfExpertAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "trust_expertAvatarUrl")
        val _columnIndexOfTrustScoreTitle: Int = getColumnIndexOrThrow(_stmt, "trust_trustScoreTitle")
        val _columnIndexOfTrustScoreValue: Int = getColumnIndexOrThrow(_stmt, "trust_trustScoreValue")
        val _columnIndexOfTrustScoreComments: Int = getColumnIndexOrThrow(_stmt,
            "trust_trustScoreComments")
        val _columnIndexOfTrustScoreAdditionalComments: Int = getColumnIndexOrThrow(_stmt,
            "trust_trustScoreAdditionalComments")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "trust_position")
        // A new list is built on each run, so collectors receive a fresh list with each emission
        // rather than a changed earlier one.
        val _result: MutableList<PearlChatBotMessages> = mutableListOf()
        while (_stmt.step()) {
          val _item: PearlChatBotMessages
          val _tmpRandomMessageId: String
          _tmpRandomMessageId = _stmt.getText(_columnIndexOfRandomMessageId)
          val _tmpFrom: String
          _tmpFrom = _stmt.getText(_columnIndexOfFrom)
          val _tmpMessage: String
          _tmpMessage = _stmt.getText(_columnIndexOfMessage)
          val _tmpChatId: String
          _tmpChatId = _stmt.getText(_columnIndexOfChatId)
          val _tmpChatCatId: String
          _tmpChatCatId = _stmt.getText(_columnIndexOfChatCatId)
          val _tmpIsLoading: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsLoading).toInt()
          _tmpIsLoading = _tmp != 0
          val _tmpShowChips: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfShowChips).toInt()
          _tmpShowChips = _tmp_1 != 0
          val _tmpShowAiMessage: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfShowAiMessage).toInt()
          _tmpShowAiMessage = _tmp_2 != 0
          val _tmpReviewInProgress: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfReviewInProgress).toInt()
          _tmpReviewInProgress = _tmp_3 != 0
          val _tmpChipsButtons: List<ChipsButtons>
          val _tmp_4: String
          _tmp_4 = _stmt.getText(_columnIndexOfChipsButtons)
          _tmpChipsButtons = __pearlChipsButtonsConverter.toList(_tmp_4)
          val _tmpChipType: String
          _tmpChipType = _stmt.getText(_columnIndexOfChipType)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpAiAnswerPosition: Int
          _tmpAiAnswerPosition = _stmt.getLong(_columnIndexOfAiAnswerPosition).toInt()
          // The same null rule for trust data as in the one-shot reads.
          val _tmpTrustScoreData: TrustScoreData?
          if (_stmt.isNull(_columnIndexOfQuestionId) && _stmt.isNull(_columnIndexOfCategory) &&
              _stmt.isNull(_columnIndexOfExpertName) &&
              _stmt.isNull(_columnIndexOfExpertOccupation) &&
              _stmt.isNull(_columnIndexOfExpertAvatarUrl) &&
              _stmt.isNull(_columnIndexOfTrustScoreTitle) &&
              _stmt.isNull(_columnIndexOfTrustScoreValue) &&
              _stmt.isNull(_columnIndexOfTrustScoreComments) &&
              _stmt.isNull(_columnIndexOfTrustScoreAdditionalComments) &&
              _stmt.isNull(_columnIndexOfPosition)) {
            _tmpTrustScoreData = null
          } else {
            val _tmpQuestionId: String
            _tmpQuestionId = _stmt.getText(_columnIndexOfQuestionId)
            val _tmpCategory: String
            _tmpCategory = _stmt.getText(_columnIndexOfCategory)
            val _tmpExpertName: String?
            if (_stmt.isNull(_columnIndexOfExpertName)) {
              _tmpExpertName = null
            } else {
              _tmpExpertName = _stmt.getText(_columnIndexOfExpertName)
            }
            val _tmpExpertOccupation: String?
            if (_stmt.isNull(_columnIndexOfExpertOccupation)) {
              _tmpExpertOccupation = null
            } else {
              _tmpExpertOccupation = _stmt.getText(_columnIndexOfExpertOccupation)
            }
            val _tmpExpertAvatarUrl: String?
            if (_stmt.isNull(_columnIndexOfExpertAvatarUrl)) {
              _tmpExpertAvatarUrl = null
            } else {
              _tmpExpertAvatarUrl = _stmt.getText(_columnIndexOfExpertAvatarUrl)
            }
            val _tmpTrustScoreTitle: String?
            if (_stmt.isNull(_columnIndexOfTrustScoreTitle)) {
              _tmpTrustScoreTitle = null
            } else {
              _tmpTrustScoreTitle = _stmt.getText(_columnIndexOfTrustScoreTitle)
            }
            val _tmpTrustScoreValue: Int?
            if (_stmt.isNull(_columnIndexOfTrustScoreValue)) {
              _tmpTrustScoreValue = null
            } else {
              _tmpTrustScoreValue = _stmt.getLong(_columnIndexOfTrustScoreValue).toInt()
            }
            val _tmpTrustScoreComments: List<String>
            val _tmp_5: String
            _tmp_5 = _stmt.getText(_columnIndexOfTrustScoreComments)
            _tmpTrustScoreComments = __trustScoreConverter.toStringList(_tmp_5)
            val _tmpTrustScoreAdditionalComments: String?
            if (_stmt.isNull(_columnIndexOfTrustScoreAdditionalComments)) {
              _tmpTrustScoreAdditionalComments = null
            } else {
              _tmpTrustScoreAdditionalComments = _stmt.getText(_columnIndexOfTrustScoreAdditionalComments)
            }
            val _tmpPosition: Int
            _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
            _tmpTrustScoreData = TrustScoreData(_tmpQuestionId,_tmpCategory,_tmpExpertName,_tmpExpertOccupation,_tmpExpertAvatarUrl,_tmpTrustScoreTitle,_tmpTrustScoreValue,_tmpTrustScoreComments,_tmpTrustScoreAdditionalComments,_tmpPosition)
          }
          _item =
              PearlChatBotMessages(_tmpRandomMessageId,_tmpFrom,_tmpMessage,_tmpChatId,_tmpChatCatId,_tmpIsLoading,_tmpShowChips,_tmpShowAiMessage,_tmpReviewInProgress,_tmpChipsButtons,_tmpChipType,_tmpTimestamp,_tmpAiAnswerPosition,_tmpTrustScoreData)
          _result.add(_item)
        }
        // This list becomes the value the flow emits for this run.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns each chat id once, the empty one included, in no defined order.
   */
  public override suspend fun getAllChatIds(): List<String> {
    val _sql: String = "SELECT DISTINCT chatId FROM ja_google_chat_bot_messages"
    // Read-only, with no transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item: String
          // Index 0 is the only column the query returns.
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the chat's newest message, or null when the chat has no rows.
   */
  public override suspend fun getLatestMessageForChat(chatId: String): PearlChatBotMessages? {
    // DESC with LIMIT 1 keeps only the row with the highest timestamp. When two rows share that
    // timestamp, which one comes back is not defined.
    val _sql: String = "SELECT * FROM ja_google_chat_bot_messages WHERE chatId= ? ORDER BY timestamp DESC LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The chat id is bound before step, so LIMIT 1 picks from that chat's rows only.
        _stmt.bindText(_argIndex, chatId)
        val _columnIndexOfRandomMessageId: Int = getColumnIndexOrThrow(_stmt, "randomMessageId")
        val _columnIndexOfFrom: Int = getColumnIndexOrThrow(_stmt, "from")
        val _columnIndexOfMessage: Int = getColumnIndexOrThrow(_stmt, "message")
        val _columnIndexOfChatId: Int = getColumnIndexOrThrow(_stmt, "chatId")
        val _columnIndexOfChatCatId: Int = getColumnIndexOrThrow(_stmt, "chatCatId")
        val _columnIndexOfIsLoading: Int = getColumnIndexOrThrow(_stmt, "isLoading")
        val _columnIndexOfShowChips: Int = getColumnIndexOrThrow(_stmt, "showChips")
        val _columnIndexOfShowAiMessage: Int = getColumnIndexOrThrow(_stmt, "showAiMessage")
        val _columnIndexOfReviewInProgress: Int = getColumnIndexOrThrow(_stmt, "reviewInProgress")
        val _columnIndexOfChipsButtons: Int = getColumnIndexOrThrow(_stmt, "chipsButtons")
        val _columnIndexOfChipType: Int = getColumnIndexOrThrow(_stmt, "chipType")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfAiAnswerPosition: Int = getColumnIndexOrThrow(_stmt, "aiAnswerPosition")
        val _columnIndexOfQuestionId: Int = getColumnIndexOrThrow(_stmt, "trust_questionId")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "trust_category")
        val _columnIndexOfExpertName: Int = getColumnIndexOrThrow(_stmt, "trust_expertName")
        val _columnIndexOfExpertOccupation: Int = getColumnIndexOrThrow(_stmt,
            "trust_expertOccupation")
        val _columnIndexOfExpertAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "trust_expertAvatarUrl")
        val _columnIndexOfTrustScoreTitle: Int = getColumnIndexOrThrow(_stmt, "trust_trustScoreTitle")
        val _columnIndexOfTrustScoreValue: Int = getColumnIndexOrThrow(_stmt, "trust_trustScoreValue")
        val _columnIndexOfTrustScoreComments: Int = getColumnIndexOrThrow(_stmt,
            "trust_trustScoreComments")
        val _columnIndexOfTrustScoreAdditionalComments: Int = getColumnIndexOrThrow(_stmt,
            "trust_trustScoreAdditionalComments")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "trust_position")
        // Nullable because at most one row is read, and there may be none.
        val _result: PearlChatBotMessages?
        if (_stmt.step()) {
          val _tmpRandomMessageId: String
          _tmpRandomMessageId = _stmt.getText(_columnIndexOfRandomMessageId)
          val _tmpFrom: String
          _tmpFrom = _stmt.getText(_columnIndexOfFrom)
          val _tmpMessage: String
          _tmpMessage = _stmt.getText(_columnIndexOfMessage)
          val _tmpChatId: String
          _tmpChatId = _stmt.getText(_columnIndexOfChatId)
          val _tmpChatCatId: String
          _tmpChatCatId = _stmt.getText(_columnIndexOfChatCatId)
          val _tmpIsLoading: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsLoading).toInt()
          _tmpIsLoading = _tmp != 0
          val _tmpShowChips: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfShowChips).toInt()
          _tmpShowChips = _tmp_1 != 0
          val _tmpShowAiMessage: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfShowAiMessage).toInt()
          _tmpShowAiMessage = _tmp_2 != 0
          val _tmpReviewInProgress: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfReviewInProgress).toInt()
          _tmpReviewInProgress = _tmp_3 != 0
          val _tmpChipsButtons: List<ChipsButtons>
          val _tmp_4: String
          _tmp_4 = _stmt.getText(_columnIndexOfChipsButtons)
          _tmpChipsButtons = __pearlChipsButtonsConverter.toList(_tmp_4)
          val _tmpChipType: String
          _tmpChipType = _stmt.getText(_columnIndexOfChipType)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpAiAnswerPosition: Int
          _tmpAiAnswerPosition = _stmt.getLong(_columnIndexOfAiAnswerPosition).toInt()
          val _tmpTrustScoreData: TrustScoreData?
          if (_stmt.isNull(_columnIndexOfQuestionId) && _stmt.isNull(_columnIndexOfCategory) &&
              _stmt.isNull(_columnIndexOfExpertName) &&
              _stmt.isNull(_columnIndexOfExpertOccupation) &&
              _stmt.isNull(_columnIndexOfExpertAvatarUrl) &&
              _stmt.isNull(_columnIndexOfTrustScoreTitle) &&
              _stmt.isNull(_columnIndexOfTrustScoreValue) &&
              _stmt.isNull(_columnIndexOfTrustScoreComments) &&
              _stmt.isNull(_columnIndexOfTrustScoreAdditionalComments) &&
              _stmt.isNull(_columnIndexOfPosition)) {
            _tmpTrustScoreData = null
          } else {
            val _tmpQuestionId: String
            _tmpQuestionId = _stmt.getText(_columnIndexOfQuestionId)
            val _tmpCategory: String
            _tmpCategory = _stmt.getText(_columnIndexOfCategory)
            val _tmpExpertName: String?
            if (_stmt.isNull(_columnIndexOfExpertName)) {
              _tmpExpertName = null
            } else {
              _tmpExpertName = _stmt.getText(_columnIndexOfExpertName)
            }
            val _tmpExpertOccupation: String?
            if (_stmt.isNull(_columnIndexOfExpertOccupation)) {
              _tmpExpertOccupation = null
            } else {
              _tmpExpertOccupation = _stmt.getText(_columnIndexOfExpertOccupation)
            }
            val _tmpExpertAvatarUrl: String?
            if (_stmt.isNull(_columnIndexOfExpertAvatarUrl)) {
              _tmpExpertAvatarUrl = null
            } else {
              _tmpExpertAvatarUrl = _stmt.getText(_columnIndexOfExpertAvatarUrl)
            }
            val _tmpTrustScoreTitle: String?
            if (_stmt.isNull(_columnIndexOfTrustScoreTitle)) {
              _tmpTrustScoreTitle = null
            } else {
              _tmpTrustScoreTitle = _stmt.getText(_columnIndexOfTrustScoreTitle)
            }
            val _tmpTrustScoreValue: Int?
            if (_stmt.isNull(_columnIndexOfTrustScoreValue)) {
              _tmpTrustScoreValue = null
            } else {
              _tmpTrustScoreValue = _stmt.getLong(_columnIndexOfTrustScoreValue).toInt()
            }
            val _tmpTrustScoreComments: List<String>
            val _tmp_5: String
            _tmp_5 = _stmt.getText(_columnIndexOfTrustScoreComments)
            _tmpTrustScoreComments = __trustScoreConverter.toStringList(_tmp_5)
            val _tmpTrustScoreAdditionalComments: String?
            if (_stmt.isNull(_columnIndexOfTrustScoreAdditionalComments)) {
              _tmpTrustScoreAdditionalComments = null
            } else {
              _tmpTrustScoreAdditionalComments = _stmt.getText(_columnIndexOfTrustScoreAdditionalComments)
            }
            val _tmpPosition: Int
            _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
            _tmpTrustScoreData = TrustScoreData(_tmpQuestionId,_tmpCategory,_tmpExpertName,_tmpExpertOccupation,_tmpExpertAvatarUrl,_tmpTrustScoreTitle,_tmpTrustScoreValue,_tmpTrustScoreComments,_tmpTrustScoreAdditionalComments,_tmpPosition)
          }
          _result =
              PearlChatBotMessages(_tmpRandomMessageId,_tmpFrom,_tmpMessage,_tmpChatId,_tmpChatCatId,_tmpIsLoading,_tmpShowChips,_tmpShowAiMessage,_tmpReviewInProgress,_tmpChipsButtons,_tmpChipType,_tmpTimestamp,_tmpAiAnswerPosition,_tmpTrustScoreData)
        } else {
          // Reached when the first step returns false, meaning no row matched the chat id.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the chat's oldest message, the same as getLatestMessageForChat but in ascending order,
   * or null when the chat is empty.
   */
  public override suspend fun getFirstMessageForChat(chatId: String): PearlChatBotMessages? {
    val _sql: String = "SELECT * FROM ja_google_chat_bot_messages WHERE chatId = ? ORDER BY timestamp ASC LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, chatId)
        val _columnIndexOfRandomMessageId: Int = getColumnIndexOrThrow(_stmt, "randomMessageId")
        val _columnIndexOfFrom: Int = getColumnIndexOrThrow(_stmt, "from")
        val _columnIndexOfMessage: Int = getColumnIndexOrThrow(_stmt, "message")
        val _columnIndexOfChatId: Int = getColumnIndexOrThrow(_stmt, "chatId")
        val _columnIndexOfChatCatId: Int = getColumnIndexOrThrow(_stmt, "chatCatId")
        val _columnIndexOfIsLoading: Int = getColumnIndexOrThrow(_stmt, "isLoading")
        val _columnIndexOfShowChips: Int = getColumnIndexOrThrow(_stmt, "showChips")
        val _columnIndexOfShowAiMessage: Int = getColumnIndexOrThrow(_stmt, "showAiMessage")
        val _columnIndexOfReviewInProgress: Int = getColumnIndexOrThrow(_stmt, "reviewInProgress")
        val _columnIndexOfChipsButtons: Int = getColumnIndexOrThrow(_stmt, "chipsButtons")
        val _columnIndexOfChipType: Int = getColumnIndexOrThrow(_stmt, "chipType")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfAiAnswerPosition: Int = getColumnIndexOrThrow(_stmt, "aiAnswerPosition")
        val _columnIndexOfQuestionId: Int = getColumnIndexOrThrow(_stmt, "trust_questionId")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "trust_category")
        val _columnIndexOfExpertName: Int = getColumnIndexOrThrow(_stmt, "trust_expertName")
        val _columnIndexOfExpertOccupation: Int = getColumnIndexOrThrow(_stmt,
            "trust_expertOccupation")
        val _columnIndexOfExpertAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "trust_expertAvatarUrl")
        val _columnIndexOfTrustScoreTitle: Int = getColumnIndexOrThrow(_stmt, "trust_trustScoreTitle")
        val _columnIndexOfTrustScoreValue: Int = getColumnIndexOrThrow(_stmt, "trust_trustScoreValue")
        val _columnIndexOfTrustScoreComments: Int = getColumnIndexOrThrow(_stmt,
            "trust_trustScoreComments")
        val _columnIndexOfTrustScoreAdditionalComments: Int = getColumnIndexOrThrow(_stmt,
            "trust_trustScoreAdditionalComments")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "trust_position")
        // Only one step call is made; LIMIT 1 already keeps any second row out of the result.
        val _result: PearlChatBotMessages?
        if (_stmt.step()) {
          val _tmpRandomMessageId: String
          _tmpRandomMessageId = _stmt.getText(_columnIndexOfRandomMessageId)
          val _tmpFrom: String
          _tmpFrom = _stmt.getText(_columnIndexOfFrom)
          val _tmpMessage: String
          _tmpMessage = _stmt.getText(_columnIndexOfMessage)
          val _tmpChatId: String
          _tmpChatId = _stmt.getText(_columnIndexOfChatId)
          val _tmpChatCatId: String
          _tmpChatCatId = _stmt.getText(_columnIndexOfChatCatId)
          val _tmpIsLoading: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsLoading).toInt()
          _tmpIsLoading = _tmp != 0
          val _tmpShowChips: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfShowChips).toInt()
          _tmpShowChips = _tmp_1 != 0
          val _tmpShowAiMessage: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfShowAiMessage).toInt()
          _tmpShowAiMessage = _tmp_2 != 0
          val _tmpReviewInProgress: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfReviewInProgress).toInt()
          _tmpReviewInProgress = _tmp_3 != 0
          val _tmpChipsButtons: List<ChipsButtons>
          val _tmp_4: String
          _tmp_4 = _stmt.getText(_columnIndexOfChipsButtons)
          _tmpChipsButtons = __pearlChipsButtonsConverter.toList(_tmp_4)
          val _tmpChipType: String
          _tmpChipType = _stmt.getText(_columnIndexOfChipType)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpAiAnswerPosition: Int
          _tmpAiAnswerPosition = _stmt.getLong(_columnIndexOfAiAnswerPosition).toInt()
          val _tmpTrustScoreData: TrustScoreData?
          if (_stmt.isNull(_columnIndexOfQuestionId) && _stmt.isNull(_columnIndexOfCategory) &&
              _stmt.isNull(_columnIndexOfExpertName) &&
              _stmt.isNull(_columnIndexOfExpertOccupation) &&
              _stmt.isNull(_columnIndexOfExpertAvatarUrl) &&
              _stmt.isNull(_columnIndexOfTrustScoreTitle) &&
              _stmt.isNull(_columnIndexOfTrustScoreValue) &&
              _stmt.isNull(_columnIndexOfTrustScoreComments) &&
              _stmt.isNull(_columnIndexOfTrustScoreAdditionalComments) &&
              _stmt.isNull(_columnIndexOfPosition)) {
            _tmpTrustScoreData = null
          } else {
            val _tmpQuestionId: String
            _tmpQuestionId = _stmt.getText(_columnIndexOfQuestionId)
            val _tmpCategory: String
            _tmpCategory = _stmt.getText(_columnIndexOfCategory)
            val _tmpExpertName: String?
            if (_stmt.isNull(_columnIndexOfExpertName)) {
              _tmpExpertName = null
            } else {
              _tmpExpertName = _stmt.getText(_columnIndexOfExpertName)
            }
            val _tmpExpertOccupation: String?
            if (_stmt.isNull(_columnIndexOfExpertOccupation)) {
              _tmpExpertOccupation = null
            } else {
              _tmpExpertOccupation = _stmt.getText(_columnIndexOfExpertOccupation)
            }
            val _tmpExpertAvatarUrl: String?
            if (_stmt.isNull(_columnIndexOfExpertAvatarUrl)) {
              _tmpExpertAvatarUrl = null
            } else {
              _tmpExpertAvatarUrl = _stmt.getText(_columnIndexOfExpertAvatarUrl)
            }
            val _tmpTrustScoreTitle: String?
            if (_stmt.isNull(_columnIndexOfTrustScoreTitle)) {
              _tmpTrustScoreTitle = null
            } else {
              _tmpTrustScoreTitle = _stmt.getText(_columnIndexOfTrustScoreTitle)
            }
            val _tmpTrustScoreValue: Int?
            if (_stmt.isNull(_columnIndexOfTrustScoreValue)) {
              _tmpTrustScoreValue = null
            } else {
              _tmpTrustScoreValue = _stmt.getLong(_columnIndexOfTrustScoreValue).toInt()
            }
            val _tmpTrustScoreComments: List<String>
            val _tmp_5: String
            _tmp_5 = _stmt.getText(_columnIndexOfTrustScoreComments)
            _tmpTrustScoreComments = __trustScoreConverter.toStringList(_tmp_5)
            val _tmpTrustScoreAdditionalComments: String?
            if (_stmt.isNull(_columnIndexOfTrustScoreAdditionalComments)) {
              _tmpTrustScoreAdditionalComments = null
            } else {
              _tmpTrustScoreAdditionalComments = _stmt.getText(_columnIndexOfTrustScoreAdditionalComments)
            }
            val _tmpPosition: Int
            _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
            _tmpTrustScoreData = TrustScoreData(_tmpQuestionId,_tmpCategory,_tmpExpertName,_tmpExpertOccupation,_tmpExpertAvatarUrl,_tmpTrustScoreTitle,_tmpTrustScoreValue,_tmpTrustScoreComments,_tmpTrustScoreAdditionalComments,_tmpPosition)
          }
          _result =
              PearlChatBotMessages(_tmpRandomMessageId,_tmpFrom,_tmpMessage,_tmpChatId,_tmpChatCatId,_tmpIsLoading,_tmpShowChips,_tmpShowAiMessage,_tmpReviewInProgress,_tmpChipsButtons,_tmpChipType,_tmpTimestamp,_tmpAiAnswerPosition,_tmpTrustScoreData)
        } else {
          // No row matched the chat id, so the caller gets null.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getMessageCountForChat(chatId: String): Int {
    // COUNT(*) counts rows whatever their column values hold, and it produces exactly one row,
    // with 0 for a chat id that has no messages.
    val _sql: String = "SELECT COUNT(*) FROM ja_google_chat_bot_messages WHERE chatId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, chatId)
        val _result: Int
        // The aggregate query yields one row, so this branch normally takes the count. The else
        // branch still maps a missing row to 0.
        if (_stmt.step()) {
          val _tmp: Int
          // The count arrives as a Long and is narrowed to Int.
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns, once each, the chat ids that hold an AI answer whose text lacks "Question ID". The
   * query has no ORDER BY, so the list order is not defined.
   */
  public override suspend fun getAllActiveReviewQuestionIds(): List<String> {
    // By default SQLite's LIKE ignores case for ASCII letters, so "question id" in any letter case
    // is also excluded, and the % on both sides matches the phrase anywhere in the message. Only
    // rows whose showAiMessage is stored as exactly 1 pass. The readers, by contrast, treat any
    // nonzero value as true.
    val _sql: String =
        "SELECT DISTINCT chatId FROM ja_google_chat_bot_messages WHERE showAiMessage = 1 AND message NOT LIKE '%Question ID%'"
    // Read-only, with no transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item: String
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes the message whose randomMessageId matches. An unknown id deletes nothing and raises no
   * error. Runs as a write inside a transaction.
   */
  public override suspend fun deleteMessageById(id: String): Unit = performSuspending(__db, false,
      true) { _connection ->
    val _sql: String = "DELETE FROM ja_google_chat_bot_messages WHERE randomMessageId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // Index 1 is the only placeholder.
      _stmt.bindText(1, id)
      // A single step runs the DELETE. Its return value carries no rows and is ignored.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes every message of the chat in one statement inside a transaction, and rows of other
   * chats stay. Clearing a chat id that has no rows changes nothing.
   */
  public override suspend fun clearChat(chatId: String): Unit = performSuspending(__db, false, true)
      { _connection ->
    val _sql: String = "DELETE FROM ja_google_chat_bot_messages WHERE chatId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.bindText(1, chatId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Empties the table without dropping it, so the schema and later inserts are unaffected.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection
      ->
    val _sql: String = "DELETE FROM ja_google_chat_bot_messages"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // Nothing to bind, since the statement has no WHERE clause.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Returns an empty list because this class creates the two converters itself with their
     * no-argument constructors, so none has to be supplied when the database is built.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
