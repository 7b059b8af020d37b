package com.tornetra.common.bean;

/** The native ad info an executor fills from its network's ad and hands to the host. */
public class AdNativeInfo extends TAdNativeInfo {
}
