/*
 * Binds the home banner carousel. Each page is an ImageView built in code that fills the page, and
 * Glide loads the banner's picture into it, centre-cropped. The banner's title becomes the page's
 * content description.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.daldalia.xradio.audiobooks.BannerChildBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * Pages of the home banner: each banner's picture, cropped to the banner's size (the size
 * status 1 large, 2 medium, other small sets the banner's height; the picture fills it).
 */
public class HomeBannerMultipleAdapter extends BannerAdapter<BannerChildBean, HomeBannerMultipleAdapter.Holder> {

    /**
     * Glide.with uses this context, which ties the banner loads to its lifecycle.
     */
    private final Context context;
    private final int bannerSize;

    public HomeBannerMultipleAdapter(List<BannerChildBean> banners, Context context, int bannerSize) {
        super(banners);
        this.context = context;
        this.bannerSize = bannerSize;
    }

    @Override
    public Holder onCreateHolder(ViewGroup parent, int viewType) {
        // MATCH_PARENT in both directions makes the picture cover the whole page, and CENTER_CROP
        // scales it to cover that area while trimming what overflows.
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new Holder(imageView);
    }

    @Override
    public void onBindView(Holder holder, BannerChildBean data, int position, int size) {
        // The title is announced by accessibility services, since the page has no visible text.
        holder.imageView.setContentDescription(data.getTitle());
        // Loading into a recycled view makes Glide cancel that view's earlier request, so a page
        // never shows another banner's late picture.
        Glide.with(context).load(data.getImgUrl()).into(holder.imageView);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        Holder(@NonNull ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
