package com.transsion.fm.ugc.publish.voice

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.transsion.baseui.resource.R.color
import com.transsion.fm.ugc.publish.R.string

/**
 * Decoration box of the title field: shows the placeholder while the title is empty.
 */
class TitlePlaceholderContent(
    val text: String,
    val fragment: UgcCreateVoiceFragment
) : @Composable (@Composable () -> Unit) -> Unit {
    @Composable
    override fun invoke(innerTextField: @Composable () -> Unit) {
        // A true isCategoryValid selects color.error, and false selects color.icon_03. The box's
        // 54dp matches fieldHeight of the text field in TitleInputSection.
        val placeholderColor = if (fragment.isCategoryValid.value) {
            colorResource(color.error)
        } else {
            colorResource(color.icon_03)
        }
        PlaceholderBox(text, stringResource(string.ugc_title_placeholder), placeholderColor, innerTextField)
    }
}
