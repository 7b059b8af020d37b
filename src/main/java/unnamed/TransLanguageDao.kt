/*
 * Reads the rows of one language_code, and writes whole lists of rows. In the Room implementation,
 * update and delete match rows by id.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.transsion.translanguage.TransLanguage

/** The stored translations of the app texts (trans_language_table), by language. */
@Dao
interface TransLanguageDao {
    @Query("SELECT * FROM trans_language_table WHERE language_code = :language")
    fun getByLanguage(language: String): List<TransLanguage>

    /**
     * A row that clashes with a stored one on a unique key replaces that row rather than failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(languages: List<TransLanguage>)

    @Update
    fun update(languages: List<TransLanguage>)

    @Delete
    fun delete(languages: List<TransLanguage>)
}
