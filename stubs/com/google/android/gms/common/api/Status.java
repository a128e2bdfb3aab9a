// Stand-in for Google Play services' Status (the real library is not served here): a status code
// carried in an Intent's extras.
package com.google.android.gms.common.api;

import java.io.Serializable;

public class Status implements Serializable {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
