package com.transsion.fm.ugc.publish.voice

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.transsion.baseui.resource.R.color
import com.transsion.baseui.resource.R.font
import com.transsion.fm.ugc.publish.R.string

/**
 * Title label, title input field and its length counter.
 */
class TitleInputSection(
    val text: String,
    val onTextChange: (String) -> Unit,
    val fragment: UgcCreateVoiceFragment
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The 8dp spacing sits between the column's three children: label, field and counter
        // row.
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // The label uses the bold family. The field and placeholder use the regular family.
            Text(
                text = stringResource(string.ugc_title),
                color = colorResource(color.text_01),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(font.mulish_bold))
            )
            // A 20sp line height over 14sp text leaves 6sp of extra leading per line.
            val textStyle = TextStyle(
                color = colorResource(color.text_01),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily(Font(font.mulish_regular)),
                lineHeight = 20.sp
            )
            // The same value is passed as both size arguments. It matches the 54dp in
            // TitlePlaceholderContent.
            val fieldHeight = 54.dp
            // The decoration box gets the same text value as the field, so the placeholder goes
            // away as soon as the text is non-empty.
            BasicTextField(
                value = text,
                onValueChange = onTextChange,
                modifier = Modifier.fillMaxWidth()
                    .heightIn(min = fieldHeight, max = fieldHeight)
                    .verticalScroll(rememberScrollState()),
                textStyle = textStyle,
                maxLines = 3,
                cursorBrush = SolidColor(colorResource(color.brand)),
                decorationBox = TitlePlaceholderContent(text, fragment)
            )
            // Row with the length counter aligned to the end; fillMaxWidth lets the row span the
            // column, so the counter sits against the row's full width.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                // The counter uses text.length, which counts UTF-16 units. For example, 37
                // characters show 37 followed by "/100", and a surrogate-pair emoji adds 2.
                Text(
                    text = "${text.length}/100",
                    color = colorResource(color.icon_03),
                    fontSize = 12.sp
                )
            }
        }
    }
}
