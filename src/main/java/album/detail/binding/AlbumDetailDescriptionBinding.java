/*
 * Binds the album description sheet's already inflated view: bind looks up five views by id and
 * hands them to the private constructor, which only stores them. No inflate method is given, so
 * callers inflate the layout themselves.
 */
package album.detail.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.transsion.base.widgets.view.TagFlowLayout;
import com.transsion.base.widgets.view.UploaderProfileView;
import com.transsion.fm.album.detail.R;
import androidx.viewbinding.ViewBinding;

/** View binding of dialog_album_detail.xml: the views the album description sheet fills. */
public final class AlbumDetailDescriptionBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView descriptionView;

  /** The radio the album comes from; gone until the album has one. */
  @NonNull
  public final UploaderProfileView sourceRadioView;

  @NonNull
  public final UploaderProfileView uploaderView;

  /** Gone until the album has tags. */
  @NonNull
  public final TagFlowLayout tagsView;

  @NonNull
  public final ImageView closeButton;

  private AlbumDetailDescriptionBinding(@NonNull FrameLayout rootView, @NonNull TextView descriptionView,
      @NonNull UploaderProfileView sourceRadioView, @NonNull UploaderProfileView uploaderView,
      @NonNull TagFlowLayout tagsView, @NonNull ImageView closeButton) {
    this.rootView = rootView;
    this.descriptionView = descriptionView;
    this.sourceRadioView = sourceRadioView;
    this.uploaderView = uploaderView;
    this.tagsView = tagsView;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Throws NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static AlbumDetailDescriptionBinding bind(@NonNull View rootView) {
    int id;
    // id is set just before each lookup, so a break out of this block leaves it holding the id
    // that wasn't found. The checks run in field order, so the first missing view is the one
    // reported.
    missingId: {
      id = R.id.tv_albumDescription;
      TextView descriptionView = rootView.findViewById(id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.upv_fm;
      UploaderProfileView sourceRadioView = rootView.findViewById(id);
      if (sourceRadioView == null) {
        break missingId;
      }

      id = R.id.upv_album;
      UploaderProfileView uploaderView = rootView.findViewById(id);
      if (uploaderView == null) {
        break missingId;
      }

      id = R.id.tag_flow_layout;
      TagFlowLayout tagsView = rootView.findViewById(id);
      if (tagsView == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      // Reached only when all five views were found; the root must be a FrameLayout or this cast
      // throws ClassCastException.
      return new AlbumDetailDescriptionBinding((FrameLayout) rootView, descriptionView, sourceRadioView,
          uploaderView, tagsView, closeButton);
    }
    // The id's full resource name, as getResourceName gives it, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
