/*
 * Renders one of four form sections, chosen by the `section` number, by casting the untyped `host`
 * and `payload` to whatever that section needs. Section 0 hands an issue list to the
 * `FeedbackActivity` host's own `IssueList` composable. Section 1 is a cover picker, section 2 a
 * description field with a counter, and every other number a sound-file row. Each click in
 * sections 1 and the sound row builds a `UgcVoiceClickAction` from the fragment and a fixed
 * number, then invokes it. Error hints come from the fragment's `coverError` and `soundError`
 * values, read while composing.
 */
package com.transsion.fm.me.feedback

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.transsion.base.deps.selector.image.PhotoEntity
import com.transsion.baseui.resource.R
import com.transsion.fm.me.feedback.model.FeedbackIssueList
import com.transsion.fm.ugc.publish.voice.UgcCreateVoiceFragment
import com.transsion.fm.ugc.publish.voice.UgcVoiceClickAction
import com.transsion.fm.ugc.publish.voice.VoiceDescriptionField
import java.io.File

class VoiceUploadContent(
    @JvmField val section: Int,
    @JvmField val host: Any?,
    @JvmField val payload: Any?,
) : @Composable () -> Unit {
    /** This content as a composable lambda: the compose compiler gives a class of this type no invoke(Object, Object). */
    val content: @Composable () -> Unit get() = { this@VoiceUploadContent.invoke() }

    @Composable
    override fun invoke() {
        // Local copies shadow the properties, so each branch casts one value that was read once.
        val host = host
        val payload = payload
        // Any number other than 0, 1 or 2, negatives included, falls to the sound-row branch.
        when(section) {
            0 -> {
                // `with` makes the activity the receiver, so `IssueList` resolves against
                // FeedbackActivity and gets the list from `issues()`.
                with(host as FeedbackActivity) { this.IssueList((payload as FeedbackIssueList).issues()) }
            }
            1 -> {
                // Cover picker row, followed by the "upload cover" error tip when needed
                val fragment = host as UgcCreateVoiceFragment
                // A null payload means no photo was newly picked. The picker then falls back to
                // the fragment's `coverModel`.
                val entity = payload as PhotoEntity?
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(com.transsion.fm.ugc.publish.R.string.ugc_cover),
                            color = colorResource(R.color.text_01),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = FontFamily(Font(R.font.mulish_bold))
                        )
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Box(
                                modifier = Modifier
                                    .size(80.dp)
                                    .background(colorResource(R.color.module_06), RoundedCornerShape(6.dp))
                                    .border(1.dp, SolidColor(colorResource(R.color.white_10)), RoundedCornerShape(6.dp))
                                    .clickable(onClick = remember<() -> Unit>(fragment) { { UgcVoiceClickAction(fragment, 4)() } }),
                                contentAlignment = Alignment.Center
                            ) {
                                // The add icon shows only when both sources are absent. For
                                // example, with entity null and coverModel set, the else branch
                                // loads coverModel. A picked entity whose localPath is null is
                                // loaded from `File("")`.
                                if (entity == null && fragment.coverModel == null) {
                                    Image(
                                        painter = painterResource(R.drawable.ic_add),
                                        contentDescription = null,
                                        modifier = Modifier.height(16.dp).width(16.dp)
                                    )
                                } else {
                                    // A newly picked photo wins over the fragment's current cover
                                    AsyncImage(
                                        model = if (entity != null) Uri.fromFile(File(entity.localPath ?: "")) else fragment.coverModel,
                                        contentDescription = null,
                                        modifier = Modifier.size(200.dp).clip(RoundedCornerShape(6.dp)),
                                        contentScale = ContentScale.Crop
                                    )
                                }
                            }
                            // The arrow beside the cover box sends 5, while the box itself sends
                            // 4.
                            Image(
                                painter = painterResource(R.drawable.ic_arrow_right),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(16.dp)
                                    .clickable(onClick = remember<() -> Unit>(fragment) { { UgcVoiceClickAction(fragment, 5)() } })
                            )
                        }
                    }
                    // The tip stays visible for as long as `coverError.value` reads true during
                    // composition.
                    if (fragment.coverError.value) {
                        Text(
                            text = stringResource(com.transsion.fm.ugc.publish.R.string.ugc_upload_cover_tip),
                            color = colorResource(R.color.error),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = FontFamily(Font(R.font.mulish_regular))
                        )
                    }
                }
            }
            2 -> {
                // Optional description input with a character counter
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(
                        text = stringResource(com.transsion.fm.ugc.publish.R.string.ugc_describe_optional),
                        color = colorResource(R.color.text_01),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily(Font(R.font.mulish_bold))
                    )
                    // Here `host` carries the current text and `payload` the change callback. The
                    // field is controlled: typed text shows up only when the callback leads to a
                    // recomposition with a new host string.
                    val description = host as String
                    @Suppress("UNCHECKED_CAST")
                    val onDescriptionChange = payload as (String) -> Unit
                    // Height is pinned at exactly 54dp, and content taller than that scrolls
                    // inside it. `maxLines` 3 at a 20sp line height bounds how much text the field
                    // lays out.
                    BasicTextField(
                        value = description,
                        onValueChange = onDescriptionChange,
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = 54.dp, max = 54.dp)
                            .verticalScroll(rememberScrollState()),
                        textStyle = TextStyle(
                            color = colorResource(R.color.text_01),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = FontFamily(Font(R.font.mulish_regular)),
                            lineHeight = 20.sp
                        ),
                        maxLines = 3,
                        cursorBrush = SolidColor(colorResource(R.color.brand)),
                        decorationBox = VoiceDescriptionField(description, 0)
                    )
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.End
                    ) {
                        // The count is `String.length`, so it counts UTF-16 units. For example,
                        // "hello" shows "5/100".
                        Text(
                            text = "${description.length}/100",
                            color = colorResource(R.color.icon_03),
                            fontSize = 12.sp
                        )
                    }
                }
            }
            else -> {
                // Sound row: selected file chip, or an "upload file" prompt
                Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(com.transsion.fm.ugc.publish.R.string.ugc_sound),
                            color = colorResource(R.color.text_01),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = FontFamily(Font(R.font.mulish_bold))
                        )
                        // The weighted spacer takes the leftover width, pushing the chip or prompt
                        // and the arrow to the row's end.
                        Spacer(Modifier.weight(1f))
                        val fileName = host as String
                        // In this branch the roles swap compared with section 1. `host` is the
                        // file name and `payload` is the fragment.
                        val fragment = payload as UgcCreateVoiceFragment
                        // A non-empty name shows the file chip. An empty string shows the upload
                        // prompt instead.
                        if (fileName.isNotEmpty()) {
                            // Because `clickable` comes after `padding`, taps register only on the
                            // inner content, not on the 10dp by 6dp padded rim. The background,
                            // applied first, still covers the rim.
                            Row(
                                modifier = Modifier
                                    .background(colorResource(R.color.module_05), RoundedCornerShape(100.dp))
                                    .padding(horizontal = 10.dp, vertical = 6.dp)
                                    .clickable(onClick = remember<() -> Unit>(fragment) { { UgcVoiceClickAction(fragment, 6)() } }),
                                horizontalArrangement = Arrangement.spacedBy(4.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Image(
                                    painter = painterResource(com.transsion.fm.ugc.publish.R.drawable.album_ic_voice_file),
                                    contentDescription = null,
                                    modifier = Modifier.size(12.dp)
                                )
                                Text(
                                    text = fileName,
                                    color = colorResource(R.color.text_01),
                                    fontSize = 12.sp
                                )
                            }
                        } else {
                            // The prompt turns the error color while `soundError.value` is true,
                            // and otherwise uses the muted `icon_03` color.
                            val textColor = if (fragment.soundError.value) {
                                colorResource(R.color.error)
                            } else {
                                colorResource(R.color.icon_03)
                            }
                            Text(
                                text = stringResource(com.transsion.fm.ugc.publish.R.string.ugc_upload_file),
                                modifier = Modifier.clickable(onClick = remember<() -> Unit>(fragment) { { UgcVoiceClickAction(fragment, 7)() } }),
                                color = textColor,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = FontFamily(Font(R.font.mulish_regular))
                            )
                        }
                        // The 2dp gap separates whichever of chip or prompt is shown from the
                        // trailing arrow.
                        Spacer(Modifier.width(2.dp))
                        // The arrow is drawn and sends 8 whether or not a file name is present.
                        Image(
                            painter = painterResource(R.drawable.ic_arrow_right),
                            contentDescription = null,
                            modifier = Modifier
                                .size(16.dp)
                                .clickable(onClick = remember<() -> Unit>(fragment) { { UgcVoiceClickAction(fragment, 8)() } })
                        )
                    }
                }
            }
        }
    }
}
