/*
 * Holds the chosen alert filter mode and notifies a single listener when it changes. Each Mode
 * carries a string resource id for display. setCurrentMode maps null to PassAll and calls the
 * listener only when the stored mode actually differs.
 */
package io.belledex.telematica.alerts;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import io.belledex.telematica.R;

import rx.functions.Action0;

public class AlertsFilter {
	public static enum Mode {
		PassAll(R.string.alerts_filter_pass_all),
		PassWarning(R.string.alerts_filter_pass_warning),
		PassTech(R.string.alerts_filter_pass_tech),
		PassInfo(R.string.alerts_filter_pass_info);

		@StringRes
		public int displayName;

		Mode(@StringRes int displayName) {
			this.displayName = displayName;
		}
	}
	
	@NonNull
	private Mode mCurrentMode = Mode.PassAll;
	@Nullable
	private Action0 mOnChangedListener;
	
	@NonNull
	public Mode[] getSupportedModes() {
		return Mode.values();
	}
	
	@NonNull
	public Mode getCurrentMode() {
		return mCurrentMode;
	}
	
	/**
	 * Setting the same mode again, or null while already at PassAll, fires nothing.
	 */
	public void setCurrentMode(@Nullable Mode newMode) {
		Mode oldCurrentMode = mCurrentMode;
		mCurrentMode = newMode == null ? Mode.PassAll : newMode;
		if (mCurrentMode != oldCurrentMode && mOnChangedListener != null) {
			mOnChangedListener.call();
		}
	}
	
	public void setOnChangedListener(@Nullable Action0 listener) {
		mOnChangedListener = listener;
	}
}
