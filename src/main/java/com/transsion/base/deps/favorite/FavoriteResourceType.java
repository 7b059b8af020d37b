package com.transsion.base.deps.favorite;

public enum FavoriteResourceType {
    /**
     * For SUBJECT and ONLINE_RADIO the wire value differs from the name, so send getValue and not
     * name().
     */
    SUBJECT("EPISODE"),
    ALBUM("ALBUM"),
    ONLINE_RADIO("RADIO");

    private static final java.util.List $ENTRIES = kotlin.enums.EnumEntryLists.a(values());
    public static final FavoriteResourceTypeCompanion Companion = new FavoriteResourceTypeCompanion();

    private final String value;

    FavoriteResourceType(String str) {
        this.value = str;
    }

    public static java.util.List getEntries() {
        return $ENTRIES;
    }

    public final String getValue() {
        return this.value;
    }

    /** The type sent as [value]; an unknown value gives SUBJECT. */
    public static FavoriteResourceType fromValue(String value) {
        return FavoriteTypeLookup.INSTANCE.findByValue(value);
    }

    /**
     * The type of a content item's contentType (ContentType values): "EPISODE" is SUBJECT, "RADIO"
     * ONLINE_RADIO, "ALBUM" ALBUM; the wire values are the same strings, and any other gives SUBJECT.
     */
    public static FavoriteResourceType fromContentType(String contentType) {
        return fromValue(contentType);
    }
}
