/*
 * A process-wide holder created eagerly; reads and writes are synchronized and both copy the list,
 * so no caller ever holds the stored list object itself.
 */
package unnamed;

import com.dorverix.fmplay.TrFmRadioBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The last station list read from the local FM station store.
 */
public class RadioDataRepository {

    private static final RadioDataRepository INSTANCE = new RadioDataRepository();

    private List<TrFmRadioBean> radioList = new ArrayList<>();

    public static RadioDataRepository getInstance() {
        return INSTANCE;
    }

    public synchronized List<TrFmRadioBean> getRadioList() {
        return new ArrayList<>(radioList);
    }

    public synchronized void setRadioList(List<TrFmRadioBean> list) {
        // A null list is stored as empty, so getRadioList never returns null.
        radioList = list == null ? new ArrayList<>() : new ArrayList<>(list);
    }
}
