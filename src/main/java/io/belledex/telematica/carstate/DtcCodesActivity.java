/*
 * Shows a list of DTC code strings passed in the launching Intent, one inflated TextView per code,
 * under a collapsing app bar. start packs the list into an extra, and addDtcCodes reads it back
 * during onCreate. An offset listener cross-fades an animated title into a fixed one as the app
 * bar collapses past the logo. The toolbar and its separator are tinted with the theme's
 * colorPrimary.
 */
package io.belledex.telematica.carstate;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.belledex.telematica.R;
import io.belledex.telematica.app.BaseActivity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class DtcCodesActivity extends BaseActivity {

    /**
     * Intent extra key shared by start and addDtcCodes.
     */
    private static final String EXTRA_DTC_CODES_LIST = "EXTRA_DTC_CODES_LIST";

    /**
     * A null list adds no extra, and the activity then shows an empty list.
     */
    public static void start(@NonNull Context context, @Nullable ArrayList<String> dtcCodes) {
        Intent intent = new Intent(context, DtcCodesActivity.class);
        if (dtcCodes != null) {
            intent.putStringArrayListExtra(EXTRA_DTC_CODES_LIST, dtcCodes);
        }
        // Passes no launch-options bundle.
        context.startActivity(intent, null);
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dtc_codes);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white);
        }

        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            // These views are looked up once, when the listener is created, which happens after
            // setContentView has inflated the layout.
            private final View mFixedTitle = findViewById(R.id.fixedTitle);
            private final View mAnimatedLogo = findViewById(R.id.animatedLogo);
            private final View mAnimatedTitle = findViewById(R.id.animatedTitle);

            // Cross-fades the animated title into the fixed one once the logo has scrolled away
            @Override public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is zero or negative while the bar collapses, so its absolute
                // value is how far the bar has scrolled.
                int appBarPosition = Math.abs(verticalOffset);
                int logoHeight = mAnimatedLogo.getHeight();
                if (appBarPosition < logoHeight) {
                    mFixedTitle.setSelected(false);
                    mFixedTitle.setAlpha(0);
                    mAnimatedTitle.setAlpha(1F);
                    return;
                }
                // Past the logo, the fade spans the remaining scroll range. With a 100-pixel logo
                // and a 300-pixel range, a position of 200 gives a fraction of 100 / 200 = 0.5, so
                // both titles sit at half alpha. A position of 300 gives 1 and marks the fixed
                // title selected.
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                int length = Math.abs(totalScrollRange - logoHeight);
                float fraction = ((float) Math.abs(appBarPosition - logoHeight)) / length;
                mFixedTitle.setSelected(fraction == 1F);
                mFixedTitle.setAlpha(Math.min(1F * fraction, 1F));
                mAnimatedTitle.setAlpha(Math.max(0F, 1 - fraction * 1F));
            }
        });

        Resources.Theme theme = getTheme();
        TypedValue colorAttr = new TypedValue();
        // Resolves the theme's colorPrimary as a raw colour value in data.
        theme.resolveAttribute(android.R.attr.colorPrimary, colorAttr, true);
        int colorPrimary = colorAttr.data;

        // The fixed title stays hidden until the first offset callback, matching what the listener
        // sets while the logo is visible.
        findViewById(R.id.fixedTitle).setAlpha(0F);
        findViewById(R.id.toolbar).setBackgroundColor(colorPrimary);
        // The gradient fades from colorPrimary to the same RGB with the alpha byte cleared by &
        // 0xFFFFFF, which is fully transparent.
        findViewById(R.id.toolbarSeparator)
                .setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                        colorPrimary, colorPrimary & 0xFFFFFF
                }));

        addDtcCodes();
    }

    private void addDtcCodes() {
        // A missing extra yields null, and the list stays empty.
        List<String> dtcCodes = getIntent().getStringArrayListExtra(EXTRA_DTC_CODES_LIST);
        if (dtcCodes != null) {
            ViewGroup dtcCodesList = (ViewGroup) findViewById(R.id.dtcCodesList);
            for (String dtcCode : dtcCodes) {
                dtcCodesList.addView(makeDtcCodeView(dtcCodesList, dtcCode));
            }
        }
    }

    private View makeDtcCodeView(ViewGroup parent, String dtcCode) {
        // Inflated with attachToRoot false, so the caller's addView attaches it.
        TextView dtcCodeView = (TextView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dtc_code_item_view, parent, false);
        dtcCodeView.setText(dtcCode);
        return dtcCodeView;
    }
}
