/*
 * Holds every keypad setting in private fields that setters write and getters read back. Many
 * getters are aliases that return the same field under different names, so changing one field
 * changes every alias at once. A few getters derive their value instead, picking between fields
 * (getUserKey, getKeyName, getInputMode, getRootView) or turning a flag into 1 or 0. Typed key
 * data lives in keyData, which submit, saveInput and setInputData all overwrite and release clears
 * together with plainBytes, the keypad view and the click listener. Arrays, maps and views are
 * stored and returned as the same references, never copied, so callers share them with this
 * object.
 */
package com.melvivio.nfilter;

import android.view.View;

import com.melvivio.nfilter.command.view.NFilterOnClickListener;

import java.util.HashMap;

/**
 * Configuration value object for the keypad.
 */
public class KeypadConfig {

	/**
	 * Starts as a zero-length array rather than null, so getEncryptedData hands back an empty but
	 * usable array until setEncryptedData replaces it.
	 */
	private byte[] encryptedData = "".getBytes();
    /**
     * Has no initializer, so it is null until setKeyBytes runs; getUserKey falls back to it only
     * when publicKey is empty and encryptedBytes is null.
     */
    private byte[] keyBytes;
    /**
     * Like encryptedData, begins as a zero-length array rather than null.
     */
    private byte[] plainData = "".getBytes();
	private String inputText = "";

	private String plainText = "";
	/**
	 * Defaults to 64 and is also reported by getBufferSize; setMaxLength stores any value,
	 * including one below minLength.
	 */
	private int maxLength = 64;
	/**
	 * Defaults to 1; setMinLength stores any value without comparing it with maxLength.
	 */
	private int minLength = 1;
	private int repeatCount = 1;
	/**
	 * Defaults to 10 and is returned by getKeyCount until setKeyCount changes it.
	 */
	private int keyCount = 10;
	/**
	 * No initializer, so isActive reports false until setActive(true) is called.
	 */
	private boolean active;

	private int pageIndex = 0;
	/**
	 * Written by both setPadding and setBezelSizeWithColor, so whichever of the two runs last
	 * decides what getPadding returns.
	 */
	private int padding = 0;
	private boolean autoHide = false;
	private boolean enabled = true;
	/**
	 * Separate from keyShuffled, shuffleKeys and shuffleOnOpen: isShuffle reads only this field,
	 * which starts false while keyShuffled starts true.
	 */
	private boolean shuffle = false;
	private boolean hideKeyboard = false;
	private boolean locked = false;
	private int displayMode = 0;
	/**
	 * Default seed that getSeedValue returns until setSeedValue replaces it.
	 */
	private long seedValue = 2986451623921606016L;
	private String placeholder = "";
	private boolean multiLine = false;
	private boolean showKeypad = true;
	private boolean showTitle = true;
	private boolean showIcon = true;
	private boolean bitmapEnabled = true;
	/**
	 * Starts true; isKeyShuffled, isShuffled and isRandomizeKeys all read this one field, so
	 * setKeyShuffled(false) turns all three off together.
	 */
	private boolean keyShuffled = true;
	private boolean customLayout = false;
	private boolean dummyEnabled = false;
	private boolean numericOnly = false;
	private String title = null;
	/**
	 * Read by isUseAes and, through it, by isAesEnabled.
	 */
	private boolean useAes = false;
	/**
	 * Also returned by getCellMargin, so both names move together.
	 */
	private int keyGap = 0;
	private int cellWidth = 0;
	private String prefix = "";
	private int selectedIndex = 0;
	private boolean showDigits = false;
	private String label = null;
	/**
	 * Null by default; setFieldName keeps the caller's array itself, so later writes into that
	 * array show through getFieldName.
	 */
	private byte[] fieldName = null;
	private String description = null;
	private String hintMessage = null;
	private int columns = 0;
	private String errorMessage = null;
	private boolean fullScreen = false;
	private boolean dismissOnTouch = false;
	private boolean cancelable = false;
	private int gridSize = 0;
	private String dialogTitle = null;
	private String packageName = null;
	private String customText = null;
	private int retryCount = 0;
	private boolean shuffleOnOpen = true;
	private boolean keepScreenOn = true;
	private boolean fullWidth = false;
	private int marginTop = 0;
	private int marginLeft = 0;
	private int marginRight = 0;
	private int marginBottom = 0;
	private int[] buttonOrder = null;
	/**
	 * No initializer, so getTimeoutMillis returns 0 until setTimeoutMillis is called.
	 */
	private long timeoutMillis;
	private String subtitle = null;
	private boolean readOnly = false;
	private float scale = 0.0f;
	/**
	 * keyWidth and keyHeight are set together by setKeySize; note that getKeySize does not read
	 * either of them but returns numKeyPadButtonHeight.
	 */
	private int keyWidth = 0;
	private int keyHeight = 0;
	private int columnIndex = 0;
	private View targetView;
	private String header = null;

    /**
     * Null until setLabelMap; getLabelMap returns the very same map instance.
     */
    private HashMap<Integer, String> labelMap = null;

	private String footer = null;

    /**
     * Starts as a two-element array whose entries are null, so getLabels is non-null by default
     * while its contents are not.
     */
    private String[] labels = new String[2];
	/**
	 * Same two-null-entry default as labels, returned as is by getButtonLabels.
	 */
	private String[] buttonLabels = new String[2];
	private boolean hidden = false;
	private boolean checkable = false;
	private boolean clickable = true;
	private boolean autoFocus = false;
	private boolean wrapText = true;
	private String defaultText = null;
	private String helpText = null;
	private String tooltip = null;
	/**
	 * Set once from TextCodec.decode when the object is built and replaced by setLocale.
	 */
	private String locale = TextCodec.decode("");
	/**
	 * getRootView prefers this view whenever it is non-null and falls back to nfilterView
	 * otherwise; release leaves it in place.
	 */
	private View parentView = null;
	/**
	 * No initializer; also reached through setOnClickListener and getOnClickListener, and set back
	 * to null by clearClickListener and release.
	 */
	private NFilterOnClickListener clickListener;
	private boolean autoDismiss;

	public void setShowIcon(boolean showIcon) {
		this.showIcon = showIcon;
	}

	/**
	 * Returns the stored array itself, so writing into the result changes this configuration's
	 * data as well.
	 */
	public byte[] getEncryptedData() {
		return this.encryptedData;
	}

	public void setClickable(boolean clickable) {
		this.clickable = clickable;

	}

	public void setHideKeyboard(boolean hideKeyboard) {
		this.hideKeyboard = hideKeyboard;
	}

	public boolean isClickable() {
		return this.clickable;
	}

	public boolean isLocked() {

		return this.locked;
	}

	public void setShowTitle(boolean showTitle) {
		this.showTitle = showTitle;

	}

	public byte[] getKeyBytes() {

		return this.keyBytes;
	}

	public void setShowKeypad(boolean showKeypad) {
		this.showKeypad = showKeypad;

	}

	public boolean isShowIcon() {
		return this.showIcon;
	}

	public byte[] getPlainData() {
		return this.plainData;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;

	}

