/*
 * Serializable pair of a RankHeadBean header and a list of AlbumRankBean entries, held in public
 * fields that also have getters and setters; both are null until set.
 */
package com.daldalia.xradio.home.bean;

import java.io.Serializable;
import java.util.List;

public class QueryAlbumRankBean implements Serializable {

    public RankHeadBean rankDO;
    public List<AlbumRankBean> albumRanks;

    public List<AlbumRankBean> getAlbumRanks() {
        return albumRanks;
    }

    public RankHeadBean getRankDO() {
        return rankDO;
    }

    public void setAlbumRanks(List<AlbumRankBean> albumRanks) {
        this.albumRanks = albumRanks;
    }

    public void setRankDO(RankHeadBean rankDO) {
        this.rankDO = rankDO;
    }

}
