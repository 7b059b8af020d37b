/*
 * Updates a favorite icon and the content's flag through ContentHelpers.G when a Boolean callback
 * reports true. The constructor fixes the direction as mode, and a false result changes nothing.
 */
package app.favorite;

import android.widget.ImageView;

import androidx.databinding.ContentHelpers;

import com.transsion.base.common.data.bean.Content;
import com.transsion.baseui.resource.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FavoriteChangeListener implements Function1 {
    // 0 marks the content as not favorite, any other value marks it as favorite
    public final int mode;

    public final ImageView favoriteIcon;
    public final Content content;

    public FavoriteChangeListener(ImageView imageView, Content content, int i) {
        this.mode = i;
        this.favoriteIcon = imageView;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = R.drawable.ic_favorite_unselect;
        int i2 = this.mode;
        ImageView imageView = this.favoriteIcon;
        Content content = this.content;
        // The argument must be a Boolean: a null throws on unboxing, and any other type throws
        // ClassCastException.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        switch (i2) {
            case 0:
                if (booleanValue) {
                    imageView.setImageResource(i);
                    ContentHelpers.G(content, false);
                }
                return Unit.INSTANCE;
            // Every non-zero mode lands here. For example, mode 1 invoked with true shows the
            // selected drawable and passes true to ContentHelpers.G.
            default:
                if (booleanValue) {
                    imageView.setImageResource(R.drawable.ic_favorite_select);
                    ContentHelpers.G(content, true);
                }
                return Unit.INSTANCE;
        }
    }
}
