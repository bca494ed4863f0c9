/*
 * Provides a base dialog fragment that shows its content in an AnchorBottomSheetDialog styled with
 * the fragment's theme.
 */
package io.belledex.telematica.view.bottomsheet;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;

import rx.Subscription;

public class AnchorBottomSheetDialogFragment extends AppCompatDialogFragment {

    /**
     * Held for subclasses.
     */
    protected Subscription subscription;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AnchorBottomSheetDialog(getContext(), getTheme()) {
            @Override
            public void onBackPressed() {
                super.onBackPressed();
            }
        };
    }

    /**
     * An empty hook that subclasses can override.
     */
    public void onDialogClose() {

    }
}
