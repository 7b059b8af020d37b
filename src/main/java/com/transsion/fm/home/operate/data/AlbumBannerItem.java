/*
 * Carries one album card and writes its fields to a Parcel in a fixed order: id, title, cover, the
 * genre and tag string lists, the sounds behind a presence flag and a count, the ops string and
 * the built-in flag. Only ops and builtIn have setters; everything else is set once, in the
 * constructor.
 */
package com.transsion.fm.home.operate.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.transsion.base.common.data.bean.Cover;

import java.util.ArrayList;
import java.util.List;

import app.parcel2.TypedParcelCreator;

/**
 * One album card of an album-banner module: the album's id, title, cover, genres and tags, some of
 * its sounds, the report ops and whether it is built in. Parcel layout: TypedParcelCreator kind 13.
 */
@Keep
public class AlbumBannerItem implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Creator<AlbumBannerItem> CREATOR = (Creator<AlbumBannerItem>) (Creator<?>) new TypedParcelCreator(13);

    private String albumId;
    private String title;
    private Cover cover;
    private List<String> genres;
    private List<String> tags;
    private List<AlbumSimpleSound> sounds;
    private String ops;
    private boolean builtIn;

    public AlbumBannerItem(String albumId, String title, Cover cover, List<String> genres, List<String> tags,
                           List<AlbumSimpleSound> sounds, String ops, boolean builtIn) {
        this.albumId = albumId;
        this.title = title;
        this.cover = cover;
        this.genres = genres;
        this.tags = tags;
        this.sounds = sounds;
        this.ops = ops;
        this.builtIn = builtIn;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getTitle() {
        return title;
    }

    public Cover getCover() {
        return cover;
    }

    public List<String> getGenres() {
        return genres;
    }

    public List<String> getTags() {
        return tags;
    }

    public List<AlbumSimpleSound> getSounds() {
        return sounds;
    }

    public String getOps() {
        return ops;
    }

    /** The report ops, rewritten when the module's ops are merged into its cards. */
    public void setOps(String ops) {
        this.ops = ops;
    }

    public boolean getBuiltIn() {
        return builtIn;
    }

    public void setBuiltIn(boolean builtIn) {
        this.builtIn = builtIn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(albumId);
        dest.writeString(title);
        // The cover goes through Java serialization, so its class must be Serializable for the
        // write to succeed.
        dest.writeSerializable(cover);
        dest.writeStringList(genres);
        dest.writeStringList(tags);
        // A null list writes only 0; three sounds write 1, then 3, then each sound's subjectId,
        // title and subjectType in turn.
        if (sounds == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(sounds.size());
            for (AlbumSimpleSound sound : sounds) {
                sound.writeToParcel(dest, flags);
            }
        }
        dest.writeString(ops);
        // The flag is written as an int: true becomes 1, false becomes 0.
        dest.writeInt(builtIn ? 1 : 0);
    }
}
