/*
 * Builds each banner page in code: a frame holding a center-cropped image that fills it, with a
 * padded "more" label pinned to the top end corner. The banner library calls onCreateHolder to
 * make a page and onBindView to fill it for one BannerChildBean. Binding loads the bean's image
 * address with Glide and uses its title as the image's content description. Every "more" tap on
 * any page goes to the single listener held here.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.daldalia.xradio.R;
import com.daldalia.xradio.audiobooks.BannerChildBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * Pages of an ad banner: each ad's picture filling the page, with a "more" link in its corner
 * that leads to the full list the ads come from.
 */
public class AdBannerAdapter extends BannerAdapter<BannerChildBean, AdBannerAdapter.Holder> {

    public interface OnMoreClickListener {
        void onMoreClick();
    }

    private final Context context;
    /**
     * Null until setOnMoreClickListener is called; until then, taps on "more" do nothing.
     */
    private OnMoreClickListener moreClickListener;

    public AdBannerAdapter(List<BannerChildBean> banners, Context context) {
        super(banners);
        this.context = context;
    }

    public void setOnMoreClickListener(OnMoreClickListener listener) {
        this.moreClickListener = listener;
    }

    @Override
    public Holder onCreateHolder(ViewGroup parent, int viewType) {
        FrameLayout page = new FrameLayout(parent.getContext());
        page.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        page.addView(imageView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView more = new TextView(parent.getContext());
        more.setText(R.string.more);
        // 8 dp on every side enlarges the label's tap area; at density 2 this is 16 px of padding.
        int padding = DeviceUtils.dp2px(8);
        more.setPadding(padding, padding, padding, padding);
        page.addView(more, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return new Holder(page, imageView, more);
    }

    @Override
    public void onBindView(Holder holder, BannerChildBean data, int position, int size) {
        holder.imageView.setContentDescription(data.getTitle());
        Glide.with(context).load(data.getImgUrl()).into(holder.imageView);
        // A new click listener is set on each bind. It reads moreClickListener at tap time, so a
        // listener set or replaced after binding still gets the tap.
        holder.more.setOnClickListener(v -> {
            if (moreClickListener != null) {
                moreClickListener.onMoreClick();
            }
        });
    }

    /**
     * Keeps direct references to the page's image and label, so binding never has to search the
     * view tree.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TextView more;

        Holder(@NonNull FrameLayout page, ImageView imageView, TextView more) {
            super(page);
            this.imageView = imageView;
            this.more = more;
        }
    }
}
