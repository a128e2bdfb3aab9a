/*
 * Finds, styles and re-lays out the views of a keypad screen that already sits inside a host
 * Activity, resolving each view by a resource name looked up in a given package. The constructor
 * records the Activity, that package, the display density and whether the screen is extra-large.
 * Callers set the public option fields, call initViews to resolve and style the views, then call
 * one of the layout methods to change orientations, margins and sizes. The layout methods read the
 * view references that initViews stores, so they fail with a NullPointerException if run before
 * it. Button and input sizes come from size-spec strings, which some layout methods fill in from
 * measurements when they are empty.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

import java.lang.reflect.Method;

/**
 * Creates no views of its own; every widget is fetched with findViewById from the Activity's
 * current content, so the matching layout must be set on the Activity first.
 */
public class PasswordKeypadView {

	/**
	 * Cast from the constructor's Context, so that Context must be an Activity; all view and
	 * resource lookups go through it.
	 */
	private Activity activity = null;
	/**
	 * Package passed to every getIdentifier call; a name missing from this package makes
	 * getIdentifier return 0.
	 */
	private String resourcePackage = "";
	
	public EditText mainInput;
	public EditText secondInput = null;
	
	public ImageButton leftButton = null;
	public ImageButton rightButton = null;
	
	public TextView titleView = null;
	public String titleColor = null;
	/**
	 * Zero keeps the title size from the layout; any other value is applied with titleSizeUnit, a
	 * TypedValue unit constant.
	 */
	public int titleSize = 0;
	public int titleSizeUnit = 0;
	
	public TextView messageView = null;
	/**
	 * The message view is looked up only when this is non-empty; otherwise messageView stays null,
	 * which the layout methods check before using it.
	 */
	public String messageText = null;
	public String messageColor = null;
	/**
	 * Applied in pixels (COMPLEX_UNIT_PX) when non-zero.
	 */
	public int messageSize = 0;
	public TextView extraView = null;
	public String footerText = null;
	
	private RelativeLayout rootLayout = null;
	private LinearLayout topLayout = null;
	private LinearLayout tagLayout = null;
	private LinearLayout containerLayout = null;
	private LinearLayout rowLayout = null;
	private LinearLayout bottomLayout = null;
	private LinearLayout buttonLayout = null;
	private LinearLayout sideLayout = null;

	/**
	 * When true, initViews shows secondInput and iconView, and the layout methods lay the bottom
	 * layout out horizontally so both inputs sit side by side.
	 */
	public boolean dualInput = false;
	private ImageView iconView = null;
	
	/**
	 * When true, each layout method stops after its orientation and visibility changes and leaves
	 * margins and sizes alone.
	 */
	public boolean layoutDisabled = false;
	public String backgroundColor = null;
	/**
	 * Split by initViews into up to five parts: a drawable for the icon image, a pixel margin for
	 * the button row, a footer colour, and images for the left and right buttons.
	 */
	public String buttonIcons = null;
	/**
	 * Used only when buttonIcons is empty: shows the footer layout and hides the button row;
	 * setButtonHeight also does nothing while it is set.
	 */
	public boolean showImage = false;
	public boolean reverseOrder = false;
	public boolean useBitmap = false;
	public Bitmap bitmap = null;
	/**
	 * Per-cell inputs, filled by initViews in group or prefix mode and left null in single-input
	 * mode.
	 */
	public EditText[] inputs = null;
	
	/**
	 * Zero means keep the layout's text size; any other value goes to setTextSize(float), which
	 * uses scaled pixels.
	 */
	public int inputTextSize = 0;
	/**
	 * Pixel height override used by setInputLayout when inputSizeSpec is null.
	 */
	public int inputHeight = 0;
	public int inputGravity = Gravity.LEFT;
	
	/**
	 * With inputCount, selects group mode in initViews: cell ids are the group id, a decoded
	 * separator and the indices 0 to inputCount - 1.
	 */
	public String inputGroupId = "";
	public int inputCount = 0;
	
	/**
	 * Prefix mode: prefixIndices holds 1-based cell numbers and needs at least prefixCount
	 * entries, or the loop in initViews throws ArrayIndexOutOfBoundsException.
	 */
	public String inputPrefix = "";
	public int prefixCount = 0;
	public int prefixIndices[] = null;
	
	/**
	 * False makes the inputs unfocusable with no input type; true keeps them focusable but hides
	 * the soft keyboard and installs touch and selection handling.
	 */
	public boolean selectable = false;
	
	/**
	 * Normalized string tag of tagLayout, set in initViews and compared in layoutCompact and
	 * layoutDefault.
	 */
	private String layoutKind = "";
	/**
	 * Created with the no-argument constructor, so it is bound to the Looper of the thread that
	 * builds this object, normally the UI thread.
	 */
	private Handler handler = new Handler();
	
	/**
	 * Each spec is a width in dp and an optional height in dp, joined by a decoded separator;
	 * inputSizeSpec may also carry a third part, a bottom margin in dp. An empty part leaves that
	 * value unchanged.
	 */
	public String leftSizeSpec = null;
	public String rightSizeSpec = null;
	public String inputSizeSpec = null;
	
	/**
	 * densityDpi of the default display; compared with DENSITY_DEFAULT (160) to pick full or
	 * halved sizes.
	 */
	public int screenDensity = 0;
	/**
	 * Applied only when largeScreen is true, along with gravity and the two margins below.
	 */
	public int fixedWidth = 0;
	public int leftMarginPx = 0;
	public int rightMarginPx = 0;
	public int gravity = Gravity.CENTER_HORIZONTAL;
	
	/**
	 * True only when the configuration's screen-size bits equal SCREENLAYOUT_SIZE_XLARGE.
	 */
	private boolean largeScreen = false;
	/**
	 * Used by layoutDual and layoutScaled to move the main input to one side with large margins.
	 */
	public boolean expandedLeft = false;
	public boolean expandedRight = false;
	
