/*
 * Keeps two filter views and a collapsed header in step on the category detail screen. Each
 * selection change is copied into both views through copySelectionsFrom, which then rebuilds the
 * header summary from primaryFilterView. show collapses the app bar without animation, syncs from
 * the primary view and reveals the overlay with the arrow turned; hide reverses the overlay and
 * arrow and clears expanded.
 */
package app.category.detail

import app.category.binding.FragmentCategoryDetailBinding
import extensions.setGone
import extensions.setVisible
import com.transsion.fm.content.category.bean.Selector
import com.transsion.fm.content.category.fragment.CategoryDetailCallback
import com.transsion.fm.content.category.widget.CategoryDetailFilterView

class CategoryDetailFilterController(
    @JvmField val binding: FragmentCategoryDetailBinding,
    val host: CategoryDetailCallback,
) {
    val primaryFilterView = CategoryDetailFilterView(binding.root.context)
    val secondaryFilterView = CategoryDetailFilterView(binding.root.context)
    @JvmField var expanded: Boolean = false
    @JvmField var expandProgress: Float = 0f
    var selectors: List<Selector> = emptyList()
    var offsetListener: AppBarOffsetListener? = null

    fun show() {
        binding.appBar.setExpanded(false, false)
        copySelectionsFrom(primaryFilterView)
        // The secondary view is collapsed each time the overlay opens.
        secondaryFilterView.isExpanded = false
        binding.filterOverlay.setVisible()
        binding.collapsedHeaderArrow.animate().rotation(180f).start()
    }

    fun hide() {
        binding.filterOverlay.setGone()
        binding.collapsedHeaderArrow.animate().rotation(0f).start()
        expanded = false
    }

    fun copySelectionsFrom(source: CategoryDetailFilterView) {
        val selections = source.selectedOptionsBySelectorId
        primaryFilterView.setSelectedOptions(selections)
        secondaryFilterView.setSelectedOptions(selections)
        updateSummaryText()
    }

    fun updateSummaryText() {
        val selections = primaryFilterView.selectedOptionsBySelectorId
        // Walks selectors in order, skipping selectors with no selection and options whose value
        // is "all" in any case; the label is the option name, or its value when the name is empty.
        val selectedLabels = selectors.mapNotNull { selector ->
            selections[selector.id]?.takeUnless { option ->
                option.value.equals("all", ignoreCase = true)
            }?.let { option -> option.name.ifEmpty { option.value } }
        }
        // For example, labels Pop and 2020 give "Pop · 2020"; with no labels the header text is
        // empty.
        binding.collapsedHeaderText.text = selectedLabels.takeIf { it.isNotEmpty() }
            ?.joinToString(" · ")
            .orEmpty()
    }
}
