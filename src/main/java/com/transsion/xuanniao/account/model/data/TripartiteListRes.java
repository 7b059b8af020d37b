package com.transsion.xuanniao.account.model.data;

import com.transsion.xuanniao.account.comm.mvpbase.BaseData;

import java.io.Serializable;
import java.util.ArrayList;

/** The third-party accounts linked to the signed-in account (/app/account/third-list). */
public class TripartiteListRes extends BaseData implements Serializable {
    public ArrayList<Tripartite> thirdList;

    public static class Tripartite implements Serializable {
        /** Which service: 1, 2, 7 or 8 as the sign-in screen numbers them. */
        public int thirdType;
        /** The name the linked account is shown with. */
        public String displayName;
    }
}
