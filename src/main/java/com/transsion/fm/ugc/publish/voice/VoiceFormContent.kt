package com.transsion.fm.ugc.publish.voice

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment

import com.transsion.base.widgets.bottomSheet.ComposeBottomSheetDialogFragment
import com.transsion.baseui.resource.R

import java.util.Locale

/**
 * Composable content for the create-voice screen; [kind] selects the section that is rendered
 * for [fragment].
 */
class VoiceFormContent(
    val fragment: Fragment,
    val kind: Int
) : @Composable () -> Unit {
    /**
     * Dispatches on kind: 0 is the category row, 1 the content-type row, 2 the scrolling form
     * column, 3 the background, any other kind the bottom-sheet content.
     */
    @Composable
    override fun invoke() {
        val s = ""
        when (kind) {
        0 -> {
            // The fragment must be a UgcCreateVoiceFragment, otherwise this cast throws
            // ClassCastException.
            val voice = fragment as UgcCreateVoiceFragment
            // The click action is rebuilt only for a different fragment; otherwise the stored
            // instance is reused across recompositions.
            val onClick = remember(voice) { UgcVoiceClickAction(voice, 0) }
            Row(
                modifier = Modifier.fillMaxWidth().clickable { onClick() },
                verticalAlignment = Alignment.CenterVertically
            ) {
                RowTitle(stringResource(R.string.common_category))
                // With no category chosen the row shows the "select" prompt. Its colour is error
                // when isTagValid holds and icon_03 otherwise.
                val category = voice.getCategory()
                if (category == null) {
                    val valueColor = if (voice.isTagValid.value) colorResource(R.color.error) else colorResource(R.color.icon_03)
                    RowValue(stringResource(com.transsion.fm.ugc.publish.R.string.ugc_select), valueColor)
                } else {
                        RowValue(category.name, colorResource(R.color.text_01))
                }
                RowArrow()
            }
        }
        1 -> {
            val voice = fragment as UgcCreateVoiceFragment
            // Same layout as kind 0, but the click action is built with 3 and the value text
            // comes from the selected tag.
            val onClick = remember(voice) { UgcVoiceClickAction(voice, 3) }
            Row(
                modifier = Modifier.fillMaxWidth().clickable { onClick() },
                verticalAlignment = Alignment.CenterVertically
            ) {
                RowTitle(stringResource(com.transsion.fm.ugc.publish.R.string.ugc_content_type))
                // With no tag chosen the prompt colour follows isAudioValid: error when it holds,
                // icon_03 otherwise.
                val tag = voice.getSelectedTag()
                if (tag == null) {
                    val valueColor = if (voice.isAudioValid.value) colorResource(R.color.error) else colorResource(R.color.icon_03)
                    RowValue(stringResource(com.transsion.fm.ugc.publish.R.string.ugc_select), valueColor)
                } else {
                    RowValue(tag.name ?: s, colorResource(R.color.text_01))
                }
                RowArrow()
            }
        }
        2 -> {
            val voice = fragment as UgcCreateVoiceFragment
            val audio = voice.getSelectedAudio()
            // Audio length shown as mm:ss
            val durationText = if (audio != null) {
                // Integer division drops the sub-second part, for example 125400 ms gives 125 s.
                // The field grows past two digits from 100 minutes, so 6000 s shows as 100:00.
                val totalSeconds = (audio.durationMs / 1000).toInt()
                // A fixed locale keeps ASCII digits whatever the device language, for example 125
                // s gives 02:05.
                String.format(Locale.UK, "%02d:%02d", totalSeconds / 60, totalSeconds % 60)
            } else s
            val scrollState = rememberScrollState()
            Column(
                modifier = Modifier.fillMaxSize().verticalScroll(scrollState).padding(16.dp, 16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                voice.HintText(durationText)
                voice.selectedPhoto.value?.let { voice.PhotoItem(it) }
                val onTitleChange = remember(voice) { UgcVoiceEventHandler(voice, 4) }
                voice.TitleField(voice.titleState.value, onTitleChange)
                // The page content appears only when no albumId is set.
                if (voice.albumId == null) {
                    voice.PageContent()
                }
                // Shown only with no album and a chosen category whose tag list exists and is
                // non-empty. A null or empty list hides it.
                if (voice.albumId == null && !voice.getCategory()?.tags.isNullOrEmpty()) {
                    voice.EmptyContent()
                }
                val onDescriptionChange = remember(voice) { UgcVoiceEventHandler(voice, 5) }
                voice.DescriptionField(voice.descriptionState.value, onDescriptionChange)
                // While the form can scroll a fixed 12 spacer is used. Otherwise a weight-1 spacer
                // takes the leftover column space, pushing SubmitButton down.
                if (scrollState.canScrollForward) {
                    Spacer(Modifier.height(12.dp))
                } else {
                    Spacer(Modifier.weight(1f))
                }
                voice.SubmitButton()
            }
        }
        3 -> {
            val voice = fragment as UgcCreateVoiceFragment
            // Kind 3 only draws the fragment's background.
            voice.Background()
        }
        else -> {
            (fragment as ComposeBottomSheetDialogFragment).composeContent()
        }
        }
    }

    /** The row's bold 16sp label. */
    @Composable
    private fun RowTitle(title: String) {
        Text(
            text = title,
            color = colorResource(R.color.text_01),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.mulish_bold))
        )
    }

    /** The weighted gap, then the row's 12sp value in [color]. */
    @Composable
    private fun RowScope.RowValue(text: String, color: Color) {
        Spacer(Modifier.weight(1f))
        Text(
            text = text,
            color = color,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily(Font(R.font.mulish_regular))
        )
    }

    /** The 4dp gap and the 16dp arrow that close each picker row. */
    @Composable
    private fun RowArrow() {
        Spacer(Modifier.width(4.dp))
        Image(painterResource(R.drawable.ic_arrow_right), null, Modifier.size(16.dp))
    }
}
