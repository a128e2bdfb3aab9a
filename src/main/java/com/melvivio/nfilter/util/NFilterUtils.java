/*
 * Holds one shared cipher object and its key pair, plus Android display, resource and
 * configuration helpers. getInstance builds the single instance; its constructor generates a key
 * pair, keeps both halves in static fields and derives a key, so every instance method that
 * encrypts or decrypts works through that one static cipher. Overloads choose the key source: an
 * explicit key, the MD5 of a string, or the cipher's own key methods, with Base64 wrappers around
 * some of them. reset clears the keys and cipher, so getInstance must be called again before
 * further cipher use. The display and resource helpers are static and do not touch the cipher.
 */
package com.melvivio.nfilter.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.melvivio.nfilter.StringResources;
import com.melvivio.nfilter.command.view.NFilterTO;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class NFilterUtils {

	/**
	 * Static, so the key halves and the cipher belong to the class, not to one object; a newly
	 * built instance replaces them for every holder of an older reference.
	 */
	private static byte[] primaryKey;
	private static byte[] secondaryKey;

	private static StringResources cipher;

	private static NFilterUtils instance = null;


	private NFilterUtils() {
		cipher = new StringResources();

		// Index 0 is kept as the primary and index 1 as the secondary half; both are handed back
		// to the same cipher on the next step.
		byte[][] key = cipher.generateKeypair();

		primaryKey = key[0];
		secondaryKey = key[1];

		cipher.deriveKey(primaryKey, secondaryKey);
	}

	/**
	 * Synchronized so two threads making the first call cannot each construct an instance and
	 * generate separate keys.
	 */
	public static synchronized NFilterUtils getInstance() {
		if (instance == null) {
			instance = new NFilterUtils();
		}

		return instance;
	}

	public byte[] encrypt(byte[] pk, byte[] sInput) {
		byte[] encrypted = cipher.encrypt(pk, sInput);

		return encrypted;
	}

	public byte[] encrypt(String pkStr, byte[] sInput) {
		// The string key is turned into bytes with the platform default charset and hashed with
		// nFilterMD5; a null pkStr throws NullPointerException, and a failed hash passes null on
		// to the cipher.
		byte[] encrypted = cipher.encrypt(nFilterMD5(pkStr.getBytes()), sInput);

		return encrypted;
	}

	public byte[] encrypt(byte[] sInput) {
		byte[] encrypted = cipher.encryptWithDerivedKey(sInput);

		return encrypted;
	}

	public String encryptBase64(String pkStr, byte[] sInput) {
		return base64Encode(encrypt(pkStr, sInput));
	}

	public String encryptBase64(byte[] sInput) {
		return base64Encode(encrypt(sInput));
	}

	public byte[] decrypt(String sInput) {
		// The string's bytes are used as they are, without Base64 decoding. Any
		// NullPointerException, whether from a null sInput or from a cipher cleared by reset, is
		// logged and turned into a null result.
		try {
			return cipher.decryptWithDerivedKey(sInput.getBytes());
		} catch (NullPointerException e) {
			Log.e(NFilterTO.decode(""), NFilterTO.decode(""));
			return null;
		}
	}

	public byte[] decrypt(String pkStr, byte[] sInput) {
		byte[] decrypted = cipher.decrypt(nFilterMD5(pkStr.getBytes()), sInput);

		return decrypted;
	}

	public byte[] decrypt(byte[] sInput) {
		return cipher.decryptWithKey(sInput);
	}




	/**
	 * Uses its own fresh cipher object and decrypts the decoded bytes one at a time with the same
	 * hashed key. For input decoding to 4 bytes, the MD5 is computed 4 times and 4 one-byte
	 * decrypt calls are made; only the first byte of each result is kept, so the output length
	 * always equals the decoded length.
	 */
	public byte[] decrypt(String pkStr, String pInput) {
		StringResources tmpCipher = new StringResources();
		byte[] tmp = tmpCipher.base64Decode(pInput);

		byte[] decrypted = new byte[tmp.length];

		for (int i = 0; i < tmp.length; i++) {
			byte[] tmpByte = {tmp[i]};

			byte[] decByte = tmpCipher.decrypt(nFilterMD5(pkStr.getBytes()), tmpByte);

			decrypted[i] = decByte[0];

			// Zeroes the one-byte buffer after each use so the ciphertext byte does not stay in
			// it.
			tmpByte[0] = 0x00;
		}
		return decrypted;
	}

	/********************************************************************************
	 * Description : 복호화
	 ********************************************************************************/
	public byte[] nSaferDecrypt(byte[] byteStr) {

		byte[] decrypted = cipher.decryptWithDerivedKey(byteStr);

		return decrypted;
	}

	/********************************************************************************
	 * Description : 복호화
	 ********************************************************************************/
	public byte[] nSaferDecryptWithBase64(String b64Str) {
		byte[] decrypted = null;

		// A null string gives an empty array rather than null; other input is Base64-decoded and
		// passed to decryptWithKey, not to the derived-key method used by nSaferEncryptWithBase64.
		if (b64Str == null) {
			return new byte[0];
		}
		byte[] base64Dec = cipher.base64Decode(b64Str);
		decrypted = cipher.decryptWithKey(base64Dec);


		return decrypted;
	}

	/********************************************************************************
	 * Description : 암호화
	 ********************************************************************************/
	public byte[] nSaferEncrypt(byte[] byteStr) {
		byte[] encrypted = cipher.encryptWithDerivedKey(byteStr);

		return encrypted;
	}

	/********************************************************************************
	 * Description : 암호화
	 ********************************************************************************/
	public String nSaferEncryptWithBase64(byte[] byteStr) {
		byte[] encrypted = cipher.encryptWithDerivedKey(byteStr);

		return cipher.base64Encode(encrypted);
	}

	/********************************************************************************
	 * Description : MD5 helper
	 ********************************************************************************/
	public byte[] nFilterMD5(byte[] msg) {
		// Returns null on any failure instead of throwing, so callers such as the string-keyed
		// encrypt and decrypt overloads receive a null key.
		try {
			MessageDigest md = MessageDigest.getInstance(NFilterTO.decode(""));
			md.reset();
			return md.digest(msg);
		} catch (Exception e) {
			return null;
		}
	}


	/********************************************************************************
	 *     Description : nSaferencrypteBase64 helper
	 ********************************************************************************/
	public static String base64Encode(byte[] byteArray) {
		// Builds a new cipher object on each call instead of using the shared one, so it works
		// before getInstance and after reset.
		return new StringResources().base64Encode(byteArray);
	}

	public static byte[] base64Decode(String base64) {
		return new StringResources().base64Decode(base64);
	}

	/********************************************************************************
	 *     Description : nSafer encryption for internal use
	 ********************************************************************************/
	public byte[] nSaferEncryptIntenal(byte[] byteStr) {
		return cipher.encryptWithKey(byteStr);
	}


	/**
	 * @Method getSHA256
	 * SHA256 사용
	 */
	public String getSHA256(String text) {
		MessageDigest md;
		try {
			md = MessageDigest.getInstance(NFilterTO.decode(""));

			md.update(text.getBytes());

			byte[] digest = md.digest();
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < digest.length; i++)
				sb.append(Integer.toString((digest[i] & 0xff) + 0x100, 16).substring(1));

			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// Reached only when the digest algorithm is unavailable; a null text throws
		// NullPointerException instead.
		return null;
	}

	public static int getStatusBarHeight(Context context) {
		Rect rect = new Rect();

		// The context must be an Activity, otherwise the cast throws ClassCastException.
		Activity activity = (Activity) context;

		Window window = activity.getWindow();

		window.getDecorView().getWindowVisibleDisplayFrame(rect);

		int statusBarHeight = rect.top;

		// A zero top edge from the visible frame falls back to up to two resource lookups; if
		// neither finds an id, the result stays 0.
		if (statusBarHeight == 0) {

			int resourceId = context.getResources().getIdentifier(NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""));

			if (resourceId > 0) {
				// The pixel size is scaled by 0.75 and truncated: 96 px becomes 72.
				statusBarHeight = (int) (context.getResources().getDimensionPixelSize(resourceId) * 0.75);

			} else {

				resourceId = context.getResources().getIdentifier(NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""));

				if (resourceId > 0) {
					statusBarHeight = (int) (context.getResources().getDimensionPixelSize(resourceId) * 0.75);

				}
			}
		}

		return statusBarHeight;
	}

	/**
	 * Same steps as the Context overload without the cast, including the 0.75 scaling on the
	 * resource fallback.
	 */
	public static int getStatusBarHeight(Activity activity) {
		Rect rect = new Rect();

		Window window = activity.getWindow();

		window.getDecorView().getWindowVisibleDisplayFrame(rect);

		int statusBarHeight = rect.top;

		if (statusBarHeight == 0) {

			int resourceId = activity.getResources().getIdentifier(NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""));

			if (resourceId > 0) {
				statusBarHeight = (int) (activity.getResources().getDimensionPixelSize(resourceId) * 0.75);

			} else {

				resourceId = activity.getResources().getIdentifier(NFilterTO.decode(""), NFilterTO.decode(""), NFilterTO.decode(""));

				if (resourceId > 0) {
					statusBarHeight = (int) (activity.getResources().getDimensionPixelSize(resourceId) * 0.75);

				}
			}
		}

		return statusBarHeight;
	}
 
	public int[] permutation(int length) {
		byte[] genPermutation = cipher.genPermutation(length);

		int[] permutation = new int[length];

		for (int i = 0; i < genPermutation.length; i++) {
			// Masking reads each byte as unsigned, so -1 becomes 255 and values range from 0 to
			// 255. If the cipher returns fewer than length entries the rest stay 0; more entries
			// throw ArrayIndexOutOfBoundsException.
			permutation[i] = genPermutation[i] & 0x000000FF;
		}

		return permutation;

	}

	/**
	 * Maps ranges of majorVersion: 7 to 10 give 2, 11 to 14 give 3, 15 to 20 give 4, above 20 give
	 * 5, and anything below 7 gives 0; for example 12 gives 3.
	 */
	public static int getReleaseVersion(int majorVersion) {
		int resultVi = 0;
		if(majorVersion >= 7 && majorVersion <= 10){
			resultVi = 2;
		}else if(majorVersion >= 11 && majorVersion <= 14){
			resultVi = 3;
		}else if(majorVersion >14 && majorVersion <= 20){
			resultVi = 4;
		}else if(majorVersion >20){
			resultVi = 5;
		}

		return resultVi;
	}

	public static int[] getRealDisplaySize(Context context) {
		int[] display = new int[2];

		try {

			Display dis = ((WindowManager) context.getSystemService(NFilterTO.decode("")))

					.getDefaultDisplay();

			DisplayMetrics outMetrics = new DisplayMetrics();

			dis.getMetrics(outMetrics);

			display[0] = outMetrics.widthPixels;

			display[1] = outMetrics.heightPixels;

			// A zero width or height is thrown as NullPointerException only to reach the logging
			// branch; the array is still returned with whatever was already stored. On the other
			// caught exceptions it stays {0, 0}.
			if (display[0] == 0 || display[1] == 0) { throw new NullPointerException(); }

		} catch (IllegalArgumentException e)

		{

			e.printStackTrace();

		} catch (SecurityException e) {

			e.printStackTrace();

		} catch (NullPointerException e) {

			Log.e(NFilterTO.decode(""), NFilterTO.decode(""));

			e.printStackTrace();

		}

		return display;

	}

	public static float convertPixelsToDp(float px, Context context){

		Resources resources = context.getResources();

		DisplayMetrics metrics = resources.getDisplayMetrics();

		// Divides by densityDpi over 160: at 480 dpi the factor is 3, so 300 px gives 100 dp.
		float dp = px / (metrics.densityDpi / 160f);

		return dp;

	}
	/**
	 * This method converts dp unit to equivalent pixels, depending on device density.
	 *
	 * @param dp A value in dp (density independent pixels) unit. Which we need to convert into pixels
	 * @param context Context to get resources and device specific display metrics
	 * @return A float value to represent px equivalent to dp depending on device density
	 */

	public static float convertDpToPixel(float dp, Context context){
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// At 320 dpi the factor is 2, so 10 dp gives 20 px.
		float px = dp * (metrics.densityDpi / 160f);
		return px;
	}

	public static int findRClassforInt(Context context, String key, String name) {
		int returnType = 0;

		Class rClass = null;
		Field[] rFields = null;

		try{
			// The class name is the package name, a decoded separator and key. Any failure,
			// including a missing class, is printed and leaves the result 0, which is also the
			// result when no field matches.
			rClass = Class.forName(context.getPackageName() + NFilterTO.decode("") + key);
			rFields = rClass.getDeclaredFields();

			for(Field f : rFields){
				if(f.getName().equals(name)) {
					// For a static field the argument to getInt is ignored; a non-static match
					// throws and is caught. If several fields matched, the last would win.
					returnType = f.getInt(int.class);
				}
			}

		}catch (Exception e){
			e.printStackTrace();
		}

		return returnType;

	}

	/**
	 * Same lookup as findRClassforInt but reads an int array; returns null when the class or field
	 * is missing or the read fails.
	 */
	public static int[] findRClassforIntArr(Context context, String key, String name) {
		int[] returnTypes = null;
		Class rClass = null;
		Field[] rFields = null;

		try{
			rClass = Class.forName(context.getPackageName() + NFilterTO.decode("") + key);
			rFields = rClass.getDeclaredFields();

			for(Field f : rFields) {
				if(f.getName().equals(name)) {
					returnTypes = (int[]) f.get(new int[0]);
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return returnTypes;
	}

	public static boolean isTablet(Context context) {
		// Counts both the large and extra-large screen size classes as a tablet; small, normal and
		// undefined sizes give false.
		boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
		boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
		return (xlarge || large);
	}

	public String getSystemLanguage(Context context) {
		String systemLangage = context.getResources().getConfiguration().locale.getLanguage();
		return systemLangage;
	}

	public void reset() {
		// Clears the shared keys and cipher and the stored instance so the next getInstance
		// generates new keys. Until then, any cipher-based method on any instance throws
		// NullPointerException except decrypt(String), which returns null, and a second reset
		// throws at release.
		primaryKey = null;
		secondaryKey = null;
		this.cipher.release();
		this.cipher = null;
		this.instance = null;
	}

	public boolean isDexMode(Context context) {
		boolean isDexMode = false;
		Configuration currentConfiguration = context.getResources().getConfiguration();

		try{
			Class confClass = currentConfiguration.getClass();

			// Reads one int through reflection on the Configuration class and a second from the
			// current configuration; dex mode is reported only when they are equal. Any reflection
			// failure, such as a missing field, is swallowed and leaves the result false.
			int windowConfiguraion = confClass.getField(NFilterTO.decode("")).getInt(confClass);

			int windowConfigActivity = confClass.getField(NFilterTO.decode("")).getInt(currentConfiguration);

			if(windowConfigActivity == windowConfiguraion){
				isDexMode = true;
			}

		}catch (Exception e){

		}

		return isDexMode;
	}


}