	/**
	 * Stores the reference as given; passing null replaces the empty-string default with null.
	 */
	public void setInputText(String inputText) {
		this.inputText = inputText;

	}

	public View getParentView() {
		return this.parentView;
	}

	public boolean isShowTitle() {
		return this.showTitle;
	}

	public void setParentView(View parentView) {
		this.parentView = parentView;

	}

	/**
	 * Keeps the caller's array, so changes the caller makes later are seen here and by getUserKey.
	 */
	public void setKeyBytes(byte[] keyBytes) {
		this.keyBytes = keyBytes;

	}

	public String getInputText() {
		return this.inputText;
	}

	public boolean isShowKeypad() {
		return this.showKeypad;
	}

	public boolean isHideKeyboard() {
		return this.hideKeyboard;
	}

	public void setEncryptedData(byte[] encryptedData) {
		this.encryptedData = encryptedData;

	}

	public void setPlainData(byte[] plainData) {
		this.plainData = plainData;

	}

	public int getDisplayMode() {
		return this.displayMode;
	}

	public boolean isShowDigits() {
		return this.showDigits;
	}

	public String getPackageName() {
		return this.packageName;
	}

	public int getMarginRight() {
		return this.marginRight;
	}

	public int getKeyCount() {
		return this.keyCount;
	}

	public int getKeyHeight() {
		return this.keyHeight;
	}

	public boolean isKeyShuffled() {
		return this.keyShuffled;
	}

	public void setLabel(String label) {
		this.label = label;

	}

	/**
	 * Sets both dimensions in one call; getKeyWidth and getKeyHeight read them back separately.
	 */
	public void setKeySize(int width, int height) {
		this.keyWidth = width;
		this.keyHeight = height;
	}

	public void setRepeatCount(int repeatCount) {
		this.repeatCount = repeatCount;

	}

	public boolean isFullScreen() {
		return this.fullScreen;
	}

	public void setTimeoutMillis(long timeoutMillis) {
		this.timeoutMillis = timeoutMillis;

	}

	public int getColumns() {
		return this.columns;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;

	}

	public int getColumnIndex() {
		return this.columnIndex;
	}

	public void setDisplayMode(int displayMode) {
		this.displayMode = displayMode;

	}

	public String getDescription() {
		return this.description;
	}

	public boolean isEnabled() {
		return this.enabled;
	}

	public int getMarginBottom() {
		return this.marginBottom;
	}

	public void setDummyEnabled(boolean dummyEnabled) {
		this.dummyEnabled = dummyEnabled;

	}

	public String getTitle() {
		return this.title;
	}

	public boolean isNumericOnly() {
		return this.numericOnly;
	}

	public int getMarginLeft() {
		return this.marginLeft;
	}

	public int getPageIndex() {
		return this.pageIndex;
	}

	public boolean isAutoHide() {
		return this.autoHide;
	}

	public void setMarginRight(int marginRight) {
		this.marginRight = marginRight;

	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;

	}

	public boolean isMultiLine() {
		return this.multiLine;
	}

	public void setMarginLeft(int marginLeft) {
		this.marginLeft = marginLeft;

	}

	public void setKeyCount(int keyCount) {
		this.keyCount = keyCount;

	}

	public boolean isFullWidth() {
		return this.fullWidth;
	}

	/**
	 * Stores the array reference; getButtonOrder returns null until this is called.
	 */
	public void setButtonOrder(int[] buttonOrder) {
		this.buttonOrder = buttonOrder;

	}

	public void setAutoHide(boolean autoHide) {
		this.autoHide = autoHide;

	}

	public void setUseAes(boolean useAes) {
		this.useAes = useAes;

	}

	public void setShowDigits(boolean showDigits) {
		this.showDigits = showDigits;
	}

	public int getMaxLength() {
		return this.maxLength;
	}

	public String getPrefix() {
		return this.prefix;
	}

	public String getPlainText() {
		return this.plainText;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;

	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;

	}

	public String getPlaceholder() {
		return this.placeholder;
	}

	public int getSelectedIndex() {
		return this.selectedIndex;
	}

	public boolean isUseAes() {
		return this.useAes;
	}

	/**
	 * Shares its field with setOnClickListener; passing null has the same effect as
	 * clearClickListener.
	 */
	public void setClickListener(NFilterOnClickListener clickListener) {
		this.clickListener = clickListener;

	}

	public void setDismissOnTouch(boolean dismissOnTouch) {
		this.dismissOnTouch = dismissOnTouch;

	}

	public int getKeyWidth() {
		return this.keyWidth;
	}

	public int getCellWidth() {
		return this.cellWidth;
	}

	public long getSeedValue() {
		return this.seedValue;
	}

	public void setFullScreen(boolean fullScreen) {
		this.fullScreen = fullScreen;

	}

	public boolean isDummyEnabled() {
		return this.dummyEnabled;
	}

	public int getMinLength() {
		return this.minLength;
	}

