/*
 * Turns custom XML attributes of the CustomSize styleable, written as
 * "fraction_of_display_width=0.5" or "fraction_of_display_height=0.5", into pixel sizes scaled
 * from the display's width or height. applyAttributes reads padding, minimum size and text size
 * attributes, builds a lookup key from each attribute name plus its fraction key, and runs the
 * matching handler from ATTR_HANDLERS once to set the view property. getMeasurer reads the width
 * and height attributes and returns a Measurer that turns incoming measure specs into EXACTLY
 * specs at the computed size. The handler map is filled once in the static initializer and only
 * read afterwards.
 */
package io.belledex.telematica.view.customsize;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import io.belledex.telematica.R;
import io.belledex.telematica.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action2;

@SuppressWarnings("WeakerAccess")
class CustomSizeHelper {

    /**
     * These two keys serve as the whole key for width and height in getMeasurer, and as the suffix
     * of every ATTR_HANDLERS key.
     */
    private static final String FRACTION_OF_DISPLAY_WIDTH = "fraction_of_display_width";
    private static final String FRACTION_OF_DISPLAY_HEIGHT = "fraction_of_display_height";
    private static final String KEY_VALUE_SEPARATOR = "=";
    /**
     * Keys have the form "<attribute>_<fraction key>", e.g.
     * "padding_left_fraction_of_display_width", which is exactly the key parseKeyValue yields for
     * the strings built in getListOfSupportedAttrsValues.
     */
    private static final Map<String, Action> ATTR_HANDLERS = new HashMap<>();

    static {
        // Eight attributes times two fraction keys give sixteen entries; an attribute with no
        // entry here is skipped by applyAttributes.
        ATTR_HANDLERS.put("padding_" + FRACTION_OF_DISPLAY_WIDTH, actionPaddingFractionOfDisplayWidth());
        ATTR_HANDLERS.put("padding_" + FRACTION_OF_DISPLAY_HEIGHT, actionPaddingFractionOfDisplayHeight());

        ATTR_HANDLERS.put("padding_left_" + FRACTION_OF_DISPLAY_WIDTH, actionPaddingLeftFractionOfDisplayWidth());
        ATTR_HANDLERS.put("padding_left_" + FRACTION_OF_DISPLAY_HEIGHT, actionPaddingLeftFractionOfDisplayHeight());

        ATTR_HANDLERS.put("padding_right_" + FRACTION_OF_DISPLAY_WIDTH, actionPaddingRightFractionOfDisplayWidth());
        ATTR_HANDLERS.put("padding_right_" + FRACTION_OF_DISPLAY_HEIGHT, actionPaddingRightFractionOfDisplayHeight());

        ATTR_HANDLERS.put("padding_top_" + FRACTION_OF_DISPLAY_WIDTH, actionPaddingTopFractionOfDisplayWidth());
        ATTR_HANDLERS.put("padding_top_" + FRACTION_OF_DISPLAY_HEIGHT, actionPaddingTopFractionOfDisplayHeight());

        ATTR_HANDLERS.put("padding_bottom_" + FRACTION_OF_DISPLAY_WIDTH, actionPaddingBottomFractionOfDisplayWidth());
        ATTR_HANDLERS.put("padding_bottom_" + FRACTION_OF_DISPLAY_HEIGHT, actionPaddingBottomFractionOfDisplayHeight());

        ATTR_HANDLERS.put("min_width_" + FRACTION_OF_DISPLAY_WIDTH, actionMinWidthFractionOfDisplayWidth());
        ATTR_HANDLERS.put("min_width_" + FRACTION_OF_DISPLAY_HEIGHT, actionMinWidthFractionOfDisplayHeight());

        ATTR_HANDLERS.put("min_height_" + FRACTION_OF_DISPLAY_WIDTH, actionMinHeightFractionOfDisplayWidth());
        ATTR_HANDLERS.put("min_height_" + FRACTION_OF_DISPLAY_HEIGHT, actionMinHeightFractionOfDisplayHeight());

        ATTR_HANDLERS.put("text_size_" + FRACTION_OF_DISPLAY_WIDTH, actionTextSizeFractionOfDisplayWidth());
        ATTR_HANDLERS.put("text_size_" + FRACTION_OF_DISPLAY_HEIGHT, actionTextSizeFractionOfDisplayHeight());
    }

    //region class Measurer
    public interface Measurer {
        /**
         * The returned Point packs measure specs, not sizes: x is the width spec and y the height
         * spec.
         */
        @NonNull
        Point calcMeasureSpecs(@NonNull View view, int widthMeasureSpec, int heightMeasureSpec);
    }
    //endregion

