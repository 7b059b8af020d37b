/*
 * Shows a bottom sheet that lists string options in a two-column grid. bindViews reads the title,
 * the option list and any preselected value from the fragment arguments. It also hooks the close
 * button and item clicks up to dispatcher objects. onStart fixes the sheet at half the screen
 * height, fully expanded and not draggable. The selection callback is cleared in onDestroy.
 */
package com.transsion.fm.ugc.publish.dialog

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.CommonUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.transsion.base.widgets.bottomSheet.BaseBottomSheetDialog
import com.transsion.base.widgets.dialog.OptionAdapter
import com.transsion.fm.ugc.publish.R
import publish.binding.UgcOptionPickerBinding
import decoration.GridSpacingItemDecoration
import app.dispatch4.ActionHandler
import ui.listeners.ClickDispatcher

class UGCOptionPickerDialog : BaseBottomSheetDialog(R.layout.dialog_ugc_option) {
    private var binding: UgcOptionPickerBinding? = null
    private var adapter: OptionAdapter? = null
    /**
     * Gives callers read-only access to the adapter, which exists only after bindViews has run.
     */
    val optionAdapter: OptionAdapter? get() = adapter
    /**
     * onOptionPicked reads and writes this same field.
     */
    var onOptionSelected: ((option: Any?) -> Any?)? = null
    /** [onOptionSelected] under the name the voice screen sets it by. */
    var onOptionPicked: ((option: Any?) -> Any?)?
        get() = onOptionSelected
        set(value) { onOptionSelected = value }

    override fun bindViews(content: View) {
        binding = UgcOptionPickerBinding.bind(content).apply {
            this.btnClose.setOnClickListener(ClickDispatcher(this@UGCOptionPickerDialog, 8))

            rvOptions.apply {
                adapter = OptionAdapter(R.layout.item_ugc_option_picker, null)
                    .apply { selectedValue = ""; this@UGCOptionPickerDialog.adapter = this }
                layoutManager = GridLayoutManager(context, 2)
                addItemDecoration(
                    GridSpacingItemDecoration(
                        CommonUtils.c(6),
                        3
                    )
                )
            }
        }

        // The empty selection is overwritten only when the argument is present.
        arguments?.getString("arg_selected_option")?.let { adapter?.selectedValue = it }
        binding?.tvTitle?.text = arguments?.getString("arg_title")
        // If the argument is missing, the adapter receives null instead of a list.
        adapter?.setItems(arguments?.getStringArrayList("arg_option_list"))

        adapter?.onItemClick = ActionHandler(this, 4)
    }

    override fun shouldExpand(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the callback stops the destroyed dialog from holding on to the caller's lambda.
        onOptionSelected = null
    }

    override fun onStart() {
        super.onStart()

        dialog?.findViewById<View>(
            com.google.android.material.R.id.design_bottom_sheet
        )?.let { sheet ->
            val behavior = BottomSheetBehavior.from(sheet)
            sheet.layoutParams.apply {
                // The sheet takes half the screen height, so a 2400-pixel screen gives a height of
                // 1200; without a context, the height falls back to 400.
                height = (context?.resources?.displayMetrics?.run { heightPixels * 0.5 } ?: 400).toInt()
                sheet.layoutParams = this
            }
            // With the sheet expanded and not draggable, the user cannot drag it down to close it.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isDraggable = false
        }
    }
}
