package operatetype;

/** The companion of the operate item type enum; callers only hold it. */
public final class OperateItemTypeCompanion {
}
