package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorverix.crossprocess.ProcessCore;
import com.dorverix.fmplay.TrFmRadioBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The local FM station store of the client (the "default DB"): the stations of the last scan,
 * kept in a small SQLite table whose columns are those of TrFmRadioBean's content values.
 */
public class RadioQueryHelper {

    private static final String DB_NAME = "tr_fm_radio.db";
    private static final String TABLE = "radio";

    private static DbHelper dbHelper;

    private static synchronized DbHelper helper() {
        if (dbHelper == null) {
            Context context = ProcessCore.app();
            dbHelper = new DbHelper(context);
        }
        return dbHelper;
    }

    /** The stored stations by frequency; the list is also kept in RadioDataRepository. */
    public List<TrFmRadioBean> queryRadioList() {
        List<TrFmRadioBean> list = new ArrayList<>();
        SQLiteDatabase db = helper().getReadableDatabase();
        try (Cursor cursor = db.query(TABLE, null, null, null, null, null, "frequency ASC")) {
            while (cursor.moveToNext()) {
                TrFmRadioBean bean = TrFmRadioBean.parseCursorToBean(cursor);
                bean.setId(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
                list.add(bean);
            }
        }
        RadioDataRepository.getInstance().setRadioList(list);
        return list;
    }

    /**
     * Replaces the stored stations with the scanned frequencies, keeping the favourite flag and
     * names of a frequency already stored. Answers how many stations were saved.
     */
    public int saveStations(int[] frequencies) {
        if (frequencies == null || frequencies.length == 0) {
            return 0;
        }
        List<TrFmRadioBean> old = queryRadioList();
        SQLiteDatabase db = helper().getWritableDatabase();
        int saved = 0;
        db.beginTransaction();
        try {
            db.delete(TABLE, null, null);
            for (int frequency : frequencies) {
                TrFmRadioBean bean = null;
                for (TrFmRadioBean o : old) {
                    if (o.getFrequency() == frequency) {
                        bean = o;
                        break;
                    }
                }
                if (bean == null) {
                    bean = new TrFmRadioBean();
                    bean.setFrequency(frequency);
                    bean.setStationName("");
                    bean.setProgramService("");
                    bean.setRadioText("");
                }
                if (db.insert(TABLE, null, TrFmRadioBean.buildContentValues(bean)) != -1) {
                    saved++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        queryRadioList();
        return saved;
    }

    private static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " frequency INTEGER, is_favorite TEXT, station_name TEXT,"
                    + " program_service TEXT, radio_text TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);
        }
    }
}
