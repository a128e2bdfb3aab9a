package com.soltato.magicxsign;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * An error of this package with its error code, and the package's log. Each log call names a
 * tag (the logger), a step (1 entering a call, 2 inside it, 3 leaving it) and a level (1xx a
 * trace, 2xx a warning, 3xx an error).
 */
class MagicXSign_Exception extends Exception {
    public MagicXSign_Exception(String message, int errorCode) {
        super("[" + errorCode + "] " + message);
    }

    static void trace(String tag, String message, int step, int level) {
        Level logLevel = level >= 300 ? Level.SEVERE : level >= 200 ? Level.WARNING : Level.FINE;
        String prefix = step == 1 ? "[Start] " : step == 3 ? "[End] " : "";
        Logger.getLogger(tag).log(logLevel, prefix + message);
    }

    static void logError(String tag, int errorCode, String message, int step, int level) {
        trace(tag, "[" + errorCode + "] " + message, step, level);
    }

    static void logException(String tag, Exception e, int errorCode) {
        Logger.getLogger(tag).log(Level.SEVERE, "[" + errorCode + "] " + e.getMessage(), e);
    }
}
