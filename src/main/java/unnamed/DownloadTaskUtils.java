package unnamed;

/**
 * The shows page of the library's downloads screen: the downloaded albums, a tap opening the
 * album's downloaded episodes (the same page as the downloads screen's "downloaded" tab).
 */
public class DownloadTaskUtils extends DownloadedFragment {
}
