/*
 * Copies each animation frame's value onto a LoginProgressBar as its progress, and variant does
 * not change this.
 */
package app.login2

import android.animation.ValueAnimator
import com.transsion.fm.login.widget.LoginProgressBar

/**
 * 登录进度条动画监听器
 */
class ProgressAnimationListener(
  val progressBar: LoginProgressBar,
  val variant: Int
) : ValueAnimator.AnimatorUpdateListener {

  /**
   * 处理动画更新事件，将动画的当前值作为进度设置到进度条上
   * @param animation 当前进度动画
   */
  override fun onAnimationUpdate(animation: ValueAnimator) {
    if (variant == 0) {
      // The cast needs an animator that produces Int values, such as one built with ofInt.
      progressBar.progress = animation.animatedValue as Int
    } else {
      progressBar.progress = animation.animatedValue as Int
    }
  }
}
