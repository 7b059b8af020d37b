/*
 * Holds the data for one audio item in a single mutable, serializable object. The item can be a
 * live online radio stream, an FM station, or an item inside an album or show, and it may carry a
 * list of child items of the same class. Almost every member is a getter or setter that stores or
 * returns a field unchanged, with no validation. Only a few methods derive anything:
 * buildSingleStrId picks a prefixed id from the isShows and isLive flags and the station name,
 * isShuYue tests addType, getItemType hands multiItemType to a multi-type list adapter, and clone
 * makes a shallow copy. Which fields matter for each kind of item is left to callers.
 */
package com.transsion.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

import unnamed.DownloadTask;

/**
 * Content: 直播流信息 and 节目信息Bean
 */
public class LiveStreamInfo implements Serializable, Cloneable, MultiItemEntity {
    /**
     * Codes for addType, numbered 0 to 6 in declaration order. Inside this class only
     * ADDTYPE_SHUYUE is read, by isShuYue. Keep the numbers stable, because addType is a plain int
     * and serialized objects carry the raw number rather than the constant's name.
     */
    public static final int ADDTYPE_RSS = 0;
    public static final int ADDTYPE_SHUYUE = 1;
    public static final int ADDTYPE_CHRISTIAN = 2;
    public static final int ADDTYPE_ONLINE_FM = 3;
    public static final int ADDTYPE_BIBLE = 4;
    public static final int ADDTYPE_ISLAMIS = 5;
    public static final int ADDTYPE_ONLINE_LISTEN_BACK = 6;

    /**
     * Item-type values 0 to 2. getItemType reports whatever is stored in multiItemType, so these
     * take effect only when callers store one of them there through setMultiItemType.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_DATE = 1;
    public static final int TYPE_CONTENT = 2;

    /**
     * Values meant for the download fields. downloadtype starts at 0, which equals
     * MANUAL_DOWNLOAD, so an untouched object reads as a manual download.
     */
    public static final int MANUAL_DOWNLOAD = 0;
    public static final int AUTO_DOWNLOAD = 1;

    /**
     * Fallback id returned by buildSingleStrId when an item is neither a show nor live and has no
     * station name. It is static but not final, so assigning it anywhere changes the fallback for
     * every instance at once.
     */
    public static String UNKNOWN_AUDIO = "unknown-audio";

    /**
     * Fixed stream version id. With it, adding or removing fields stays readable for earlier
     * serialized copies: added fields come back at Java defaults and removed ones are dropped.
     * Changing this number makes every earlier serialized copy unreadable.
     */
    private static final long serialVersionUID = -6701616182936499523L;

    /**
     * These three flags are public, so code can write them directly or through setShows,
     * setRecorded and setFmRecorded, and both routes hit the same field. buildSingleStrId reads
     * isShows before any other field.
     */
    public boolean isShows;
    public boolean isRecorded;
    public boolean isFmRecorded;
    private boolean isFromAlarm;

