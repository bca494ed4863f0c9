/*
 * Draws a white rounded speech bubble with a downward triangular tie and a soft shadow around a
 * title and snippet text block. It keeps the bubble positioned so the tie's tip points at a dock
 * point given in the parent's coordinates. setTexts, setDockPoint and onSizeChanged all go through
 * update, which calls rebuildDecor to rebuild the shared bubble path and work out the view's x and
 * y. dispatchDraw then paints that path beneath the children. onMeasure caps the width at a share
 * of the parent's visible width, and the show and hide methods animate a scale, fade and vertical
 * slide around the docked position.
 */
package io.belledex.telematica.carstate.map;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import io.belledex.telematica.R;
import io.belledex.telematica.utils.DisplayUtil;

/**
 * Тултип с машинкой
 */
public class CarTooltipView extends FrameLayout {
    /**
     * Sizes and paint shared by the content padding, measuring, path building and drawing.
     */
    private final BubbleStyle mBubbleStyle;

    /**
     * Rebuilt in place by rebuildDecor on every update and drawn by dispatchDraw; it holds the tie
     * triangle plus the rounded body.
     */
    private final Path mBubblePath;
    /**
     * Target for the tie's tip in the parent's coordinates; it stays (0, 0) until setDockPoint is
     * called.
     */
    private PointF mDockPoint;

    private final ContentView mContentView;

    public CarTooltipView(final Context context) {
        super(context);

        mBubbleStyle = new BubbleStyle(context);
        mBubblePath = new Path();
        mDockPoint = new PointF();

        mContentView = new ContentView(context);
        // The bottom padding adds tieHeight so the text stays inside the rounded body and never
        // overlaps the triangle drawn below it.
        mContentView.setPadding(
                (int) mBubbleStyle.contentHorizontalPadding, (int) mBubbleStyle.contentVerticalPadding,
                (int) mBubbleStyle.contentHorizontalPadding, (int) (mBubbleStyle.contentVerticalPadding + mBubbleStyle.tieHeight)
        );
        addView(mContentView);

        // Software rendering lets the paint's shadow layer show around the drawn path, since
        // hardware-accelerated canvases on older platforms apply shadow layers only to text.
        setLayerType(View.LAYER_TYPE_SOFTWARE, mBubbleStyle.paint);
    }

    public boolean isEmpty() {
        return mContentView.isEmpty();
    }

    public void setTexts(@Nullable final String title, @Nullable final String snippet) {
        mContentView.setTexts(title, snippet);
        // Repositions against the current size at once; when the new text changes the measured
        // size, onSizeChanged runs update again.
        update();
    }

    public void showAnimated() {
        // Nothing restarts if the view is already shown or is mid-hide, because visibility stays
        // VISIBLE until the hide animation ends.
        if (getVisibility() == VISIBLE) {
            return;
        }

        setVisibility(VISIBLE);

        clearAnimation();
        // Half the height, from integer division: a 121 px tall view slides 60 px.
        final float viewSize = getHeight() / 2;
        // Rebuilds the path and returns the docked position; the view starts half its height below
        // it and rises into place.
        final float startY = rebuildDecor().y;
        setAlpha(0.0f);
        setScaleX(0.0f);
        setScaleY(0.0f);
        setY(startY + viewSize);
        // The listener must be cleared because the animator reuses the one set by hideAnimated,
        // which would otherwise set GONE when this show animation ends.
        animate().alpha(1.0f).yBy(-viewSize).scaleY(1.0f).scaleX(1.0f)
                .setInterpolator(new AnticipateOvershootInterpolator(1)).setListener(null);
    }