	/**
	 * Resolves and styles every view from the option fields, choosing one of three input modes and
	 * one of three styles for the button row. It returns at once when containerLayout is already
	 * set, so only the first successful call changes anything and later option changes are not
	 * applied again.
	 */
	public void initViews() {
		NFilterLOG.i(KeypadConfig.decode(""), KeypadLauncher.decodeText(""));
		if(containerLayout != null) return;
		
		String packageName = this.resourcePackage;
		
		rootLayout = (RelativeLayout) activity.findViewById(activity.getResources().getIdentifier(
				KeypadConfig.decode(""), KeypadLauncher.decodeText(""), packageName));
		
		// Zeroes one layout's top margin and paints the root; Color.parseColor throws
		// IllegalArgumentException on an unparsable colour string.
		if(backgroundColor != null && !backgroundColor.equals("")) {
			LinearLayout bgLayout = (LinearLayout) activity.findViewById(activity.getResources().getIdentifier(
					KeypadConfig.decode(""), KeypadLauncher.decodeText(""), packageName));
			
			LinearLayout.LayoutParams bgParams = (LinearLayout.LayoutParams) bgLayout.getLayoutParams();
			bgParams.topMargin = 0;
			bgLayout.setLayoutParams(bgParams);
			
			rootLayout.setBackgroundColor(Color.parseColor(backgroundColor));
		}
		
		// Replaces the root's params with FrameLayout params, which assumes the root's parent is a
		// FrameLayout.
		if(fixedWidth > 0 && largeScreen) {
			FrameLayout.LayoutParams fixedParams = new FrameLayout.LayoutParams(fixedWidth, ViewGroup.LayoutParams.MATCH_PARENT);
			fixedParams.gravity = gravity; 
			fixedParams.leftMargin = leftMarginPx;
			fixedParams.rightMargin = rightMarginPx;
			
			rootLayout.setLayoutParams(fixedParams);
		}
		
		tagLayout = (LinearLayout) activity.findViewById(activity.getResources().getIdentifier(
				KeypadConfig.decode(""), KeypadLauncher.decodeText(""), packageName));
		
		// The tag must be a String or this cast throws ClassCastException.
		String tag = (String) tagLayout.getTag();
		layoutKind = StringUtils.normalize(tag);
		NFilterLOG.i(KeypadConfig.decode(""), new StringBuilder().insert(0, KeypadLauncher.decodeText("")).append(layoutKind).toString());
		
		topLayout = (LinearLayout) activity.findViewById(activity.getResources().getIdentifier(
				KeypadConfig.decode(""), KeypadLauncher.decodeText(""), packageName));
		
		containerLayout = (LinearLayout) activity.findViewById(activity.getResources().getIdentifier(
				KeypadConfig.decode(""), KeypadLauncher.decodeText(""), packageName));
		
		rowLayout = (LinearLayout) activity.findViewById(activity.getResources().getIdentifier(
				KeypadConfig.decode(""), KeypadLauncher.decodeText(""), packageName));
		
		bottomLayout = (LinearLayout) activity.findViewById(activity.getResources().getIdentifier(
				KeypadConfig.decode(""), KeypadLauncher.decodeText(""), packageName));
		
		sideLayout = (LinearLayout) activity.findViewById(activity.getResources().getIdentifier(
				KeypadConfig.decode(""), KeypadLauncher.decodeText(""), packageName));
		
		int btnWidth;
		titleView = (TextView) activity.findViewById(activity.getResources().getIdentifier(
				KeypadConfig.decode(""), KeypadLauncher.decodeText(""), packageName));
		
		if (titleColor != null && !titleColor.equals("")) {
			titleView.setTextColor(Color.parseColor(titleColor));
		}
		
		if(titleSize != 0) {
			NFilterLOG.i(KeypadConfig.decode(""), new StringBuilder().insert(0, KeypadLauncher.decodeText("")).append(titleSize).toString());
			btnWidth = titleSize;
			titleView.setTextSize(titleSizeUnit, btnWidth);
		}
		
		// Without message text the view is never fetched, so messageView stays null.
		if(messageText != null && !messageText.equals("")) {
			messageView = (TextView) activity.findViewById(activity.getResources().getIdentifier(
					KeypadConfig.decode(""), KeypadLauncher.decodeText(""), packageName));
			
			messageView.setText(messageText);
			messageView.setGravity(Gravity.CENTER);
			messageView.setVisibility(View.VISIBLE);
			
			if(messageColor != null && !messageColor.equals("")) {
				messageView.setTextColor(Color.parseColor(messageColor));
			}
			
			if(messageSize != 0) {
				messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, messageSize);
			}
		}
		
		mainInput = (EditText) activity.findViewById(activity.getResources().getIdentifier(
				KeypadConfig.decode(""), KeypadLauncher.decodeText(""), packageName));
		
		NFilterLOG.i(KeypadConfig.decode(""), new StringBuilder().insert(0, KeypadLauncher.decodeText("")).append(inputGroupId).toString());
		NFilterLOG.i(KeypadConfig.decode(""), new StringBuilder().insert(0, KeypadLauncher.decodeText("")).append(inputCount).toString());
		
		// Wrapped in try so that a missing secure-input layout leaves the reference null and sends
		// control to the single-input path.
		LinearLayout secureInputLayout = null;
		try {
			secureInputLayout = (LinearLayout) activity.findViewById(activity.getResources().getIdentifier(
					KeypadConfig.decode(""), KeypadLauncher.decodeText(""), packageName));
		} catch(Exception e) { }

