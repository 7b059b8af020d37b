package constants;

/**
 * DownloadState's companion object; the enum's code lookup is its public map.
 */
public final class DownloadStateCompanion {
}
