package io.belledex.telematica.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class CollectionUtil {
    private CollectionUtil() {
    }

    /**
     * Index of the first element equal to item, or -1 when there is none.
     */
    public static <T> int indexOf(@NonNull T[] array, @Nullable T item) {
        for (int i = 0; i != array.length; ++i) {
            if (item == null ? array[i] == null : item.equals(array[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * How many elements are equal to item.
     */
    public static <T> int countOf(@NonNull T[] array, @Nullable T item) {
        int count = 0;
        for (T element : array) {
            if (item == null ? element == null : item.equals(element)) {
                ++count;
            }
        }
        return count;
    }
}
