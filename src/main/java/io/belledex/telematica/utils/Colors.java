package io.belledex.telematica.utils;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;

public final class Colors {
    private Colors() {
    }

    /**
     * Colour of a driving score on the 0–100 scale, in the same bands and hues as the score gauge
     * in ScoreView: below 40 red, below 60 orange, below 80 yellow-green, from 80 green.
     */
    @ColorInt
    public static int scoreColor(@NonNull Context context, int score) {
        if (score < 40) {
            return 0xfffc250e;
        } else if (score < 60) {
            return 0xfffc8834;
        } else if (score < 80) {
            return 0xff8ad719;
        }
        return 0xff00dcad;
    }
}
