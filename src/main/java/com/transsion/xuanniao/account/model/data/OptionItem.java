package com.transsion.xuanniao.account.model.data;

import java.io.Serializable;

/** A row of the user centre's option list: its kind (1 is sign out) and its label. */
public class OptionItem implements Serializable {
    public int optionType;
    public String optionName;
}
