/*
 * Configures and launches an on-screen keypad. A single NFilter, usually obtained through
 * getInstance, collects options from its setters. A show call then does one of two things: it
 * packs every option into an Intent and starts the NFilterNum, NFilterChar or NFilterSerialNum
 * Activity for a result, or it copies the options into a KeypadConfig and builds an in-place
 * keypad view driven by an ExtraKeyDecoder or, in dynamic mode, a ServiceController. Requests come
 * from native views (onNFilter overloads, click and focus listeners) or from WebView URLs whose
 * last path segment carries parameters. Setters only store values, so they must run before the
 * show call. getLocalEncdata encrypts data locally through a CryptoKeyManager.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Debug;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.melvivio.nfilter.command.view.NFilterOnClickListener;
import com.melvivio.nfilter.util.HeadSetIntentReceiver;
import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

/**
 * Every keypad option is held as a plain field. Through getInstance the same object is shared by
 * the whole process, so an option set by one screen stays in effect for later screens until it is
 * overwritten. Nothing is applied when a setter runs; the values are read only when a show call
 * builds the Intent or the KeypadConfig.
 */
public class NFilter {
	/**
	 * Decoded once at class load; returned by getVersion and written to the log by the
	 * constructor.
	 */
	private static String version = (StringDecoder.decode(""));
	
	public static boolean globalFlag = false;
	/**
	 * These keys come from a method call at class initialization, so they are not compile-time
	 * constants. They cannot serve as case labels in a switch, and their values exist only at run
	 * time.
	 */
	public static final String ENCODED_KEY_F = ExtraKeyDecoder.decode("");
	public static final String ENCODED_KEY_I = StringDecoder.decode("");
	public static final String ENCODED_KEY_HA = ExtraKeyDecoder.decode("");
	public static final String ENCODED_KEY_A = StringDecoder.decode("");
	public static final String ENCODED_KEY_D = ExtraKeyDecoder.decode("");
	public static final String ENCODED_KEY_I2 = StringDecoder.decode("");
	public static final String ENCODED_KEY_S = ExtraKeyDecoder.decode("");
	public static final String ENCODED_KEY_AB = StringDecoder.decode("");
	public static final String ENCODED_KEY_QB = ExtraKeyDecoder.decode("");
	public static final String ENCODED_KEY_L = StringDecoder.decode("");
	public static final String ENCODED_KEY_Y = ExtraKeyDecoder.decode("");
	public static final String ENCODED_KEY_AA = StringDecoder.decode("");
	public static final String ENCODED_KEY_HD = ExtraKeyDecoder.decode("");
	public static final String ENCODED_KEY_ZA = StringDecoder.decode("");
	public static final String ENCODED_KEY_MA = ExtraKeyDecoder.decode("");
	public static final String ENCODED_KEY_RA = StringDecoder.decode("");
	public static final String COWORKER_CODE = ExtraKeyDecoder.decode("");
	public static final int PUBLIC_KEY_IS_INVALID = 990;
	public static final int INTERNET_PERMISSION_DENIED = 985;
	public static final int NOT_MATCHED_SIZE = 980;
	public static final int VIEW_NOT_FOUND = 950;
	public static final int CANCELED = 110;
	/**
	 * ALPHA_* and MASKING_* are plain ints that are never validated here. setMasking and the URL
	 * masking parameter accept any int. The masking field starts at 1, which is MASKING_DEFAULT,
	 * and no masking constant has the value 3.
	 */
	public static final int ALPHA_ALL = 0;
	public static final int ALPHA_LOWER = 1;
	public static final int ALPHA_UPPER = 2;
	public static final int MASKING_NON = 0;
	public static final int MASKING_DEFAULT = 1;
	public static final int MASKING_ALL = 2;
	public static final int MASKING_ID = 4;
	public static final int MASKING_ONE_FIELD_ID = 5;
	public static final int REPLACE_CLICK = 1000;
	/**
	 * Several mode and type constants share numbers (KEYPAD_TYPE_SIX and KEYPAD_MODE_SIX are both
	 * 6), so a value alone does not tell which family it came from.
	 */
	public static final int CHAR_MODE = 2;
	public static final int KEYPAD_MODE_ONE = 1;
	public static final int KEYPAD_TYPE_SIX = 6;
	public static final int KEYPAD_SERIAL_MODE = 5;
	public static final int KEYPAD_MODE_THREE = 3;
	public static final int KEYPAD_MODE_SIX = 6;
	public static final int KEYPAD_MODE_SEVEN = 7;
	public static final int KEYPAD_MODE_FOUR = 4;
	/**
	 * 8 is the same number as View.GONE, which is why nFilterClose and isNFilterViewVisibility
	 * compare it directly with View visibility values.
	 */
	public static final int HIDE_VISIBILITY = 8;
	/**
	 * Used only by the int-typed onNFilter overload to map a type code onto a long keypad id; see
	 * that method for the mapping.
	 */
	public static final int KEYPAD_NUM_CODE = 100;
	public static final int KEYPAD_CHAR_CODE = 200;

	/**
	 * Opaque 64-bit ids that the code only compares for equality. onViewNFilter and
	 * startNFilterActivity use them to pick a keypad, and FUNCTIONBAR_TOGGLE is the default value
	 * of functionBar.
	 */
	public static final long KEYPADNUM = (-2516352365369848050L);
	public static final long KEYPADCHAR = (6868156910171058480L);
	public static final long KEYPADSERIALNUM = (-2515736638855147762L);
	public static final long KEYPADPINNUM = (-5966904678378991858L);
	public static final long NEXTFOCUS = (660169175562888022L);
	public static final long PREFOCUS = (7265331176354107495L);
	public static final long CLOSEFOCUS = (203009789166367937L);
	public static final long DONEFOCUS = (-5743565934200411539L);
	public static final long FUNCTIONBAR_TOGGLE = (4634733121445232331L);
	public static final long FUNCTIONBAR_A = (2986451623921606016L);

	/**
	 * Singleton holder, written only inside the synchronized getInstance. The constructor is still
	 * public, so other instances can exist beside it.
	 */
	private static NFilter instance = null;
	/**
	 * padOption and keypadPadOption both start at PAD_OPTION_1.
	 */
	public static final int PAD_OPTION_1 = 1;
	public static final int PAD_OPTION_2 = 2;

	/**
	 * Each KEY_n equals n.
	 */
	public static final int KEY_0 = 0;
	public static final int KEY_1 = 1;
	public static final int KEY_2 = 2;
	public static final int KEY_3 = 3;
	public static final int KEY_4 = 4;
	public static final int KEY_5 = 5;
	public static final int KEY_6 = 6;
	public static final int KEY_7 = 7;
	public static final int KEY_8 = 8;
	public static final int KEY_9 = 9;
	public static final String NFILTER_ACTIVITY_RUN_FAILED_INFO = StringDecoder.decode("");
	public static final String ENCODED_KEY_QC = ExtraKeyDecoder.decode("");

	/**
	 * These static accessors take the instance explicitly. getContext returns null after
	 * nFilterClear until a context is set again.
	 */
	public static Context getContext(NFilter instance) {
		return instance.context;
	}

	/**
	 * Static route into the private startNFilterActivity, with all eleven arguments passed through
	 * unchanged; see that method for which arguments overwrite stored options.
	 */
	public static void startNFilterWithParams(NFilter nFilter, View SECKeypad,
			long keypadId, String fieldName, String maxLength, String desc,
			String descColor, int descSize, boolean shiftNumber,
			boolean IdCardNum, int masking, int requestCode) {
		nFilter.startNFilterActivity(SECKeypad, keypadId, fieldName, maxLength, desc, descColor, descSize, shiftNumber, IdCardNum, masking, requestCode);	
	}

	public static boolean isPrimaryFlag(NFilter instance) {
		return instance.primaryFlag;
	}

