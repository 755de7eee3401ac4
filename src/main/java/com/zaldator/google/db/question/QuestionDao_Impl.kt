/*
 * Runs QuestionDao's three calls against the questions table through Room's connection helpers.
 * The insert goes through one insert-or-replace adapter, built once in init, that binds the four
 * QuestionsDto fields. The two SELECTs each prepare a statement, find each column's index by name
 * and copy rows into QuestionsDto: the list call copies every row and getQuestion copies only the
 * first. Each statement is closed in a finally block even when reading throws.
 */
package com.zaldator.google.db.question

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
 * Implements QuestionDao over the questions table. The column names and bind positions here must
 * match QuestionsDto.
 */
public class QuestionDao_Impl(
  __db: RoomDatabase,
) : QuestionDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfQuestionsDto: EntityInsertAdapter<QuestionsDto>
  init {
    this.__db = __db
    this.__insertAdapterOfQuestionsDto = object : EntityInsertAdapter<QuestionsDto>() {
      // bind fills the four placeholders by position in this column list, so a column moved here
      // must move in bind too.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `questions` (`questionId`,`questionText`,`unreadCount`,`isActive`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: QuestionsDto) {
        statement.bindText(1, entity.questionId)
        statement.bindText(2, entity.questionText)
        // The count property is stored in the column unreadCount, so the reads look it up under
        // that name.
        statement.bindLong(3, entity.count.toLong())
        // Booleans are stored as 1 or 0, and the reads turn any non-zero value back into true.
        val _tmp: Int = if (entity.isActive) 1 else 0
        statement.bindLong(4, _tmp.toLong())
      }
    }
  }

  /**
   * The flags ask for a writable connection and run the insert in a transaction; both reads below
   * ask for a read-only connection without one.
   */
  public override suspend fun insertQuestions(questionsDto: QuestionsDto): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfQuestionsDto.insert(_connection, questionsDto)
  }

  public override fun getQuestionsList(): List<QuestionsDto> {
    val _sql: String = "SELECT * FROM questions"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column indexes are looked up by name once, before any row is read, and throw if the
        // table lacks the column.
        val _columnIndexOfQuestionId: Int = getColumnIndexOrThrow(_stmt, "questionId")
        val _columnIndexOfQuestionText: Int = getColumnIndexOrThrow(_stmt, "questionText")
        val _columnIndexOfCount: Int = getColumnIndexOrThrow(_stmt, "unreadCount")
        val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "isActive")
        val _result: MutableList<QuestionsDto> = mutableListOf()
        while (_stmt.step()) {
          val _item: QuestionsDto
          val _tmpQuestionId: String
          _tmpQuestionId = _stmt.getText(_columnIndexOfQuestionId)
          val _tmpQuestionText: String
          _tmpQuestionText = _stmt.getText(_columnIndexOfQuestionText)
          val _tmpCount: Int
          _tmpCount = _stmt.getLong(_columnIndexOfCount).toInt()
          val _tmpIsActive: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsActive).toInt()
          _tmpIsActive = _tmp != 0
          _item = QuestionsDto(_tmpQuestionId,_tmpQuestionText,_tmpCount,_tmpIsActive)
          _result.add(_item)
        }
        // An empty table gives an empty list, not null.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getQuestion(id: String): QuestionsDto? {
    val _sql: String = "SELECT * FROM questions WHERE questionId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _columnIndexOfQuestionId: Int = getColumnIndexOrThrow(_stmt, "questionId")
        val _columnIndexOfQuestionText: Int = getColumnIndexOrThrow(_stmt, "questionText")
        val _columnIndexOfCount: Int = getColumnIndexOrThrow(_stmt, "unreadCount")
        val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "isActive")
        val _result: QuestionsDto?
        if (_stmt.step()) {
          val _tmpQuestionId: String
          _tmpQuestionId = _stmt.getText(_columnIndexOfQuestionId)
          val _tmpQuestionText: String
          _tmpQuestionText = _stmt.getText(_columnIndexOfQuestionText)
          val _tmpCount: Int
          _tmpCount = _stmt.getLong(_columnIndexOfCount).toInt()
          val _tmpIsActive: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsActive).toInt()
          _tmpIsActive = _tmp != 0
          _result = QuestionsDto(_tmpQuestionId,_tmpQuestionText,_tmpCount,_tmpIsActive)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * No converter has to be supplied from outside, since every column maps to text, an integer or
     * a boolean.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
