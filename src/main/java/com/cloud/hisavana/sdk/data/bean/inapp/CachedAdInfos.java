package com.cloud.hisavana.sdk.data.bean.inapp;

import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;

import java.util.List;

/** The ads read back from the in-app ad cache, with the status string of that read. */
public class CachedAdInfos {
    private List<AdsDTO> adsDTOList;
    private String adStatusStr;

    public List<AdsDTO> getAdsDTOList() {
        return adsDTOList;
    }

    public void setAdsDTOList(List<AdsDTO> adsDTOList) {
        this.adsDTOList = adsDTOList;
    }

    public String getAdStatusStr() {
        return adStatusStr;
    }

    public void setAdStatusStr(String adStatusStr) {
        this.adStatusStr = adStatusStr;
    }
}
