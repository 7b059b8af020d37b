package com.transsion.fm.ugc.publish.voice

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.transsion.baseui.resource.R

/**
 * Composable slots that take a [text]: kind 0 decorates the description text field with a
 * placeholder, any other kind renders [text] as a button label.
 */
class VoiceDescriptionField(
    val text: String,
    val kind: Int
) : @Composable (Any?) -> Unit {
    /**
     * Kind 0: arg is the inner text field lambda. Other kinds: arg is the button's row scope,
     * which the label does not use.
     */
    @Composable
    override fun invoke(arg: Any?) {
        when (kind) {
        0 -> {
            @Suppress("UNCHECKED_CAST")
            val innerTextField = arg as @Composable () -> Unit
            PlaceholderBox(
                text,
                stringResource(com.transsion.fm.ugc.publish.R.string.ugc_describe_placeholder),
                colorResource(R.color.icon_03),
                innerTextField
            )
        }
        else -> {
            Text(
                text = text,
                color = colorResource(R.color.white),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.Default,
                overflow = TextOverflow.Ellipsis
            )
        }
        }
    }
}

/**
 * A text field's decoration at least 54dp high: while [text] is empty, [placeholder] in
 * [placeholderColor] (14sp regular) is drawn first, so the inner field is laid out over it.
 */
@Composable
internal fun PlaceholderBox(
    text: String,
    placeholder: String,
    placeholderColor: Color,
    innerTextField: @Composable () -> Unit
) {
    val modifier = Modifier.background(Color.Transparent, RectangleShape)
        .padding(0.dp)
        .defaultMinSize(minHeight = 54.dp)
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        if (text.isEmpty()) {
            val style = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, fontFamily = FontFamily(Font(R.font.mulish_regular)))
            Text(placeholder, color = placeholderColor, style = style)
        }
        innerTextField()
    }
}
