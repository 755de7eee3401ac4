/*
 * Implements QuestionPageDao on a RoomDatabase using prepared SQLite statements. Each row keeps
 * page, totalPages and count as integer columns and questions_list as text, which a
 * QuestionConverter turns to and from a question list. Writes run through performSuspending as
 * writable transactions, while single and paged reads run read-only without a transaction. The
 * paging source and the Flow both watch the questionPage table, so upsertAll and cleanAll make
 * them reload. Every prepared statement is closed in a finally block.
 */
package com.zaldator.google.db.questionPage

import androidx.paging.PagingSource
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.coroutines.createFlow
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.zaldator.google.db.converters.QuestionConverter
import com.zaldator.google.model.question.Question
import com.zaldator.google.model.question.QuestionPage
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION",
    "REMOVAL")
public class QuestionPageDao_Impl(
    __db: RoomDatabase,
) : QuestionPageDao {
  /**
   * Every query and write uses this database's connections; the paging source and the Flow also
   * use it to track invalidation of questionPage.
   */
  private val __db: RoomDatabase

  /**
   * Serializes the question list into questions_list on insert and parses it back on every read
   * path below.
   */
  private val __questionConverter: QuestionConverter = QuestionConverter()

  private val __insertAdapterOfQuestionPage: EntityInsertAdapter<QuestionPage>

  init {
    this.__db = __db
    // SQLite bind indices start at 1 and follow the column order page, totalPages, count,
    // questions_list, so reordering either the column list or the binds would put values into the
    // wrong columns.
    this.__insertAdapterOfQuestionPage = object : EntityInsertAdapter<QuestionPage>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `questionPage` (`page`,`totalPages`,`count`,`questions_list`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: QuestionPage) {
        // Int fields are widened to Long because SQLite integers are bound as 64-bit values.
        statement.bindLong(1, entity.page.toLong())
        statement.bindLong(2, entity.totalPages.toLong())
        statement.bindLong(3, entity.count.toLong())
        val _tmp: List<Question>? = entity.questions
        // The question list may be null here, and the converter decides what text is stored for
        // it.
        statement.bindText(4, __questionConverter.questionPageToQuestion(_tmp))
      }
    }
  }

  /**
   * isReadOnly false and inTransaction true make this a writable transaction, and a key conflict
   * deletes and replaces the old row instead of failing.
   */
  public override suspend fun upsertAll(questionPage: QuestionPage): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfQuestionPage.insert(_connection, questionPage)
  }

  public override fun pagingSource(): PagingSource<Int, QuestionPage> {
    val _sql: String = "SELECT * FROM questionPage"
    val _statement: RoomRawQuery = RoomRawQuery(_sql)
    // Passing the table name lets the source invalidate itself when questionPage changes, so a
    // pager reloads after upsertAll or cleanAll.
    return object : LimitOffsetPagingSource<QuestionPage>(_statement, __db, "questionPage") {
      // Receives the query already wrapped with LIMIT and OFFSET for the requested load; for
      // example, a load of 20 at offset 40 returns at most 20 rows, and fewer near the end of the
      // table.
      protected override suspend fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int):
          List<QuestionPage> = performSuspending(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(limitOffsetQuery.sql)
        // Binds the limit and offset arguments carried by the wrapped query before the first step.
        limitOffsetQuery.getBindingFunction().invoke(_stmt)
        try {
          // Column indexes are looked up by name once per query, and a missing column throws
          // rather than reading the wrong field.
          val _columnIndexOfPage: Int = getColumnIndexOrThrow(_stmt, "page")
          val _columnIndexOfTotalPages: Int = getColumnIndexOrThrow(_stmt, "totalPages")
          val _columnIndexOfCount: Int = getColumnIndexOrThrow(_stmt, "count")
          val _columnIndexOfQuestions: Int = getColumnIndexOrThrow(_stmt, "questions_list")
          val _result: MutableList<QuestionPage> = mutableListOf()
          // step() advances one row and returns false after the last, so an empty table yields an
          // empty list.
          while (_stmt.step()) {
            val _item: QuestionPage
            _item = QuestionPage()
            _item.page = _stmt.getLong(_columnIndexOfPage).toInt()
            _item.totalPages = _stmt.getLong(_columnIndexOfTotalPages).toInt()
            _item.count = _stmt.getLong(_columnIndexOfCount).toInt()
            val _tmpQuestions: String
            _tmpQuestions = _stmt.getText(_columnIndexOfQuestions)
            // Parsed by the same converter instance that serialized it on insert.
            _item.questions =
                __questionConverter.questionToList(_tmpQuestions)
            _result.add(_item)
          }
          _result
        } finally {
          // Runs even if parsing throws, so the statement is always released.
          _stmt.close()
        }
      }
    }
  }

  public override suspend fun getQuestionPage(page: Int): QuestionPage? {
    val _sql: String = "SELECT * FROM questionPage WHERE page = ?"
    // Read-only and outside a transaction; the page number is bound to the single placeholder at
    // index 1.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, page.toLong())
        val _columnIndexOfPage: Int = getColumnIndexOrThrow(_stmt, "page")
        val _columnIndexOfTotalPages: Int = getColumnIndexOrThrow(_stmt, "totalPages")
        val _columnIndexOfCount: Int = getColumnIndexOrThrow(_stmt, "count")
        val _columnIndexOfQuestions: Int = getColumnIndexOrThrow(_stmt, "questions_list")
        val _result: QuestionPage?
        if (_stmt.step()) {
          val _tmp: QuestionPage
          _tmp = QuestionPage()
          _tmp.page = _stmt.getLong(_columnIndexOfPage).toInt()
          _tmp.totalPages = _stmt.getLong(_columnIndexOfTotalPages).toInt()
          _tmp.count = _stmt.getLong(_columnIndexOfCount).toInt()
          val _tmpQuestions: String
          _tmpQuestions = _stmt.getText(_columnIndexOfQuestions)
          _tmp.questions =
              __questionConverter.questionToList(_tmpQuestions)
          _result = _tmp
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getAllQuestionPages(): Flow<List<QuestionPage>> {
    val _sql: String = "SELECT * FROM questionPage"
    // The block runs when collection starts and again after each invalidation of questionPage,
    // emitting a freshly read list every time.
    return createFlow(__db, false, arrayOf("questionPage")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfPage: Int = getColumnIndexOrThrow(_stmt, "page")
        val _columnIndexOfTotalPages: Int = getColumnIndexOrThrow(_stmt, "totalPages")
        val _columnIndexOfCount: Int = getColumnIndexOrThrow(_stmt, "count")
        val _columnIndexOfQuestions: Int = getColumnIndexOrThrow(_stmt, "questions_list")
        val _result: MutableList<QuestionPage> = mutableListOf()
        while (_stmt.step()) {
          val _item: QuestionPage
          _item = QuestionPage()
          _item.page = _stmt.getLong(_columnIndexOfPage).toInt()
          _item.totalPages = _stmt.getLong(_columnIndexOfTotalPages).toInt()
          _item.count = _stmt.getLong(_columnIndexOfCount).toInt()
          val _tmpQuestions: String
          _tmpQuestions = _stmt.getText(_columnIndexOfQuestions)
          _item.questions =
              __questionConverter.questionToList(_tmpQuestions)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes every row in a writable transaction, which invalidates the paging source and the Flow
   * that watch questionPage.
   */
  public override suspend fun cleanAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM questionPage"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // DELETE returns no rows, so one step() runs the whole statement.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Reports no converter classes that must be supplied from outside; QuestionConverter is
   * constructed directly above.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
