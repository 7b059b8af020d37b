/*
 * Displays a centered, vertical error placeholder made of an icon, a title, a message and an
 * action button, all inflated from one layout. setErrorType maps each predefined type constant to
 * icon, text and button resources through the public setters. Each setter returns the view, so
 * calls can be chained. The custom type and any unknown string change nothing and leave the
 * content to the caller. Each setter looks its child up by id on every call.
 */
package com.transsion.base.widgets.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.transsion.base.widgets.R
import extensions.setGone as strGone
import extensions.setVisible as strVisible

/**
 * 默认的错误视图
 * 目前包含的状态有：
 * - [ERROR_TYPE_NO_NETWORK]
 * - [ERROR_TYPE_NO_CONTENT]
 * - [ERROR_TYPE_NO_RESULT]
 * - [ERROR_TYPE_SERVER_ERROR]
 */
class DefaultErrorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        const val ERROR_TYPE_NO_NETWORK = "error_type_no_network"
        const val ERROR_TYPE_NO_CONTENT = "error_type_no_content"
        const val ERROR_TYPE_NO_RESULT = "error_type_no_result"
        const val ERROR_TYPE_SERVER_ERROR = "error_type_server_error"
        const val ERROR_TYPE_CUSTOM = "error_type_custom"
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // Attaches the inflated children to this view, so the later findViewById calls can find
        // them.
        LayoutInflater.from(context).inflate(R.layout.item_default_error_view, this, true)
    }

    /**
     * 设置错误类型，参数的值为 [DefaultErrorView.Companion] 下的常量，
     * 也可以为自定义的错误状态。
     * 当设置为自定义的错误状态时，需要自行通过
     * [DefaultErrorView.setIcon]、
     * [DefaultErrorView.setContent] 设置内容
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun setErrorType(type: String): DefaultErrorView {
        // Only the no-network type sets a title. The other types leave the title as it was,
        // whether the layout or an earlier call shows or hides it.
        when (type) {
            ERROR_TYPE_NO_NETWORK -> {
                setIcon(R.drawable.icon_error_no_network)
                setTitle(R.string.base_error_no_network_offline)
                setContent(R.string.base_error_no_network_content)
                setButtonText(R.string.base_error_retry)
            }

            ERROR_TYPE_NO_CONTENT -> {
                setIcon(R.drawable.icon_error_no_content)
                setContent(R.string.base_error_no_content)
                // Passing null hides the button, so these states show no retry action.
                setButtonText(null)
            }

            ERROR_TYPE_NO_RESULT -> {
                setIcon(R.drawable.icon_error_no_result)
                setContent(R.string.base_error_no_result)
                setButtonText(null)
            }

            ERROR_TYPE_SERVER_ERROR -> {
                setIcon(R.drawable.icon_error_server_error)
                setContent(R.string.base_error_server_error)
                setButtonText(R.string.base_error_retry)
            }

            ERROR_TYPE_CUSTOM -> {
                //自定义状态需要用户自己处理内容
            }
        }
        return this
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun setIcon(icon: Int?): DefaultErrorView {
        val iconView = findViewById<ImageView>(R.id.default_error_icon)
        // A null resource hides the icon entirely rather than clearing its image.
        if (icon == null) {
            iconView.strGone()
        } else {
            iconView.strVisible()
            iconView.setImageResource(icon)
        }
        return this
    }

    fun setTitle(@StringRes title: Int): DefaultErrorView {
        findViewById<TextView>(R.id.default_error_title).run {
            // Made visible on each call, so the title is shown even if it starts out hidden.
            strVisible()
            text = this@DefaultErrorView.context.getString(title)
        }
        return this
    }

    fun setContent(@StringRes content: Int): DefaultErrorView {
        // Resolves the string resource and delegates to the String overload.
        return setContent(context.getString(content))
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun setContent(content: String): DefaultErrorView {
        findViewById<TextView>(R.id.default_error_content).text = content
        return this
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun setButtonText(@StringRes buttonText: Int): DefaultErrorView {
        return setButtonText(context.getString(buttonText))
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun setButtonText(buttonText: String?): DefaultErrorView {
        val button = findViewById<TextView>(R.id.default_error_button)
        // Both null and an empty string hide the button; any other text shows it.
        if (buttonText.isNullOrEmpty()) {
            button.strGone()
        } else {
            button.strVisible()
            button.text = buttonText
        }
        return this
    }

    fun setOnButtonClickListener(listener: OnClickListener?): DefaultErrorView {
        // Passing null clears any existing click listener.
        findViewById<TextView>(R.id.default_error_button).setOnClickListener(listener)
        return this
    }

    fun setButtonBackgroundColor(color: Int): DefaultErrorView {
        findViewById<TextView>(R.id.default_error_button).apply {
            // The color argument is a color resource id, resolved here, which tints the button's
            // existing background drawable.
            background.setTint(this@DefaultErrorView.context.getColor(color))
        }
        return this
    }

}
