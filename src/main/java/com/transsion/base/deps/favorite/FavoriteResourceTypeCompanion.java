package com.transsion.base.deps.favorite;

/** The companion of the favourite resource type enum; callers only hold it. */
public final class FavoriteResourceTypeCompanion {
}