		// Group mode needs the secure layout and a non-empty group id; otherwise prefix mode needs
		// the layout and a non-empty prefix; otherwise only mainInput is used.
		if (secureInputLayout == null || inputGroupId == null || inputGroupId.equals("")) {
			if (secureInputLayout != null && inputPrefix != null && !inputPrefix.equals("")) {
				NFilterLOG.i(KeypadLauncher.decodeText(""), new StringBuilder().insert(0, KeypadConfig.decode("")).append(inputPrefix).toString());
				
				mainInput.setVisibility(View.GONE);
				secureInputLayout.setVisibility(View.VISIBLE);

				((LinearLayout) activity.findViewById(activity.getResources().getIdentifier(
						inputPrefix, KeypadLauncher.decodeText(""), packageName))).setVisibility(View.VISIBLE);
				
				// Example: prefixCount 2 with prefixIndices {1, 3} looks up the prefix plus
				// separator plus 0, then plus 2.
				inputs = new EditText[prefixCount];
				
				for (int i = 0; i < prefixCount; i++) {
					NFilterLOG.i(KeypadConfig.decode(""), 
							new StringBuilder().insert(0, KeypadLauncher.decodeText("")).append(inputPrefix).append(KeypadConfig.decode("")).append(prefixIndices[i] - 1).toString());
					
					inputs[i] = (EditText) activity.findViewById(activity.getResources().getIdentifier(
							new StringBuilder().insert(0, inputPrefix).append(KeypadLauncher.decodeText("")).append(prefixIndices[i] - 1).toString(),
							KeypadConfig.decode(""), packageName));
					
					// Every prefix cell gets the same background drawable.
					inputs[i].setBackgroundResource(activity.getResources().getIdentifier(
							KeypadLauncher.decodeText(""), KeypadConfig.decode(""), packageName));
				}
			} else {
				NFilterLOG.i(KeypadLauncher.decodeText(""), KeypadConfig.decode(""));
				
				if(secureInputLayout != null) secureInputLayout.setVisibility(View.GONE);
				mainInput.setVisibility(View.VISIBLE);
				
				// Unfocusable with TYPE_NULL, so tapping the field never brings up the system
				// keyboard.
				if (!selectable) {
					NFilterLOG.i(KeypadLauncher.decodeText(""), new StringBuilder().insert(0, KeypadConfig.decode("")).append(selectable).toString());
					mainInput.setFocusable(false);
					mainInput.setInputType(InputType.TYPE_NULL);
				} else {
					NFilterLOG.i(KeypadLauncher.decodeText(""), new StringBuilder().insert(0, KeypadConfig.decode("")).append(selectable).toString());
					mainInput.setFocusable(true);
					mainInput.setClickable(false);
					handler.postAtFrontOfQueue(new HideSoftInputAltRunnable(this));
					mainInput.setOnTouchListener(new TouchPostListener3(this));
					
					// Scans the public methods of a class named by a decoded string for a decoded
					// method name; the last match wins. The selection callback is installed only
					// when one is found, and a missing class is ignored.
					try {
						Class<?> tvClass = Class.forName(KeypadLauncher.decodeText(""));
						Method[] methods = tvClass.getMethods();
						int methodCount = methods.length;
						Method targetMethod = null;
						for (int i = 0; i < methodCount; i++) {
							Method curMethod = methods[i];
							if (curMethod.getName().equals(KeypadConfig.decode(""))) {
								NFilterLOG.i(KeypadLauncher.decodeText(""), KeypadConfig.decode(""));
								targetMethod = curMethod;
							}
						}
						
						if (targetMethod != null) {
							NFilterLOG.i(KeypadLauncher.decodeText(""), KeypadConfig.decode(""));
							mainInput.setCustomSelectionActionModeCallback(new SelectionCallback(this));
						} else {
							Log.w(KeypadLauncher.decodeText(""), KeypadConfig.decode(""));
						}
					} catch (ClassNotFoundException e) { }
				}
				
				// LEFT is the field's default, so only other gravities are applied.
				if(inputGravity != Gravity.LEFT) {
					mainInput.setGravity(inputGravity);
				}
				if(inputTextSize != 0) {
					mainInput.setTextSize(inputTextSize);
				}
			}
		} else {
			NFilterLOG.i(KeypadConfig.decode(""), KeypadLauncher.decodeText(""));
			
			mainInput.setVisibility(View.GONE);
			secureInputLayout.setVisibility(View.VISIBLE);
			((LinearLayout) activity.findViewById(activity.getResources().getIdentifier(
					inputGroupId, KeypadConfig.decode(""), packageName))).setVisibility(View.VISIBLE);
			
			// Example: inputCount 4 fetches the group id plus separator plus 0, 1, 2 and 3; an
			// inputCount of 0 gives an empty array.
			inputs = new EditText[inputCount];
			for (int i = 0; i < inputCount; i++) {
				inputs[i] = (EditText) activity.findViewById(activity.getResources().getIdentifier(
						new StringBuilder().insert(0, inputGroupId).append(KeypadLauncher.decodeText("")).append(i).toString(),
						KeypadConfig.decode(""), packageName));
			}
		}
		
		buttonLayout = (LinearLayout) activity.findViewById(activity.getResources().getIdentifier(
				KeypadLauncher.decodeText(""), KeypadConfig.decode(""), packageName));
		
		String[] iconParts = null;
		Method selectionMethod = null;
		LinearLayout footerLayout = null;
		final LinearLayout.LayoutParams params;
		
