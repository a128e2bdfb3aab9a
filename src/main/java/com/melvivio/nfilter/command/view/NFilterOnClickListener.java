package com.melvivio.nfilter.command.view;

/**
 * Receives the keypad's events: a key typed, a focus code (next, previous, close, done) or an error code.
 */
public interface NFilterOnClickListener {

	void onNFilterClick(NFilterTO nFilterTO);
}
