/*
 * Acts as a plain FrameLayout: all three constructors call an init hook that does nothing.
 */
package io.belledex.telematica.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ScrollSelectorView extends FrameLayout
{
    public ScrollSelectorView(@NonNull Context context)
    {
        super(context);
        init();
    }

    public ScrollSelectorView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public ScrollSelectorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init()
    {
    }
}
