/*
 * Network status listener that holds the operate tab fragment and adds no callback bodies of its
 * own.
 */
package com.transsion.fm.home.operate;

public final class OperateTabCallback implements com.blankj.utilcode.util.NetworkStatusListener {
    public final OperateTabFragment fragment;

    public OperateTabCallback(OperateTabFragment fragment) {
        this.fragment = fragment;
    }
}
