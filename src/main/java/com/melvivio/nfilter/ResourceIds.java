package com.melvivio.nfilter;

/**
 * Kinds of resources the keypads look up by name; toString() gives the resource type.
 */
public enum ResourceIds {
	DRAWABLE("drawable"), DRAWABLES("drawable"), ID("id"), IMAGE_RES("drawable"), LAYOUT("layout"), h("id");

	private final String type;

	ResourceIds(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return type;
	}
}
