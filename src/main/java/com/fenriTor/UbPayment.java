package com.fenriTor;

import android.app.Activity;

/**
 * Content of DonateTabHost's "payment" tab. It opens the payment module; until that module is in
 * the build it stays an empty screen.
 */
public class UbPayment extends Activity {
}
