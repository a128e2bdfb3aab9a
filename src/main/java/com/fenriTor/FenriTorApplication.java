package com.fenriTor;

import android.app.Application;
import android.util.Log;

import com.seldanex.android.ubpay.UBModule;
import com.seldanex.common.init.UbInitializer;
import com.seldanex.core.Ubm;
import com.seldanex.mod.a22.UbAppInitializerA22;

import kotlin.Unit;

/**
 * The app's start: registers the payment module's blocks, runs its initializer (the legacy
 * migration) and initializes the module.
 */
public class FenriTorApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		new UbAppInitializerA22().attach(this);
		Ubm.INSTANCE.getBlock(UbInitializer.class).initialize(() -> {
			Log.d(C.LOG_NAME, "payment module initialized");
			return Unit.INSTANCE;
		}, message -> {
			Log.e(C.LOG_NAME, "payment module failed to initialize: " + message);
			return Unit.INSTANCE;
		});
		UBModule.getUBpayModule().initModule(this);
	}
}
