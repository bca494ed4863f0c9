/*
 * Draws one score on a dashed circle chart. setType picks a 0–100 scale (false) or a 0–1000 scale
 * (true). setScore clamps the score, sets the upper-cased grade and its color as the description,
 * and gives the chart a single data item. That item's ScoreColor maps each position along the ring
 * to a color: positions beyond the score get the scratch color, and positions within it get a
 * gradient chosen by score band, or the one color from the styleable attribute. Call setType
 * before setScore, because the clamp bound starts at 0 and every score would clamp to 0.
 */
package io.belledex.telematica.dashboard.statistics;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;

import io.belledex.telematica.R;
import io.belledex.telematica.dashboard.statistics.charts.DashedCircleChartView;
import io.belledex.telematica.utils.Colors;
import io.belledex.telematica.utils.Formatter;

import java.util.ArrayList;
import java.util.List;

public class ScoreView extends DashedCircleChartView {

  private static final int MIN_SCORE = 0;
  private static final int MAX_SCORE = 100;
  /**
   * Upper bound when type is true. Grade and color lookups divide by 10, so they still work on a
   * 0–100 range.
   */
  private static final int MAX_SCORE_2 = 1000;

  /**
   * Upper clamp bound for setScore. It stays 0 until setType sets it to 100 or 1000.
   */
  private int maxSore = 0;
  /**
   * false selects the 0–100 scale and true selects the 0–1000 scale; setType writes this together
   * with maxSore.
   */
  boolean type;


  /**
   * Color read from the ScoreView styleable attribute. -1 marks it as absent, and opaque white has
   * the same int value, so white is read as absent too.
   */
  @ColorInt
  int singleScoreColor;
  boolean isSingleColorSet;

  public ScoreView(Context context) {
    this(context, null);
  }

