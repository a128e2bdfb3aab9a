// Stand-in for Google Play services' CommonStatusCodes (the real library is not served here):
// only the codes the app reads.
package com.google.android.gms.common.api;

public class CommonStatusCodes {
    public static final int SUCCESS = 0;
}
