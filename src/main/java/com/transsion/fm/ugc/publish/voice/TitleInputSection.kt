package com.transsion.fm.ugc.publish.voice

import android.support.v4.media.session.o_2
import androidx.compose.material3.u
import androidx.compose.runtime.t1_2
import androidx.compose.ui.graphics.v0_2
import androidx.compose.ui.layout.p_2
import androidx.compose.ui.m_2
import androidx.compose.ui.text.f0_2
import androidx.compose.ui.text.font.c0_2
import androidx.compose.ui.text.font.v_2
import com.transsion.baseui.resource.R.color
import com.transsion.baseui.resource.R.font
import com.transsion.fm.ugc.publish.R.string
import resources.StringResources
import textunit.TextUnits
import theme.ThemeColors

/**
 * Title label, title input field and its length counter.
 */
class TitleInputSection(
    val text: String,
    val onTextChange: (String) -> Unit,
    val fragment: UgcCreateVoiceFragment
) : (androidx.compose.runtime.i_2, Int) -> Unit {
    override fun invoke(composer: androidx.compose.runtime.i_2, changed: Int) {
        // The K branch needs bit 0 clear, bit 1 set and x() true, e.g. changed = 2. With 0, 1 or 3
        // the column is always built.
        if ((changed and 3) == 2 && (composer as androidx.compose.runtime.n).x()) {
            composer.K()
        } else {
            // The 8f spacing sits between the column's three children: label, field and counter
            // row.
            val spacing = androidx.compose.foundation.layout.h_2.g(8f)
            val composerImpl = composer as androidx.compose.runtime.n
            // Column holding the label, the field and the counter row
            composerImpl.Q(-483455358)
            val modifier = m_2.a
            val columnPolicy = androidx.compose.foundation.layout.l.a(spacing, composerImpl, 6)
            composerImpl.Q(-1323940314)
            val columnKeyHash = composerImpl.P
            val columnLocals = composerImpl.l()
            // nodeFactory, setMeasurePolicy, setLocals and setKeyHash are reused for the row
            // below, so both layouts get the same values.
            val nodeFactory = androidx.compose.ui.node.g_2.b
            val columnContent = p_2.g(modifier)
            composerImpl.S()
            if (composerImpl.O) {
                composerImpl.k(nodeFactory)
            } else {
                composerImpl.b0()
            }
            val setMeasurePolicy = androidx.compose.ui.node.g_2.f
            androidx.compose.runtime.c_2.M(composerImpl, columnPolicy, setMeasurePolicy)
            val setLocals = androidx.compose.ui.node.g_2.e
            androidx.compose.runtime.c_2.M(composerImpl, columnLocals, setLocals)
            val setKeyHash = androidx.compose.ui.node.g_2.i
            if (composerImpl.O || composerImpl.G() != columnKeyHash) {
                o_2.y(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
            }
            o_2.z(0, columnContent, t1_2(composerImpl), composerImpl, 2058660585)

            // The label uses the bold family with v_2.e. The field and placeholder use the regular
            // family with v_2.b.
            val title = StringResources.getString(composerImpl, string.ugc_title)
            val titleColor = ThemeColors.color(composerImpl, color.text_01)
            val titleSize = TextUnits.sp(16)
            val boldFamily = c0_2.b(c0_2.a(font.mulish_bold))
            u.a(
                title, null, titleColor, titleSize, null, v_2.e, boldFamily, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composerImpl, 199680, 0, 130962
            )

            val cursorColor = v0_2(ThemeColors.color(composerImpl, color.brand))
            val inputColor = ThemeColors.color(composerImpl, color.text_01)
            val inputSize = TextUnits.sp(14)
            val regularFamily = c0_2.b(c0_2.a(font.mulish_regular))
            val regularWeight = v_2.b
            // A 20sp line height over 14sp text leaves 6sp of extra leading per line.
            val lineHeight = TextUnits.sp(20)
            val textStyle = f0_2(inputColor, inputSize, regularWeight, regularFamily, 0L, 0, lineHeight, 16646104)
            val fillWidth = androidx.compose.foundation.layout.f0_2.a
            // The same value is passed as both size arguments. It matches the 54f in
            // TitlePlaceholderContent.
            val fieldHeight = 54f
            val fieldModifier = androidx.compose.foundation.d_2.h(
                androidx.compose.foundation.layout.f0_2.c(fillWidth, fieldHeight, fieldHeight),
                androidx.compose.foundation.d_2.f(composerImpl)
            )
            // The decoration box gets the same text value as the field, so the placeholder goes
            // away as soon as the text is non-empty.
            val decorationBox = androidx.compose.runtime.internal.b_2.c(
                -1405611059,
                TitlePlaceholderContent(text, fragment),
                composerImpl
            )
            androidx.compose.foundation.text.b_2.a(
                text, onTextChange, fieldModifier, false, false, textStyle, null, null, false, 3, 0, null,
                null, null, cursorColor, decorationBox, composerImpl, 805306368, 196608, 15832
            )

            // Row with the length counter aligned to the end
            val endArrangement = androidx.compose.foundation.layout.h_2.b
            composerImpl.Q(693286680)
            val rowPolicy = androidx.compose.foundation.layout.c0_2.a(
                endArrangement,
                androidx.compose.ui.b_2.j,
                composerImpl,
                6
            )
            composerImpl.Q(-1323940314)
            val rowKeyHash = composerImpl.P
            val rowLocals = composerImpl.l()
            // fillWidth lets the row span the column, so endArrangement places the counter against
            // the row's full width.
            val rowContent = p_2.g(fillWidth)
            composerImpl.S()
            if (composerImpl.O) {
                composerImpl.k(nodeFactory)
            } else {
                composerImpl.b0()
            }
            androidx.compose.runtime.c_2.M(composerImpl, rowPolicy, setMeasurePolicy)
            androidx.compose.runtime.c_2.M(composerImpl, rowLocals, setLocals)
            if (composerImpl.O || composerImpl.G() != rowKeyHash) {
                o_2.y(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
            }
            o_2.z(0, rowContent, t1_2(composerImpl), composerImpl, 2058660585)
            // The counter uses text.length, which counts UTF-16 units. For example, 37 characters
            // show 37 followed by "/100", and a surrogate-pair emoji adds 2.
            u.a(
                androidx.media3.common.a_2.e(text.length, "/100"), null,
                ThemeColors.color(composerImpl, color.icon_03), TextUnits.sp(12),
                null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 3072, 0, 131058
            )
            // The first four calls close the row and the last four close the column. The row must
            // close before the column.
            composerImpl.p(false)
            composerImpl.p(true)
            composerImpl.p(false)
            composerImpl.p(false)
            composerImpl.p(false)
            composerImpl.p(true)
            composerImpl.p(false)
            composerImpl.p(false)
        }
    }
}
