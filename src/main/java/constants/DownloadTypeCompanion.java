package constants;

/**
 * DownloadType's companion object; the enum's code lookup is its public map.
 */
public final class DownloadTypeCompanion {
}
