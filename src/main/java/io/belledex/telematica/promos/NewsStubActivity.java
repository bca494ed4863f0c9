/*
 * Shows a promo layout chosen by the caller and makes its link views open a browser. onCreate
 * reads the layout id from the LAYOUT_RES_ID extra. It then looks up one button and two image
 * views, which the layout may or may not contain.
 */
package io.belledex.telematica.promos;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import io.belledex.telematica.R;
import io.belledex.telematica.app.BaseActivity;

public class NewsStubActivity extends BaseActivity {

    static final String layoutResId = "LAYOUT_RES_ID";

    /**
     * The URL comes from a Button's hint or an ImageView's content description. A null view, or a
     * view of any other type, is left without a listener.
     */
    static void createLinkGoByHintText(View button, final Activity activity) {
        if (button != null) {
            String url = null;

            if (button instanceof Button) url = ((Button) button).getHint().toString();
            if (button instanceof ImageView) url = ((ImageView) button).getContentDescription().toString();

            if (url == null) return;

            final String link = url;

            button.setOnClickListener( new View.OnClickListener() {
                @Override public void onClick(View v) {
                    Intent browserIntent = new Intent( Intent.ACTION_VIEW, Uri.parse( link ));
                    activity.startActivity( browserIntent);
                }
            });
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getExtras() is used without a check, so the starting intent must carry this extra.
        setContentView(getIntent().getExtras().getInt(layoutResId));

        // findViewById returns null when the layout lacks the id, and createLinkGoByHintText then
        // does nothing.
        createLinkGoByHintText( (Button) findViewById( R.id.go_to_browser_button1), this);
        createLinkGoByHintText( (ImageView) findViewById( R.id.go_to_video1), this);
        createLinkGoByHintText( (ImageView) findViewById( R.id.go_to_video2), this);
    }
}
