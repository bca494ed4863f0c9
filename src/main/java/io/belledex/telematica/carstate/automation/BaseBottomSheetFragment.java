/*
 * Serves as the base for task bottom sheets: once shown, the sheet opens fully expanded over a
 * transparent, undimmed window, and dragging it down to the collapsed state dismisses it. On
 * dismissal it either calls onDialogClose or, if Delete was picked in its popup menu, deletes the
 * task through AutomationHelper, whose listener then removes the card. task must be set before a
 * delete, since its id is read at dismissal.
 */
package io.belledex.telematica.carstate.automation;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.PopupMenu;
import android.view.View;
import android.widget.FrameLayout;

import io.belledex.telematica.R;
import io.belledex.telematica.entities.automation.AutomationTask;
import io.belledex.telematica.view.AnchorSheetBehavior;
import io.belledex.telematica.view.bottomsheet.AnchorBottomSheetDialog;
import io.belledex.telematica.view.bottomsheet.AnchorBottomSheetDialogFragment;

import rx.functions.Action1;

public class BaseBottomSheetFragment extends AnchorBottomSheetDialogFragment {
    protected static final String TASK_TAG = "TASK_TAG";
    private static final String SELECTION_TAG = "Selection tag";
    private static final float HIDDEN_HEIGHT = 20;

    AutomationTask task;
    AnchorSheetBehavior behaviour;
    /**
     * Set by the popup's Delete item; onDismiss uses it to choose between deleting the task and
     * closing normally.
     */
    protected boolean isDeleted = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    /**
     * Hiding the fragment, and collapsing the sheet through the callback below, both end in
     * dismiss.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(di -> {
            AnchorBottomSheetDialog d = (AnchorBottomSheetDialog) di;
            FrameLayout bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                behaviour = AnchorSheetBehavior.from(bottomSheet);
                // A peek height of zero leaves nothing visible when collapsed, which is why
                // STATE_COLLAPSED is treated as closed.
                behaviour.setPeekHeight(0);
                behaviour.setHideable(true);
                // The sheet opens fully expanded when the dialog is shown.
                behaviour.setState(AnchorSheetBehavior.STATE_EXPANDED);
                behaviour.setAnchorSheetCallback(new AnchorSheetBehavior.AnchorSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
                        // sheet has been moved out of sight
                        if (newState == AnchorSheetBehavior.STATE_COLLAPSED) {
                            onHiddenChanged(true);
                        }
                    }

                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                        // The returned height is not used here; the call runs on every slide, so
                        // an override can react to the movement.
                        getRootHeight();
                    }
                });
            }
        });


        // With no dimming and a transparent background, the screen behind stays visible around the
        // sheet.
        dialog.getWindow().setDimAmount(0);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Deletion waits until dismissal so the sheet closes first; the empty action means nothing
        // more runs after the server confirms.
        if(!isDeleted) {
            onDialogClose();
        } else {
            AutomationHelper.instance.deleteTask(task.id, () -> {});
        }
    }

    /**
     * Only Delete is handled: it flags the task and dismisses the sheet, and onDismiss then does
     * the deletion.
     */
    protected void showPopUpMenu(View view, AutomationTask task, Action1<AutomationTask> onOpen) {
        PopupMenu popupMenu = new PopupMenu(view.getContext(), view) {};
        popupMenu.inflate(R.menu.task_menu);
        popupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.action_delete:
                    isDeleted = true;
                    dismiss();
                    return true;
                default:
                    return false;
            }
        });
        popupMenu.show();
    }

    /**
     * Returns 0 here; it is called on each slide of the sheet.
     */
    protected int getRootHeight() {
        return 0;
    }
}
