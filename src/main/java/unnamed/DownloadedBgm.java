package unnamed;

/** An entry of the downloaded music config (Download_Bgm_Config_File.json): the source URL and the local file path. */
public class DownloadedBgm {
    private String url;
    private String path;

    public String getUrl() { return url; }
    public String getPath() { return path; }
}
