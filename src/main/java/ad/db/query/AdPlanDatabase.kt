package ad.db.query

import android.content.Context
import androidx.room.RoomDatabase
import com.transsion.ad.db.MbAdDatabase

/**
 * The PS-link plans (table ps_link_ad) of the ad plan database: [db] is the database their
 * queries run on (SavePlanCallable, VoiceQueryFunction).
 */
class AdPlanDatabase private constructor(@JvmField val db: RoomDatabase) {

    companion object {
        @Volatile
        private var instance: AdPlanDatabase? = null

        /** The one instance, over the ad plan database SdkHelper builds. */
        @JvmStatic
        fun getInstance(context: Context): AdPlanDatabase =
            instance ?: synchronized(this) {
                instance ?: AdPlanDatabase(MbAdDatabase.sdkHelper.getDatabase(context)).also { instance = it }
            }
    }
}
