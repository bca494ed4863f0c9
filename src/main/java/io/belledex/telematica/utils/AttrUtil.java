package io.belledex.telematica.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 * Reads one styled attribute of a view, or of the theme, falling back to a default value when the
 * attribute is not set. Each getter reads one value type, so a custom view reads its styleable
 * by index: e.g. ColorGetter.get(context, attrs, R.styleable.X, 0, Color.BLACK).
 */
public final class AttrUtil {
    private AttrUtil() {
    }

    private interface Reader<T> {
        T read(@NonNull TypedArray array, int index, T defValue);
    }

    /**
     * The array is recycled in any case. An index without a value gives defValue unread.
     */
    private static <T> T get(@NonNull Context context, @Nullable AttributeSet attrs,
                             @NonNull int[] styleable, int index, T defValue, @NonNull Reader<T> reader) {
        TypedArray array = context.obtainStyledAttributes(attrs, styleable);
        try {
            return array.hasValue(index) ? reader.read(array, index, defValue) : defValue;
        } finally {
            array.recycle();
        }
    }

    public static final class BooleanGetter {
        private BooleanGetter() {
        }

        public static boolean get(@NonNull Context context, @Nullable AttributeSet attrs,
                                  @NonNull int[] styleable, int index, boolean defValue) {
            return AttrUtil.get(context, attrs, styleable, index, defValue, TypedArray::getBoolean);
        }
    }

    public static final class ColorGetter {
        private ColorGetter() {
        }

        @ColorInt
        public static int get(@NonNull Context context, @Nullable AttributeSet attrs,
                              @NonNull int[] styleable, int index, @ColorInt int defValue) {
            return AttrUtil.get(context, attrs, styleable, index, defValue, TypedArray::getColor);
        }

        /**
         * Reads a single attribute, e.g. android.R.attr.textColor, from the view's attributes.
         */
        @ColorInt
        public static int get(@NonNull Context context, @Nullable AttributeSet attrs,
                              @AttrRes int attr, @ColorInt int defValue) {
            return get(context, attrs, new int[]{attr}, 0, defValue);
        }
    }

    public static final class DimensionGetter {
        private DimensionGetter() {
        }

        /**
         * The value is in pixels, as the dimension resolves against the display metrics.
         */
        @NonNull
        public static Float get(@NonNull Context context, @Nullable AttributeSet attrs,
                                @NonNull int[] styleable, int index, float defValue) {
            return AttrUtil.get(context, attrs, styleable, index, defValue, TypedArray::getDimension);
        }
    }

    public static final class DrawableGetter {
        private DrawableGetter() {
        }

        @Nullable
        public static Drawable get(@NonNull Context context, @Nullable AttributeSet attrs,
                                   @NonNull int[] styleable, int index, @Nullable Drawable defValue) {
            return AttrUtil.get(context, attrs, styleable, index, defValue,
                    (array, i, def) -> array.getDrawable(i));
        }
    }

    public static final class StringGetter {
        private StringGetter() {
        }

        @Nullable
        public static String get(@NonNull Context context, @Nullable AttributeSet attrs,
                                 @NonNull int[] styleable, int index, @Nullable String defValue) {
            return AttrUtil.get(context, attrs, styleable, index, defValue,
                    (array, i, def) -> array.getString(i));
        }
    }

    public static final class ResourceIdGetter {
        private ResourceIdGetter() {
        }

        /**
         * Resolves a theme attribute to the resource it points at, e.g.
         * R.attr.selectableItemBackground to its drawable id.
         */
        public static int get(@NonNull Context context, @AttrRes int attr, int defValue) {
            TypedArray array = context.obtainStyledAttributes(new int[]{attr});
            try {
                return array.getResourceId(0, defValue);
            } finally {
                array.recycle();
            }
        }
    }
}