    //region class DummyMeasurer
    public static class DummyMeasurer implements Measurer {
        @Override
        @NonNull
        public Point calcMeasureSpecs(@NonNull View view, int widthMeasureSpec, int heightMeasureSpec) {
            // Passes both specs through unchanged; returned when no attributes are given.
            return new Point(widthMeasureSpec, heightMeasureSpec);
        }
    }
    //endregion

    //region class ViewMeasurer
    private static class ViewMeasurer implements Measurer {

        //region Calculator
        private interface Calculator {
            /**
             * Returns a size in pixels derived from the display, not from the view's own content.
             */
            int calc(@NonNull View view);
        }
        //endregion

        @Nullable
        private final Calculator mWidthCalculator;

        /**
         * A null calculator, here or in mWidthCalculator, means that dimension's measure spec is
         * returned untouched.
         */
        @Nullable
        private final Calculator mHeightCalculator;

        /**
         * A null KeyValue leaves that dimension unset; a key other than the two fraction keys
         * throws while the measurer is built.
         */
        public ViewMeasurer(@Nullable KeyValue widthValue, @Nullable KeyValue heightValue) {
            mWidthCalculator = tryMakeCalculator(widthValue);
            mHeightCalculator = tryMakeCalculator(heightValue);
        }

        /**
         * EXACTLY specs are kept as they are; under AT_MOST the computed size is capped by the
         * parent's limit, and under UNSPECIFIED it is used directly. With a display width of 1080
         * and value "0.5" the size is 540: AT_MOST 400 yields EXACTLY 400, UNSPECIFIED yields
         * EXACTLY 540.
         */
        private static int calcMeasureSpec(@NonNull View view, @Nullable Calculator calculator, int measureSpec) {
            int mode = View.MeasureSpec.getMode(measureSpec);
            if (calculator != null && mode != View.MeasureSpec.EXACTLY) {
                int calculatedSize = mode == View.MeasureSpec.AT_MOST
                    ? Math.min(calculator.calc(view), View.MeasureSpec.getSize(measureSpec))
                    : calculator.calc(view);
                measureSpec = View.MeasureSpec.makeMeasureSpec(calculatedSize, View.MeasureSpec.EXACTLY);
            }
            return measureSpec;
        }

        /**
         * The calculator captures the raw value string, so the number is parsed and the display
         * size read again on every measure pass.
         */
        private static Calculator tryMakeCalculator(@Nullable final KeyValue keyValue) {
            Calculator calculator = null;
            if (keyValue != null) {
                if (FRACTION_OF_DISPLAY_WIDTH.equals(keyValue.key)) {
                    calculator = new Calculator() {
                        @Override
                        public int calc(@NonNull View view) {
                            return getFractionOfDisplayWidth(view, keyValue.value);
                        }
                    };
                } else if (FRACTION_OF_DISPLAY_HEIGHT.equals(keyValue.key)) {
                    calculator = new Calculator() {
                        @Override
                        public int calc(@NonNull View view) {
                            return getFractionOfDisplayHeight(view, keyValue.value);
                        }
                    };
                } else {
                    // Unlike applyAttributes, which skips unknown keys, the measurer rejects them.
                    throw new IllegalArgumentException("Unsupported: " + keyValue.key);
                }
            }
            return calculator;
        }

        @Override
        @NonNull
        public Point calcMeasureSpecs(@NonNull View view, int widthMeasureSpec, int heightMeasureSpec) {
            // Width spec goes into x and height spec into y, matching the Measurer contract.
            return new Point(
                calcMeasureSpec(view, mWidthCalculator, widthMeasureSpec),
                calcMeasureSpec(view, mHeightCalculator, heightMeasureSpec));
        }
    }
    //endregion

    private CustomSizeHelper() {
        // Non-instantiable.
    }

