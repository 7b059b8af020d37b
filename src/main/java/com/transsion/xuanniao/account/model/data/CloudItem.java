package com.transsion.xuanniao.account.model.data;

import java.io.Serializable;

/** A kind of cloud data that can be cleared: its label's string id, its category and whether it is picked. */
public class CloudItem implements Serializable {
    public int resId;
    public int category;
    public boolean select;
}