		// The icon image replaces the row's background drawable; part 0 must name a drawable in
		// resourcePackage.
		if(buttonIcons != null && !buttonIcons.equals("")) {
			NFilterLOG.i(KeypadLauncher.decodeText(""), new StringBuilder().insert(0, KeypadConfig.decode("")).append(buttonIcons).toString());
			iconParts = buttonIcons.split(KeypadLauncher.decodeText(""));
			NFilterLOG.i(KeypadConfig.decode(""), new StringBuilder().insert(0, KeypadLauncher.decodeText("")).append(iconParts[0]).toString());
			
			ImageView iconImage = (ImageView) activity.findViewById(activity.getResources().getIdentifier(
					KeypadConfig.decode(""), KeypadLauncher.decodeText(""), packageName));
			iconImage.setVisibility(View.VISIBLE);
			
			buttonLayout.setBackgroundDrawable(null);
			iconImage.setImageResource(activity.getResources().getIdentifier(
					iconParts[0], KeypadConfig.decode(""), packageName));
			
			if (iconParts.length > 1) {
				NFilterLOG.i(KeypadLauncher.decodeText(""), new StringBuilder().insert(0, KeypadConfig.decode("")).append(iconParts[1]).toString());
				NFilterLOG.i(KeypadLauncher.decodeText(""), new StringBuilder().insert(0, KeypadConfig.decode("")).append(iconParts.length > 2 ? iconParts[2] : "").toString());
				
				params = (LinearLayout.LayoutParams) buttonLayout.getLayoutParams();
				
				try {
					// The same pixel value is used for the row's top and bottom margins; a
					// non-numeric part logs an error and keeps the existing margins, but the
					// params are still set back.
					int maxDimension = Integer.parseInt(iconParts[1]);
					params.topMargin = maxDimension;
					params.bottomMargin = maxDimension;
				} catch (NumberFormatException e) {
					Log.e(KeypadLauncher.decodeText(""), KeypadConfig.decode(""));
				}
				
				buttonLayout.setLayoutParams(params);
				
				// A third, non-empty part shows the footer layout in that colour.
				if (iconParts.length > 2 && !iconParts[2].equals("")) {
					footerLayout = (LinearLayout) activity.findViewById(activity.getResources().getIdentifier(
							KeypadLauncher.decodeText(""), KeypadConfig.decode(""), packageName));
					
					footerLayout.setVisibility(View.VISIBLE);
					footerLayout.setBackgroundColor(Color.parseColor(iconParts[2]));
				}
			}
		} else if (showImage) {
			footerLayout = (LinearLayout) activity.findViewById(activity.getResources().getIdentifier(
					KeypadLauncher.decodeText(""), KeypadConfig.decode(""), packageName));
			
			// The bitmap is used only when useBitmap is set and a bitmap was given; the footer is
			// shown and the button row hidden in either case.
			if (useBitmap && bitmap != null) {
				ImageView bgImage = (ImageView) activity.findViewById(activity.getResources().getIdentifier(
						KeypadLauncher.decodeText(""), KeypadConfig.decode(""), packageName));
				
				bgImage.setImageBitmap(bitmap);
			}
			
			footerLayout.setVisibility(View.VISIBLE);
			buttonLayout.setVisibility(View.GONE);
		}

		// Non-empty footer text shows the footer label and centres the button row's contents.
		if (footerText != null && !footerText.equals("")) {
			TextView footerTextView = (TextView) activity.findViewById(activity.getResources().getIdentifier(
					KeypadLauncher.decodeText(""), KeypadConfig.decode(""), packageName));
			
			footerTextView.setVisibility(View.VISIBLE);
			footerTextView.setText(footerText);
			buttonLayout.setGravity(Gravity.CENTER);
		}

		leftButton = (ImageButton) activity.findViewById(activity.getResources().getIdentifier(
				KeypadLauncher.decodeText(""), KeypadConfig.decode(""), packageName));
		
		leftButton.setContentDescription(KeypadLauncher.decodeText(""));
		// A fourth part sets the left button's image, and that name plus a decoded suffix sets its
		// background; lookup or resource errors are swallowed so the layout's defaults stay.
		if(iconParts != null && iconParts.length > 3 && !iconParts[3].equals("")) {
			try {
				leftButton.setImageResource(activity.getResources().getIdentifier(
						iconParts[3], KeypadConfig.decode(""), packageName));
				
				leftButton.setBackgroundResource(activity.getResources().getIdentifier(
						new StringBuilder().insert(0, iconParts[3]).append(KeypadLauncher.decodeText("")).toString(),
						KeypadConfig.decode(""), packageName));
			} catch(Exception e) { }
		}
		
		rightButton = (ImageButton) activity.findViewById(activity.getResources().getIdentifier(
				KeypadLauncher.decodeText(""), KeypadConfig.decode(""), packageName));
		
		rightButton.setContentDescription(KeypadLauncher.decodeText(""));
		// A fifth part does the same for the right button.
		if(iconParts != null && iconParts.length > 4 && !iconParts[4].equals("")) {
			try {
				rightButton.setImageResource(activity.getResources().getIdentifier(
						iconParts[4], KeypadConfig.decode(""), packageName));
				
				rightButton.setBackgroundResource(activity.getResources().getIdentifier(
						new StringBuilder().insert(0, iconParts[4]).append(KeypadLauncher.decodeText("")).toString(),
						KeypadConfig.decode(""), packageName));
			} catch(Exception e) { }
		}
		
