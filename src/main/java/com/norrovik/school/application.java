package com.norrovik.school;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * Static block runs once at class load, before any activity inflates vector resources.
 */
public class application extends Application {
	/*
	 * allow vector drawables to be loaded from resources
	* */
	static {
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
