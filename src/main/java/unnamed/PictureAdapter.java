/*
 * When the pager asks for a page, one ImageView is built for that audio and its picture is loaded
 * with Glide as a bitmap. The view is removed again when the pager drops the page, and the view
 * itself serves as the page's key object. Each loaded bitmap is also handed to the card under the
 * audio's resource address. getCount reads the list size at each call.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.daldalia.xradio.home.fragment.homefragment.view.HomePictureTextView;
import com.transsion.bean.LiveStreamInfo;

import java.util.List;

/**
 * Pages of the home picture-text card: each audio's picture; a tap opens the audio. Loaded
 * pictures are kept by the card (by the audio's address) for its play page. With more than one
 * page the card auto-scrolls.
 */
public class PictureAdapter extends PagerAdapter {

    public interface OnPictureClick {
        void onClick(LiveStreamInfo item);
    }

    private final Context context;
    private final HomePictureTextView card;
    private final List<LiveStreamInfo> pictures;
    private final OnPictureClick onClick;

    public PictureAdapter(Context context, HomePictureTextView card, List<LiveStreamInfo> pictures, OnPictureClick onClick) {
        this.context = context;
        this.card = card;
        this.pictures = pictures;
        this.onClick = onClick;
    }

    /** Whether the card scrolls by itself: it does with more than one page. */
    public boolean isAutoPlaying() {
        // True from two pictures up; a single picture or none gives false.
        return pictures.size() > 1;
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view itself, so a view matches only its own object.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final LiveStreamInfo item = pictures.get(position);
        final ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setContentDescription(item.getTitle());
        // item is captured per page, so a tap reports that page's audio.
        imageView.setOnClickListener(v -> onClick.onClick(item));
        // The resource image URL is preferred, and a null or empty one falls back to the album
        // URL. For example, an audio with image "" and album "a.jpg" loads "a.jpg".
        String url = !TextUtils.isEmpty(item.getResourceImgUrl()) ? item.getResourceImgUrl() : item.getAlbumUrl();
        // A CustomTarget receives the Bitmap itself, so the bitmap can be cached on the card as
        // well as shown.
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                imageView.setImageBitmap(resource);
                // Only audios with a resource address are cached, since that address is the cache
                // key.
                if (item.getResourceUrl() != null) {
                    card.cacheBitmap(item.getResourceUrl(), resource);
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                // When Glide clears the load, the bitmap is replaced by the placeholder, which may
                // be null, so the view stops holding the cleared resource.
                imageView.setImageDrawable(placeholder);
            }
        });
        container.addView(imageView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // object is the ImageView that instantiateItem returned for this position.
        container.removeView((View) object);
    }
}