  public ScoreView(Context context, AttributeSet attrs) {
    super(context, attrs);

    final TypedArray ta =
        getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.ScoreView, 0, 0);
    try {
      // Index 0 of the styleable array, with -1 as the default when the attribute is missing.
      singleScoreColor = ta.getColor(0, -1);
      isSingleColorSet = singleScoreColor != -1;
    } finally {
      // The recycle call sits in finally, so the TypedArray is returned even if reading the color
      // throws.
      ta.recycle();
    }
  }

  public void setType(boolean type) {
    this.type = type;
    maxSore = type == false ? MAX_SCORE : MAX_SCORE_2;
  }

  public void setScore(final int score) {
    // Clamps into 0..maxSore. On the 1000 scale, 1200 becomes 1000 and -5 becomes 0.
    final int validScore = Math.max(MIN_SCORE, Math.min(maxSore, score));

    final String grade;
    if(type == false) {
      grade = Formatter.formatScoreGrade(getContext(), validScore);
    } else {
      // Integer division maps the 1000 scale onto the grade's 0–100 input; for example, 875
      // becomes 87.
      grade = Formatter.formatScoreGrade(getContext(), validScore / 10);
    }
    setDescription(grade.toUpperCase());

    final int color;
    if (isSingleColorSet) {
      color = singleScoreColor;
    } else {
      // A fixed attribute color overrides the score-based color. Otherwise the color uses the same
      // /10 scaling as the grade.
      color = Colors.scoreColor(getContext(), type ? validScore / 10 : validScore);
    }
    setDescriptionColor(color);

    final int scratchColor = getResources().getColor(R.color.score_view_scratch_color);

    final DataItem.Color dataColor;
    final List<DataItem> dataItems = new ArrayList<>(1);
    // A score of 0 gets a plain scratch-colored item with value 0 instead of a gradient.
    if (validScore <= 0) {
      dataItems.add(new DataItem(validScore, scratchColor));
    } else {
      if (isSingleColorSet) {
        // Start and end colors are the same, so every position up to the score gets the fixed
        // color and positions past it get the scratch color.
        dataItems.add(
            new DataItem(validScore, new ScoreColor(validScore, maxSore, color, color, scratchColor)));
      } else {
        if(type == false) {
          // Scores below 20 and scores from 20 to 39 build the same gradient, normalized over 40.
          // For score 30, a is 0.75: position 0.5 gives v = 20, which is within the score, so each
          // channel moves 0.75 × 0.5 = 37.5% of the way from start to end. Position 0.8 gives v =
          // 32, which is above 30, so it gets the scratch color.
          if (validScore < 20) {
            dataItems.add(
                new DataItem(
                    validScore,
                    dataColor =
                        new ScoreColor(validScore, 40, 0xfffc250e, 0xffff792a, scratchColor)));
          } else if (validScore < 40) {
            dataItems.add(
                new DataItem(
                    validScore,
                    dataColor =
                        new ScoreColor(
                            validScore, 40, 0xfffc250e, 0xffff792a, scratchColor)));
          } else if (validScore < 60) {
            // Scores from 40 to 59 use a two-stop gradient normalized over 60. The cutoff to
            // scratch falls where position × 60 passes the score.
            dataItems.add(
                new DataItem(
                    validScore,
                    dataColor =
                        new ScoreColor(
                            validScore, 60, 0xfffc8834, 0xffeed21a, scratchColor)));
          } else if (validScore < 80) {
            // Scores from 60 to 79 join two gradients at 0.5, normalized over 80. For score 70,
            // position 0.3 gives v = 24, which reads the first gradient at 0.3 / 0.5 = 0.6.
            // Position 0.9 gives v = 72, which passes 70, so it gets the scratch color. The nested
            // colors use score = maxScore, so they never cut to scratch themselves.
            dataItems.add(
                new DataItem(
                    validScore,
                    dataColor =
                        new ScoreColor(
                            validScore,
                            80,
                            new ScoreColor(
                                maxSore,
                                maxSore,
                                0xffebe529,
                                0xffe8e429,
                                0xff8ad719,
                                0.5f,
                                scratchColor),
                            new ScoreColor(
                                maxSore,
                                maxSore,
                                0xff8ad719,
                                0xff9fde36,
                                scratchColor),
                            0.5f,
                            scratchColor)));
          } else {
            // Scores of 80 and above are normalized over the full maxSore. A split at 0.35 leads
            // into a three-stop gradient on one side and, on the other, two more three-stop
            // gradients joined at 0.5, with inner centers at 0.3 and 0.7.
            dataItems.add(
                new DataItem(
                    validScore,
                    dataColor =
                        new ScoreColor(
                            validScore,
                            maxSore,
                            new ScoreColor(
                                maxSore,
                                maxSore,
                                0xff00ec7d,
                                0xff00ef75,
                                0xff00ef88,
                                0.5f,
                                scratchColor),
                            new ScoreColor(
                                maxSore,
                                maxSore,
                                new ScoreColor(
                                    maxSore,
                                    maxSore,
                                    0xff00ef88,
                                    0xff00dbaa,
                                    0xff00dcad,
                                    0.3f,
                                    scratchColor),
                                new ScoreColor(
                                    maxSore,
                                    maxSore,
                                    0xff00dcad,
                                    0xff00df9d,
                                    0xff00ec7d,
                                    0.7f,
                                    scratchColor),
                                0.5f,
                                scratchColor),
                            0.35f,
                            scratchColor)));
          }
        } else {
          // The 1000 scale repeats the same bands and colors with every threshold and normalizer
          // multiplied by 10; for example, 650 falls in the 600–799 band, normalized over 800.
          if (validScore < 200) {
            dataItems.add(
                new DataItem(
                        validScore,
                        dataColor =
                                new ScoreColor(validScore, 400, 0xfffc250e, 0xffff792a, scratchColor)));
          } else if (validScore < 400) {
            dataItems.add(
                    new DataItem(
                            validScore,
                            dataColor =
                                    new ScoreColor(
                                            validScore, 400, 0xfffc250e, 0xffff792a, scratchColor)));
          } else if (validScore < 600) {
            dataItems.add(
                    new DataItem(
                            validScore,
                            dataColor =
                                    new ScoreColor(
                                            validScore, 600, 0xfffc8834, 0xffeed21a, scratchColor)));
          } else if (validScore < 800) {
            dataItems.add(
                new DataItem(
                    validScore,
                    dataColor =
                        new ScoreColor(
                            validScore,
                            800,
                            new ScoreColor(
                                maxSore,
                                maxSore,
                                0xffebe529,
                                0xffe8e429,
                                0xff8ad719,
                                0.5f,
                                scratchColor),
                            new ScoreColor(
                                maxSore,
                                maxSore,
                                0xff8ad719,
                                0xff9fde36,
                                scratchColor),
                            0.5f,
                            scratchColor)));
          } else {
            dataItems.add(
                new DataItem(
                    validScore,
                    dataColor =
                        new ScoreColor(
                            validScore,
                            maxSore,
                            new ScoreColor(
                                maxSore,
                                maxSore,
                                0xff00ec7d,
                                0xff00ef75,
                                0xff00ef88,
                                0.5f,
                                scratchColor),
                            new ScoreColor(
                                maxSore,
                                maxSore,
                                new ScoreColor(
                                    maxSore,
                                    maxSore,
                                    0xff00ef88,
                                    0xff00dbaa,
                                    0xff00dcad,
                                    0.3f,
                                    scratchColor),
                                new ScoreColor(
                                    maxSore,
                                    maxSore,
                                    0xff00dcad,
                                    0xff00df9d,
                                    0xff00ec7d,
                                    0.7f,
                                    scratchColor),
                                0.5f,
                                scratchColor),
                            0.35f,
                            scratchColor)));
          }
        }
      }
    }
    // The list always holds exactly one item after setScore, whatever branch was taken.
    setData(dataItems);
  }

  @Override
  public String textForSum() {
    // Shows mNoData only before the first setData with items. After setScore it formats the sum of
    // the single item, which is the clamped score.
    return mDataItems.isEmpty() ? mNoData : Formatter.scoreTextDisplayFormat(getValuesSum(mDataItems));
  }

  /**
   * Wraps a position-to-color function chosen by the constructor, so gradients can nest: a
   * composite takes two other Color instances as its halves.
   */
  private static final class ScoreColor implements DataItem.Color {

    final DataItem.Color mColor;

    /**
     * Builds a three-stop gradient as two full-range two-stop gradients, start to center and
     * center to end, joined at centerPosition.
     */
    public ScoreColor(
        final int score,
        final int maxScore,
        @ColorInt final int startColor,
        @ColorInt final int centerColor,
        @ColorInt final int endColor,
        final float centerPosition,
        @ColorInt final int scratchColor) {
      this(
          score,
          maxScore,
          new ScoreColor(
              maxScore, maxScore, startColor, centerColor, scratchColor),
          new ScoreColor(
              maxScore, maxScore, centerColor, endColor, scratchColor),
          centerPosition,
          scratchColor);
    }

    /**
     * Positions up to the score are split at centerPosition. Each half is rescaled to 0–1 before
     * the nested color is read. The center values used here are between 0 and 1, which keeps both
     * divisors non-zero.
     */
    public ScoreColor(
        final int score,
        final int maxScore,
        final DataItem.Color startColor,
        final DataItem.Color endColor,
        final float centerPosition,
        @ColorInt final int scratchColor) {
      mColor =
          new DataItem.Color() {
            @Override
            public int get(final float position) {
              final float v = position * maxScore;
              // A non-positive score gives the scratch color at every position. Otherwise the
              // cutoff is where position × maxScore passes the score.
              if (score <= 0 || v > score) {
                return scratchColor;
              } else {
                final float p = v / maxScore;
                return p < centerPosition
                    ? startColor.get(p / centerPosition)
                    : endColor.get((p - centerPosition) / (1.0f - centerPosition));
              }
            }
          };
    }

    /**
     * Linear interpolation between two colors, one ARGB channel at a time. The slope is scaled by
     * score / maxScore, so a partial score only reaches that fraction of the end color.
     */
    public ScoreColor(
        final int score,
        final int maxScore,
        @ColorInt final int startColor,
        @ColorInt final int endColor,
        @ColorInt final int scratchColor) {
      mColor =
          new DataItem.Color() {

            // The per-channel deltas are computed once per instance, because score and the colors
            // are fixed at construction.
            final float a = (float) score / maxScore;
            final float a0 =
                a * (android.graphics.Color.alpha(endColor) - android.graphics.Color.alpha(startColor));
            final float a1 = a * (android.graphics.Color.red(endColor) - android.graphics.Color.red(startColor));
            final float a2 =
                a * (android.graphics.Color.green(endColor) - android.graphics.Color.green(startColor));
            final float a3 = a * (android.graphics.Color.blue(endColor) - android.graphics.Color.blue(startColor));

            @Override
            public int get(final float position) {
              final float v = position * maxScore;
              if (score <= 0 || v > score) {
                return scratchColor;
              } else {
                final float p = v / maxScore;
                // The (int) casts truncate toward zero, so channels can land one step short of the
                // exact interpolated value.
                return android.graphics.Color.argb(
                    android.graphics.Color.alpha(startColor) + (int) (a0 * p),
                    android.graphics.Color.red(startColor) + (int) (a1 * p),
                    android.graphics.Color.green(startColor) + (int) (a2 * p),
                    android.graphics.Color.blue(startColor) + (int) (a3 * p));
              }
            }
          };
    }

    @Override
    public int get(final float position) {
      // Every lookup goes to the function built in the constructor.
      return mColor.get(position);
    }
  }
}
