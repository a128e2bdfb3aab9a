/*
 * Carries the state of one keypad-protected input field between components: a deletion flag, an
 * error code, focus and keypad-type values, the plain, normal, encrypted, AES-encrypted and dummy
 * forms of the entered text, its length and the field name bytes. The accessors only store and
 * return values; nothing here checks that plainLength matches plainData or links the data forms.
 * The static decode helper is separate from this state; NFilterUtils passes its results as log
 * text, algorithm names and lookup names.
 */
package com.melvivio.nfilter.command.view;

public class NFilterTO {

	private boolean deleting = false;
	private int errorCode = 0;

	private long focus = 0;
	private long keyPadType = 0;

	private int plainLength;
	private String plainNormalData;
	private String plainData;
	private String encData;
	private String dummyData;
	private String aesEncData;
	private String extraData;
	private byte[] fieldName;

	public void setKeyPadType(long keyPadType) {
		this.keyPadType = keyPadType;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public long getKeyPadType() {

		return keyPadType;
	}
	public void setDeleting(boolean deleting) {
		this.deleting = deleting;
	}
	public boolean isDeleting() {
		return deleting;
	}
	public void setFocus(long focus) {
		this.focus = focus;
	}

	public String getPlainData() {
		return plainData;
	}


	public void setFieldName(byte[] fieldName) {
		// Stores the caller's array itself, not a copy, so later changes to that array show
		// through getFieldName.
		this.fieldName = fieldName;
	}

	public byte[] getFieldName() {
		return this.fieldName;
	}

	public String getEncData() {
		return this.encData;
	}

	public void setDummyData(String dummyData) {
		this.dummyData = dummyData;
	}

	public void setEncData(String encData) {
		this.encData = encData;
	}

	public int getPlainLength() {
		return plainLength;
	}


	public int getErrorCode() {
		return errorCode;
	}

	public void setPlainNormalData(String plainNormalData) {
		this.plainNormalData = plainNormalData;
	}

	public void setPlainData(String plainData) {
		this.plainData = plainData;
	}

	public String getDummyData() {
		return this.dummyData;
	}


	public void setPlainLength(int plainLength) {
		this.plainLength = plainLength;
	}

	public String getPlainNormalData() {
		return plainNormalData;
	}

	public long getFocus() {
		return focus;
	}

	public String getAESEncData() {
		return aesEncData;
	}

	public void setAESEncData(String aesEncData) {
		this.aesEncData = aesEncData;
	}

	// Decodes a string by XOR-ing characters from the end with alternating keys 0x1f and 0x6a
	public static String decode(String encode) {

		// XOR with the same key twice restores a character, so decode applied to its own output
		// returns the input. Keys depend on distance from the end: for three characters, indexes
		// 2, 1, 0 use 31, 106, 31; for four, index 3 uses 31 and index 0 uses 106.
		int m = 31;
		int r = 106;
		int length = encode.length();
		char[] tmp = new char[length];
		while (--length >= 0) {
			char cr = (char) (encode.charAt(length) ^ m);
			int swap = m;
			m = r;
			r = swap;
			tmp[length] = cr;
		}
		return new String(tmp);
	}
}
