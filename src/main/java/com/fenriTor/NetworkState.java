/*
 * Reports the connection type as one of three codes. Wi-Fi is checked before mobile, so a device
 * with both connected returns NETWORK_WIFI. A type counts only when its NetworkInfo exists, is
 * available and is connected; otherwise the result is NETWORK_NONE.
 */
package com.fenriTor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkState
{
	// wifi state.
	public static final int NETWORK_WIFI = 0;
	// 3G state.
	public static final int NETWORK_3G = 1;
	// Mobile network is no service.
	public static final int NETWORK_NONE = 2;

	public static int checkStatus(Context context){
	    ConnectivityManager Conn =(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo networkWIFI = Conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	    NetworkInfo network3G = Conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

	    if(networkWIFI != null && networkWIFI.isAvailable() && networkWIFI.isConnected()){
	        return NETWORK_WIFI;
	    }else if(network3G != null && network3G.isAvailable() && network3G.isConnected()){
	        return NETWORK_3G;
	    }else{
	        return NETWORK_NONE;
	    }   
	}
}