    public void hideAnimated() {
        if (getVisibility() != VISIBLE) {
            return;
        }

        clearAnimation();
        final float viewSize = getHeight() / 2;
        // Slides down half the height while shrinking and fading. Both end and cancel set GONE,
        // which is what lets a later showAnimated get past its visibility check.
        animate().alpha(0.0f).yBy(viewSize).scaleY(0.0f).scaleX(0.0f)
                .setInterpolator(new AccelerateInterpolator(1 * 9.81f)).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    public void setDockPoint(@NonNull final PointF dockPoint) {
        // Keeps the caller's instance rather than a copy, so later changes to it apply on the next
        // update.
        mDockPoint = dockPoint;
        update();
    }

    /**
     * Places the view so the tie tip lines up with the dock point, then requests a redraw of the
     * freshly rebuilt path.
     */
    private void update() {
        final PointF selfPosition = rebuildDecor();
        setX(selfPosition.x);
        setY(selfPosition.y);
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The path and position depend on the view's width and height, so they are recomputed once
        // the new size is known.
        update();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int parentWidthMeasureSpec = widthMeasureSpec;
        // Example: a parent whose visible width is 1000 px caps the bubble at 620 px; a larger
        // offered size is replaced while its measure mode is kept.
        final int parentWidth = (int) (mBubbleStyle.maxParentWidthPart * getParentWidth());
        if (MeasureSpec.getSize(widthMeasureSpec) > parentWidth) {
            parentWidthMeasureSpec = MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.getMode(widthMeasureSpec));
        }
        super.onMeasure(parentWidthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        // The path is drawn first so the text children paint over the white bubble.
        canvas.drawPath(mBubblePath, mBubbleStyle.paint);
        super.dispatchDraw(canvas);
    }

    private PointF rebuildDecor() {
        // Margin kept free on each side for the shadow blur and its downward offset.
        final float shadowAndShade = (mBubbleStyle.shadowR + mBubbleStyle.shadowOffset);

        final RectF bubbleContentRect = new RectF(0, 0, getWidth(), getHeight());
        bubbleContentRect.left += getPaddingLeft();
        bubbleContentRect.right -= getPaddingRight();
        bubbleContentRect.top += getPaddingTop();
        bubbleContentRect.bottom -= getPaddingBottom();
        // The content rect is the view minus its own padding and the shadow margin; the body and
        // the tie are both drawn inside it.
        bubbleContentRect.inset(shadowAndShade, shadowAndShade);

        final float parentWidth = getParentWidth();
        final float tieWidth = mBubbleStyle.tieWidth;
        final float tieHeight = mBubbleStyle.tieHeight;
        final float tiePadding = mBubbleStyle.tiePadding;

        // Tie x in view coordinates; it stays at the bubble's centre unless the dock point is too
        // close to a parent edge for a centred bubble to fit.
        float dockPointFactCenterX = bubbleContentRect.centerX();

        // Near the left edge the tie moves left by the overflow, capped so it stays tiePadding
        // away from the rounded corner. Example: content 300 px wide, tieWidth 16, tiePadding 12,
        // dock x 100. The overflow is 150 - 100 = 50 and the cap is 150 - 8 - 12 = 130, so the tie
        // shifts 50 px left and the view ends up 50 px further right than centred.
        if (mDockPoint.x < bubbleContentRect.width() / 2) {
            dockPointFactCenterX -= Math.min(
                    bubbleContentRect.width() / 2 - tieWidth / 2 - tiePadding,
                    bubbleContentRect.width() / 2 - mDockPoint.x
            );
        } else if (mDockPoint.x + bubbleContentRect.width() / 2 > parentWidth) {
            // Mirror case for the right edge, with the overflow measured past the parent's visible
            // width.
            dockPointFactCenterX += Math.min(
                    bubbleContentRect.width() / 2 - tieWidth / 2 - tiePadding,
                    (mDockPoint.x + bubbleContentRect.width() / 2) - parentWidth
            );
        }
        final RectF bubbleRect = new RectF(bubbleContentRect);
        // The body ends tieHeight above the content bottom, leaving that strip for the triangle.
        bubbleRect.bottom -= tieHeight;

        // rewind clears the old shapes but keeps the path's internal storage for reuse.
        mBubblePath.rewind();
        // The triangle's apex sits at the content bottom and its base on the body's bottom edge,
        // so the two shapes fill as one outline.
        mBubblePath.moveTo(dockPointFactCenterX, bubbleContentRect.bottom);
        mBubblePath.lineTo(dockPointFactCenterX - tieWidth / 2, bubbleContentRect.bottom - tieHeight);
        mBubblePath.lineTo(dockPointFactCenterX + tieWidth / 2, bubbleContentRect.bottom - tieHeight);
        mBubblePath.close();
        mBubblePath.addRoundRect(bubbleRect, mBubbleStyle.cornersR, mBubbleStyle.cornersR, Path.Direction.CCW);

        // Subtracting the tie x puts the apex exactly at the dock x; subtracting the content
        // height lifts the bubble above the dock y.
        final PointF selfPos = new PointF(mDockPoint.x, mDockPoint.y);
        selfPos.x -= dockPointFactCenterX;
        selfPos.y -= bubbleContentRect.height();
        return selfPos;
    }

    /**
     * Uses the parent's visible width, not its full width, and falls back to the display width
     * when the parent is not a View, for example before the view is attached.
     */
    private int getParentWidth() {
        final ViewParent vp = getParent();
        if (vp instanceof View) {
            final Rect rect = new Rect();
            ((View) vp).getLocalVisibleRect(rect);
            return rect.width();
        } else {
            return DisplayUtil.getDisplayWidth(getContext());
        }
    }

    /**
     * The shadow radius equals the corner radius and its offset is half of that. Each content
     * padding adds both values, so the text stays clear of the shadow margin that rebuildDecor
     * insets.
     */
    private static final class BubbleStyle {
        /**
         * Share of the parent's visible width that onMeasure allows the bubble.
         */
        public final float maxParentWidthPart = 0.62f;

        public final float cornersR;

        public final float tieWidth;
        public final float tieHeight;
        public final float tiePadding;
        public final float shadowR;
        public final float shadowOffset;


        public final float contentHorizontalPadding;
        public final float contentVerticalPadding;


        public final Paint paint;

        public BubbleStyle(final Context context) {
            cornersR = DisplayUtil.dipToPixels(context, 6);

            tieWidth = DisplayUtil.dipToPixels(context, 16);
            tieHeight = DisplayUtil.dipToPixels(context, 8);

            shadowR = cornersR;
            shadowOffset = cornersR / 2;

            contentHorizontalPadding = DisplayUtil.dipToPixels(context, 20) + shadowR + shadowOffset;
            contentVerticalPadding = DisplayUtil.dipToPixels(context, 8) + shadowR + shadowOffset;

            // Twice the corner radius, which keeps the tie off the rounded corners when it shifts
            // toward an edge.
            tiePadding = 2 * cornersR;

            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            // The shadow falls straight down by shadowOffset with blur radius shadowR, matching
            // the margin that rebuildDecor reserves.
            paint.setShadowLayer(shadowR, 0, shadowOffset, 0x10000000);
        }
    }

    /**
     * Holds the inflated title and snippet views; each one is GONE while its text is empty, so it
     * takes no space.
     */
    public static class ContentView extends FrameLayout {
        private final TextView mTitleView;
        private final TextView mSnippetView;

        public ContentView(final Context context) {
            super(context);

            // Inflated with attachToRoot false and then added explicitly, so layout params
            // generated for this FrameLayout still apply to the inflated root.
            final View view = LayoutInflater.from(getContext()).inflate(R.layout.carstate_toolbip_content, this, false);
            mTitleView = (TextView) view.findViewById(R.id.title);
            mSnippetView = (TextView) view.findViewById(R.id.snippet);
            addView(view);
        }

        public boolean isEmpty() {
            // True only when both texts are empty or null.
            return TextUtils.isEmpty(mTitleView.getText()) && TextUtils.isEmpty(mSnippetView.getText());
        }

        public void setTexts(@Nullable final String title, @Nullable final String snippet) {
            setText(mTitleView, title);
            setText(mSnippetView, snippet);
        }

        private void setText(final TextView view, @Nullable final String text) {
            view.setText(text);
            view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        }
    }

}
