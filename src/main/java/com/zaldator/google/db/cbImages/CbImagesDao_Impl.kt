/*
 * Room-generated implementation of CbImagesDao that runs each call on a connection taken from the
 * database. It maps the images list to and from JSON through its own CbImageModelConverter
 * instance. Inserts go through a prepared INSERT OR REPLACE adapter, reads step a cursor and
 * rebuild CbImages rows, and deletes run a single statement.
 */
package com.zaldator.google.db.cbImages

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress(
  "NAME_SHADOWING",
  "ktlint:standard:backing-property-naming",
)
@OptIn(ExperimentalMultiplatform::class)
public class CbImagesDao_Impl(
  __db: RoomDatabase,
) : CbImagesDao {
  private val __db: RoomDatabase

  private val __cbImageModelConverter: CbImageModelConverter = CbImageModelConverter()

  private val __insertAdapterOfCbImages: EntityInsertAdapter<CbImages>

  init {
    this.__db = __db
    this.__insertAdapterOfCbImages = object : EntityInsertAdapter<CbImages>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `CbImages` (`images`,`id`) VALUES (?,nullif(?, 0))"

      protected override fun bind(statement: SQLiteStatement, entity: CbImages) {
        val _tmp: String? = __cbImageModelConverter.fromImageModelDbList(entity.images)
        if (_tmp == null) {
          statement.bindNull(1)
        } else {
          statement.bindText(1, _tmp)
        }
        statement.bindLong(2, entity.id.toLong())
      }
    }
  }

  /**
   * Runs as a writable transaction on a suspending connection.
   */
  public override suspend fun insertImages(cbImages: CbImages): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfCbImages.insert(_connection, cbImages)
  }

  public override fun getAllImages(): List<CbImages> {
    val _sql: String = "SELECT * FROM cbImages"
    // Read-only and outside a transaction, but it blocks the calling thread until every row is
    // read.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfImages: Int = getColumnIndexOrThrow(_stmt, "images")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _result: MutableList<CbImages> = mutableListOf()
        while (_stmt.step()) {
          val _tmpImages: List<ImageModelDb>
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfImages)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfImages)
          }
          val _tmp_1: List<ImageModelDb>? = __cbImageModelConverter.toImageModelDbList(_tmp)
          if (_tmp_1 == null) {
            // A NULL column or the stored text "null" decodes to null and makes the whole read
            // throw instead of skipping that row.
            error("Expected NON-NULL 'kotlin.collections.List<com.zaldator.google.db.cbImages.ImageModelDb>', but it was NULL.")
          } else {
            _tmpImages = _tmp_1
          }
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          _result.add(CbImages(_tmpImages, _tmpId))
        }
        _result
      } finally {
        // Closing in finally releases the statement even when decoding throws partway through the
        // rows.
        _stmt.close()
      }
    }
  }

  public override fun deleteAllImages() {
    val _sql: String = "DELETE FROM cbImages"
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