	public int getRepeatCount() {
		return this.repeatCount;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;

	}

	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;

	}

	public View getTargetView() {
		return this.targetView;
	}

	public void setMarginBottom(int marginBottom) {
		this.marginBottom = marginBottom;

	}

	public void setPadding(int padding) {
		this.padding = padding;

	}

	public void setMinLength(int minLength) {
		this.minLength = minLength;

	}

	public void setCustomText(String customText) {
		this.customText = customText;

	}

	public int getRetryCount() {
		return this.retryCount;
	}

	public void setFieldName(byte[] fieldName) {
		this.fieldName = fieldName;

	}

	public boolean isShuffle() {
		return this.shuffle;
	}

	public void setAutoDismiss(boolean autoDismiss) {
		this.autoDismiss = autoDismiss;

	}

	public int getKeyGap() {
		return this.keyGap;
	}

	public void setColumns(int columns) {
		this.columns = columns;

	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setShuffle(boolean shuffle) {
		this.shuffle = shuffle;

	}

	public boolean isActive() {
		return this.active;
	}

	public void setCancelable(boolean cancelable) {
		this.cancelable = cancelable;

	}

	public String getCustomText() {
		return this.customText;
	}

	public void setMultiLine(boolean multiLine) {
		this.multiLine = multiLine;

	}

	public void setTitle(String title) {
		this.title = title;

	}

	public void setTargetView(View targetView) {
		this.targetView = targetView;

	}

	public void setShuffleOnOpen(boolean shuffleOnOpen) {
		this.shuffleOnOpen = shuffleOnOpen;

	}

	public void setHintMessage(String hintMessage) {
		this.hintMessage = hintMessage;

	}

	public void setFullWidth(boolean fullWidth) {
		this.fullWidth = fullWidth;
	}

	public void setKeyGap(int keyGap) {
		this.keyGap = keyGap;

	}

	public String getSubtitle() {
		return this.subtitle;
	}

	public boolean isCancelable() {
		return this.cancelable;
	}

	public String getLabel() {
		return this.label;
	}

	public void setGridSize(int gridSize) {
		this.gridSize = gridSize;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;

	}

	public void setNumericOnly(boolean numericOnly) {
		this.numericOnly = numericOnly;

	}

	public void setMarginTop(int marginTop) {
		this.marginTop = marginTop;

	}

	public long getTimeoutMillis() {
		return this.timeoutMillis;
	}

	public boolean isShuffleOnOpen() {
		return this.shuffleOnOpen;
	}

	public void setActive(boolean active) {
		this.active = active;

	}

	public int[] getButtonOrder() {
		return this.buttonOrder;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public NFilterOnClickListener getClickListener() {
		return this.clickListener;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getDialogTitle() {
		return this.dialogTitle;
	}

	public void setKeyShuffled(boolean keyShuffled) {
		this.keyShuffled = keyShuffled;
	}

	public void setCellWidth(int cellWidth) {
		this.cellWidth = cellWidth;

	}

	public void setPlaceholder(String placeholder) {
		this.placeholder = placeholder;

	}

	public boolean isReadOnly() {
		return this.readOnly;
	}

	public String getErrorMessage() {
		return this.errorMessage;
	}

	public boolean isDismissOnTouch() {
		return this.dismissOnTouch;
	}

	public byte[] getFieldName() {
		return this.fieldName;
	}

	public String getHintMessage() {
		return this.hintMessage;
	}

	public void setKeepScreenOn(boolean keepScreenOn) {
		this.keepScreenOn = keepScreenOn;

	}

	public void setSeedValue(long seedValue) {
		this.seedValue = seedValue;
	}

	public void setPlainText(String plainText) {
		this.plainText = plainText;

	}

	public int getPadding() {
		return this.padding;
	}

	public float getScale() {
		return this.scale;
	}

	public boolean isKeepScreenOn() {
		return this.keepScreenOn;
	}

	public boolean isAutoDismiss() {
		return this.autoDismiss;
	}

	public void setColumnIndex(int columnIndex) {
		this.columnIndex = columnIndex;

	}

	public void setDialogTitle(String dialogTitle) {
		this.dialogTitle = dialogTitle;

	}

	public int getGridSize() {
		return this.gridSize;
	}

	public int getMarginTop() {
		return this.marginTop;
	}

	public void setScale(float scale) {
		this.scale = scale;

	}

	public void setLabels(String[] labels) {
		this.labels = labels;

	}

	public void setBitmapEnabled(boolean bitmapEnabled) {
		this.bitmapEnabled = bitmapEnabled;

	}

	public void setLocale(String locale) {
		this.locale = locale;

	}

	public String getHelpText() {
		return this.helpText;
	}

	public void setWrapText(boolean wrapText) {
		this.wrapText = wrapText;

	}

	public String getHeader() {
		return this.header;
	}

	public boolean isWrapText() {
		return this.wrapText;
	}

	public String getDefaultText() {
		return this.defaultText;
	}

	public String[] getLabels() {
		return this.labels;
	}

	public void setAutoFocus(boolean autoFocus) {
		this.autoFocus = autoFocus;
	}

	public void setLabelMap(HashMap<Integer, String> labelMap) {
		this.labelMap = labelMap;

	}

	public String getFooter() {
		return this.footer;
	}

	public boolean isBitmapEnabled() {
		return this.bitmapEnabled;
	}

	public void setFooter(String footer) {
		this.footer = footer;

	}

	public void setButtonLabels(String[] buttonLabels) {
		this.buttonLabels = buttonLabels;

	}

	public String getLocale() {
		return this.locale;
	}

	public void setHelpText(String helpText) {
		this.helpText = helpText;
	}

	public HashMap<Integer, String> getLabelMap() {
		return this.labelMap;
	}

	public boolean isCustomLayout() {
		return this.customLayout;
	}

	public boolean isCheckable() {
		return this.checkable;
	}

	public void setCustomLayout(boolean customLayout) {
		this.customLayout = customLayout;

	}

	public boolean isAutoFocus() {
		return this.autoFocus;
	}

	public boolean isHidden() {
		return this.hidden;
	}

	/**
	 * After this call getClickListener and getOnClickListener both return null.
	 */
	public void clearClickListener() {
		this.clickListener = null;

	}

	public void setHeader(String header) {
		this.header = header;

	}

	public String[] getButtonLabels() {
		return this.buttonLabels;
	}

	public String getTooltip() {
		return this.tooltip;
	}

	public void setDefaultText(String defaultText) {
		this.defaultText = defaultText;

	}

	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;

	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public void setCheckable(boolean checkable) {
		this.checkable = checkable;

	}

	// Options of the keypad, set by NFilter and the keypad Activities and read by the keypads.
	private boolean activityForXml = true;
	private int addToolTipYPos = 0;
	private boolean allowCopy = false;
	/**
	 * Read back only as isFixedSize.
	 */
	private boolean anyDensity = false;
	private boolean asciiMode = false;
	private boolean autoStart = false;
	private boolean autoSubmit = false;
	private String backGroundDrawableName = null;
	private boolean backgroundClickClose = false;
	private int bezelColor = 0;
	private boolean bottomDeleteButtonVisible = false;
	private boolean bottomDoneButtonVisible = false;
	private boolean bottomReplaceButtonVisible = false;
	/**
	 * Reported as an int by getDeleteFlag, getDeleteMode, getDeleteCount and getDeleteOption: true
	 * gives 1, false gives 0.
	 */
	private boolean bottonDeleteButtonChange = false;
	private int buttonHeight = 0;
	private String callbackName = null;
	/**
	 * When non-zero it takes precedence over inputMode in getInputMode; getMode and getKeyMode
	 * return it directly.
	 */
	private int charKeyMode = 0;
	private int charKeyPadButtonHeight = 0;
	private boolean customDisplayFlag = false;
	private int customDisplayX = 0;
	private int customDisplayY = 0;
	private boolean customTopToolbar = false;
	/**
	 * Fallback name for getKeyName, used only while xmlUrl is empty.
	 */
	private String decodedString = null;
	private boolean defaultFlag = false;
	/**
	 * Returned by getBackspaceButtonImages and getOtherValues; while null both of them produce a
	 * new two-null-entry array instead.
	 */
	private String[] deleteButtonDrawableSet = null;
	private String desc = null;
	private String descSecond = null;
	private int digitCount = 0;
	private String doneButtonDescription = null;
	private String doneButtonLayout = null;
	private String emptyButtonRes = null;
	private String emptyClipDataMessage = null;
	private boolean enableDelete = false;
	private boolean enableKeys = false;
	private boolean encodeOutput = false;
	private boolean encrypted = false;
	/**
	 * Second choice in getUserKey, consulted only when publicKey has length zero.
	 */
	private byte[] encryptedBytes = null;
	private int extraCount = 0;
	private int extraResId = 0;
	private boolean fakeButtonPress = false;
	private String fieldNames = null;
	private String[] firstArray = null;
	private boolean flagG = false;
	private boolean flagH = false;
	private boolean flagJ = false;
	private boolean flagL = false;
	private boolean flagM = false;
	/**
	 * Returned unchanged, possibly null, by both getImageNames and getFieldMap.
	 */
	private HashMap<Integer,String> foregroundDrawableNameSet = null;
	private long functionBar = 0L;
	private boolean hideInput = false;
	private String hintText = null;
	private byte[] initialBytes = null;
	private byte[] inputBytes = null;
	/**
	 * Used by getInputMode only while charKeyMode is 0; getInitialMode always returns it.
	 */
	private int inputMode = 0;
	private String inputValue = null;
	private String key = null;
	private String[] keyChars = null;
	private String[] keyLabels = null;
	private HashMap<Integer,String> keyMap = null;
	private String keyString = null;
	private String keyboardDesc = null;
	private String keyboardSubtitle = null;
	/**
	 * getKeypadType maps null to an empty string, while getTypeInfo returns the raw value, which
	 * can be null.
	 */
	private String keyboardType = null;
	/**
	 * Returned by getType.
	 */
	private long keypadId = 0L;
	private int keypadMode = 0;
	private int keypadPositionExtra = 0;
	private int[] keypadPositions = null;
	private int keypadWidthExtra = 0;
	private int keypadWidthPosition = 0;
	private int keypadWidthPositionExtra = 0;
	private int layoutMargin = 0;
	private int length = 0;
	private String localeTag = null;
	private boolean lockedLayout = false;
	private HashMap<Integer,String> mapValues = null;
	private int marginHeight = 0;
	private int maxKeyPadHeight = 0;
	private int maxLines = 0;
	private boolean mirrorKeys = false;
	/**
	 * Set by setNFilterView and returned by getAnchorView, getContainerView, getKeypadView,
	 * getLayoutView and getOverlayView; release sets it back to null.
	 */
	private View nfilterView = null;
	private String nextButtonLayout = null;
	private boolean noPadding = false;
	/**
	 * Read by five getters: isSoundDisabled, isSoundOff and isMuted return it, while
	 * isSoundEnabled and isEnableSound return its negation.
	 */
	private boolean noSound = false;
	private int numKeyPadBackgroundColor = 0;
	private int numKeyPadButtonHeight = 0;
	private String numKeyPadDescription = null;
	private String numPadBackground = null;
	private float numPadHeight = 0f;
	private String numPadSrc = null;
	private int offsetValue = 0;
	private boolean okCancelChange = false;
	private boolean originalKeyPad = false;
	/**
	 * Returned by both getLayoutType and getKeypadStyle.
	 */
	private int padOption = 0;
	private int paddingEnd = 0;
	private int paddingStart = 0;
	private HashMap<Integer,String> params = null;
	private boolean parentViewClickable = false;
	private boolean passwordMode = false;
	private byte[] plainBytes = null;
	private boolean plainDataEnable = false;
	/**
	 * Backs four getters at once: isPlainNormalEnabled, isPlainNormalDataEnabled,
	 * isPlainTextEnabled and isShowPlainData.
	 */
	private boolean plainNormalDataEnable = false;
	private String preButtonLayout = null;
	private String primaryText = null;
	/**
	 * Starts as a zero-length array; getUserKey reads its length first, so it must stay non-null.
	 */
	private byte[] publicKey = new byte[0];
	private boolean recreate = false;
	/**
	 * Returned by getButtonResourceNames and getValues, each of which substitutes a new
	 * two-null-entry array while it is null.
	 */
	private String[] replaceButtonDrawableSet = null;
	private int resId = 0;
	/**
	 * getLayoutTag turns null into an empty string; getLayoutName returns it unchanged.
	 */
	private String rootLayoutName = null;
	private boolean rotateKeys = false;
	private String salt = null;
	private float scaleFactor = 0f;
	private String[] secondArray = null;
	private int secondaryOffset = 0;
	private String secondaryText = null;
	private boolean secureInput = false;
	private boolean secureMode = false;
	private byte[] seedBytes = null;
	private String sessionId = null;
	private boolean shiftDoubleTap = false;
	private boolean shiftNumber = false;
	private boolean showKeyboard = false;
	private boolean showNumbers = false;
	private boolean showPopup = false;
	private boolean shuffleKeys = false;
	private boolean specialFlag = false;
	private boolean supportCertKeypad = false;
	private int targetHeight = 0;
	private int targetWidth = 0;
	private String tertiaryText = null;
	private String text = null;
	private int textColor = 0;
	private float textScale = 0f;
	private boolean toolTipVisible = false;
	private int topToolbarHeight = 0;
	private String transactionId = null;
	private boolean useResetInit = false;
	private boolean useSecure = false;
	/**
	 * Reported by hasExtraButtons.
	 */
	private boolean useSerialNumBottomSpecialKey = false;
	private boolean useTalkbackViaSpeaker = false;
	private boolean usingRootLinearLayout = false;
	/**
	 * Backs isOffscreen, needsTopOffset and shouldShiftContainer, which always agree.
	 */
	private boolean viewTopLayoutable = false;
	private boolean visible = false;
	/**
	 * Starts empty and is checked first by getKeyName, which calls equals on it, so it must stay
	 * non-null.
	 */
	private String xmlUrl = "";
	/**
	 * Null until submit, saveInput or setInputData stores typed data; getKeyData and
	 * getEncryptionKey read it and release clears it.
	 */
	private byte[] keyData = null;
	private boolean showDialog = false;
	private boolean useDefaults = true;
	private boolean enableVibrate = true;
	private boolean showLabels = true;
	private String inputType = "";
	private String viewMode = "";
	private boolean directEncryption = false;
	private boolean encodedKeyOmitted = false;
	private boolean externalInput = false;
	private boolean notifyEnabled = false;
	/**
	 * Starts false, so isPrefixed reports true and isSkipPrefix false by default.
	 */
	private boolean rawEncData = false;

	public void setActivityForXml(boolean activityForXml) {
		this.activityForXml = activityForXml;
	}

	public void setAddToolTipYPos(int addToolTipYPos) {
		this.addToolTipYPos = addToolTipYPos;
	}

	public void setAllowCopy(boolean allowCopy) {
		this.allowCopy = allowCopy;
	}

	public void setAnyDensity(boolean anyDensity) {
		this.anyDensity = anyDensity;
	}

	public void setAsciiMode(boolean asciiMode) {
		this.asciiMode = asciiMode;
	}

	public void setAutoStart(boolean autoStart) {
		this.autoStart = autoStart;
	}

	public void setAutoSubmit(boolean autoSubmit) {
		this.autoSubmit = autoSubmit;
	}

	public void setBackGroundDrawableName(String backGroundDrawableName) {
		this.backGroundDrawableName = backGroundDrawableName;
	}

	public void setBackgroundClickClose(boolean backgroundClickClose) {
		this.backgroundClickClose = backgroundClickClose;
	}

	/**
	 * Writes the same padding field that setPadding uses, and the color that getPaddingColor
	 * returns.
	 */
	public void setBezelSizeWithColor(int size, int color) {
		this.padding = size;
		this.bezelColor = color;
	}

	public void setBottomDeleteButtonVisible(boolean bottomDeleteButtonVisible) {
		this.bottomDeleteButtonVisible = bottomDeleteButtonVisible;
	}

	public void setBottomDoneButtonVisible(boolean bottomDoneButtonVisible) {
		this.bottomDoneButtonVisible = bottomDoneButtonVisible;
	}

	public void setBottomReplaceButtonVisible(boolean bottomReplaceButtonVisible) {
		this.bottomReplaceButtonVisible = bottomReplaceButtonVisible;
	}

	public void setBottonDeleteButtonChange(boolean bottonDeleteButtonChange) {
		this.bottonDeleteButtonChange = bottonDeleteButtonChange;
	}

	public void setButtonHeight(int buttonHeight) {
		this.buttonHeight = buttonHeight;
	}

	public void setCallbackName(String callbackName) {
		this.callbackName = callbackName;
	}

	public void setCharKeyMode(int charKeyMode) {
		this.charKeyMode = charKeyMode;
	}

	public void setCharKeyPadButtonHeight(int charKeyPadButtonHeight) {
		this.charKeyPadButtonHeight = charKeyPadButtonHeight;
	}

	public void setCustomDisplayFlag(boolean customDisplayFlag) {
		this.customDisplayFlag = customDisplayFlag;
	}

	public void setCustomDisplayX(int customDisplayX) {
		this.customDisplayX = customDisplayX;
	}

	public void setCustomDisplayY(int customDisplayY) {
		this.customDisplayY = customDisplayY;
	}

	public void setCustomTopToolbar(boolean customTopToolbar) {
		this.customTopToolbar = customTopToolbar;
	}

	public void setDecodedString(String decodedString) {
		this.decodedString = decodedString;
	}

	public void setDefaultFlag(boolean defaultFlag) {
		this.defaultFlag = defaultFlag;
	}

	public void setDeleteButtonDrawableSet(String[] deleteButtonDrawableSet) {
		this.deleteButtonDrawableSet = deleteButtonDrawableSet;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setDescSecond(String descSecond) {
		this.descSecond = descSecond;
	}

	public void setDigitCount(int digitCount) {
		this.digitCount = digitCount;
	}

	public void setDoneButtonDescription(String doneButtonDescription) {
		this.doneButtonDescription = doneButtonDescription;
	}

	public void setDoneButtonLayout(String doneButtonLayout) {
		this.doneButtonLayout = doneButtonLayout;
	}

	public void setEmptyButtonRes(String emptyButtonRes) {
		this.emptyButtonRes = emptyButtonRes;
	}

	public void setEmptyClipDataMessage(String emptyClipDataMessage) {
		this.emptyClipDataMessage = emptyClipDataMessage;
	}

	public void setEnableDelete(boolean enableDelete) {
		this.enableDelete = enableDelete;
	}

	public void setEnableKeys(boolean enableKeys) {
		this.enableKeys = enableKeys;
	}

	public void setEncodeOutput(boolean encodeOutput) {
		this.encodeOutput = encodeOutput;
	}

	public void setEncrypted(boolean encrypted) {
		this.encrypted = encrypted;
	}

	public void setEncryptedBytes(byte[] encryptedBytes) {
		this.encryptedBytes = encryptedBytes;
	}

	public void setExtraCount(int extraCount) {
		this.extraCount = extraCount;
	}

	public void setExtraResId(int extraResId) {
		this.extraResId = extraResId;
	}

	public void setFakeButtonPress(boolean fakeButtonPress) {
		this.fakeButtonPress = fakeButtonPress;
	}

	public void setFieldNames(String fieldNames) {
		this.fieldNames = fieldNames;
	}

	public void setFirstArray(String[] firstArray) {
		this.firstArray = firstArray;
	}

	public void setFlagG(boolean flagG) {
		this.flagG = flagG;
	}

	public void setFlagH(boolean flagH) {
		this.flagH = flagH;
	}

	public void setFlagJ(boolean flagJ) {
		this.flagJ = flagJ;
	}

	public void setFlagL(boolean flagL) {
		this.flagL = flagL;
	}

	public void setFlagM(boolean flagM) {
		this.flagM = flagM;
	}

	public void setForegroundDrawableNameSet(HashMap<Integer,String> foregroundDrawableNameSet) {
		this.foregroundDrawableNameSet = foregroundDrawableNameSet;
	}

	public void setFunctionBar(long functionBar) {
		this.functionBar = functionBar;
	}

	public void setHideInput(boolean hideInput) {
		this.hideInput = hideInput;
	}

	public void setHintText(String hintText) {
		this.hintText = hintText;
	}

	public void setInitialBytes(byte[] initialBytes) {
		this.initialBytes = initialBytes;
	}

	public void setInputBytes(byte[] inputBytes) {
		this.inputBytes = inputBytes;
	}

	/**
	 * Writes keyData, not inputBytes, so it acts the same as submit and saveInput.
	 */
	public void setInputData(byte[] inputData) {
		this.keyData = inputData;
	}

	public void setInputMode(int inputMode) {
		this.inputMode = inputMode;
	}

	public void setInputValue(String inputValue) {
		this.inputValue = inputValue;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setKeyChars(String[] keyChars) {
		this.keyChars = keyChars;
	}

	public void setKeyLabels(String[] keyLabels) {
		this.keyLabels = keyLabels;
	}

	public void setKeyMap(HashMap<Integer,String> keyMap) {
		this.keyMap = keyMap;
	}

	public void setKeyString(String keyString) {
		this.keyString = keyString;
	}

	public void setKeyboardDesc(String keyboardDesc) {
		this.keyboardDesc = keyboardDesc;
	}

	public void setKeyboardSubtitle(String keyboardSubtitle) {
		this.keyboardSubtitle = keyboardSubtitle;
	}

	public void setKeyboardType(String keyboardType) {
		this.keyboardType = keyboardType;
	}

	public void setKeypadId(long keypadId) {
		this.keypadId = keypadId;
	}

	public void setKeypadMode(int keypadMode) {
		this.keypadMode = keypadMode;
	}

	public void setKeypadPositionExtra(int keypadPositionExtra) {
		this.keypadPositionExtra = keypadPositionExtra;
	}

	public void setKeypadPositions(int[] keypadPositions) {
		this.keypadPositions = keypadPositions;
	}

	public void setKeypadWidthExtra(int keypadWidthExtra) {
		this.keypadWidthExtra = keypadWidthExtra;
	}

	public void setKeypadWidthPosition(int keypadWidthPosition) {
		this.keypadWidthPosition = keypadWidthPosition;
	}

	public void setKeypadWidthPositionExtra(int keypadWidthPositionExtra) {
		this.keypadWidthPositionExtra = keypadWidthPositionExtra;
	}

	public void setLayoutMargin(int layoutMargin) {
		this.layoutMargin = layoutMargin;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public void setLocaleTag(String localeTag) {
		this.localeTag = localeTag;
	}

	public void setLockedLayout(boolean lockedLayout) {
		this.lockedLayout = lockedLayout;
	}

	public void setMapValues(HashMap<Integer,String> mapValues) {
		this.mapValues = mapValues;
	}

	public void setMarginHeight(int marginHeight) {
		this.marginHeight = marginHeight;
	}

	public void setMaxKeyPadHeight(int maxKeyPadHeight) {
		this.maxKeyPadHeight = maxKeyPadHeight;
	}

	public void setMaxLines(int maxLines) {
		this.maxLines = maxLines;
	}

	public void setMirrorKeys(boolean mirrorKeys) {
		this.mirrorKeys = mirrorKeys;
	}

	/**
	 * Sets the view behind the five view getters and the fallback of getRootView.
	 */
	public void setNFilterView(View nfilterView) {
		this.nfilterView = nfilterView;
	}

	public void setNextButtonLayout(String nextButtonLayout) {
		this.nextButtonLayout = nextButtonLayout;
	}

	public void setNoPadding(boolean noPadding) {
		this.noPadding = noPadding;
	}

	public void setNoSound(boolean noSound) {
		this.noSound = noSound;
	}

	public void setNumKeyPadBackgroundColor(int numKeyPadBackgroundColor) {
		this.numKeyPadBackgroundColor = numKeyPadBackgroundColor;
	}

	public void setNumKeyPadButtonHeight(int numKeyPadButtonHeight) {
		this.numKeyPadButtonHeight = numKeyPadButtonHeight;
	}

	public void setNumKeyPadDescription(String numKeyPadDescription) {
		this.numKeyPadDescription = numKeyPadDescription;
	}

	public void setNumPadBackground(String numPadBackground) {
		this.numPadBackground = numPadBackground;
	}

	public void setNumPadHeight(float numPadHeight) {
		this.numPadHeight = numPadHeight;
	}

	public void setNumPadSrc(String numPadSrc) {
		this.numPadSrc = numPadSrc;
	}

	public void setOffsetValue(int offsetValue) {
		this.offsetValue = offsetValue;
	}

	public void setOkCancelChange(boolean okCancelChange) {
		this.okCancelChange = okCancelChange;
	}

	public void setOriginalKeyPad(boolean originalKeyPad) {
		this.originalKeyPad = originalKeyPad;
	}

	public void setPadOption(int padOption) {
		this.padOption = padOption;
	}

	public void setPaddingEnd(int paddingEnd) {
		this.paddingEnd = paddingEnd;
	}

	public void setPaddingStart(int paddingStart) {
		this.paddingStart = paddingStart;
	}

	public void setParams(HashMap<Integer,String> params) {
		this.params = params;
	}

	public void setParentViewClickable(boolean parentViewClickable) {
		this.parentViewClickable = parentViewClickable;
	}

	public void setPasswordMode(boolean passwordMode) {
		this.passwordMode = passwordMode;
	}

	public void setPlainBytes(byte[] plainBytes) {
		this.plainBytes = plainBytes;
	}

	public void setPlainDataEnable(boolean plainDataEnable) {
		this.plainDataEnable = plainDataEnable;
	}

	public void setPlainNormalDataEnable(boolean plainNormalDataEnable) {
		this.plainNormalDataEnable = plainNormalDataEnable;
	}

	public void setPreButtonLayout(String preButtonLayout) {
		this.preButtonLayout = preButtonLayout;
	}

	public void setPrimaryText(String primaryText) {
		this.primaryText = primaryText;
	}

	/**
	 * Passing null here makes getUserKey fail when it reads the length.
	 */
	public void setPublicKey(byte[] publicKey) {
		this.publicKey = publicKey;
	}

	public void setRecreate(boolean recreate) {
		this.recreate = recreate;
	}

	public void setReplaceButtonDrawableSet(String[] replaceButtonDrawableSet) {
		this.replaceButtonDrawableSet = replaceButtonDrawableSet;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}

	public void setRootLayoutName(String rootLayoutName) {
		this.rootLayoutName = rootLayoutName;
	}

	public void setRotateKeys(boolean rotateKeys) {
		this.rotateKeys = rotateKeys;
	}

	public void setSalt(String salt) {
		this.salt = salt;
	}

	public void setScaleFactor(float scaleFactor) {
		this.scaleFactor = scaleFactor;
	}

	public void setSecondArray(String[] secondArray) {
		this.secondArray = secondArray;
	}

	public void setSecondaryOffset(int secondaryOffset) {
		this.secondaryOffset = secondaryOffset;
	}

	public void setSecondaryText(String secondaryText) {
		this.secondaryText = secondaryText;
	}

	public void setSecureInput(boolean secureInput) {
		this.secureInput = secureInput;
	}

	public void setSecureMode(boolean secureMode) {
		this.secureMode = secureMode;
	}

	public void setSeedBytes(byte[] seedBytes) {
		this.seedBytes = seedBytes;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setShiftDoubleTap(boolean shiftDoubleTap) {
		this.shiftDoubleTap = shiftDoubleTap;
	}

	public void setShiftNumber(boolean shiftNumber) {
		this.shiftNumber = shiftNumber;
	}

	public void setShowKeyboard(boolean showKeyboard) {
		this.showKeyboard = showKeyboard;
	}

	public void setShowNumbers(boolean showNumbers) {
		this.showNumbers = showNumbers;
	}

	public void setShowPopup(boolean showPopup) {
		this.showPopup = showPopup;
	}

	public void setShuffleKeys(boolean shuffleKeys) {
		this.shuffleKeys = shuffleKeys;
	}

	public void setSpecialFlag(boolean specialFlag) {
		this.specialFlag = specialFlag;
	}

	public void setSupportCertKeypad(boolean supportCertKeypad) {
		this.supportCertKeypad = supportCertKeypad;
	}

	public void setTargetHeight(int targetHeight) {
		this.targetHeight = targetHeight;
	}

	public void setTargetWidth(int targetWidth) {
		this.targetWidth = targetWidth;
	}

	public void setTertiaryText(String tertiaryText) {
		this.tertiaryText = tertiaryText;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public void setTextScale(float textScale) {
		this.textScale = textScale;
	}

	public void setToolTipVisible(boolean toolTipVisible) {
		this.toolTipVisible = toolTipVisible;
	}

	public void setTopToolbarHeight(int topToolbarHeight) {
		this.topToolbarHeight = topToolbarHeight;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public void setUseResetInit(boolean useResetInit) {
		this.useResetInit = useResetInit;
	}

	public void setUseSecure(boolean useSecure) {
		this.useSecure = useSecure;
	}

	public void setUseSerialNumBottomSpecialKey(boolean useSerialNumBottomSpecialKey) {
		this.useSerialNumBottomSpecialKey = useSerialNumBottomSpecialKey;
	}

	public void setUseTalkbackViaSpeaker(boolean useTalkbackViaSpeaker) {
		this.useTalkbackViaSpeaker = useTalkbackViaSpeaker;
	}

	public void setUsingRootLinearLayout(boolean usingRootLinearLayout) {
		this.usingRootLinearLayout = usingRootLinearLayout;
	}

	public void setViewTopLayoutable(boolean viewTopLayoutable) {
		this.viewTopLayoutable = viewTopLayoutable;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * A non-empty value overrides decodedString in getKeyName; null makes getKeyName fail on its
	 * equals call.
	 */
	public void setXmlUrl(String xmlUrl) {
		this.xmlUrl = xmlUrl;
	}

	public boolean isBackgroundClickClose() {
		return backgroundClickClose;
	}

	public View getAnchorView() {
		return nfilterView;
	}

	public View getContainerView() {
		return nfilterView;
	}

	public View getKeypadView() {
		return nfilterView;
	}

	public View getLayoutView() {
		return nfilterView;
	}

	public View getOverlayView() {
		return nfilterView;
	}

	/**
	 * With parentView null and a keypad view set, returns the keypad view; once release clears
	 * nfilterView, a null parentView makes this return null.
	 */
	public View getRootView() {
		return parentView != null ? parentView : nfilterView;
	}

	public long getType() {
		return keypadId;
	}

	public String getKeypadType() {
		return keyboardType == null ? "" : keyboardType;
	}

	public int getLayoutType() {
		return padOption;
	}

	public boolean isActivityMode() {
		return activityForXml;
	}

	public boolean isActivityLayout() {
		return activityForXml;
	}

	public boolean useActivityLayout() {
		return activityForXml;
	}

	public boolean usesActivityLayout() {
		return activityForXml;
	}

	/**
	 * Picks the first usable key in a fixed order. For example, with publicKey empty,
	 * encryptedBytes null and keyBytes set, the first test fails on length 0, the second on null,
	 * and keyBytes is returned; with nothing set it returns the empty publicKey rather than null.
	 */
	public byte[] getUserKey() {
		return publicKey.length > 0 ? publicKey : (encryptedBytes != null ? encryptedBytes : (getKeyBytes() != null ? getKeyBytes() : publicKey));
	}

	/**
	 * With xmlUrl "" and decodedString null, both tests fall through and the result is an empty
	 * string, never null.
	 */
	public String getKeyName() {
		return !xmlUrl.equals("") ? xmlUrl : (decodedString != null ? decodedString : "");
	}

	/**
	 * Builds a new String from keyData with the platform default charset; before any data is
	 * stored, or after release, the result is an empty string.
	 */
	public String getEncryptionKey() {
		return keyData == null ? "" : new String(keyData);
	}

	/**
	 * Returns the same value as getEncryptionKey.
	 */
	public String getFieldKey() {
		return getEncryptionKey();
	}

	/**
	 * Reports maxLength, 64 unless setMaxLength changed it.
	 */
	public int getBufferSize() {
		return getMaxLength();
	}

	public boolean isPlainDataEnabled() {
		return plainDataEnable;
	}

	public boolean isPlainNormalEnabled() {
		return plainNormalDataEnable;
	}

	public boolean isPlainNormalDataEnabled() {
		return plainNormalDataEnable;
	}

	public boolean isPlainTextEnabled() {
		return plainNormalDataEnable;
	}

	public boolean isShowPlainData() {
		return plainNormalDataEnable;
	}

	/**
	 * With bottonDeleteButtonChange true this returns 1, otherwise 0; the three following getters
	 * return the same value.
	 */
	public int getDeleteFlag() {
		return bottonDeleteButtonChange ? 1 : 0;
	}

	public int getDeleteMode() {
		return bottonDeleteButtonChange ? 1 : 0;
	}

	public int getDeleteCount() {
		return bottonDeleteButtonChange ? 1 : 0;
	}

	public int getDeleteOption() {
		return bottonDeleteButtonChange ? 1 : 0;
	}

	public int getMode() {
		return charKeyMode;
	}

	/**
	 * For example, charKeyMode 0 with inputMode 3 gives 3, while charKeyMode 2 gives 2 whatever
	 * inputMode is.
	 */
	public int getInputMode() {
		return charKeyMode != 0 ? charKeyMode : inputMode;
	}

	public int getKeyMode() {
		return charKeyMode;
	}

	public int getKeypadStyle() {
		return padOption;
	}

	public boolean isSoundDisabled() {
		return noSound;
	}

	public boolean isSoundOff() {
		return noSound;
	}

	public boolean isMuted() {
		return noSound;
	}

	/**
	 * Negates noSound, so it is true by default.
	 */
	public boolean isSoundEnabled() {
		return !noSound;
	}

	public boolean isEnableSound() {
		return !noSound;
	}

	public boolean isTalkbackViaSpeaker() {
		return useTalkbackViaSpeaker;
	}

	public boolean isTalkbackEnabled() {
		return useTalkbackViaSpeaker;
	}

	public NFilterOnClickListener getOnClickListener() {
		return getClickListener();
	}

	public int getButtonHeight() {
		return buttonHeight;
	}

	public int getKeyHeightOverride() {
		return charKeyPadButtonHeight;
	}

	/**
	 * Returns the numeric keypad button height, not keyWidth or keyHeight.
	 */
	public int getKeySize() {
		return numKeyPadButtonHeight;
	}

	public int getFixedHeight() {
		return maxKeyPadHeight;
	}

	public int getMarginOffset() {
		return marginHeight;
	}

	public int getBackgroundColor() {
		return numKeyPadBackgroundColor;
	}

	public int getPaddingColor() {
		return bezelColor;
	}

	public String getKeyBackground() {
		return numPadBackground;
	}

	public String getBlankImageName() {
		return emptyButtonRes;
	}

	/**
	 * While no set is stored, each call returns a fresh two-element array of nulls, so changes to
	 * it are not kept.
	 */
	public String[] getBackspaceButtonImages() {
		return deleteButtonDrawableSet != null ? deleteButtonDrawableSet : new String[2];
	}

	public String[] getButtonResourceNames() {
		return replaceButtonDrawableSet != null ? replaceButtonDrawableSet : new String[2];
	}

	/**
	 * Ignores every field: this and the next two getters always return a new two-element array of
	 * nulls.
	 */
	public String[] getCancelButtonImages() {
		return new String[2];
	}

	public String[] getConfirmButtonImages() {
		return new String[2];
	}

	public String[] getSubmitButtonImages() {
		return new String[2];
	}

	public HashMap<Integer, String> getImageNames() {
		return foregroundDrawableNameSet;
	}

	public HashMap<Integer, String> getFieldMap() {
		return foregroundDrawableNameSet;
	}

	public String[] getValues() {
		return replaceButtonDrawableSet != null ? replaceButtonDrawableSet : new String[2];
	}

	public String[] getOtherValues() {
		return deleteButtonDrawableSet != null ? deleteButtonDrawableSet : new String[2];
	}

	public String getLayoutTag() {
		return rootLayoutName == null ? "" : rootLayoutName;
	}

	public String getLayoutName() {
		return rootLayoutName;
	}

	public String getTagName() {
		return backGroundDrawableName == null ? "" : backGroundDrawableName;
	}

	public boolean isToolTipEnabled() {
		return toolTipVisible;
	}

	public boolean isShowHints() {
		return toolTipVisible;
	}

	public boolean isPopupEnabled() {
		return showPopup;
	}

	public int getToolTipMargin() {
		return addToolTipYPos;
	}

	public boolean isHighlightEnabled() {
		return fakeButtonPress;
	}

	/**
	 * Both this and isRandomizeKeys go through isKeyShuffled, so they follow keyShuffled.
	 */
	public boolean isShuffled() {
		return isKeyShuffled();
	}

	public boolean isRandomizeKeys() {
		return isKeyShuffled();
	}

	/**
	 * Returns the stored array itself, so a caller holding it sees the contents until release
	 * drops the reference.
	 */
	public byte[] getKeyData() {
		return keyData;
	}

	public byte[] getPlainBytes() {
		return plainBytes;
	}

	public int getTopToolbarHeight() {
		return topToolbarHeight;
	}

	public String getOkButtonOption() {
		return doneButtonLayout == null ? "" : doneButtonLayout;
	}

	public boolean isGestureEnabled() {
		return shiftDoubleTap;
	}

	public boolean isShowDialog() {
		return showDialog;
	}

	public boolean isUseDefaults() {
		return useDefaults;
	}

	public boolean isEnableVibrate() {
		return enableVibrate;
	}

	public boolean isShowLabels() {
		return showLabels;
	}

	public boolean isSecureMode() {
		return secureMode;
	}

	/**
	 * Returns keypadWidthPosition; getOffset below returns keypadWidthExtra.
	 */
	public int getMaxCount() {
		return keypadWidthPosition;
	}

	public int getOffset() {
		return keypadWidthExtra;
	}

	public boolean isExtraOption() {
		return supportCertKeypad;
	}

	public String getInputType() {
		return inputType;
	}

	public String getViewMode() {
		return viewMode;
	}

	/**
	 * This and each following size getter up to getImageSuffix return null whatever the
	 * configuration holds.
	 */
	public String getBackButtonSize() {
		return null;
	}

	public String getClearButtonSize() {
		return null;
	}

	public String getEnterButtonSize() {
		return null;
	}

	public String getFirstButtonSize() {
		return null;
	}

	public String getSecondButtonSize() {
		return null;
	}

	public String getThirdButtonSize() {
		return null;
	}

	public String getResetButtonSize() {
		return null;
	}

	public String getSelectButtonSize() {
		return null;
	}

	public String getShiftButtonSize() {
		return null;
	}

	public String getSubmitButtonSize() {
		return null;
	}

	public String getButtonSizeA() {
		return null;
	}

	public String getButtonSizeB() {
		return null;
	}

	public String getButtonSizeC() {
		return null;
	}

	public String getImageSuffix() {
		return null;
	}

	public String getPlaceholderText() {
		return getPlaceholder();
	}

	public String getTypeInfo() {
		return keyboardType;
	}

	/**
	 * This and the next three height getters return 0 whatever the configuration holds.
	 */
	public int getBottomBarHeight() {
		return 0;
	}

	public int getButtonBarHeight() {
		return 0;
	}

	public int getControlHeight() {
		return 0;
	}

	public int getSupportAreaHeight() {
		return 0;
	}

	public int getCellMargin() {
		return getKeyGap();
	}

	public int getInitialMode() {
		return inputMode;
	}

	public boolean hasExtraButtons() {
		return useSerialNumBottomSpecialKey;
	}

	public boolean isAesEnabled() {
		return isUseAes();
	}

	public boolean isAlternateLabels() {
		return shiftNumber;
	}

	public boolean isAlternatePage() {
		return shiftNumber;
	}

	public boolean isCustomContainer() {
		return customTopToolbar;
	}

	public boolean isDigitsOnly() {
		return isNumericOnly();
	}

	public boolean isDirectEncryption() {
		return directEncryption;
	}

	public boolean isEncodedKeyOmitted() {
		return encodedKeyOmitted;
	}

	public boolean isEncrypted() {
		return encrypted;
	}

	public boolean isExternalInput() {
		return externalInput;
	}

	public boolean isFixedLayout() {
		return originalKeyPad;
	}

	public boolean isFixedSize() {
		return anyDensity;
	}

	public boolean isNotifyEnabled() {
		return notifyEnabled;
	}

	public boolean isOffscreen() {
		return viewTopLayoutable;
	}

	/**
	 * The opposite of rawEncData, so isPrefixed and isSkipPrefix never agree.
	 */
	public boolean isPrefixed() {
		return !rawEncData;
	}

	public boolean isSkipPrefix() {
		return rawEncData;
	}

	public boolean isRawEncData() {
		return rawEncData;
	}

	public boolean isSplitLayout() {
		return usingRootLinearLayout;
	}

	public boolean isTouchMode() {
		return parentViewClickable;
	}

	public boolean needsTopOffset() {
		return viewTopLayoutable;
	}

	public boolean shouldShiftContainer() {
		return viewTopLayoutable;
	}

	public boolean useTouchListener() {
		return parentViewClickable;
	}

	/**
	 * Shares the clickListener field with setClickListener, so either setter replaces what the
	 * other stored.
	 */
	public void setOnClickListener(NFilterOnClickListener listener) {
		setClickListener(listener);
	}

	/** Stores the keys typed (the tokens of a keystroke). */
	public void submit(byte[] data) {
		// Replaces the previous keyData reference without clearing the old array; afterwards
		// getKeyData returns this array and getEncryptionKey builds its string from it.
		this.keyData = data;
	}

	/**
	 * Same effect as submit and setInputData.
	 */
	public void saveInput(byte[] data) {
		this.keyData = data;
	}

	/** Drops the keys and views held. */
	public void release() {
		// Only keyData, plainBytes, the keypad view and the click listener are dropped;
		// encryptedData, plainData, keyBytes, publicKey and all other settings keep their values.
		this.keyData = null;
		this.plainBytes = null;
		// After this the five view getters return null and getRootView returns parentView, which
		// may also be null.
		this.nfilterView = null;
		clearClickListener();
	}

	/** Decoder of hidden strings: the literals are hidden on purpose, this decodes nothing. */
	public static String decode(String encoded) {
		// Returns its argument unchanged, including null.
		return encoded;
	}

	public static String decodeString(String encodedInput) {
		// A null argument throws NullPointerException here; an empty string gives length 0, the
		// loop is skipped and the result is an empty string.
		int length = encodedInput.length();

		char[] decodedChars = new char[length];

		// Decodes from the end, alternating the XOR masks 0x32 and 0x5C
		int index = length - 1;
		// Walks from the last index down two positions per pass, so each index is written exactly
		// once.
		while (index >= 0) {
			char curChar = encodedInput.charAt(index);
			int nextIndex = index - 1;
			// Every index with the same parity as the last index gets 0x32, every other index
			// 0x5C; for length 4, indices 3 and 1 use 0x32 and indices 2 and 0 use 0x5C.
			decodedChars[index] = (char) (curChar ^ 0x32);
			// For an odd length the last pass handles index 0 alone; for length 3, index 0 gets
			// 0x32 and nextIndex becomes -1, ending the loop.
			if (nextIndex < 0) {
				break;
			}
			// Skips past both characters handled in this pass, so the loop test sees a negative
			// index once index 0 has been written.
			index = nextIndex - 1;
			decodedChars[nextIndex] = (char) (encodedInput.charAt(nextIndex) ^ 0x5C);
		}
		return new String(decodedChars);
	}

}
