/*
 * Adapts a no-argument function to ViewModelProvider.Factory, so each create call builds a fresh
 * view model by running that function.
 */
package io.belledex.telematica.thirdparty.dagger;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import rx.functions.Func0;

public class ViewModelFactory implements ViewModelProvider.Factory {
	private Func0<ViewModel> getFactoryFunc;

	public ViewModelFactory(Func0<ViewModel> getFactoryFunc) {
		this.getFactoryFunc = getFactoryFunc;
	}

	/**
	 * modelClass is ignored, so the function must build exactly the class that is requested.
	 */
	@NonNull
	@Override
	public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
		//noinspection unchecked
		return (T) getFactoryFunc.call();
	}
}
