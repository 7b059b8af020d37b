package unnamed;

import java.util.Map;

/**
 * The shows of one religion, opened from a home bead (TAB_ID is the religion id).
 */
public class ReligionTabFragment extends AlbumTabFragment {

    @Override
    protected void putTabParams(Map<String, Object> params) {
        params.put("religionType", tabId);
        params.put("categoryType", 3);
    }
}
