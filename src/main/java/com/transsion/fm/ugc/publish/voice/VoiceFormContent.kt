package com.transsion.fm.ugc.publish.voice

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.e0_2
import androidx.compose.foundation.layout.f0_2
import androidx.compose.material3.u
import androidx.compose.runtime.i_2
import androidx.compose.runtime.n
import androidx.compose.runtime.t1_2
import androidx.compose.ui.m_2
import androidx.fragment.app.Fragment

import com.transsion.base.deps.selector.image.PhotoEntity
import com.transsion.base.widgets.bottomSheet.ComposeBottomSheetDialogFragment
import com.transsion.baseui.resource.R

import app.tls.AdPlanConverter
import theme.PlayReporter
import units.ResourceUnits

import java.util.Locale

/**
 * Composable content for the create-voice screen; [kind] selects the section that is rendered
 * for [fragment].
 */
class VoiceFormContent(
    val fragment: Fragment,
    val kind: Int
) : (Any?, Any?) -> Any? {
    /**
     * Dispatches on kind: 0 is the category row, 1 the content-type row, 2 the scrolling form
     * column, 3 the background, any other kind the bottom-sheet content. arg1 must be the composer
     * and arg2 the change flags as a Number, or the casts throw.
     */
    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        val nullState = androidx.compose.runtime.h_2.a
        val modifierEmpty = m_2.a
        val s = ""
        val unitVal = Unit
        when (kind) {
        0 -> {
            val composer = arg1 as i_2
            val flags = (arg2 as Number).toInt()
            // Skipping is allowed only when the low two flag bits equal 2 (flags 2 or 6 qualify, 3
            // does not) and x() is true. K() then keeps the earlier output and nothing is emitted.
            if ((flags and 3) == 2) {
                val composerImpl = composer as n
                if (composerImpl.x()) { composerImpl.K(); return unitVal }
            }
            val alignment = androidx.compose.ui.b_2.k
            val fillModifier = f0_2.a
            val composerImpl = composer as n
            composerImpl.P(5004770)
            // The fragment must be a UgcCreateVoiceFragment, otherwise this cast throws
            // ClassCastException.
            val voice = fragment as UgcCreateVoiceFragment
            val changed = composerImpl.g(voice)
            var remembered = composerImpl.G()
            // The click action is rebuilt only when g(voice) reports a different fragment or the
            // slot still holds the empty sentinel. Otherwise the stored instance is reused across
            // recompositions.
            if (changed || remembered === nullState) {
                remembered = UgcVoiceClickAction(voice, 0)
                composerImpl.Y(remembered)
            }
            val onClick = remembered as () -> Unit
            // Closes the group opened by P(5004770) above. Start and end calls must stay balanced
            // and in the same order.
            composerImpl.p(false)
            val modifier = androidx.compose.foundation.d_2.e(fillModifier, false, null, onClick, 7)
            composerImpl.Q(693286680)
            val measurePolicy = androidx.compose.foundation.layout.c0_2.a(androidx.compose.foundation.layout.h_2.a, alignment, composerImpl, 48)
            composerImpl.Q(-1323940314)
            val keyHash = composerImpl.P
            val locals = composerImpl.l()
            val nodeFactory = androidx.compose.ui.node.g_2.b
            val content = androidx.compose.ui.layout.p_2.g(modifier)
            composerImpl.S()
            // While inserting (O true) a new layout node is created from the factory. Otherwise
            // b0() reuses the existing node.
            if (composerImpl.O) { composerImpl.k(nodeFactory) } else { composerImpl.b0() }
            androidx.compose.runtime.c_2.M(composerImpl, measurePolicy, androidx.compose.ui.node.g_2.f)
            androidx.compose.runtime.c_2.M(composerImpl, locals, androidx.compose.ui.node.g_2.e)
            val setKeyHash = androidx.compose.ui.node.g_2.i
            // The key hash is written only on insertion or when the stored value differs, so an
            // unchanged node is not touched.
            if (composerImpl.O || composerImpl.G() != keyHash) { android.support.v4.media.session.o_2.y(keyHash, composerImpl, keyHash, setKeyHash) }
            android.support.v4.media.session.o_2.z(0, content, t1_2(composerImpl), composerImpl, 2058660585)
            val title = AdPlanConverter.stringResource(composerImpl, R.string.common_category)
            val titleColor = PlayReporter.colorResource(composerImpl, R.color.text_01)
            val titleSize = ResourceUnits.sp(16)
            val titleFont = androidx.compose.ui.text.font.c0_2.b(androidx.compose.ui.text.font.c0_2.a(R.font.mulish_bold))
            u.a(title, null, titleColor, titleSize, null, androidx.compose.ui.text.font.v_2.e, titleFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 199680, 0, 130962)
            androidx.compose.foundation.layout.b_2.a(composerImpl, e0_2.a(modifierEmpty))
            // With no category chosen the row shows the "select" prompt. Its colour is error when
            // isTagValid holds and icon_03 otherwise.
            if (voice.getCategory() == null) {
                composerImpl.P(1413393686)
                val valueColor: Long
                // Each colour choice sits in its own group with a distinct key, so switching
                // branches does not mix up remembered state.
                if (voice.isTagValid.value as Boolean) {
                    composerImpl.P(-647141290)
                    valueColor = PlayReporter.colorResource(composerImpl, R.color.error)
                    composerImpl.p(false)
                } else {
                    composerImpl.P(-647137832)
                    valueColor = PlayReporter.colorResource(composerImpl, R.color.icon_03)
                    composerImpl.p(false)
                }
                val valueText = AdPlanConverter.stringResource(composerImpl, com.transsion.fm.ugc.publish.R.string.ugc_select)
                val valueSize = ResourceUnits.sp(12)
                val valueFont = androidx.compose.ui.text.font.c0_2.b(androidx.compose.ui.text.font.c0_2.a(R.font.mulish_regular))
                u.a(valueText, null, valueColor, valueSize, null, androidx.compose.ui.text.font.v_2.b, valueFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 199680, 0, 130962)
                composerImpl.p(false)
            } else {
                composerImpl.P(1414012229)
                val category = voice.getCategory()
                // A category whose name is null renders as an empty string.
                val valueText = category?.getName() ?: s
                val valueColor = PlayReporter.colorResource(composerImpl, R.color.text_01)
                val valueSize = ResourceUnits.sp(12)
                val valueFont = androidx.compose.ui.text.font.c0_2.b(androidx.compose.ui.text.font.c0_2.a(R.font.mulish_regular))
                u.a(valueText, null, valueColor, valueSize, null, androidx.compose.ui.text.font.v_2.b, valueFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 199680, 0, 130962)
                composerImpl.p(false)
            }
            androidx.compose.foundation.layout.b_2.a(composerImpl, f0_2.h(modifierEmpty, 4))
            androidx.compose.foundation.d_2.a(ResourceUnits.painterResource(composerImpl, R.drawable.ic_arrow_right), null, f0_2.e(16), null, null, 0f, null, composerImpl, 432, 120)
            // These end calls close the groups opened for the row in reverse order. The single
            // p(true) closes the node group.
            composerImpl.p(false)
            composerImpl.p(true)
            composerImpl.p(false)
            composerImpl.p(false)
            return unitVal
        }
        1 -> {
            val composer = arg1 as i_2
            val flags = (arg2 as Number).toInt()
            if ((flags and 3) == 2) {
                val composerImpl = composer as n
                if (composerImpl.x()) { composerImpl.K(); return unitVal }
            }
            val alignment = androidx.compose.ui.b_2.k
            val fillModifier = f0_2.a
            val composerImpl = composer as n
            composerImpl.P(5004770)
            val voice = fragment as UgcCreateVoiceFragment
            val changed = composerImpl.g(voice)
            var remembered = composerImpl.G()
            if (changed || remembered === nullState) {
                // Same layout as kind 0, but the click action is built with 3 and the value text
                // comes from getTag().
                remembered = UgcVoiceClickAction(voice, 3)
                composerImpl.Y(remembered)
            }
            val onClick = remembered as () -> Unit
            composerImpl.p(false)
            val modifier = androidx.compose.foundation.d_2.e(fillModifier, false, null, onClick, 7)
            composerImpl.Q(693286680)
            val measurePolicy = androidx.compose.foundation.layout.c0_2.a(androidx.compose.foundation.layout.h_2.a, alignment, composerImpl, 48)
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
            val title = AdPlanConverter.stringResource(composerImpl, com.transsion.fm.ugc.publish.R.string.ugc_content_type)
            val titleColor = PlayReporter.colorResource(composerImpl, R.color.text_01)
            val titleSize = ResourceUnits.sp(16)
            val titleFont = androidx.compose.ui.text.font.c0_2.b(androidx.compose.ui.text.font.c0_2.a(R.font.mulish_bold))
            u.a(title, null, titleColor, titleSize, null, androidx.compose.ui.text.font.v_2.e, titleFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 199680, 0, 130962)
            androidx.compose.foundation.layout.b_2.a(composerImpl, e0_2.a(modifierEmpty))
            // With no tag chosen the prompt colour follows isAudioValid: error when it holds,
            // icon_03 otherwise.
            if (voice.getTag() == null) {
                composerImpl.P(-1913025514)
                val valueColor: Long
                if (voice.isAudioValid.value as Boolean) {
                    composerImpl.P(492480947)
                    valueColor = PlayReporter.colorResource(composerImpl, R.color.error)
                    composerImpl.p(false)
                } else {
                    composerImpl.P(492484405)
                    valueColor = PlayReporter.colorResource(composerImpl, R.color.icon_03)
                    composerImpl.p(false)
                }
                val valueText = AdPlanConverter.stringResource(composerImpl, com.transsion.fm.ugc.publish.R.string.ugc_select)
                val valueSize = ResourceUnits.sp(12)
                val valueFont = androidx.compose.ui.text.font.c0_2.b(androidx.compose.ui.text.font.c0_2.a(R.font.mulish_regular))
                u.a(valueText, null, valueColor, valueSize, null, androidx.compose.ui.text.font.v_2.b, valueFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 199680, 0, 130962)
                composerImpl.p(false)
            } else {
                composerImpl.P(-1912403995)
                val tag: com.transsion.fm.ugc.publish.dialog.Tag? = voice.getTag()
                val valueText = tag?.getName() ?: s
                val valueColor = PlayReporter.colorResource(composerImpl, R.color.text_01)
                val valueSize = ResourceUnits.sp(12)
                val valueFont = androidx.compose.ui.text.font.c0_2.b(androidx.compose.ui.text.font.c0_2.a(R.font.mulish_regular))
                u.a(valueText, null, valueColor, valueSize, null, androidx.compose.ui.text.font.v_2.b, valueFont, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 199680, 0, 130962)
                composerImpl.p(false)
            }
            androidx.compose.foundation.layout.b_2.a(composerImpl, f0_2.h(modifierEmpty, 4))
            androidx.compose.foundation.d_2.a(ResourceUnits.painterResource(composerImpl, R.drawable.ic_arrow_right), null, f0_2.e(16), null, null, 0f, null, composerImpl, 432, 120)
            composerImpl.p(false)
            composerImpl.p(true)
            composerImpl.p(false)
            composerImpl.p(false)
            return unitVal
        }
        2 -> {
            val composer = arg1 as i_2
            val flags = (arg2 as Number).toInt()
            if ((flags and 3) == 2) {
                val composerImpl = composer as n
                if (composerImpl.x()) { composerImpl.K(); return unitVal }
            }
            val voice = fragment as UgcCreateVoiceFragment
            val audio = voice.getSelectedAudio()
            // Audio length shown as mm:ss
            val durationText = if (audio != null) {
                // Integer division drops the sub-second part, for example 125400 ms gives 125 s.
                // The field grows past two digits from 100 minutes, so 6000 s shows as 100:00.
                val totalSeconds = (audio.getDurationMs() / 1000).toInt()
                // A fixed locale keeps ASCII digits whatever the device language, for example 125
                // s gives 02:05.
                String.format(Locale.UK, "%02d:%02d", totalSeconds / 60, totalSeconds % 60)
            } else s
            val scrollState = androidx.compose.foundation.d_2.f(composer as i_2)
            val scrollModifier = androidx.compose.foundation.d_2.h(f0_2.b, scrollState)
            val paddedModifier = androidx.compose.foundation.layout.b_2.g(scrollModifier, 16f, 16f)
            val arrangement = androidx.compose.foundation.layout.h_2.g(8)
            val composerImpl = composer as n
            composerImpl.Q(-483455358)
            val measurePolicy = androidx.compose.foundation.layout.l.a(arrangement, composerImpl, 6)
            composerImpl.Q(-1323940314)
            val keyHash = composerImpl.P
            val locals = composerImpl.l()
            val nodeFactory = androidx.compose.ui.node.g_2.b
            val content = androidx.compose.ui.layout.p_2.g(paddedModifier)
            composerImpl.S()
            if (composerImpl.O) { composerImpl.k(nodeFactory) } else { composerImpl.b0() }
            androidx.compose.runtime.c_2.M(composerImpl, measurePolicy, androidx.compose.ui.node.g_2.f)
            androidx.compose.runtime.c_2.M(composerImpl, locals, androidx.compose.ui.node.g_2.e)
            val setKeyHash = androidx.compose.ui.node.g_2.i
            if (composerImpl.O || composerImpl.G() != keyHash) { android.support.v4.media.session.o_2.y(keyHash, composerImpl, keyHash, setKeyHash) }
            android.support.v4.media.session.o_2.z(0, content, t1_2(composerImpl), composerImpl, 2058660585)
            voice.HintText(durationText, composerImpl, 0)
            voice.PhotoItem(voice.selectedPhoto.value as PhotoEntity?, composerImpl, 0)
            val value = voice.titleState.value as String
            composerImpl.P(5004770)
            val changed = composerImpl.g(voice)
            var remembered = composerImpl.G()
            if (changed || remembered === nullState) {
                remembered = UgcVoiceEventHandler(voice, 4)
                composerImpl.Y(remembered)
            }
            val onTitleChange = remembered as (String) -> Unit
            composerImpl.p(false)
            voice.TitleField(value, onTitleChange, composerImpl, 0)
            composerImpl.P(-283427295)
            // The page content appears only when no albumId is set.
            if (voice.albumId == null) {
                voice.PageContent(composerImpl, 0)
            }
            composerImpl.p(false)
            composerImpl.P(-283424148)
            // Shown only with no album and a chosen category whose tag list exists and is
            // non-empty. A null or empty list hides it.
            if (voice.albumId == null && voice.getCategory() != null) {
                val category = voice.getCategory()
                val tags = category?.getTags()
                if (tags != null && tags.isNotEmpty()) {
                    voice.EmptyContent(composerImpl, 0)
                }
            }
            composerImpl.p(false)
            val descriptionText = voice.descriptionState.value as String
            composerImpl.P(5004770)
            val descriptionChanged = composerImpl.g(voice)
            var rememberedDescription = composerImpl.G()
            if (descriptionChanged || rememberedDescription === nullState) {
                rememberedDescription = UgcVoiceEventHandler(voice, 5)
                composerImpl.Y(rememberedDescription)
            }
            val onDescriptionChange = rememberedDescription as (String) -> Unit
            composerImpl.p(false)
            voice.DescriptionField(descriptionText, onDescriptionChange, composerImpl, 0)
            // When d() is true a fixed 12 spacer is used. Otherwise a weight-1 spacer takes the
            // leftover column space, pushing SubmitButton down.
            if (scrollState.d()) {
                composerImpl.P(-195819426)
                androidx.compose.foundation.layout.b_2.a(composerImpl, f0_2.b(modifierEmpty, 12))
                composerImpl.p(false)
            } else {
                composerImpl.P(-195733215)
                val weight = 1f
                // A weight must be greater than zero; 1f always passes.
                if (!(weight > 0.0)) {
                    throw java.lang.IllegalArgumentException(("invalid weight $weight; must be greater than zero").toString())
                }
                androidx.compose.foundation.layout.b_2.a(composerImpl, LayoutWeightElement(AdPlanConverter.coerceAtMost(weight, Float.MAX_VALUE), true))
                composerImpl.p(false)
            }
            voice.SubmitButton(composerImpl, 0)
            composerImpl.p(false)
            composerImpl.p(true)
            composerImpl.p(false)
            composerImpl.p(false)
            return unitVal
        }
        3 -> {
            val composer = arg1 as i_2
            val flags = (arg2 as Number).toInt()
            if ((flags and 3) == 2) {
                val composerImpl = composer as n
                if (composerImpl.x()) { composerImpl.K(); return unitVal }
            }
            val voice = fragment as UgcCreateVoiceFragment
            // Kind 3 only draws the fragment's background and applies the same skip rule.
            voice.Background(composer as i_2, 0)
            return unitVal
        }
        else -> {
            val composer = arg1 as i_2
            val flags = (arg2 as Number).toInt()
            if ((flags and 3) == 2) {
                val composerImpl = composer as n
                if (composerImpl.x()) { composerImpl.K(); return unitVal }
            }
            (fragment as ComposeBottomSheetDialogFragment).composeContent(composer, 0)
            return unitVal
        }
        }
    }
}
