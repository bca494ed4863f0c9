/*
 * Base screen for the statistics activities. startAnimated stores a device id in an intent the
 * caller built and starts it. onCreate reads the id back, inflates the shared layout with a
 * toolbar whose up button shows a close icon, and then calls two empty hooks that subclasses
 * override to fill the toolbar and main containers. The stored device id drives the time-zone and
 * calendar helpers.
 */
package io.belledex.telematica.dashboard.statistics.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;

import io.belledex.telematica.R;
import io.belledex.telematica.app.BaseActivity;
import io.belledex.telematica.app.TimeZones;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class BaseStatisticsActivity extends BaseActivity {

  /**
   * The key is prefixed with the class name so it cannot collide with extras set by subclasses'
   * callers.
   */
  private static final String EXTRA_DEVICE_ID = BaseStatisticsActivity.class.getName() + ".deviceId";

  private int mDeviceId;

  public static void startAnimated(@NonNull final Context context, final int deviceId, @NonNull final Intent intent) {
    intent.putExtra(EXTRA_DEVICE_ID, deviceId);
    // A null options Bundle is passed, so the start uses the default activity options.
    context.startActivity(intent, null);
  }

  @Override
  protected void onCreate(@Nullable final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // An intent without the extra yields device id 0.
    mDeviceId = getIntent().getIntExtra(EXTRA_DEVICE_ID, 0);

    setContentView(R.layout.activity_statistics_base);

    final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);

    final ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setHomeAsUpIndicator(R.drawable.ic_close_statistic);
    }

    // The hooks run after setContentView, so both container views already exist when subclasses
    // fill them.
    setupToolbarContent((ViewGroup) findViewById(R.id.toolbar_content_root));
    setupMainContent((ViewGroup) findViewById(R.id.main_content_root));
  }

  protected void setupToolbarContent(@NonNull final ViewGroup root) {
  }

  protected void setupMainContent(@NonNull final ViewGroup root) {
  }

  protected final int getCarDeviceId() {
    return mDeviceId;
  }

  @NonNull
  protected final TimeZone getDeviceTimeZone() {
    // A new TimeZones helper is created on each call, and the device id read in onCreate selects
    // the zone.
    return new TimeZones().getDeviceTimeZone(getCarDeviceId());
  }

  @NonNull
  protected final Calendar getDeviceCalendar() {
    // Returns a fresh calendar in the device's time zone on each call, so callers can change it
    // freely.
    return GregorianCalendar.getInstance(getDeviceTimeZone());
  }
}
