package com.fenriTor;

import android.app.Activity;
import android.os.Bundle;

import com.seldanex.android.ubpay.UBModule;

/**
 * Content of DonateTabHost's "payment" tab. It opens the payment module on its payment page.
 */
public class UbPayment extends Activity {
	private static final int REQUEST_PAYMENT = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UBModule.getUBpayModule().startUBpay(this, REQUEST_PAYMENT, UBModule.PAYMENT);
	}
}
