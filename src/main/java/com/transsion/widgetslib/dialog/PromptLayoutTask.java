/*
 * Runs after layout has measured the list parent and the custom view. When space is short it pins
 * the custom view to the bottom and fits the list parent between the title and the custom view.
 * PromptDialog.onCreate posts it on the list parent.
 */
package com.transsion.widgetslib.dialog;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.transsion.widgetslib.R;

class PromptLayoutTask implements Runnable {
    final PromptController controller;
    final ViewGroup parent;

    public PromptLayoutTask(PromptController controllerArg, ViewGroup group) {
        controller = controllerArg;
        parent = group;
    }

    @Override
    public void run() {
        int parentHeight = parent.getHeight();
        // Pin the custom view to the bottom and place the list between the title and the custom view.
        if (parentHeight < controller.parentView.getHeight() || (controller.maxHeight > 0 && controller.contentContainer.getHeight() < controller.maxHeight)) {
            RelativeLayout.LayoutParams childLayoutParams = (RelativeLayout.LayoutParams) controller.contentContainer.getLayoutParams();
            childLayoutParams.removeRule(3);
            // The BELOW rule is removed before rule 12 (align parent bottom) is added, so the
            // custom view is placed only by the bottom edge.
            childLayoutParams.addRule(12);
            controller.contentContainer.setLayoutParams(childLayoutParams);
            RelativeLayout.LayoutParams parentLayoutParams = (RelativeLayout.LayoutParams) parent.getLayoutParams();
            childLayoutParams.removeRule(3);
            parentLayoutParams.addRule(3, R.id.os_module_dialog_damping_layout_title);
            parentLayoutParams.addRule(2, R.id.os_module_dialog_custom_view);
            parent.setLayoutParams(parentLayoutParams);
        }
    }
}
