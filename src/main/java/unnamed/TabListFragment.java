package unnamed;

import java.util.Map;

/**
 * The shows of one tag, opened from a home bead (TAB_ID is the tag id).
 */
public class TabListFragment extends AlbumTabFragment {

    @Override
    protected void putTabParams(Map<String, Object> params) {
        params.put("categoryId", tabId);
        params.put("categoryType", 3);
    }
}
