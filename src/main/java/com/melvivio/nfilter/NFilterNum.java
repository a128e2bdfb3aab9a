/*
 * Runs a full-screen secure numeric keypad screen and turns each keypad event into masked text in
 * its input fields. onCreate reads the launch extras into fields and builds a KeypadConfig and a
 * LayoutMetrics from them. It hands both to a SecureKeypadView controller, then calls
 * onConfigurationChanged directly, which builds the PasswordKeypadView once and lays it out for
 * the current orientation. The keypad calls onNFilterClick with an NFilterTO for each input
 * change; that method decrypts the current value, builds the display string and schedules delayed
 * handler messages 100 and 200. Those messages are cancelled on every layout change, finish and
 * destroy, and static accessors at the end let helper listeners and runnables read the activity's
 * private state.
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
import android.text.Editable;
import android.text.method.KeyListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.melvivio.nfilter.command.view.NFilterOnClickListener;
import com.melvivio.nfilter.command.view.NFilterTO;
import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class NFilterNum extends Activity implements NFilterOnClickListener, KeyListener {

	/**
	 * When set, this takes precedence over rightExpanded in setupKeypadView; the
	 * PasswordKeypadView is marked as expanded on the left.
	 */
	private boolean leftExpanded;
	private LayoutMetrics screenLayout = null;
	private String footerText = "";
	private String titleText = "";
	private String titleColor = null;
	private int titleSize = 0;
	private int titleSizeUnit = 0;
	private String messageText = "";
	private String messageColor = null;
	private int messageSize = 0;

	private Intent intent = null;
	private String packageName = "";
	private boolean rightExpanded = false;
	private boolean useAltLayout = true;
	private boolean dualInputMode = false;

	/**
	 * The SecureKeypadView built in onCreate. It stays null if onCreate returns because the layout
	 * resource was not found, and it is cleared again in onDestroy.
	 */
	public KeypadBase controller = null;
	private boolean keyboardFlag = false;
	private boolean layoutDisabled = false;
	private boolean showHelpIcon = false;
	private boolean useDefaultSize = true;

	private boolean deleting = false;
	private boolean launchFlag = false;

	private String backgroundColor = null;

	private String buttonIcons = null;
	private boolean showImageFlag = false;
	/**
	 * Defaults to 1 unless the launch extra holds a non-empty number. It picks the masking branch
	 * in onNFilterClick and the cursor and timer rules that follow it.
	 */
	private int keypadType = 1;
	private int inputTextSize = 0;
	private int inputHeight = 0;
	private int inputGravity = Gravity.LEFT;
	private String extraLabel = "";
	private String inputGroupText = "";

	private String prefixSpec = "";
	/**
	 * Number of input cells: 13 in dual mode or for keypad type 5, otherwise the parsed extra or
	 * 64. It is also passed to splitDigits when the value is spread over several input views.
	 */
	private int inputCount = 0;
	private boolean selectable = false;
	private boolean reverseOrder = false;

	private boolean useBitmap = false;
	private Bitmap bitmap = null;

	private String localeName = null;
	private boolean manualSize = false;

	private int screenWidth = 0;
	private int screenHeight = 0;

	private boolean localeOverride = false;
	private boolean passwordMode = false;

	private String primaryText = null;
	private String secondaryText = null;
	private String inputSizeSpec = null;
	private int offsetValue = 0;
	private int secondaryOffset = 0;
	private String hintText = null;
	private int extraCount = 0;
	private String labelText = null;
	private boolean validateFlag = false;
	private String fontPath = "";
	private int fixedWidth = 0;
	private int leftMarginPx = 0;
	private int rightMarginPx = 0;
	private int gravityValue = 1;
	private boolean useLargeScreen = true;
	private boolean keyboardEnabled = true;
	private float scaleFactor = 0;
	private HashMap<Integer, String> mapValues = null;
	private String fieldNames = null;
	/**
	 * These two-element defaults are replaced in onCreate by whatever string arrays the intent
	 * carries, which may be null.
	 */
	private String[] firstArray = new String[2];
	private String[] secondArray = new String[2];

	private boolean keypadFlag = false;
	private boolean mirrorFlag = false;

	/**
	 * Receives the delayed messages 100 and 200 scheduled in onNFilterClick. Every layout change,
	 * finish and destroy removes both, so none is left pending across those events.
	 */
	public Handler handler = new NumBackspaceHandler(this);
	private BroadcastReceiver finishReceiver = new FinishReceiver(this);
	private PasswordKeypadView keypadView = null;
	/**
	 * Base64 text that onNFilterClick decrypts with NFilterUtils to build the masked display. When
	 * it is null, only bullets for plainLength are shown.
	 */
	public String plainData = null;
	public String encData = "";
	public String dummyData = null;
	public int plainLength = 0;
	/**
	 * The raw bytes from the last NFilterTO. These, plainNormalData and aesEncData are only read
	 * through the static accessors, and they stay null until the first keypad event.
	 */
	private byte[] fieldName = null;
	private String plainNormalData = null;
	private String aesEncData = null;
	/**
	 * The view last looked up by the non-alternate layout branches. NFilterNumPositioner is posted
	 * to it, and that positioner can read it back through pendingViewOf.
	 */
	private View layoutView = null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// FLAG_SECURE keeps the window contents out of screenshots and non-secure displays. It is
		// added only above API 10.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		}
		// The receiver is registered before any early return below, so onDestroy can always
		// unregister it.
		registerFinishReceiver();

		intent = getIntent();

		localeName = intent.getStringExtra(KeypadConfig.decode(""));
		localeOverride = intent.getBooleanExtra(NFilterTO.decode(""), false);

		// The locale is applied before setContentView, so the layout inflated below resolves its
		// strings with the requested locale.
		if(localeOverride){
			setLocale(localeName);
		}

		// Android requires requestWindowFeature to be called before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		NFilterLOG.i(KeypadConfig.decode(""), NFilterTO.decode(""));

		try {
			packageName = NFilterNum.this.getPackageManager().getPackageInfo(getPackageName(), 0).packageName;
			if (packageName.equals("") && packageName.equals(null)) {
				NFilterLOG.i(KeypadConfig.decode(""), NFilterTO.decode(""));
			}
		} catch (PackageManager.NameNotFoundException e) {
			NFilterLOG.i(KeypadConfig.decode(""), NFilterTO.decode("") + e);
		}

		// The layout is resolved by name at runtime. A result of 0 means no such resource exists,
		// and onCreate then stops with no content view and no controller.
		int layoutResId = getResources().getIdentifier(KeypadConfig.decode(""), NFilterTO.decode(""), packageName);

		if (layoutResId == 0) {
			NFilterLOG.i(KeypadConfig.decode(""), NFilterTO.decode(""));
			return;
		} else {
			NFilterLOG.i(KeypadConfig.decode(""), NFilterTO.decode("") + layoutResId);
		}

		setContentView(layoutResId);

		NFilterLOG.i(KeypadConfig.decode(""), NFilterTO.decode(""));

		byte [] createEncKey = intent.getByteArrayExtra(KeypadConfig.decode(""));
		String keyValue = intent.getStringExtra(NFilterTO.decode(""));
		// String extras pass through TagDecoder.decode before they are used. The same is done for
		// the title, message, colour, size and prefix extras below.
		keyValue = TagDecoder.decode(keyValue);
		boolean initialFlag = intent.getBooleanExtra(KeypadConfig.decode(""), true);
		NFilterLOG.i(NFilterTO.decode(""), KeypadConfig.decode("") + initialFlag);
		boolean dataIsString = intent.getBooleanExtra(NFilterTO.decode(""), true);
		NFilterLOG.i(KeypadConfig.decode(""), NFilterTO.decode("") + dataIsString);
		useDefaultSize = intent.getBooleanExtra(KeypadConfig.decode(""), true);
		NFilterLOG.i(NFilterTO.decode(""), KeypadConfig.decode("") + useDefaultSize);
		boolean integrity = intent.getBooleanExtra(NFilterTO.decode(""), false);
		keyboardFlag = intent.getBooleanExtra(KeypadConfig.decode(""), false);
		manualSize = intent.getBooleanExtra(NFilterTO.decode(""), false);
		screenWidth = intent.getIntExtra(KeypadConfig.decode(""), 0);
		screenHeight = intent.getIntExtra(NFilterTO.decode(""), 0);
		dualInputMode = intent.getBooleanExtra(KeypadConfig.decode(""), false);
		String plainText = intent.getStringExtra(NFilterTO.decode(""));
		layoutDisabled = intent.getBooleanExtra(KeypadConfig.decode(""), false);
		showImageFlag = intent.getBooleanExtra(NFilterTO.decode(""), false);
		NFilterLOG.i(KeypadConfig.decode(""), NFilterTO.decode("") + showImageFlag);

		footerText = intent.getStringExtra(KeypadConfig.decode(""));
		footerText = TagDecoder.decode(footerText);
		NFilterLOG.i(NFilterTO.decode(""), KeypadConfig.decode("") + footerText);
		titleText = intent.getStringExtra(NFilterTO.decode(""));
		titleText = TagDecoder.decode(titleText);

		titleColor = intent.getStringExtra(KeypadConfig.decode(""));
		titleColor = TagDecoder.decode(titleColor);
		NFilterLOG.i(NFilterTO.decode(""), KeypadConfig.decode("") + titleColor);
		titleSize = intent.getIntExtra(NFilterTO.decode(""), 0);
		titleSizeUnit = intent.getIntExtra(KeypadConfig.decode(""), 0);
		messageText = intent.getStringExtra(NFilterTO.decode(""));
		messageText = TagDecoder.decode(messageText);

		messageColor = intent.getStringExtra(KeypadConfig.decode(""));
		messageColor = TagDecoder.decode(messageColor);
		NFilterLOG.i(NFilterTO.decode(""), KeypadConfig.decode("") + messageColor);
		messageSize = intent.getIntExtra(NFilterTO.decode(""), 0);

		launchFlag = intent.getBooleanExtra(KeypadConfig.decode(""), false);
		NFilterLOG.i(NFilterTO.decode(""), KeypadConfig.decode("") + launchFlag);
		// The KeypadLauncher is started while the extras are still being read, before the keypad
		// views exist.
		if (launchFlag) {
			new KeypadLauncher(this).launch(true);
		}
		selectable = intent.getBooleanExtra(NFilterTO.decode(""), false);
		leftExpanded = intent.getBooleanExtra(KeypadConfig.decode(""), false);
		NFilterLOG.i(NFilterTO.decode(""), KeypadConfig.decode("") + leftExpanded);

		rightExpanded = intent.getBooleanExtra(NFilterTO.decode(""), false);

		NFilterLOG.i(KeypadConfig.decode(""), NFilterTO.decode("") + rightExpanded);

		useAltLayout = intent.getBooleanExtra(KeypadConfig.decode(""), true);
		NFilterLOG.i(NFilterTO.decode(""), KeypadConfig.decode("") + useAltLayout);
		boolean flagShow = intent.getBooleanExtra(NFilterTO.decode(""), false);
		showHelpIcon = intent.getBooleanExtra(KeypadConfig.decode(""), false);

		// The help dialogs are only considered when the help icon is enabled. flagShow decides
		// what happens if the stored flag cannot be read.
		if (showHelpIcon) {
			showDialogsIfNeeded(flagShow);
		}

		String len = intent.getStringExtra(NFilterTO.decode(""));
		len = TagDecoder.decode(len);
		NFilterLOG.i(KeypadConfig.decode(""), NFilterTO.decode("") + len);
		// A non-empty value must be an integer, because Integer.parseInt throws
		// NumberFormatException otherwise.
		if (!(len.equals(""))) {
			keypadType = Integer.parseInt(len);
		}

		// For example, dualInputMode true gives 13, keypadType 5 gives 13, and an empty count
		// extra in any other mode gives 16 * 4 = 64 cells.
		inputCount = 0;
		if (dualInputMode) {
			inputCount = 13;
		} else if (keypadType == 5) {
			inputCount = 13;
		} else {
			String converted = intent.getStringExtra(KeypadConfig.decode(""));
			converted = TagDecoder.decode(converted);
			if (!(converted.equals(""))) {
				inputCount = Integer.parseInt(converted);
				NFilterLOG.i(NFilterTO.decode(""), KeypadConfig.decode("") + inputCount);
			} else {
				inputCount = 16 * 4;
				NFilterLOG.i(NFilterTO.decode(""), KeypadConfig.decode("") + inputCount);
			}
		}

		backgroundColor = intent.getStringExtra(NFilterTO.decode(""));
		backgroundColor = TagDecoder.decode(backgroundColor);
		NFilterLOG.i(KeypadConfig.decode(""), NFilterTO.decode("") + backgroundColor);

		buttonIcons = intent.getStringExtra(KeypadConfig.decode(""));
		buttonIcons = TagDecoder.decode(buttonIcons);
		NFilterLOG.i(NFilterTO.decode(""), KeypadConfig.decode("") + buttonIcons);

		inputTextSize = intent.getIntExtra(NFilterTO.decode(""), 0);
		inputHeight = intent.getIntExtra(KeypadConfig.decode(""), 0);
		inputGravity = intent.getIntExtra(NFilterTO.decode(""), Gravity.LEFT);
		reverseOrder = intent.getBooleanExtra(KeypadConfig.decode(""), false);
		useBitmap = intent.getBooleanExtra(NFilterTO.decode(""), false);
		bitmap = (Bitmap) intent.getParcelableExtra(KeypadConfig.decode(""));
		passwordMode = intent.getBooleanExtra(NFilterTO.decode(""), false);
		NFilterLOG.i(KeypadConfig.decode(""), NFilterTO.decode("") + passwordMode);

		extraLabel = intent.getStringExtra(KeypadConfig.decode(""));
		extraLabel = TagDecoder.decode(extraLabel);
		NFilterLOG.i(NFilterTO.decode(""), KeypadConfig.decode("") + extraLabel);

		inputGroupText = intent.getStringExtra(NFilterTO.decode(""));
		inputGroupText = TagDecoder.decode(inputGroupText);

		prefixSpec = intent.getStringExtra(KeypadConfig.decode(""));
		prefixSpec = TagDecoder.decode(prefixSpec);
		keypadFlag = intent.getBooleanExtra(NFilterTO.decode(""), false);

		primaryText = intent.getStringExtra(KeypadConfig.decode(""));
		secondaryText = intent.getStringExtra(NFilterTO.decode(""));
		inputSizeSpec = intent.getStringExtra(KeypadConfig.decode(""));
		offsetValue = intent.getIntExtra(NFilterTO.decode(""), 0);
		secondaryOffset = intent.getIntExtra(KeypadConfig.decode(""), 0);
		hintText = intent.getStringExtra(NFilterTO.decode(""));
		extraCount = intent.getIntExtra(KeypadConfig.decode(""), 0);
		labelText = intent.getStringExtra(NFilterTO.decode(""));
		scaleFactor = intent.getFloatExtra(KeypadConfig.decode(""), 0);

		 NFilterLOG.i(NFilterTO.decode(""), KeypadConfig.decode("") + primaryText);
		 NFilterLOG.i(NFilterTO.decode(""), KeypadConfig.decode("") + secondaryText);
		 NFilterLOG.i(NFilterTO.decode(""), KeypadConfig.decode("") + inputSizeSpec);
		 NFilterLOG.i(NFilterTO.decode(""), KeypadConfig.decode("") + hintText);
		 NFilterLOG.i(NFilterTO.decode(""), KeypadConfig.decode("") + labelText);
		 validateFlag = intent.getBooleanExtra(NFilterTO.decode(""), false);
		 fontPath = intent.getStringExtra(KeypadConfig.decode(""));
		 fixedWidth = intent.getIntExtra(NFilterTO.decode(""), 0);
		 leftMarginPx = intent.getIntExtra(KeypadConfig.decode(""), 0);
		 rightMarginPx = intent.getIntExtra(NFilterTO.decode(""), 0);
		 gravityValue = intent.getIntExtra(KeypadConfig.decode(""), Gravity.CENTER_VERTICAL);
		 useLargeScreen = intent.getBooleanExtra(NFilterTO.decode(""), true);
		 keyboardEnabled = intent.getBooleanExtra(KeypadConfig.decode(""), true);
		 mapValues = (HashMap<Integer, String>) intent.getSerializableExtra(NFilterTO.decode(""));
		 fieldNames = intent.getStringExtra(KeypadConfig.decode(""));
		 firstArray = intent.getStringArrayExtra(NFilterTO.decode(""));
		 secondArray = intent.getStringArrayExtra(KeypadConfig.decode(""));
		 mirrorFlag = intent.getBooleanExtra(NFilterTO.decode(""), false);

		// All keypad options gathered above are copied onto this KeypadConfig, which the
		// SecureKeypadView receives at construction. Options set after that point do not reach it.
		KeypadConfig keypadOptions = new KeypadConfig();

		// Any exception while setting the key bytes is swallowed, so construction continues
		// without them.
		try {
			if (createEncKey.length == 0 || createEncKey == null) {
			} else {
				keypadOptions.setKeyBytes(createEncKey);
			}
		} catch (Exception e) {
		}

		try {
			if (!keyValue.equals("") || keyValue != null) {
				keypadOptions.setKeyString(keyValue);
			}
		} catch (Exception e) {
		}

		if (plainText != null)
			keypadOptions.setPlainBytes(plainText.getBytes());

		keypadOptions.setDefaultFlag(integrity);

		// With keypadType 5, inputCount is already 13, so both branches pass 13 in that case.
		if (dualInputMode)
			keypadOptions.setKeypadMode(13);
		else
			keypadOptions.setKeypadMode(inputCount);

		keypadOptions.setSpecialFlag(dualInputMode);
		keypadOptions.setLabel(KeypadConfig.decode(""));
		keypadOptions.setDigitCount(keypadType);
		keypadOptions.setPasswordMode(passwordMode);
		keypadOptions.setPrimaryText(primaryText);
		keypadOptions.setSecondaryText(secondaryText);
		keypadOptions.setSecondaryText(inputSizeSpec);
		keypadOptions.setTertiaryText(labelText);
		keypadOptions.setScaleFactor(scaleFactor);
		keypadOptions.setFlagL(validateFlag);
		keypadOptions.setFlagH(keyboardFlag);
		keypadOptions.setFlagG(keyboardEnabled);
		// Zero, null and zero counts are treated as "not supplied" here, and KeypadConfig keeps
		// its own values for them.
		if (offsetValue != 0) {
			keypadOptions.setOffsetValue(offsetValue);
		}
		if (secondaryOffset != 0) {
			keypadOptions.setSecondaryOffset(secondaryOffset);
		}
		if (hintText != null) {
			keypadOptions.setHintText(hintText);
		}
		if (extraCount != 0) {
			keypadOptions.setExtraCount(extraCount);
		}
		keypadOptions.setMapValues(mapValues);
		keypadOptions.setFieldNames(fieldNames);
		keypadOptions.setFirstArray(firstArray);
		keypadOptions.setSecondArray(secondArray);
		keypadOptions.setFlagJ(keypadFlag);
		keypadOptions.setFlagM(mirrorFlag);

		int screenWidthPx;

		// A manual size passes the explicit width and height from the intent. Otherwise a non-zero
		// fixed width is used, and failing that LayoutMetrics measures the screen itself.
		if (manualSize) {
			screenLayout = new LayoutMetrics(this, manualSize, screenWidth, screenHeight);
		} else {
			if (fixedWidth != 0) {
				screenLayout = new LayoutMetrics(this, fixedWidth);
			} else {
				screenLayout = new LayoutMetrics(this);
			}
		}

		int flag = NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT);
		// This is the sum of the screen width and height, not a width. For example, 1080 + 1920 =
		// 3000 exceeds 2080, so with useLargeScreen false the grid becomes 6 by 8 instead of 3 by
		// 4.
		screenWidthPx = screenLayout.getScreenWidth()	+ screenLayout.getScreenHeight();

		// The release-version codes 3 to 5, combined with the two size names, pick the grid. Every
		// other case uses 3 by 4; the default-size case also adds an extra offset of 7.
		if ((flag == 3 || flag == 4 || flag == 5)
				&& (screenLayout.getSizeName().equals(NFilterTO.decode(""))
						|| screenLayout.getSizeName().equals(KeypadConfig.decode("")))) {
			screenLayout.setGridSize(3, 4);
			if (!useLargeScreen && screenWidthPx > 2080) {
				screenLayout.setGridSize(6, 8);
			}
		} else if (useDefaultSize && screenLayout.getSizeName().equals(NFilterTO.decode(""))) {
			screenLayout.setExtraOffset(7);
			screenLayout.setGridSize(3, 4);
		} else {
			screenLayout.setGridSize(3, 4);
		}

		SecureKeypadView numController = new SecureKeypadView(this, packageName, keypadOptions);
		controller = numController;

		// If the controller cannot handle these metrics, setup stops here: no listener is
		// registered and the container is never shown.
		boolean canProceed = controller.canHandle(screenLayout);
		if (!canProceed)
			return;

		controller.registerListener();

		// The container is brought in front of the other views, made visible and transparent, and
		// made non-clickable. One child of the container is removed from layout with GONE.
		View container = findViewById(getResources().getIdentifier(KeypadConfig.decode(""),
				NFilterTO.decode(""), packageName));
		container.bringToFront();
		container.setVisibility(View.VISIBLE);
		container.setBackgroundColor(Color.TRANSPARENT);
		container.setClickable(false);

		View hideView = container.findViewById(getResources().getIdentifier(
				KeypadConfig.decode(""), NFilterTO.decode(""), packageName));
		hideView.setVisibility(View.GONE);

		// The current configuration is passed in directly so that the first call builds the keypad
		// view and lays it out. Later rotations reuse the same path.
		onConfigurationChanged(getResources().getConfiguration());

	}

	private void setupKeypadView() {

		// The view is only built once. Later orientation changes reuse it, and only finish clears
		// it, so configuration values copied below are not refreshed.
		if (keypadView != null)
			return;

		// Every option is copied onto the view before initViews is called. titleView and the two
		// buttons are only touched after initViews.
		keypadView = new PasswordKeypadView(this, packageName);
		keypadView.footerText = this.footerText;
		NFilterLOG.i(KeypadConfig.decode(""), NFilterTO.decode("") + titleSize + KeypadConfig.decode("") + inputHeight + NFilterTO.decode("") + inputGravity);

		keypadView.titleSize = this.titleSize;
		keypadView.titleSizeUnit = this.titleSizeUnit;
		keypadView.messageText = this.messageText;
		keypadView.messageColor = this.messageColor;
		if (messageSize != 0) {
			keypadView.messageSize = this.messageSize;
		}
		keypadView.inputTextSize = this.inputTextSize;
		keypadView.inputHeight = this.inputHeight;
		keypadView.inputGravity = this.inputGravity;
		keypadView.reverseOrder = this.reverseOrder;
		keypadView.useBitmap = this.useBitmap;
		keypadView.bitmap = this.bitmap;

		NFilterLOG.i(KeypadConfig.decode(""), NFilterTO.decode("") + inputGroupText);
		NFilterLOG.i(KeypadConfig.decode(""), NFilterTO.decode("") + prefixSpec);
		// For example, if the split yields {"A", "2", "5"}, the prefix is "A" and the indices are
		// {2, 5}. Every part after the first must parse as an integer.
		if (prefixSpec != null && !(prefixSpec.equals(""))) {
			// First part is the prefix, the rest are indices
			String[] parts = prefixSpec
					.split(KeypadConfig.decode(""));
			keypadView.inputPrefix = parts[0];
			keypadView.prefixCount = inputCount;
			int[] indices = new int[parts.length - 1];

			for (int i = 0; i < indices.length; i++) {
				indices[i] = Integer.parseInt(parts[(i + 1)]);
			}

			keypadView.prefixIndices = indices;
		} else {
			// The input group is only used when there is no prefix spec, so a prefix spec takes
			// precedence.
			if (inputGroupText != null && !(inputGroupText.equals(""))) {

				keypadView.inputGroupId = inputGroupText;
				keypadView.inputCount = inputCount;
			}
		}
		keypadView.layoutDisabled = this.layoutDisabled;
		keypadView.showImage = this.showImageFlag;
		keypadView.dualInput = this.dualInputMode;
		if (backgroundColor != null) {
			keypadView.backgroundColor = backgroundColor;
		}
		if (titleColor != null) {
			keypadView.titleColor = titleColor;
		}

		if (!(buttonIcons.equals(""))) {
			keypadView.buttonIcons = buttonIcons;
		}

		if (primaryText != null) {
			keypadView.leftSizeSpec = primaryText;
		}
		if (secondaryText != null) {
			keypadView.rightSizeSpec = secondaryText;
		}
		if (inputSizeSpec != null) {
			keypadView.inputSizeSpec = inputSizeSpec;
		}
		if (fixedWidth > 0) {
			keypadView.fixedWidth = fixedWidth;
		}
		if (leftMarginPx > 0) {
			keypadView.leftMarginPx = leftMarginPx;
		}
		if (rightMarginPx > 0) {
			keypadView.rightMarginPx = rightMarginPx;
		}
		// Only positive values override the view's gravity. The extra itself defaults to
		// Gravity.CENTER_VERTICAL, which is positive.
		if (gravityValue > 0) {
			keypadView.gravity = gravityValue;
		}
		keypadView.selectable = selectable;
		keypadView.initViews();

		// A font path equal to the decoded name keeps the default typeface. Any other non-empty
		// value is loaded from the app's assets at that path.
		if (fontPath != null && !(fontPath.equals(""))) {
			if (NFilterTO.decode("")
					.equalsIgnoreCase(fontPath)) {
				keypadView.titleView.setTypeface(Typeface.DEFAULT);
			} else {
				Typeface typeface = Typeface.createFromAsset(getAssets(),
						fontPath);
				keypadView.titleView.setTypeface(typeface);
			}
		}

		keypadView.titleView.setText(titleText);

		// The left button returns the result and the right button cancels, both through listeners
		// that read this activity's state.
		keypadView.leftButton.setOnClickListener(new ResultClickListener(this));
		keypadView.rightButton.setOnClickListener(new CancelClickListener(this));

		if (showHelpIcon) {
			// The two resource ids are passed to NumPadClickListener, which handles taps on the
			// now visible help icon.
			int iconId = getResources().getIdentifier(KeypadConfig.decode(""),
					NFilterTO.decode(""), packageName);
			int popupId = getResources().getIdentifier(KeypadConfig.decode(""),
					NFilterTO.decode(""), packageName);
			ImageView iconView = (ImageView) findViewById(getResources().getIdentifier(KeypadConfig.decode(""),
					NFilterTO.decode(""), packageName));

			iconView.setVisibility(View.VISIBLE);
			iconView
					.setOnClickListener(new NumPadClickListener(this, iconId,
							popupId));
		}

		// When both flags are set, left wins. When neither is set, the view keeps its own
		// defaults.
		if (this.leftExpanded) {
			keypadView.expandedLeft = true;
			keypadView.expandedRight = false;
		} else if (this.rightExpanded) {
			keypadView.expandedLeft = false;
			keypadView.expandedRight = true;
		}
	}

	/**
	 * The keypad calls this after each change. It copies the NFilterTO values into fields, builds
	 * a display string from the decrypted value and keypadType, then writes it into one, two or
	 * many input views.
	 */
	public void onNFilterClick(NFilterTO extra) {

		plainLength = extra.getPlainLength();
		plainData = extra.getPlainData();
		plainNormalData = extra.getPlainNormalData();
		deleting = extra.isDeleting();
		fieldName = extra.getFieldName();
		aesEncData = extra.getAESEncData();

        String asterisks = "";
        byte[] baseData = null;
        // Any pending delayed messages are removed before the new value is shown, so only the
        // timers scheduled below stay active.
        if (plainData != null) {
           handler.removeMessages(100);
           handler.removeMessages(200);
 	        baseData = NFilterUtils.getInstance().nSaferDecryptWithBase64(plainData);

 	        // For type 2, and for any type while deleting, everything is bullets, for example
 	        // length 4 gives four bullets. Types 4 and 5 while deleting are the exception: they
 	        // keep the first six characters visible.
 	        if(keypadType == 2 || deleting){
 				if (keypadType == 4 && deleting || keypadType == 5
 						&& deleting) {
 					// For example, with length 9 and type 4, the result is six characters followed
 					// by bullets for positions 6 to 8, so three bullets. Type 5 also appends the
 					// decoded separator after the six characters.
 					if (plainLength >= 7) {
 						if (keypadType == 5) {
 							asterisks = new String(baseData, 0, 6)
 									+ NFilterTO.decode("");
 						} else {
 							asterisks = new String(baseData, 0, 6);
 						}
 	                    for (int i = 0; i < plainLength; i++)
 	                    	if(i>5){
 	                    		asterisks += Character.toString((char) 0x2022);
 	                    	}
 					} else {
 						asterisks = new String(baseData);
 					}
 				} else {
 					for (int i = 0; i < plainLength; i++)
 						asterisks += Character.toString((char) 0x2022);

 				}

 	        }else if(keypadType == 0){
 	        	// Type 0 shows the whole decrypted value unmasked.
 	        	asterisks = new String(baseData);

 	        }else if(keypadType == 4) {
                 // For example, with length 9 the result is the first six characters, bullets at
                 // positions 6 and 7, and the last character shown in clear. Lengths up to 7 are
                 // shown in full.
                 if (plainLength <= 7) {
                     asterisks = new String(baseData);
                 } else {
                     asterisks = new String(baseData, 0, 6);
                     for (int i = 0; i < plainLength; i++)
                     	if(i>5){
                             if(i == plainLength - 1){
                                 asterisks += new String(baseData, (plainLength - 1), 1);
                             }else
                           asterisks += Character.toString((char) 0x2022);
                     	}
                 }
             }else if(keypadType == 5){
                 // For type 5, a separator follows the sixth character. With length 7 that gives
                 // six characters, the separator, then the last character, with no bullet in
                 // between.
                 if(plainLength < 7){
                     asterisks = new String(baseData);
                 }else{
                     asterisks = new String(baseData, 0, 6) + KeypadConfig.decode("");
                     for (int i = 0; i < plainLength; i++)
                     	if(i>5){
                         if(i == plainLength - 1){
                             asterisks += new String(baseData, (plainLength - 1), 1);
                         }else
                         asterisks += Character.toString((char) 0x2022);
                     	}
                 }
 	        } else{
	            // For type 1, every character except the last is a bullet, for example length 3
	            // gives two bullets and then the last character. For any other type longer than
	            // one character the string stays empty.
	            if(plainLength == 1){
		            asterisks += new String(baseData);
	            }else {
		            if(keypadType == 0){
			            asterisks += new String(baseData, plainLength - 1, 1);
		            }else if(keypadType == 1){
		            	for (int i = 0; i < plainLength; i++) {
		            		if(i == plainLength - 1){
		            			asterisks += new String(baseData, (plainLength - 1), 1);
		            		} else {
		            			asterisks += Character.toString((char) 0x2022);
		            		}
		            	}
		            }
	            }
 	        }

        } else {
            // Without a decryptable value, the display is just one bullet per entered character.
            for (int i = 0; i < plainLength; i++) {
				asterisks += Character.toString((char) 0x2022);
            }
        }

        // These are public so that other classes can read the latest encrypted and dummy values.
        encData = extra.getEncData();
        dummyData = extra.getDummyData();

 		if (prefixSpec == null || prefixSpec.equals("")) {
 			if (inputGroupText == null || inputGroupText.equals("")) {

				if (dualInputMode) {
  				   // splitDigits returns two tokens here whichever branch it takes, because the
  				   // count is 2.
  				   String[] tokens = splitDigits(asterisks, NFilterTO.decode(""),
							2);
 					keypadView.mainInput.setText(tokens[0]);
 					keypadView.secondInput.setText(tokens[1]);

 					// While the second field is empty, focus stays in the main field. It moves to
 					// the second field once the head reaches six characters, and the cursor goes
 					// to the end of the main field.
 					if (tokens[1].equals("")) {
 						if (selectable) {
 							if (keypadView.mainInput != null) {
 								keypadView.mainInput.requestFocus();
 								keypadView.mainInput.setClickable(false);
 							}
 						}
 						if (tokens[0].length() == 6) {
							keypadView.secondInput.requestFocus();
 						}
 						keypadView.mainInput.setSelection(tokens[0].length());

 					} else {
 						if (selectable) {
							keypadView.secondInput.requestFocus();
							keypadView.secondInput.setClickable(false);
 						}
 						if (tokens[1].length() == 0) {
							keypadView.mainInput.requestFocus();
 						}
 						keypadView.secondInput.setSelection(tokens[1].length());
 					}
                    // For example, with length 9 and type 1, both message 100 and message 200 are
                    // queued for 2 seconds later. Type 0 never queues them.
                    if(plainLength != 0){
                    	if (keypadType != 0) {
							handler.sendEmptyMessageDelayed(100, 2000L);
                    	}
                    }
                    if(plainLength > 7){
                    	if (keypadType != 0) {
							handler.sendEmptyMessageDelayed(200, 2000L);
                    	}
                    }
 				} else {
 					keypadView.mainInput.setText(asterisks);

 					if(keypadType == 5 && plainLength < 7){
 						keypadView.mainInput.setSelection(plainLength);
 					}else if(keypadType == 5 && plainLength > 7){
 						keypadView.mainInput.setSelection(plainLength +1);
                       handler.sendEmptyMessageDelayed(100, 2000L);
 					} else {
 					keypadView.mainInput.setSelection(asterisks.length());
                     if(asterisks.length() > 0){
                     	if (keypadType != 0) {
							handler.sendEmptyMessageDelayed(100, 2000L);
                    	}
                     }

 					}
 				}
 			} else {
 				// Each input view gets one character of the masked string. Missing views are
 				// skipped in this branch, but not in the prefix branch below.
 				String[] tokens = NFilterNum.this.splitDigits(asterisks, "",
 						inputCount);
 				if ( tokens != null ) {
 					for (int i = 0; i < tokens.length; i++) {
						if (keypadView.inputs[i] != null) {
							keypadView.inputs[i].setText(tokens[i]);
 						}
 					}

 				}

 			}
 		} else {
 			String[] tokens = splitDigits(asterisks, "", inputCount);
 			if ( tokens != null ) {
 				for (int i = 0; i < tokens.length; i++) {
					keypadView.inputs[i].setText(tokens[i]);
 				}

 			}
 		}

 		// Wipe the decrypted bytes
 		if (baseData != null) {
 			for (int i = 0; i < baseData.length; i++)
                 baseData[i] = 0;
 		}

	}

	/**
	 * This is called by the system on rotation and once directly from onCreate. It clears pending
	 * timers, makes sure the keypad view exists, refreshes the metrics, then applies the layout
	 * for the orientation.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		NFilterLOG.i(KeypadConfig.decode(""), NFilterTO.decode("") + newConfig.orientation);

		if (handler != null) {
			handler.removeMessages(100);
			handler.removeMessages(200);
		}

		setupKeypadView();

		if (useDefaultSize && screenLayout.getSizeName().equals(KeypadConfig.decode(""))) {
			screenLayout.setExtraOffset(7);
		} else {
			screenLayout.setExtraOffset(0);
		}

		// In manual-size mode, the orientation is passed in together with an empty tag. Otherwise
		// the metrics refresh under a decoded tag.
		if (manualSize) {
			screenLayout.setTagAndOrientation("",
					newConfig.orientation);
		} else {
			screenLayout.setTagAndRefresh(NFilterTO.decode(""));
		}

		// Only landscape and portrait change the layout. Any other orientation value leaves the
		// previous layout in place.
		switch (newConfig.orientation) {

		case android.content.res.Configuration.ORIENTATION_LANDSCAPE:
			applyLandscapeLayout();
			break;

		case android.content.res.Configuration.ORIENTATION_PORTRAIT:
			applyPortraitLayout();
			break;
		}

		super.onConfigurationChanged(newConfig);
	}

	/**
	 * The same version and size-name test used in onCreate picks the grid. The alternate layout is
	 * applied immediately, and the other layout is deferred to a posted positioner.
	 */
	private void applyPortraitLayout() {
		int flag = NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT);
		int screenWidthPx = screenLayout.getScreenWidth()	+ screenLayout.getScreenHeight();
		NFilterLOG.i(NFilterTO.decode(""), KeypadConfig.decode("") + flag);
		if ((flag == 3 || flag == 4 || flag == 5)
				&& (screenLayout.getSizeName().equals(NFilterTO.decode(""))
						|| screenLayout.getSizeName().equals(KeypadConfig.decode("")))) {
			if (useAltLayout) {
				screenLayout.setGridSize(3, 6);
				if (!useLargeScreen && screenWidthPx > 2080) {
					screenLayout.setGridSize(6, 12);
				}
				keypadView.layoutDual(screenLayout.getCellSize());
			} else {
				screenLayout.setGridSize(3, 8);
				if (!useLargeScreen && screenWidthPx > 2080) {
					screenLayout.setGridSize(6, 16);
				}
				// The two views are made INVISIBLE rather than GONE, so they keep their space in
				// layout. The positioner is posted to run later on the UI thread instead of inside
				// this call.
				layoutView = findViewById(getResources().getIdentifier(
						NFilterTO.decode(""), KeypadConfig.decode(""),
						packageName));
				findViewById(getResources().getIdentifier(
						NFilterTO.decode(""), KeypadConfig.decode(""),
						packageName)).setVisibility(View.INVISIBLE);
				findViewById(getResources().getIdentifier(
						NFilterTO.decode(""), KeypadConfig.decode(""),
						packageName)).setVisibility(View.INVISIBLE);

				layoutView.post(new NFilterNumPositioner(this));

			}
		} else {

			// At 160 dpi, the medium-density baseline in Android's DisplayMetrics, the compact
			// layout is used instead of the vertical one.
			if (screenLayout.getSizeName().equals(NFilterTO.decode("")) && screenLayout.getDensityDpi() == 160) {
				keypadView.layoutCompact(screenLayout.getCellSize());
			} else {
				keypadView.layoutVertical(screenLayout.getCellSize());
			}
		}

		// This size name always ends with the compact layout, even after one of the layouts above
		// has been applied.
		if (screenLayout.getSizeName().equals(KeypadConfig.decode(""))) {
			keypadView.layoutCompact(screenLayout.getCellSize());
		}

		// The controller is given the updated metrics again, and its result is not checked here.
		controller.canHandle(screenLayout);

	}

	// Splits into a 6-character head and the rest, or into single characters
	private String[] splitDigits(String text, String mode,
			int count) {
		// For example, in the per-character mode "12" with count 4 gives {"1", "2", "", ""}:
		// positions past the end become empty strings instead of throwing.
		int length = text.length();
		String[] parts;
		if (mode.equals(KeypadConfig.decode(""))) {
			parts = new String[2];
			if (length > 6) {
				parts[0] = text.substring(0, 6);
				parts[1] = text.substring(6);
			} else {
				parts[0] = text;
				parts[1] = "";
			}
		} else {
			parts = new String[count];
			for (int j = 0; j < count; j++) {
				try {
					parts[j] = text.substring(j, j + 1);
				} catch (StringIndexOutOfBoundsException e) {
					parts[j] = "";
				}
			}
		}
		return parts;
	}

	public void onResume() {
		// The decor view is invalidated before returning to the foreground, so the window is
		// redrawn.
		getWindow().getDecorView().invalidate();
		super.onResume();
	}

	/**
	 * A flag is read from BooleanFileStore. If reading fails, writeOnFailure decides both whether
	 * true is written back and whether the dialog is shown. The confirm dialog only appears when
	 * the flag is true and ExtraMapReader returns a map.
	 */
	public void showDialogsIfNeeded(boolean writeOnFailure) {
		BooleanFileStore callBackFile = null;
		boolean read;

		try {
			callBackFile = new BooleanFileStore(this);
			read = callBackFile.readFlag();
			NFilterLOG.i(NFilterTO.decode(""), KeypadConfig.decode("") + read);
		} catch (Exception e) {
			NFilterLOG.i(NFilterTO.decode(""), KeypadConfig.decode(""));
			read = true;
			if (writeOnFailure) {
				callBackFile.writeFlag(true);
				NFilterLOG.i(NFilterTO.decode(""), KeypadConfig.decode("")
						+ true);
			} else {
				NFilterLOG.i(NFilterTO.decode(""), KeypadConfig.decode("") + false);
				read = false;
			}
		}
		NFilterLOG.i(NFilterTO.decode(""), KeypadConfig.decode("") + read);
		if (read) {
			ExtraMapReader config = new ExtraMapReader();
			Map<String, String> extraMap = config.readConfig(this);
			if (extraMap != null) {
				DialogHelper dialogs = new DialogHelper(this, "");
				dialogs.showConfirmDialog(extraMap);
			}
		}
	}

	// Shifts each code point down by its position plus 134
	public String reverseDecode(byte[] data) {
		// This reads this.plainLength, so it depends on onNFilterClick having set it. It walks
		// from the last position down, then reverses the result back into the original order. For
		// example, code point 200 at position 0 becomes 66.
		String encoded = "";

		for (int i = this.plainLength - 1; i >= 0; i--) {
			int codePoint = new String(data).codePointAt(i);
			int offset = 5 + i;
			codePoint -= 129 + offset;
			StringBuilder sb = new StringBuilder(encoded);
			sb.append(Character.toChars(codePoint)[0]);
			encoded = sb.toString();
		}
		StringBuffer reversed = new StringBuffer(encoded);
		return new String(reversed.reverse());
	}

	/**
	 * Landscape uses the same version and size-name test as portrait. Its alternate grid is 3 by 4
	 * (6 by 12 on large sums), and there is no density check.
	 */
	private void applyLandscapeLayout() {
		int flag = NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT);
		int screenWidthPx = screenLayout.getScreenWidth()	+ screenLayout.getScreenHeight();
		NFilterLOG.i(NFilterTO.decode(""), KeypadConfig.decode("") + flag);
		if ((flag == 3 || flag == 4 || flag == 5)
				&& (screenLayout.getSizeName().equals(NFilterTO.decode(""))
						|| screenLayout.getSizeName().equals(KeypadConfig.decode("")))) {
			if (useAltLayout) {
				screenLayout.setGridSize(3, 4);
				if (!useLargeScreen && screenWidthPx > 2080) {
					screenLayout.setGridSize(6, 12);
				}
				keypadView.layoutScaled(screenLayout.getCellSize());
			} else {
				screenLayout.setGridSize(3, 8);
				if (!useLargeScreen && screenWidthPx > 2080) {
					screenLayout.setGridSize(6, 16);
				}

				layoutView = findViewById(getResources().getIdentifier(
						NFilterTO.decode(""), KeypadConfig.decode(""),
						packageName));
				findViewById(getResources().getIdentifier(
						NFilterTO.decode(""), KeypadConfig.decode(""),
						packageName)).setVisibility(View.INVISIBLE);
				findViewById(getResources().getIdentifier(
						NFilterTO.decode(""), KeypadConfig.decode(""),
						packageName)).setVisibility(View.INVISIBLE);

				layoutView.post(new NFilterNumPositioner(this));

			}
		} else {
			if (screenLayout.getSizeName().equals(NFilterTO.decode(""))) {
				keypadView.layoutHorizontal();
				keypadView.layoutDefault();
			} else {
				keypadView.layoutHorizontal();
			}
		}

		controller.canHandle(screenLayout);
	}

	public void onDestroy() {
		// The views are cleared and references dropped before the receiver is unregistered. The
		// handler is also nulled, so later null checks on it skip their work.
		StringDecoder.clearView(getWindow().getDecorView());
		screenLayout = null;
		keypadView = null;
		controller = null;

		if (handler != null) {
			handler.removeMessages(100);
			handler.removeMessages(200);

			handler = null;
		}
		unregisterFinishReceiver();
		super.onDestroy();
	}

	public void finish() {

		if (handler != null) {
			handler.removeMessages(100);
			handler.removeMessages(200);
		}

		 // Shared static state is reset before the activity finishes, and keypadView is dropped. A
		 // later call to setupKeypadView would build a new one.
		 NFilter.resetStaticState();

		 keypadView = null;

		super.finish();
	}

	public void onBackPressed() {
		// The result reuses the launch intent with code 110 added, and it is set before
		// super.onBackPressed so the caller receives RESULT_CANCELED with it.
		Intent resultIntent = getIntent();

		resultIntent.putExtra(NFilterTO.decode(""),
				110);
		setResult(RESULT_CANCELED, resultIntent);
		super.onBackPressed();
	}

	// Shifts each code point up by its position plus 134
	public String decodeChars(int length, byte[] data) {
		// This is the inverse shift of reverseDecode. For example, 66 at position 2 becomes 66 +
		// 129 + 7 = 202. Only the first length bytes of data are read.
		String str = "";
		for (int i = 0; i < length; i++) {
			int j = new String(data, 0, length).codePointAt(i);
			int k = 5 + i;
			j += 129 + k;
			StringBuilder sb = new StringBuilder(str);
			sb.append(Character.toChars(j)[0]);
			str = sb.toString();
		}

		return str;

	}

	private void unregisterFinishReceiver() {
		unregisterReceiver(finishReceiver);
	}

	private void registerFinishReceiver() {
		IntentFilter callBackFilter = new IntentFilter(
				KeypadConfig.decode(""));
		registerReceiver(finishReceiver, callBackFilter);
	}

	/**
	 * This sets both the JVM default locale and the base context's resources. It starts from a
	 * fresh Configuration in which only the locale is set.
	 */
	public void setLocale(String localeStr) {
        Locale locale = new Locale(localeStr);
        Locale.setDefault(locale);

        Configuration config = new Configuration();
        config.locale = locale;

        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

    }

	/**
	 * No activity state is saved, so a recreated activity rebuilds everything from the intent in
	 * onCreate.
	 */
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	public void clearMetaKeyState(View view, Editable content, int states) {

	}

	/**
	 * Returning 0, which is InputType.TYPE_NULL, together with the key callbacks below returning
	 * true, reports every key event as handled without changing the text.
	 */
	public int getInputType() {
		return 0;
	}

	public boolean onKeyDown(View view, Editable text, int keyCode, KeyEvent event) {
		return true;
	}

	public boolean onKeyOther(View view, Editable text, KeyEvent event) {
		return true;
	}

	public boolean onKeyUp(View view, Editable text, int keyCode, KeyEvent event) {
		return true;
	}


	// Names the listeners and runnables reach the Activity's state under.
	public static PasswordKeypadView layoutOf(NFilterNum activity) { return activity.keypadView; }
	public static LayoutMetrics keyboardOf(NFilterNum activity) { return activity.screenLayout; }
	public static View pendingViewOf(NFilterNum activity) { return activity.layoutView; }
	/**
	 * This returns the launch intent stored in onCreate. onBackPressed adds its result code to the
	 * intent taken from getIntent.
	 */
	public static Intent getResultIntent(NFilterNum activity) { return activity.intent; }
	public static boolean shouldLaunchKeypad(NFilterNum activity) { return activity.launchFlag; }
	/**
	 * These return values from the most recent onNFilterClick; they are null before the first
	 * keypad event.
	 */
	public static String getPlainTextOption(NFilterNum activity) { return activity.plainNormalData; }
	public static boolean isSecureMode(NFilterNum activity) { return activity.passwordMode; }
	public static String getExtraData(NFilterNum activity) { return activity.aesEncData; }
	public static byte[] getRawInput(NFilterNum activity) { return activity.fieldName; }
	public static int getExtraInfo(NFilterNum activity) { return activity.keypadType; }
}
