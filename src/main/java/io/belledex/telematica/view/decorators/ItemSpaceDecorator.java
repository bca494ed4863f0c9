package io.belledex.telematica.view.decorators;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemSpaceDecorator extends RecyclerView.ItemDecoration
{
	int borderSpace; // space before the first and after the last item
	int itemSpace; // space between items
	boolean isVertical;

	public ItemSpaceDecorator(int borderSpace, int itemSpace, boolean isVertical)
	{
		this.borderSpace = borderSpace;
		this.itemSpace = itemSpace;
		this.isVertical = isVertical;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
	{
		// always add space so that items are evenly separated (even if they are at a boundary)
		if(isVertical)
		{
            // Neighbouring items each add itemSpace, so the gap between two items is 2 *
            // itemSpace; 8 gives 16.
            outRect.top = itemSpace;
			outRect.bottom = itemSpace;
		}
		else
		{
			outRect.left = itemSpace;
			outRect.right = itemSpace;
		}

		// use border space on top / left of the first item
		if(parent.getChildAdapterPosition(view) == 0)
		{
            if(isVertical)
            	outRect.top = borderSpace;
            else
                outRect.left = borderSpace;
        }

        // use border space on the bottom / right of the last item
		if(parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount()-1)
		{
            // A list with a single item matches both checks and gets borderSpace on both ends.
            if(isVertical)
                outRect.bottom = borderSpace;
            else
                outRect.right = borderSpace;
        }
	}
}