		// Gravity, text size and focus rules follow the same settings as for mainInput.
		if(dualInput) {
			secondInput = (EditText) activity.findViewById(activity.getResources().getIdentifier(
					KeypadLauncher.decodeText(""), KeypadConfig.decode(""), packageName));
			
			if(inputGravity != Gravity.LEFT) {
				secondInput.setGravity(inputGravity);
			}
			if(inputTextSize != 0) {
				secondInput.setTextSize(inputTextSize);
			}
			
			secondInput.setVisibility(View.VISIBLE);
			
			if(!selectable) {
				secondInput.setFocusable(false);
				secondInput.setInputType(InputType.TYPE_NULL);
			} else {
				secondInput.setFocusable(true);
				secondInput.setClickable(false);
				handler.postAtFrontOfQueue(new HideSoftInputAltRunnable(this));
				secondInput.setOnTouchListener(new TouchPostListener2(this));
				
				// Same reflective method check as in the single-input path.
				try {
					Class<?> className = Class.forName(KeypadLauncher.decodeText(""));
					Method[] methods = className.getMethods();
					for (Method method : methods) {
						if (method.getName().equals(KeypadConfig.decode(""))) {
							NFilterLOG.i(KeypadLauncher.decodeText(""), KeypadConfig.decode(""));
							selectionMethod = method;
						}
					}
					
					if (selectionMethod != null) {
						NFilterLOG.i(KeypadLauncher.decodeText(""), KeypadConfig.decode(""));
						mainInput.setCustomSelectionActionModeCallback(new SelectionCallback(this));
					} else {
						Log.w(KeypadLauncher.decodeText(""), KeypadConfig.decode(""));
					}
				} catch (ClassNotFoundException e) { }
			}
			
			iconView = (ImageView) activity.findViewById(activity.getResources().getIdentifier(
					KeypadLauncher.decodeText(""), KeypadConfig.decode(""), packageName));
			
			iconView.setVisibility(View.VISIBLE);
		} else {
			if(secondInput != null) secondInput.setVisibility(View.GONE);
			if(iconView != null) iconView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Reads density and screen size once, so later configuration changes are not reflected in
	 * screenDensity or largeScreen.
	 */
	public PasswordKeypadView(Context context, String packageName) {
		activity = (Activity) context;
		this.resourcePackage = packageName;
		
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenDensity = metrics.densityDpi;
		
		largeScreen = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
	}
	
	/**
	 * Portrait-style layout scaled from kbHeight in pixels. Example: kbHeight 600 gives a
	 * side-layout top margin of 120 and an input height of 400 with top margin 15 and side margins
	 * of 40, or 30 and 5 toward each other when two inputs share the row.
	 */
	public void layoutVertical(int kbHeight) {
		containerLayout.setVisibility(View.VISIBLE);
		
		if(messageView != null) {
			messageView.setVisibility(View.VISIBLE);
		}
		
		rowLayout.setOrientation(LinearLayout.VERTICAL);
		
		if(!dualInput) {
			bottomLayout.setOrientation(LinearLayout.VERTICAL);
		} else {
			bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
		}
		
		if(layoutDisabled) return;
		
		setLabelTopMargin(kbHeight / 5);
		
		if(!dualInput) {
			int inputWidth = (int) (kbHeight / 1.5);
			setInputLayout(mainInput, inputWidth, 15, 40, 40);
		} else {
			int inputWidth = (int) (kbHeight / 1.5);
			
			setInputLayout(mainInput, inputWidth, 15, 30, 5);
			setInputLayout(secondInput, inputWidth, 15, 5, 30);
			setIconTopMargin(iconView, 10);
		}

		// reverseOrder mirrors the button margins, putting the 80-pixel gap on the other side.
		if(reverseOrder) {
			setLeftButtonMargins(5, 80);
			setButtonMargins(80, 5);
		} else {
			setLeftButtonMargins(80, 5);
			setButtonMargins(5, 80);
		}
			
		// Runs after the margin helpers, so specs it fills only size the buttons on a later layout
		// call.
		fillSizeSpecs(kbHeight);
	
	}
	
	/**
	 * Landscape-style layout: hides the container and message and lines rows up horizontally,
	 * centred vertically.
	 */
	public void layoutHorizontal() {
		int topMargin = 0;
		containerLayout.setVisibility(View.GONE);
		if(messageView != null) {
			messageView.setVisibility(View.GONE);
		}
		rowLayout.setOrientation(LinearLayout.HORIZONTAL);
		rowLayout.setGravity(Gravity.CENTER_VERTICAL);
		bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
		bottomLayout.setGravity(Gravity.CENTER_VERTICAL);
		
		if(layoutDisabled) return;
		
		// -1 keeps the current left and right margins and changes only the top margin.
		setRowMargins(15, -1, -1);
		setLabelTopMargin(0);

		if(!dualInput) {
			LinearLayout.LayoutParams rowParams = (LinearLayout.LayoutParams) rowLayout.getLayoutParams();
			rowParams.topMargin = 15;
			rowLayout.setLayoutParams(rowParams);
			LinearLayout.LayoutParams inputParams = (LinearLayout.LayoutParams) mainInput.getLayoutParams();
			inputParams.leftMargin = 10;
			inputParams.rightMargin = topMargin;
			inputParams.topMargin = topMargin;
			mainInput.setLayoutParams(inputParams);
			LinearLayout.LayoutParams sideParams = (LinearLayout.LayoutParams) sideLayout.getLayoutParams();
			sideParams.topMargin = topMargin;
			sideLayout.setLayoutParams(sideParams);
		} else {
			// MATCH_PARENT equals -1, which setInputLayout treats as keep the current height, so
			// only the margins change here unless a spec or inputHeight applies.
			setInputLayout(mainInput, LinearLayout.LayoutParams.MATCH_PARENT, 0, 0, 5);
			setInputLayout(secondInput, LinearLayout.LayoutParams.MATCH_PARENT, 0, 5, 0);
			setIconTopMargin(iconView, 0);
		}

		// Both buttons get small symmetric margins, so reverseOrder plays no part here.
		setLeftButtonMargins(5, 5);
		setButtonMargins(5, 5);
	}
	
	/**
	 * Hides the button row and uses 40 and 5 pixel button margins, mirrored by reverseOrder.
	 */
	public void layoutCompact(int kbHeight) {
		int topMargin = 5;
		buttonLayout.setVisibility(View.GONE);
		
		if(messageView != null) {
			messageView.setGravity(Gravity.NO_GRAVITY);
		}
		
		rowLayout.setOrientation(LinearLayout.VERTICAL);
		
		if(!dualInput) {
			bottomLayout.setOrientation(LinearLayout.VERTICAL);
		} else {
			bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
		}
		
		if(layoutDisabled) return;
		
		if(reverseOrder) {
			setLeftButtonMargins(topMargin, 40);
			setButtonMargins(40, topMargin);
		} else {
			setLeftButtonMargins(40, topMargin);
			setButtonMargins(topMargin, 40);
		}
		
		fillSizeSpecs(kbHeight);

		// For one decoded layout kind, also applies the layoutVertical input sizing with top
		// margins of 5.
		if(layoutKind.equals(KeypadLauncher.decodeText(""))) {
			LinearLayout.LayoutParams inputParams = (LinearLayout.LayoutParams) mainInput.getLayoutParams();
			inputParams.topMargin = topMargin;
			mainInput.setLayoutParams(inputParams);
			
			LinearLayout.LayoutParams sideParams = (LinearLayout.LayoutParams) sideLayout.getLayoutParams();
			sideParams.topMargin = topMargin;
			sideLayout.setLayoutParams(sideParams);
			setLabelTopMargin(kbHeight / 5);
			
			if(!dualInput) {
				int inputWidth = (int) (kbHeight / 1.5);
				
				setInputLayout(mainInput, inputWidth, 15, 40, 40);
			} else {
				int inputWidth = (int) (kbHeight / 1.5);

				setInputLayout(mainInput, inputWidth, 15, 30, 5);
				setInputLayout(secondInput, inputWidth, 15, 5, 30);
				setIconTopMargin(iconView, 10);
			}
		}
	}
	
	/**
	 * -1 keeps the current top margin; this sets the margin on sideLayout.
	 */
	private void setLabelTopMargin(int topMargin) {
		LinearLayout.LayoutParams labelParams = (LinearLayout.LayoutParams) sideLayout.getLayoutParams();
		labelParams.topMargin = topMargin == -1 ? labelParams.topMargin : topMargin;
		sideLayout.setLayoutParams(labelParams);
	}
	
	/**
	 * Horizontal layout with text: the parameter inputGroupId hides the field of the same name.
	 * Size and margin work runs only when layout is enabled, but the background and orientation
	 * changes at the end always run.
	 */
	public void layoutWithText(String inputGroupId, int kbHeight, final int height) {
		if(messageView != null) {
			messageView.setGravity(8);
		}
		
		if(!layoutDisabled) {
			final LinearLayout.LayoutParams keypadParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mainInput.getLayoutParams();
			params.topMargin = 10;
			// Weights 1 and 2 split the row between the input and sideLayout; the bottom margin is
			// 20 only when the id matches a decoded value.
			params.bottomMargin = inputGroupId.equals(KeypadConfig.decode("")) ? 20 : 10;
			params.weight = 1.0f;
			mainInput.setLayoutParams(params);
			
			params = (LinearLayout.LayoutParams) sideLayout.getLayoutParams();
			params.topMargin = 10;
			params.bottomMargin = inputGroupId.equals(KeypadLauncher.decodeText("")) ? 20 : 10;
			params.weight = 2.0f;
			sideLayout.setLayoutParams(params);
			
			// Measuring with 0, 0 (UNSPECIFIED) gives the input's natural height before it is laid
			// out.
			mainInput.measure(0, 0);
			
			// Empty specs are filled here before the margin helpers read them. Example: a measured
			// height of 96 at a non-default density appends 48 to a decoded prefix.
			if(leftSizeSpec == null || leftSizeSpec.equals("")) {
				leftSizeSpec = KeypadConfig.decode("");
				leftSizeSpec += screenDensity == DisplayMetrics.DENSITY_DEFAULT ? mainInput.getMeasuredHeight() : mainInput.getMeasuredHeight() / 2;
			}
			
			if(rightSizeSpec == null || rightSizeSpec.equals("")) {
				rightSizeSpec = KeypadLauncher.decodeText("");
				rightSizeSpec += screenDensity == DisplayMetrics.DENSITY_DEFAULT ? mainInput.getMeasuredHeight() : mainInput.getMeasuredHeight() / 2;
			}
				
			setLeftButtonMargins(10, 10);
			setButtonMargins(10, 10);
			
			// Posted to run on the UI thread once topLayout can process it, with the given height.
			topLayout.post(new KcLayoutRunnable(this, height));
		}
		
		containerLayout.setBackgroundResource(
				activity.getResources().getIdentifier(
						KeypadConfig.decode(""), 
						KeypadLauncher.decodeText(""), 
						resourcePackage));
		
		// Any non-null colour, even an empty one, makes the root transparent here.
		if(backgroundColor != null) {
			rootLayout.setBackgroundColor(Color.TRANSPARENT);
		}
		
		buttonLayout.setVisibility(View.GONE);
		
		rowLayout.setOrientation(LinearLayout.HORIZONTAL);
		rowLayout.setBackgroundColor(Color.WHITE);
		bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
		bottomLayout.setBackgroundColor(Color.WHITE);
	}
	
	/**
	 * Sets the right button's margins, then its width and height from rightSizeSpec. Example:
	 * parts 48 and 40 become 48 dp and 40 dp converted to pixels. A non-numeric part throws
	 * NumberFormatException, which is not caught here.
	 */
	private void setButtonMargins(int left, int right) {
		LinearLayout.LayoutParams buttonParams = (LinearLayout.LayoutParams) rightButton.getLayoutParams();
		buttonParams.leftMargin = left;
		buttonParams.rightMargin = right;
		
		if (rightSizeSpec != null) {
			NFilterLOG.i(KeypadLauncher.decodeText(""), new StringBuilder().insert(0, KeypadConfig.decode("")).append(rightSizeSpec).toString());
			
			String widthSpecs[] = rightSizeSpec.split(KeypadLauncher.decodeText(""));
			
			if (widthSpecs[0] != null && !widthSpecs[0].equals("")) {
				buttonParams.width = (int) NFilterUtils.convertDpToPixel(
						Integer.parseInt(widthSpecs[0]), activity.getApplicationContext());
			}
			
			if (widthSpecs.length > 1 && widthSpecs[1] != null && !widthSpecs[1].equals("")) {
				buttonParams.height = (int) NFilterUtils.convertDpToPixel(
						Integer.parseInt(widthSpecs[1]), activity.getApplicationContext());
			}
		}
		
		rightButton.setLayoutParams(buttonParams);
	}
	
	/**
	 * Large-screen layout: the button row becomes 65 pixels tall and the main input and buttons
	 * get wide fixed margins.
	 */
	public void layoutDual(int kbHeight) {
		if(messageView != null) {
			messageView.setVisibility(View.VISIBLE);
		}
		
		if(layoutDisabled) return;
		
		setButtonHeight(65);
		
		// Used as the height of each input in the two-input case; kbHeight 800 gives 560.
		int width = (int) (kbHeight * 0.7f);
		
		rowLayout.setOrientation(LinearLayout.VERTICAL);
		if(!dualInput) {
			bottomLayout.setOrientation(LinearLayout.VERTICAL);
		} else {
			bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
		}
		
		if(expandedLeft || expandedRight) {
			// 150 at default density, 300 otherwise, for the left margin of a layout named by a
			// decoded id.
			int marginDp = screenDensity == DisplayMetrics.DENSITY_DEFAULT ? 150 : 300;
					
			setLayoutMargins(KeypadLauncher.decodeText(""), marginDp, 20);
			int inputMargin = 290;
			setInputLayout(mainInput, LinearLayout.LayoutParams.MATCH_PARENT, 0, 30, inputMargin);
		} else {
			if(!dualInput) {
				int inputWidth = (int) (kbHeight * 0.5);
				
				// The top margin argument is MATCH_PARENT, -1, so the current top margin is kept;
				// the height becomes half of kbHeight.
				setInputLayout(mainInput, inputWidth, LinearLayout.LayoutParams.MATCH_PARENT, 100, 100);
			} else {
				setInputLayout(mainInput, width, 0, 100, 10);
				setInputLayout(secondInput, width, 0, 10, 100);
				setIconTopMargin(iconView, 0);
			}
		}

		setTitleMargins(50, 50);
		
		// At non-default densities the title grows by 1.5x in pixels, the side-layout margin
		// doubles, and empty button specs are built from measured button widths and half their
		// heights.
		if(screenDensity != DisplayMetrics.DENSITY_DEFAULT) {
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (titleView.getTextSize() * 1.5));
			
			LinearLayout.LayoutParams labelParams = (LinearLayout.LayoutParams) sideLayout.getLayoutParams();
			setLabelTopMargin(labelParams.topMargin * 2);
			
			leftButton.measure(0, 0);
			rightButton.measure(0, 0);

			if(leftSizeSpec == null || leftSizeSpec.equals("")) {
				leftSizeSpec = leftButton.getMeasuredWidth() + KeypadConfig.decode("") + (leftButton.getMeasuredHeight() / 2);
			}
			
			if(rightSizeSpec == null || rightSizeSpec.equals("")) {
				rightSizeSpec = rightButton.getMeasuredWidth() + KeypadLauncher.decodeText("") + (rightButton.getMeasuredHeight() / 2);
			}
		}
		
		if(reverseOrder) {
			setLeftButtonMargins(10, 100);
			setButtonMargins(100, 10);
		} else {
			setLeftButtonMargins(100, 10);
			setButtonMargins(10, 100);
		}
	}
	
