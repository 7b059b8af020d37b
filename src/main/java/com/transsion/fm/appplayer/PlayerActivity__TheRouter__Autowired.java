/*
 * Copies route parameters into a PlayerActivity's fields. autowiredInject walks the resolvers in
 * RouterState.paramResolvers and asks each one for eleven String parameters by key, writing each
 * non-null answer into its matching field. Every resolver is asked for every key, so a later
 * resolver's non-null value overwrites an earlier one, and a field no resolver answers keeps its
 * previous value. Each key has its own try block, so one failing lookup does not stop the rest.
 */
package com.transsion.fm.appplayer;

import androidx.annotation.Keep;

import account.TaggedHolder;

import java.util.LinkedList;

import app.router.ParamResolver;

@Keep
public class PlayerActivity__TheRouter__Autowired {
    public static final String TAG = "Created by routerdev, and APT Version is 1.3.0.";
    public static final String THEROUTER_APT_VERSION = "1.3.0";

    /**
     * Any object that is not a PlayerActivity, null included, is ignored, and an empty resolver
     * list changes nothing.
     */
    public static void autowiredInject(Object obj) {
        if (obj instanceof PlayerActivity) {
            PlayerActivity target = (PlayerActivity) obj;
            // The outer loop runs per resolver, in list order, so the first resolver is asked for
            // all eleven keys before the second sees any.
            for (ParamResolver pathReplaceService : (LinkedList<ParamResolver>) com.therouter.RouterState.paramResolvers) {
                try {
                    // Each lookup gets a new holder of kind 5 that carries the declared type name
                    // as handle and the parameter key as value.
                    TaggedHolder holder = new TaggedHolder(5);
                    holder.handle = "java.lang.String";
                    holder.value = "albumId";
                    // The type name is also passed directly; a null result means this resolver has
                    // no value for the key.
                    Object serializable = pathReplaceService.lookupValue("java.lang.String", target, holder);
                    if (serializable != null) {
                        // A non-String result makes this cast throw ClassCastException; the catch
                        // below absorbs it and mAlbumId stays unchanged.
                        target.mAlbumId = (String) serializable;
                    }
                } catch (Exception e) {
                    LinkedList parserList = com.therouter.RouterState.paramResolvers;
                }
                try {
                    TaggedHolder holder = new TaggedHolder(5);
                    holder.handle = "java.lang.String";
                    holder.value = "from";
                    Object serializable2 = pathReplaceService.lookupValue("java.lang.String", target, holder);
                    if (serializable2 != null) {
                        target.mFrom = (String) serializable2;
                    }
                } catch (Exception e2) {
                    LinkedList parserList = com.therouter.RouterState.paramResolvers;
                }
                try {
                    TaggedHolder holder = new TaggedHolder(5);
                    holder.handle = "java.lang.String";
                    holder.value = "mediaItemStr";
                    Object serializable3 = pathReplaceService.lookupValue("java.lang.String", target, holder);
                    if (serializable3 != null) {
                        target.mediaItemStr = (String) serializable3;
                    }
                } catch (Exception e3) {
                    LinkedList parserList = com.therouter.RouterState.paramResolvers;
                }
                try {
                    TaggedHolder holder = new TaggedHolder(5);
                    holder.handle = "java.lang.String";
                    // Keys and fields do not share names: "operate_section_title" fills
                    // operateSectionTitleInput, and the next keys feed opsInput,
                    // radioScheduleJsonInput and recommendConfigInput.
                    holder.value = "operate_section_title";
                    Object serializable4 = pathReplaceService.lookupValue("java.lang.String", target, holder);
                    if (serializable4 != null) {
                        target.operateSectionTitleInput = (String) serializable4;
                    }
                } catch (Exception e4) {
                    LinkedList parserList = com.therouter.RouterState.paramResolvers;
                }
                try {
                    TaggedHolder holder = new TaggedHolder(5);
                    holder.handle = "java.lang.String";
                    holder.value = "ops";
                    Object serializable5 = pathReplaceService.lookupValue("java.lang.String", target, holder);
                    if (serializable5 != null) {
                        target.opsInput = (String) serializable5;
                    }
                } catch (Exception e5) {
                    LinkedList parserList = com.therouter.RouterState.paramResolvers;
                }
                try {
                    TaggedHolder holder = new TaggedHolder(5);
                    holder.handle = "java.lang.String";
                    holder.value = "radio_schedule_json";
                    Object serializable6 = pathReplaceService.lookupValue("java.lang.String", target, holder);
                    if (serializable6 != null) {
                        target.radioScheduleJsonInput = (String) serializable6;
                    }
                } catch (Exception e6) {
                    LinkedList parserList = com.therouter.RouterState.paramResolvers;
                }
                try {
                    TaggedHolder holder = new TaggedHolder(5);
                    holder.handle = "java.lang.String";
                    holder.value = "recommend_config";
                    Object serializable7 = pathReplaceService.lookupValue("java.lang.String", target, holder);
                    if (serializable7 != null) {
                        target.recommendConfigInput = (String) serializable7;
                    }
                } catch (Exception e7) {
                    LinkedList parserList = com.therouter.RouterState.paramResolvers;
                }
                try {
                    TaggedHolder holder = new TaggedHolder(5);
                    holder.handle = "java.lang.String";
                    holder.value = "sceneParams";
                    Object serializable8 = pathReplaceService.lookupValue("java.lang.String", target, holder);
                    if (serializable8 != null) {
                        target.sceneParamsJson = (String) serializable8;
                    }
                } catch (Exception e8) {
                    LinkedList parserList = com.therouter.RouterState.paramResolvers;
                }
                try {
                    TaggedHolder holder = new TaggedHolder(5);
                    holder.handle = "java.lang.String";
                    // The key "subjectId" is stored in mSoundId.
                    holder.value = "subjectId";
                    Object serializable9 = pathReplaceService.lookupValue("java.lang.String", target, holder);
                    if (serializable9 != null) {
                        target.mSoundId = (String) serializable9;
                    }
                } catch (Exception e9) {
                    LinkedList parserList = com.therouter.RouterState.paramResolvers;
                }
                try {
                    TaggedHolder holder = new TaggedHolder(5);
                    holder.handle = "java.lang.String";
                    holder.value = "subjectJson";
                    Object serializable10 = pathReplaceService.lookupValue("java.lang.String", target, holder);
                    if (serializable10 != null) {
                        target.subjectJson = (String) serializable10;
                    }
                } catch (Exception e10) {
                    LinkedList parserList = com.therouter.RouterState.paramResolvers;
                }
                try {
                    TaggedHolder holder = new TaggedHolder(5);
                    holder.handle = "java.lang.String";
                    holder.value = "subjectType";
                    Object serializable11 = pathReplaceService.lookupValue("java.lang.String", target, holder);
                    if (serializable11 != null) {
                        // This is the last key for this resolver; the next resolver may then
                        // overwrite any of the eleven fields again.
                        target.subjectType = (String) serializable11;
                    }
                } catch (Exception e11) {
                    LinkedList parserList = com.therouter.RouterState.paramResolvers;
                }
            }
        }
    }
}
