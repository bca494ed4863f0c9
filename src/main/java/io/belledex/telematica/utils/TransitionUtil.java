/*
 * Limits shared-element activity transitions to API 21 and up. Below that level each helper does
 * nothing, returning null options or false, so callers can use the results without their own
 * version checks.
 */
package io.belledex.telematica.utils;

import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

public final class TransitionUtil {
  public static Bundle makeSceneTransition(Activity activity, View sharedElement) {
    // Stays null below API 21, and starting an activity with null options simply skips the
    // shared-element animation.
    Bundle options = null;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // The shared view's transition name is used as the key, so the target activity's view must
      // carry the same name to be matched.
      final ActivityOptions transitionActivityOptions = ActivityOptions
        .makeSceneTransitionAnimation(activity, sharedElement,
          sharedElement.getTransitionName());
      options = transitionActivityOptions.toBundle();
    }
    return options;
  }

  /**
   * Must run before the activity sets its content view, because window features cannot be
   * requested after content is added.
   */
  public static void requestTranstionsFeature(Activity activity) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
      activity.requestWindowFeature(Window.FEATURE_CONTENT_TRANSITIONS);
  }

  public static boolean onOptionsItemSelected(Activity activity, MenuItem item) {
    // Only the home button is handled here. Returning false lets the caller process other menu
    // items normally.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
      && item.getItemId() == android.R.id.home) {
      activity.finishAfterTransition();
      return true;
    }
    return false;
  }
}
