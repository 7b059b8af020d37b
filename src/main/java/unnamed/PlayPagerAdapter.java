/*
 * Every page is built up front in the constructor: one RecyclerView per page with a
 * LinearLayoutManager and its adapter. instantiateItem only attaches a prebuilt list and
 * destroyItem detaches it, so the same list objects come back each time a page returns.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.daldalia.xradio.play.playlistpopup.PlayAlbumListAdapter;
import com.daldalia.xradio.play.playlistpopup.PlayListAdapter;

/**
 * Pages of the play-list popup, each a list: the episodes of the queue, then the album's items.
 * In album mode there is the album page only.
 */
public class PlayPagerAdapter extends PagerAdapter {
    private final PlayListAdapter episodeAdapter;
    private final PlayAlbumListAdapter albumAdapter;
    private final RecyclerView[] pages;

    public PlayPagerAdapter(Context context, boolean albumOnly) {
        // In album mode no episode adapter exists, and getEpisodeAdapter returns null, so its
        // callers must check for null.
        episodeAdapter = albumOnly ? null : new PlayListAdapter();
        albumAdapter = new PlayAlbumListAdapter(context);
        // The page count is fixed here: 1 in album mode, otherwise 2.
        pages = new RecyclerView[albumOnly ? 1 : 2];
        for (int i = 0; i < pages.length; i++) {
            RecyclerView list = new RecyclerView(context);
            list.setLayoutManager(new LinearLayoutManager(context));
            // Page 0 gets the episodes only outside album mode. Every other page, and page 0 in
            // album mode, gets the album list.
            list.setAdapter(i == 0 && !albumOnly ? episodeAdapter : albumAdapter);
            pages[i] = list;
        }
    }

    public PlayListAdapter getEpisodeAdapter() {
        return episodeAdapter;
    }

    public PlayAlbumListAdapter getAlbumAdapter() {
        return albumAdapter;
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // This relies on destroyItem having detached the list first, because addView fails on a
        // view that still has a parent.
        container.addView(pages[position]);
        return pages[position];
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
