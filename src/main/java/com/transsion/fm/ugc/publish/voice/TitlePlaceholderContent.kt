package com.transsion.fm.ugc.publish.voice

import androidx.compose.foundation.layout.f0_2
import androidx.compose.material3.u
import androidx.compose.runtime.t1_2
import androidx.compose.ui.graphics.c0_2
import androidx.compose.ui.graphics.t_2
import androidx.compose.ui.m_2
import androidx.compose.ui.text.font.v_2
import com.transsion.baseui.resource.R.color
import com.transsion.baseui.resource.R.font
import com.transsion.fm.ugc.publish.R.string
import resources.StringResources
import textunit.TextUnits
import theme.ThemeColors

/**
 * Decoration box of the title field: shows the placeholder while the title is empty.
 */
class TitlePlaceholderContent(
    val text: String,
    val fragment: UgcCreateVoiceFragment
) : ((androidx.compose.runtime.i_2, Int) -> Unit, androidx.compose.runtime.i_2, Int) -> Unit {
    override fun invoke(
        innerTextField: (androidx.compose.runtime.i_2, Int) -> Unit,
        composer: androidx.compose.runtime.i_2,
        changed: Int
    ) {
        var changed = changed
        // Bits 1-2 of changed carry the state of innerTextField. When both are clear, they are set
        // here to 4 if g(innerTextField) is true, else to 2.
        if ((changed and 6) == 0) {
            changed = changed or if ((composer as androidx.compose.runtime.n).g(innerTextField)) 4 else 2
        }
        // The K branch needs bit 0 clear, bits 1 and 4 set and x() true, e.g. changed = 0x12. With
        // 0x13 or 0x02 the box is always built.
        if ((changed and 0x13) == 0x12 && (composer as androidx.compose.runtime.n).x()) {
            composer.K()
        } else {
            // The 54f matches fieldHeight of the text field in TitleInputSection.
            val modifier = f0_2.a(
                androidx.compose.foundation.layout.b_2.f(
                    androidx.compose.foundation.d_2.c(m_2.a, t_2.f, c0_2.a),
                    0f
                ),
                Float.NaN,
                54f
            )
            val alignment = androidx.compose.ui.b_2.a
            val composerImpl = composer as androidx.compose.runtime.n
            // Box that layers the placeholder under the inner text field
            composerImpl.Q(733328855)
            val measurePolicy = androidx.compose.foundation.layout.j.e(alignment, false, composerImpl, 6)
            composerImpl.Q(-1323940314)
            val compositeKeyHash = composerImpl.P
            val localMap = composerImpl.l()
            val nodeFactory = androidx.compose.ui.node.g_2.b
            val content = androidx.compose.ui.layout.p_2.g(modifier)
            composerImpl.S()
            if (composerImpl.O) {
                composerImpl.k(nodeFactory)
            } else {
                composerImpl.b0()
            }
            androidx.compose.runtime.c_2.M(composerImpl, measurePolicy, androidx.compose.ui.node.g_2.f)
            androidx.compose.runtime.c_2.M(composerImpl, localMap, androidx.compose.ui.node.g_2.e)
            val setCompositeKeyHash = androidx.compose.ui.node.g_2.i
            if (composerImpl.O || composerImpl.G() != compositeKeyHash) {
                android.support.v4.media.session.o_2.y(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
            }
            android.support.v4.media.session.o_2.z(0, content, t1_2(composerImpl), composerImpl, 2058660585)
            composerImpl.P(-336461527)
            // The placeholder appears only for an empty title. It is emitted before
            // innerTextField, so the field always comes after it in the box.
            if (text.isEmpty()) {
                val placeholderColor: Long
                // A true isCategoryValid selects color.error, and false selects color.icon_03.
                if (fragment.isCategoryValid.value) {
                    composerImpl.P(-336458335)
                    placeholderColor = ThemeColors.color(composerImpl, color.error)
                    composerImpl.p(false)
                } else {
                    composerImpl.P(-336454109)
                    placeholderColor = ThemeColors.color(composerImpl, color.icon_03)
                    composerImpl.p(false)
                }
                val placeholder = StringResources.getString(composerImpl, string.ugc_title_placeholder)
                val fontSize = TextUnits.sp(14)
                val fontFamily = androidx.compose.ui.text.font.c0_2.b(
                    androidx.compose.ui.text.font.c0_2.a(font.mulish_regular)
                )
                u.a(
                    placeholder, null, placeholderColor, fontSize, null, v_2.b, fontFamily, 0L, null, null, 0L, 0,
                    false, 0, 0, null, null, composerImpl, 199680, 0, 130962
                )
            }
            // This pairs with P(-336461527) whether or not the placeholder was drawn.
            composerImpl.p(false)

            // Masking with 14 keeps only bits 1-3, the innerTextField flags. For example, changed
            // 0x16 passes on 6.
            innerTextField.invoke(composerImpl, changed and 14)

            // These four calls pair with the openings above in reverse order. Add or remove them
            // together.
            composerImpl.p(false)
            composerImpl.p(true)
            composerImpl.p(false)
            composerImpl.p(false)
        }
    }
}
