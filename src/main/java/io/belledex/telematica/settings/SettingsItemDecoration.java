/*
 * Draws a coloured band above each category header, a TextView child, except the one at adapter
 * position 0. getItemOffsets reserves delimiterSize pixels above such a header, and onDraw fills
 * exactly that gap across the padded width. Both use the same test, so the drawn band matches the
 * reserved space.
 */
package io.belledex.telematica.settings;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import io.belledex.telematica.R;

class SettingsItemDecoration extends RecyclerView.ItemDecoration {

    private final int delimiterSize;
    private final Paint paint = new Paint();

    SettingsItemDecoration(Context context) {
        paint.setColor(ContextCompat.getColor(context, R.color.settings_decoration_color));
        delimiterSize = context.getResources().getDimensionPixelSize(R.dimen.settings_categories_delimiter);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Position 0 is excluded so the list does not start with a band. A child with no adapter
        // position returns -1 and is skipped too.
        if (isCategory(view) && parent.getChildAdapterPosition(view) > 0) {
            outRect.top = delimiterSize;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if (isCategory(child) && parent.getChildAdapterPosition(child) > 0) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The band spans from delimiterSize above the child's outer edge down to that
                // edge. For example, top 200, margin 0 and size 16 give a rectangle from 184 to
                // 200.
                final int top = child.getTop() - params.topMargin;
                final int bottom = top;
                c.drawRect(left, top - delimiterSize, right, bottom, paint);
            }
        }
    }

    private boolean isCategory(View v) {
        // Any TextView child counts as a category, so ordinary rows must not use a bare TextView
        // as their root.
        return v instanceof TextView;
    }
}
