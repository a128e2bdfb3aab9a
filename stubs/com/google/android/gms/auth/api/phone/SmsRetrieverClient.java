// Stand-in for Google Play services' SmsRetrieverClient (the real service is not served here):
// starting the retriever does nothing, since no SMS reaches this machine.
package com.google.android.gms.auth.api.phone;

public class SmsRetrieverClient {
    public void startSmsRetriever() {
    }
}
