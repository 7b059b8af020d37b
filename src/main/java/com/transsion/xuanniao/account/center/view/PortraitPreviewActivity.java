/*
 * Shows a full-size avatar for the URL passed as the "url" extra, preferring a copy saved under
 * OriPicture/avatar in the pictures directory. Without a readable copy, the image is downloaded on
 * a new thread and handed to a callback that holds the portrait view. Without a files directory,
 * Glide loads the URL and uses the default portrait as placeholder, fallback and error image. The
 * close view gets a shared click listener.
 */
package com.transsion.xuanniao.account.center.view;

import account.image.save.BitmapSaveTask;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.appcompat.app.SharedClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cloud.hisavana.sdk.SdkTaskHolder;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseActivity;

import java.io.File;

import ads.util.MediaUtil;

public class PortraitPreviewActivity extends BaseActivity {
    public static final int defaultCode = 0;
    /**
     * The override has an empty body, so nothing is done at this step for this screen.
     */
    @Override
    public final void applyOrientationAndTheme() {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xn_activity_portrait_preview);
        String remoteUrl = getIntent().getStringExtra("url");
        ImageView portrait = findViewById(R.id.portrait);
        if (getFilesDir() != null) {
            Bitmap bitmap = null;
            if (!TextUtils.isEmpty(remoteUrl) && remoteUrl.lastIndexOf("/") != -1) {
                if (getFilesDir() != null) {
                    // The file name keeps its leading slash, giving the same path that
                    // PersonInfoActivity builds.
                    String fileName = remoteUrl.substring(remoteUrl.lastIndexOf("/"));
                    File file = MediaUtil.getPicturesDir(this);
                    String localPath = file.getAbsolutePath() + "/OriPicture/" + "avatar" + "/" + fileName;
                    try {
                        bitmap = BitmapFactory.decodeFile(localPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                        bitmap = null;
                    }
                }
            }
            if (bitmap == null) {
                String finalRemoteUrl = remoteUrl;
                SdkTaskHolder imageSaveCallback = new SdkTaskHolder(this,
                        18, remoteUrl, portrait);
                // A download starts only for a non-empty URL that contains a slash; otherwise the
                // callback gets a null path.
                if (!TextUtils.isEmpty(finalRemoteUrl) && finalRemoteUrl.lastIndexOf("/") != -1 && getFilesDir() != null) {
                    String fileName = finalRemoteUrl.substring(finalRemoteUrl.lastIndexOf("/"));
                    File dir = MediaUtil.getPicturesDir(this);
                    dir = new File(dir.getAbsolutePath() + "/OriPicture/avatar");
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    String imagePath = dir.getPath() + "/" + fileName;
                    new Thread(new BitmapSaveTask(null, finalRemoteUrl, imagePath, imageSaveCallback)).start();
                } else {
                    imageSaveCallback.loadImage((String) null);
                }
            } else {
                portrait.setImageBitmap(bitmap);
            }
        } else {
            // Unlike the profile screen, this load also shows the default portrait as a
            // placeholder while it runs.
            Glide.with(this.getApplicationContext()).load(remoteUrl)
                    .apply(new RequestOptions().placeholder(R.drawable.xn_portrait_default).fallback(R.drawable.xn_portrait_default).error(R.drawable.xn_portrait_default))
                    .into(portrait);
        }
        findViewById(R.id.close).setOnClickListener(new SharedClickListener(this, 18));
    }

}
