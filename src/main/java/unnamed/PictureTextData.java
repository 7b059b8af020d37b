/*
 * An immutable holder filled once through the constructor. Each getter returns the stored value,
 * and the list comes back as the same reference, so changes made to that list through any holder
 * of it show through here.
 */
package unnamed;

import com.daldalia.xradio.home.adapter.hometotaladapter.HomeTotalRequestItemBean;

import java.util.List;

/**
 * The picture-and-text module of the home page: its module ids and its graphic audios.
 */
public class PictureTextData {

    /**
     * Kept beside moduleCode; each identifies the module in its own way and is passed back
     * unchanged.
     */
    private final long distributeId;
    private final String displayName;
    private final List<HomeTotalRequestItemBean> graphicAudios;
    private final long moduleCode;

    public PictureTextData(long distributeId, String displayName, List<HomeTotalRequestItemBean> graphicAudios, long moduleCode) {
        this.distributeId = distributeId;
        this.displayName = displayName;
        this.graphicAudios = graphicAudios;
        this.moduleCode = moduleCode;
    }

    public long getDistributeId() {
        return distributeId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public List<HomeTotalRequestItemBean> getGraphicAudios() {
        return graphicAudios;
    }

    public long getModuleCode() {
        return moduleCode;
    }
}
