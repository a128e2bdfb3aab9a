package com.melvivio.nfilter;

/**
 * Marker type of the synthetic constructors with default arguments (as Kotlin generates them);
 * never instantiated, always passed as null.
 */
public final class ConstructorMarker {
	private ConstructorMarker() {
	}
}
