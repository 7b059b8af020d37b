package com.tornetra.common.bean;

import com.tornetra.common.interfacz.IBidWithNotify;

/**
 * One ad source of a placement: the network's application id and code seat (placement) id, the
 * ad type (adt: 1 native, 2 banner, 3 interstitial, 5 rewarded video, 10 native banner), the
 * source, the price a bid answered and the bid itself.
 */
public class Network {
    private String applicationId;
    private String codeSeatId;
    private int adt;
    private int source;
    private double price;
    private IBidWithNotify bidInfo;

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getCodeSeatId() {
        return codeSeatId;
    }

    public void setCodeSeatId(String codeSeatId) {
        this.codeSeatId = codeSeatId;
    }

    public int getAdt() {
        return adt;
    }

    public void setAdt(int adt) {
        this.adt = adt;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public IBidWithNotify getBidInfo() {
        return bidInfo;
    }

    public void setBidInfo(IBidWithNotify bidInfo) {
        this.bidInfo = bidInfo;
    }
}
