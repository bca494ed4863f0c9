/*
 * Drives a snapping picker built on RecyclerView, where each bound row is scaled, faded and
 * shifted by how far its center sits from the middle coordinate, so the row nearest the middle
 * looks largest. A scroll listener feeds the first visible row's position and edge into
 * setScrollPercentage, which recomputes the selected row and rebinds. When scrolling stops,
 * scrollToPositionWithAnimation eases the selected row to the centered offset. scrollToPosition
 * then settles it and reports it to the CallbackListener. In vertical mode the item count is
 * Integer.MAX_VALUE and positions wrap over the titles, so the list is endless.
 */
package io.belledex.telematica.carstate.automation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import io.belledex.telematica.R;
import io.belledex.telematica.databinding.ScrollSelectorViewBinding;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

public class ScrollSelectorAdapter extends RecyclerView.Adapter<ScrollSelectorAdapter.ViewHolder> {


    private static final double MAX_SCALE = 1.58;
    private static final double MIDDLE_SCALE = 0.6;
    private static final double MIN_SCALE = 0.5;
    private static final double SCALE_SQUARE_COEFF = 1.7600000000000002;
    private static final double SCALE_LINEAR_COEFF = -2.8400000000000003;
    /**
     * Length in milliseconds of the snap animation.
     */
    private final long SELECTOR_MOVE_DURATION = 250;
    /**
     * Quadratic in the normalized distance from the middle: at 0 it gives 1.58, and at 1 it gives
     * 1.58 + 1.76 - 2.84 = 0.5, so rows shrink as they move away.
     */
    public static final Func1<Float, Float> DEFAULT_SCALE = (x) -> (float) (MAX_SCALE + SCALE_SQUARE_COEFF * x * x + SCALE_LINEAR_COEFF * x);

    /**
     * Shift along the scroll axis, which bind multiplies by width; it is 0 at the middle, input
     * 0.5 gives -0.3 and input -0.5 gives +0.3.
     */
    public Func1<Float, Float> transactionFunc = (x) -> (float) (-0.3 * Math.sin(Math.PI * x));

    public Func1<Float, Float> scaleFunc = DEFAULT_SCALE;

    /**
     * Fades from 1 at the middle to 0.1 at one middle-distance away; input 0.5 gives 0.55.
     */
    public Func1<Float, Float> alphaFunc = (x) -> (1F - x * 0.9f);

    private int middle;
    List<String> mTitles = new ArrayList<>();
    private int width;
    /**
     * Start coordinate (left or top, in pixels) of the row at firstVisiblePosition; it is negative
     * when that row is partly scrolled off.
     */
    private float firstVisibleItemOffset;
    private boolean isVertical;
    int textSize = 35;
    private ValueAnimator mValueAnimator;
    private int firstVisiblePosition;
    private int defaultPostion;
    private CallbackListener callbackListener;
    /**
     * Adapter position of the row covering the middle, and that row's start coordinate; the snap
     * animation starts from lastSelectedItemOffset.
     */
    private int lastSelectedItem = 0;
    private int lastSelectedItemOffset = 0;



    /**
     * middle is the coordinate the selection centers on and width is one row's size along the
     * scroll axis, both in the same pixels as the listener's edges. For defaultPostion,
     * Integer.MAX_VALUE / 2 is 1073741823, and with 10 titles the remainder 3 is subtracted,
     * giving 1073741820, a multiple of 10. An empty title list throws in vertical mode because of
     * the modulo by zero.
     */
    public ScrollSelectorAdapter(final List<String> titles, int middle, int width, int initialOffset, boolean isVertical) {
        mTitles.addAll(titles);
        this.middle = middle;
        this.width = width;
        this.firstVisibleItemOffset = initialOffset;
        this.isVertical= isVertical;
        // the vertical list is endless, so start near its middle at the first title
        this.defaultPostion = isVertical ? Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % titles.size() : 0;
    }


