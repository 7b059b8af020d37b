package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.daldalia.xradio.home.adapter.homeadapter.ItemType;

import java.util.List;

/**
 * One row of the home list: its item type and the data that type binds (a title, a content row,
 * a pager, live-update titles, a banner, beads, the FM card's data, history or picture-text data).
 */
public class HomeMultiItem implements MultiItemEntity {

    private final ItemType type;
    private final Object data;

    public HomeMultiItem(ItemType type, Object data) {
        this.type = type;
        this.data = data;
    }

    @Override
    public int getItemType() {
        return type.type;
    }

    private <T> T dataAs(Class<T> cls) {
        return cls.isInstance(data) ? cls.cast(data) : null;
    }

    public TitleItemData getTitleData() {
        return dataAs(TitleItemData.class);
    }

    public HomeItemData getItemData() {
        return dataAs(HomeItemData.class);
    }

    public ScrollPagerData getScrollPagerData() {
        return dataAs(ScrollPagerData.class);
    }

    @SuppressWarnings("unchecked")
    public List<String> getLiveUpdateTitles() {
        return type == ItemType.LINEAR_ITEM_LIVE_UPDATE && data instanceof List ? (List<String>) data : null;
    }

    public BannerItemData getBannerData() {
        return dataAs(BannerItemData.class);
    }

    public BeadItemData getBeadData() {
        return dataAs(BeadItemData.class);
    }

    public HistoryItemData getHistoryData() {
        return dataAs(HistoryItemData.class);
    }

    public PictureTextData getPictureTextData() {
        return dataAs(PictureTextData.class);
    }
}