    /**
     * Separate from id below. _id is read and written only through getLid and setLid, while id
     * feeds the onlineRadio__ form of buildSingleStrId. onlineRadioId is a third value that is
     * independent of both.
     */
    private long _id;
    private String abTestGroupId;
    /**
     * Reached through getAb_group_id and setAb_group_id, whose names drop the final s.
     * abTestGroupId just above is a different field with its own accessors.
     */
    private String ab_group_ids;
    /**
     * Holds one of the ADDTYPE codes when set by callers. setAddType accepts any int, and a value
     * outside 0 to 6 is kept as is. isShuYue is derived from this field.
     */
    private int addType;
    private int albumCount;
    private int albumId;
    private int albumItemId;
    private String albumItemName;
    private String albumItemTitle;
    /**
     * Child items of the same class. setAlbumItems stores the caller's list reference, so later
     * changes to that list show up here, and any clone shares the same list.
     */
    private List<LiveStreamInfo> albumItems;
    /**
     * Serializing this object also serializes whatever sits in albumMateData, newDownloadTask,
     * tags, verses and albumItems. It succeeds only if each of those objects is serializable at
     * that moment.
     */
    private AlbumSellingPoint albumMateData;
    private String albumName;
    private int albumPos;
    private String albumUrl;
    private String arTitle;
    private String author;
    private String bitRate;
    private int bookId;
    private String cacheUrl;
    private String category;
    private int categoryId;
    private String categoryName;
    private String channelImgUrl;
    private boolean collectFlag;
    private String countryId;
    private String countryName;
    private long createTime;
    private int dataFromType;
    private String dateStr;
    private String description;
    private int downloadstatus;
    private long duration;
    private String durationText;
    private String filePath;
    private String fmNo;
    private int frequency;
    private String hlsUrl;
    private String htmlUrl;
    private long id;
    private String imgUrl;
    /**
     * isAuto is an int, unlike the boolean is- fields. Nothing here limits it to AUTO_DOWNLOAD or
     * MANUAL_DOWNLOAD.
     */
    private int isAuto;
    private boolean isBible;
    private boolean isLike;
    private boolean isLiveUpdate;
    private boolean isLoading;
    private boolean isPlaying;
    private long lastPubTime;
    private String leaveProgress;
    private String midBitRate;
    private String midHlsUrl;
    /**
     * Backs both getItemType and getMultiItemType. It starts at 0, the same number as
     * TYPE_DEFAULT.
     */
    private int multiItemType;
    private DownloadTask newDownloadTask;
    private String notifyTitle;
    private String offlineUrl;
    private long onlineRadioId;
    private String phrase;
    private long playCount;
    private long playDate;
    private long playIngProgress;
    private int playType;
    private String ps;
    private String pubDate;
    private long pubTime;
    private String recommandDesc;
    private String requestId;
    private String resourceImgUrl;
    private String resourceUrl;
    private int serialNum;
    private int showFlag;
    private long size;
    private String startPageName;
    private long startPlayTime;
    /**
     * station is a float and frequency an int. Both are stored as given and neither feeds
     * buildSingleStrId, which uses stationName for FM ids.
     */
    private float station;
    private String stationName;
    private int stepNum;
    private String subTitle;
    private List<OnlineFmTagInfo> tags;
    private String title;
    private int title_id;
    private String topTitle;
    private int updateCount;
    private List<IslamContentItemBean> verses;
    /**
     * Starts true, so a freshly built object with no flags set yields an onlineRadio__ id from
     * buildSingleStrId, not fm__ or the unknown fallback. To get an FM id, call setLive(false) or
     * setLiveExtra(false) first.
     */
    private boolean isLive = true;
    private boolean isSelect = false;
    private int downloadtype = 0;
    private int playState = 0;
    private int distributeId = 0;
    /**
     * onlineFlag starts at 1 and itemPosInModule at -1 instead of Java's zero defaults.
     * Deserialization does not rerun these initializers: restored objects keep their stored
     * values, and a field missing from an older stream comes back as 0 or false.
     */
    private int onlineFlag = 1;
    private int itemPosInModule = -1;

    /** Builds an id string from the kind of audio: show item, online radio or FM station. */
    public String buildSingleStrId() {
        // Show items win even when isLive is also true, which it is by default. The id uses
        // albumItemId, so albumItemId 57 gives "epos__57".
        if (isShows) {
            return "epos__" + albumItemId;
        }

        // For items that are not shows, isLive chooses between the radio and FM forms. For
        // example, id 42 gives "onlineRadio__42", and an id never set gives "onlineRadio__0".
        if (isLive) {
            return "onlineRadio__" + id;
        } else {
            // TextUtils.isEmpty treats both null and "" as empty, so either falls through to
            // UNKNOWN_AUDIO. A name such as "Classic" gives "fm__Classic", with no trimming or
            // escaping, so names that differ only by spaces produce different ids.
            if (!TextUtils.isEmpty(stationName)) {
                return "fm__" + stationName;
            }
            return UNKNOWN_AUDIO;
        }
    }

    /**
     * Required by MultiItemEntity. A multi-type adapter from that library reads this value as the
     * row's view type. It returns the same field as getMultiItemType.
     */
    @Override
    public int getItemType() {
        return multiItemType;
    }

