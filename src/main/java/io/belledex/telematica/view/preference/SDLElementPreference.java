/*
 * Shows a row with an image and a second title line, both taken from fields, on top of the styling
 * applied by the parent bind. The constructors replace the parent's layout. The setters only store
 * values and don't call notifyChanged, so they take effect when the row is next bound.
 */
package io.belledex.telematica.view.preference;

import android.content.Context;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import io.belledex.telematica.R;

public class SDLElementPreference extends SDLPreference {
    private int imageRes;
    private String title2;

    public SDLElementPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SDLElementPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SDLElementPreference(Context context) {
        super(context);
        init();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        ImageView imageView = (ImageView) holder.findViewById(R.id.image);
        // imageRes stays 0 until setImageRes is called. Both views are used without null checks,
        // so this layout must provide both ids.
        imageView.setImageResource(imageRes);
        TextView textTitle2 = (TextView) holder.findViewById(R.id.tvTitle2);
        textTitle2.setText(title2);
    }

    private void init() {
        setLayoutResource(R.layout.preference_sdl_contract);
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }
}
