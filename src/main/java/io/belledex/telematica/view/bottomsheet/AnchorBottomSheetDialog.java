package io.belledex.telematica.view.bottomsheet;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import io.belledex.telematica.R;
import io.belledex.telematica.view.AnchorSheetBehavior;

/**
 * Dialog that shows its content as a bottom sheet driven by AnchorSheetBehavior. The content goes
 * into a sheet with the id design_bottom_sheet, at the bottom of a full-window CoordinatorLayout;
 * a touch beside the sheet cancels the dialog when it is cancelable. Once the dialog shows, the
 * owner takes the behaviour with AnchorSheetBehavior.from(findViewById(R.id.design_bottom_sheet)).
 */
public class AnchorBottomSheetDialog extends AppCompatDialog {

    private boolean mCancelable = true;
    private boolean mCanceledOnTouchOutside = true;

    public AnchorBottomSheetDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
        // The sheet is the whole dialog; a title bar would sit above the window's content.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void setContentView(@LayoutRes int layoutResId) {
        super.setContentView(wrapInBottomSheet(getLayoutInflater().inflate(layoutResId, null, false), null));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(wrapInBottomSheet(view, null));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(wrapInBottomSheet(view, params));
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        mCancelable = cancelable;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        if (cancel && !mCancelable) {
            mCancelable = true;
        }
        mCanceledOnTouchOutside = cancel;
    }

    @NonNull
    private View wrapInBottomSheet(@NonNull View view, @Nullable ViewGroup.LayoutParams params) {
        Context context = getContext();
        CoordinatorLayout coordinator = new CoordinatorLayout(context);

        View touchOutside = new View(context);
        touchOutside.setOnClickListener(v -> {
            if (mCancelable && mCanceledOnTouchOutside && isShowing()) {
                cancel();
            }
        });
        coordinator.addView(touchOutside, new CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        FrameLayout bottomSheet = new FrameLayout(context);
        bottomSheet.setId(R.id.design_bottom_sheet);
        CoordinatorLayout.LayoutParams sheetParams = new CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sheetParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        sheetParams.setBehavior(new AnchorSheetBehavior<FrameLayout>());
        coordinator.addView(bottomSheet, sheetParams);

        if (params == null) {
            bottomSheet.addView(view);
        } else {
            bottomSheet.addView(view, params);
        }
        // Touches on the sheet itself must not reach the cancelling view below it.
        bottomSheet.setOnTouchListener((v, event) -> true);
        return coordinator;
    }
}
