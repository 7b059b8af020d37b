/*
 * Binds list rows of several kinds as one item provider of a multi-type adapter, with the kind
 * fixed by the constructor's type. That same type picks the layout in layoutId, the adapter view
 * type in itemViewType and the binding branch in convert, so all three must change together. Ad
 * rows choose view ids from the scene id of the item's ad delegate. They pass the delegate, the
 * ids and its material to the wrapper ad view. The cast row fills in avatar, name, count and
 * roles, and styles the row at adapter position 0 apart from the rest.
 */
package com.transsion.ad.test.ad_example

import android.view.View
import ads.viewbinding.AdViewIds
import media.ImageHelper
import app.ui.decoration.ItemWrapper
import compat.ColorResolver
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.imageview.ShapeableImageView
import com.transsion.ad.R
import com.transsion.ad.bidding.nativead.materialBean
import com.transsion.ad.view.native_ad.NativeWrapperAdView
import com.transsion.syvanix.bean.Staff
import com.transsion.syvanix.bean.Subject
import com.transsion.syvanix.model.CategoryItemBean
import extensions.setGone
import extensions.setVisible
import com.transsion.syvanix.R as SyvaNixR

class SyvaNixItemProvider(val type: Int) : BaseItemProvider<Any>() {

    /**
     * Items arrive as Any and every branch casts with as, so an item whose class doesn't match the
     * type throws ClassCastException rather than being skipped.
     */
    override fun convert(helper: BaseViewHolder, item: Any) {
        when (type) {
            0 -> {
                val nativeListItem = item as NativeListItem
                val viewIds = AdViewIds(context, 3)
                helper.getViewOrNull<NativeWrapperAdView>(R.id.nativeView)?.bindNativeView(
                    nativeListItem.adManager, viewIds, nativeListItem.adManager?.materialBean
                )
            }

            1 -> {
                val nativeListItem = item as NativeListItem
            }

            2 -> {
                val wrapperItem = item as ItemWrapper
            }

            3 -> {
                val staff = item as Staff

                val context = context
                // The ad view variant depends on the scene the ad delegate belongs to
                val viewIds = when (staff.nonAdDelegate?.sceneId) {
                    "SyvaNixListScene", "VideoForYouListScene" -> AdViewIds(context, 5)

                    "SyvaNixDiscoverMostTrendingScene" -> AdViewIds(context, 6)

                    else -> null
                }
                // The two list scenes share one view-id variant and the trending scene uses
                // another. Any other scene, or a null delegate, passes null ids.
                helper.getViewOrNull<NativeWrapperAdView>(SyvaNixR.id.ad_container)?.bindNativeView(
                    staff.nonAdDelegate, viewIds, staff.nonAdDelegate?.materialBean
                )
            }

            4 -> {
                val staff = item as Staff
                val ivCover = helper.getViewOrNull<ShapeableImageView>(SyvaNixR.id.iv_cover)
                if (ivCover != null) {
                    val defaultIcon = SyvaNixR.mipmap.short_tv_movie_staff_default_avatar
                    // A null or empty URL sets the default avatar without starting a load.
                    // Otherwise that same icon is the placeholder while the blur-hash helper loads
                    // the URL.
                    if (staff.avatarUrl.isNullOrEmpty()) {
                        ivCover.setImageResource(defaultIcon)
                    } else {
                        ImageHelper.createBlurHashHelper(ivCover.context)
                            .apply {
                                url = staff.avatarUrl.orEmpty()
                                placeholderRes = defaultIcon
                            }
                            .load(ivCover)
                    }
                }

                helper.setText(SyvaNixR.id.tv_title, staff.name)
                helper.setText(
                    SyvaNixR.id.tv_subject_num,
                    String.format(
                        context.getString(SyvaNixR.string.short_tv_subject_num), staff.subjectNum
                    )
                )

                // Appends a bullet after each role name, then trims the trailing bullets, so names
                // A and B give "A•B•" and then "A•B". A null or empty role list gives an empty
                // description.
                val staffTy = buildString {
                    staff.staffTypes?.let { staffTypes ->
                        for (staffType in staffTypes) {
                            append(staffType.name)
                            append("•")
                        }
                    }
                }.trimEnd(*charArrayOf('•')).toString()

                helper.setText(SyvaNixR.id.tv_desc, staffTy)

                // A null adapter gives a null position, which takes the else branch like any
                // nonzero position.
                val position = getAdapter()?.getItemPosition(staff)
                if (position == 0) {
                    helper.getViewOrNull<View>(SyvaNixR.id.divider)?.setVisible()
                    helper.getViewOrNull<View>(SyvaNixR.id.bg_gradient)?.setVisible()
                    helper.getViewOrNull<View>(SyvaNixR.id.item_root)
                        ?.setBackgroundResource(SyvaNixR.drawable.short_tv_bg_category_first_item)
                } else {
                    // Rows are recycled, so this branch must undo the first-row divider, gradient
                    // and background, or a reused view would keep them.
                    helper.getViewOrNull<View>(SyvaNixR.id.divider)?.setGone()
                    helper.getViewOrNull<View>(SyvaNixR.id.bg_gradient)?.setGone()
                    helper.getViewOrNull<View>(SyvaNixR.id.item_root)?.setBackgroundColor(
                        ColorResolver.getColor(context, SyvaNixR.color.short_tv_white)
                    )
                }
            }

            5 -> {
                val subject = item as Subject
                val context = context
                val viewIds = when (subject.nonAdDelegate?.sceneId) {
                    "SyvaNixListScene", "VideoForYouListScene" -> AdViewIds(context, 5)

                    "SyvaNixDiscoverMostTrendingScene" -> AdViewIds(context, 6)

                    else -> null
                }
                helper.getViewOrNull<NativeWrapperAdView>(SyvaNixR.id.ad_container)?.bindNativeView(
                    subject.nonAdDelegate, viewIds, subject.nonAdDelegate?.materialBean
                )
            }

            else -> {
                val categoryItemBean = item as CategoryItemBean
                val context = context
                // Any type above 5 reads the delegate through the category's subject, so a null
                // subject yields a null delegate and null ids.
                val viewIds = when (categoryItemBean.subject?.nonAdDelegate?.sceneId) {
                    "SyvaNixListScene", "VideoForYouListScene" -> AdViewIds(context, 5)

                    "SyvaNixDiscoverMostTrendingScene" -> AdViewIds(context, 6)

                    else -> null
                }
                helper.getViewOrNull<NativeWrapperAdView>(SyvaNixR.id.ad_container)?.bindNativeView(
                    categoryItemBean.subject?.nonAdDelegate,
                    viewIds,
                    categoryItemBean.subject?.nonAdDelegate?.materialBean
                )
            }
        }
    }

    override val layoutId: Int
        get() {
            // Types 3, 5 and any above 5 share the ad item layout and differ only in the class
            // convert casts to.
            return when (type) {
                0 -> R.layout.test_ad_native_list_ad_item_layout
                1 -> R.layout.test_ad_native_list_content_item_layout
                2 -> SyvaNixR.layout.layout_view_container
                3 -> SyvaNixR.layout.item_ad
                4 -> SyvaNixR.layout.short_tv_item_cast
                5 -> SyvaNixR.layout.item_ad
                else -> SyvaNixR.layout.item_ad
            }
        }

    override val itemViewType: Int
        get() {
            // 0, 3 and 5 all report 2, and 1 and 4 report 1, so providers within a group can't be
            // told apart by view type in one adapter.
            return when (type) {
                0 -> 2
                1 -> 1
                2 -> -1
                3 -> 2
                4 -> 1
                5 -> 2
                else -> 3
            }
        }
}
