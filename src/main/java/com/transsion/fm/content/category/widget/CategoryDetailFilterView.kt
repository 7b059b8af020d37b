/*
 * Builds a vertical filter panel with one horizontal RecyclerView row per selector, each wrapped
 * in a FrameLayout, followed by a clickable control bar that toggles expansion. setData rebuilds
 * the rows and reconciles the selection map against the new selectors. setSelectedOptions and the
 * per-row click listener update selectedOptionsById and the highlighted adapter position. Rows
 * follow displaySelectors order, with the first scene selector moved last, and updateVisibility
 * collapses rows beyond five. requestOptions, getSelectedOptions and selectedOptionsBySelectorId
 * read the map in the original selector order.
 */
package com.transsion.fm.content.category.widget

import app.favorite.FilterOptionAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.CommonUtils
import com.transsion.fm.content.category.R
import com.transsion.fm.content.category.bean.CategoryTrendingRequestOption
import com.transsion.fm.content.category.bean.Option
import com.transsion.fm.content.category.bean.Selector
import extensions.setGone
import extensions.setVisible

class CategoryDetailFilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
    }

    private val maxVisibleCount: Int = 5   //默认显示多少行
    private var selectors: List<Selector> = emptyList()
    private val adapters = ArrayList<FilterOptionAdapter>()
    /**
     * Selection keyed by selector id; it is public and written directly by FilterOptionListener,
     * and its insertion order follows the selector list from setData.
     */
    val selectedOptionsById = LinkedHashMap<String, Option>()
    private val itemContainers = ArrayList<FrameLayout>()
    private var controlContainer: ViewGroup? = null

    //是否是收缩展开状态
    var isExpanded: Boolean = false
        set(value) {
            // The equality guard stops a repeated assignment from re-running visibility and firing
            // the callback again.
            if (field == value) return
            field = value
            updateVisibility()
            // Fired after updateVisibility, so listeners already see the rows shown or hidden.
            onExpandStateChanged?.invoke(field)
        }

    //筛选项选中回调
    var onFilterSelected: ((Int, Option) -> Unit)? = null

    /**
     * Without the JvmName this function would clash on the JVM with the onFilterSelected property
     * setter, which has the same name and parameter type.
     */
    @JvmName("setOnFilterSelectedListener")
    fun setOnFilterSelected(listener: ((Int, Option) -> Unit)?) {
        onFilterSelected = listener
    }

    //展开收起状态变化回调
    var onExpandStateChanged: ((Boolean) -> Unit)? = null

    fun setData(selectors: List<Selector>) {
        this.selectors = selectors
        adapters.clear()
        itemContainers.clear()
        // 去掉没用的老数据
        val next = selectors.associate { selector ->
            val option = selectedOptionsById[selector.id].let_resolve(selector.options)
            selector.id to option
        }
        // next is built before clearing because resolving reads the old entries; ids missing from
        // the new selectors are dropped, and each kept id maps to the matching option, else the
        // "all" option, else the first option, else Option("", "").
        selectedOptionsById.clear()
        selectedOptionsById.putAll(next)

        // removeAllViews also detaches the reused control bar, which is re-added at the end so it
        // always sits below the rows.
        removeAllViews()
        adapters.clear()
        itemContainers.clear()
        // Computed once here; itemContainers and adapters are indexed by this display order, not
        // by the order of selectors.
        val displaySelectors = displaySelectors

        displaySelectors.forEachIndexed { index, selector ->
            val recyclerView = RecyclerView(context).apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                setPadding(CommonUtils.c(16f), 0, CommonUtils.c(16f), 0)
                clipToPadding = false
            }
            val adapter = FilterOptionAdapter(
                R.layout.item_category_detail_filter,
                selector.options.toMutableList()
            )
            // Example: a saved value "hot" matches option "Hot" ignoring case; a value absent from
            // options falls back to the "all" option's index, or to 0.
            adapter.setSelectedPosition(
                findOptionIndex(
                    selected = selectedOptionsById[selector.id]?.value,
                    options = selector.options
                )
            )
            adapter.optionListener =
                FilterOptionListener(selector, index, adapter, this@CategoryDetailFilterView)
            recyclerView.adapter = adapter
            adapters.add(adapter)

            // 给每个recycler包一层父容器，用于后续隐藏
            val container = FrameLayout(context).apply {
                setPadding(0, CommonUtils.c(4f), 0, CommonUtils.c(4f))
                addView(recyclerView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            }
            addView(container)
            itemContainers.add(container)
        }

        // 创建控制面板父容器
        val container = controlContainer ?: FrameLayout(context).apply {
            setPadding(0, CommonUtils.c(8f), 0, CommonUtils.c(8f))
            setBackgroundColor(context.getColor(com.transsion.baseui.resource.R.color.bg_02))
            // 创建子控件
            val textView = TextView(
                context,
                null,
                0,
                com.transsion.baseui.resource.R.style.style_regular_text
            ).apply {
                tag = CONTROL_TEXT
                gravity = Gravity.CENTER
                setTextColor(context.getColor(com.transsion.baseui.resource.R.color.icon_03))
                textSize = 12f
                compoundDrawablePadding = CommonUtils.c(4f)
            }
            addView(
                textView,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER
                })
            // Goes through the isExpanded setter, so one click updates the rows, the text and the
            // callback.
            setOnClickListener { isExpanded = !isExpanded }
        }
        // 刷新文字
        container.findViewWithTag<TextView?>(CONTROL_TEXT)?.apply { updateControlText(this) }

        controlContainer = container
        addView(container, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        updateVisibility()
    }

    fun setSelectedOptions(selectedBySelectorId: Map<String, Option>) {
        selectors.forEach { selector ->
            selectedOptionsById[selector.id] = selectedBySelectorId[selector.id].let_resolve(selector.options)
        }
        // Only changes highlighting; onFilterSelected is not fired. getOrNull tolerates a call
        // made before setData has built adapters.
        displaySelectors.forEachIndexed { index, selector ->
            adapters.getOrNull(index)?.setSelectedPosition(
                findOptionIndex(
                    selectedOptionsById[selector.id]?.value, selector.options
                )
            )
        }
    }

    private val displaySelectors: List<Selector>
        get() {
            val (scene, rest) = selectors.splitSceneSelector()
            // Example: [A, Scene, B] becomes [A, B, Scene].
            return if (scene == null) rest else rest + scene
        }

    /**
     * 超过5个项目(Scene筛选计入)时收起多余项目并显示控制面板，否则隐藏控制面板
     * 更新RecyclerView父容器和控制面板的显示状态
     **/
    private fun updateVisibility() {
        val control = controlContainer
        val controlText = control?.findViewWithTag<TextView>(CONTROL_TEXT)
        // 没有数据
        if (itemContainers.isEmpty()) {
            controlText?.let(::updateControlText)
            return
        }

        val (scene, displaySelectors) = selectors.splitSceneSelector()
        val sceneSize = if (scene != null) 1 else 0
        val isExceed = displaySelectors.size + sceneSize > maxVisibleCount
        // 处理有多余的项目情况
        if (isExceed) {
            control?.setVisible()
            controlText?.let(::updateControlText)
        } else {
            // 不是多余项目情况
            control?.setGone()
        }

        // Example: six plain selectors plus a scene give 7 > 5, so the collapsed view shows 5 - 1
        // = 4 plain rows plus the scene row. Seven plain selectors show 5.
        val maxDisplay = if (isExceed && !isExpanded) {
            (maxVisibleCount - sceneSize).coerceAtLeast(0)
        } else {
            displaySelectors.size
        }
        displaySelectors.forEachIndexed { index, _ ->
            val view = itemContainers.getOrNull(index) ?: return@forEachIndexed
            if (index < maxDisplay) view.setVisible() else view.setGone()
        }
        // The scene container is last, at index rest.size, and stays visible even when the panel
        // is collapsed.
        if (sceneSize > 0) itemContainers.getOrNull(displaySelectors.size)?.setVisible()
    }

    /** 刷新控制文字 **/
    private fun updateControlText(text: TextView) {
        if (isExpanded) {
            text.setText(R.string.content_category_detail_hide)
            text.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable.content_category_ic_arrow_up, 0
            )
        } else {
            text.setText(com.transsion.baseui.resource.R.string.common_more)
            text.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable.content_category_ic_arrow_down, 0
            )
        }
    }

    /**
     * Drops options with an empty value, such as the Option("", "") fallback, but keeps "all"
     * options, unlike getSelectedOptions.
     */
    val requestOptions: List<CategoryTrendingRequestOption> get() {
        return selectors.mapNotNull { selector ->
            selectedOptionsById[selector.id]?.takeIf { it.value.isNotEmpty() }
                ?.let { CategoryTrendingRequestOption(selector.type, it.value, it.name) }
        }
    }

    fun getSelectedOptions(): List<Option> {
        return selectors.mapNotNull { selector ->
            selectedOptionsById[selector.id]?.takeIf { !it.value.equals("all", ignoreCase = true) }
                ?.takeIf { it.value.isNotEmpty() }
        }
    }

    /**
     * A snapshot copy, so later selections do not change a map already returned.
     */
    val selectedOptionsBySelectorId: Map<String, Option> get() = selectedOptionsById.toMap()

    private class FilterOptionListener(
        private val selector: Selector,
        private val selectorIndex: Int,
        private val adapter: FilterOptionAdapter,
        private val owner: CategoryDetailFilterView
    ) : FilterOptionAdapter.OnItemClickListener {
        override fun onItemClickListener(option: Option, position: Int) {
            // The map is updated before the callback, so a listener reading requestOptions sees
            // the new choice.
            owner.selectedOptionsById[selector.id] = option
            adapter.setSelectedPosition(position)
            owner.onFilterSelected?.invoke(selectorIndex, option)
        }
    }

    private companion object {
        const val CONTROL_TEXT = "CONTROL_TEXT"
        const val DEFAULT_INDEX = 0

        /**
         * Example: with values [all, new, hot], "NEW" gives 1, while null or "x" gives 0 through
         * the "all" match; with no "all" option it also gives 0.
         */
        fun findOptionIndex(selected: String?, options: List<Option>): Int {
            if (!selected.isNullOrEmpty()) {
                options.indexOfFirst { it.value.equals(selected, ignoreCase = true) }
                    .takeIf { it >= 0 }?.let { return it }
            }
            options.indexOfFirst { it.value.equals("all", ignoreCase = true) }.takeIf { it >= 0 }
                ?.let { return it }
            return DEFAULT_INDEX
        }

        /**
         * Returns the instance from options rather than the input, so the stored name comes from
         * the current selector; an empty options list yields Option("", "").
         */
        fun Option?.let_resolve(options: List<Option>): Option {
            val option = this
            if (option != null) {
                options.firstOrNull { it.value.equals(option.value, ignoreCase = true) }
                    ?.let { return it }
            }
            return options.firstOrNull { it.value.equals("all", ignoreCase = true) }
                ?: options.firstOrNull() ?: Option("", "")
        }

        /**
         * Only the first scene-type selector is split off; any later scene selectors stay in rest
         * in their original order.
         */
        fun List<Selector>.splitSceneSelector(): Pair<Selector?, List<Selector>> {
            var scene: Selector? = null
            val rest = ArrayList<Selector>(size)
            for (selector in this) {
                // 只取第一个Scene筛选项
                if (scene == null && selector.type.equals("SELECTOR_TYPE_SCENE", ignoreCase = true)) {
                    scene = selector
                    continue
                }
                rest.add(selector)
            }
            return scene to rest
        }
    }

}
