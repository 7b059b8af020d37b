/*
 * A horizontal, vertically centred row that shows an uploader's avatar, name, an "uploaded" label
 * and an arrow, all inflated from one layout in init. Init reads two boolean styled attributes,
 * both defaulting to true, to set the label and arrow visibility. It then makes the whole row
 * clickable through a throttled click listener. setUploaderInfo stores the id, name and avatar URL
 * in public properties, shows a fallback name when the name is blank, optionally resizes the
 * avatar and loads it with Glide or shows a default drawable.
 */
package com.transsion.base.widgets.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import app.ui.loadmore.TripleStringCallback
import app.utils.AppUtils
import app.utils.AppUtils.Companion.setOnThrottleClickListener
import com.blankj.utilcode.util.CommonUtils
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.transsion.base.widgets.R
import com.transsion.syvanix.ui.widget.SyvaNixActionDispatcher
import android.widget.TextView

class UploaderProfileView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val avatarView: ShapeableImageView
    private val nameView: TextView
    private val uploadedView: TextView
    private val arrowView: AppCompatImageView

    var uploaderId: String? = null
    var uploaderName: String? = null
    var avatarUrl: String? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // attachToRoot true adds the layout's views as children of this row, so the findViewById
        // lookups below must run after this call.
        LayoutInflater.from(context).inflate(R.layout.view_uploader_profile, this, true)

        avatarView = findViewById(R.id.iv_avatar)
        nameView = findViewById(R.id.tv_profile_name)
        uploadedView = findViewById(R.id.tv_uploaded)
        arrowView = findViewById(R.id.iv_arrow)

        uploadedView.text = context.getString(R.string.widgets_uploader_uploaded_label)

        // Both attributes must be read before the recycle call below, after which this TypedArray
        // must not be used.
        val a = context.obtainStyledAttributes(attrs, R.styleable.UploaderProfileView)
        val showArrow = a.getBoolean(R.styleable.UploaderProfileView_showArrow, true)
        val showUpload = a.getBoolean(R.styleable.UploaderProfileView_showUpload, true)
        // Hidden label keeps its space in the layout
        uploadedView.visibility = if (showUpload) VISIBLE else INVISIBLE
        a.recycle()

        // A false showArrow makes the arrow GONE, so it frees its space, unlike the label, which
        // stays INVISIBLE.
        setArrowVisible(showArrow)

        setClickable(true)
        setFocusable(true)
        // Taps anywhere on the row, not just on the arrow, go through this throttled listener.
        AppUtils.setOnThrottleClickListener(this, SyvaNixActionDispatcher(this, 11))
    }

    fun setArrowVisible(visible: Boolean) {
        arrowView.visibility = if (visible) {
            VISIBLE
        } else {
            GONE
        }
    }

    /**
     * Takes a raw visibility constant such as VISIBLE, INVISIBLE or GONE and applies it unchanged,
     * unlike the boolean setArrowVisible.
     */
    fun setUploadVisible(visible: Int) {
        uploadedView.visibility = visible
    }

    /**
     * Passing null for sizeDp keeps the avatar's current size.
     */
    fun setUploaderInfo(
        uploaderAvatarUrl: String?,
        uploaderId: String?,
        uploaderName: String?,
        sizeDp: Int? = null
    ) {
        // The properties hold the raw arguments, so uploaderName stays null or blank even when the
        // fallback name is shown.
        this.avatarUrl = uploaderAvatarUrl
        this.uploaderId = uploaderId
        this.uploaderName = uploaderName

        // Update Name
        val name = if (uploaderName.isNullOrBlank()) {
            context.getString(R.string.widgets_uploader_default_name)
        } else {
            uploaderName
        }
        nameView.text = name

        val targetAvatar = avatarView
        // The one value from CommonUtils.c is used for both width and height, so the avatar stays
        // square.
        if (sizeDp != null) {
            val lp = targetAvatar.layoutParams
            val px = CommonUtils.c(sizeDp.toFloat())
            lp.width = px
            lp.height = px
            targetAvatar.layoutParams = lp
        }

        val avatar = avatarUrl
        if (avatar.isNullOrBlank()) {
            // Clearing cancels any earlier Glide request on this view, so a late load cannot
            // replace the default avatar set next.
            Glide.with(targetAvatar).clear(targetAvatar)
            targetAvatar.setImageResource(com.transsion.baseui.resource.R.drawable.ic_me_default_avatar)
        } else {
            // A failed load falls back to the same default drawable, and circleCrop crops the
            // loaded image to a circle.
            Glide.with(targetAvatar)
                .load(avatar)
                .error(com.transsion.baseui.resource.R.drawable.ic_me_default_avatar)
                .circleCrop()
                .into(targetAvatar)
        }
    }

    /**
     * Only stored here; the setter below assigns this same property.
     */
    var uploaderClickListener: TripleStringCallback? = null
    fun setOnUploaderClickListener(listener: (TripleStringCallback?)) {
        uploaderClickListener = listener
    }
}
