package com.daldalia.xradio.ugc.bean;

import java.io.File;
import java.io.Serializable;

/**
 * One background music entry of the clip screen: name and resource URL from the server list, plus
 * the screen's own state (downloaded or imported file, download progress, and the select,
 * reselect, added, replace and playing flags). Item 0 is the "import local file" entry, whose
 * cover switches to importCover once a file is imported.
 */
public class BgMusicResult implements Serializable {
    private String name;
    private String resourceUrl;
    private transient File musicFile;
    private int progress;
    private boolean select;
    private boolean reselect;
    private boolean added;
    private boolean replace;
    private boolean playing;
    private int importCover;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getResourceUrl() { return resourceUrl; }
    public File getMusicFile() { return musicFile; }
    public void setMusicFile(File musicFile) { this.musicFile = musicFile; }
    public int getProgress() { return progress; }
    public void setProgress(int progress) { this.progress = progress; }
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
    public boolean isReselect() { return reselect; }
    public void setReselect(boolean reselect) { this.reselect = reselect; }
    public boolean isAdded() { return added; }
    public void setAdded(boolean added) { this.added = added; }
    public boolean isReplace() { return replace; }
    public void setReplace(boolean replace) { this.replace = replace; }
    public boolean isPlaying() { return playing; }
    public void setPlaying(boolean playing) { this.playing = playing; }
    public int getImportCover() { return importCover; }
    public void setImportCover(int importCover) { this.importCover = importCover; }
}