	/**
	 * Returns the value just assigned, so the result always equals the primaryFlag argument.
	 */
	public static boolean setPrimaryFlag(NFilter instance, boolean primaryFlag) {
		return instance.primaryFlag = primaryFlag;
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs NFilter and throws
	 * if that thread has none. The first getInstance call must therefore happen on a Looper thread
	 * such as the main thread. The WebView paths use this handler to post HideKeyboardRunnable.
	 */
	private Handler handler = new Handler();
	/**
	 * Must be an Activity for every launch path, because each of them casts it. nFilterClear sets
	 * it to null; getInstance or setCurrActivity restores it.
	 */
	private Context context = null;
	/**
	 * Encoded with the platform default charset; startNFilterActivity turns it back into a String
	 * with the same charset.
	 */
	private byte[] fieldNameBytes = null;
	/**
	 * Set by setPublicKey, which accepts only 72 characters, or by the three-argument
	 * getLocalEncdata. It is read only when xmlUrl is null or empty.
	 */
	private byte[] publicKeyBytes = null;
	/**
	 * When non-empty, every launch and encryption path uses this URL in place of publicKeyBytes.
	 */
	private String xmlUrl = null;
	private boolean plainNormalDataEnable = false;
	private boolean plainDataEnable = false;
	/**
	 * The keypad view this object currently works with, either inflated or found by findViewById.
	 * It is null until a view path runs and again after nFilterClear.
	 */
	private View nfilterView = null;
	/**
	 * Each build creates exactly one of these two controllers, chosen by dynamicView; the field
	 * for the other kind keeps whatever it held before.
	 */
	private ExtraKeyDecoder viewController = null;
	private ServiceController dynamicViewController = null;
	/**
	 * Every setter path caps this at 64; a negative value is not raised.
	 */
	private int maxLength = 64;
	private String desc = "";
	private String descColor = null;
	private int descSize = 0;

	/**
	 * Kept within 0..4 by setDescSize(int, int).
	 */
	private int descSizeValue = 0;
	/**
	 * descSecond, descSecondExtra, descSecondSize and idCardNum are static. They are shared by all
	 * instances and survive nFilterClear; only resetStaticState returns them to their initial
	 * values.
	 */
	private static String descSecond = "";
	private static String descSecondExtra = null;
	private static int descSecondSize = 0;
	private String charEnc = (StringDecoder.decode(""));
	private boolean rightField = false;
	private boolean leftField = false;
	private boolean honeycombFullscreen = true;
	private boolean shiftDoubleTap = false;
	private boolean noPadding = false;
	private static boolean idCardNum = false;
	private boolean wifi = false;
	private boolean wifiEnabled = false;
	private boolean screenSmallScreens = true;
	private boolean screenLargeScreens = true;
	private boolean anyDensitySupport = true;
	private boolean customDisplay = false;

	private boolean customLogoLayout = false;

	public String customEditViewLayout = "";
	private int charKeyMode = 0;
	/**
	 * Starts at 1 (MASKING_DEFAULT). A negative masking argument to startNFilterActivity leaves it
	 * unchanged.
	 */
	private int masking = 1;
	private boolean localeEnabled = false;
	private boolean droidx = false;
	private String customLogo = null;
	private int buttonHeight = 10;
	private String fontName = "";
	private int padOption = 1;
	private boolean primaryFlag = true;
	private String backgroundColor = null;
	private String backgroundKeyPadColor = null;
	private int editViewSize = 0;
	private int editViewHeight = 0;
	private int gravity = Gravity.LEFT;
	private int maxKeyPadHeight = 0;
	private int marginHeight = 0;

	private boolean dynamicCustomLogo = false;
	private Bitmap nfLogo = null;
	/**
	 * Starts at FUNCTIONBAR_TOGGLE and is sent only to the char keypad.
	 */
	private long functionBar = FUNCTIONBAR_TOGGLE;
	private boolean focusable = false;
	private boolean shiftNumber = false;
	private boolean asciiMode = false;

	private String serialNumber8EditView = "";
	private boolean parentViewClickable = false;
	private boolean viewTopLayoutable = true;
	private boolean okCancelChange = false;
	private boolean bottomDoneButtonVisible = true;
	private boolean bottomReplaceButtonVisible = true;
	private boolean bottomDeleteButtonVisible = true;

	private boolean bottonDeleteButtonChange = false;
	private boolean backgroundClickClose = false;
	private String locale = null;
	private boolean customDisplayFlag = false;
	private int customDisplayX = 0;
	private int customDisplayY = 0;
	private String rootLayoutName = "";

	private int addToolTipYPos = 0;

	private boolean originalKeyPad = false;

	private String okButtonParam = null;
	private String cancelButtonParam = null;
	private String editTextParam = null;

	private String numPadBackground = null;
	private int numKeyPadButtonHeight = 0;
	private String numPadSrc = null;

	private boolean usingRootLinearLayout = false;
	private boolean customTopToolbar = false;
	private int topToolbarHeight = 0;
	private String preButtonLayout = null;
	private String nextButtonLayout = null;
	private String doneButtonLayout = null;
	/**
	 * Once onDynamicViewNFilter or setOnDynamicViewNFilter sets this to true, nothing in this
	 * class sets it back. Every later onViewNFilter call therefore also inflates a detached layout
	 * and creates a ServiceController.
	 */
	private boolean dynamicView = false;

	private int charKeyPadButtonHeight = 0;

	private int keypadWidth = 0;
	private int keypadWidthPosition = 0;
	private int keypadWidthExtra = 0;
	private int keypadWidthPositionExtra = 0;
	private int keypadPositionExtra = 0;
	private int[] keypadPositions = null;
	private int keypadPadOption = PAD_OPTION_1;
	private boolean anyDensity = true;
	private boolean showPopup = true;

	private boolean supportCertKeypad = false;

	private String emptyClipDataMessage = null;
	private boolean fakeButtonPress = false;
	/**
	 * A fraction kept within 0.25..0.5 by setNumPadHeight; the default 0.4 lies inside that range.
	 */
	private float numPadHeight = 0.4f;
	private int bezelSize = 0;
	/**
	 * Color.parseColor throws IllegalArgumentException for a string it cannot parse. These two
	 * colors are parsed during field initialization, so such a failure would make the constructor
	 * fail.
	 */
	private int bezelColor = Color.parseColor(ExtraKeyDecoder.decode(""));
	private int numKeyPadBackgroundColor = Color.parseColor(StringDecoder.decode(""));

	private String emptyButtonRes = null;
	/**
	 * HashMap is Serializable, which lets putExtra carry it to the keypad Activity.
	 */
	private HashMap<Integer, String> foregroundDrawableNames = null;
	private String backGroundDrawableName = null;
	/**
	 * Two slots, normal then pressed resource name. Both are null until the matching setter
	 * replaces the whole array.
	 */
	private String[] replaceButtonDrawableSet = new String[2];
	private String[] deleteButtonDrawableSet = new String[2];
	private boolean noSound = false;
	private boolean toolTipVisible = true;

	private boolean useTalkbackViaSpeaker = false;
	private boolean activityForXml = true;
	private boolean useSerialNumBottomSpecialKey = false;
	private boolean useLastSpaceMarking = false;
	private boolean useResetInit = true;
	private String doneButtonDescription = null;

	private boolean unusedFlag = false;
	private View parentView = null;
	public NFilterOnClickListener onClickListener = null;

	private String numKeyPadDescription = (ExtraKeyDecoder.decode(""));
	/**
	 * Replaced by a new CryptoKeyManager on every encryptData call. encryptDigit reads it, so
	 * encryptDigit only works after encryptData has created it.
	 */
	public CryptoKeyManager randomBytes = null;

	/**
	 * The locale field is still null when the constructor body runs, because its initializer sets
	 * null. The check below therefore always fills it with the display language of the device's
	 * current configuration. The heap sizes come from Debug and are only logged.
	 */
	public NFilter(Context context) {
		this.context = context;
		NFilterLOG.i(StringDecoder.decode(""),
				ExtraKeyDecoder.decode(""));
		NFilterLOG.i((StringDecoder.decode("")),
				(ExtraKeyDecoder.decode("")) + version);
		NFilterLOG.i(StringDecoder.decode(""), ExtraKeyDecoder.decode("") +

		Debug.getNativeHeapSize());
		NFilterLOG.i(StringDecoder.decode(""), ExtraKeyDecoder.decode("") +

		Debug.getNativeHeapFreeSize());
		NFilterLOG.i(StringDecoder.decode(""), ExtraKeyDecoder.decode("") +

		Debug.getNativeHeapAllocatedSize());
		if (this.locale == null || this.locale.trim().equals("")) {
			this.locale = context.getResources().getConfiguration().locale.getDisplayLanguage();
		}
	}

	/**
	 * The first call creates the instance with the given context. Later calls return the same
	 * instance and replace its context only when nFilterClear has set it to null. A different live
	 * Activity passed here is ignored, so switching screens needs setCurrActivity.
	 */
	public static synchronized NFilter getInstance(Context context) {
		if (instance == null) {
			instance = new NFilter(context);
		} else if (instance.context == null) {
			instance.context = context; // nFilterClear released it
		}
		return instance;
	}

	public String getVersion() {
		return version;
	}

	public View getParentView() {
		return parentView;
	}

	/**
	 * The checks run in this order: null throws NullPointerException, empty throws
	 * IllegalArgumentException, and any length other than 72 throws
	 * StringIndexOutOfBoundsException. Only a 72-character key is stored, as bytes in the default
	 * charset. A failed call leaves the previous key in place.
	 */
	public void setPublicKey(String key) throws IllegalArgumentException, NullPointerException, StringIndexOutOfBoundsException {
		if (key != null) {
			if (!key.equals("")) {
				if (key.length() == 72) {
					publicKeyBytes = key.getBytes();
				}
				else {
					throw new StringIndexOutOfBoundsException
					(ExtraKeyDecoder.decode(""));
				}
			}
			else {
				throw new IllegalArgumentException
				(StringDecoder.decode(""));
			}
		}
		else {
			throw new NullPointerException
			(ExtraKeyDecoder.decode(""));
		}
	}

	/**
	 * A null fieldName throws NullPointerException from getBytes. The stored bytes use the default
	 * charset.
	 */
	public void setFieldName(String fieldName) {
		fieldNameBytes = fieldName.getBytes();
	}

	/**
	 * Needed because neither nFilterClear nor creating a new instance touches the static
	 * description and ID-card fields.
	 */
	public static void resetStaticState() {
		idCardNum = false;
		descSecond = "";
		descSecondExtra = null;
		descSecondSize = 0;
	}
	
	public void setParentView(View parentView) {
		this.parentView = parentView;
	}

	public void setEnc(String charEnc) {
		this.charEnc = charEnc;
	}

	/**
	 * A null URL is ignored and the previous URL stays. An empty string is stored, and every
	 * reader then treats it like no URL.
	 */
	public void setXmlURL(String url) {
		if (url != null) {
			xmlUrl = url;
		}
	}

	@Deprecated
	public void setPlainNormalDataEnable(boolean enable) {
		plainNormalDataEnable = enable;
	}

	@Deprecated
	public void nFilterVisibility(int visibility) {
		if (nfilterView != null) {
			// Hiding resets the dynamic controller's input before the view goes away; any other
			// visibility value only changes the view.
			if (visibility == HIDE_VISIBILITY) {
				if (dynamicViewController != null) {
					dynamicViewController.resetInput();
				}
			}
			nfilterView.setVisibility(visibility);
		}
	}

	/**
	 * Teardown runs in this order: controllers first (data cleared, then destroyed or reset), then
	 * the drawing cache, then the view is released and detached. Setting context to null makes
	 * every later call that needs a context fail until getInstance or setCurrActivity supplies
	 * one. When nfilterView is already null, nothing happens and the context is kept.
	 */
	public void nFilterClear() {
		if (nfilterView != null) {
			if (viewController != null) {
				viewController.clearData();
				viewController.destroy();
				viewController = null;
			}
			if (dynamicViewController != null) {
				dynamicViewController.resetInput();
				dynamicViewController = null;
			}
			if (nfilterView.getDrawingCache() != null) {
				nfilterView.destroyDrawingCache();
			}
			StringDecoder.releaseView(nfilterView);
			// The cast assumes the parent is a ViewGroup. A view that was never attached has no
			// parent and is simply dropped.
			ViewGroup parent = (ViewGroup) nfilterView.getParent();
			if (parent != null) {
				parent.removeView(nfilterView);
			}
			nfilterView = null;
			this.context = null;
		}
	}

	@Deprecated
	public void setRightField(boolean field) {
		rightField = field;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * Returns false when it found a visible keypad view, and true when there is no view or the
	 * view is not VISIBLE, so true means nothing was open. Only 8 and View.INVISIBLE change
	 * anything; any other argument on a visible view returns false without a change.
	 */
	public boolean nFilterClose(int visibility) {
		if (nfilterView != null && nfilterView.getVisibility() == View.VISIBLE) {
			if (visibility == HIDE_VISIBILITY) {
				// GONE also clears the static controller's data and drops both controllers, so the
				// keypad must be built again to reappear. INVISIBLE keeps the controllers for a
				// later show.
				nfilterView.setVisibility(HIDE_VISIBILITY);
				if (viewController != null) {
					viewController.clearData();
					viewController.close();
					viewController = null;
				}
				if (dynamicViewController != null) {
					dynamicViewController = null;
				}
			} else if (visibility == View.INVISIBLE) {
				nfilterView.setVisibility(visibility);
			}
			
			return false;
		} else {
			return true;
		}
	}

	public void setOnClickListener(NFilterOnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public void setCustomEditViewLayout(String viewLayout) {
		customEditViewLayout = viewLayout;
	}

	/**
	 * Reports 8, the GONE value, when no view exists, so callers can treat a missing view and a
	 * gone view alike.
	 */
	public int isNFilterViewVisibility() {
		if (nfilterView == null)
			return HIDE_VISIBILITY;
		else
			return nfilterView.getVisibility();
	}

	/**
	 * Writes the static fields, so the change applies to every NFilter instance.
	 */
	@Deprecated
	public void setDescSecond(String descSecond,
			String descSecondExtra, int descSecondSize) {
		NFilter.descSecond = descSecond;
		NFilter.descSecondExtra = descSecondExtra;
		NFilter.descSecondSize = descSecondSize;
	}

	public void setDesc(String desc, String descColor, int descSize) {
		this.desc = desc;
		this.descColor = descColor;
		this.descSize = descSize;
	}

	public void setCustomLogo(String url) {
		customLogo = url;
	}

	private boolean isValidKeyPadSizes(String keypadSizes) {
		String[] results = keypadSizes.split(ExtraKeyDecoder.decode(""));
		int[] pads = new int[results.length - 1];

		for (int i = 0; i < pads.length; i++) {
			pads[i] = Integer.parseInt(results[i + 1]);
		}
		if (!(1 <= pads[0] && pads[0] < pads[1] && pads[1] < pads[2] && pads[2] <= 8)) {
			return false;
		}

		return true;
	}

	@Deprecated
	public void setCustomLogoLayout(boolean customLayout) {
		customLogoLayout = customLayout;
	}

	public void setHoneycombFullscreen(boolean useFullscreen) {
		honeycombFullscreen = useFullscreen;
	}

	public void setSupportsAnyDensity(boolean support) {
		anyDensitySupport = support;
	}

	/**
	 * A DescSizeValue outside 0..4 becomes 0: 3 is stored as 3, while 5 and -1 are stored as 0.
	 * DescSize itself is stored without a check.
	 */
	public void setDescSize(int DescSize, int DescSizeValue) {
		descSize = DescSize;
		if (!(DescSizeValue < 0 || DescSizeValue > 4)) {
			descSizeValue = DescSizeValue;
		} else {
			descSizeValue = 0;
		}
	}

	@Deprecated
	public void setDroidx(boolean droidx) {
		this.droidx = droidx;
	}

	@Deprecated
	public void setLeftField(boolean field) {
		leftField = field;
	}

	/**
	 * Converts pixels to dp, the reverse of the dp-to-pixel conversion the other size setters use.
	 * It needs a non-null context.
	 */
	public void setEditViewHeight(int edv) {
		editViewHeight = (int) NFilterUtils.convertPixelsToDp(edv, context);
	}

	/**
	 * Joins the five parts with fixed separators into customLogo; the port is written as a decimal
	 * number.
	 */
	public void setCustomLogo(String host, int port, String path, String startQuery, String endQuery) {
		customLogo = host + (StringDecoder.decode("")) + port + (ExtraKeyDecoder.decode("")) + path + (StringDecoder.decode("")) + startQuery + (ExtraKeyDecoder.decode("")) + endQuery;
	}

	public void setCustomDisplay(boolean customDisplay) {
		this.customDisplay = customDisplay;
	}

	@Deprecated
	public void setDescSecond(String desc) {
		NFilter.descSecond = desc;
	}

	public void setPadOption(int padOption) {
		this.padOption = padOption;
	}

	@Deprecated
	public void setBackgroundKeyPadColor(String color) {
		backgroundKeyPadColor = color;
	}

	public void setIDCardNum(boolean num) {
		NFilter.idCardNum = num;
	}

	@Deprecated
	public void setButtonHeight(int height) {
		buttonHeight = (int) NFilterUtils.convertDpToPixel(height, context);
	}

	public void setWifi(boolean wifi) {
		this.wifi = wifi;
	}

	@Deprecated
	public void setCharEnc(String encoding) {
		charEnc = encoding;
	}

	public void setMasking(int masking) {
		this.masking = masking;
	}

	public void setShiftDoubleTap(boolean enable) {
		shiftDoubleTap = enable;
	}

	/**
	 * Writes the same customLogo field as both setCustomLogo overloads, so whichever of them runs
	 * last decides what is sent.
	 */
	public void setCustomOkCancel(String ok, String cancel) {
		customLogo = (StringDecoder.decode("")) + ok + (ExtraKeyDecoder.decode("")) + cancel;
	}

	public void setSupportsScreenLargeScreens(boolean support) {
		screenLargeScreens = support;
	}

	public void setParentViewClickable(boolean parentViewClickable) {
		this.parentViewClickable = parentViewClickable;
	}

	public void setPlainDataEnable(boolean plainDataEnable) {
		this.plainDataEnable = plainDataEnable;
	}

	@Deprecated
	public void setASCII(boolean enable) {
		asciiMode = enable;
	}

	public void setSupportsScreenSmallScreens(boolean support) {
		screenSmallScreens = support;
	}

	public void setDescColor(String descColor) {
		this.descColor = descColor;
	}

	/**
	 * The three ints are joined with separators into one string, which is sent as a single extra.
	 */
	public void setSerialNumber8EditView(int p, int s, int v) {
		serialNumber8EditView = (StringDecoder.decode("")) + p + (ExtraKeyDecoder.decode("")) + s + (StringDecoder.decode("")) + v;
	}

	public void setWifiEnabled(boolean wifiEnabled) {
		this.wifiEnabled = wifiEnabled;
	}

	private boolean hasResourceId(String resourceId) {
		String packageName = context.getPackageName();
		Resources res = context.getResources();
		int resId = res.getIdentifier(resourceId, (StringDecoder.decode("")), packageName);
		return (resId > 0 ? true : false);
	}

	public void setCharKeyMode(int charMode) {
		charKeyMode = charMode;
	}

	public void setDescSize(int size) {
		descSize = size;
	}

	public void setMaxLength(int length) {
		// Caps at 64: 100 becomes 64, and 10 stays 10.
		maxLength = Math.min(length, 64);
	}

	@Deprecated
	public void setBackgroundColor(String color) {
		backgroundColor = color;
	}

	/**
	 * Handles a WebView URL. If the last path segment starts with the expected prefix, it returns
	 * true, reads options from the query, may hide the soft keyboard, and starts the keypad
	 * Activity that matches the type parameter with every stored option as an extra. Any other URL
	 * returns false with no side effects. Query values override only the field name, length,
	 * description, color, keypad id and masking; every other option comes from the setters.
	 */
	private boolean handleWebUrlForNFilter(WebView view, String urlString, int requestCode) {
		boolean retVal = false;

		// Takes everything after the last slash: for a URL ending in /x?q, lastSegment is x?q. A
		// slash inside the query would cut the segment at that point.
		String lastSegment = urlString.substring(urlString.lastIndexOf('/') + 1);
		NFilterLOG.i((ExtraKeyDecoder.decode("")), (StringDecoder.decode("")) + lastSegment);

		if (lastSegment.startsWith((ExtraKeyDecoder.decode("")))) {
			retVal = true;
			// Takes the text after the last '?'. With no '?', lastIndexOf gives -1, so s is the
			// whole segment.
			String s = lastSegment.substring(lastSegment.lastIndexOf('?') + 1);
			String[] params = s.split(StringDecoder.decode(""));

			String hidKeyboardStr = "";
			String typeStr = "";
			String keypadIdStr = "";
			String fieldNameStr = "";
			String maxLengthStr = "";
			String descStr = "";
			String colorStr = "";

			for (int i = 0; i < params.length; i++) {
				if (params[i].startsWith((ExtraKeyDecoder.decode("")))) {
					// Each value is the text after the last '=': for k=a=b the value is b, and a
					// parameter with no '=' yields itself.
					hidKeyboardStr = params[i].substring(params[i].lastIndexOf('=') + 1);
				} else if (params[i].startsWith((StringDecoder.decode("")))) {
					typeStr = params[i].substring(params[i].lastIndexOf('=') + 1);
				} else if (params[i].startsWith((ExtraKeyDecoder.decode("")))) {
					maxLengthStr = params[i].substring(params[i].lastIndexOf('=') + 1);
					try {
						// Values are URL-decoded with charEnc. An unsupported charset keeps the
						// raw text, while a malformed percent escape throws
						// IllegalArgumentException out of this method.
						maxLengthStr = URLDecoder.decode(maxLengthStr, charEnc);
					} catch (UnsupportedEncodingException e) {
					}
				} else if (params[i].startsWith((StringDecoder.decode("")))) {
					keypadIdStr = params[i].substring(params[i].lastIndexOf('=') + 1);
				} else if (params[i].startsWith((ExtraKeyDecoder.decode("")))) {
					colorStr = params[i].substring(params[i].lastIndexOf('=') + 1);
					try {
						colorStr = URLDecoder.decode(colorStr, charEnc);
					} catch (UnsupportedEncodingException e) {
					}
				} else if (params[i].startsWith((StringDecoder.decode("")))) {

					String masking = params[i].substring(params[i].lastIndexOf('=') + 1);
					try {
						// Assigns the field directly, so a masking value from one URL stays in
						// effect for later launches. A non-numeric value throws
						// NumberFormatException out of this method.
						this.masking = Integer.parseInt(URLDecoder.decode(masking, charEnc));
					} catch (UnsupportedEncodingException e) {
					}
				} else if (params[i].startsWith((ExtraKeyDecoder.decode(""))) ) {
					fieldNameStr = params[i].substring(params[i].lastIndexOf('=') + 1);
					try {
						fieldNameStr = URLDecoder.decode(fieldNameStr, charEnc);
					} catch (UnsupportedEncodingException e) {
					}
				} else if (params[i].startsWith((StringDecoder.decode("")))) {
					descStr = params[i].substring(params[i].lastIndexOf('=') + 1);
					try {
						descStr = URLDecoder.decode(descStr, charEnc);
					} catch (UnsupportedEncodingException e) {
					}
				}
			}

			if (hidKeyboardStr.equals((ExtraKeyDecoder.decode("")))) {
				// postAtFrontOfQueue makes the keyboard-hiding task run before other pending
				// messages on this handler's looper.
				handler.postAtFrontOfQueue(new HideKeyboardRunnable(this,view));
			}

			Intent i = null;
			if (typeStr.equals((StringDecoder.decode("")))) {
				i = new Intent(this.context, NFilterNum.class);
				i.putExtra(ExtraKeyDecoder.decode(""), originalKeyPad);
			} else if (typeStr.equals((StringDecoder.decode("")))) {
				i = new Intent(this.context, NFilterSerialNum.class);
				i.putExtra(ExtraKeyDecoder.decode(""), emptyButtonRes);
			} else if (typeStr.equals((StringDecoder.decode("")))) {
				i = new Intent(this.context, NFilterChar.class);
				i.putExtra(ExtraKeyDecoder.decode(""), shiftNumber);
				i.putExtra((StringDecoder.decode("")), asciiMode);
				i.putExtra(ExtraKeyDecoder.decode(""), supportCertKeypad);
			}
			// A recognized URL with an unknown type still returns true, but no Activity starts.
			if (i == null) {
				return retVal;
			}
			
			// xmlUrl takes precedence; publicKeyBytes is sent only when no URL is configured.
			if (xmlUrl != null && !xmlUrl.equals((""))) {
				i.putExtra(ExtraKeyDecoder.decode(""), xmlUrl);
			} else {
				i.putExtra((StringDecoder.decode("")), publicKeyBytes);
			}
			NFilterLOG.i(StringDecoder.decode(""), (ExtraKeyDecoder.decode("")) + fieldNameStr);
			i.putExtra((StringDecoder.decode("")), fieldNameStr);
			NFilterLOG.i((ExtraKeyDecoder.decode("")), (StringDecoder.decode("")) + colorStr);
			i.putExtra(ExtraKeyDecoder.decode(""), colorStr);
			i.putExtra((StringDecoder.decode("")), descColor);
			i.putExtra(ExtraKeyDecoder.decode(""), descSize);
			i.putExtra((StringDecoder.decode("")), descSizeValue);
			i.putExtra(ExtraKeyDecoder.decode(""), descSecond);
			i.putExtra((StringDecoder.decode("")), descSecondExtra);
			i.putExtra(ExtraKeyDecoder.decode(""), descSecondSize);

			if (maxLengthStr != null) {
				// Sent as the decoded text, without the 64 cap that applies to the maxLength
				// field.
				i.putExtra((StringDecoder.decode("")), new String(maxLengthStr));
			}
			i.putExtra(ExtraKeyDecoder.decode(""), focusable);
			NFilterLOG.i((StringDecoder.decode("")),(ExtraKeyDecoder.decode("")) + focusable);
			i.putExtra((StringDecoder.decode("")), typeStr);
			i.putExtra(ExtraKeyDecoder.decode(""), padOption);

			// Concatenating an empty string leaves keypadIdStr unchanged.
			i.putExtra((StringDecoder.decode("")), keypadIdStr + (""));
			i.putExtra(ExtraKeyDecoder.decode(""), "");
			i.putExtra((StringDecoder.decode("")), leftField);
			i.putExtra(ExtraKeyDecoder.decode(""), rightField);
			i.putExtra((StringDecoder.decode("")), honeycombFullscreen);
			i.putExtra(ExtraKeyDecoder.decode(""), shiftDoubleTap);
			// This is the static idCardNum, shared by all instances.
			i.putExtra((StringDecoder.decode("")), idCardNum);
			i.putExtra(ExtraKeyDecoder.decode(""), charKeyMode);
			i.putExtra((StringDecoder.decode("")), plainNormalDataEnable);
			i.putExtra(ExtraKeyDecoder.decode(""), plainDataEnable);
			i.putExtra((StringDecoder.decode("")), anyDensitySupport);
			i.putExtra(ExtraKeyDecoder.decode(""), screenLargeScreens);
			i.putExtra((StringDecoder.decode("")), screenSmallScreens);
			i.putExtra(ExtraKeyDecoder.decode(""), customDisplay);
			i.putExtra((StringDecoder.decode("")), wifi);
			i.putExtra(ExtraKeyDecoder.decode(""), wifiEnabled);
			i.putExtra((StringDecoder.decode("")), droidx);

			// The local masking string went out of scope with its branch, so this reads the field
			// and sends it as decimal text.
			i.putExtra(ExtraKeyDecoder.decode(""), "" + masking);
			i.putExtra((StringDecoder.decode("")), backgroundColor);
			i.putExtra(ExtraKeyDecoder.decode(""), backgroundKeyPadColor);
			i.putExtra((StringDecoder.decode("")), customLogo);
			i.putExtra(ExtraKeyDecoder.decode(""), customLogoLayout);
			i.putExtra((StringDecoder.decode("")), functionBar);
			i.putExtra(ExtraKeyDecoder.decode(""), editViewSize);
			i.putExtra((StringDecoder.decode("")), editViewHeight);
			i.putExtra(ExtraKeyDecoder.decode(""), gravity);
			i.putExtra((StringDecoder.decode("")), descStr);
			i.putExtra(ExtraKeyDecoder.decode(""), customEditViewLayout);
			i.putExtra((StringDecoder.decode("")), serialNumber8EditView);
			i.putExtra(ExtraKeyDecoder.decode(""), okCancelChange);

			i.putExtra((StringDecoder.decode("")), dynamicCustomLogo);
			// The Bitmap travels inside the Intent, so its byte size counts against the Binder
			// transaction limit for starting the Activity.
			i.putExtra(ExtraKeyDecoder.decode(""), nfLogo);
			i.putExtra((StringDecoder.decode("")), locale);
			i.putExtra(ExtraKeyDecoder.decode(""), customDisplayFlag);
			i.putExtra((StringDecoder.decode("")), customDisplayX);
			i.putExtra(ExtraKeyDecoder.decode(""), customDisplayY);
			i.putExtra((StringDecoder.decode("")), localeEnabled);
			i.putExtra(ExtraKeyDecoder.decode(""), noSound);

			i.putExtra((StringDecoder.decode("")), okButtonParam);
			i.putExtra(ExtraKeyDecoder.decode(""), cancelButtonParam);
			i.putExtra((StringDecoder.decode("")), editTextParam);

			i.putExtra(ExtraKeyDecoder.decode(""), maxKeyPadHeight);
			i.putExtra((StringDecoder.decode("")), marginHeight);
			i.putExtra(ExtraKeyDecoder.decode(""), numPadBackground);
			i.putExtra((StringDecoder.decode("")), numKeyPadButtonHeight);
			i.putExtra(ExtraKeyDecoder.decode(""), charKeyPadButtonHeight);
			i.putExtra((StringDecoder.decode("")), numPadSrc);
			i.putExtra(ExtraKeyDecoder.decode(""), numPadHeight);
			i.putExtra((StringDecoder.decode("")), noPadding);

			i.putExtra(ExtraKeyDecoder.decode(""), fontName);
			i.putExtra((StringDecoder.decode("")), keypadWidth);
			i.putExtra(ExtraKeyDecoder.decode(""), keypadWidthExtra);
			i.putExtra((StringDecoder.decode("")), keypadWidthPositionExtra);
			i.putExtra(ExtraKeyDecoder.decode(""), keypadPadOption);
			i.putExtra((StringDecoder.decode("")), anyDensity);
			i.putExtra(ExtraKeyDecoder.decode(""), showPopup);
			i.putExtra((StringDecoder.decode("")),foregroundDrawableNames);
			i.putExtra(ExtraKeyDecoder.decode(""), backGroundDrawableName);
			i.putExtra((StringDecoder.decode("")),replaceButtonDrawableSet);
			i.putExtra(ExtraKeyDecoder.decode(""),deleteButtonDrawableSet);
			i.putExtra((StringDecoder.decode("")), toolTipVisible);
			i.putExtra(ExtraKeyDecoder.decode(""),useTalkbackViaSpeaker);
			i.putExtra((StringDecoder.decode("")), useResetInit);
			i.putExtra(ExtraKeyDecoder.decode(""),doneButtonDescription);

			// A context that is not an Activity throws ClassCastException here. The result returns
			// to that Activity's onActivityResult with requestCode.
			Activity activity = (Activity) this.context;
			if (i != null) {
				activity.startActivityForResult(i, requestCode);
			}
		}
		return retVal;
	}

	/**
	 * Builds a KeypadConfig from the stored options and gets the keypad view for keypadId. The
	 * view is a detached inflated layout when dynamicView is set, an inflated layout given a
	 * resource id when activityForXml is false, and otherwise a view already in the Activity. The
	 * PIN keypad is looked up in parentView instead. The method then creates the matching
	 * controller and returns the view. For an id that matches none of the four, nfilterView keeps
	 * its previous value.
	 */
	public View onViewNFilter(long keypadId, boolean addChilds) {
		KeypadConfig options = new KeypadConfig();
		LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(StringDecoder.decode(""));

		options.setFieldName(fieldNameBytes);

		// Same rule as the Activity paths: a non-empty xmlUrl replaces the public key.
		if (xmlUrl != null && !xmlUrl.equals("")) {
			options.setXmlUrl(xmlUrl);
		} else {
			options.setPublicKey(publicKeyBytes);
		}

		options.setMaxLength(maxLength);
		options.setPlainNormalDataEnable(plainNormalDataEnable);
		options.setPlainDataEnable(plainDataEnable);
		options.setUseTalkbackViaSpeaker(useTalkbackViaSpeaker);

		if (keypadId == KEYPADCHAR) {
			options.setPadOption(padOption);
			options.setShiftDoubleTap(shiftDoubleTap);
			options.setCharKeyMode(charKeyMode);
			options.setFunctionBar(functionBar);
			options.setShiftNumber(shiftNumber);
			options.setSupportCertKeypad(supportCertKeypad);
			options.setAddToolTipYPos(addToolTipYPos);
			options.setCharKeyPadButtonHeight(charKeyPadButtonHeight);

			if (dynamicView) {
				int viewRes = context.getResources().getIdentifier(
						ExtraKeyDecoder.decode(""),
						StringDecoder.decode(""),
						context.getPackageName());
				// Inflating with a null root ignores the layout root's own layout params;
				// onDynamicViewNFilter sets MATCH_PARENT params afterwards.
				nfilterView = mLayoutInflater.inflate(viewRes, null);
			} else if (!activityForXml) {
				int viewRes = context.getResources().getIdentifier(
						ExtraKeyDecoder.decode(""),
						StringDecoder.decode(""),
						context.getPackageName());
				nfilterView = mLayoutInflater.inflate(viewRes, null);
				// Giving the inflated view a resource id lets later findViewById lookups find it
				// once the caller attaches it.
				nfilterView.setId(context.getResources().getIdentifier(
						ExtraKeyDecoder.decode(""),
						StringDecoder.decode(""),
						context.getPackageName()));
			} else {
				// Activity.findViewById returns null when the layout has no such view, and that
				// null is passed into the config unchanged.
				nfilterView = ((Activity) context).findViewById(context.getResources().getIdentifier(
						ExtraKeyDecoder.decode(""),
						StringDecoder.decode(""),
						context.getPackageName()));
			}
		} else if (keypadId == KEYPADNUM) {
			options.setNumPadBackground(numPadBackground);
			options.setNumKeyPadButtonHeight(numKeyPadButtonHeight);
			options.setNumPadSrc(numPadSrc);
			options.setNumPadHeight(numPadHeight);
			options.setBezelSizeWithColor(bezelSize, bezelColor);
			options.setNumKeyPadBackgroundColor(numKeyPadBackgroundColor);

			if (dynamicView) {
				int viewRes = context.getResources().getIdentifier(
						ExtraKeyDecoder.decode(""),
						StringDecoder.decode(""),
						context.getPackageName());

				nfilterView = mLayoutInflater.inflate(viewRes, null);
			} else if (!activityForXml) {
				int viewRes = context.getResources().getIdentifier(
						ExtraKeyDecoder.decode(""),
						StringDecoder.decode(""),
						context.getPackageName());
				nfilterView = mLayoutInflater.inflate(viewRes, null);
				nfilterView.setId(context.getResources().getIdentifier(
						ExtraKeyDecoder.decode(""),
						StringDecoder.decode(""),
						context.getPackageName()));
			} else {
				nfilterView = ((Activity) context).findViewById(context.getResources().getIdentifier(
						ExtraKeyDecoder.decode(""),
						StringDecoder.decode(""),
						context.getPackageName()));
			}
		} else if (keypadId == KEYPADSERIALNUM) {
			options.setNumPadBackground(numPadBackground);
			options.setNumKeyPadButtonHeight(numKeyPadButtonHeight);
			options.setNumPadSrc(numPadSrc);
			options.setNumPadHeight(numPadHeight);
			options.setBezelSizeWithColor(bezelSize, bezelColor);
			options.setNumKeyPadBackgroundColor(numKeyPadBackgroundColor);
			options.setEmptyButtonRes(emptyButtonRes);

			if (dynamicView) {
				int viewRes = context.getResources().getIdentifier(
						ExtraKeyDecoder.decode(""),
						StringDecoder.decode(""),
						context.getPackageName());
				nfilterView = mLayoutInflater.inflate(viewRes, null);
			} else if (!activityForXml) {
				int viewRes = context.getResources().getIdentifier(
						ExtraKeyDecoder.decode(""),
						StringDecoder.decode(""),
						context.getPackageName());
				nfilterView = mLayoutInflater.inflate(viewRes, null);
				nfilterView.setId(context.getResources().getIdentifier(
						ExtraKeyDecoder.decode(""),
						StringDecoder.decode(""),
						context.getPackageName()));
			} else {
				nfilterView = ((Activity) context).findViewById(context.getResources().getIdentifier(
						ExtraKeyDecoder.decode(""),
						StringDecoder.decode(""),
						context.getPackageName()));
			}
		} else if (keypadId == KEYPADPINNUM) {
			options.setNumPadBackground(numPadBackground);
			options.setNumKeyPadButtonHeight(numKeyPadButtonHeight);
			options.setNumPadSrc(numPadSrc);
			options.setNumPadHeight(numPadHeight);
			options.setBezelSizeWithColor(bezelSize, bezelColor);
			options.setNumKeyPadBackgroundColor(numKeyPadBackgroundColor);
			options.setDesc(this.desc);
			options.setDescSecond(descSecond);
			options.setNumKeyPadDescription(numKeyPadDescription);

			// parentView must be set through setParentView first; a null parentView throws
			// NullPointerException here.
			if (!activityForXml) {
				nfilterView = parentView.findViewById(context.getResources().getIdentifier(
						ExtraKeyDecoder.decode(""),
						StringDecoder.decode(""),
						context.getPackageName()));
				options.setParentView(parentView);
			} else {
				nfilterView = ((Activity) context).findViewById(context.getResources().getIdentifier(
						ExtraKeyDecoder.decode(""),
						StringDecoder.decode(""),
						context.getPackageName()));
			}
		}

		// The options from here on apply to every keypad kind.
		options.setNoPadding(noPadding);
		options.setButtonHeight(buttonHeight);
		options.setParentViewClickable(parentViewClickable);
		options.setViewTopLayoutable(viewTopLayoutable);
		options.setBottomDoneButtonVisible(bottomDoneButtonVisible);
		options.setBottomDeleteButtonVisible(bottomDeleteButtonVisible);
		options.setBottomReplaceButtonVisible(bottomReplaceButtonVisible);
		options.setBottonDeleteButtonChange(bottonDeleteButtonChange);
		options.setOkCancelChange(okCancelChange);
		options.setBackgroundClickClose(backgroundClickClose);
		options.setLocale(locale);
		options.setCustomDisplayFlag(customDisplayFlag);
		options.setCustomDisplayX(customDisplayX);
		options.setCustomDisplayY(customDisplayY);
		options.setKeypadId(keypadId);
		options.setCustomDisplayFlag(customDisplayFlag);
		options.setCustomDisplayX(customDisplayX);
		options.setCustomDisplayY(customDisplayY);
		options.setRootLayoutName(rootLayoutName);
		options.setOriginalKeyPad(originalKeyPad);
		options.setNFilterView(nfilterView);
		options.setActivityForXml(activityForXml);
		options.setUseSerialNumBottomSpecialKey(useSerialNumBottomSpecialKey);
		options.setCustomTopToolbar(customTopToolbar);
		options.setDoneButtonLayout(doneButtonLayout);
		options.setPreButtonLayout(preButtonLayout);
		options.setNextButtonLayout(nextButtonLayout);
		options.setTopToolbarHeight(topToolbarHeight);
		options.setAnyDensity(anyDensity);
		options.setShowPopup(showPopup);
		options.setKeypadWidthPosition(keypadWidthPosition);
		options.setKeypadWidthExtra(keypadWidthExtra);
		options.setKeypadWidthPositionExtra(keypadWidthPositionExtra);
		options.setKeypadPositionExtra(keypadPositionExtra);
		options.setKeypadPositions(keypadPositions);
		options.setUsingRootLinearLayout(usingRootLinearLayout);
		options.setEmptyClipDataMessage(emptyClipDataMessage);
		options.setFakeButtonPress(fakeButtonPress);
		options.setNFilterView(nfilterView);
		options.setOnClickListener(onClickListener);

		// Zero means not set, so only a nonzero value overrides KeypadConfig's own default.
		if (this.maxKeyPadHeight != 0) {
			options.setMaxKeyPadHeight(this.maxKeyPadHeight);
		}
		if (this.marginHeight != 0) {
			options.setMarginHeight(this.marginHeight);
		}

		options.setForegroundDrawableNameSet(foregroundDrawableNames);
		options.setBackGroundDrawableName(backGroundDrawableName);
		options.setReplaceButtonDrawableSet(replaceButtonDrawableSet);
		options.setDeleteButtonDrawableSet(deleteButtonDrawableSet);
		options.setNoSound(noSound);
		options.setToolTipVisible(toolTipVisible);
		options.setUseResetInit(useResetInit);
		options.setDoneButtonDescription(doneButtonDescription);

		// The controller is built last so that it sees the complete options and the resolved view.
		if (dynamicView) {
			dynamicViewController = new ServiceController(this.context, options);
		} else {
			viewController = new ExtraKeyDecoder(this.context, options);
		}

		return nfilterView;
	}

	/**
	 * WebView variant that builds the keypad in place instead of starting an Activity. Any open
	 * keypad is first closed with 8, which drops both controllers. When the last path segment
	 * matches the prefix, the method returns true, uses the key parameter as the field name
	 * together with the max-length parameter, and builds a view only when the type parameter
	 * matches. Any other URL returns false.
	 */
	private boolean handleWebUrlForNFilterView(WebView view, String urlString, int requestCode) {
		boolean retVal = false;

		if (nfilterView != null) {
			nFilterClose(8);
		}
		// The cast requires an Activity context, even for URLs that do not match.
		LayoutInflater mLayoutInflater = (LayoutInflater) ((Activity) this.context).getSystemService(ExtraKeyDecoder.decode(""));

		String lastSegment = urlString.substring(urlString.lastIndexOf('/') + 1);
		if (lastSegment.startsWith((StringDecoder.decode("")))) {
			retVal = true;
			String s = lastSegment.substring(lastSegment.lastIndexOf('?') + 1);
			String[] params = s.split((ExtraKeyDecoder.decode("")));
			String keyStr = "";
			String typeStr = "";
			String keyboardIdStr = "";
			String maxLengthStr = "";

			for (int i = 0; i < params.length; i++) {
				if (params[i].startsWith((StringDecoder.decode("")))) {
					typeStr = params[i].substring(params[i].lastIndexOf('=') + 1);
				} else if (params[i].startsWith((ExtraKeyDecoder.decode("")))) {
					keyboardIdStr = params[i].substring(params[i].lastIndexOf('=') + 1);
				} else if (params[i].startsWith((StringDecoder.decode("")))) {
					keyStr = params[i].substring(params[i].lastIndexOf('=') + 1);
					try {
						keyStr = URLDecoder.decode(keyStr, charEnc);
					} catch (UnsupportedEncodingException e) {
					}
				} else if (params[i].startsWith((ExtraKeyDecoder.decode("")))) {
					maxLengthStr = params[i].substring(params[i].lastIndexOf('=') + 1);
				} else if (params[i].startsWith((StringDecoder.decode("")))) {
					String dummyStr = params[i].substring(params[i].lastIndexOf('=') + 1);
					try {
						dummyStr = URLDecoder.decode(dummyStr, charEnc);
					} catch (UnsupportedEncodingException e) {
					}
				} else if (params[i].startsWith((ExtraKeyDecoder.decode("")))) {
					String dummyStr = params[i].substring(params[i].lastIndexOf('=') + 1);
					try {
						dummyStr = URLDecoder.decode(dummyStr, charEnc);
					} catch (UnsupportedEncodingException e) {
					}
				} else if (params[i].startsWith((StringDecoder.decode("")))) {
					String dummyStr = params[i].substring(params[i].lastIndexOf('=') + 1);
					try {
						dummyStr = URLDecoder.decode(dummyStr, charEnc);
					} catch (UnsupportedEncodingException e) {
					}
				} else if (params[i].startsWith((ExtraKeyDecoder.decode("")))) {
					String dummyStr = params[i].substring(params[i].lastIndexOf('=') + 1);
					try {
						dummyStr = URLDecoder.decode(dummyStr, charEnc);
					} catch (UnsupportedEncodingException e) {
					}
				}
			}

			KeypadConfig options = new KeypadConfig();
			// The key parameter becomes the field name, encoded with the default charset; without
			// that parameter the field name is empty.
			options.setFieldName(keyStr.getBytes());
			options.setPlainNormalDataEnable(plainNormalDataEnable);
			options.setPlainDataEnable(plainDataEnable);

			if (xmlUrl != null && !xmlUrl.equals((""))) {
				options.setXmlUrl(xmlUrl);
			} else {
				options.setPublicKey(publicKeyBytes);
			}

			options.setButtonHeight(buttonHeight);
			// An empty parameter falls back to the maxLength field, and the result is capped
			// either way: 100 becomes 64, and an empty value with maxLength 20 gives 20. A
			// non-numeric value throws NumberFormatException.
			options.setMaxLength(Math.min(maxLengthStr.equals("") ? maxLength : Integer.parseInt(maxLengthStr), 64));

			if (typeStr.equals((StringDecoder.decode("")))) {
				// The keyboard is hidden only when the type matches, whereas the Activity variant
				// checks a separate parameter for this.
				handler.postAtFrontOfQueue(new HideKeyboardRunnable(this,view));
				if (keyboardIdStr.equals((ExtraKeyDecoder.decode("")))) {
					// Unlike onViewNFilter, these branches have no activityForXml case: the view
					// is either inflated or looked up in the Activity.
					options.setKeypadId(KEYPADNUM);
					options.setNumPadBackground(numPadBackground);
					options.setNumKeyPadButtonHeight(numKeyPadButtonHeight);
					options.setNumPadSrc(numPadSrc);
					options.setNumPadHeight(numPadHeight);
					options.setBezelSizeWithColor(bezelSize, bezelColor);
					if (dynamicView) {
						int viewRes = context.getResources().getIdentifier(
								(StringDecoder.decode("")),
								ExtraKeyDecoder.decode(""),
								context.getPackageName());
						nfilterView = mLayoutInflater.inflate(viewRes, null);
					} else {
						nfilterView = ((Activity) context).findViewById(context.getResources().getIdentifier(
								(StringDecoder.decode("")),
								ExtraKeyDecoder.decode(""),
								context.getPackageName()));
					}
				} else if (keyboardIdStr.equals((StringDecoder.decode("")))) {
					options.setKeypadId(KEYPADSERIALNUM);
					options.setNumPadBackground(numPadBackground);
					options.setNumKeyPadButtonHeight(numKeyPadButtonHeight);
					options.setNumPadSrc(numPadSrc);
					options.setNumPadHeight(numPadHeight);
					options.setBezelSizeWithColor(bezelSize, bezelColor);
					options.setNumKeyPadBackgroundColor(numKeyPadBackgroundColor);
					options.setEmptyButtonRes(emptyButtonRes);
					if (dynamicView) {
						int viewRes = context.getResources().getIdentifier(
								ExtraKeyDecoder.decode(""),
								StringDecoder.decode(""),
								context.getPackageName());
						nfilterView = mLayoutInflater.inflate(viewRes, null);
					} else {
						nfilterView = ((Activity) context).findViewById(context.getResources().getIdentifier(
								ExtraKeyDecoder.decode(""),
								StringDecoder.decode(""),
								context.getPackageName()));
					}
				} else if (keyboardIdStr.equals((ExtraKeyDecoder.decode("")))) {
					options.setCharKeyMode(charKeyMode);
					options.setKeypadId(KEYPADCHAR);
					options.setPadOption(padOption);
					options.setShiftDoubleTap(shiftDoubleTap);
					options.setFunctionBar(functionBar);
					options.setShiftNumber(shiftNumber);
					options.setSupportCertKeypad(supportCertKeypad);
					options.setAsciiMode(asciiMode);
					options.setAddToolTipYPos(addToolTipYPos);
					options.setCharKeyPadButtonHeight(charKeyPadButtonHeight);
					options.setNumKeyPadBackgroundColor(numKeyPadBackgroundColor);

					if (dynamicView) {
						int viewRes = context.getResources().getIdentifier(
								(StringDecoder.decode("")),
								ExtraKeyDecoder.decode(""),
								context.getPackageName());
						nfilterView = mLayoutInflater.inflate(viewRes, null);
					} else {
						nfilterView = ((Activity) context).findViewById(context.getResources().getIdentifier(
								(StringDecoder.decode("")),
								ExtraKeyDecoder.decode(""),
								context.getPackageName()));
					}
				}
			}
			// Applied whenever the prefix matched, including when the type or keyboard id selected
			// none of the branches above.
			options.setUseTalkbackViaSpeaker(useTalkbackViaSpeaker);
			options.setNoPadding(noPadding);
			options.setParentViewClickable(parentViewClickable);
			options.setViewTopLayoutable(viewTopLayoutable);
			options.setBottomDoneButtonVisible(bottomDoneButtonVisible);
			options.setBottomDeleteButtonVisible(bottomDeleteButtonVisible);
			options.setBottonDeleteButtonChange(bottonDeleteButtonChange);
			options.setBottomReplaceButtonVisible(bottomReplaceButtonVisible);
			options.setOkCancelChange(okCancelChange);
			options.setBackgroundClickClose(backgroundClickClose);
			options.setLocale(locale);
			options.setCustomDisplayFlag(customDisplayFlag);
			options.setCustomDisplayX(customDisplayX);
			options.setCustomDisplayY(customDisplayY);
			options.setRootLayoutName(rootLayoutName);
			options.setOriginalKeyPad(originalKeyPad);
			options.setUsingRootLinearLayout(usingRootLinearLayout);
			options.setCustomTopToolbar(customTopToolbar);
			options.setDoneButtonLayout(doneButtonLayout);
			options.setPreButtonLayout(preButtonLayout);
			options.setNextButtonLayout(nextButtonLayout);
			options.setTopToolbarHeight(topToolbarHeight);
			options.setAnyDensity(anyDensity);
			options.setShowPopup(showPopup);
			options.setKeypadWidthPosition(keypadWidthPosition);
			options.setKeypadWidthExtra(keypadWidthExtra);
			options.setKeypadWidthPositionExtra(keypadWidthPositionExtra);
			options.setKeypadPositionExtra(keypadPositionExtra);
			options.setKeypadPositions(keypadPositions);
			options.setEmptyClipDataMessage(emptyClipDataMessage);
			options.setFakeButtonPress(fakeButtonPress);
			options.setNFilterView(nfilterView);
			options.setOnClickListener(onClickListener);

			if (this.maxKeyPadHeight != 0) {
				options.setMaxKeyPadHeight(this.maxKeyPadHeight);
			}
			if (this.marginHeight != 0) {
				options.setMarginHeight(this.marginHeight);
			}
			options.setForegroundDrawableNameSet(foregroundDrawableNames);
			options.setBackGroundDrawableName(backGroundDrawableName);
			options.setReplaceButtonDrawableSet(replaceButtonDrawableSet);
			options.setDeleteButtonDrawableSet(deleteButtonDrawableSet);
			options.setNoSound(noSound);
			options.setToolTipVisible(toolTipVisible);
			options.setUseResetInit(useResetInit);
			options.setDoneButtonDescription(doneButtonDescription);

			if (dynamicView) {
				dynamicViewController = new ServiceController(this.context, options);
			} else {
				viewController = new ExtraKeyDecoder(this.context, options);
			}
		}
		return retVal;
	}

	/**
	 * Merges the optional arguments into the stored options, then starts the Activity for keypadId
	 * with every option as an extra. Null strings, a non-positive descSize and a negative masking
	 * leave the stored values unchanged. Only the char, number and serial ids have an Activity;
	 * any other id, KEYPADPINNUM included, is logged and the method returns without starting
	 * anything.
	 */
	private void startNFilterActivity(View SECKeypad, long keypadId, String fieldName, String maxLength, String desc, String descColor, int descSize, boolean shiftNumber, boolean IdCardNum, int masking, int requestCode) {
		NFilterLOG.i(StringDecoder.decode(""), ExtraKeyDecoder.decode(""));
		if (fieldName != null) {
			fieldNameBytes = fieldName.getBytes();
		}

		if (maxLength != null) {
			// Parsed, then capped: "80" gives 64 and "12" gives 12. A non-numeric string throws
			// NumberFormatException before anything is launched.
			this.maxLength = Math.min(Integer.parseInt(maxLength), 64);
		}

		if (desc != null) {
			this.desc = desc;
		}

		if (descSize > 0) {
			// Stored in charKeyMode, not in descSize, so a positive descSize argument selects the
			// char key mode sent below.
			this.charKeyMode = descSize;
		}

		if (masking > -1) {
			this.masking = masking;
		}
		Intent i = null;
		if (keypadId == KEYPADCHAR) {
			i = new Intent(this.context, NFilterChar.class);
			NFilterLOG.i(StringDecoder.decode(""), ExtraKeyDecoder.decode(""));
			i.putExtra(StringDecoder.decode(""), ExtraKeyDecoder.decode(""));
			i.putExtra(StringDecoder.decode(""), this.shiftNumber);
			i.putExtra(ExtraKeyDecoder.decode(""), asciiMode);
			i.putExtra(StringDecoder.decode(""), supportCertKeypad);
		} else if (keypadId == KEYPADNUM) {
			i = new Intent(this.context, NFilterNum.class);
			i.putExtra(ExtraKeyDecoder.decode(""), StringDecoder.decode(""));
			i.putExtra(ExtraKeyDecoder.decode(""), originalKeyPad);
		} else if (keypadId == KEYPADSERIALNUM) {
			i = new Intent(this.context, NFilterSerialNum.class);
			i.putExtra(StringDecoder.decode(""), ExtraKeyDecoder.decode(""));
			i.putExtra(StringDecoder.decode(""), emptyButtonRes);
		}

		if (i == null) {
			NFilterLOG.i(ExtraKeyDecoder.decode(""), StringDecoder.decode(""));
			return;
		}

		if (xmlUrl != null && !xmlUrl.equals((""))) {
			i.putExtra(StringDecoder.decode(""), xmlUrl);
		} else {
			i.putExtra(ExtraKeyDecoder.decode(""), publicKeyBytes);
		}
		i.putExtra(ExtraKeyDecoder.decode(""), descColor);
		i.putExtra(StringDecoder.decode(""), this.desc);
		// Without a stored field name, this extra is left out rather than sent as null.
		if (fieldNameBytes != null) {
			i.putExtra(ExtraKeyDecoder.decode(""), new String(fieldNameBytes));
		}
		i.putExtra((StringDecoder.decode("")), padOption);
		// maxLength is sent as decimal text, the same form the WebView path uses.
		i.putExtra(ExtraKeyDecoder.decode(""), "" + this.maxLength);
		i.putExtra((StringDecoder.decode("")), "");
		i.putExtra(ExtraKeyDecoder.decode(""), leftField);
		i.putExtra((StringDecoder.decode("")), rightField);
		i.putExtra(ExtraKeyDecoder.decode(""), honeycombFullscreen);
		i.putExtra((StringDecoder.decode("")), shiftDoubleTap);
		i.putExtra(ExtraKeyDecoder.decode(""), idCardNum);
		i.putExtra((StringDecoder.decode("")), charKeyMode);
		i.putExtra(ExtraKeyDecoder.decode(""), plainNormalDataEnable);
		i.putExtra((StringDecoder.decode("")), plainDataEnable);
		i.putExtra(ExtraKeyDecoder.decode(""), anyDensitySupport);
		i.putExtra((StringDecoder.decode("")), screenLargeScreens);
		i.putExtra(ExtraKeyDecoder.decode(""), screenSmallScreens);
		i.putExtra((StringDecoder.decode("")), customDisplay);
		i.putExtra(ExtraKeyDecoder.decode(""), wifi);
		i.putExtra((StringDecoder.decode("")), wifiEnabled);
		i.putExtra(ExtraKeyDecoder.decode(""), droidx);
		i.putExtra((StringDecoder.decode("")), focusable);
		NFilterLOG.i((ExtraKeyDecoder.decode("")), (StringDecoder.decode("")) + focusable);
		i.putExtra(ExtraKeyDecoder.decode(""), "" + this.masking);
		i.putExtra((StringDecoder.decode("")), backgroundColor);
		i.putExtra(ExtraKeyDecoder.decode(""), this.descColor);
		i.putExtra((StringDecoder.decode("")), backgroundKeyPadColor);
		i.putExtra(ExtraKeyDecoder.decode(""), customLogo);
		i.putExtra((StringDecoder.decode("")), customLogoLayout);
		i.putExtra(ExtraKeyDecoder.decode(""), functionBar);
		i.putExtra((StringDecoder.decode("")), this.descSize);
		i.putExtra(ExtraKeyDecoder.decode(""), this.descSizeValue);
		i.putExtra((StringDecoder.decode("")), editViewSize);
		i.putExtra(ExtraKeyDecoder.decode(""), editViewHeight);
		i.putExtra((StringDecoder.decode("")), gravity);
		i.putExtra(ExtraKeyDecoder.decode(""), descSecond);
		i.putExtra((StringDecoder.decode("")), descSecondExtra);
		i.putExtra(ExtraKeyDecoder.decode(""), descSecondSize);
		i.putExtra((StringDecoder.decode("")), customEditViewLayout);
		i.putExtra(ExtraKeyDecoder.decode(""), serialNumber8EditView);
		i.putExtra((StringDecoder.decode("")), okCancelChange);
		i.putExtra(ExtraKeyDecoder.decode(""), dynamicCustomLogo);
		i.putExtra((StringDecoder.decode("")), nfLogo);
		i.putExtra(ExtraKeyDecoder.decode(""), locale);
		i.putExtra((StringDecoder.decode("")), customDisplayFlag);
		i.putExtra(ExtraKeyDecoder.decode(""), customDisplayX);
		i.putExtra((StringDecoder.decode("")), customDisplayY);
		i.putExtra(ExtraKeyDecoder.decode(""), localeEnabled);
		i.putExtra((StringDecoder.decode("")), noSound);

		i.putExtra(ExtraKeyDecoder.decode(""), this.okButtonParam);
		i.putExtra((StringDecoder.decode("")), this.cancelButtonParam);
		i.putExtra(ExtraKeyDecoder.decode(""), this.editTextParam);

		i.putExtra((StringDecoder.decode("")), this.maxKeyPadHeight);
		i.putExtra(ExtraKeyDecoder.decode(""), this.marginHeight);
		i.putExtra((StringDecoder.decode("")), this.numPadBackground);
		i.putExtra(ExtraKeyDecoder.decode(""), this.numKeyPadButtonHeight);
		i.putExtra((StringDecoder.decode("")), this.charKeyPadButtonHeight);
		i.putExtra(ExtraKeyDecoder.decode(""), this.numPadSrc);
		i.putExtra((StringDecoder.decode("")), this.numPadHeight);
		i.putExtra(ExtraKeyDecoder.decode(""), this.noPadding);
		i.putExtra((StringDecoder.decode("")), this.fontName);
		i.putExtra(ExtraKeyDecoder.decode(""), this.keypadWidth);
		i.putExtra((StringDecoder.decode("")), this.keypadWidthExtra);
		i.putExtra(ExtraKeyDecoder.decode(""), this.keypadWidthPositionExtra);
		i.putExtra((StringDecoder.decode("")), this.keypadPadOption);
		i.putExtra(ExtraKeyDecoder.decode(""), this.anyDensity);
		i.putExtra((StringDecoder.decode("")), this.showPopup);
		i.putExtra(ExtraKeyDecoder.decode(""),
				this.foregroundDrawableNames);
		i.putExtra((StringDecoder.decode("")),
				this.backGroundDrawableName);
		i.putExtra(ExtraKeyDecoder.decode(""),
				this.replaceButtonDrawableSet);
		i.putExtra((StringDecoder.decode("")),
				this.deleteButtonDrawableSet);
		i.putExtra(ExtraKeyDecoder.decode(""),
				this.toolTipVisible);
		i.putExtra((StringDecoder.decode("")),
				this.useTalkbackViaSpeaker);
		i.putExtra(ExtraKeyDecoder.decode(""),
				this.useSerialNumBottomSpecialKey);
		i.putExtra((StringDecoder.decode("")),
				this.useLastSpaceMarking);
		i.putExtra(ExtraKeyDecoder.decode(""),
				this.useResetInit);
		i.putExtra((StringDecoder.decode("")),
				this.doneButtonDescription);
		NFilterLOG.i(ExtraKeyDecoder.decode(""), StringDecoder.decode(""));

		// Requires an Activity context; any other context throws ClassCastException.
		Activity activity = (Activity) this.context;
		NFilterLOG.i(ExtraKeyDecoder.decode(""), StringDecoder.decode(""));
		if (i != null) {
			activity.startActivityForResult(i, requestCode);
		}
	}

	@Deprecated
	public View onDynamicViewNFilter(long keypadId) {
		// dynamicView stays true afterwards for every later build.
		this.dynamicView = true;
		onViewNFilter(keypadId);
		// The layout was inflated with a null root, so it gets MATCH_PARENT in both directions
		// here.
		android.view.ViewGroup.LayoutParams param = new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		dynamicViewController.getView().setLayoutParams(param);
		return dynamicViewController.getView();
	}

	@Deprecated
	public void onNFilter(View SECKeypad, long keypadId, int maxLength, String desc, String descColor, int requestCode) {
		// Delegates to the eight-argument overload with descSize 0, which leaves charKeyMode
		// unchanged.
		onNFilter(SECKeypad, keypadId, null, maxLength, desc, descColor, 0, requestCode);
	}

	public void setEditViewSize(int edv) {
		editViewSize = edv;
	}

	/**
	 * Replaces the stored public key with publicKey before encrypting, so later launches without
	 * xmlUrl use this key too. Returns an empty string when string or data is null, without
	 * touching the key. A null publicKey with non-null inputs throws NullPointerException.
	 */
	public String getLocalEncdata(String publicKey, String string, byte[] data) {
		String encData = "";
		if (string != null && data != null) {
			publicKeyBytes = publicKey.getBytes();
			encData = encryptData(string, data);
		}

		return encData;
	}

	/**
	 * On a configuration change, a dynamic keypad is shut down while the static controller is told
	 * to adapt, so a dynamic keypad has to be built again afterwards.
	 */
	public void configurationChanged() {
		if (dynamicView) {
			if (dynamicViewController != null) {
				dynamicViewController.shutdown();
			}
		} else {
			if (viewController != null) {
				viewController.onConfigurationChanged();
			}
		}
	}

	/**
	 * Linear search that returns the first index holding value, or -1 when the value is absent.
	 */
	private int indexOfValue(int[] cipherArray, int value) {
		for (int i = 0; i < cipherArray.length; i++) {
			if (cipherArray[i] == value) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * Takes two unsigned bytes from the key manager: the first chooses which digit array getDigits
	 * returns, and the second is the position overwritten with value. The array is then written
	 * out as decimal numbers with no separator: [3, 7, 1] with position 1 and value 5 gives "351",
	 * and a value of -1 adds two characters. A position at or beyond the array length throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private String encryptDigit(int value) {
		byte[] pos = randomBytes.getCipherBytes(1, 10);

		int sign = pos[0] & 0xFF;
		int idx = pos[1] & 0xFF;

		int[] cipherArray = randomBytes.getDigits(sign);
		cipherArray[idx] = value;

		String result = "";

		for (int i = 0; i < cipherArray.length; i++) {
			result += cipherArray[i] + "";
		}

		return result;
	}

	/**
	 * Creates a fresh key manager and loads the key from xmlUrl or, when there is no URL, from
	 * publicKeyBytes. It then encodes data in one of two modes chosen by string. It returns an
	 * empty string when the URL key cannot be fetched or the mode is unknown. Both modes put the
	 * output of decryptKey in front of the encoded payload.
	 */
	private String encryptData(String string, byte[] data) {
		String encData = "";
		randomBytes = new CryptoKeyManager(null);

		if (xmlUrl != null && !xmlUrl.equals((""))) {
			if (randomBytes.fetchKey(xmlUrl)) {
				randomBytes.initKeyBlocks();
			} else {
				return "";
			}
		} else {

			// With no URL, publicKeyBytes must already be set; a null array throws
			// NullPointerException.
			randomBytes.setKey(new String(publicKeyBytes));
			randomBytes.initKeyBlocks();
		}
		byte[] keys = randomBytes.getKeyBytes(10);
		int[] keyInt = new int[10];
		String dataStr = "";

		for (int i = 0; i < keys.length; i++) {
			// Masking with 0xFF reads each key byte as 0..255 instead of -128..127.
			keyInt[i] = keys[i] & 0xFF;
		}
		if (string.equals((ExtraKeyDecoder.decode("")))) {
			// Digit mode reads each byte of data as one decimal digit, finds that digit's position
			// in keyInt, and encodes the position with encryptDigit. For data "42", the bytes '4'
			// and '2' become 4 and 2, and each is looked up in keyInt. A non-digit byte throws
			// NumberFormatException, and a digit absent from keyInt is encoded as -1.
			for (int i = 0; i < data.length; i++) {
				dataStr = new String(data, i, 1);
				int idx = indexOfValue(keyInt, Integer.parseInt(dataStr));
				dataStr = encryptDigit(idx);
				encData += dataStr;
			}
			return randomBytes.decryptKey() + randomBytes.encodeBytes(encData.getBytes());
		} else if (string.equals(StringDecoder.decode(""))) {
			// Raw mode encodes data unchanged.
			return randomBytes.decryptKey() + randomBytes.encodeBytes(data);
		} else {
			return "";
		}

	}

	@Deprecated
	public void setOnClick(View SECKeypad, long keypadId, int maxLength, String desc, String descColor, int requestCode) {
		// Delegates with descSize 0.
		setOnClick(SECKeypad, keypadId, null, maxLength, desc, descColor, 0, requestCode);
	}

	public void onNFilter(View SECKeypad, long keypadId, int requestCode) {
		// All optional arguments are null or -1, so only the stored options are used.
		startNFilterActivity(SECKeypad, keypadId, null, null, null, null, -1, false, false, -1, requestCode);
	}

	@Deprecated
	public void setOnNFilter(View SECKeypad, int keypadType, int maxLength, String desc, String descColor, int requestCode) {
		// Passes the current charKeyMode where the longer overload expects descSize.
		setOnNFilter(SECKeypad, keypadType, null, maxLength, desc, descColor, charKeyMode, true, false, requestCode);
	}

	public void setUseTalkbackViaSpeaker(boolean useTalkbackViaSpeaker) {
		this.useTalkbackViaSpeaker = useTalkbackViaSpeaker;
	}

	@Deprecated
	public void onNFilter(View SECKeypad, long keypadId, String fieldName, int maxLength, String desc, String descColor, int descSize, boolean show, int requestCode) {
		// show is passed in the shiftNumber position.
		startNFilterActivity(SECKeypad, keypadId, fieldName, maxLength + "", desc, descColor, descSize, show, false, -1, requestCode);
	}

	@Deprecated
	public void onNFilter(View SECKeypad, long keypadId, String fieldName, int maxLength, String desc, String descColor, int descSize, boolean IDCardNum, int masking, int requestCode) {
		startNFilterActivity(SECKeypad, keypadId, fieldName, maxLength + "", desc, descColor, descSize, IDCardNum, false, masking, requestCode);
	}

	@Deprecated
	public void onNFilter(View SECKeypad, long keypadId, String fieldName, int maxLength, String desc, String descColor, int descSize, int requestCode) {
		startNFilterActivity(SECKeypad, keypadId, fieldName, maxLength + "", desc, descColor, descSize, true, false, -1, requestCode);
	}

	/**
	 * Uses whichever key is already stored, unlike the three-argument overload.
	 */
	public String getLocalEncdata(String string, byte[] data) {
		String encData = "";
		if (string != null && data != null) {
			encData = encryptData(string, data);
		}

		return encData;
	}

	@Deprecated
	public View setOnDynamicViewNFilter(WebView view, String urlString, int requestCode) {
		this.dynamicView = true;
		handleWebUrlForNFilterView(view, urlString, requestCode);
		return dynamicViewController.getView();
	}

	@Deprecated
	public void setOnClick(View SECKeypad, long keypadId, String fieldName, int maxLength, String desc, String descColor, int descSize, int requestCode) {
		// A View keeps only one click listener, so this replaces any listener already set on
		// SECKeypad.
		SECKeypad.setOnClickListener(new FilterClickListener(this, SECKeypad, keypadId, fieldName, maxLength, desc, descColor, descSize, requestCode));
	}

	public boolean setOnNFilter(WebView webView, String urlString, int requestCode) {
		// Returns true once the URL's last segment has the expected prefix, whether or not an
		// Activity was started.
		return handleWebUrlForNFilter(webView, urlString, requestCode);
	}

	public void onViewNFilter(long keypadId) {
		// The returned view is discarded; use the two-argument form to get it.
		onViewNFilter(keypadId, false);
	}

	@Deprecated
	public void onNFilter(View SECKeypad, long keypadId, String fieldName, int maxLength, String desc, String descColor, int descSize, int masking, int requestCode) {
		startNFilterActivity(SECKeypad, keypadId, fieldName, maxLength + "", desc, descColor, descSize, true, false, masking, requestCode);
	}

	@Deprecated
	public void setOnNFilter(View SECKeypad, int keypadType, int maxLength, String desc, String descColor, int descSize, int requestCode) {
		setOnNFilter(SECKeypad, keypadType, null, maxLength, desc, descColor, descSize, true, false, requestCode);
	}

	@Deprecated
	public void onNFilter(View SECKeypad, long keypadId, int maxLength, String desc, String descColor, int descSize, int requestCode) {
		onNFilter(SECKeypad, keypadId, null, maxLength, desc, descColor, 0, descSize, requestCode);
	}

	public void setFocusable(boolean focus) {
		focusable = focus;
	}

	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	public void setBottomDoneButtonVisible(boolean bottomDoneButtonVisible) {
		this.bottomDoneButtonVisible = bottomDoneButtonVisible;
	}

	@Deprecated
	public void onNFilter(View SECKeypad, long keypadId, String fieldName, int maxLength, String desc, String descColor, int charKeyPadButtonHeight, boolean IdCardNum, boolean customKeypad, int requestCode) {
		startNFilterActivity(SECKeypad, keypadId, fieldName, maxLength + "", desc, descColor, charKeyPadButtonHeight, IdCardNum, customKeypad, -1, requestCode);
	}

	public void setFunctionBar(long functionBar) {
		this.functionBar = functionBar;
	}

	@Deprecated
	public void setOnNFilter(View SECKeypad, int keypadType, String fieldName, int maxLength, String desc, String descColor, int descSize, boolean shiftNumber, boolean idCardNum, int requestCode) {
		// Sets both a click listener and a focus-change listener on SECKeypad, replacing any
		// existing listener of either kind.
		SECKeypad.setOnClickListener(new KeypadClickListener2(
				this,
				keypadType,
				fieldName,
				maxLength,
				desc,
				descColor,
				descSize,
				requestCode));

		SECKeypad.setOnFocusChangeListener(new FocusChangeListener(
				this,
				keypadType,
				fieldName,
				maxLength,
				desc,
				descColor,
				descSize,
				requestCode));
	}

	@Deprecated
	public void onNFilter(View SECKeypad, int keypadType, int maxLength, String desc, String descColor, int requestCode) {
		// The condition reduces to keypadType == 100: 100 selects KEYPADNUM, and 200 or any other
		// value selects KEYPADCHAR.
		long keypadId = keypadType != KEYPAD_CHAR_CODE && keypadType == KEYPAD_NUM_CODE ? KEYPADNUM : KEYPADCHAR;

		NFilterLOG.i(ExtraKeyDecoder.decode(""), StringDecoder.decode("") + keypadId + ExtraKeyDecoder.decode("") + keypadType);

		onNFilter(SECKeypad, keypadId, maxLength, desc, descColor, requestCode);
	}

	public boolean setOnViewNFilter(WebView webView, String urlString, int requestCode) {
		return handleWebUrlForNFilterView(webView, urlString, requestCode);
	}

	@Deprecated
	public void setUseVoiceOverInSpeaker(boolean useTalkbackViaSpeaker) {
		this.useTalkbackViaSpeaker = useTalkbackViaSpeaker;
	}

	public void setDeleteButtonDrawableSet(String normalDeleteButtonRes, String pressedDeleteButtonRes) {
		this.deleteButtonDrawableSet = new String[]{normalDeleteButtonRes, pressedDeleteButtonRes};
	}

	@Deprecated
	public void setRootLayoutName(String rootLayoutName) {
		this.rootLayoutName = rootLayoutName;
	}

	public void resetData() {
		// Resets only the static controller; a dynamic keypad is unaffected.
		if (viewController != null) {
			viewController.resetData();
		}
	}

	public boolean isBottonDeleteButtonChange() {
		return bottonDeleteButtonChange;
	}

	public void setViewTopLayoutable(boolean viewTopLayoutable) {
		this.viewTopLayoutable = viewTopLayoutable;
	}

	@Deprecated
	public void setDynamicCustomLogoLayout(boolean dynamicCustomLogoLayout) {
		// Forces customLogoLayout to true whatever the argument is.
		setCustomLogoLayout(true);
		dynamicCustomLogo = dynamicCustomLogoLayout;
	}

	// Scales the bitmap proportionally so that its height becomes targetHeight.
	private Bitmap scaleBitmap(Bitmap bitmap, int targetHeight) {
		try {
			float width = bitmap.getWidth();
			float height = bitmap.getHeight();
			// The scale is targetHeight divided by height: a 400x200 bitmap with target 30 gets
			// scale 0.15 and becomes 60x30. A null bitmap throws NullPointerException on getWidth;
			// it is caught, and a blank 60x100 ARGB_8888 bitmap is returned instead.
			float scale = targetHeight / (height / 100.0F) / 100.0F;
			return Bitmap.createScaledBitmap(bitmap, (int) (width * scale), (int) (height * scale), true);
		} catch (NullPointerException e) {
			return Bitmap.createBitmap(60, 100, Bitmap.Config.ARGB_8888);
		}
	}

	public void setSupportCertKeypad(boolean supportCertKeypad) {
		this.supportCertKeypad = supportCertKeypad;
	}

	// Picks the logo height by screen size code; the general size keeps the bitmap unscaled.
	private Bitmap getNfLogoBitmap(Bitmap bitmap) {
		// Example: a 320x480 screen sums to 800 with height 480, which gives code 1 and a 30-pixel
		// logo. An unlisted size gives code 15, and the bitmap is returned as passed.
		switch (getKeypadSizeCode()) {
			case 1:
				bitmap = scaleBitmap(bitmap, 30);
				break;
			case 2:
				return scaleBitmap(bitmap, 25);
			case 3:
				return scaleBitmap(bitmap, 44);
			case 4:
				return scaleBitmap(bitmap, 36);
			case 5:
				return scaleBitmap(bitmap, 60);
			case 6:
				return scaleBitmap(bitmap, 48);
			case 7:
				return scaleBitmap(bitmap, 60);
			case 8:
				return scaleBitmap(bitmap, 54);
			case 9:
				return scaleBitmap(bitmap, 66);
			case 10:
				return scaleBitmap(bitmap, 55);
			case 11:
				return scaleBitmap(bitmap, 66);
			case 12:
				return scaleBitmap(bitmap, 66);
			case 13:
				return scaleBitmap(bitmap, 98);
			case 14:
				return scaleBitmap(bitmap, 72);
			case 15:
				break;
			default:
				bitmap = null;
				break;
		}
		return bitmap;
	}

	/**
	 * widthPercent must be 1..100, otherwise IllegalArgumentException is thrown. Extras passed as
	 * zero keep the values already stored.
	 */
	public void setCustomKeypadWidth(int widthPercent, int keypadWidthExtra, int keypadWidthPositionExtra, int keypadPadOption) throws IllegalArgumentException {
		if (widthPercent <= 0 || widthPercent >= 101) {
			throw new IllegalArgumentException(ExtraKeyDecoder.decode(""));
		}
		// A percentage of the real display width, truncated: a 1080-pixel width at 33 percent
		// gives 356.4, stored as 356.
		this.keypadWidth = (int) ((float) NFilterUtils.getRealDisplaySize(context)[0] * widthPercent / 100.0F);
		if (keypadWidthExtra != 0) {
			this.keypadWidthExtra = keypadWidthExtra;
		}
		if (keypadWidthPositionExtra != 0) {
			this.keypadWidthPositionExtra = keypadWidthPositionExtra;
		}
		if (keypadPadOption != 0) {
			this.keypadPadOption = keypadPadOption;
		}
	}

	@Deprecated
	public void setCustomDisplaySize(boolean customDisplayFlag, int customDisplayX, int customDisplayY) {
		this.customDisplayFlag = customDisplayFlag;
		this.customDisplayX = customDisplayX;
		this.customDisplayY = customDisplayY;
	}

	public void setNumKeyPadBackGroundColor(String numKeyPadBackgroundColor) {
		// Color.parseColor throws IllegalArgumentException on text it cannot parse, and the
		// previous color is kept.
		this.numKeyPadBackgroundColor = Color.parseColor(numKeyPadBackgroundColor);
	}

	public void setBottomDeleteButtonVisible(boolean bottomDeleteButtonVisible) {
		this.bottomDeleteButtonVisible = bottomDeleteButtonVisible;
	}

	public void setBackgroundClickClose(boolean backgroundClickClose) {
		this.backgroundClickClose = backgroundClickClose;
	}

	public void setPreButtonLayout(int width, int height) {
		// Width and height are converted from dp to pixels, truncated to int and joined with a
		// separator into one string. This needs a context.
		this.preButtonLayout = (int) NFilterUtils.convertDpToPixel(width, context)
				+ StringDecoder.decode("") +
				(int) NFilterUtils.convertDpToPixel(height, context);
	}

	public void setEmptyButtonRes(String emptyButtonRes) {
		this.emptyButtonRes = emptyButtonRes;
	}

	public void setNumKeyPadButtonHeight(int numKeyPadButtonHeight) {
		// Converted from dp to pixels and truncated; needs a non-null context.
		this.numKeyPadButtonHeight = (int) NFilterUtils.convertDpToPixel( numKeyPadButtonHeight, context);
	}

	@Deprecated
	public void setNumPadBackground(String numPadBackground) {
		this.numPadBackground = numPadBackground;
	}

	@Deprecated
	public void setNumPadSrc(String numPadSrc) {
		this.numPadSrc = numPadSrc;
	}

	public void setEmptyClipDataMessage(String emptyClipDataMessage) {
		this.emptyClipDataMessage = emptyClipDataMessage;

	}

	public void setCustomKeypadWidthWithPosition(int keypadWidthPosition, int keypadWidthExtra, int keypadWidthPositionExtra, int keypadPositionExtra, int[] keypadPositions) throws IllegalArgumentException {
		// The percent is stored as given and not turned into pixels as in setCustomKeypadWidth. A
		// value outside 1..100 throws IllegalArgumentException and changes nothing. Extras that
		// are zero or null keep their stored values.
		if (keypadWidthPosition > 0 && keypadWidthPosition < 101) {
			this.keypadWidthPosition = keypadWidthPosition;
			if(keypadWidthExtra != 0)
				this.keypadWidthExtra = keypadWidthExtra;

			if(keypadWidthPositionExtra != 0)
				this.keypadWidthPositionExtra = keypadWidthPositionExtra;

			if(keypadPositionExtra != 0)
				this.keypadPositionExtra = keypadPositionExtra;

			if(keypadPositions != null)
				this.keypadPositions = keypadPositions;

		} else {
			throw new IllegalArgumentException(ExtraKeyDecoder.decode(""));
		}
	}

	public void setCharKeyPadButtonHeight(int charKeyPadButtonHeight) {
		this.charKeyPadButtonHeight = (int) NFilterUtils.convertDpToPixel(charKeyPadButtonHeight, context);
	}

	public void setBezelSizeWithColor(float bezelSize, String colorCode) {
		// The size is stored before the color is parsed, so a bad color string throws after
		// bezelSize has already changed.
		this.bezelSize = (int) NFilterUtils.convertDpToPixel( bezelSize, context);
		bezelColor = Color.parseColor(colorCode);
	}

	@Deprecated
	public void setMarginHeight(int marginHeight) {
		this.marginHeight = (int) NFilterUtils.convertDpToPixel(marginHeight, context);
	}

	public void setCurrActivity(Context context) {
		// The only way to point the live singleton at a different Activity while it still holds a
		// context.
		this.context = context;
	}

	public void setDoneButtonDescription(String doneButtonDescription) {
		this.doneButtonDescription = doneButtonDescription;
	}


	/**
	 * Finds the replace button inside the current keypad view and clicks it programmatically. A
	 * missing button does nothing. Any exception, such as NullPointerException when no keypad view
	 * exists, is caught and printed.
	 */
	public void replacePincode() {
		try {

			View replaceButton = nfilterView.findViewById(nfilterView.getResources().getIdentifier(
					(ExtraKeyDecoder.decode("")),
					(StringDecoder.decode("")),
					context.getPackageName()));

			if (replaceButton != null) {
				replaceButton.performClick();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}


	public void setNextButtonLayout(int width, int height) {
		this.nextButtonLayout = (int) NFilterUtils.convertDpToPixel(width, context)
				+ (StringDecoder.decode("")) +
				(int) NFilterUtils.convertDpToPixel(height, context);
	}

	public void setUseLastSpaceMarking(boolean useLastSpaceMarking) {
		this.useLastSpaceMarking = useLastSpaceMarking;
	}

	public boolean isActivityForXml() {
		return activityForXml;
	}

	public void setLocale(String locale) {
		// A null or blank locale falls back to the device's display language, which needs a
		// non-null context.
		if (locale == null || locale.trim().equals(""))
			locale = context.getResources().getConfiguration().locale.getDisplayLanguage();
		this.locale = locale;
	}

	public void setUseSerialNumBottomSepcialKey (boolean useSerialNumBottomSepcialKey) {
		this.useSerialNumBottomSpecialKey = useSerialNumBottomSepcialKey;
	}

	public void setBackGroundDrawableName(String backGroundDrawableName) {
		this.backGroundDrawableName = backGroundDrawableName;
	}
	public boolean isUseSerialNumBottomSepcialKey() {
		return useSerialNumBottomSpecialKey;
	}

	public void setReplaceButtonDrawableSet(String rplcButtonRes, String pressedRplcButtonRes) {
		this.replaceButtonDrawableSet = new String[] {rplcButtonRes, pressedRplcButtonRes};
	}

	public void setNoSound(boolean noSound) {
		this.noSound = noSound;
	}

	@Deprecated
	public void unregisterReceiver()
	{
		// The registered flag is updated before the receiver call, so the flag shows the requested
		// state even if that call throws.
		if(HeadSetIntentReceiver.getInstance(context).isRegistered()){
			HeadSetIntentReceiver.getInstance(context).setRegistered(false);
			HeadSetIntentReceiver.getInstance(context).unregister();
		}
	}
	public void setTopToolbarHeight(int topToolbarHeight) {
		this.topToolbarHeight = (int) NFilterUtils.convertDpToPixel(topToolbarHeight, context);
	}

	@Deprecated
	public void registerReceiver()
	{
		if(!HeadSetIntentReceiver.getInstance(context).isRegistered())
		{
			HeadSetIntentReceiver.getInstance(context).setRegistered(true);
			HeadSetIntentReceiver.getInstance(context).register();
		}
	}

	// Classifies the screen by the sum of its width and height.
	private int getKeypadSizeCode() {
		int screenSize[] = NFilterUtils.getRealDisplaySize(context);
		int width = screenSize[0];
		int height = screenSize[1];
		int widthHeightSum = width+height;
		// The width-plus-height sum is matched first, then the height tells the orientation within
		// each pair. 480x800 gives 3 while 800x480 gives 4, 720x1280 gives 9, 1080x1920 gives 13
		// and 1920x1080 gives 14. Any sum not listed returns 15.
		switch (widthHeightSum) {
			case 800 :
				if (height == 480) {
					return 1;
				}
				else return 2;
			case 1280 :
				if (height == 800) {
					return 3;
				}
				else return 4;
			case 1624 :
				if (height == 1024) {
					return 5;
				}
				else return 6;
			case 1792 :
				if (height == 1024) {
					return 7;
				}
				else return 8;
			case 2000 :
				if (height == 1280) {
					return 9;
				}
				else return 10;
			case 2080 :
				if (height == 1280) {
					return 11;
				}
				else return 12;
			case 3000 :
				if (height == 1920) {
					return 13;
				}
				else return 14;
			default :
				return 15;
		}
	}

	@Deprecated
	public void setOriginalKeyPad(boolean originalKeyPad) {
		this.originalKeyPad = originalKeyPad;
	}

	public void setUseResetInit(boolean useResetInit) {
		this.useResetInit = useResetInit;
	}

	public void setBottomReplaceButtonVisible(boolean bottomReplaceButtonVisible) {
		this.bottomReplaceButtonVisible = bottomReplaceButtonVisible;
	}

	public void setNoPadding(boolean noPadding) {
		this.noPadding = noPadding;
	}

	public void setNumPadHeight(float numPadHeight) {
		// Values outside 0.25..0.5 are silently ignored: 0.6 and 0.2 keep the previous height,
		// while 0.3 is stored.
		if (numPadHeight > 0.5f)
			return;
		if (numPadHeight < 0.25f)
			return;
		this.numPadHeight = numPadHeight;
	}

	public boolean isUseResetInit() {
		return useResetInit;
	}

	@Deprecated
	public void setNfLogo(Bitmap nfLogo) {
		// getNfLogoBitmap rescales the bitmap for the current screen before it is stored.
		this.nfLogo = getNfLogoBitmap(nfLogo);
	}

	public void setCustomTopToolbar(boolean customTopToolbar) {
		this.customTopToolbar = customTopToolbar;
	}

	public void setCancelButtnParam(int startPos, int voicePos) {
		// The two positions are joined with a separator into one string; setOkButtnParam builds
		// the same shape.
		this.cancelButtonParam =  startPos + (StringDecoder.decode("")) + voicePos;
	}

	public void setUsingRootLinearLayout(boolean usingRootLinearLayout) {
		this.usingRootLinearLayout = usingRootLinearLayout;
	}

	@Deprecated
	public void setMaxKeyPadHeight(int maxKeyPadHeight) {
		this.maxKeyPadHeight = (int) NFilterUtils.convertDpToPixel(maxKeyPadHeight, context);
	}

	public void setShiftNumber(boolean shiftNumber) {
		this.shiftNumber = shiftNumber;
	}

	public void setToolTipVisible (boolean toolTipVisible) {
		this.toolTipVisible = toolTipVisible;
	}

	public void setActivityForXml (boolean activityForXml) {
		this.activityForXml = activityForXml;
	}

	public void setAnyDensity(boolean anyDensity) {
		this.anyDensity = anyDensity;
	}

	public void setOkCancelChange(boolean okCancelChange) {
		this.okCancelChange = okCancelChange;
	}

	public void finish() {
		// Sends a broadcast with a fixed action string; only receivers registered for that action
		// react. Needs a non-null context.
		Intent intent = new Intent((StringDecoder.decode("")));
		context.sendBroadcast(intent);
	}

	public void deleteOption() {
		if (viewController != null) {
			viewController.deleteOption();
		}
	}

	@Deprecated
	public void setAddToolTipYPos(int addToolTipYPos) {
		this.addToolTipYPos = addToolTipYPos;
	}

	public void setFontName(String fontName) {
		this.fontName = fontName;
	}

	public String getDoneButtonDescription() {
		return doneButtonDescription;
	}

	public boolean isUseLastSpaceMarking() {
		return useLastSpaceMarking;
	}

	public void setEditTextParam(int backPos, int doneVoicePos, int doneDescPos) {
		// The three positions are joined with separators into one string, which is sent as a
		// single extra.
		this.editTextParam =  backPos + (ExtraKeyDecoder.decode("")) + doneVoicePos + (StringDecoder.decode("")) + doneDescPos;
	}

	public void setOkButtnParam(int startPos, int voicePos) {
		this.okButtonParam =  startPos + (ExtraKeyDecoder.decode("")) + voicePos;
	}

	public void setShowPopup(boolean showPopup) {
		this.showPopup = showPopup;
	}

	public void setForegroundDrawableNameSet(HashMap<Integer, String> foregroundDrawableNames) {
		this.foregroundDrawableNames = foregroundDrawableNames;
	}

	public void setLocaleEnable(boolean localeEnabled) {
		this.localeEnabled = localeEnabled;
	}

	public void setDoneButtonLayout(int width, int height) {
		// Same shape as the previous and next button layouts: dp converted to truncated pixels and
		// joined with a separator.
		this.doneButtonLayout = (int) NFilterUtils.convertDpToPixel(width, context)
				+ ExtraKeyDecoder.decode("") +
				(int) NFilterUtils.convertDpToPixel(height, context);

	}

	public void setFakeButtonPress(boolean fakeButtonPress) {
		this.fakeButtonPress = fakeButtonPress;
	}

	public void setBottonDeleteButtonChange(boolean bottonDeleteButtonChange) {
		this.bottonDeleteButtonChange = bottonDeleteButtonChange;
	}
}
