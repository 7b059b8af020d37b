package androidx.emoji2.text;

import androidx.emoji2.text.flatbuffer.MetadataItem;
import androidx.emoji2.text.flatbuffer.MetadataList;

import app.download.query.SubtitleApiClient;

/** One emoji of a codepoint index: the entry at {@code index} of the index's metadata list. */
public final class EmojiEntry {
    private final SubtitleApiClient repo;
    private final int index;

    public EmojiEntry(SubtitleApiClient repo, int index) {
        this.repo = repo;
        this.index = index;
    }

    /** The metadata entry (id and codepoints) of this emoji. */
    public MetadataItem c() {
        return ((MetadataList) repo.client).list(index);
    }

    /** How many codepoints make up this emoji. */
    public int b() {
        return c().codepointsLength();
    }

    /** The codepoint at position {@code i} of this emoji. */
    public int a(int i) {
        return c().codepoints(i);
    }
}