    /**
     * A null attribute set does nothing. Handlers run in list order, and the per-side padding
     * handlers read the current padding, so a side-specific value set after the all-sides
     * "padding" overrides only that side.
     */
    public static void applyAttributes(@NonNull View view, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            Context context = view.getContext();
            List<KeyValue> values = getListOfSupportedAttrsValues(context, attrs);
            for (KeyValue value : values) {
                // No handler for the key, for example an unsupported fraction key, means the value
                // is silently ignored.
                Action action = ATTR_HANDLERS.get(value.key);
                if (action != null) {
                    action.call(view, value.value);
                }
            }
        }
    }

    /**
     * A null attribute set gives the pass-through measurer; otherwise width and height are each
     * optional.
     */
    @NonNull
    public static Measurer getMeasurer(@NonNull Context context, @Nullable AttributeSet attrs) {
        if (attrs == null) {
            return new DummyMeasurer();
        } else {
            String widthString = null;
            String heightString = null;

            // The TypedArray is recycled right after both strings are read, before any parsing
            // that could throw.
            TypedArray a = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.CustomSize, 0, 0);

            // Styleable index 1 holds the width spec, index 0 the height spec.
            if (a.hasValue(1)) {
                widthString = a.getNonResourceString(1);
            }
            if (a.hasValue(0)) {
                heightString = a.getNonResourceString(0);
            }
            a.recycle();

            // A missing attribute stays null and leads to a null calculator, so that dimension is
            // not altered.
            KeyValue width = (widthString == null) ? null : parseKeyValue(widthString);
            KeyValue height = (heightString == null) ? null : parseKeyValue(heightString);

            return new ViewMeasurer(width, height);
        }
    }

    /**
     * Splits at the first "=" only, so "a=b=c" gives key "a" and value "b=c". A missing separator
     * gives position -1 and is rejected by the same check as a leading "=".
     */
    @NonNull
    private static KeyValue parseKeyValue(@NonNull String string) {
        int position = string.indexOf(KEY_VALUE_SEPARATOR);
        // Both the key and the value must be non-empty: "a=5" passes, but "a=" fails because
        // position 1 >= length 2 - 1.
        if ((position <= 0) || (position >= (string.length() - KEY_VALUE_SEPARATOR.length()))) {
            throw new IllegalArgumentException("Bad attribute value.");
        }

        String key = string.substring(0, position);
        String value = string.substring(position + KEY_VALUE_SEPARATOR.length());
        return new KeyValue(key, value);
    }

    /**
     * Collects parsed values for the supported attributes in a fixed order; a malformed attribute
     * string makes parseKeyValue throw and aborts the whole read.
     */
    private static List<KeyValue> getListOfSupportedAttrsValues(Context context, AttributeSet attrs) {
        final TypedArray a = context.getTheme()
            .obtainStyledAttributes(attrs, R.styleable.CustomSize, 0, 0);

        final List<KeyValue> values = new ArrayList<>();

        // The callback captures the TypedArray and the list, so every call has to happen before
        // the recycle below.
        Action2<String, Integer> action = new Action2<String, Integer>() {
            @Override
            public void call(String attrName, Integer idx) {
                if (a.hasValue(idx)) {
                    // For attribute "padding" with text "fraction_of_display_width=0.05" this
                    // builds "padding_fraction_of_display_width=0.05", which parses into a handler
                    // key and the value "0.05".
                    String value = attrName + "_" + a.getNonResourceString(idx);
                    values.add(parseKeyValue(value));
                }
            }
        };

        // Second arguments are indices into R.styleable.CustomSize.
        action.call("padding", 4);
        // The per-side paddings come after "padding" so that they override the all-sides value
        // when applyAttributes runs the list in order.
        action.call("padding_left", 6);
        action.call("padding_right", 7);
        action.call("padding_top", 8);
        action.call("padding_bottom", 5);
        action.call("min_width", 3);
        action.call("min_height", 2);
        action.call("text_size", 9);
        // Recycled only after every index above has been read.
        a.recycle();

        return values;
    }

    //region setPadding*
    //region for setPadding()
    private static Action actionPaddingFractionOfDisplayWidth() {
        return new Action() {
            @Override
            public void call(View view, String value) {
                // One value computed from the display is used for all four sides.
                int valueInPx = getFractionOfDisplayWidth(view, value);
                view.setPadding(valueInPx, valueInPx, valueInPx, valueInPx);
            }
        };
    }

    private static Action actionPaddingFractionOfDisplayHeight() {
        return new Action() {
            @Override
            public void call(View view, String value) {
                int valueInPx = getFractionOfDisplayHeight(view, value);
                view.setPadding(valueInPx, valueInPx, valueInPx, valueInPx);
            }
        };
    }
    //endregion

    //region for left padding
    private static Action actionPaddingLeftFractionOfDisplayWidth() {
        return new Action() {
            @Override
            public void call(View view, String value) {
                // Only the left side changes; the other three are read back from the view so
                // earlier padding settings survive.
                view.setPadding(
                    getFractionOfDisplayWidth(view, value),
                    view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
            }
        };
    }

    private static Action actionPaddingLeftFractionOfDisplayHeight() {
        return new Action() {
            @Override
            public void call(View view, String value) {
                view.setPadding(
                    getFractionOfDisplayHeight(view, value),
                    view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
            }
        };
    }
    //endregion

    //region for top padding
    private static Action actionPaddingTopFractionOfDisplayWidth() {
        return new Action() {
            @Override
            public void call(View view, String value) {
                // Only the top side changes; left, right and bottom keep their current values.
                view.setPadding(
                    view.getPaddingLeft(),
                    getFractionOfDisplayWidth(view, value),
                    view.getPaddingRight(), view.getPaddingBottom());
            }
        };
    }

    private static Action actionPaddingTopFractionOfDisplayHeight() {
        return new Action() {
            @Override
            public void call(View view, String value) {
                view.setPadding(
                    view.getPaddingLeft(),
                    getFractionOfDisplayHeight(view, value),
                    view.getPaddingRight(), view.getPaddingBottom());
            }
        };
    }
    //endregion

    //region for right padding
    private static Action actionPaddingRightFractionOfDisplayWidth() {
        return new Action() {
            @Override
            public void call(View view, String value) {
                // Only the right side changes; the rest of the current padding is kept.
                view.setPadding(
                    view.getPaddingLeft(), view.getPaddingTop(),
                    getFractionOfDisplayWidth(view, value),
                    view.getPaddingBottom());
            }
        };
    }

    private static Action actionPaddingRightFractionOfDisplayHeight() {
        return new Action() {
            @Override
            public void call(View view, String value) {
                view.setPadding(
                    view.getPaddingLeft(), view.getPaddingTop(),
                    getFractionOfDisplayHeight(view, value),
                    view.getPaddingBottom());
            }
        };
    }
    //endregion

    //region for bottom padding
    private static Action actionPaddingBottomFractionOfDisplayWidth() {
        return new Action() {
            @Override
            public void call(View view, String value) {
                // Only the bottom side changes; the rest of the current padding is kept.
                view.setPadding(
                    view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
                    getFractionOfDisplayWidth(view, value));
            }
        };
    }

    private static Action actionPaddingBottomFractionOfDisplayHeight() {
        return new Action() {
            @Override
            public void call(View view, String value) {
                view.setPadding(
                    view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
                    getFractionOfDisplayHeight(view, value));
            }
        };
    }
    //endregion
    //endregion

    private static Action actionMinWidthFractionOfDisplayWidth() {
        return new Action() {
            @Override
            public void call(View view, String value) {
                // Sets the minimum width, which the view's measuring may still exceed.
                view.setMinimumWidth(getFractionOfDisplayWidth(view, value));
            }
        };
    }

    private static Action actionMinWidthFractionOfDisplayHeight() {
        return new Action() {
            @Override
            public void call(View view, String value) {
                // Minimum width scaled from the display height instead of its width.
                view.setMinimumWidth(getFractionOfDisplayHeight(view, value));
            }
        };
    }

    private static Action actionMinHeightFractionOfDisplayWidth() {
        return new Action() {
            @Override
            public void call(View view, String value) {
                // Minimum height scaled from the display width.
                view.setMinimumHeight(getFractionOfDisplayWidth(view, value));
            }
        };
    }

    private static Action actionMinHeightFractionOfDisplayHeight() {
        return new Action() {
            @Override
            public void call(View view, String value) {
                // Minimum height scaled from the display height.
                view.setMinimumHeight(getFractionOfDisplayHeight(view, value));
            }
        };
    }

    private static Action actionTextSizeFractionOfDisplayWidth() {
        return new Action() {
            @Override
            public void call(View view, String value) {
                // Views that are not TextViews are left unchanged; the size is given in raw
                // pixels, so no density scaling is applied on top of it.
                if (view instanceof TextView) {
                    ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, getFractionOfDisplayWidth(view, value));
                }
            }
        };
    }

    private static Action actionTextSizeFractionOfDisplayHeight() {
        return new Action() {
            @Override
            public void call(View view, String value) {
                // Same as the width variant, but the pixel text size follows the display height.
                if (view instanceof TextView) {
                    ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, getFractionOfDisplayHeight(view, value));
                }
            }
        };
    }

    /**
     * The product is truncated toward zero: 1080 times "0.333" is 359.64, giving 359. A
     * non-numeric value makes Double.valueOf throw NumberFormatException, and no range check is
     * made, so negative or larger-than-one fractions are used as given.
     */
    private static int getFractionOfDisplayWidth(View view, String value) {
        return (int) (DisplayUtil.getDisplayWidth(view.getContext()) * Double.valueOf(value));
    }

    /**
     * Same computation as the width variant, based on the display height.
     */
    private static int getFractionOfDisplayHeight(View view, String value) {
        return (int) (DisplayUtil.getDisplayHeight(view.getContext()) * Double.valueOf(value));
    }

    /**
     * Holds the two halves of a "key=value" string as split by parseKeyValue.
     */
    private static final class KeyValue {
        public final String key;
        public final String value;

        public KeyValue(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * Gives the handler map a concrete type of its own for actions that take a view and the raw
     * value string.
     */
    private static abstract class Action implements Action2<View, String> {
    }
}
