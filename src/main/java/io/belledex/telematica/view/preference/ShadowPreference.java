/*
 * A styled preference row that only swaps in the shadow_devider layout; all binding and styling
 * come from the parent class.
 */
package io.belledex.telematica.view.preference;

import android.content.Context;
import android.util.AttributeSet;

import io.belledex.telematica.R;

public class ShadowPreference extends SDLPreference {

    public ShadowPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ShadowPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShadowPreference(Context context) {
        super(context);
        init();
    }

    /**
     * Runs after the parent's init, so this layout replaces the parent's.
     */
    private void init() {
        setLayoutResource(R.layout.shadow_devider);
    }

}
