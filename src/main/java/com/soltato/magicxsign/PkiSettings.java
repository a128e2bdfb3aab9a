package com.soltato.magicxsign;

import java.io.File;

/**
 * Settings that CertFile resolves its paths by: pkiType selects the naming scheme and pkiMode
 * the variant within it.
 */
class PkiSettings {
    public int pkiType;
    public int pkiMode;

    /**
     * Called with each file, and then with the directory, right before CertFile deletes it. It
     * does nothing here; settings that must act on a file before it goes override it.
     */
    public void beforeDelete(File file) throws Exception {
    }
}
