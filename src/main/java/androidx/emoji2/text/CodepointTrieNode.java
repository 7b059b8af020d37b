package androidx.emoji2.text;

import android.util.SparseArray;

/** A node of the codepoint trie: children keyed by codepoint, and the emoji whose codepoints end here. */
public final class CodepointTrieNode {
    private final SparseArray<CodepointTrieNode> children;
    public EmojiEntry data;

    public CodepointTrieNode() {
        this(1);
    }

    public CodepointTrieNode(int capacity) {
        children = new SparseArray<>(capacity);
    }

    public CodepointTrieNode get(int codepoint) {
        return children.get(codepoint);
    }

    /** Puts the emoji on the path of its codepoints from {@code start} to {@code end}. */
    public void a(EmojiEntry metadata, int start, int end) {
        int codepoint = metadata.a(start);
        CodepointTrieNode node = children.get(codepoint);
        if (node == null) {
            node = new CodepointTrieNode();
            children.put(codepoint, node);
        }
        if (end > start) {
            node.a(metadata, start + 1, end);
        } else {
            node.data = metadata;
        }
    }
}
