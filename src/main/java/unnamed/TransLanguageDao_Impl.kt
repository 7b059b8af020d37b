/*
 * Each write runs a fixed SQL statement through an adapter whose bind fills the statement from one
 * entity. Insert and update share bindLanguage, so their column lists must keep one order. The
 * query and the writes run on the caller's thread through performBlocking, which blocks until the
 * database work is done.
 */
package unnamed

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.transsion.translanguage.TransLanguage

/** [TransLanguageDao] over the download database's trans_language_table, as Room builds it. */
class TransLanguageDao_Impl(private val __db: RoomDatabase) : TransLanguageDao {

    /**
     * INSERT OR REPLACE: a row whose key clashes with a stored row takes that row's place.
     */
    private val __insertAdapterOfTransLanguage = object : EntityInsertAdapter<TransLanguage>() {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `trans_language_table` (`id`,`language_code`,`org_text`,`des_text`,`version`,`category_id`) VALUES (?,?,?,?,?,?)"

        // The parameter order here, id through category_id, matches the column list of the INSERT
        // statement.
        override fun bind(statement: SQLiteStatement, entity: TransLanguage) = bindLanguage(statement, entity)
    }

    private val __updateAdapterOfTransLanguage = object : EntityDeleteOrUpdateAdapter<TransLanguage>() {
        override fun createQuery(): String =
            "UPDATE OR ABORT `trans_language_table` SET `id` = ?,`language_code` = ?,`org_text` = ?,`des_text` = ?,`version` = ?,`category_id` = ? WHERE `id` = ?"

        // The first six parameters fill the SET clause; parameter 7 is the WHERE id. Both take the
        // entity's id, so an update can never change a row's id.
        override fun bind(statement: SQLiteStatement, entity: TransLanguage) {
            bindLanguage(statement, entity)
            statement.bindLong(7, entity.id.toLong())
        }
    }

    private val __deleteAdapterOfTransLanguage = object : EntityDeleteOrUpdateAdapter<TransLanguage>() {
        // Only the entity's id is used; rows are deleted by id alone.
        override fun createQuery(): String = "DELETE FROM `trans_language_table` WHERE `id` = ?"

        override fun bind(statement: SQLiteStatement, entity: TransLanguage) {
            statement.bindLong(1, entity.id.toLong())
        }
    }

    /**
     * Parameter 2 takes language, and parameter 4 takes destText for the des_text column. The ints
     * are stored as SQLite integers through bindLong.
     */
    private fun bindLanguage(statement: SQLiteStatement, entity: TransLanguage) {
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.language)
        statement.bindText(3, entity.orgText)
        statement.bindText(4, entity.destText)
        statement.bindLong(5, entity.version.toLong())
        statement.bindLong(6, entity.categoryId.toLong())
    }

    override fun getByLanguage(language: String): List<TransLanguage> {
        val _sql = "SELECT * FROM trans_language_table WHERE language_code = ?"
        // Read-only and outside a transaction; the statement is closed in finally even when a row
        // read throws.
        return performBlocking(__db, true, false) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                _stmt.bindText(1, language)
                // Columns are found by name, so the column order of SELECT * does not matter; a
                // missing column throws.
                val id = getColumnIndexOrThrow(_stmt, "id")
                val code = getColumnIndexOrThrow(_stmt, "language_code")
                val orgText = getColumnIndexOrThrow(_stmt, "org_text")
                val desText = getColumnIndexOrThrow(_stmt, "des_text")
                val version = getColumnIndexOrThrow(_stmt, "version")
                val categoryId = getColumnIndexOrThrow(_stmt, "category_id")
                val result = mutableListOf<TransLanguage>()
                // step() moves to the next row and returns false after the last, so a language
                // with no rows gives an empty list.
                while (_stmt.step()) {
                    result.add(
                        TransLanguage(
                            _stmt.getLong(id).toInt(), _stmt.getText(code), _stmt.getText(orgText), _stmt.getText(desText),
                            _stmt.getLong(version).toInt(), _stmt.getLong(categoryId).toInt(),
                        )
                    )
                }
                result
            } finally {
                _stmt.close()
            }
        }
    }

    override fun insert(languages: List<TransLanguage>) {
        // Writes run inside a transaction, so a failing row in the list rolls back the whole
        // batch.
        performBlocking(__db, false, true) { _connection -> __insertAdapterOfTransLanguage.insert(_connection, languages) }
    }

    override fun update(languages: List<TransLanguage>) {
        performBlocking(__db, false, true) { _connection -> __updateAdapterOfTransLanguage.handleMultiple(_connection, languages) }
    }

    override fun delete(languages: List<TransLanguage>) {
        performBlocking(__db, false, true) { _connection -> __deleteAdapterOfTransLanguage.handleMultiple(_connection, languages) }
    }
}
