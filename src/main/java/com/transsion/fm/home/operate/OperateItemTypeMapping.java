package com.transsion.fm.home.operate;

import com.transsion.fm.home.operate.enum_.OperateItemType;

public abstract class OperateItemTypeMapping {
    // Switch lookup table indexed by OperateItemType ordinal.
    public static final int[] $SwitchMap$com$transsion$fm$home$operate$enum_$OperateItemType = new int[OperateItemType.values().length];
}
