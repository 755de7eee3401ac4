/*
 * Stores, reads and deletes PasConversation rows in SQLite through Room's performSuspending, which
 * runs each call on a connection with a read-only flag and a transaction flag. Writes go through
 * an insert adapter that turns the messages and images lists into text with two converter
 * instances. Reads run a SELECT, look up column indexes by name and rebuild each row, turning that
 * text back into lists with the same converters. Every method prepares one statement, binds its
 * arguments in the order of the placeholders, steps it and closes it in a finally block.
 */
package com.zaldator.google.db.pearlAiConversation

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.zaldator.google.db.cbImages.CbImageModelConverter
import com.zaldator.google.db.cbImages.ImageModelDb

import kotlin.reflect.KClass

/**
 * Room DAO over PasConversation. Every query and write is scoped by userId except
 * deleteAllForChatId and deleteAll. Rows whose chatId is NULL can be read only through
 * getConversationById and getAllConversations, because comparing NULL with = is never true.
 */
@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "LocalVariableName")
public class PasConversationDao_Impl(
  __db: RoomDatabase,
) : PasConversationDao {
  /**
   * Connection source handed to every performSuspending call below.
   */
  private val __db: RoomDatabase

  /**
   * Built in init. It binds the eight columns in the same order as the INSERT column list.
   */
  private val __insertAdapterOfPasConversation: EntityInsertAdapter<PasConversation>
  /**
   * Shared by the write path (fromMessagesList) and all three row readers (toMessagesList), so the
   * JSON format for messages is set in one place.
   */
  private val __pasConversationMessagesConverter: PasConversationMessagesConverter =
      PasConversationMessagesConverter()
  /**
   * Converter for the images column. Unlike messages, a null list read back from it is kept as
   * null.
   */
  private val __cbImageModelConverter: CbImageModelConverter = CbImageModelConverter()
  init {
    this.__db = __db
    this.__insertAdapterOfPasConversation = object : EntityInsertAdapter<PasConversation>() {
      // OR REPLACE makes a conflicting insert overwrite the existing row instead of failing.
      // nullif(?, 0) binds NULL in place of an id of 0, so 0 lets SQLite pick the key, while an id
      // such as 7 targets row 7.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `PasConversation` (`id`,`chatId`,`userId`,`chatCategoryId`,`messages`,`images`,`timestamp`,`isClosed`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PasConversation) {
        // Placeholder 1 is the id that nullif tests against 0 in the query above.
        statement.bindLong(1, entity.id.toLong())
        val _tmpChatId: String? = entity.chatId
        if (_tmpChatId == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpChatId)
        }
        statement.bindText(3, entity.userId)
        statement.bindText(4, entity.chatCategoryId)
        // A null messages list gives null text and is stored as NULL. When read back, that NULL
        // comes out as an empty list.
        val _tmp: String? = __pasConversationMessagesConverter.fromMessagesList(entity.messages)
        if (_tmp == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmp)
        }
        // Whatever text CbImageModelConverter returns is stored, and a null result is stored as
        // NULL.
        val _tmp_1: String? = __cbImageModelConverter.fromImageModelDbList(entity.images)
        if (_tmp_1 == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmp_1)
        }
        statement.bindLong(7, entity.timestamp)
        // Booleans are stored as 1 or 0. updateIsClosed uses the same encoding, and the readers
        // treat any nonzero value as true.
        val _tmp_2: Int = if (entity.isClosed) 1 else 0
        statement.bindLong(8, _tmp_2.toLong())
      }
    }
  }

  /**
   * Runs as a write (not read-only, in a transaction). Because of OR REPLACE, inserting an
   * existing key replaces that row.
   */
  public override suspend fun insert(conversation: PasConversation): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfPasConversation.insert(_connection, conversation)
  }

  /**
   * Returns the first row matching both chatId and userId, or null when none match. There is no
   * ORDER BY, so if several rows share the pair, the query does not fix which one comes back.
   */
  public override suspend fun getConversation(chatId: String, userId: String): PasConversation? {
    val _sql: String = "SELECT * FROM PasConversation WHERE chatId = ? AND userId = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, chatId)
        _argIndex = 2
        _stmt.bindText(_argIndex, userId)
        // Indexes are resolved by name once before stepping. A missing column throws here rather
        // than at read time.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfChatId: Int = getColumnIndexOrThrow(_stmt, "chatId")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfChatCategoryId: Int = getColumnIndexOrThrow(_stmt, "chatCategoryId")
        val _columnIndexOfMessages: Int = getColumnIndexOrThrow(_stmt, "messages")
        val _columnIndexOfImages: Int = getColumnIndexOrThrow(_stmt, "images")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfIsClosed: Int = getColumnIndexOrThrow(_stmt, "isClosed")
        val _result: PasConversation?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpChatId: String?
          if (_stmt.isNull(_columnIndexOfChatId)) {
            _tmpChatId = null
          } else {
            _tmpChatId = _stmt.getText(_columnIndexOfChatId)
          }
          val _tmpUserId: String
          _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          val _tmpChatCategoryId: String
          _tmpChatCategoryId = _stmt.getText(_columnIndexOfChatCategoryId)
          val _tmpMessages: String?
          if (_stmt.isNull(_columnIndexOfMessages)) {
            _tmpMessages = null
          } else {
            _tmpMessages = _stmt.getText(_columnIndexOfMessages)
          }
          val _tmpMessages_1: List<PearlChatBotMessages>
          val _tmp_1: List<PearlChatBotMessages>? =
              __pasConversationMessagesConverter.toMessagesList(_tmpMessages)
          // toMessagesList turns NULL or empty text into an empty list. Only a null result from
          // Gson reaches error(), which throws IllegalStateException and aborts the whole read.
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'kotlin.collections.List<com.zaldator.google.db.pearlAiConversation.PearlChatBotMessages>', but it was NULL.")
          } else {
            _tmpMessages_1 = _tmp_1
          }
          val _tmpImages: String?
          if (_stmt.isNull(_columnIndexOfImages)) {
            _tmpImages = null
          } else {
            _tmpImages = _stmt.getText(_columnIndexOfImages)
          }
          val _tmpImages_1: List<ImageModelDb>?
          _tmpImages_1 = __cbImageModelConverter.toImageModelDbList(_tmpImages)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpIsClosed: Boolean
          val _tmp: Int
          // Any nonzero value reads as true. For example, a stored 2 becomes isClosed = true.
          _tmp = _stmt.getLong(_columnIndexOfIsClosed).toInt()
          _tmpIsClosed = _tmp != 0
          _result =
              PasConversation(_tmpId,_tmpChatId,_tmpUserId,_tmpChatCategoryId,_tmpMessages_1,_tmpImages_1,_tmpTimestamp,_tmpIsClosed)
        } else {
          _result = null
        }
        _result
      } finally {
        // Runs even when error() throws, so the statement is never left open.
        _stmt.close()
      }
    }
  }

  /**
   * Same row mapping as getConversation but matched on the primary key. It can therefore return a
   * row whose chatId is NULL.
   */
  public override suspend fun getConversationById(id: Long, userId: String): PasConversation? {
    val _sql: String = "SELECT * FROM PasConversation WHERE id = ? AND userId = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        _argIndex = 2
        _stmt.bindText(_argIndex, userId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfChatId: Int = getColumnIndexOrThrow(_stmt, "chatId")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfChatCategoryId: Int = getColumnIndexOrThrow(_stmt, "chatCategoryId")
        val _columnIndexOfMessages: Int = getColumnIndexOrThrow(_stmt, "messages")
        val _columnIndexOfImages: Int = getColumnIndexOrThrow(_stmt, "images")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfIsClosed: Int = getColumnIndexOrThrow(_stmt, "isClosed")
        val _result: PasConversation?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpChatId: String?
          if (_stmt.isNull(_columnIndexOfChatId)) {
            _tmpChatId = null
          } else {
            _tmpChatId = _stmt.getText(_columnIndexOfChatId)
          }
          val _tmpUserId: String
          _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          val _tmpChatCategoryId: String
          _tmpChatCategoryId = _stmt.getText(_columnIndexOfChatCategoryId)
          val _tmpMessages: String?
          if (_stmt.isNull(_columnIndexOfMessages)) {
            _tmpMessages = null
          } else {
            _tmpMessages = _stmt.getText(_columnIndexOfMessages)
          }
          val _tmpMessages_1: List<PearlChatBotMessages>
          val _tmp_1: List<PearlChatBotMessages>? =
              __pasConversationMessagesConverter.toMessagesList(_tmpMessages)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'kotlin.collections.List<com.zaldator.google.db.pearlAiConversation.PearlChatBotMessages>', but it was NULL.")
          } else {
            _tmpMessages_1 = _tmp_1
          }
          val _tmpImages: String?
          if (_stmt.isNull(_columnIndexOfImages)) {
            _tmpImages = null
          } else {
            _tmpImages = _stmt.getText(_columnIndexOfImages)
          }
          val _tmpImages_1: List<ImageModelDb>?
          _tmpImages_1 = __cbImageModelConverter.toImageModelDbList(_tmpImages)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpIsClosed: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsClosed).toInt()
          _tmpIsClosed = _tmp != 0
          _result =
              PasConversation(_tmpId,_tmpChatId,_tmpUserId,_tmpChatCategoryId,_tmpMessages_1,_tmpImages_1,_tmpTimestamp,_tmpIsClosed)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAllConversations(userId: String): List<PasConversation> {
    // Newest first by timestamp. Rows without a chatId are included, and no match gives an empty
    // list.
    val _sql: String = "SELECT * FROM PasConversation WHERE userId = ? ORDER BY timestamp DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, userId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfChatId: Int = getColumnIndexOrThrow(_stmt, "chatId")
        val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
        val _columnIndexOfChatCategoryId: Int = getColumnIndexOrThrow(_stmt, "chatCategoryId")
        val _columnIndexOfMessages: Int = getColumnIndexOrThrow(_stmt, "messages")
        val _columnIndexOfImages: Int = getColumnIndexOrThrow(_stmt, "images")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfIsClosed: Int = getColumnIndexOrThrow(_stmt, "isClosed")
        // One PasConversation per row, in query order. One undecodable messages value throws, and
        // no partial list is returned.
        val _result: MutableList<PasConversation> = mutableListOf<PasConversation>()
        while (_stmt.step()) {
          val _item: PasConversation
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpChatId: String?
          if (_stmt.isNull(_columnIndexOfChatId)) {
            _tmpChatId = null
          } else {
            _tmpChatId = _stmt.getText(_columnIndexOfChatId)
          }
          val _tmpUserId: String
          _tmpUserId = _stmt.getText(_columnIndexOfUserId)
          val _tmpChatCategoryId: String
          _tmpChatCategoryId = _stmt.getText(_columnIndexOfChatCategoryId)
          val _tmpMessages: String?
          if (_stmt.isNull(_columnIndexOfMessages)) {
            _tmpMessages = null
          } else {
            _tmpMessages = _stmt.getText(_columnIndexOfMessages)
          }
          val _tmpMessages_1: List<PearlChatBotMessages>
          val _tmp_1: List<PearlChatBotMessages>? =
              __pasConversationMessagesConverter.toMessagesList(_tmpMessages)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'kotlin.collections.List<com.zaldator.google.db.pearlAiConversation.PearlChatBotMessages>', but it was NULL.")
          } else {
            _tmpMessages_1 = _tmp_1
          }
          val _tmpImages: String?
          if (_stmt.isNull(_columnIndexOfImages)) {
            _tmpImages = null
          } else {
            _tmpImages = _stmt.getText(_columnIndexOfImages)
          }
          val _tmpImages_1: List<ImageModelDb>?
          _tmpImages_1 = __cbImageModelConverter.toImageModelDbList(_tmpImages)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpIsClosed: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsClosed).toInt()
          _tmpIsClosed = _tmp != 0
          _item =
              PasConversation(_tmpId,_tmpChatId,_tmpUserId,_tmpChatCategoryId,_tmpMessages_1,_tmpImages_1,_tmpTimestamp,_tmpIsClosed)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns 1 when a matching row exists and 0 otherwise. Callers test for a value greater than 0.
   */
  public override suspend fun exists(chatId: String, userId: String): Int {
    val _sql: String =
        "SELECT EXISTS(SELECT 1 FROM PasConversation WHERE chatId = ? AND userId = ?)"
    // Read-only, like the other SELECTs, so it never opens a write transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, chatId)
        _argIndex = 2
        _stmt.bindText(_argIndex, userId)
        val _result: Int
        // EXISTS always yields exactly one row, so no match reads as 0.
        if (_stmt.step()) {
          val _tmp: Int
          // Column 0 is the single EXISTS value, 1 or 0.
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
   * Deletes every row matching the pair, not just one. No match changes nothing and raises no
   * error.
   */
  public override suspend fun deleteConversation(chatId: String, userId: String): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM PasConversation WHERE chatId = ? AND userId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, chatId)
      _argIndex = 2
      _stmt.bindText(_argIndex, userId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes all of this user's rows, including those whose chatId is NULL.
   */
  public override suspend fun deleteAllForUser(userId: String): Unit = performSuspending(__db, false,
      true) { _connection ->
    val _sql: String = "DELETE FROM PasConversation WHERE userId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, userId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Not scoped by user: rows of every user sharing this chatId are removed.
   */
  public override suspend fun deleteAllForChatId(chatId: String): Unit = performSuspending(__db,
      false, true) { _connection ->
    val _sql: String = "DELETE FROM PasConversation WHERE chatId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, chatId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Empties the table for every user. No WHERE clause and no bound arguments.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection
    ->
    val _sql: String = "DELETE FROM PasConversation"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun deleteConversationsWithoutChatIdForUser(userId: String): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM PasConversation WHERE chatId IS NULL AND userId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, userId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Sets the flag on every row with this chatId and userId. No matching row means nothing changes,
   * and no row is inserted.
   */
  public override suspend fun updateIsClosed(
    chatId: String,
    userId: String,
    isClosed: Boolean,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE PasConversation SET isClosed = ? WHERE chatId = ? AND userId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // Same 1/0 encoding as the insert adapter, so both write paths store the flag the same way.
      val _tmp: Int = if (isClosed) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _argIndex = 2
      _stmt.bindText(_argIndex, chatId)
      _argIndex = 3
      _stmt.bindText(_argIndex, userId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Empty because both converters are created as fields of this class rather than supplied from
     * outside.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
