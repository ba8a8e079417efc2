/*
 * ViewModelProvider factory that builds view models by reflection.
 */
package com.samsung.android.vtcamerasettings.util;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * The app's view-model factory: builds a view model through its (Context) constructor with the
 * application context when it has one, else through the no-arg one. kind is always 1.
 */
public final class AppViewModelFactory implements ViewModelProvider.Factory {
    public final Context context;
    public final int kind;

    public AppViewModelFactory(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    /**
     * Passes straight to create, so both entry points make the same constructor choice.
     */
    public <T extends ViewModel> T createViewModel(Class<T> modelClass) {
        return create(modelClass);
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        try {
            // The public Context constructor is tried first; only NoSuchMethodException falls back
            // to the public no-arg constructor, while errors thrown inside a found constructor go
            // to the outer catch.
            try {
                return modelClass.getConstructor(Context.class).newInstance(context.getApplicationContext());
            } catch (NoSuchMethodException e) {
                return modelClass.getConstructor().newInstance();
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        }
    }
}
