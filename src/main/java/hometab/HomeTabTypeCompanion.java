package hometab;

/** The companion holder of HomeTabType (its constants stand on the enum itself). */
public final class HomeTabTypeCompanion {
}
