/*
 * Shows the photos picked for feedback in a list, where an entry flagged isAdd is drawn as an add
 * icon rather than an image. Each row is an ImageView inflated from item_feedback_img_add, and its
 * clicks are throttled and passed to the constructor's listener as the view itself. List updates
 * go through ListAdapter, which diffs old and new lists with the callback below.
 */
package com.transsion.fm.me.feedback

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.utils.AppUtils.Companion.setOnThrottleClickListener
import com.transsion.base.deps.selector.image.PhotoEntity
import com.transsion.baseui.resource.R as BaseUiR
import com.transsion.fm.me.R
import imageloader.ImageHelper
import java.io.File

class PhotoAdapter(val itemClickListener: (View) -> Unit) :
    ListAdapter<PhotoEntity, FeedbackViewHolder>(DIFF_CALLBACK) {
    override fun onBindViewHolder(holder: FeedbackViewHolder, position: Int) {
        val photoEntity = getItem(position)
        (holder.itemView as ImageView?)?.apply {
            // The add entry is centered without cropping, while real photos load from their local
            // path as a file Uri and crop to fill the view.
            if (photoEntity.isAdd) {
                scaleType = ImageView.ScaleType.CENTER_INSIDE
                setImageResource(BaseUiR.drawable.ic_add)
            } else {
                scaleType = ImageView.ScaleType.CENTER_CROP
                // A null localPath becomes an empty path, so the loader is given a file Uri that
                // points at no real file.
                ImageHelper.with(context).setUrl(Uri.fromFile(File(photoEntity.localPath ?: "")).toString())
                    .load(this)
            }
        }
        // The listener is set again on every bind, so a recycled view always reports itself rather
        // than a stale holder; callers get the view, not the position.
        holder.itemView.setOnThrottleClickListener {
            itemClickListener(holder.itemView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedbackViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_feedback_img_add, parent, false)
        return FeedbackViewHolder(itemView)
    }

    companion object {
        // Photos are compared by identity and equality
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<PhotoEntity>() {
            // Because items match only by instance, a new PhotoEntity with equal fields counts as
            // a different item and is removed and inserted, not changed in place.
            override fun areItemsTheSame(oldItem: PhotoEntity, newItem: PhotoEntity): Boolean =
                oldItem === newItem

            override fun areContentsTheSame(oldItem: PhotoEntity, newItem: PhotoEntity): Boolean =
                oldItem == newItem
        }
    }
}
