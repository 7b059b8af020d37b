package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import com.daldalia.xradio.R;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

/**
 * Makes the card views of the home feed's modules (album, ranked album, live update, episode).
 * When a module arrives the adapter preloads as many cards as it holds, and binding then takes
 * them from the pool instead of inflating each one; a card is used once.
 */
public final class CardViewFactory {
    private static final CardViewFactory INSTANCE = new CardViewFactory();

    private final Map<Integer, ArrayDeque<View>> pools = new HashMap<>();

    private CardViewFactory() {
    }

    public static CardViewFactory getInstance() {
        return INSTANCE;
    }

    public void preloadAlbumViews(Context context, int count) {
        preload(context, R.layout.home_card_album, count);
    }

    public void preloadRankAlbumViews(Context context, int count) {
        preload(context, R.layout.home_card_rank_album, count);
    }

    public void preloadLiveUpdateViews(Context context, int count) {
        preload(context, R.layout.home_card_live_update, count);
    }

    public void preloadEpisodeViews(Context context, int count) {
        preload(context, R.layout.home_card_episode, count);
    }

    public View getAlbumView(Context context) {
        return take(context, R.layout.home_card_album);
    }

    public View getRankAlbumView(Context context) {
        return take(context, R.layout.home_card_rank_album);
    }

    public View getLiveUpdateView(Context context) {
        return take(context, R.layout.home_card_live_update);
    }

    public View getEpisodeView(Context context) {
        return take(context, R.layout.home_card_episode);
    }

    /** Width of the rank icon of the first-ranked card. */
    public int getTopRankIconWidth() {
        return dp(28);
    }

    /** Width of the rank icon of the second and third cards. */
    public int getRankIconWidth() {
        return dp(22);
    }

    /** Height of the gap between two cards of a page. */
    public int getSpacerHeight() {
        return dp(8);
    }

    private synchronized void preload(Context context, int layoutId, int count) {
        ArrayDeque<View> pool = pools.get(layoutId);
        if (pool == null) {
            pool = new ArrayDeque<>();
            pools.put(layoutId, pool);
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        while (pool.size() < count) {
            pool.add(inflater.inflate(layoutId, null, false));
        }
    }

    private synchronized View take(Context context, int layoutId) {
        ArrayDeque<View> pool = pools.get(layoutId);
        while (pool != null && !pool.isEmpty()) {
            View view = pool.poll();
            // A card made for another screen (its context) is not reused.
            if (view.getContext() == context && view.getParent() == null) {
                return view;
            }
        }
        return LayoutInflater.from(context).inflate(layoutId, null, false);
    }

    private static int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                android.content.res.Resources.getSystem().getDisplayMetrics());
    }
}
