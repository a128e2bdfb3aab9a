/*
 * Hosts a keypad-driven serial-number entry screen whose window is flagged FLAG_SECURE. onCreate
 * copies dozens of launch-intent extras into fields, builds a KeypadConfig for a KeypadController,
 * sizes a LayoutMetrics grid, then calls onConfigurationChanged itself so that setupKeypad builds
 * the HandlerUtils views and the layout for the current orientation is applied. Each keypad event
 * reaches onNFilterClick, which decrypts the current input, renders a masked string according to
 * displayMode, writes it into one field, two fields or per-digit fields, and schedules delayed
 * handler messages 100 and 200. The static accessors expose private state to other classes, and
 * finish and onDestroy cancel those messages and release the handler and broadcast receiver.
 */
package com.melvivio.nfilter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;

import com.melvivio.nfilter.command.view.NFilterOnClickListener;
import com.melvivio.nfilter.command.view.NFilterTO;
import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class NFilterSerialNum extends Activity implements NFilterOnClickListener,
    KeyListener {

    /**
     * When true, setupKeypad forces layout.secureMode on and secureKeyboard off after the views
     * are built; it is checked before showPlain, so it wins when both extras are set.
     */
    private boolean hideDigits;

    /**
     * Built in onCreate with one of three constructors (explicit size, colour resource or
     * defaults); its grid size and extra offset are changed again on every configuration change.
     */
    private LayoutMetrics keyboard = null;

    private String seedText = "";
    private String hintText = "";
    private String alias = null;
    private int minLength = 0;
    private int maskStart = 0;
    private String inputKey = "";
    private String fontName = null;
    private int backgroundRes = 0;
    private Intent intent = null;
    private String packageName = "";
    private boolean showPlain = false;
    private boolean useTwoRows = true;
    private boolean numericOnly = false;

    public KeypadBase controller = null;

    private boolean secureInput = false;
    private boolean autoAdvance = false;
    private boolean hasImageButton = false;
    private boolean keypadEnabled = true;
    private boolean deleting = false;
    private boolean secureKeyboard = false;
    private String message = null;
    private String iconSpec = null;
    private boolean enableCopy = false;

    /**
     * Selects how onNFilterClick masks the input: 0 shows every character, 1 masks all but the
     * last, 2 masks all, and 4 and 5 reveal the first six plus the last. It stays 1 unless the
     * intent supplies a non-empty numeric string.
     */
    private int displayMode = 1;
    private int textSize = 0;
    private int maxDigits = 0;
    /**
     * Copied into layout.gravity; 3 is kept when the intent has no such extra.
     */
    private int buttonCount = 3;
    private String keypadType = "";
    private String fixedKey = "";
    private String groupPattern = "";
    /**
     * Number of characters the keypad accepts and the number of per-character segments splitInput
     * produces: 13 when numericOnly, otherwise the parsed extra, or 64 when that extra is empty.
     */
    private int length = 0;
    private boolean readOnly = false;
    private boolean hideInput = false;
    private boolean multiLine = false;
    private Bitmap background = null;
    private String keyPart = null;
    private boolean hasSize = false;
    private int width = 0;
    private int height = 0;
    private boolean fromNotification = false;
    private boolean isEncrypted = false;
    private String salt = null;
    private String key = null;
    private String extraText = null;
    private int resId = 0;
    private int extraResId = 0;
    private float textScale = 0;
    private int maxLines = 0;
    private boolean autoSubmit = false;
    private String fontPath = "";
    private int colorRes = 0;
    private int paddingLeft = 0;
    private int gap = 0;
    /**
     * This initial 1 is replaced in onCreate, where the extra is read with 16 as its default.
     */
    private int fontSize = 1;
    private boolean animate = true;
    private boolean visible = true;
    private HashMap<Integer, String> params = null;
    private String callbackName = null;
    private String buttonLabels[] = new String[2];
    private String keyLabels[] = new String[2];
    private boolean showKeyboard = false;
    private boolean secureMode = false;
    /**
     * True by default, so onCreate builds a fresh KeypadController instead of calling onChange on
     * an existing one.
     */
    private boolean recreate = true;
    private String sessionId = null;
    private String transactionId = null;

    /**
     * Carries messages 100 and 200, each sent 2000 ms after a keystroke; every new keystroke,
     * configuration change, finish and onDestroy removes both first, so only the latest
     * keystroke's timers can fire.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new SerialNumBackspaceHandler(this);

    /**
     * Registered by registerUpdates at the start of onCreate and unregistered in onDestroy, so it
     * is active for the whole life of the activity.
     */
    private BroadcastReceiver receiver = new FinishReceiver(this);

    /**
     * Created once by setupKeypad; later calls return early, so the views survive rotations.
     */
    private HandlerUtils layout = null;

    /**
     * Decrypted with nSaferDecryptWithBase64 for each event; when it is null only bullets are
     * shown.
     */
    public String plainData = null; // 암호화된 현재 입력 값

    public String encData = ""; // 암호화된 전체 데이터

    public String dummyData = null;

    /**
     * Even when no data arrives, this count sets how many bullets are drawn.
     */
    public int plainLength = 0; // plainData의 길이
    /**
     * Taken from each keypad event and exposed through fieldNameOf.
     */
    private byte[] fieldName = null;

    private String plainNormalData = null;

    private String aesEncData = null;

    /**
     * Set only on the single-row layout branch of applyLandscape and applyPortrait, and handed to
     * SerialNumPositioner via pendingViewOf.
     */
    private View pendingView = null;

    /**
     * These static getters give classes outside the activity read access to private fields without
     * adding instance getters.
     */
    public static Intent intentOf(NFilterSerialNum activity) {
		return activity.intent;
	}
	
	public static View pendingViewOf(NFilterSerialNum activity) {
		return activity.pendingView;
	}
	
	public static LayoutMetrics keyboardOf(NFilterSerialNum activity) {
		return activity.keyboard;
	}
	
	public static HandlerUtils layoutOf(NFilterSerialNum activity) {
		return activity.layout;
	}
	
	public static String packageNameOf(NFilterSerialNum activity) {
		return activity.packageName;
	}
	
	public static boolean isSecureInput(NFilterSerialNum activity) {
		return activity.secureInput;
	}
	
	public static byte[] fieldNameOf(NFilterSerialNum activity) {
		return activity.fieldName;
	}
	
	public static String keypadTypeOf(NFilterSerialNum activity) {
		return activity.keypadType;
	}
	
	public static boolean isSecureKeyboard(NFilterSerialNum activity) {
		return activity.secureKeyboard;
	}
	
	public static String aesEncDataOf(NFilterSerialNum activity) {
		return activity.aesEncData;
	}
	
	public static String plainNormalDataOf(NFilterSerialNum activity) {
		return activity.plainNormalData;
	}
	
	
    /**
     * Window flags, title feature and receiver registration come first; then every extra is read
     * into fields, the keypad controller and metrics are built, and the orientation layout is
     * applied by calling onConfigurationChanged directly.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		// FLAG_SECURE makes the system treat the window content as secure, blocking screenshots
		// and display on non-secure outputs.
		if(Build.VERSION.SDK_INT > 10){ // window flag 추가
			this.getWindow().addFlags(LayoutParams.FLAG_SECURE);
		}
		
		// Registered before any early return, so onDestroy can always unregister it.
		registerUpdates();

        intent = getIntent();

        // Used only as a locale code, and only when the matching boolean extra is true.
        keyPart = intent.getStringExtra(NFilterTO.decode(""));

        fromNotification = intent.getBooleanExtra(CryptoKeyManager.xorDecode(""), false);

        // The locale is applied before setContentView, so the layout is inflated with the new
        // configuration.
        if (fromNotification) {
            setLocale(keyPart);
        }

        // requestWindowFeature must run before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        NFilterLOG.i(NFilterTO.decode(""), CryptoKeyManager.xorDecode(""));

        try {
            packageName = getPackageManager().getPackageInfo(getPackageName(), 0).packageName;

            if (packageName.equals("") && packageName.equals(null)) {
                NFilterLOG.i(NFilterTO.decode(""), CryptoKeyManager.xorDecode(""));
            }
        } catch (NameNotFoundException error) {
            NFilterLOG.i(NFilterTO.decode(""), CryptoKeyManager.xorDecode("") + error);
        }

        // The layout is resolved by name inside the host package at runtime; getIdentifier returns
        // 0 when nothing matches.
        int layoutId = getResources().getIdentifier(NFilterTO.decode(""),
            CryptoKeyManager.xorDecode(""), packageName);
        // Without a layout the method returns before reading any other extras, leaving the
        // activity without content and without a controller.
        if (layoutId == 0) {
            NFilterLOG.i(NFilterTO.decode(""), CryptoKeyManager.xorDecode(""));
            return;
        }
        NFilterLOG.i(NFilterTO.decode(""), CryptoKeyManager.xorDecode("") + layoutId);

        setContentView(layoutId);
        NFilterLOG.i(NFilterTO.decode(""), CryptoKeyManager.xorDecode(""));

        byte[] decoded = intent.getByteArrayExtra(NFilterTO.decode(""));
        String text = TagDecoder.nullToEmpty(intent.getStringExtra(CryptoKeyManager.xorDecode("")));

        String htmlSeed = TagDecoder.nullToEmpty(intent.getStringExtra(NFilterTO.decode("")));

        boolean showBanner = intent.getBooleanExtra(CryptoKeyManager.xorDecode(""), true);
        NFilterLOG.i(NFilterTO.decode(""), CryptoKeyManager.xorDecode("") + showBanner);

        boolean showScramble = intent.getBooleanExtra(NFilterTO.decode(""), true);
        NFilterLOG.i(CryptoKeyManager.xorDecode(""), NFilterTO.decode("") + showScramble);
        keypadEnabled = intent.getBooleanExtra(CryptoKeyManager.xorDecode(""), true);
        NFilterLOG.i(NFilterTO.decode(""), CryptoKeyManager.xorDecode("") + keypadEnabled);
        boolean copyEnabled = intent.getBooleanExtra(NFilterTO.decode(""), false);
        secureInput = intent.getBooleanExtra(CryptoKeyManager.xorDecode(""), false);
        hasSize = intent.getBooleanExtra(NFilterTO.decode(""), false);
        width = intent.getIntExtra(CryptoKeyManager.xorDecode(""), 0);
        height = intent.getIntExtra(NFilterTO.decode(""), 0);
        numericOnly = intent.getBooleanExtra(CryptoKeyManager.xorDecode(""), false);
        String alignmentValue = intent.getStringExtra(NFilterTO.decode(""));
        autoAdvance = intent.getBooleanExtra(CryptoKeyManager.xorDecode(""), false);
        enableCopy = intent.getBooleanExtra(NFilterTO.decode(""), false);
        NFilterLOG.i(CryptoKeyManager.xorDecode(""), NFilterTO.decode("") + enableCopy);

        seedText = TagDecoder.nullToEmpty(intent.getStringExtra(CryptoKeyManager.xorDecode("")));
        NFilterLOG.i(NFilterTO.decode(""), CryptoKeyManager.xorDecode("") + seedText);
        hintText = TagDecoder.nullToEmpty(intent.getStringExtra(NFilterTO.decode("")));
        alias = TagDecoder.nullToEmpty(intent.getStringExtra(CryptoKeyManager.xorDecode("")));
        NFilterLOG.i(NFilterTO.decode(""), CryptoKeyManager.xorDecode("") + alias);
        minLength = intent.getIntExtra(NFilterTO.decode(""), 0);
        maskStart = intent.getIntExtra(CryptoKeyManager.xorDecode(""), 0);

        inputKey = TagDecoder.nullToEmpty(intent.getStringExtra(NFilterTO.decode("")));

        fontName = TagDecoder.nullToEmpty(intent.getStringExtra(CryptoKeyManager.xorDecode("")));
        NFilterLOG.i(NFilterTO.decode(""), CryptoKeyManager.xorDecode("") + fontName);

        backgroundRes = intent.getIntExtra(NFilterTO.decode(""), 0);
        secureKeyboard = intent.getBooleanExtra(CryptoKeyManager.xorDecode(""), false);
        NFilterLOG.i(NFilterTO.decode(""), CryptoKeyManager.xorDecode("") + secureKeyboard);

        // The launcher starts here, before the rest of the extras are read.
        if (secureKeyboard) {
            KeypadLauncher keypadLauncher = new KeypadLauncher(NFilterSerialNum.this);
            keypadLauncher.launch(true);
        }

        readOnly = intent.getBooleanExtra(NFilterTO.decode(""), false);

        // Worked values: numericOnly gives 13; an extra of "20" gives 20; an empty extra gives 64.
        // A non-numeric string makes parseInt throw NumberFormatException out of onCreate.
        length = 0;
        if (numericOnly) {
            length = 13;
        } else {
            String lengthText = TagDecoder.nullToEmpty(intent.getStringExtra(CryptoKeyManager.xorDecode("")));
            if (!lengthText.equals("")) {
                length = Integer.parseInt(lengthText);
                NFilterLOG.i(NFilterTO.decode(""), CryptoKeyManager.xorDecode("") + length);
            } else {
                length = 64;
                NFilterLOG.i(NFilterTO.decode(""), CryptoKeyManager.xorDecode("") + length);
            }
        }
        // hideDigits and showPlain only take effect at the end of setupKeypad.
        hideDigits = intent.getBooleanExtra(NFilterTO.decode(""), false);
        NFilterLOG.i(CryptoKeyManager.xorDecode(""), NFilterTO.decode("") + hideDigits);
        showPlain = intent.getBooleanExtra(CryptoKeyManager.xorDecode(""), false);
        NFilterLOG.i(NFilterTO.decode(""), CryptoKeyManager.xorDecode("") + showPlain);
        useTwoRows = intent.getBooleanExtra(NFilterTO.decode(""), true);
        NFilterLOG.i(CryptoKeyManager.xorDecode(""), NFilterTO.decode("") + useTwoRows);
        boolean buttonFlag = intent.getBooleanExtra(CryptoKeyManager.xorDecode(""), false);
        hasImageButton = intent.getBooleanExtra(NFilterTO.decode(""), false);

        // The stored-flag check and optional dialog happen only when an image button is requested.
        if (hasImageButton) {
            initSecurity(buttonFlag);
        }

        String modeText = TagDecoder.nullToEmpty(intent.getStringExtra(CryptoKeyManager.xorDecode("")));
        NFilterLOG.i(NFilterTO.decode(""), CryptoKeyManager.xorDecode("") + modeText);
        // An empty string leaves displayMode at its default of 1; any other string must parse as
        // an int.
        if (!modeText.equals("")) {
            displayMode = Integer.parseInt(modeText);
        }
        message = TagDecoder.nullToEmpty(intent.getStringExtra(NFilterTO.decode("")));
        NFilterLOG.i(CryptoKeyManager.xorDecode(""), NFilterTO.decode("") + message);
        iconSpec = TagDecoder.nullToEmpty(intent.getStringExtra(CryptoKeyManager.xorDecode("")));
        NFilterLOG.i(NFilterTO.decode(""), CryptoKeyManager.xorDecode("") + iconSpec);

        textSize = intent.getIntExtra(NFilterTO.decode(""), 0);
        maxDigits = intent.getIntExtra(CryptoKeyManager.xorDecode(""), 0);
        buttonCount = intent.getIntExtra(NFilterTO.decode(""), 3);
        hideInput = intent.getBooleanExtra(CryptoKeyManager.xorDecode(""), false);
        multiLine = intent.getBooleanExtra(NFilterTO.decode(""), false);
        background = intent.getParcelableExtra(CryptoKeyManager.xorDecode(""));

        keypadType = TagDecoder.nullToEmpty(intent.getStringExtra(NFilterTO.decode("")));
        NFilterLOG.i(CryptoKeyManager.xorDecode(""), NFilterTO.decode("") + keypadType);
        fixedKey = TagDecoder.nullToEmpty(intent.getStringExtra(CryptoKeyManager.xorDecode("")));
        groupPattern = TagDecoder.nullToEmpty(intent.getStringExtra(NFilterTO.decode("")));

        isEncrypted = intent.getBooleanExtra(CryptoKeyManager.xorDecode(""), false);
        salt = intent.getStringExtra(NFilterTO.decode(""));
        key = intent.getStringExtra(CryptoKeyManager.xorDecode(""));
        extraText = intent.getStringExtra(NFilterTO.decode(""));
        resId = intent.getIntExtra(CryptoKeyManager.xorDecode(""), 0);
        extraResId = intent.getIntExtra(NFilterTO.decode(""), 0);
        NFilterLOG.i(CryptoKeyManager.xorDecode(""), NFilterTO.decode("") + salt);
        NFilterLOG.i(CryptoKeyManager.xorDecode(""), NFilterTO.decode("") + key);
        NFilterLOG.i(CryptoKeyManager.xorDecode(""), NFilterTO.decode("") + extraText);

        maxLines = intent.getIntExtra(CryptoKeyManager.xorDecode(""), 0);
        autoSubmit = intent.getBooleanExtra(NFilterTO.decode(""), false);

        fontPath = intent.getStringExtra(CryptoKeyManager.xorDecode(""));
        colorRes = intent.getIntExtra(NFilterTO.decode(""), 0);
        paddingLeft = intent.getIntExtra(CryptoKeyManager.xorDecode(""), 0);
        gap = intent.getIntExtra(NFilterTO.decode(""), 0);
        fontSize = intent.getIntExtra(CryptoKeyManager.xorDecode(""), 16);

        animate = intent.getBooleanExtra(NFilterTO.decode(""), true);
        visible = intent.getBooleanExtra(CryptoKeyManager.xorDecode(""), true);

        params = (HashMap<Integer, String>) intent.getSerializableExtra(NFilterTO
            .decode(""));
        callbackName = intent.getStringExtra(CryptoKeyManager.xorDecode(""));
        buttonLabels = intent.getStringArrayExtra(NFilterTO.decode(""));
        keyLabels = intent.getStringArrayExtra(CryptoKeyManager.xorDecode(""));
        textScale = intent.getFloatExtra(NFilterTO.decode(""), 0);
        showKeyboard = intent.getBooleanExtra(CryptoKeyManager.xorDecode(""), false);
        secureMode = intent.getBooleanExtra(NFilterTO.decode(""), false);
        recreate = intent.getBooleanExtra(CryptoKeyManager.xorDecode(""), true);
        sessionId = intent.getStringExtra(NFilterTO.decode(""));
        transactionId = intent.getStringExtra(CryptoKeyManager.xorDecode(""));


        // Every option the controller needs is collected here before the controller is
        // constructed; each text setter is guarded so a failure only skips that option.
        KeypadConfig keypadOptions = new KeypadConfig();

        try {
            // Both htmlSeed and text go to setText, and text is applied second when both are
            // non-empty.
            if (!htmlSeed.equals("")) {
                keypadOptions.setText(htmlSeed);
            }
        } catch (Exception e) {
        }

        try {
            // If the byte-array extra is absent, decoded is null and reading its length throws;
            // the empty catch absorbs this, so no seed bytes are set.
            if (decoded.length != 0 && decoded != null) {
                keypadOptions.setSeedBytes(decoded);
            }
        } catch (Exception e) {
        }
        try {
            if (!text.equals("")) {
                keypadOptions.setText(text);
            }
        } catch (Exception e) {
        }

        // The string is turned into bytes with the platform default charset.
        if (alignmentValue != null) {
            keypadOptions.setInitialBytes(alignmentValue.getBytes());
        }
        
        keypadOptions.setAllowCopy(copyEnabled);

        // numericOnly fixes the length at 13 regardless of the length extra, and also turns on
        // setHideInput.
        if (numericOnly) {
            keypadOptions.setLength(13);
        } else {
            keypadOptions.setLength(length);
        }

        keypadOptions.setHideInput(numericOnly);
        keypadOptions.setFieldName(NFilterTO.decode("").getBytes());
        keypadOptions.setDisplayMode(displayMode);
        keypadOptions.setEncrypted(isEncrypted);
        keypadOptions.setSalt(salt);
        keypadOptions.setKey(key);
        keypadOptions.setKey(extraText);
        keypadOptions.setAutoSubmit(autoSubmit);
        keypadOptions.setSecureInput(secureInput);
        keypadOptions.setVisible(visible);
        if (resId != 0) {
            keypadOptions.setResId(resId);
        }
        if (extraResId != 0) {
            keypadOptions.setExtraResId(extraResId);
        }
        if (maxLines != 0) {
            keypadOptions.setMaxLines(maxLines);
        }
        keypadOptions.setTextScale(textScale);
        keypadOptions.setParams(params);
        keypadOptions.setCallbackName(callbackName);
        keypadOptions.setButtonLabels(buttonLabels);
        keypadOptions.setKeyLabels(keyLabels);
        keypadOptions.setShowKeyboard(showKeyboard);
        keypadOptions.setSecureMode(secureMode);
        keypadOptions.setRecreate(recreate);
        keypadOptions.setSessionId(sessionId);
        keypadOptions.setTransactionId(transactionId);

        // Priority: explicit size first, then a non-zero colour resource, then the default
        // constructor.
        if (hasSize) {
            keyboard = new LayoutMetrics(this, hasSize, width, height);
        } else if (colorRes != 0) {
            keyboard = new LayoutMetrics(this, colorRes);
        } else {
            keyboard = new LayoutMetrics(this);
        }

        // screenSum is width plus height; for example 1080 + 1920 = 3000 exceeds 2080 and allows
        // the doubled grid.
        int releaseVersion = NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT);
        int screenSum = keyboard.getScreenWidth() + keyboard.getScreenHeight();

        // Release versions 3 to 5 with either of two size names get a 4x5 grid, or 8x10 when
        // animation is off on a large screen; otherwise the grid is 4x4, with offset 7 for one
        // size name when the keypad is enabled.
        if ((releaseVersion == 3 || releaseVersion == 4 || releaseVersion == 5)
            && (keyboard.getSizeName().equals(CryptoKeyManager.xorDecode("")) || keyboard.getSizeName().equals(
                NFilterTO.decode("")))) {

            keyboard.setGridSize(4, 5);

            if (!animate && screenSum > 2080) {
                keyboard.setGridSize(8, 10);
            }

        } else if (keypadEnabled && keyboard.getSizeName().equals(CryptoKeyManager.xorDecode(""))) {
            keyboard.setExtraOffset(7);
            keyboard.setGridSize(4, 4);

        } else {
            keyboard.setGridSize(4, 4);
        }

        // The field starts null in each new activity instance, so a controller is always built
        // here unless something assigned the public field earlier.
        if (recreate || controller == null) {
            controller = new KeypadController(this, packageName, keypadOptions);
        } else {
            controller.onChange(keyboard);
        }

        // When the controller rejects the metrics, onCreate stops before registering the listener,
        // showing the overlay or running onConfigurationChanged, so setupKeypad never runs.
        if (!controller.canHandle(keyboard)) {
            return;
        }

        // The listener is registered only after canHandle succeeds.
        controller.registerListener();

        int overlayId = getResources().getIdentifier(NFilterTO.decode(""),
            CryptoKeyManager.xorDecode(""), packageName);

        // The overlay is shown but transparent and non-clickable, so touches pass through to the
        // views below.
        View overlayView = this.findViewById(overlayId);
        overlayView.setVisibility(View.VISIBLE);
        overlayView.setBackgroundColor(Color.TRANSPARENT);
        overlayView.setClickable(false);

        int closeButtonId = getResources().getIdentifier(NFilterTO.decode(""),
            CryptoKeyManager.xorDecode(""), packageName);
        // The close button is looked up inside the overlay and hidden.
        View closeView = overlayView.findViewById(closeButtonId);
        closeView.setVisibility(View.GONE);

        // Calling the handler directly runs setupKeypad and the orientation layout at creation,
        // through the same path used on rotation.
        this.onConfigurationChanged(this.getResources().getConfiguration());


    }

    private void setupKeypad() {

        // Idempotent: the first call builds the views and later calls change nothing.
        if (this.layout != null) {
            return;
        }

        this.layout = new HandlerUtils(this, packageName);
        layout.captionText = seedText;
        NFilterLOG.i(CryptoKeyManager.xorDecode(""), NFilterTO.decode("") + minLength +
            CryptoKeyManager.xorDecode("") + maxDigits + NFilterTO.decode("") +
            buttonCount);

        // Intent values are copied into the layout's public fields; all of them must be set before
        // setupViews reads them.
        layout.labelTextSize = minLength;
        layout.labelTextSizeUnit = maskStart;

        layout.hintText = inputKey;
        layout.hintColor = fontName;

        if (backgroundRes != 0) {
            layout.hintTextSize = backgroundRes;
        }
        layout.inputTextSize = textSize;
        layout.fixedHeight = maxDigits;
        layout.gravity = buttonCount;
        layout.reversed = hideInput;
        layout.bitmapEnabled = multiLine;
        layout.bitmap = background;

        NFilterLOG.i(CryptoKeyManager.xorDecode(""), NFilterTO.decode("") + fixedKey);
        NFilterLOG.i(CryptoKeyManager.xorDecode(""), NFilterTO.decode("") + groupPattern);

        // The pattern is split into a prefix and a list of ints; for example, pieces prefix, "2"
        // and "5" give rowPrefix = prefix and fieldIndexes = {2, 5}. A non-numeric piece after the
        // first makes parseInt throw.
        if (groupPattern != null && !groupPattern.equals("")) {
            String parts[] = groupPattern.split(CryptoKeyManager.xorDecode(""));
            layout.rowPrefix = parts[0];
            layout.rowFieldCount = length;
            int fieldIndices[] = new int[parts.length - 1];
            // Index + 1 skips the prefix, so the int array is one element shorter than the split
            // result.
            for (int index = 0; index < fieldIndices.length; index++) {
                fieldIndices[index] = Integer.parseInt(parts[index + 1]);
            }
            layout.fieldIndexes = fieldIndices;
        } else if (fixedKey != null && !fixedKey.equals("")) {
            layout.rowName = fixedKey;
            layout.rowCount = length;
        }

        // Later values override earlier defaults; message replaces the seed caption set above when
        // non-null.
        layout.readOnly = autoAdvance;
        layout.imageMode = enableCopy;
        layout.dualField = numericOnly;
        if (message != null) {
            layout.captionText = message;
        }
        if (alias != null) {
            layout.labelColor = alias;
        }
        if (!iconSpec.equals("")) {
            layout.iconSpec = iconSpec;
        }
        if (salt != null) {
            layout.leftSizeSpec = salt;
        }
        if (key != null) {
            layout.rightSizeSpec = key;
        }
        if (extraText != null) {
            layout.inputSizeSpec = extraText;
        }
        // Only positive numbers replace the layout's own defaults; zero or negative values are
        // ignored.
        if (colorRes > 0) {
            layout.fixedWidth = colorRes;
        }
        if (paddingLeft > 0) {
            layout.leftMargin = paddingLeft;
        }
        if (gap > 0) {
            layout.rightMargin = gap;
        }
        if (fontSize > 0) {
            layout.gravityValue = fontSize;
        }

        // This value is read by setupViews and may be overridden afterwards by hideDigits or
        // showPlain.
        layout.secureMode = readOnly;
        layout.setupViews();

        // A path equal to the decoded name (compared ignoring case) selects Typeface.DEFAULT;
        // anything else is loaded from the APK assets.
        if (fontPath != null && !fontPath.equals("")) {

            if (NFilterTO.decode("").equalsIgnoreCase(fontPath)) {
                layout.labelView.setTypeface(Typeface.DEFAULT);

            } else {
                Typeface typeface = Typeface.createFromAsset(getAssets(), fontPath);
                layout.labelView.setTypeface(typeface);
            }
        }

        // The label, confirm and right-button listeners are attached after setupViews, when the
        // views exist.
        layout.labelView.setText(hintText);
        layout.leftButton.setOnClickListener(new SerialNumConfirmListener(NFilterSerialNum.this));
        layout.rightButton.setOnClickListener(new RightButtonClickListener(NFilterSerialNum.this));

        // Three resource ids are looked up by name: two are passed to the click listener, and the
        // third is the image button that is made visible.
        if (hasImageButton) {
            int primaryFlag = getResources().getIdentifier(CryptoKeyManager.xorDecode(""), NFilterTO
                .decode(""), packageName);
            int buttonId = getResources().getIdentifier(CryptoKeyManager.xorDecode(""), NFilterTO
                .decode(""), packageName);

            ImageView imageButton = (ImageView) findViewById(getResources().getIdentifier(
                CryptoKeyManager.xorDecode(""), NFilterTO.decode(""), packageName));

            imageButton.setVisibility(View.VISIBLE);
            imageButton.setOnClickListener(new SerialNumInfoClickListener(NFilterSerialNum.this,
                primaryFlag, buttonId));
        }

        // Applied after setupViews, so they change the fields without rebuilding the views;
        // hideDigits is checked first.
        if (hideDigits) {
            layout.secureMode = true;
            layout.secureKeyboard = false;

        } else if (showPlain) {
            layout.secureMode = false;
            layout.secureKeyboard = true;
        }
    }

    /**
     * Runs for every keypad event. It copies the event's values into fields, builds the display
     * string from the decrypted input and displayMode, places it into the active fields, schedules
     * re-display timers and finally zeroes the decrypted bytes.
     */
    @Override
    public void onNFilterClick(NFilterTO NFilterTO) {

        byte[] decrypted = null; // 복호화 데이터
        String secureText = "";

        // These fields are overwritten on every event, so they always describe the latest
        // keystroke.
        plainLength = NFilterTO.getPlainLength();

        plainData = NFilterTO.getPlainData();

        plainNormalData = NFilterTO.getPlainNormalData();

        deleting = NFilterTO.isDeleting();

        fieldName = NFilterTO.getFieldName();

        // With no plaintext payload, the else branch shows only bullets.
        if (plainData != null) {

            // Clears timers left by the previous keystroke so they cannot act on the new text.
            handler.removeMessages(100);
            handler.removeMessages(200);

            // The decrypted bytes are indexed by plainLength, so they must hold at least
            // plainLength bytes when a slice is taken.
            decrypted = NFilterUtils.getInstance().nSaferDecryptWithBase64(plainData);

            // Mode 2, or any deletion, goes to the masked branch so no newly removed character is
            // revealed.
            if (displayMode != 2 && !deleting) {

                // Mode 0 shows the whole decrypted input.
                if (displayMode == 0) {
                    secureText = new String(decrypted);

                } else if (displayMode == 4) {

                    // Up to 7 characters are shown in full; beyond that, for "123456789" (length
                    // 9), indices 0 to 5 stay plain, 6 and 7 become bullets and index 8 stays
                    // plain, giving "123456••9".
                    if (plainLength <= 7) {
                        secureText = new String(decrypted);
                    } else {
                        secureText = new String(decrypted, 0, 6);
                        for (int index = 0; index < plainLength; index++) {
                            if (index > 5) {
                                secureText += (index == plainLength - 1) ? new String(decrypted,
                                    plainLength - 1, 1) : Character.toString('\u2022');
                            }
                        }
                    }

                } else if (displayMode == 5) {

                    // Mode 5 switches at 7 (mode 4 at 8) and inserts a decoded separator after the
                    // sixth character; at length 7 the result is six digits, the separator and the
                    // seventh digit.
                    if (plainLength < 7) {
                        secureText = new String(decrypted);

                    } else {
                        secureText = new String(decrypted, 0, 6) + CryptoKeyManager.xorDecode("");
                        for (int index = 0; index < plainLength; index++) {
                            if (index > 5) {
                                secureText += (index == plainLength - 1) ? new String(decrypted,
                                    plainLength - 1, 1) : Character.toString('\u2022');
                            }
                        }
                    }
                } else {

                    // A single character is always shown; with longer input, mode 1 shows bullets
                    // and the last character, for example "12345" becomes "••••5", while any other
                    // mode that reaches here appends nothing.
                    if (plainLength == 1) {
                        secureText += new String(decrypted);

                    } else if (displayMode == 0) {
                        secureText += new String(decrypted, plainLength - 1, 1);

                    } else if (displayMode == 1) {

                        for (int index = 0; index < plainLength; index++) {
                            secureText += (index == plainLength - 1) ? new String(decrypted,
                                plainLength - 1, 1) : Character.toString('\u2022');
                        }
                    }
                }
            } else {

                // When deleting in mode 4 or 5, the first six characters remain visible (plus the
                // separator in mode 5) and all later ones become bullets, including the last.
                if ((displayMode == 4 && deleting) || (displayMode == 5 && deleting)) {

                    if (plainLength < 7) {
                        secureText = new String(decrypted);

                    } else {
                        // Mode 5 uses a separator decoded through NFilterTO here, while the typing
                        // branch uses one decoded through CryptoKeyManager.
                        secureText = displayMode == 5 ? new String(decrypted, 0, 6) + NFilterTO.decode("")
                            : new String(decrypted, 0, 6);
                        for (int index = 0; index < plainLength; index++) {
                            if (index > 5) {
                                secureText += Character.toString('\u2022');
                            }
                        }
                    }

                } else {
                    // Mode 2, or deletion in other modes: one bullet per character.
                    for (int index = 0; index < plainLength; index++) {
                        secureText += Character.toString('\u2022');
                    }
                }
            }

        } else {

            // With no plaintext, the count still comes from the event, so the field length matches
            // the input.
            for (int index = 0; index < plainLength; index++) {
                secureText += Character.toString('\u2022');
            }
        }

        // The encrypted outputs are kept so other classes can read them later through the public
        // fields and accessors.
        aesEncData = NFilterTO.getAESEncData();
        encData = NFilterTO.getEncData();
        dummyData = NFilterTO.getDummyData();

        // Grouped and fixed-key layouts place one character per digit field, using splitInput with
        // the configured length.
        if (groupPattern != null && !groupPattern.equals("")) {
            String segments[] = splitInput(secureText, "", length);

            if (segments != null) {
                for (int index = 0; index < segments.length; index++) {
                    // Assumes digitFields has at least length entries; the fixed-key branch below
                    // also skips null fields.
                    layout.digitFields[index].setText(segments[index]);
                }
            }

        } else if (fixedKey != null && !fixedKey.equals("")) {
            String segments[] = splitInput(secureText, "", length);

            if (segments != null) {
                for (int index = 0; index < segments.length; index++) {

                    if (layout.digitFields[index] != null) {
                        layout.digitFields[index].setText(segments[index]);
                    }
                }
            }
        } else {

            // Numeric mode splits the text after six characters into two fields, for example 13
            // characters become 6 + 7.
            if (numericOnly) {
                String parts[] = splitInput(secureText, NFilterTO.decode(""), 2);

                layout.inputField.setText(parts[0]);
                layout.passwordField.setText(parts[1]);

                // While the second part is empty the cursor stays in the first field, and focus
                // moves to the second once exactly six characters exist.
                if (parts[1].equals("")) {

                    if (readOnly) {
                        layout.inputField.requestFocus();
                        layout.inputField.setClickable(false);
                    }
                    // Once the sixth character is entered, focus moves to the second field.
                    if (parts[0].length() == 6) {
                        layout.passwordField.requestFocus();
                    }
                    // Puts the cursor at the end of the visible text.
                    layout.inputField.setSelection(parts[0].length());

                } else {

                    // When readOnly is set, the focused field is made non-clickable so taps cannot
                    // move the cursor.
                    if (readOnly) {
                        layout.passwordField.requestFocus();
                        layout.passwordField.setClickable(false);
                    }

                    if (parts[1].length() == 0) {
                        layout.inputField.requestFocus();
                    }
                    layout.passwordField.setSelection(parts[1].length());

                }

                // Message 100 is scheduled for any input and 200 only when the input goes past
                // seven characters, both after 2000 ms.
                if (plainLength != 0) {
                    handler.sendEmptyMessageDelayed(100, 2000);
                }
                if (plainLength > 7) {
                    handler.sendEmptyMessageDelayed(200,
                        2000);
                }

            } else {
                // In single-field mode the whole display string goes into inputField.
                layout.inputField.setText(secureText);
                // In mode 5 the separator adds one character after the sixth, so past seven
                // characters the cursor goes to plainLength + 1; for length 9 the text is 10
                // characters and the cursor lands at 10.
                if (displayMode == 5 && plainLength < 7) {
                    layout.inputField.setSelection(plainLength);
                } else if (displayMode == 5 && plainLength > 7) {
                    layout.inputField.setSelection(plainLength + 1);
                    handler.sendEmptyMessageDelayed(100, 2000);

                } else {
                    // Length 7 in mode 5 lands here too, with the cursor at the end of the
                    // eight-character string.
                    layout.inputField.setSelection(secureText.length());

                    // Mode 0 never schedules message 100, since nothing is masked.
                    if (secureText.length() > 0 && displayMode != 0) {
                        handler.sendEmptyMessageDelayed(100,
                            2000);
                    }
                }

            }
        }

        // The decrypted plaintext bytes are overwritten with zeros once the display string is
        // built.
        if (decrypted != null) {
            for (int index = 0; index < decrypted.length; index++) {
                decrypted[index] = 0;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        NFilterLOG.i(NFilterTO.decode(""), CryptoKeyManager.xorDecode("") +
            newConfig.orientation);

        // The handler is null after finish or onDestroy, hence the check.
        if (handler != null) {
            handler.removeMessages(100);
            handler.removeMessages(200);
        }

        // setupKeypad must come first because the orientation methods use layout.
        setupKeypad();

        // Offset 7 applies only when the keypad is enabled and the size name matches; otherwise it
        // is reset to 0, so rotations do not keep a stale offset.
        if (keypadEnabled && keyboard.getSizeName().equals(NFilterTO.decode(""))) {
            keyboard.setExtraOffset(7);
        } else {
            keyboard.setExtraOffset(0);
        }

        // With an explicit size the orientation is passed in; otherwise only the tag is refreshed.
        if (hasSize) {
            keyboard.setTagAndOrientation("", newConfig.orientation);
        } else {
            keyboard.setTagAndRefresh(CryptoKeyManager.xorDecode(""));
        }

        // Orientations other than portrait and landscape leave the current layout unchanged.
        switch (newConfig.orientation) {

        case Configuration.ORIENTATION_PORTRAIT:
            applyPortrait();

            break;

        case Configuration.ORIENTATION_LANDSCAPE:
            applyLandscape();

            break;
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * In two-part mode the input is split after six characters: "1234567890123" gives "123456" and
     * "7890123", and six or fewer characters give the input plus "". Otherwise it returns length
     * single-character strings.
     */
    private String[] splitInput(String input, String delimiter, int length) {
        int inputLength = input.length();

        // The two-part split depends only on the delimiter matching the decoded token; length is
        // ignored in that case.
        if (delimiter.equals(NFilterTO.decode(""))) {
            String parts[] = new String[2];

            if (inputLength <= 6) {
                parts[0] = input;
                parts[1] = "";

            } else {
                parts[0] = input.substring(0, 6);
                parts[1] = input.substring(6);
            }
            return parts;
        }
        // Always exactly length slots: characters past length are dropped, and missing ones become
        // "".
        String segments[] = new String[length];

        for (int index = 0; index < length; index++) {
            int nextIndex = index + 1;

            try {
                // substring throws when nextIndex exceeds the input, so "12" with length 4 gives
                // "1", "2", "", "".
                segments[index] = input.substring(index, nextIndex);
            } catch (StringIndexOutOfBoundsException e) {
                segments[index] = "";
            }
        }
        return segments;
    }

    /**
     * Mirrors applyPortrait with landscape grids: 3x6 for two rows, 3x8 for one row, each doubled
     * on large screens with animation off, otherwise a horizontal layout.
     */
    private void applyLandscape() {
        int releaseVersion = NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT);

        int screenSum = keyboard.getScreenWidth() + keyboard.getScreenHeight();
        NFilterLOG.i(CryptoKeyManager.xorDecode(""), NFilterTO.decode("") + releaseVersion);

        if ((releaseVersion == 3 || releaseVersion == 4 || releaseVersion == 5)
            && (keyboard.getSizeName().equals(CryptoKeyManager.xorDecode("")) || keyboard.getSizeName().equals(
                NFilterTO.decode("")))) {

            // Two rows use an expanded layout sized from the grid cell.
            if (useTwoRows) {

                keyboard.setGridSize(3, 6);

                // The large-screen check overrides the smaller grid just set.
                if (!animate && screenSum > 2080) {
                    keyboard.setGridSize(6, 12);
                }

                layout.layoutExpanded(keyboard.getCellSize());

            } else {

                // One row: two views are hidden and positioning is deferred to
                // SerialNumPositioner.
                keyboard.setGridSize(3, 8);

                if (!animate && screenSum > 2080) {
                    keyboard.setGridSize(6, 16);
                }

                // The view is stored before posting so SerialNumPositioner can reach it through
                // pendingViewOf.
                pendingView = findViewById(getResources().getIdentifier(CryptoKeyManager.xorDecode(""),
                    NFilterTO.decode(""), packageName));

                findViewById(getResources().getIdentifier(CryptoKeyManager.xorDecode(""), NFilterTO
                    .decode(""), packageName)).setVisibility(View.INVISIBLE);

                findViewById(getResources().getIdentifier(CryptoKeyManager.xorDecode(""), NFilterTO
                    .decode(""), packageName)).setVisibility(View.INVISIBLE);

                // post queues the positioner on the UI thread message queue, so it runs after the
                // current layout work.
                pendingView.post(new SerialNumPositioner(NFilterSerialNum.this));
            }

        } else {

            // One size name also gets resetLayout after the horizontal layout.
            if (keyboard.getSizeName().equals(CryptoKeyManager.xorDecode(""))) {
                layout.layoutHorizontal();
                layout.resetLayout();

            } else {
                layout.layoutHorizontal();
            }
        }

        // Passes the updated metrics back to the controller; the return value is ignored here.
        controller.canHandle(keyboard);
    }

    /**
     * Portrait uses a 3x4 grid with two rows, 3x8 with one row, or for other devices a centred
     * layout at 160 dpi or a full-width layout.
     */
    private void applyPortrait() {
        int releaseVersion = NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT);

        int screenSum = keyboard.getScreenWidth() + keyboard.getScreenHeight();

        NFilterLOG.i(NFilterTO.decode(""), CryptoKeyManager.xorDecode("") + releaseVersion);

        if ((releaseVersion == 3 || releaseVersion == 4 || releaseVersion == 5)
            && (keyboard.getSizeName().equals(NFilterTO.decode("")) || keyboard.getSizeName().equals(
                CryptoKeyManager.xorDecode("")))) {

            if (useTwoRows) {

                keyboard.setGridSize(3, 4);

                if (!animate && screenSum > 2080) {
                    keyboard.setGridSize(6, 12);
                }

                // Two rows get a stacked layout sized from the cell.
                layout.layoutStacked(keyboard.getCellSize());

            } else {

                keyboard.setGridSize(3, 8);

                if (!animate && screenSum > 2080) {
                    keyboard.setGridSize(6, 16);
                }

                pendingView = findViewById(getResources().getIdentifier(NFilterTO.decode(""),
                    CryptoKeyManager.xorDecode(""), packageName));

                findViewById(getResources().getIdentifier(NFilterTO.decode(""), CryptoKeyManager
                    .xorDecode(""), packageName)).setVisibility(View.INVISIBLE);

                findViewById(getResources().getIdentifier(NFilterTO.decode(""), CryptoKeyManager
                    .xorDecode(""), packageName)).setVisibility(View.INVISIBLE);

                pendingView.post(new SerialNumPositioner(NFilterSerialNum.this));
            }

        } else if (keyboard.getSizeName().equals(NFilterTO.decode("")) &&
            keyboard.getDensityDpi() == 160) {

            // 160 dpi is Android's medium-density baseline.
            layout.layoutCentered(keyboard.getCellSize());

        } else {
            layout.layoutFullWidth(keyboard.getCellSize());
        }

        // For this size name a centred layout is applied last, replacing whichever layout ran
        // above.
        if (keyboard.getSizeName().equals(CryptoKeyManager.xorDecode(""))) {
            layout.layoutCentered(keyboard.getCellSize());
        }
        controller.canHandle(keyboard);
    }


    /**
     * Reads a stored boolean; if reading fails, a true argument writes true and keeps the flag
     * true, while false turns the flag off. A true flag loads a config map and shows a confirm
     * dialog when that map is non-null.
     */
    public void initSecurity(boolean disable) {

        // Defaults to true, so only a failed read combined with a false argument turns the dialog
        // off.
        boolean flag = true;

        BooleanFileStore store = null;
        try {
            store = new BooleanFileStore(this);
            boolean storedFlag = store.readFlag();
            NFilterLOG.i(NFilterTO.decode(""), CryptoKeyManager.xorDecode("") + storedFlag);

            flag = storedFlag;

        } catch (Exception error) {
            NFilterLOG.i(NFilterTO.decode(""), CryptoKeyManager.xorDecode(""));

            // The write in this branch goes through the same store variable assigned in the try
            // block.
            if (disable) {
                store.writeFlag(true);
                NFilterLOG.i(NFilterTO.decode(""), CryptoKeyManager.xorDecode("") + true);

            } else {
                flag = false;
                NFilterLOG.i(NFilterTO.decode(""), CryptoKeyManager.xorDecode("") + false);
            }
        }

        NFilterLOG.i(NFilterTO.decode(""), CryptoKeyManager.xorDecode("") + flag);

        // The dialog appears only when the flag is true and the config map exists.
        if (flag) {
            Map<String, String> map = new ExtraMapReader().readConfig(this);

            if (map != null) {
                new DialogHelper(this, "").showConfirmDialog(map);
            }
        }
    }

    /**
     * Cancels both timers, drops the handler and resets NFilter's static state before the activity
     * finishes.
     */
    @Override
    public void finish() {

        if (handler != null) {
            handler.removeMessages(100);
            handler.removeMessages(200);
            // Once the handler is null, the null checks in onConfigurationChanged and onDestroy
            // skip it.
            handler = null;
        }

        // Static state is reset on every finish call, including cancel via back press.
        NFilter.resetStaticState();

        super.finish();
    }

    @Override
    public void onDestroy() {

        // Clears the decor view before the handler and receiver are torn down.
        StringDecoder.clearView(getWindow().getDecorView());

        if (handler != null) {
            handler.removeMessages(100);
            handler.removeMessages(200);
            handler = null;
        }

        // Matches the registerReceiver call made at the start of onCreate.
        unregisterUpdates();

        super.onDestroy();
    }

    private void unregisterUpdates() {
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // so this depends on registerUpdates having run.
        unregisterReceiver(receiver);
    }

    // 위치에 따라 이동된 코드 포인트를 복원
    public String unscrambleBytes(byte[] data) {
        // Inverse of buildString: from index plainLength - 1 down to 0 it subtracts index + 134
        // from each code point, then reverses the result to restore order. For example, 231 at
        // index 0 becomes 97 ('a'). The data must decode to at least plainLength characters.
        int index = plainLength - 1;
        String secureText = "";

        while (index >= 0) {
            int codePoint = new String(data).codePointAt(index) - ((index + 5) + 129);
            secureText += Character.toChars(codePoint)[0];
            index--;
        }
        StringBuffer buffer = new StringBuffer(secureText);
        return new String(buffer.reverse());
    }

    public void setLocale(String localeCode) {
        Locale locale = new Locale(localeCode);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        getBaseContext().getResources().updateConfiguration(configuration, getBaseContext()
            .getResources().getDisplayMetrics());
    }

    /**
     * As a KeyListener the activity takes no meta-state action.
     */
    @Override
    public void clearMetaKeyState(View view, Editable editable, int states) {
    }

    /**
     * 0 is InputType.TYPE_NULL, so the field does not request a soft input method.
     */
    @Override
    public int getInputType() {
        return 0;
    }

    /**
     * Returning true marks every hardware key event as handled, so no character reaches the
     * Editable through this listener.
     */
    @Override
    public boolean onKeyDown(View view, Editable editable, int keyCode, KeyEvent event) {
        return true;
    }

    @Override
    public boolean onKeyOther(View view, Editable editable, KeyEvent event) {
        return true;
    }

    @Override
    public boolean onKeyUp(View view, Editable editable, int keyCode, KeyEvent event) {
        return true;
    }

    // 위치에 따라 코드 포인트를 이동
    public String buildString(int length, byte[] data) {
        // Adds index + 134 to each code point of the first length bytes; "abc" becomes code points
        // 231, 233, 235. Only the first char of toChars is kept, so this depends on each result
        // staying within one UTF-16 unit.
        String secureText = "";

        for (int index = 0; index < length; index++) {
            int codePoint = new String(data, 0, length).codePointAt(index) + ((index + 5) + 129);
            secureText += Character.toChars(codePoint)[0];
        }
        return secureText;
    }

    /**
     * Back press returns the launching intent as result data, with the value 110 under a decoded
     * key and RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {

        Intent intent = getIntent();
        intent.putExtra(NFilterTO.decode(""), 110);
        setResult(Activity.RESULT_CANCELED, intent);
        super.onBackPressed();
    }

    /**
     * The filter matches one decoded action, which is delivered to FinishReceiver.
     */
    private void registerUpdates() {
        IntentFilter filter = new IntentFilter(CryptoKeyManager.xorDecode(""));
        registerReceiver(receiver, filter);
    }
}
