package views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

/**
 * The views of one listen-now cover (item_listen_now_cover.xml) that its view holder keeps: the
 * root, the clickable card, the cover image and the selection border.
 */
public class ItemClickListener {
    public final FrameLayout root;
    public final CardView coverCard;
    public final ImageView ivCover;
    public final ImageView ivBorder;

    protected ItemClickListener(FrameLayout root, CardView coverCard, ImageView ivCover, ImageView ivBorder) {
        this.root = root;
        this.coverCard = coverCard;
        this.ivCover = ivCover;
        this.ivBorder = ivBorder;
    }

    public View getRoot() {
        return root;
    }
}
