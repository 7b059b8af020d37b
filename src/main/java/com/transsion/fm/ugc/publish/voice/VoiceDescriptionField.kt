package com.transsion.fm.ugc.publish.voice

import androidx.compose.foundation.layout.e0_2
import androidx.compose.foundation.layout.f0_2
import androidx.compose.material3.u
import androidx.compose.runtime.i_2
import androidx.compose.runtime.n
import androidx.compose.runtime.t1_2
import androidx.compose.ui.graphics.c0_2
import androidx.compose.ui.graphics.t_2
import androidx.compose.ui.m_2

import com.transsion.baseui.resource.R

import app.tls.AdPlanConverter
import theme.PlayReporter
import units.ResourceUnits

/**
 * Composable slots that take a [text]: kind 0 decorates the description text field with a
 * placeholder, any other kind renders [text] as a button label.
 */
class VoiceDescriptionField(
    val text: String,
    val kind: Int
) : (Any?, Any?, Any?) -> Any? {
    /**
     * Kind 0: arg1 is the inner text field lambda, arg2 the composer, arg3 the flags. Other kinds:
     * arg1 is the row scope, arg2 the composer, arg3 the flags.
     */
    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        val unitVal = Unit
        when (kind) {
        0 -> {
            val innerTextField = arg1 as (Any?, Any?) -> Any?
            val composer = arg2 as i_2
            val flags = (arg3 as Number).toInt()
            // When bits 2 and 4 (mask 6) are both clear, 4 is added if innerTextField changed and
            // 2 if not. For example, flags 0x10 with an unchanged field gives dirty 0x12.
            val dirty = if ((flags and 6) == 0) {
                flags or (if ((composer as n).g(innerTextField)) 4 else 2)
            } else flags
            // Skipping needs the masked bits to equal exactly 0x12 (0x10 set, 0x02 set, 0x01
            // clear) and x() true. A changed field sets 4 instead of 2, so it always recomposes.
            if ((dirty and 0x13) == 0x12) {
                val composerImpl = composer as n
                if (composerImpl.x()) { composerImpl.K(); return unitVal }
            }
            val modifier = f0_2.a(androidx.compose.foundation.layout.b_2.f(androidx.compose.foundation.d_2.c(m_2.a, t_2.f, c0_2.a), 0), Float.NaN, 54)
            val alignment = androidx.compose.ui.b_2.a
            val composerImpl = composer as n
            composerImpl.Q(733328855)
            val measurePolicy = androidx.compose.foundation.layout.j.e(alignment, false, composerImpl, 6)
            composerImpl.Q(-1323940314)
            val keyHash = composerImpl.P
            val locals = composerImpl.l()
            val nodeFactory = androidx.compose.ui.node.g_2.b
            val content = androidx.compose.ui.layout.p_2.g(modifier)
            composerImpl.S()
            if (composerImpl.O) { composerImpl.k(nodeFactory) } else { composerImpl.b0() }
            androidx.compose.runtime.c_2.M(composerImpl, measurePolicy, androidx.compose.ui.node.g_2.f)
            androidx.compose.runtime.c_2.M(composerImpl, locals, androidx.compose.ui.node.g_2.e)
            val setKeyHash = androidx.compose.ui.node.g_2.i
            if (composerImpl.O || composerImpl.G() != keyHash) { android.support.v4.media.session.o_2.y(keyHash, composerImpl, keyHash, setKeyHash) }
            android.support.v4.media.session.o_2.z(0, content, t1_2(composerImpl), composerImpl, 2058660585)
            composerImpl.P(-1028664113)
            // The placeholder appears only while text is empty. It is emitted before the inner
            // field, so the field is laid out over it.
            if (text.isEmpty()) {
                val placeholder = AdPlanConverter.stringResource(composerImpl, com.transsion.fm.ugc.publish.R.string.ugc_describe_placeholder)
                val placeholderColor = PlayReporter.colorResource(composerImpl, R.color.icon_03)
                val placeholderSize = ResourceUnits.sp(14)
                val placeholderFont = androidx.compose.ui.text.font.c0_2.b(androidx.compose.ui.text.font.c0_2.a(R.font.mulish_regular))
                u.a(placeholder, null, placeholderColor, placeholderSize, null, androidx.compose.ui.text.font.v_2.b, placeholderFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 199680, 0, 130962)
            }
            composerImpl.p(false)
            // Only bits 0xe of dirty are forwarded to the inner field. For example, dirty 0x12
            // passes 0x2.
            innerTextField.invoke(composerImpl, dirty and 0xe)
            composerImpl.p(false)
            composerImpl.p(true)
            composerImpl.p(false)
            composerImpl.p(false)
            return unitVal
        }
        else -> {
            val rowScope = arg1 as e0_2
            val composer = arg2 as i_2
            val flags = (arg3 as Number).toInt()
            // The label may be skipped only when bits 0x11 equal 0x10 and x() is true.
            if ((flags and 0x11) == 0x10) {
                val composerImpl = composer as n
                if (composerImpl.x()) { composerImpl.K(); return unitVal }
            }
            val fontFamily = androidx.compose.ui.text.font.l.b
            val fontWeight = androidx.compose.ui.text.font.v_2.e
            val fontSize = ResourceUnits.sp(16)
            val textColor = PlayReporter.colorResource(composer as i_2, R.color.white)
            u.a(text, null, textColor, fontSize, null, fontWeight, fontFamily, 0L, null, null, 0L, 2, false, 0, 0, null, null, composer as i_2, 199680, 48, 128914)
            return unitVal
        }
        }
    }
}
