/*
 * A clickable text span for policy links: a click routes to the "/web/web" page with a url extra,
 * and drawing styles the link text. Kind 0 opens the privacy policy page, and any other kind opens
 * the terms-of-use page.
 */
package app.login2

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.therouter.TheRouter
import com.transsion.baseui.resource.R

/**
 * 政策链接点击跳转逻辑
 */
class PolicyLinkSpan(val context: Context, val kind: Int) : ClickableSpan() {

  /**
   * 打开网页并加载对应的隐私政策或使用条款链接
   * @param widget 被点击的视图
   */
  override fun onClick(widget: View) {
    if (kind == 0) {
      TheRouter.build("/web/web").withString(
        "url",
        "https://static.app.example/spa/html/fmPrivacy/fm-privacy-policy.html"
      ).navigation()
    } else {
      TheRouter.build("/web/web").withString(
        "url",
        "https://static.app.example/spa/html/fmPrivacy/fm-terms-of-use.html"
      ).navigation()
    }
  }

  /**
   * 更新链接文字样式（颜色与下划线）
   * @param ds 文字绘制样式对象
   */
  override fun updateDrawState(ds: TextPaint) {
    if (kind == 0) {
      // The superclass sets the default link colour and underline, and then the colour is replaced
      // with text_01 and any shadow is cleared.
      super.updateDrawState(ds)
      ds.color = ContextCompat.getColor(context, R.color.text_01)
      ds.isUnderlineText = true
      ds.clearShadowLayer()
    } else {
      super.updateDrawState(ds)
      ds.color = ContextCompat.getColor(context, R.color.text_01)
      ds.isUnderlineText = true
      ds.clearShadowLayer()
    }
  }
}
