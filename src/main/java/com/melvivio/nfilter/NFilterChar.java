/*
 * Runs a full-screen Android activity that shows a secure character keypad and reports the entered
 * value through a keypad session built from the launch Intent. Setup is a chain of messages on its
 * own handler, with each step queuing the next: message 2 reads the Intent extras, 1 sets the
 * content view, 4 builds the layout profile and session, and 3 creates the input view. Message 5
 * wires the buttons and queues 6, which applies the layout for the current orientation. Each key
 * press arrives in onNFilterClick, which redraws the masked text, and message 100 hides the last
 * visible character after a delay.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.melvivio.nfilter.command.view.NFilterOnClickListener;
import com.melvivio.nfilter.command.view.NFilterTO;
import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;
import com.melvivio.nfilter.util.SecurityHelper;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class NFilterChar extends Activity implements NFilterOnClickListener, KeyListener, MessageCallback {

	/**
	 * Screen metrics and grid size for the current device, created in startSession and replaced or
	 * retagged on each configuration change; it must exist before any layout method runs.
	 */
	private LayoutMetrics profile = null;
	private String inputText = "";
	private String hint = "";

	private Intent intent = null;

	/**
	 * Empty until loadPackageName runs in showContentView; every getIdentifier lookup and the
	 * SecureInputView constructor use it.
	 */
	private String packageName = ""; // 패키지이름

    /**
     * Keypad session that receives the layout profile; created or updated in startSession and
     * nulled in onDestroy.
     */
    public KeypadBase sessionController = null;

	private boolean portrait = true;
	private boolean lockedLayout = false;
	private boolean keepLast = false;

	private boolean showImage = false;

	private boolean clearOnStart = false;
	private boolean deleting = false;

	private String keyboardLayout = null;
	private String keyboardTitle = null;
	private String keyboardName = null;
	private String keyboardTag = "";
	private String keyboardMode = null;
	private int themeId = 0;
	private String locale = null;
	private boolean hideBorder = false;
	private int inputMode = 1;
	private int maxLength2 = 0;
	private int minLength = 0;
	private int keyType = 0;
	private int lengthLimit = 0;
	private int keyCount = 3;
	private String maskChar = "";
	private boolean useDummy = false;
	private boolean replaceMask = false;

	private boolean showKeys = false;
	private boolean showBorder = false;
	private Bitmap backgroundBitmap = null;


	private String requestId = null;

	private boolean useCustomKeyboard = false;
	private int customWidth = 0;
	private int customHeight = 0;
	private boolean useLocale = false;
	private boolean useSecure = false;
	private String keyboardSubtitle = null;
	private String keyboardDesc = null;
	private String keyboardExtra = null;
	private int paddingStart = 0;
	private int paddingEnd = 0;


	private boolean enableDelete = false;
	private boolean showGrid = false;
	private String fontPath = "";

	private int keypadStyle = 0;
	private int marginTop = 0;
	private int marginBottom = 0;
	private int columns = 1;

	private boolean autoRotate = true;
    private boolean showNumbers = true;
    private int textColor = 0;
	private boolean mirrorKeys = false;

	private byte[] encryptedExtra = null;
	private String decodedExtra = null;
	private int targetWidth = 0;
	private int targetHeight = 0;

	private String inputTitle = null;
	private boolean allowBack = true;
	private boolean allowSkip = true;
	private boolean shuffleKeys = false;
	private boolean fullScreen = false;
	/**
	 * Replaced in readIntentExtras by the Intent extra or that call's own default, so this
	 * starting value is only seen if readIntentExtras throws before reaching it.
	 */
	private long timeoutMillis = 4634733121445232331L;
	private boolean encodeOutput = false;
	/**
	 * Maximum input length passed to the session; 64 is used whenever the extra is missing or
	 * blank.
	 */
	private int maxLength = 64;

	private HashMap<Integer, String> keyMap = null;
	private String inputValue = null;
    private String[] keyChars = new String[2];
    private String[] keyLabels = new String[2];
    private boolean masked = false;
    private boolean enableKeys = true;
    private boolean rotateKeys = false;

	private boolean autoStart = true;
    private String keyboardType = null;

	/**
	 * Drives the setup chain and the delayed masking; created in the constructor so it exists
	 * before onCreate queues the first message.
	 */
	public Handler messageHandler = null;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so the two calls stay paired over the
	 * activity's life.
	 */
	private BroadcastReceiver screenReceiver = new FinishReceiver(this);

	private SecureInputView keypad = null;

	/**
	 * Latest values from the last key event, overwritten on every onNFilterClick and read through
	 * the static getters below.
	 */
	private String plainData = null;
	private String dummyData = null;
	private String encData = "";
	private int plainLength = 0;
	private byte[] fieldName = null;
	private String plainNormalData = null;
	private String aesEncData;

	private View keypadView = null;

	/** KeypadView 를 초기화 해주는 메소드 */
	private void initKeypad() {
		// Builds the SecureInputView once and copies the display settings read from the Intent
		// onto it; the null guard makes repeated message 3 deliveries harmless. The settings must
		// already be read, since locale is dereferenced directly, and values that are zero or null
		// are skipped so the view keeps its own defaults. The field-to-property mapping is not one
		// to one by name (maxLength2 sets titleTextSize, keyCount sets inputGravity), so check the
		// assignments here before renaming anything.
		if (keypad != null) {
			return;
		}
		keypad = new SecureInputView(this, packageName);
		keypad.captionText = inputText;

		NFilterLOG.i(ExtraKeyDecoder.decode(""), KeypadLauncher.decodeString("") + maxLength2 + ExtraKeyDecoder.decode("") + lengthLimit + KeypadLauncher.decodeString("") + keyCount);
		keypad.titleTextSize = maxLength2;
		keypad.textSizeUnit = minLength;
		keypad.inputTextSize = keyType;
		keypad.fixedHeight = lengthLimit;
		keypad.inputGravity = keyCount;

		keypad.reversed = showKeys;
		keypad.useBitmap = showBorder;
		keypad.bitmap =  backgroundBitmap;

		keypad.editable = showGrid;

		keypad.infoText = keyboardTag;
	    keypad.textColor = keyboardMode;
		if (themeId != 0) {
			keypad.infoTextSize = themeId;
		}
		keypad.locked = keepLast;
		keypad.hasImage = hideBorder;
		if (keyboardLayout != null)
			keypad.backgroundColor = keyboardLayout;
		if (keyboardName != null)
			keypad.layoutColor = keyboardName;
		if (keyboardTitle != null)
			keypad.titleColor = keyboardTitle;
		if (!locale.equals(""))
			keypad.imageConfig = locale;

		if(keyboardSubtitle != null)
			keypad.subtitleText = keyboardSubtitle;
		if (keyboardDesc != null)
			keypad.rightButtonDimension = keyboardDesc;
		if (keyboardExtra != null)
			keypad.inputDimension = keyboardExtra;
		if(keypadStyle > 0)
			keypad.width = keypadStyle;
		if(marginTop > 0)
			keypad.leftMargin = marginTop;
		if(marginBottom > 0)
			keypad.rightMargin = marginBottom;
		if(columns > 0)
			keypad.layoutGravity = columns;
		// Hands off to the view's own initialization once every property above has been set.
		keypad.scheduleInit();
	}

	/**
	 * Sets FLAG_SECURE on API levels above 10 so the window content is kept out of screenshots and
	 * non-secure displays. Message 2 is queued rather than run inline, so reading the extras and
	 * the setContentView that follows run only after onCreate returns, which is after
	 * requestWindowFeature has been called as that API requires.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT > 10) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		}

        messageHandler.sendEmptyMessage(2);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		registerScreenReceiver();
	}

	/**
	 * Creating the handler here rather than in onCreate guarantees messageHandler is non-null when
	 * onCreate sends its first message.
	 */
	public NFilterChar() {
		messageHandler = new WeakMessageHandler(this);
	}

	/** 내부 상태 접근용 getter */
	public static int getPlainLength(NFilterChar nFilterChar){ return nFilterChar.plainLength;}
	/**
	 * Static accessors exposing the activity's state to other classes; note that isDisplayMode
	 * returns lockedLayout, isSecureOf returns clearOnStart and getTitleOf returns maskChar.
	 */
	public static Intent getIntentOf(NFilterChar nFilterChar){ return nFilterChar.intent;}
	public static View getKeypadViewOf(NFilterChar nFilterChar){ return nFilterChar.keypadView;}
	public static LayoutMetrics getProfileOf(NFilterChar nFilterChar){ return nFilterChar.profile;}
	public static SecureInputView getKeypadOf(NFilterChar nFilterChar){ return nFilterChar.keypad;}
	public static String getDummyDataOf(NFilterChar nFilterChar){ return nFilterChar.dummyData;}
	public static boolean isDisplayMode(NFilterChar nFilterChar){ return nFilterChar.lockedLayout;}
	public static byte[] getFieldNameOf(NFilterChar nFilterChar){ return nFilterChar.fieldName;}
	public static String getPlainDataOf(NFilterChar nFilterChar){ return nFilterChar.plainData;}
	public static boolean isSecureOf(NFilterChar nFilterChar){ return nFilterChar.clearOnStart;}
	public static String getEncDataOf(NFilterChar nFilterChar){ return nFilterChar.encData;}
	public static String getAesEncDataOf(NFilterChar nFilterChar){ return nFilterChar.aesEncData;}
	public static String getPlainNormalDataOf(NFilterChar nFilterChar){ return nFilterChar.plainNormalData;}
	public static String getTitleOf(NFilterChar nFilterChar){ return nFilterChar.maskChar;}
	public static String getPackageNameOf(NFilterChar nFilterChar){ return nFilterChar.packageName;}


	/**
	 * Styles the label, wires the two buttons and, when showImage is set, reveals an image whose
	 * listener receives two layout resource ids; it ends by queuing message 6 so the orientation
	 * layout is applied once the buttons exist. A null or empty fontPath leaves the label typeface
	 * untouched, one matching the configured name selects Typeface.DEFAULT, and anything else is
	 * loaded from assets.
	 */
	private void setupButtons() {

		if (fontPath != null && !fontPath.equals("")) {
			if(KeypadLauncher.decodeString("").equalsIgnoreCase(fontPath)) {
				keypad.labelView.setTypeface(Typeface.DEFAULT);
			}else{
				Typeface font = Typeface.createFromAsset(getAssets(), fontPath);
				keypad.labelView.setTypeface(font);
			}
		}

		keypad.labelView.setText(hint);
		keypad.leftButton.setOnClickListener(new ResultClickListener(this));
		keypad.rightButton.setOnClickListener(new CloseClickListener4(this));

		if (showImage) {
			final int picLayoutId = getResources().getIdentifier(ExtraKeyDecoder.decode(""),
					KeypadLauncher.decodeString(""), packageName);
			final int hideSecurityIconsId = getResources().getIdentifier(ExtraKeyDecoder.decode(""),
					KeypadLauncher.decodeString(""), packageName);

			ImageView mImage = (ImageView) findViewById(getResources().getIdentifier(ExtraKeyDecoder.decode(""),
					KeypadLauncher.decodeString(""), packageName));
			mImage.setVisibility(View.VISIBLE);
			mImage.setOnClickListener(new CharClickListener(this, picLayoutId, hideSecurityIconsId));
		}
		messageHandler.sendEmptyMessage(6);
	}

	/**
	 *  자판 클릭 이벤트를 처리
	 * */
	@Override
	public void onNFilterClick(NFilterTO nFilterTO) {
		// Receives each key event and redraws the visible text from the decrypted plain bytes.
		// inputMode 2, or a delete, shows one bullet per character; inputMode 0 shows the plain
		// text; otherwise all but the last character are bullets. For example, plainLength 3 with
		// bytes "abc" in mode 1 and masked false gives "••c", and message 100 turns it into "•••"
		// two seconds later.
		plainLength = nFilterTO.getPlainLength();
		plainData = nFilterTO.getPlainData();
		plainNormalData = nFilterTO.getPlainNormalData();
		deleting = nFilterTO.isDeleting();
		fieldName = nFilterTO.getFieldName();

		byte[] plainBytes = null;
		String str = "";
		if (plainData != null) {
			// Cancels any pending mask-last-character step so an older timer cannot act on the
			// text set below.
			messageHandler.removeMessages(100);
			plainBytes = NFilterUtils.getInstance().nSaferDecryptWithBase64(plainData);
			if (inputMode == 2 || deleting) {
				for (int i = 0; i < plainLength; i++) {
					str = str + Character.toString('\u2022');
				}
			} else {
				if (inputMode == 0) {
					str = str + new String(plainBytes);
				}else {
					// A single character is shown in full unless masked is set and it equals the
					// configured value, in which case it is drawn as a bullet.
					if(plainLength == 1){
						String x = new String(plainBytes);
						if(masked){
							if(x.contentEquals(ExtraKeyDecoder.decode(""))){
								str = str + Character.toString('\u2022');
							}else{
								str = str + new String(plainBytes);
							}
						}else{
							str = str + new String(plainBytes);
						}
					} else {
						if (inputMode == 0) {
							str = str + new String(plainBytes, plainLength - 1, 1);
						} else {
							for (int inx = 0; inx < plainLength; inx++) {
		                        if (masked) {
		                            String ch = new String(plainBytes, plainLength - 1, 1);
		                            if (ch.contentEquals(KeypadLauncher.decodeString("")))
		                                str = str + Character.toString('\u2022');
		                            else
		                                str = str + ((inx == plainLength - 1) ? new String(plainBytes, plainLength - 1, 1) : Character.toString('\u2022'));
		                        } else
		                            str = str + ((inx == plainLength - 1) ? new String(plainBytes, plainLength - 1, 1) : Character.toString('\u2022'));
							}
						}
					}
	                
				}
			}
		} else {
			// With no plain data only the length is known, so the text becomes plainLength
			// bullets.
			for (int i = 0; i < plainLength; i++)
				str = str + Character.toString('\u2022');
		}

		dummyData = nFilterTO.getDummyData();
		encData = nFilterTO.getEncData();
		aesEncData = nFilterTO.getAESEncData();
		// Optionally swaps one configured substring for another in the finished display text
		// before it is shown.
		if (replaceMask)
			str = str.replace(ExtraKeyDecoder.decode(""), KeypadLauncher.decodeString(""));
		keypad.editText.setText(str);

		// Puts the cursor after the last character; this assumes the display text has exactly
		// plainLength characters.
		keypad.editText.setSelection(plainLength);
		// Only non-empty input outside mode 0 shows a clear last character, so only that case
		// schedules the 2000 ms masking message.
		if (plainLength == 0 || inputMode == 0) {
		} else {
			messageHandler.sendEmptyMessageDelayed(100, 2000);
		}

		// Overwrites the decrypted bytes with zeros so the plain value does not stay in this array
		// after the display is built.
		if (plainBytes != null)
		    for (int i = 0; i < plainBytes.length; i++)
		        plainBytes[i] = (byte)'\0';
	}
	
	/**
	 * Chooses the portrait layout from the release version group and the profile's size name. For
	 * versions 3 to 5 with one of two size names, the portrait flag picks applyHalfLayout, or else
	 * hides two views and defers positioning with a posted runnable so it runs after layout; every
	 * other case uses showLayout or layoutAnimated. The final size-name check can call
	 * layoutAnimated a second time, and the session always receives the updated profile.
	 */
	private void applyPortraitLayout() {
		int version = NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT);
		NFilterLOG.i(KeypadLauncher.decodeString(""), ExtraKeyDecoder.decode("") + version);
		if (version == 3 || version == 4 || version == 5) {
			if (profile.getSizeName().equals(KeypadLauncher.decodeString("")) || profile.getSizeName().equals(ExtraKeyDecoder.decode(""))) {
				if (portrait) {
					keypad.applyHalfLayout(profile.getCellSize());
				} else {

					findViewById(getResources().getIdentifier(KeypadLauncher.decodeString(""), ExtraKeyDecoder.decode(""), packageName)).setVisibility(View.INVISIBLE);

					keypadView = findViewById(getResources().getIdentifier(KeypadLauncher.decodeString(""), ExtraKeyDecoder.decode(""), packageName));
					keypadView.setVisibility(View.INVISIBLE);
					// Posting defers positioning until the hidden view has been laid out, so its
					// measured size is available to NFilterCharPositioner.
					keypadView.post(new NFilterCharPositioner(this));
				}
			}else{
				keypad.showLayout(profile.getCellSize());
			}
		} else {
			if (profile.getSizeName().equals(KeypadLauncher.decodeString("")) && profile.getDensityDpi() == 160) {
				keypad.layoutAnimated(profile.getCellSize());
			} else {
				keypad.showLayout(profile.getCellSize());
			}
		}


		if (profile.getSizeName().equals(ExtraKeyDecoder.decode("")))
			keypad.layoutAnimated(profile.getCellSize());

		sessionController.canHandle(profile);
	}

	/**
	 * Sets the landscape grid size on the profile before calling the keypad layout method, since
	 * the keypad reads the grid through the profile. The sum of screen width and height picks a
	 * larger grid when autoRotate is off; for example 1080 + 1920 = 3000 exceeds 2080, so the
	 * portrait-flag branch uses 22×16 instead of 11×5. Outside versions 3 to 5 the keypad restores
	 * its layout, and for one size name it also resets its top margin.
	 */
	private void applyLandscapeLayout() {
		int version = NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT);
		int size = profile.getScreenWidth() + profile.getScreenHeight();
		NFilterLOG.i(KeypadLauncher.decodeString(""), ExtraKeyDecoder.decode("") + version);
		if (version == 3 || version == 4 || version == 5) {
			if (profile.getSizeName().equals(KeypadLauncher.decodeString("")) || profile.getSizeName().equals(ExtraKeyDecoder.decode(""))) {
				if (portrait) {
					profile.setGridSize(11, 5);
					if (!autoRotate) {
						if (size > 2080)
							profile.setGridSize(22, 16);
					}
					keypad.applySmallLayout(profile.getCellSize());
				} else {
					profile.setGridSize(11, 11);
					if (!autoRotate) {
						if (size > 2080)
							profile.setGridSize(22, 22);
					}
					findViewById(getResources().getIdentifier(KeypadLauncher.decodeString(""), ExtraKeyDecoder.decode(""), packageName)).setVisibility(View.INVISIBLE);
					keypadView = findViewById(getResources().getIdentifier(KeypadLauncher.decodeString(""), ExtraKeyDecoder.decode(""), packageName));
					keypadView.setVisibility(View.INVISIBLE);
					keypadView.post(new NFilterCharPositioner(this));
				}
			} else {
				keypad.restoreLayout();
			}
		} else {
			if (profile.getSizeName().equals(KeypadLauncher.decodeString(""))) {
				keypad.restoreLayout();
				keypad.resetTopMargin();
			} else {
				keypad.restoreLayout();
			}
		}
		sessionController.canHandle(profile);
	}

	/**
	 * Retags the profile, applies the layout for the new orientation, then lets the keypad react
	 * through message 8 on the keypad's own handler. A custom keyboard keeps its tag and only
	 * takes the new orientation, while the default profile is refreshed with a fixed tag.
	 * Orientations other than portrait and landscape change nothing but the profile.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		NFilterLOG.i(ExtraKeyDecoder.decode(""), KeypadLauncher.decodeString(""));
		if (useCustomKeyboard)
			profile.setTagAndOrientation("", newConfig.orientation);
		else
			profile.setTagAndRefresh(ExtraKeyDecoder.decode(""));
		switch (newConfig.orientation) {
		case Configuration.ORIENTATION_PORTRAIT:
			applyPortraitLayout();
			break;
		case Configuration.ORIENTATION_LANDSCAPE:
			applyLandscapeLayout();
			break;
		default:
			break;
		}
		super.onConfigurationChanged(newConfig);
		NFilterLOG.i(KeypadLauncher.decodeString(""), ExtraKeyDecoder.decode(""));
		keypad.handler.sendEmptyMessage(8);
	}

	/**
	 * Shifts each character up by its index plus 134: the character at idx 0 moves up 134, at idx
	 * 1 up 135, so a code point of 65 at index 0 becomes 199. The string is rebuilt from the first
	 * plainLength bytes on every pass and indexed by char, so plainLength must not exceed the
	 * number of decoded chars.
	 */
	public String decodeShifted(int plainLength, byte[] keyBytes) {
		int idx = 0;
		String decoded = "";
		int codePoint = 0;
		while (idx < plainLength) {
			codePoint = (new String(keyBytes, 0, plainLength)).codePointAt(idx);
			codePoint = codePoint + (idx + 5 + 129);
			decoded = decoded + (Character.toChars(codePoint))[0];
			idx++;
		}
		return decoded;
	}

	/**
	 * Releases the view tree, drops references to the profile, keypad, session and handler, and
	 * unregisters the receiver added in onCreate.
	 */
	@Override
	public void onDestroy() {
		StringDecoder.releaseView(getWindow().getDecorView());
		profile=null;
		keypad=null;
		sessionController=null;
		messageHandler=null;
		unregisterScreenReceiver();

		 super.onDestroy();
	}

	/**
	 * Inverse of decodeShifted: walks from index plainLength - 1 down to 0 subtracting index plus
	 * 134 (199 at index 0 returns to 65), then reverses the result so the characters come out in
	 * their original order. It reads the plainLength field rather than a parameter, so that field
	 * must match the key bytes passed in.
	 */
	public String decodeReversed(byte[] keyBytes) {
		int idx = plainLength - 1;
		int codePoint = 0;
		String decoded = "";
		while (idx >= 0) {
			codePoint = (new String(keyBytes)).codePointAt(idx);
			codePoint = codePoint + (idx + 5 + 129) * -1;
			decoded = decoded + (Character.toChars(codePoint))[0];
			idx--;
		}
		StringBuffer sb = new StringBuffer(decoded);
		decoded = new String(sb.reverse());

		return decoded;
	}

	@Override
	public void onResume() {
		/* invalidate 로 화면 리프레쉬를 한다 */
		this.getWindow().getDecorView().invalidate();

		super.onResume();
	}

	/**
	 * Copies every launch setting from the Intent into fields and ends by queuing message 1.
	 * Missing string extras are read through nullToEmpty where the later code compares them with
	 * an empty string, and numeric strings are parsed with Integer.parseInt, so a non-numeric
	 * value throws, which handleMessage only prints, and no further setup message is sent.
	 */
	private void readIntentExtras() {
		intent = getIntent();

        requestId = intent.getStringExtra(ExtraKeyDecoder.decode(""));
        useLocale = intent.getBooleanExtra(KeypadLauncher.decodeString(""), false);

		encryptedExtra = intent.getByteArrayExtra(ExtraKeyDecoder.decode(""));
		decodedExtra = StringUtils.nullToEmpty(intent.getStringExtra(KeypadLauncher.decodeString("")));
		if (intent.getByteArrayExtra(ExtraKeyDecoder.decode("")) == null)
			NFilterLOG.i(KeypadLauncher.decodeString(""), ExtraKeyDecoder.decode("") + intent.getByteArrayExtra(KeypadLauncher.decodeString("")));
		if (intent.getStringExtra(ExtraKeyDecoder.decode("")) == null)
			NFilterLOG.i(KeypadLauncher.decodeString(""), ExtraKeyDecoder.decode("") + intent.getStringExtra(KeypadLauncher.decodeString("")));
		targetWidth = intent.getIntExtra(ExtraKeyDecoder.decode(""), 0);
		targetHeight = intent.getIntExtra(KeypadLauncher.decodeString(""), 0);
		inputTitle = intent.getStringExtra(ExtraKeyDecoder.decode(""));
		allowBack = intent.getBooleanExtra(KeypadLauncher.decodeString(""), true);
		allowSkip = intent.getBooleanExtra(ExtraKeyDecoder.decode(""), true);
		shuffleKeys = intent.getBooleanExtra(KeypadLauncher.decodeString(""), false);
		useCustomKeyboard = intent.getBooleanExtra(ExtraKeyDecoder.decode(""), false);
		customWidth = intent.getIntExtra(KeypadLauncher.decodeString(""), 0);
		customHeight = intent.getIntExtra(ExtraKeyDecoder.decode(""), 0);

		keepLast = intent.getBooleanExtra(KeypadLauncher.decodeString(""), false);
		hideBorder = intent.getBooleanExtra(ExtraKeyDecoder.decode(""), false);
		lockedLayout = intent.getBooleanExtra(KeypadLauncher.decodeString(""), false);
		inputText = StringUtils.nullToEmpty(intent.getStringExtra(ExtraKeyDecoder.decode("")));
		hint = StringUtils.nullToEmpty(intent.getStringExtra(KeypadLauncher.decodeString("")));
		clearOnStart = intent.getBooleanExtra(ExtraKeyDecoder.decode(""), false);
        // When this flag is set a KeypadLauncher is started immediately, before the remaining
        // extras are read.
        if(clearOnStart){
            new KeypadLauncher(NFilterChar.this).launch(true);
        }
		showGrid = intent.getBooleanExtra(KeypadLauncher.decodeString(""), false);
        keyboardTag = StringUtils.nullToEmpty(intent.getStringExtra(ExtraKeyDecoder.decode("")));
        keyboardMode = StringUtils.nullToEmpty(intent.getStringExtra(KeypadLauncher.decodeString("")));
        themeId = intent.getIntExtra(ExtraKeyDecoder.decode(""), 0);
		// Blank or missing maximum length falls back to 64; the value is trimmed before parsing.
		String str = StringUtils.nullToEmpty(intent.getStringExtra(KeypadLauncher.decodeString(""))).trim();
		if (!str.equals("")) {
			maxLength = Integer.parseInt(str);
		} else {
			maxLength = 64;
		}
		portrait = intent.getBooleanExtra(ExtraKeyDecoder.decode(""), true);

		fullScreen = intent.getBooleanExtra(KeypadLauncher.decodeString(""), false);
		useDummy = intent.getBooleanExtra(ExtraKeyDecoder.decode(""), false);
		showImage = intent.getBooleanExtra(KeypadLauncher.decodeString(""), false);


		// Runs the stored-flag check right away, using the dummy flag already read above as its
		// clear argument.
		if (showImage)
			checkSecurityState(useDummy);

		str = StringUtils.nullToEmpty(intent.getStringExtra(ExtraKeyDecoder.decode("")));
		NFilterLOG.i(KeypadLauncher.decodeString(""), ExtraKeyDecoder.decode("") + str);
		// inputMode keeps its default of 1 unless the extra holds a number.
		if (!str.equals("")) {
			inputMode = Integer.parseInt(str);
		}
		keyboardLayout = StringUtils.nullToEmpty(intent.getStringExtra(KeypadLauncher.decodeString("")));
		NFilterLOG.i(ExtraKeyDecoder.decode(""), KeypadLauncher.decodeString("") + keyboardLayout);
		keyboardName = StringUtils.nullToEmpty(intent.getStringExtra(ExtraKeyDecoder.decode("")));
		NFilterLOG.i(KeypadLauncher.decodeString(""), ExtraKeyDecoder.decode("") + keyboardName);

        keyboardTitle = StringUtils.nullToEmpty(intent.getStringExtra(KeypadLauncher.decodeString("")));
		NFilterLOG.i(ExtraKeyDecoder.decode(""), KeypadLauncher.decodeString("") + keyboardTitle);
        locale = StringUtils.nullToEmpty(intent.getStringExtra(ExtraKeyDecoder.decode("")));
		NFilterLOG.i(KeypadLauncher.decodeString(""), ExtraKeyDecoder.decode("") + locale);
        maxLength2 = intent.getIntExtra(KeypadLauncher.decodeString(""), 0);
        minLength = intent.getIntExtra(ExtraKeyDecoder.decode(""), 0);
        keyType = intent.getIntExtra(KeypadLauncher.decodeString(""), 0);
        lengthLimit = intent.getIntExtra(ExtraKeyDecoder.decode(""), 0);
        keyCount = intent.getIntExtra(KeypadLauncher.decodeString(""), 3);
        showKeys = intent.getBooleanExtra(ExtraKeyDecoder.decode(""), false);
        showBorder = intent.getBooleanExtra(KeypadLauncher.decodeString(""), false);
        backgroundBitmap = intent.getParcelableExtra(ExtraKeyDecoder.decode(""));
        maskChar = StringUtils.nullToEmpty(intent.getStringExtra(KeypadLauncher.decodeString("")));
		NFilterLOG.i(ExtraKeyDecoder.decode(""), KeypadLauncher.decodeString("") + maskChar);

		timeoutMillis = intent.getLongExtra(ExtraKeyDecoder.decode(""), 2986451623921606016L);
		encodeOutput = intent.getBooleanExtra(KeypadLauncher.decodeString(""), false);
		replaceMask = intent.getBooleanExtra(ExtraKeyDecoder.decode(""), false);
		useSecure = intent.getBooleanExtra(KeypadLauncher.decodeString(""), false);

		keyboardSubtitle = intent.getStringExtra(ExtraKeyDecoder.decode(""));
		keyboardDesc = intent.getStringExtra(KeypadLauncher.decodeString(""));
		keyboardExtra = intent.getStringExtra(ExtraKeyDecoder.decode(""));
		paddingStart = intent.getIntExtra(KeypadLauncher.decodeString(""), 0);
		paddingEnd = intent.getIntExtra(ExtraKeyDecoder.decode(""), 0);
		NFilterLOG.i(KeypadLauncher.decodeString(""), ExtraKeyDecoder.decode("") + keyboardSubtitle);
		NFilterLOG.i(KeypadLauncher.decodeString(""), ExtraKeyDecoder.decode("") + keyboardDesc);
		NFilterLOG.i(KeypadLauncher.decodeString(""), ExtraKeyDecoder.decode("") + keyboardExtra);

		enableDelete = intent.getBooleanExtra(KeypadLauncher.decodeString(""), false);

		fontPath = intent.getStringExtra(ExtraKeyDecoder.decode(""));
		
        keypadStyle = intent.getIntExtra(KeypadLauncher.decodeString(""), 0);
        marginTop = intent.getIntExtra(ExtraKeyDecoder.decode(""), 0);
        marginBottom = intent.getIntExtra(KeypadLauncher.decodeString(""), 0);
        // Default column count is 16, so the columns > 0 check in initKeypad normally applies it.
        columns = intent.getIntExtra(ExtraKeyDecoder.decode(""), 16);
        textColor = intent.getIntExtra(KeypadLauncher.decodeString(""), 0);

        autoRotate = intent.getBooleanExtra(ExtraKeyDecoder.decode(""), true);
        showNumbers = intent.getBooleanExtra(KeypadLauncher.decodeString(""), true);
		mirrorKeys = intent.getBooleanExtra(ExtraKeyDecoder.decode(""), false);

        keyMap = (HashMap<Integer, String>) intent.getSerializableExtra(KeypadLauncher.decodeString(""));
        inputValue = intent.getStringExtra(ExtraKeyDecoder.decode(""));
        keyChars = intent.getStringArrayExtra(KeypadLauncher.decodeString(""));
        keyLabels = intent.getStringArrayExtra(ExtraKeyDecoder.decode(""));
        enableKeys = intent.getBooleanExtra(KeypadLauncher.decodeString(""), true);
        rotateKeys = intent.getBooleanExtra(ExtraKeyDecoder.decode(""), false);
        masked = intent.getBooleanExtra(KeypadLauncher.decodeString(""), false);
        autoStart = intent.getBooleanExtra(ExtraKeyDecoder.decode(""), true);
        keyboardType = StringUtils.nullToEmpty(intent.getStringExtra(KeypadLauncher.decodeString("")));


		messageHandler.sendEmptyMessage(1);
	}

	/**
	 * Builds the KeypadConfig from the extras, creates the layout profile and sets its grid, then
	 * creates or updates the session. The profile uses the custom width and height when a custom
	 * keyboard is requested, otherwise keypadStyle when nonzero, otherwise the defaults. If the
	 * session rejects the profile, the listener is not registered and message 3 is not sent, so
	 * the input view is never built.
	 */
	private void startSession() {
		KeypadConfig options = new KeypadConfig();
		// Each extra is set inside its own try so a failure while setting one does not skip the
		// other or the rest of the configuration.
		try {
			if (encryptedExtra.length != 0 || encryptedExtra != null)
				options.setEncryptedBytes(encryptedExtra);
		} catch (Exception e) {
		}
		try {
			if (!decodedExtra.equals("") || decodedExtra != null)
				options.setDecodedString(decodedExtra);
		} catch (Exception e) {
		}
		if (inputTitle != null)
			options.setInputBytes(inputTitle.getBytes());
		else
			options.setInputBytes("".getBytes());
		options.setShuffleKeys(shuffleKeys);
		options.setLockedLayout(lockedLayout);
		options.setMaxLength(maxLength);
		options.setTargetWidth(targetWidth);
		options.setFullScreen(fullScreen);
		options.setTargetHeight(targetHeight);
		options.setEncodeOutput(encodeOutput);
		options.setLocaleTag(ExtraKeyDecoder.decode(""));
		options.setTimeoutMillis(timeoutMillis);

		NFilterLOG.i(KeypadLauncher.decodeString(""), ExtraKeyDecoder.decode("") + inputMode);
        options.setInputMode(inputMode);

		options.setKeyboardSubtitle(keyboardSubtitle);
		options.setKeyboardDesc(keyboardDesc);
		options.setKeyboardDesc(keyboardExtra);

		options.setEnableDelete(enableDelete);

        options.setShowNumbers(showNumbers);
		options.setMirrorKeys(mirrorKeys);

		if(textColor != 0)
	        options.setTextColor(textColor);

		if(paddingStart != 0)
			options.setPaddingStart(paddingStart);
		if(paddingEnd != 0)
			options.setPaddingEnd(paddingEnd);

        options.setKeyMap(keyMap);
        options.setInputValue(inputValue);
        options.setKeyChars(keyChars);
        options.setKeyLabels(keyLabels);
        options.setUseSecure(useSecure);
        options.setEnableKeys(enableKeys);
        options.setRotateKeys(rotateKeys);
        options.setAutoStart(autoStart);
        options.setKeyboardType(keyboardType);

		if(useCustomKeyboard)
			profile = new LayoutMetrics(this, useCustomKeyboard, customWidth, customHeight);
		else
		{
			if(keypadStyle != 0){
				profile = new LayoutMetrics(this, keypadStyle);
			}
			else
				profile = new LayoutMetrics(this);
		}

		int version = NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT);
		int size = profile.getScreenWidth() + profile.getScreenHeight();

		// For versions 3 to 5 with one of two size names the grid is 11×8 (22×16 on large screens
		// when autoRotate is off) and keys are turned off in the config; elsewhere the grid is
		// 11×4, or 11×5 when back is allowed, with a 15 margin added when it is not.
		if ((version == 3 || version == 4 || version == 5)
				&& (profile.getSizeName().equals(KeypadLauncher.decodeString("")) || profile.getSizeName().equals(ExtraKeyDecoder.decode("")))) {
			profile.setGridSize(11, 8);
			if (!autoRotate) {
				if (size > 2080)
					profile.setGridSize(22, 16);
			}
			options.setEnableKeys(false);
		} else {
			if (profile.getSizeName().equals(KeypadLauncher.decodeString("")))
				profile.setGridSize(11, 4);
			else {
				if (!allowBack) {
					options.setLayoutMargin(15);
					profile.setGridSize(11, 4);
				}
				else{
					profile.setGridSize(11, 5);
				}
			}
		}

		// A new session is made when autoStart is set or none exists; otherwise the existing one
		// is handed the new profile and its listener is registered again below.
		if(autoStart || sessionController==null)
			sessionController = new NFilterKeypadView(this, packageName, options);
		else
			sessionController.onChange(profile);

		if (!sessionController.canHandle(profile))
			return;

		sessionController.registerListener();

		messageHandler.sendEmptyMessage(3);

	}
	

	/**
	 * Reads a stored boolean and, when it is true, shows a confirmation dialog built from a
	 * configuration map if one can be read. If reading fails, clear decides the outcome: true
	 * writes true back to the store and continues as set, false continues as unset.
	 */
	public void checkSecurityState(boolean clear) {
		boolean secure = false;
		BooleanFileStore fileStore = null;
		try {
			fileStore = new BooleanFileStore(NFilterChar.this);
			secure = fileStore.readFlag();
			NFilterLOG.i(ExtraKeyDecoder.decode(""), KeypadLauncher.decodeString("") + secure);
		} catch (Exception e) {
			NFilterLOG.i(ExtraKeyDecoder.decode(""), KeypadLauncher.decodeString(""));
			secure = true;
			if (clear) {
				fileStore.writeFlag(secure);
				NFilterLOG.i(ExtraKeyDecoder.decode(""), KeypadLauncher.decodeString("") + secure);
			} else {
				secure = false;
				NFilterLOG.i(ExtraKeyDecoder.decode(""), KeypadLauncher.decodeString("") + secure);
			}
		}
		NFilterLOG.i(ExtraKeyDecoder.decode(""), KeypadLauncher.decodeString("") + secure);
		if (secure) {
			Map<String, String> settings = new ExtraMapReader().readConfig(NFilterChar.this);
			if (settings != null)
				new DialogHelper(NFilterChar.this, "").showConfirmDialog(settings);
		}
	}

	/**
	 * Makes code the default locale and pushes it into the base context's resources so later
	 * resource lookups use it; it is passed requestId from showContentView.
	 */
	public void setLocale(String code) {
		Locale locale = new Locale(code);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
	}

	/**
	 * Applies the requested locale, resolves the package name, inflates the keypad layout, makes
	 * its holder visible, transparent and non-clickable with one child removed, then queues
	 * message 4. loadPackageName must come first because getResourceId looks identifiers up in
	 * packageName. An id of 0 is only logged and still passed to setContentView.
	 */
	private void showContentView() {
		if (useLocale)
			setLocale(requestId);

		loadPackageName();

		int id = getResourceId(KeypadLauncher.decodeString(""), ResourceType.LAYOUT);
		if(id == 0)
			NFilterLOG.i(ExtraKeyDecoder.decode(""), KeypadLauncher.decodeString(""));
		NFilterLOG.i(ExtraKeyDecoder.decode(""), KeypadLauncher.decodeString("") + id);
		
        setContentView(id);

		NFilterLOG.i(ExtraKeyDecoder.decode(""), KeypadLauncher.decodeString("") + id + ExtraKeyDecoder.decode(""));

		View holder = findViewById(getResources().getIdentifier(KeypadLauncher.decodeString(""), ExtraKeyDecoder.decode(""), packageName));
		holder.setVisibility(View.VISIBLE);
		holder.setBackgroundColor(Color.TRANSPARENT);
		holder.setClickable(false);
		holder.findViewById(getResources().getIdentifier(KeypadLauncher.decodeString(""), ExtraKeyDecoder.decode(""), packageName)).setVisibility(View.GONE);
		messageHandler.sendEmptyMessage(4);
	}

	/**
	 * Resolves this app's package name through the PackageManager; on NameNotFoundException the
	 * error is logged and packageName keeps its previous value.
	 */
	private void loadPackageName() {
		try {
			packageName = getPackageManager().getPackageInfo(getPackageName(), 0).packageName;
			if (packageName.equals("") && packageName.equals(null)) {
				NFilterLOG.i(KeypadLauncher.decodeString(""), ExtraKeyDecoder.decode(""));
			}
		} catch (PackageManager.NameNotFoundException e) {
			NFilterLOG.i(KeypadLauncher.decodeString(""), ExtraKeyDecoder.decode("") + e);
		}
	}

	/**
	 * Returns RESULT_CANCELED with an int extra of 110 added to the launch Intent so the caller
	 * can tell the keypad was dismissed with the back key.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = getIntent();
		intent.putExtra(ExtraKeyDecoder.decode(""), 110);

		setResult(RESULT_CANCELED, intent);

		super.onBackPressed();
	}
	
	/**
	 * Drops any pending mask step and resets NFilter's static state before the activity closes, so
	 * no delayed message runs against a finished activity.
	 */
	@Override
	public void finish() {
		messageHandler.removeMessages(100);
		NFilter.resetStaticState();
		super.finish();
	}

	/**
	 * Dispatches the setup chain and the masking timer. Each step catches its own exception and
	 * only prints it, so one failing step stops the chain quietly instead of crashing, since the
	 * next message is queued at the end of each step. Case 5 catches only NullPointerException, so
	 * other exceptions from setupButtons propagate.
	 */
	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
        case 1:
            try{
                showContentView();
            }catch(Exception e){
                e.printStackTrace();
            }
            break;

        case 2:
			try{
				readIntentExtras();
			}catch(Exception e){
				e.printStackTrace();
			}
            break;
            
		case 3:
			try{
				initKeypadView();
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
					
		case 4:
			try{
				startSession();
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		
		case 5:
			try{
				setupButtons();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			break;
			
		case 6:
			try {
				onConfigurationChanged(getResources().getConfiguration());
			}catch(Exception e){
				e.printStackTrace();
			}
			// falls through: the last shown character is masked as well
		
		case 100:
			// replaces the last visible character with the mask character
			try {
				// Empty text is left alone, so a timer firing after the input was cleared does
				// nothing; otherwise the last character becomes a bullet and the cursor moves to
				// the end.
				if (keypad.editText.getText().length() != 0) {
					String tmp = keypad.editText.getText().toString();
					String str = tmp.substring(0, tmp.length() - 1);
					str = str + Character.toString('\u2022');
					keypad.editText.setText(str);
					keypad.editText.setSelection(str.length());
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * On API 21 and later, and only when NFilterUtils reports the activity is not in desktop (DeX)
	 * mode, system services are returned wrapped by SecurityHelper; otherwise the platform service
	 * is returned as is.
	 */
	@Override
	public Object getSystemService(String name) {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !NFilterUtils.getInstance().isDexMode(this)) {
			return  SecurityHelper.getWrappedSystemService(super.getSystemService(name), name);
		}
		return super.getSystemService(name);
	}

	private void unregisterScreenReceiver() {
		unregisterReceiver(screenReceiver);
	}

	private View findViewByName(String name) {
		return findViewById(getResourceId(name, ResourceType.ID));
	}

	/**
	 * Listens for a single action; the receiver is created with this activity so it can act on it
	 * when that broadcast arrives.
	 */
	private void registerScreenReceiver() {
		IntentFilter filter = new IntentFilter(KeypadLauncher.decodeString(""));
		registerReceiver(screenReceiver, filter);
	}

	/**
	 * Target of message 3; forwards to initKeypad, whose null guard keeps it to one build.
	 */
	private void initKeypadView() {

		initKeypad();

	}

	/** KeyListener 구현: 키 입력은 아무 동작 없이 소비한다 */
	@Override
	public int getInputType() {
		// Returning 0 reports InputType.TYPE_NULL, and the key handlers below return true so
		// hardware key events are consumed without changing the text.
		return 0;
	}

	@Override
	public boolean onKeyDown(View view, Editable text, int keyCode, KeyEvent event) {
		return true;
	}

	@Override
	public boolean onKeyUp(View view, Editable text, int keyCode, KeyEvent event) {
		return true;
	}

	@Override
	public boolean onKeyOther(View view, Editable text, KeyEvent event) {
		return true;
	}

	@Override
	public void clearMetaKeyState(View view, Editable content, int states) {
	}

	/**
	 * Looks up a resource by name in this app's package; getIdentifier returns 0 when no match
	 * exists, which callers must handle.
	 */
	private int getResourceId(String layoutName, ResourceType type) {
		return getResources().getIdentifier(layoutName, type.toString(), packageName);
	}

}