	/**
	 * Like layoutDual but with fixed margins only: inputs kbHeight * 0.7 high, 500 pixels on the
	 * expanded side, 200 otherwise, and 300-pixel button margins.
	 */
	public void layoutScaled(int kbHeight) {
		if(messageView != null) {
			messageView.setGravity(8);
		}
		
		if(layoutDisabled) return;
		
		setButtonHeight(65);
		
		rowLayout.setOrientation(LinearLayout.VERTICAL);
		
		if(!dualInput) {
			bottomLayout.setOrientation(LinearLayout.VERTICAL);
		} else {
			bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
		}
		
		int width = (int) (kbHeight * 0.7);
		
		if(expandedLeft) {
			int centermargin = 500;
			
			setInputLayout(mainInput, width, 0, 40, centermargin);
		} else if(expandedRight) {
			int centermargin = 500;
			
			setInputLayout(mainInput, width, 0, centermargin, 40);
		} else {
			if(!dualInput) {
				setInputLayout(mainInput, width, 0, 200, 200);
			} else {
				setInputLayout(mainInput, width, 0, 200, 10);
				setInputLayout(secondInput, width, 0, 10, 200);
				setIconTopMargin(iconView, 0);
			}
		}
		
		setTitleMargins(25, 25);
		
		if(reverseOrder) {
			int centermargin = 300;
			
			setLeftButtonMargins(10, centermargin);
			setButtonMargins(centermargin, 10);
		} else {
			int centermargin = 300;
			
			setLeftButtonMargins(centermargin, 10);
			setButtonMargins(10, centermargin);
		}
	}
	
