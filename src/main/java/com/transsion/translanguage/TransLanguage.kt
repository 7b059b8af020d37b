package com.transsion.translanguage

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * One server translation of an app text, as trans_language_table keeps it: the original text and
 * its translation in the given language, with the translation list's version and category. The
 * server marks an entry it withdrew with isDeleted, which is not stored.
 */
@Keep
@Entity(tableName = "trans_language_table")
data class TransLanguage(
    @PrimaryKey
    @ColumnInfo(name = "id")
    var id: Int = 0,
    @ColumnInfo(name = "language_code")
    var language: String = "",
    @ColumnInfo(name = "org_text")
    var orgText: String = "",
    @ColumnInfo(name = "des_text")
    var destText: String = "",
    @ColumnInfo(name = "version")
    var version: Int = 0,
    @ColumnInfo(name = "category_id")
    var categoryId: Int = 0
) {
    @Ignore
    var isDeleted: Boolean = false
}