    /**
     * Object.clone copies each field value into a new object. Primitives and Strings are
     * effectively independent afterwards, but albumItems, tags, verses, albumMateData and
     * newDownloadTask are the same objects in both, so editing one of those lists through the copy
     * also changes the original.
     */
    @Override
    public LiveStreamInfo clone() {
        LiveStreamInfo o = null;
        // The class implements Cloneable, so super.clone does not throw here and the catch branch
        // is not reached. A null return could come only from that branch.
        try {
            o = (LiveStreamInfo) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public String getAbTestGroupId() {
        return abTestGroupId;
    }

    public String getAb_group_id() {
        return ab_group_ids;
    }

    public int getAddType() {
        return addType;
    }

    public int getAlbumCount() {
        return albumCount;
    }

    public int getAlbumId() {
        return albumId;
    }

    public int getAlbumItemId() {
        return albumItemId;
    }

    public String getAlbumItemName() {
        return albumItemName;
    }

    public String getAlbumItemTitle() {
        return albumItemTitle;
    }

    public List<LiveStreamInfo> getAlbumItems() {
        return albumItems;
    }

    public AlbumSellingPoint getAlbumMateData() {
        return albumMateData;
    }

    public String getAlbumName() {
        return albumName;
    }

    public int getAlbumPos() {
        return albumPos;
    }

    public String getAlbumUrl() {
        return albumUrl;
    }

    public String getArTitle() {
        return arTitle;
    }

    public String getAuthor() {
        return author;
    }

    public String getBitRate() {
        return bitRate;
    }

    public int getBookId() {
        return bookId;
    }

    public String getCacheUrl() {
        return cacheUrl;
    }

    public String getCategory() {
        return category;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getChannelImgUrl() {
        return channelImgUrl;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getDataFromType() {
        return dataFromType;
    }

    public String getDateStr() {
        return dateStr;
    }

    public String getDescription() {
        return description;
    }

    public int getDistributeId() {
        return distributeId;
    }

    public int getDownloadstatus() {
        return downloadstatus;
    }

    public int getDownloadtype() {
        return downloadtype;
    }

    public long getDuration() {
        return duration;
    }

    public String getDurationText() {
        return durationText;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFmNo() {
        return fmNo;
    }

    public int getFrequency() {
        return frequency;
    }

    public String getHlsUrl() {
        return hlsUrl;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public long getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getIsAuto() {
        return isAuto;
    }

    public int getItemPosInModule() {
        return itemPosInModule;
    }

    public long getLastPubTime() {
        return lastPubTime;
    }

    public String getLeaveProgress() {
        return leaveProgress;
    }

    /**
     * Returns _id, not the id field returned by getId.
     */
    public long getLid() {
        return _id;
    }

    public String getMidBitRate() {
        return midBitRate;
    }

    public String getMidHlsUrl() {
        return midHlsUrl;
    }

    /**
     * Same value as getItemType. setMultiItemType is the only way to change it.
     */
    public int getMultiItemType() {
        return multiItemType;
    }

    public DownloadTask getNewDownloadTask() {
        return newDownloadTask;
    }

    public String getNotifyTitle() {
        return notifyTitle;
    }

    public String getOfflineUrl() {
        return offlineUrl;
    }

    public int getOnlineFlag() {
        return onlineFlag;
    }

    public long getOnlineRadioId() {
        return onlineRadioId;
    }

    public String getPhrase() {
        return phrase;
    }

    public long getPlayCount() {
        return playCount;
    }

    public long getPlayDate() {
        return playDate;
    }

    public long getPlayIngProgress() {
        return playIngProgress;
    }

    public int getPlayState() {
        return playState;
    }

    public int getPlayType() {
        return playType;
    }

    public String getPs() {
        return ps;
    }

    public String getPubDate() {
        return pubDate;
    }

    public long getPubTime() {
        return pubTime;
    }

    public String getRecommandDesc() {
        return recommandDesc;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getResourceImgUrl() {
        return resourceImgUrl;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public int getSerialNum() {
        return serialNum;
    }

    public int getShowFlag() {
        return showFlag;
    }

    public long getSize() {
        return size;
    }

    public String getStartPageName() {
        return startPageName;
    }

    public long getStartPlayTime() {
        return startPlayTime;
    }

    public float getStation() {
        return station;
    }

    public String getStationName() {
        return stationName;
    }

    public int getStepNum() {
        return stepNum;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public List<OnlineFmTagInfo> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public int getTitle_id() {
        return title_id;
    }

    public String getTopTitle() {
        return topTitle;
    }

    public int getUpdateCount() {
        return updateCount;
    }

    public List<IslamContentItemBean> getVerses() {
        return verses;
    }

    public boolean isBible() {
        return isBible;
    }

    public boolean isCollectFlag() {
        return collectFlag;
    }

    public boolean isFmRecorded() {
        return isFmRecorded;
    }

    public boolean isFromAlarm() {
        return isFromAlarm;
    }

    public boolean isLike() {
        return isLike;
    }

    public boolean isLive() {
        return isLive;
    }

    public boolean isLiveUpdate() {
        return isLiveUpdate;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public boolean isRecorded() {
        return isRecorded;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public boolean isShows() {
        return isShows;
    }

    /**
     * Derived rather than stored: true only while addType equals ADDTYPE_SHUYUE (1). After
     * setAddType(0) it reads false again.
     */
    public boolean isShuYue() {
        return addType == ADDTYPE_SHUYUE;
    }

    public void setAbTestGroupId(String abTestGroupId) {
        this.abTestGroupId = abTestGroupId;
    }

    /**
     * Stores the whole string into ab_group_ids. Despite the singular parameter name, no splitting
     * or joining of ids happens here.
     */
    public void setAb_group_id(String ab_group_id) {
        ab_group_ids = ab_group_id;
    }

    public void setAddType(int addType) {
        this.addType = addType;
    }

    public void setAlbumCount(int albumCount) {
        this.albumCount = albumCount;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public void setAlbumItemId(int albumItemId) {
        this.albumItemId = albumItemId;
    }

    public void setAlbumItemName(String albumItemName) {
        this.albumItemName = albumItemName;
    }

    public void setAlbumItemTitle(String albumItemTitle) {
        this.albumItemTitle = albumItemTitle;
    }

    public void setAlbumItems(List<LiveStreamInfo> albumItems) {
        this.albumItems = albumItems;
    }

    public void setAlbumMateData(AlbumSellingPoint albumMateData1) {
        albumMateData = albumMateData1;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setAlbumPos(int albumPos) {
        this.albumPos = albumPos;
    }

    public void setAlbumUrl(String albumUrl) {
        this.albumUrl = albumUrl;
    }

    public void setArTitle(String arTitle) {
        this.arTitle = arTitle;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setBible(boolean bible) {
        isBible = bible;
    }

    public void setBitRate(String bitRate) {
        this.bitRate = bitRate;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setCacheUrl(String cacheUrl) {
        this.cacheUrl = cacheUrl;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setChannelImgUrl(String channelImgUrl) {
        this.channelImgUrl = channelImgUrl;
    }

    public void setCollectFlag(boolean collectFlag) {
        this.collectFlag = collectFlag;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDataFromType(int dataFromType) {
        this.dataFromType = dataFromType;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDistributeId(int distributeId) {
        this.distributeId = distributeId;
    }

    public void setDownloadstatus(int downloadstatus) {
        this.downloadstatus = downloadstatus;
    }

    public void setDownloadtype(int downloadtype) {
        this.downloadtype = downloadtype;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setDurationText(String durationText) {
        this.durationText = durationText;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFmNo(String fmNo) {
        this.fmNo = fmNo;
    }

    public void setFmRecorded(boolean fmRecorded) {
        isFmRecorded = fmRecorded;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setFromAlarm(boolean fromAlarm) {
        isFromAlarm = fromAlarm;
    }

    public void setHlsUrl(String hlsUrl) {
        this.hlsUrl = hlsUrl;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    /**
     * Changing id changes the onlineRadio__ string that buildSingleStrId returns for live items
     * that are not shows, so a string built earlier no longer equals a new one.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsAuto(int isAuto) {
        this.isAuto = isAuto;
    }

    public void setItemPosInModule(int itemPosInModule) {
        this.itemPosInModule = itemPosInModule;
    }

    public void setLastPubTime(long lastPubTime) {
        this.lastPubTime = lastPubTime;
    }

    public void setLeaveProgress(String leaveProgress) {
        this.leaveProgress = leaveProgress;
    }

    /**
     * Writes _id only. getId and buildSingleStrId are unaffected.
     */
    public void setLid(long l) {
        _id = l;
    }

    public void setLike(boolean isLike) {
        this.isLike = isLike;
    }

    /**
     * Flipping isLive switches buildSingleStrId between the onlineRadio__ form and the fm__ or
     * fallback form, but only for items whose isShows is false.
     */
    public void setLive(boolean live) {
        isLive = live;
    }

    /**
     * Same effect as setLive, but it returns this so the call can be chained. For example,
     * info.setLiveExtra(false).getStationName() turns the item into a non-live one and reads its
     * name in one expression.
     */
    public LiveStreamInfo setLiveExtra(boolean live) {
        isLive = live;
        return this;
    }

    public void setLiveUpdate(boolean liveUpdate) {
        isLiveUpdate = liveUpdate;
    }

    public void setLoading(boolean loading) {
        this.isLoading = loading;
    }

    public void setMidBitRate(String midBitRate) {
        this.midBitRate = midBitRate;
    }

    public void setMidHlsUrl(String midHlsUrl) {
        this.midHlsUrl = midHlsUrl;
    }

    public void setMultiItemType(int multiItemType) {
        this.multiItemType = multiItemType;
    }

    public void setNewDownloadTask(DownloadTask newDownloadTask) {
        this.newDownloadTask = newDownloadTask;
    }

    public void setNotifyTitle(String notifyTitle) {
        this.notifyTitle = notifyTitle;
    }

    public void setOfflineUrl(String offlineUrl) {
        this.offlineUrl = offlineUrl;
    }

    public void setOnlineFlag(int onlineFlag) {
        this.onlineFlag = onlineFlag;
    }

    public void setOnlineRadioId(long onlineRadioId) {
        this.onlineRadioId = onlineRadioId;
    }

    public void setPhrase(String phrase) {
        this.phrase = phrase;
    }

    public void setPlayCount(long playCount) {
        this.playCount = playCount;
    }

    public void setPlayDate(long playDate) {
        this.playDate = playDate;
    }

    public void setPlayIngProgress(long playIngProgress) {
        this.playIngProgress = playIngProgress;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public void setPs(String ps) {
        this.ps = ps;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public void setPubTime(long pubTime) {
        this.pubTime = pubTime;
    }

    public void setRecommandDesc(String recommandDesc) {
        this.recommandDesc = recommandDesc;
    }

    public void setRecorded(boolean recorded) {
        isRecorded = recorded;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setResourceImgUrl(String resourceImgUrl) {
        this.resourceImgUrl = resourceImgUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSerialNum(int serialNum) {
        this.serialNum = serialNum;
    }

    public void setShowFlag(int showFlag) {
        this.showFlag = showFlag;
    }

    /**
     * Setting true makes buildSingleStrId ignore isLive, id and stationName and use albumItemId
     * instead.
     */
    public void setShows(boolean shows) {
        isShows = shows;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setStartPageName(String startPageName) {
        this.startPageName = startPageName;
    }

    public void setStartPlayTime(long startPlayTime) {
        this.startPlayTime = startPlayTime;
    }

    public void setStation(float station) {
        this.station = station;
    }

    /**
     * Read by buildSingleStrId only when both isShows and isLive are false. A null or empty name
     * there yields UNKNOWN_AUDIO.
     */
    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public void setStepNum(int stepNum) {
        this.stepNum = stepNum;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * Stores the caller's list reference without copying, so the caller and this object see the
     * same tag list afterwards.
     */
    public void setTags(List<OnlineFmTagInfo> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle_id(int title_id) {
        this.title_id = title_id;
    }

    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
    }

    public void setUpdateCount(int updateCount) {
        this.updateCount = updateCount;
    }

    public void setVerses(List<IslamContentItemBean> verses) {
        this.verses = verses;
    }

    /**
     * Prints most fields but not all. abTestGroupId, ab_group_ids, albumPos, channelImgUrl,
     * distributeId, htmlUrl, isAuto, isLiveUpdate, itemPosInModule, lastPubTime, onlineFlag,
     * playState, requestId, startPageName, startPlayTime and title_id are left out, so do not rely
     * on this text to compare or restore objects.
     */
    @Override public String toString() {
        // String concatenation turns null fields into "null". Nested objects and lists print
        // through their own toString, and albumItems prints each child in full, so the output
        // grows with the size of the album.
        return "LiveStreamInfo{" +
            "_id=" + _id +
            ", stationName='" + stationName + '\'' +
            ", isLike=" + isLike +
            ", frequency=" + frequency +
            ", station=" + station +
            ", ps='" + ps + '\'' +
            ", isPlaying=" + isPlaying +
            ", isLive=" + isLive +
            ", countryId='" + countryId + '\'' +
            ", subTitle='" + subTitle + '\'' +
            ", isShows=" + isShows +
            ", isRecorded=" + isRecorded +
            ", isFmRecorded=" + isFmRecorded +
            ", pubDate='" + pubDate + '\'' +
            ", durationText='" + durationText + '\'' +
            ", leaveProgress='" + leaveProgress + '\'' +
            ", playIngProgress=" + playIngProgress +
            ", duration=" + duration +
            ", serialNum=" + serialNum +
            ", resourceUrl='" + resourceUrl + '\'' +
            ", resourceImgUrl='" + resourceImgUrl + '\'' +
            ", albumItemId=" + albumItemId +
            ", albumId=" + albumId +
            ", title='" + title + '\'' +
            ", description='" + description + '\'' +
            ", createTime=" + createTime +
            ", playCount=" + playCount +
            ", size=" + size +
            ", collectFlag=" + collectFlag +
            ", newDownloadTask=" + newDownloadTask +
            ", albumUrl='" + albumUrl + '\'' +
            ", albumCount=" + albumCount +
            ", updateCount=" + updateCount +
            ", author='" + author + '\'' +
            ", categoryId=" + categoryId +
            ", multiItemType=" + multiItemType +
            ", dateStr='" + dateStr + '\'' +
            ", albumName='" + albumName + '\'' +
            ", fmNo='" + fmNo + '\'' +
            ", id=" + id +
            ", categoryName='" + categoryName + '\'' +
            ", isLoading=" + isLoading +
            ", albumItemName='" + albumItemName + '\'' +
            ", addType=" + addType +
            ", stepNum=" + stepNum +
            ", albumItemTitle='" + albumItemTitle + '\'' +
            ", bookId=" + bookId +
            ", phrase='" + phrase + '\'' +
            ", isBible=" + isBible +
            ", imgUrl='" + imgUrl + '\'' +
            ", pubTime=" + pubTime +
            ", verses=" + verses +
            ", arTitle='" + arTitle + '\'' +
            ", hlsUrl='" + hlsUrl + '\'' +
            ", bitRate='" + bitRate + '\'' +
            ", recommandDesc='" + recommandDesc + '\'' +
            ", dataFromType=" + dataFromType +
            ", countryName='" + countryName + '\'' +
            ", isSelect=" + isSelect +
            ", midHlsUrl='" + midHlsUrl + '\'' +
            ", midBitRate='" + midBitRate + '\'' +
            ", topTitle='" + topTitle + '\'' +
            ", playDate=" + playDate +
            ", onlineRadioId=" + onlineRadioId +
            ", showFlag=" + showFlag +
            ", offlineUrl='" + offlineUrl + '\'' +
            ", downloadstatus=" + downloadstatus +
            ", downloadtype=" + downloadtype +
            ", category='" + category + '\'' +
            ", isFromAlarm=" + isFromAlarm +
            ", filePath='" + filePath + '\'' +
            ", playType=" + playType +
            ", notifyTitle='" + notifyTitle + '\'' +
            ", cacheUrl='" + cacheUrl + '\'' +
            ", albumMateData=" + albumMateData +
            ", albumItems=" + albumItems +
            ", tags=" + tags +
            '}';
    }
}
