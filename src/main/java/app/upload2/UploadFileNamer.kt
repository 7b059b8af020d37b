/*
 * Base of the uploaders: subclasses supply the storage type, token saving and the upload, while
 * buildObjectName turns a file type and path into an object name. The name joins the file type,
 * getStorageType(), a timestamp and the file extension, plus a user part and random digit for
 * ordinary files, or the local date for logger files.
 */
package app.upload2

import app.upload.TokenUploadLauncher
import app.upload.UploadTokenStorage
import com.blankj.utilcode.util.CommonUtils
import com.blankj.utilcode.util.FilePathHelper
import com.transsion.fm.me.feedback.FeedbackLogInitializer
import com.transsion.upload.bean.TstTokenEntity
import com.transsion.upload.bean.UploadFileType
import com.transsion.upload.bean.UploadTstTokenStorageType
import config.ConfigService
import valueutil.ValueUtils
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random

/**
 * 上传基类：生成上传对象名，令牌保存与上传由子类实现。
 */
abstract class UploadFileNamer {
    abstract fun prepare()

    abstract fun upload(
        info: TstTokenEntity,
        filePath: String,
        uploadType: UploadFileType,
        makeMockData: Boolean,
        listener: UploadTokenStorage?
    )

    abstract fun getStorageType(): UploadTstTokenStorageType

    abstract fun saveToken(info: TstTokenEntity)

    /**
     * Gives the runtime subclass's simple name, not UploadFileNamer.
     */
    fun getTypeName(): String? = this::class.java.getSimpleName()

    val random: Random = Random()

    fun buildObjectName(
        fileType: UploadFileType,
        filePath: String
    ): String? {
        if (fileType != UploadFileType.OBJECT_NAME_LOGGER) {
            // The digit 0–9 is appended straight after the millis with no separator, e.g. millis
            // 1234 and digit 7 give a name ending "_12347.ext".
            val nextInt = random.nextInt(10)
            val obj = fileType.type
            val storageType = getStorageType().type
            // CommonUtils.d receives the configured user id (empty if none) only while
            // TokenUploadLauncher.listener is set; otherwise it receives null.
            val filePath2 = CommonUtils.d(
                if (TokenUploadLauncher.listener != null)
                    (FeedbackLogInitializer.lazySecond.value as ConfigService?)
                        ?.getUserInfo()?.userId ?: ""
                else null
            )
            val currentTimeMillis = System.currentTimeMillis()
            val fileExtension = FilePathHelper.c(filePath)
            return ValueUtils.buildFiveStrings(
                obj, "/", storageType,
                "_",
                filePath2
            ).append("_")
                .append(currentTimeMillis)
                .append(nextInt)
                .append(".")
                .append(fileExtension)
                .toString()
        }
        val date = Date()
        // Logger names format the date in the device's default locale and carry no user part or
        // random digit: type/storage_date_millis.ext.
        val objectNameDateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val type = fileType.type
        val storageType2 = getStorageType().type
        val it10 = objectNameDateFormat.format(date)
        val currentTimeMillis2 = System.currentTimeMillis()
        val fileExtension2 = FilePathHelper.c(filePath)

        val builder = StringBuilder()
        return builder
            .append(type).append("/")
            .append(storageType2).append("_")
            .append(it10).append("_").toString() +
                currentTimeMillis2 + "." + fileExtension2
    }
}
