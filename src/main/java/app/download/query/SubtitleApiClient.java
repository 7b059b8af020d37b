/*
 * Keeps four untyped fields whose meaning depends on the constructor used. The database
 * constructor stores a SubtitleDownloadDatabase_Impl with one insert and two update adapters,
 * which saveTable and SubtitleDbAction cast back. The ad-session constructor, reached through the
 * validating create, stores the two types and two owners. The Typeface constructor indexes a
 * MetadataList, and the no-argument one starts with two empty lists.
 */
package app.download.query;

import android.graphics.Typeface;

import androidx.core.util.Preconditions;
import androidx.emoji2.text.flatbuffer.MetadataItem;
import androidx.emoji2.text.flatbuffer.MetadataList;
import androidx.emoji2.text.CodepointTrieNode;
import androidx.emoji2.text.EmojiEntry;

import com.iab.omid.library.vungle.adsession.CreativeType;
import com.iab.omid.library.vungle.adsession.ImpressionType;
import com.iab.omid.library.vungle.adsession.Owner;
import com.transsion.ad.db.scene.InsertAdapter;
import com.transsion.ad.db.scene.UpdateAdapter;
import com.transsion.subtitle_download.db.SubtitleDownloadDatabase_Impl;
import com.transsion.subtitle_download.db.SubtitleDownloadTable;

import app.util.SharedHelpers;



import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.HttpUrl;


public final class SubtitleApiClient {
    public final Object callAdapterFactories;
    public Object client;
    public Object baseUrl;
    public final Object converterFactories;

    /**
     * SubtitleDbAction reads these fields by kind: 0 uses the InsertAdapter in baseUrl, 1 the
     * UpdateAdapter(2) in callAdapterFactories, and any other kind the UpdateAdapter(1) in
     * converterFactories.
     */
    public SubtitleApiClient(SubtitleDownloadDatabase_Impl subtitleDownloadDatabase_Impl) {
        this.client = subtitleDownloadDatabase_Impl;
        this.baseUrl = new InsertAdapter(1);
        this.converterFactories = new UpdateAdapter(1);
        this.callAdapterFactories = new UpdateAdapter(2);
    }

    public SubtitleApiClient(CreativeType creativeType, ImpressionType impressionType, Owner impressionOwner, Owner owner) {
        this.converterFactories = creativeType;
        this.callAdapterFactories = impressionType;
        this.client = impressionOwner;
        // A null fourth owner is stored as Owner.NONE, so baseUrl is never null on this path.
        if (owner == null) {
            this.baseUrl = Owner.NONE;
        } else {
            this.baseUrl = owner;
        }
    }

    /**
     * Rejects null types, a null or NONE impression owner, and DEFINED_BY_JAVASCRIPT for either
     * type when the impression owner is NATIVE. For example, (DEFINED_BY_JAVASCRIPT, any, NATIVE,
     * null) throws, while the fourth owner may be null.
     */
    public static SubtitleApiClient create(CreativeType creativeType, ImpressionType impressionType, Owner impressionOwner, Owner owner) {
        SharedHelpers.requireNonNullWithMessage(creativeType, "CreativeType is null");
        SharedHelpers.requireNonNullWithMessage(impressionType, "ImpressionType is null");
        SharedHelpers.requireNonNullWithMessage(impressionOwner, "Impression owner is null");
        if (impressionOwner == Owner.NONE) {
            throw new IllegalArgumentException("Impression owner is none");
        }
        if (creativeType == CreativeType.DEFINED_BY_JAVASCRIPT && impressionOwner == Owner.NATIVE) {
            throw new IllegalArgumentException("ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript");
        }
        if (impressionType == ImpressionType.DEFINED_BY_JAVASCRIPT && impressionOwner == Owner.NATIVE) {
            throw new IllegalArgumentException("ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript");
        }
        return new SubtitleApiClient(creativeType, impressionType, impressionOwner, owner);
    }

    public void setBaseUrl(String str) {
        Objects.requireNonNull(str, "baseUrl == null");
        HttpUrl url = HttpUrl.get(str);
        List<String> pathSegments = url.pathSegments();
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + url);
        }
        this.baseUrl = url;
    }

    public void saveTable(SubtitleDownloadTable subtitleDownloadTable) {
        // Throws NullPointerException for a null table before any database work starts.
        subtitleDownloadTable.getClass();
        SubtitleDbAction action = new SubtitleDbAction(this, subtitleDownloadTable, 1);
        // Blocks the caller while the kind-1 action runs the UpdateAdapter held in
        // callAdapterFactories. The cast requires this object to come from the database
        // constructor.
        androidx.room.util.DBUtil.performBlocking((SubtitleDownloadDatabase_Impl) this.client, false, true, action);
    }

    /* Builds a codepoint index from the flatbuffer metadata list. */
    public SubtitleApiClient(Typeface typeface, MetadataList metadataList) {
        int codepointCount;
        this.callAdapterFactories = typeface;
        this.client = metadataList;
        this.converterFactories = new CodepointTrieNode(1024);
        codepointCount = metadataList.listLength();
        // Two chars per entry, because a codepoint needs up to two UTF-16 chars. Entry 3 is
        // written at offsets 6 and 7, and a BMP codepoint leaves its second slot untouched.
        this.baseUrl = new char[codepointCount * 2];
        int count = metadataList.listLength();
        for (int index = 0; index < count; index++) {
            EmojiEntry metadata = new EmojiEntry(this, index);
            MetadataItem item = metadata.c();
            int codepoint = item.id();
            Character.toChars(codepoint, (char[]) this.baseUrl, index * 2);
            // b() must be positive, since b() - 1 is passed to the trie insert below as an end
            // bound.
            Preconditions.checkArgument(metadata.b() > 0, "invalid metadata codepoint length");
            ((CodepointTrieNode) this.converterFactories).a(metadata, 0, metadata.b() - 1);
        }
    }

    public SubtitleApiClient() {
        this.converterFactories = new ArrayList();
        this.callAdapterFactories = new ArrayList();
    }
}
