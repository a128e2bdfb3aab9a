package com.melvivio.nfilter;

/**
 * Kinds of resources the keypad Activities look up by name; toString() gives the resource type.
 */
public enum ResourceType {
	ID("id"), LAYOUT("layout");

	private final String type;

	ResourceType(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return type;
	}
}
