/*
 * Implements MessageDao against the messages table with Room's connection helpers. A reusable
 * insert adapter writes MessageDto rows. Each query method prepares its SQL, binds its arguments,
 * maps every result row to a MessageDto by column name and closes the statement in a finally
 * block. Booleans are stored as the integers 0 and 1, and any non-zero value is read back as true.
 * Blocking methods go through performBlocking and suspend methods through performSuspending; both
 * take the database, a read-only flag and a transaction flag, in that order.
 */
package com.zaldator.google.db.messages

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress(
  "ArrayInDataClass",
  "CAST_NEVER_SUCCEEDS",
  "LocalVariableName",
  "PARAMETER_NAME_CHANGED_ON_OVERRIDE",
  "RedundantVisibilityModifier",
  "REDUNDANT_NULLABLE",
  "REMOVAL_OF_OPEN_MODIFIER",
  "removal"
)
/**
 * Takes the RoomDatabase that every statement runs against; init copies the constructor argument
 * into the field of the same name.
 */
public class MessageDao_Impl(
  __db: RoomDatabase,
) : MessageDao {
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by every insertMessage call, so the INSERT text and binding
   * logic are set up a single time per DAO instance.
   */
  private val __insertAdapterOfMessageDto: EntityInsertAdapter<MessageDto>
  init {
    this.__db = __db
    this.__insertAdapterOfMessageDto = object : EntityInsertAdapter<MessageDto>() {
      // OR REPLACE makes SQLite delete any existing row that conflicts on a unique or primary key
      // and then write the new one, so reinserting a conflicting message overwrites it rather than
      // failing.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `messages` (`messageId`,`questionID`,`read`,`messageText`,`fromExpert`) VALUES (?,?,?,?,?)"

      // Parameters are 1-based and follow the column list above: messageId, questionID, read,
      // messageText, fromExpert. Changing this order puts values into the wrong columns.
      protected override fun bind(statement: SQLiteStatement, entity: MessageDto) {
        statement.bindText(1, entity.messageId)
        statement.bindText(2, entity.questionId)
        // SQLite has no boolean type, so true is bound as 1 and false as 0; the read queries turn
        // any non-zero value back into true.
        val _tmp: Int = if (entity.messageRead) 1 else 0
        statement.bindLong(3, _tmp.toLong())
        statement.bindText(4, entity.text)
        val _tmp_1: Int = if (entity.fromExpert) 1 else 0
        statement.bindLong(5, _tmp_1.toLong())
      }
    }
  }

  /**
   * Runs as a write (read-only false) inside a transaction, suspending instead of blocking the
   * caller.
   */
  public override suspend fun insertMessage(messageDto: MessageDto): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfMessageDto.insert(_connection, messageDto)
  }

  /**
   * Returns every stored message, or an empty list when the table has no rows.
   */
  public override fun getAllMessages(): List<MessageDto> {
    val _sql: String = "SELECT * FROM messages"
    // Read-only and outside a transaction, blocking the calling thread until all rows are mapped.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are looked up by name because SELECT * fixes no order in this code; a missing
        // column throws before any row is read.
        val _columnIndexOfMessageId: Int = getColumnIndexOrThrow(_stmt, "messageId")
        val _columnIndexOfQuestionId: Int = getColumnIndexOrThrow(_stmt, "questionID")
        val _columnIndexOfMessageRead: Int = getColumnIndexOrThrow(_stmt, "read")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "messageText")
        val _columnIndexOfFromExpert: Int = getColumnIndexOrThrow(_stmt, "fromExpert")
        val _result: MutableList<MessageDto> = mutableListOf()
        // step advances one row per call and returns false after the last one, so the loop builds
        // one MessageDto per row in the order SQLite returns them.
        while (_stmt.step()) {
          val _item: MessageDto
          val _tmpMessageId: String
          _tmpMessageId = _stmt.getText(_columnIndexOfMessageId)
          val _tmpQuestionId: String
          _tmpQuestionId = _stmt.getText(_columnIndexOfQuestionId)
          val _tmpMessageRead: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfMessageRead).toInt()
          // Any non-zero integer counts as read and 0 as unread, so a stored 1 gives true.
          _tmpMessageRead = _tmp != 0
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          val _tmpFromExpert: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfFromExpert).toInt()
          _tmpFromExpert = _tmp_1 != 0
          _item = MessageDto(_tmpMessageId,_tmpQuestionId,_tmpMessageRead,_tmpText,_tmpFromExpert)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns only the first matching row, or null when no row has that messageId; any further
   * matches are not read.
   */
  public override suspend fun getMessage(id: String): MessageDto? {
    val _sql: String = "SELECT * FROM messages WHERE messageId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Index 1 fills the single ? in the WHERE clause.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfMessageId: Int = getColumnIndexOrThrow(_stmt, "messageId")
        val _columnIndexOfQuestionId: Int = getColumnIndexOrThrow(_stmt, "questionID")
        val _columnIndexOfMessageRead: Int = getColumnIndexOrThrow(_stmt, "read")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "messageText")
        val _columnIndexOfFromExpert: Int = getColumnIndexOrThrow(_stmt, "fromExpert")
        val _result: MessageDto?
        if (_stmt.step()) {
          val _tmpMessageId: String
          _tmpMessageId = _stmt.getText(_columnIndexOfMessageId)
          val _tmpQuestionId: String
          _tmpQuestionId = _stmt.getText(_columnIndexOfQuestionId)
          val _tmpMessageRead: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfMessageRead).toInt()
          _tmpMessageRead = _tmp != 0
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          val _tmpFromExpert: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfFromExpert).toInt()
          _tmpFromExpert = _tmp_1 != 0
          _result = MessageDto(_tmpMessageId,_tmpQuestionId,_tmpMessageRead,_tmpText,_tmpFromExpert)
        } else {
          // No row was stepped, so the caller gets null rather than an exception.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getAllMessageWithQuestionId(questionId: String): List<MessageDto> {
    val _sql: String = "SELECT * FROM messages WHERE questionID = ?"
    // Unlike getAllMessages, this read runs inside a transaction, because the third argument is
    // true.
    return performBlocking(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, questionId)
        val _columnIndexOfMessageId: Int = getColumnIndexOrThrow(_stmt, "messageId")
        val _columnIndexOfQuestionId: Int = getColumnIndexOrThrow(_stmt, "questionID")
        val _columnIndexOfMessageRead: Int = getColumnIndexOrThrow(_stmt, "read")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "messageText")
        val _columnIndexOfFromExpert: Int = getColumnIndexOrThrow(_stmt, "fromExpert")
        val _result: MutableList<MessageDto> = mutableListOf()
        while (_stmt.step()) {
          val _item: MessageDto
          val _tmpMessageId: String
          _tmpMessageId = _stmt.getText(_columnIndexOfMessageId)
          val _tmpQuestionId: String
          _tmpQuestionId = _stmt.getText(_columnIndexOfQuestionId)
          val _tmpMessageRead: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfMessageRead).toInt()
          _tmpMessageRead = _tmp != 0
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          val _tmpFromExpert: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfFromExpert).toInt()
          _tmpFromExpert = _tmp_1 != 0
          _item = MessageDto(_tmpMessageId,_tmpQuestionId,_tmpMessageRead,_tmpText,_tmpFromExpert)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Filters on the read column being equal to msgRead, so passing false returns unread messages
   * and passing true returns read ones.
   */
  public override fun getAllUnreadMessage(msgRead: Boolean): List<MessageDto> {
    val _sql: String = "SELECT * FROM messages WHERE read = ?"
    return performBlocking(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Uses the same 0/1 encoding as the insert, so false binds 0 and matches rows written with
        // messageRead false.
        val _tmp: Int = if (msgRead) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        val _columnIndexOfMessageId: Int = getColumnIndexOrThrow(_stmt, "messageId")
        val _columnIndexOfQuestionId: Int = getColumnIndexOrThrow(_stmt, "questionID")
        val _columnIndexOfMessageRead: Int = getColumnIndexOrThrow(_stmt, "read")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "messageText")
        val _columnIndexOfFromExpert: Int = getColumnIndexOrThrow(_stmt, "fromExpert")
        val _result: MutableList<MessageDto> = mutableListOf()
        while (_stmt.step()) {
          val _item: MessageDto
          val _tmpMessageId: String
          _tmpMessageId = _stmt.getText(_columnIndexOfMessageId)
          val _tmpQuestionId: String
          _tmpQuestionId = _stmt.getText(_columnIndexOfQuestionId)
          val _tmpMessageRead: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfMessageRead).toInt()
          _tmpMessageRead = _tmp_1 != 0
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          val _tmpFromExpert: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfFromExpert).toInt()
          _tmpFromExpert = _tmp_2 != 0
          _item = MessageDto(_tmpMessageId,_tmpQuestionId,_tmpMessageRead,_tmpText,_tmpFromExpert)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Both conditions must hold: a question id with msgRead false returns only that question's
   * unread messages, and an unknown id gives an empty list.
   */
  public override fun getAllUnreadMessageWithQuestionId(questionId: String, msgRead: Boolean):
      List<MessageDto> {
    val _sql: String = "SELECT * FROM messages WHERE questionID = ? AND read = ?"
    return performBlocking(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, questionId)
        // The second ? takes the read flag; binding it at index 1 would overwrite the question id.
        _argIndex = 2
        val _tmp: Int = if (msgRead) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        val _columnIndexOfMessageId: Int = getColumnIndexOrThrow(_stmt, "messageId")
        val _columnIndexOfQuestionId: Int = getColumnIndexOrThrow(_stmt, "questionID")
        val _columnIndexOfMessageRead: Int = getColumnIndexOrThrow(_stmt, "read")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "messageText")
        val _columnIndexOfFromExpert: Int = getColumnIndexOrThrow(_stmt, "fromExpert")
        val _result: MutableList<MessageDto> = mutableListOf()
        while (_stmt.step()) {
          val _item: MessageDto
          val _tmpMessageId: String
          _tmpMessageId = _stmt.getText(_columnIndexOfMessageId)
          val _tmpQuestionId: String
          _tmpQuestionId = _stmt.getText(_columnIndexOfQuestionId)
          val _tmpMessageRead: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfMessageRead).toInt()
          _tmpMessageRead = _tmp_1 != 0
          val _tmpText: String
          _tmpText = _stmt.getText(_columnIndexOfText)
          val _tmpFromExpert: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfFromExpert).toInt()
          _tmpFromExpert = _tmp_2 != 0
          _item = MessageDto(_tmpMessageId,_tmpQuestionId,_tmpMessageRead,_tmpText,_tmpFromExpert)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes every row in one write transaction and leaves the table itself in place.
   */
  public override suspend fun clearAll(): Unit {
    val _sql: String = "DELETE FROM messages"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A DELETE produces no result rows, so a single step runs the whole statement.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * The list is empty because every column maps to a String or a Boolean, and neither needs a
     * TypeConverter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
