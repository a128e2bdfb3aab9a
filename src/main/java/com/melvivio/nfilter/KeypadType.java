package com.melvivio.nfilter;

/**
 * Key arrangements of a keypad.
 */
public enum KeypadType {
	SHUFFLE
}