	/**
	 * -1 keeps the current value for each margin and for height. Height comes from inputSizeSpec
	 * first (dp width, height and bottom margin), else from inputHeight in pixels, else from the
	 * height argument. Example: a null spec, inputHeight 0 and height 400 set the height to 400.
	 */
	private void setInputLayout(EditText input, int height, int margin, int leftMargin, int rightMargin) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) input.getLayoutParams();
		params.topMargin = margin == -1 ? params.topMargin : margin;
		params.leftMargin = leftMargin == -1 ? params.leftMargin : leftMargin;
		params.rightMargin = rightMargin == -1 ? params.rightMargin : rightMargin;
		
		if (inputSizeSpec != null) {
			NFilterLOG.i(KeypadConfig.decode(""), new StringBuilder().insert(0, KeypadLauncher.decodeText("")).append(inputSizeSpec).toString());
			
			String sizeSpecs[] = inputSizeSpec.split(KeypadConfig.decode(""));
			
			if (sizeSpecs[0] != null && !sizeSpecs[0].equals("")) {
				params.width = (int) NFilterUtils.convertDpToPixel(
						Integer.parseInt(sizeSpecs[0]), activity.getApplicationContext());
			}
			if (sizeSpecs.length > 1 && sizeSpecs[1] != null && !sizeSpecs[1].equals("")) {
				params.height = (int) NFilterUtils.convertDpToPixel(
						Integer.parseInt(sizeSpecs[1]), activity.getApplicationContext());
			}
			if (sizeSpecs.length > 2 && sizeSpecs[2] != null && !sizeSpecs[2].equals("")) {
				params.bottomMargin = (int) NFilterUtils.convertDpToPixel(
						Integer.parseInt(sizeSpecs[2]), activity.getApplicationContext());
			}
		} else if (inputHeight != 0) {
			params.height = inputHeight;
		} else {
			params.height = height == -1 ? params.height : height;
		}
		
		input.setLayoutParams(params);
	}
	
	/**
	 * Each argument of -1 keeps that margin as it is.
	 */
	private void setRowMargins(int topMargin, int leftMargin, int rightMargin) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rowLayout.getLayoutParams();
		params.topMargin = topMargin == -1 ? params.topMargin : topMargin;
		params.leftMargin = leftMargin == -1 ? params.leftMargin : leftMargin;
		params.rightMargin = rightMargin == -1 ? params.rightMargin : rightMargin;
		
		rowLayout.setLayoutParams(params);
	}
	
	/**
	 * Called only in two-input branches, where initViews has fetched iconView.
	 */
	private void setIconTopMargin(ImageView iconView, int topMargin) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iconView.getLayoutParams();
		params.topMargin = topMargin == -1 ? params.topMargin : topMargin;
		
		iconView.setLayoutParams(params);
	}
	
	/**
	 * Left-button twin of setButtonMargins, sized from leftSizeSpec.
	 */
	private void setLeftButtonMargins(int left, int right) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) leftButton.getLayoutParams();
		params.leftMargin = left;
		params.rightMargin = right;
		
		if (leftSizeSpec != null) {
			NFilterLOG.i(KeypadLauncher.decodeText(""), new StringBuilder().insert(0, KeypadConfig.decode("")).append(leftSizeSpec).toString());
			
			final String widthSpecs[] = leftSizeSpec.split(KeypadLauncher.decodeText(""));
			
			if (widthSpecs[0] != null && !widthSpecs[0].equals("")) {
				params.width = (int) NFilterUtils.convertDpToPixel(
						Integer.parseInt(widthSpecs[0]), activity.getApplicationContext());
			}
			
			if (widthSpecs.length > 1 && widthSpecs[1] != null && !widthSpecs[1].equals("")) {
				params.height = (int) NFilterUtils.convertDpToPixel(
						Integer.parseInt(widthSpecs[1]), activity.getApplicationContext());
			}
		}
		
		leftButton.setLayoutParams(params);
	}
	
	/**
	 * Sets orientations; for one decoded layout kind it also sets a 2-pixel top margin on the row.
	 */
	public void layoutDefault() {
		if(messageView != null) {
			messageView.setGravity(8);
		}
		
		rowLayout.setOrientation(LinearLayout.VERTICAL);
		
		if(!dualInput) {
			bottomLayout.setOrientation(LinearLayout.VERTICAL);
		} else {
			bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
		}
		
		if(layoutDisabled) return;
		
		if(layoutKind.equals(KeypadConfig.decode(""))) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rowLayout.getLayoutParams();
			params.topMargin = 2;
			rowLayout.setLayoutParams(params);
		}
	}
	
	/**
	 * Height in pixels; skipped when showImage is set.
	 */
	private void setButtonHeight(int height) {
		if(showImage) return;
		
		LinearLayout.LayoutParams buttonParams = (LinearLayout.LayoutParams) buttonLayout.getLayoutParams();
		buttonParams.height = height;
		buttonLayout.setLayoutParams(buttonParams);
	}
	
	/**
	 * Finds a layout by name; if it exists, changes its left and right margins (-1 keeps a value)
	 * and makes it visible, otherwise logs the name.
	 */
	private void setLayoutMargins(String id, int left, int right) {
		LinearLayout layout = (LinearLayout) activity.findViewById(activity.getResources().getIdentifier(
				id, KeypadLauncher.decodeText(""), resourcePackage));
		
		if(layout != null) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
			params.leftMargin = left == -1 ? params.leftMargin : left;
			params.rightMargin = right == -1 ? params.rightMargin : right;
			
			layout.setVisibility(View.VISIBLE);
		} else {
			NFilterLOG.i(KeypadConfig.decode(""), new StringBuilder().insert(0, id).append(KeypadLauncher.decodeText("")).toString());
		}
	}
	
	/**
	 * Fills only empty specs, with a decoded prefix and the dp value of kpHeight / 1.5; kpHeight
	 * 600 gives 400 pixels before conversion.
	 */
	private void fillSizeSpecs(int kpHeight) {
		if(leftSizeSpec == null || leftSizeSpec.equals("")) {
			leftSizeSpec = new StringBuilder().insert(0, KeypadLauncher.decodeText("")).append((int) NFilterUtils.convertPixelsToDp(
					((int) (kpHeight / 1.5)), activity.getApplicationContext())).toString();
		}
		
		if(rightSizeSpec == null || rightSizeSpec.equals("")) {
			rightSizeSpec = new StringBuilder().insert(0, KeypadConfig.decode("")).append((int) NFilterUtils.convertPixelsToDp(
					((int) (kpHeight / 1.5)), activity.getApplicationContext())).toString();
		}
	}
	
	private void setTitleMargins(int top, int bottom) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleView.getLayoutParams();
		params.topMargin = top;
		params.bottomMargin = bottom;
		
		titleView.setLayoutParams(params);
	}
	
	/**
	 * Reads a dimension resource named by decoded strings; returns 0 when getIdentifier finds
	 * nothing.
	 */
	private int getStatusBarHeight() {
		int resourceId = activity.getResources().getIdentifier(
				KeypadConfig.decode(""), KeypadLauncher.decodeText(""), KeypadConfig.decode(""));
		
		return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
	}
	
	/**
	 * Static accessors give other classes the private fields; the layouts are null until initViews
	 * sets them.
	 */
	public static Activity getActivity(PasswordKeypadView p) {
		return p.activity;
	}
	
	public static Handler getHandler(PasswordKeypadView p) {
		return p.handler;
	}
	
	public static LinearLayout getTagLayout(PasswordKeypadView p) {
		return p.tagLayout;
	}
	
	public static RelativeLayout getRootLayout(PasswordKeypadView p) {
		return p.rootLayout;
	}
	
	public static LinearLayout getTopLayout(PasswordKeypadView p) {
		return p.topLayout;
	}
}
