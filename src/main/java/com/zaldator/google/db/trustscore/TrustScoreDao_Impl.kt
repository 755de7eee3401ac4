/*
 * Runs TrustScoreDao's calls against the trust_score table through Room's suspending connection
 * helper, one statement per call. Writes go through two adapters built once in init. One is an
 * insert-or-replace that binds all ten columns, with the nullable ones bound as SQL NULL when
 * absent; the other is a delete that binds only questionId. getById and getAll copy rows into
 * TrustScoreData with the same column-by-column mapping, rebuilding the comments list from its
 * stored text. deleteById, deleteAll and exists prepare their own one-off statements, and every
 * prepared statement is closed in a finally block so a throw while reading does not leave it open.
 */
package com.zaldator.google.db.trustscore

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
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
 * Implements TrustScoreDao over the trust_score table. trustScoreComments goes through
 * TrustScoreConverter, the converter TrustScoreData names, in both directions.
 */
public class TrustScoreDao_Impl(
  __db: RoomDatabase,
) : TrustScoreDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfTrustScoreData: EntityInsertAdapter<TrustScoreData>

  private val __trustScoreConverter: TrustScoreConverter = TrustScoreConverter()

  /**
   * Used only by delete(), and it reads nothing from the entity but questionId.
   */
  private val __deleteAdapterOfTrustScoreData: EntityDeleteOrUpdateAdapter<TrustScoreData>
  /**
   * Both adapters are built once here; their createQuery and bind run each time insert or delete
   * is called.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfTrustScoreData = object : EntityInsertAdapter<TrustScoreData>() {
      // bind fills the ten placeholders by position in this column list. On a conflict with a key
      // or unique column the old row is removed and this one written, so saving the same score
      // again replaces it.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `trust_score` (`questionId`,`category`,`expertName`,`expertOccupation`,`expertAvatarUrl`,`trustScoreTitle`,`trustScoreValue`,`trustScoreComments`,`trustScoreAdditionalComments`,`position`) VALUES (?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: TrustScoreData) {
        statement.bindText(1, entity.questionId)
        statement.bindText(2, entity.category)
        val _tmpExpertName: String? = entity.expertName
        // This nullable property, like those in columns 4 to 7 and 9, is bound as SQL NULL when
        // absent, so the reads test isNull before getting a value.
        if (_tmpExpertName == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpExpertName)
        }
        val _tmpExpertOccupation: String? = entity.expertOccupation
        if (_tmpExpertOccupation == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpExpertOccupation)
        }
        val _tmpExpertAvatarUrl: String? = entity.expertAvatarUrl
        if (_tmpExpertAvatarUrl == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpExpertAvatarUrl)
        }
        val _tmpTrustScoreTitle: String? = entity.trustScoreTitle
        if (_tmpTrustScoreTitle == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpTrustScoreTitle)
        }
        val _tmpTrustScoreValue: Int? = entity.trustScoreValue
        if (_tmpTrustScoreValue == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpTrustScoreValue.toLong())
        }
        // Comments are never bound as NULL, because the list is always turned into text. getById
        // and getAll fetch this column without an isNull test.
        val _tmp: String = __trustScoreConverter.fromStringList(entity.trustScoreComments)
        statement.bindText(8, _tmp)
        val _tmpTrustScoreAdditionalComments: String? = entity.trustScoreAdditionalComments
        if (_tmpTrustScoreAdditionalComments == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpTrustScoreAdditionalComments)
        }
        // position is a plain Int, bound without a null check, like questionId and category.
        statement.bindLong(10, entity.position.toLong())
      }
    }
    this.__deleteAdapterOfTrustScoreData = object : EntityDeleteOrUpdateAdapter<TrustScoreData>() {
      // Every row with the entity's questionId is deleted whatever its other fields hold, so an
      // entity with only the right id is enough.
      protected override fun createQuery(): String = "DELETE FROM `trust_score` WHERE `questionId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: TrustScoreData) {
        statement.bindText(1, entity.questionId)
      }
    }
  }

  /**
   * Asks for a writable connection inside a transaction; the reads below ask for a read-only
   * connection without one.
   */
  public override suspend fun insert(trustScore: TrustScoreData): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfTrustScoreData.insert(_connection, trustScore)
  }

  /**
   * Has the same effect as deleteById with the entity's questionId.
   */
  public override suspend fun delete(trustScore: TrustScoreData): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfTrustScoreData.handle(_connection, trustScore)
  }

  public override suspend fun getById(id: String): TrustScoreData? {
    // LIMIT 1 keeps the answer to one row even if several rows share the questionId, and which one
    // comes first is up to SQLite.
    val _sql: String = "SELECT * FROM trust_score WHERE questionId = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        // Indexes are found by column name before the first step and throw if a column is missing,
        // so a renamed column fails every read, even on an empty table.
        val _columnIndexOfQuestionId: Int = getColumnIndexOrThrow(_stmt, "questionId")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfExpertName: Int = getColumnIndexOrThrow(_stmt, "expertName")
        val _columnIndexOfExpertOccupation: Int = getColumnIndexOrThrow(_stmt, "expertOccupation")
        val _columnIndexOfExpertAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "expertAvatarUrl")
        val _columnIndexOfTrustScoreTitle: Int = getColumnIndexOrThrow(_stmt, "trustScoreTitle")
        val _columnIndexOfTrustScoreValue: Int = getColumnIndexOrThrow(_stmt, "trustScoreValue")
        val _columnIndexOfTrustScoreComments: Int = getColumnIndexOrThrow(_stmt,
            "trustScoreComments")
        val _columnIndexOfTrustScoreAdditionalComments: Int = getColumnIndexOrThrow(_stmt,
            "trustScoreAdditionalComments")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _result: TrustScoreData?
        if (_stmt.step()) {
          // questionId and category are read without a null test, since the entity types them as
          // non-null.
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
            // The stored integer comes back as a Long and is narrowed to Int, the type bound on
            // insert.
            _tmpTrustScoreValue = _stmt.getLong(_columnIndexOfTrustScoreValue).toInt()
          }
          val _tmpTrustScoreComments: List<String>
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfTrustScoreComments)
          // The stored text goes back through the converter to rebuild the comments list.
          _tmpTrustScoreComments = __trustScoreConverter.toStringList(_tmp)
          val _tmpTrustScoreAdditionalComments: String?
          if (_stmt.isNull(_columnIndexOfTrustScoreAdditionalComments)) {
            _tmpTrustScoreAdditionalComments = null
          } else {
            _tmpTrustScoreAdditionalComments = _stmt.getText(_columnIndexOfTrustScoreAdditionalComments)
          }
          val _tmpPosition: Int
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          // The arguments are positional, so their order must follow TrustScoreData's constructor
          // parameters.
          _result = TrustScoreData(_tmpQuestionId,_tmpCategory,_tmpExpertName,_tmpExpertOccupation,_tmpExpertAvatarUrl,_tmpTrustScoreTitle,_tmpTrustScoreValue,_tmpTrustScoreComments,_tmpTrustScoreAdditionalComments,_tmpPosition)
        } else {
          // No row for the id gives null.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAll(): List<TrustScoreData> {
    // There is no ORDER BY, so rows come back in whatever order SQLite returns; the position
    // column does not sort them here.
    val _sql: String = "SELECT * FROM trust_score"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfQuestionId: Int = getColumnIndexOrThrow(_stmt, "questionId")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfExpertName: Int = getColumnIndexOrThrow(_stmt, "expertName")
        val _columnIndexOfExpertOccupation: Int = getColumnIndexOrThrow(_stmt, "expertOccupation")
        val _columnIndexOfExpertAvatarUrl: Int = getColumnIndexOrThrow(_stmt, "expertAvatarUrl")
        val _columnIndexOfTrustScoreTitle: Int = getColumnIndexOrThrow(_stmt, "trustScoreTitle")
        val _columnIndexOfTrustScoreValue: Int = getColumnIndexOrThrow(_stmt, "trustScoreValue")
        val _columnIndexOfTrustScoreComments: Int = getColumnIndexOrThrow(_stmt,
            "trustScoreComments")
        val _columnIndexOfTrustScoreAdditionalComments: Int = getColumnIndexOrThrow(_stmt,
            "trustScoreAdditionalComments")
        val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        // An empty table gives an empty list.
        val _result: MutableList<TrustScoreData> = mutableListOf()
        while (_stmt.step()) {
          val _item: TrustScoreData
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
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfTrustScoreComments)
          _tmpTrustScoreComments = __trustScoreConverter.toStringList(_tmp)
          val _tmpTrustScoreAdditionalComments: String?
          if (_stmt.isNull(_columnIndexOfTrustScoreAdditionalComments)) {
            _tmpTrustScoreAdditionalComments = null
          } else {
            _tmpTrustScoreAdditionalComments = _stmt.getText(_columnIndexOfTrustScoreAdditionalComments)
          }
          val _tmpPosition: Int
          _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
          // Built with the same field mapping as getById.
          _item = TrustScoreData(_tmpQuestionId,_tmpCategory,_tmpExpertName,_tmpExpertOccupation,_tmpExpertAvatarUrl,_tmpTrustScoreTitle,_tmpTrustScoreValue,_tmpTrustScoreComments,_tmpTrustScoreAdditionalComments,_tmpPosition)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs its own statement rather than the delete adapter, and an id with no rows deletes nothing
   * and raises no error.
   */
  public override suspend fun deleteById(id: String) {
    val _sql: String = "DELETE FROM trust_score WHERE questionId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        // One step runs the delete; neither its result nor the row count is read.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAll() {
    // Empties the whole table in one statement, whatever questionId the rows have.
    val _sql: String = "DELETE FROM trust_score"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun exists(id: String): Boolean {
    // EXISTS yields exactly one row, holding 1 if any row has the id and 0 if none, so the else
    // branch below is only a fallback.
    val _sql: String = "SELECT EXISTS(SELECT 1 FROM trust_score WHERE questionId = ?)"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _result: Boolean
        if (_stmt.step()) {
          val _tmp: Int
          // Index 0 is the only column; 1 becomes true and 0 becomes false.
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp != 0
        } else {
          _result = false
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Empty, because the one converter this class uses is built in a field above rather than
     * supplied from outside.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