    @NonNull
    @Override
    public ScrollSelectorAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        ScrollSelectorViewBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.scroll_selector_view, parent, false);

        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Wraps the endless vertical positions onto the titles; with 10 titles, position
        // 1073741823 shows title 3.
        int positionInList = position % mTitles.size();

        // Passes the slot relative to the first visible row, so bind can place the row from
        // firstVisibleItemOffset.
        holder.bind(mTitles.get(positionInList), position - firstVisiblePosition, firstVisibleItemOffset);
    }

    public void setCallbackListener(CallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    public void setScrollPercentage(int firstVisiblePosition, float firstVisibleItemOffset) {
        this.firstVisiblePosition = firstVisiblePosition;
        this.firstVisibleItemOffset = firstVisibleItemOffset;

        // The cast applies before the integer division, which picks the row whose span covers the
        // middle. Example: middle 500, width 200, first visible row 3 at offset -50 gives (500 +
        // 50) / 200 = 2, so row 5 is selected and its start is -50 + 2 * 200 = 350.
        this.lastSelectedItem =(int)(middle + (- firstVisibleItemOffset)) / (width) + firstVisiblePosition;
        this.lastSelectedItemOffset = (int)(firstVisibleItemOffset + (lastSelectedItem - firstVisiblePosition)*width);
        notifyDataSetChanged();
    }


    /**
     * Records the position as centered (start at middle - width / 2) and derives the first visible
     * row's start backwards from it. It does not rebind, so scrollToPosition calls
     * notifyDataSetChanged afterwards.
     */
    public void setSelectedItem(int firstVisiblePosition, int selectedPositionItem) {
        this.firstVisiblePosition = firstVisiblePosition;
        this.lastSelectedItem = selectedPositionItem;
        this.lastSelectedItemOffset = middle - width/2;
        this.firstVisibleItemOffset = lastSelectedItemOffset - ((selectedPositionItem - firstVisiblePosition) * width);
    }

    public void setScrollPosition(int position, float firstVisibleItemOffset) {
        this.firstVisiblePosition = position;
        // Derives the first visible row from the target row's start. Example: position 10, offset
        // 350, width 200 gives 350 / 200 + 1 = 2.75, truncated to 2, so the first visible row is 8
        // with start 350 - 2 * 200 = -50.
        this.firstVisiblePosition = position - (int)(firstVisibleItemOffset / width + 1);
        this.firstVisibleItemOffset = firstVisibleItemOffset - (position - this.firstVisiblePosition) * width;

        this.lastSelectedItem = position;
        this.lastSelectedItemOffset = (int)(firstVisibleItemOffset);
        notifyDataSetChanged();
    }

    public void setTitles(List<String> titles, int textSize) {
        mTitles.clear();
        mTitles.addAll(titles);
        notifyDataSetChanged();
        this.textSize = textSize;
    }

    @Override
    public int getItemCount() {
        // Integer.MAX_VALUE in vertical mode makes the list effectively endless; onBindViewHolder
        // wraps positions with modulo.
        return isVertical? Integer.MAX_VALUE : mTitles.size();
    }

    public int getSelectedItemPosition(){
        return lastSelectedItem;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ScrollSelectorViewBinding mBinding;

        public ViewHolder(ScrollSelectorViewBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;
        }

        public void bind(String title, int position, float offset) {
            mBinding.title.setText(title);

            // Center of this row along the axis. Example: middle 500, width 200, offset -50, slot
            // 2 gives center 450, distance 50, relative 0.1, scale about 1.31 and alpha 0.91.
            float absPosition = offset + position * width + width/2;
            float itemOffset = middle - absPosition;
            float relativeOffset = Math.abs(itemOffset / middle);
            float scale = scaleFunc.call(relativeOffset);
            float alpha = alphaFunc.call(relativeOffset);
            // Vertical rows are enlarged a further 1.4 times.
            mBinding.container.setScaleX(scale * (isVertical? 1.4f : 1f));
            mBinding.container.setScaleY(scale * (isVertical? 1.4f : 1f));
            mBinding.container.setAlpha(alpha);
            if (isVertical) {
                mBinding.container.setTranslationY( width * transactionFunc.call(itemOffset / (middle)));
            } else {
                mBinding.container.setTranslationX( width * transactionFunc.call(itemOffset / (middle)));
            }
        }

    }

    public void scrollToPositionWithAnimation(LinearLayoutManager layoutManager) {
        // Cancels a running snap first. On Android a cancel also runs onAnimationEnd, so the
        // earlier snap still settles and reports its target.
        stopAnimation();
        // Captured once, so the animation keeps its target while setScrollPosition updates the
        // fields on every frame.
        int targetItem = lastSelectedItem;
        // Animates the selected row's start from where scrolling left it to the centered offset.
        mValueAnimator = ValueAnimator.ofInt(lastSelectedItemOffset, (middle - width/2));
        mValueAnimator.setDuration(SELECTOR_MOVE_DURATION);
        mValueAnimator.setInterpolator(new AccelerateInterpolator(2));
        mValueAnimator.addUpdateListener(animator -> {
            // Each frame moves the list and updates the adapter's state to match; that rebinds, so
            // scale and alpha follow the motion.
            layoutManager.scrollToPositionWithOffset(targetItem, (Integer) animator.getAnimatedValue());
            this.setScrollPosition(targetItem, (Integer) animator.getAnimatedValue());
        });
        mValueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                if(mTitles.size() != 0){
                    // Moves to the same title at defaultPostion plus its index. In vertical mode
                    // this jumps back near the middle of the endless range; in horizontal mode
                    // defaultPostion is 0. The size check avoids a modulo by zero.
                    scrollToPosition(layoutManager, defaultPostion + targetItem % mTitles.size(),  middle - width/2);
                }
            }
        });
        mValueAnimator.start();
    }

    public void stopAnimation() {
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
        }
    }

    /**
     * Final settle: jumps without animation, stores the row as centered, rebinds, and reports the
     * position to the listener if one is set.
     */
    public void scrollToPosition(LinearLayoutManager layoutManager, int position, int offset) {
        layoutManager.scrollToPositionWithOffset(position, offset);
        this.setSelectedItem(layoutManager.findFirstVisibleItemPosition(), position);
        notifyDataSetChanged();
        if (callbackListener != null) {
            callbackListener.onScrollEnd(position);
        }
    }

    public interface CallbackListener {
        void onScrollEnd(int position);
    }




}
