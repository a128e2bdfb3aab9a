/*
 * Shared base for the keypads. It copies a KeypadConfig into fields, resolves views and resources
 * either in an activity or in a container view, checks permissions, loads the encryption key and
 * tears everything down again. Construction runs initialize, which fixes the activity-or-container
 * mode that every view lookup later branches on. validate creates the key manager that cleanup
 * later releases. Errors leave through finishWithCode, either as an activity result or as a
 * callback to each registered listener. Messages arrive through a WeakMessageHandler that holds
 * this object only weakly, and several hook methods are empty here.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melvivio.nfilter.command.view.NFilterOnClickListener;
import com.melvivio.nfilter.command.view.NFilterTO;
import com.melvivio.nfilter.util.NFilterLOG;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Vector;

public class KeypadBase implements MessageCallback {
    public AlertDialog dialog;
    /**
     * Replaced by the config's array in initialize; the two-slot array is only the value before
     * that call.
     */
    public String[] otherValues = new String[2];
    /**
     * Subtracted, together with the margin, from the screen width when computeRowCount or
     * calcItemCount clamps a width.
     */
    public int offset;
    /**
     * Replaced by the config's array in initialize, like otherValues.
     */
    public String[] values = new String[2];
    public Resources resources;
    public ImageButton[] buttons;
    /**
     * Callbacks that finishWithCode notifies one by one. registerListener fills it, and cleanup
     * empties it and sets it to null.
     */
    public Vector<NFilterOnClickListener> listeners;
    /**
     * Created in initialize with this object as its weak target. Message 0 on it drives the
     * repeated deletion in handleMessage.
     */
    public WeakMessageHandler handler;
    /**
     * Key manager created by validate. It is null before that call and again after cleanup.
     */
    public CryptoKeyManager helper;
    public boolean extraOption;
    public HashMap<Integer, String> fieldMap;
    public Context context;
    public Activity activity;
    /**
     * Chooses where lookups go: true means through activity, false through rootView. After
     * initialize exactly one of the two is non-null.
     */
    public boolean hasActivity = true;
    public ViewGroup rootView;
    public String packageName;
    public String label;
    public NFilterOnClickListener listener;
    public KeypadConfig settings;
    public boolean secureMode;
    public final int state = 0;
    public boolean showHints;
    /**
     * When false, getViewHeight returns 0 and calcItemCount does not add one to the size.
     */
    public boolean useDefaults = true;
    public boolean enableVibrate = true;
    public boolean enableSound = true;
    public boolean showLabels = true;
    /**
     * Read from the config and used as the starting width in computeRowCount and calcItemCount.
     */
    public int maxCount;
    public boolean backgroundClickClose;

    /**
     * Looks up a RelativeLayout by resource name, in the activity or in rootView as hasActivity
     * says. It then reads the height from its LinearLayout params, so the view's parent must be a
     * LinearLayout or the cast throws.
     */
    public int getViewHeight(String elementId) {
        View view;

        if (hasActivity)
            view = (RelativeLayout) activity.findViewById(resources.getIdentifier(elementId,
                    TextDecoder.decode(""), packageName));
        else
            view = (RelativeLayout) rootView.findViewById(resources.getIdentifier(elementId,
                    ExtraKeyDecoder.decode(""), packageName));

        LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) view
                .getLayoutParams();
        // With useDefaults off, the layout height is ignored and 0 is returned, though the lookup
        // and casts above still run.
        if (useDefaults)
            return layoutParam.height;
        return 0;
    }

    /**
     * Builds but does not show a one-button alert whose button handler is a UaDialogClickListener
     * bound to this keypad; callers call show themselves.
     */
    private AlertDialog buildDialog(String title, String message) {
        return new AlertDialog.Builder(context).setTitle(title)
                .setMessage(message)
                .setPositiveButton(ExtraKeyDecoder.decode(""),
                        new UaDialogClickListener(this)).create();
    }

    /**
     * Returns true only when a key was set up. The steps run in order: the permission check, then
     * a key manager bound to the activity (or to null in container mode), then either a named key
     * fetched through it or a user key from the config.
     */
    public boolean validate() {
        if (checkPermission() == false)
            return false;

        if (hasActivity)
            helper = new CryptoKeyManager(activity);

        else
            helper = new CryptoKeyManager(null);

        String keyName = settings.getKeyName();
        boolean showDialog = settings.isShowDialog();
        try {
            // A non-empty key name takes precedence over any user key. If fetching that key fails,
            // the failure is reported by dialog or by finishWithCode and the method returns false.
            if (!keyName.equals("")) {
                if (!helper.fetchKey(keyName)) {
                    if (showDialog) {
                        dialog = buildDialog(ExtraKeyDecoder.decode(""),
                                TextDecoder.decode(""));
                        dialog.show();
                        return false;
                    } else {
                        finishWithCode(NFilter.PUBLIC_KEY_IS_INVALID);
                        return false;
                    }
                } else
                    helper.initKeyBlocks();
            } else {
                // Without a key name, a non-empty user key buffer is turned into a String with the
                // platform charset and installed; an empty buffer falls through to loading key
                // blocks.
                byte[] userKeyBuffer = settings.getUserKey();

                if (userKeyBuffer.length > 0) {
                    helper.setKey(new String(userKeyBuffer));
                    helper.initKeyBlocks();
                } else {
                    // Even after loading and initialising key blocks, this branch logs an error
                    // and returns false, so a config with neither a key name nor a user key never
                    // validates.
                    helper.loadKeyBlocks();
                    helper.initKeyBlocks();
                    Log.e(ExtraKeyDecoder.decode(""), TextDecoder.decode(""));
                    if (showDialog) {
                        dialog = buildDialog(ExtraKeyDecoder.decode(""),
                                TextDecoder.decode(""));
                        dialog.show();
                        return false;
                    } else {
                        finishWithCode(NFilter.PUBLIC_KEY_IS_INVALID);
                        return false;
                    }

                }
            }

            return true;
        } catch (NullPointerException doNothing) {
            // A NullPointerException anywhere in the block, for example from a null key name or a
            // null user key in the config, is handled the same way as a missing key.
            Log.e(ExtraKeyDecoder.decode(""), TextDecoder.decode(""));
            if (showDialog) {
                dialog = buildDialog(ExtraKeyDecoder.decode(""),
                        TextDecoder.decode(""));
                dialog.show();
            } else {
                finishWithCode(NFilter.PUBLIC_KEY_IS_INVALID);
            }

            return false;
        }

    }

    /**
     * An empty package id makes initialize fall back to the context's own package name.
     */
    public KeypadBase(Context context, KeypadConfig setting) {
        initialize(context, "", setting);
    }

    public KeypadBase(Context context, String packageId, KeypadConfig setting) {
        initialize(context, packageId, setting);
    }

    /**
     * Adds one listener per call: the config's listener if it has one, otherwise the context cast
     * to NFilterOnClickListener. If the context does not implement that interface, the exception
     * is only logged and nothing is added. Calling this twice adds the same listener twice, so
     * finishWithCode would notify it twice.
     */
    public void registerListener() {
        try {
            if (settings.getOnClickListener() == null) {
                listener = (NFilterOnClickListener) context;
            } else {
                listener = settings.getOnClickListener();
            }
            listeners.addElement(listener);

        } catch (ClassCastException e) {
            NFilterLOG.i(TextDecoder.decode(""), ExtraKeyDecoder.decode(""));
        }
    }

    /**
     * Empty here. handleMessage calls it for message 0, so an override receives the repeated
     * deletion calls.
     */
    public void deleteLastInput() {

    }

    public void onRefresh() {

    }

    /**
     * Must run before any other method, because it fixes the mode, package name, resources and
     * settings that every lookup uses. In container mode the context is never cast, so it need not
     * be an Activity. In activity mode it must be one, or the cast throws ClassCastException.
     */
    public void initialize(Context context, String packageId,
                            KeypadConfig setting) {
        this.context = context;
        if (!setting.isActivityMode()) {
            activity = null;
            hasActivity = false;
            rootView = (ViewGroup) setting.getContainerView();
        } else {
            activity = (Activity) context;
            hasActivity = true;
            rootView = null;
        }
        // An empty packageId takes the context's package name, and any other value is used
        // unchanged, so all resource lookups go to that package.
        packageName = (packageId.equals("")) ? context.getPackageName() : packageId;

        resources = context.getResources();
        settings = setting;

        // Each call creates a new empty vector, so calling initialize again drops earlier
        // registrations.
        this.listeners = new Vector<NFilterOnClickListener>();

        showHints = settings.isShowHints();
        useDefaults = settings.isUseDefaults();
        enableVibrate = settings.isEnableVibrate();
        enableSound = settings.isEnableSound();
        showLabels = settings.isShowLabels();
        secureMode = settings.isSecureMode();
        maxCount = settings.getMaxCount();
        offset = settings.getOffset();
        extraOption = settings.isExtraOption();
        fieldMap = settings.getFieldMap();
        label = settings.getLabel();
        values = settings.getValues();
        otherValues = settings.getOtherValues();
        backgroundClickClose = settings.isBackgroundClickClose();

        // Each call replaces the handler. Messages already queued on an older handler still reach
        // this object through that handler's weak reference.
        handler = new WeakMessageHandler(this);

        // Runs only when NFilterLOG.debug is set. The two guarded reads swallow any exception, for
        // instance from null key data or a null user key, so this logging cannot abort
        // initialization.
        if (NFilterLOG.debug) {
            try {
                NFilterLOG.i(TextDecoder.decode(""), ExtraKeyDecoder.decode("")
                        + new String(settings.getKeyData()));
            } catch (Exception doNothing) {

            }
            NFilterLOG.i(TextDecoder.decode(""), ExtraKeyDecoder.decode("")
                    + settings.getMaxLength());
            NFilterLOG.i(TextDecoder.decode(""), ExtraKeyDecoder.decode("")
                    + settings.getFieldName());
            NFilterLOG.i(TextDecoder.decode(""), ExtraKeyDecoder.decode("")
                    + settings.getKeypadType());
            NFilterLOG.i(TextDecoder.decode(""), ExtraKeyDecoder.decode("")
                    + settings.getTitle());
            NFilterLOG.i(TextDecoder.decode(""), ExtraKeyDecoder.decode("")
                    + settings.getKeyName());
            try {
                // only the key length is logged, never the key itself
                NFilterLOG.i(TextDecoder.decode(""), ExtraKeyDecoder.decode("")
                        + settings.getUserKey().length);
            } catch (Exception doNothing) {

            }

            NFilterLOG.i(TextDecoder.decode(""), ExtraKeyDecoder.decode("")
                    + settings.getDescription());
            NFilterLOG.i(TextDecoder.decode(""), ExtraKeyDecoder.decode("")
                    + useDefaults);
            NFilterLOG.i(TextDecoder.decode(""), ExtraKeyDecoder.decode("")
                    + showHints);
            NFilterLOG.i(TextDecoder.decode(""), ExtraKeyDecoder.decode("")
                    + enableVibrate);
            NFilterLOG.i(TextDecoder.decode(""), ExtraKeyDecoder.decode("")
                    + maxCount);
            NFilterLOG.i(TextDecoder.decode(""), ExtraKeyDecoder.decode("")
                    + offset);
            NFilterLOG.i(TextDecoder.decode(""), ExtraKeyDecoder.decode("")
                    + extraOption);
            NFilterLOG.i(TextDecoder.decode(""), ExtraKeyDecoder.decode("")
                    + settings.getInputType());
            NFilterLOG.i(TextDecoder.decode(""), ExtraKeyDecoder.decode("")
                    + settings.getLayoutName());
        }
    }

    /**
     * Starts from maxCount as a width, clamps it to the screen width minus margin and offset once
     * it reaches the screen width, and divides the result by size. For example, maxCount 1200,
     * screen 1080, margin 20 and offset 10 give 1050, and a size of 10 then gives 105. A width of
     * 0 skips the division and returns the cell size minus the config's cell margin.
     */
    public int computeRowCount(LayoutMetrics metrics, int size, int margin) {
        int width = maxCount;
        if (width >= metrics.getScreenWidth())
            width = metrics.getScreenWidth() - margin - offset;
        if (width != 0)
            return width / size;
        
        return (metrics.getCellSize()-settings.getCellMargin());
    }

    /**
     * Passes when the first decoded permission is granted or the second is anything other than
     * denied; the empty if-body is that passing case. Otherwise it reports
     * INTERNET_PERMISSION_DENIED through finishWithCode and returns false.
     */
    public boolean checkPermission() {
        if ((context.checkCallingOrSelfPermission(ExtraKeyDecoder.decode("")) == PackageManager.PERMISSION_GRANTED)
                || (context.checkCallingOrSelfPermission(TextDecoder.decode("")) != PackageManager.PERMISSION_DENIED)) {
        } else {
            finishWithCode(NFilter.INTERNET_PERMISSION_DENIED);
            return false;
        }

        return true;
    }

    public boolean canHandle(LayoutMetrics metrics) {
        return false;
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onChange(LayoutMetrics metrics) {
    }

    /**
     * Same as cleanup. Afterwards the object holds no context, settings, key manager, handler or
     * listeners.
     */
    public void destroy() {
        cleanup();
    }

    /**
     * Detaches a button from its listeners, animation, drawing cache and drawables so those no
     * longer reference it. The view must be an ImageButton, or the cast throws ClassCastException,
     * which the throws clause passes to the caller.
     */
    public void releaseView(View view) throws Exception {

        view.setOnClickListener(null);
        view.setOnTouchListener(null);
        view.setOnLongClickListener(null);
        view.setAnimation(null);

        if (view.getDrawingCache() != null) {
            view.destroyDrawingCache();
            view.getDrawingCache().recycle();
        }

        ImageButton iv = (ImageButton) view;

        if (iv.getDrawable() != null) {
            iv.getDrawable().setCallback(null);
        }

        // Bitmap recycling and removal from the parent happen only when the button has a
        // background; a button without one stays attached to its parent.
        if (iv.getBackground() != null) {
            iv.getBackground().setCallback(null);

            Drawable bgdDrw = view.getBackground();
            if (bgdDrw instanceof BitmapDrawable) {
                BitmapDrawable bmpDrw = (BitmapDrawable) bgdDrw;
                if (bmpDrw.getBitmap() != null) {
                    bmpDrw.getBitmap().recycle();
                }
            }
            iv.setBackgroundResource(0);
            // setBackground was added in API 16, and this guard calls it only above JELLY_BEAN.
            // Below that, setBackgroundResource(0) alone clears the background.
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN) {
                iv.setBackground(null);
            }

            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }

        }

    }

    /**
     * Message 0 deletes one input and at once queues message 0 again, so deletion keeps repeating
     * until something removes message 0 from the handler. Other message codes are ignored here.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                deleteLastInput();
                handler.sendEmptyMessage(0);

                break;
        }
    }

    /**
     * Encodes the text with the shared CryptoHelper instance under a decoded name and returns the
     * result as bytes in the platform default charset.
     */
    public byte[] encodeToBytes(String plainText) {
        return CryptoHelper.getInstance().encode(
                TextDecoder.decode(""), plainText)
                .getBytes();
    }

    /**
     * Keeps only digit characters, in input order, each cast to a byte of its char code. For
     * example, "1a2-3" yields the bytes 49, 50 and 51. Null or empty input returns an empty array,
     * as does any exception, such as an unsupported charset name.
     */
    public byte[] parseDigitsToBytes(String plainText) {
        try {
            byte[] returnValue = "".getBytes(TextDecoder.decode(""));
            if (plainText != null && plainText.length() != 0) {
                List<Byte> byteArray = new ArrayList<Byte>();
                for (char inputChar : plainText.toCharArray()) {
                    if (Character.isDigit(inputChar) == true) {
                        byteArray.add((byte) inputChar);
                    }
                }
                returnValue = toByteArray(byteArray.toArray(new Byte[byteArray
                        .size()]));
            }

            return returnValue;
        } catch (Exception doNothing) {
            return "".getBytes();
        }

    }

    /**
     * Returns 0 for a null or empty name without doing a lookup. getIdentifier also returns 0 when
     * nothing matches, so callers cannot tell the two cases apart.
     */
    public int getResourceId(String name, ResourceIds type) {
        if (name != null && !name.equals("")) {
            // the enum constant gives the resource type
            return resources.getIdentifier(name, type.toString(), packageName);
        }
        return 0;
    }

    /**
     * Resolves the id in the activity or in rootView, as hasActivity says. In container mode,
     * rootView is the config's container view.
     */
    public View findViewById(int resourceId) {
        if (hasActivity)
            return activity.findViewById(resourceId);
        else
            return rootView.findViewById(resourceId);
    }

    /**
     * Combines getResourceId, using ResourceIds.h as the type, with the mode-dependent lookup.
     */
    public View findViewByName(String identifierName) {
        if (hasActivity)
            return activity.findViewById(getResourceId(identifierName,
                    ResourceIds.h));
        else
            return rootView.findViewById(getResourceId(identifierName, ResourceIds.h));
    }

    /**
     * Works like computeRowCount, with two differences. It adds one to size for default layouts
     * whose view mode differs from the decoded name, and it divides only in portrait. In
     * landscape, or when the width is 0, it returns the cell size minus the cell margin. For
     * example, maxCount 1200, screen 1080, margin 20, offset 10 and size 9 plus the extra slot
     * give 1050 / 10 = 105 in portrait.
     */
    public int calcItemCount(LayoutMetrics metrics, int size, int margin) {
        int width = maxCount;
        NFilterLOG.i(TextDecoder.decode(""), ExtraKeyDecoder.decode("") + maxCount);
        if (width >= metrics.getScreenWidth())
            width = metrics.getScreenWidth() - margin - offset;
        if (useDefaults && !settings.getViewMode().equals(TextDecoder.decode("")))
            size = size + 1;
        if (width != 0 && metrics.orientation == Configuration.ORIENTATION_PORTRAIT)
            width = width / size;
        else
            width = metrics.getCellSize() - settings.getCellMargin();

        NFilterLOG.i(ExtraKeyDecoder.decode(""), TextDecoder.decode("") + margin);
        NFilterLOG.i(ExtraKeyDecoder.decode(""), TextDecoder.decode("") + size);
        NFilterLOG.i(ExtraKeyDecoder.decode(""), TextDecoder.decode("") + width);

        return width;
    }

    /**
     * Unboxes the Byte array into a primitive array of the same length and order.
     */
    private byte[] toByteArray(Byte[] bytes) {
        byte[] buffer = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            buffer[i] = bytes[i];
        }

        return buffer;
    }

    /**
     * Finds a LinearLayout whose resource name is a decoded prefix followed by the identifier, and
     * returns its top margin plus its bottom margin; margins of 8 and 12 give 20. Its params are
     * cast to LinearLayout.LayoutParams, so its parent must be a LinearLayout.
     */
    public int getVerticalMargin(String identifier) {
        LinearLayout.LayoutParams layoutParam = null;

        identifier = ExtraKeyDecoder.decode("") + identifier;
        View view;
        if (hasActivity)
            view = (LinearLayout) activity.findViewById(resources.getIdentifier(identifier,
                    TextDecoder.decode(""), packageName));
        else
            view = (LinearLayout) rootView.findViewById(resources.getIdentifier(identifier,
                    ExtraKeyDecoder.decode(""), packageName));

        layoutParam = (LinearLayout.LayoutParams) view
                .getLayoutParams();

        return layoutParam.topMargin + layoutParam.bottomMargin;
    }

    /**
     * Reports an error code in one of two ways, chosen by the config's view mode. The first branch
     * returns the code as an extra in a RESULT_CANCELED activity result and finishes the activity.
     * The second gives each registered listener its own NFilterTO carrying the code, then posts
     * HideViewRunnable to the container view. A view mode matching neither branch does nothing.
     */
    public void finishWithCode(int errorCode) {
        if (settings.getViewMode().equals(ExtraKeyDecoder.decode(""))) {
            Intent intent = new Intent();
            intent.putExtra(TextDecoder.decode(""), errorCode);
            activity.setResult(Activity.RESULT_CANCELED, intent);
            activity.finish();
            // Clearing the field stops this object from referencing the finished activity.
            activity = null;
        } else if (settings.getViewMode().equals(ExtraKeyDecoder.decode(""))) {
            // The size is read once before the loop, so listeners added during a callback are not
            // notified in this pass.
            for (int i = 0, size = listeners.size(); i < size; i++) {
                NFilterTO to = new NFilterTO();
                to.setErrorCode(errorCode);

                NFilterOnClickListener listener = listeners.elementAt(i);
                listener.onNFilterClick(to);
            }

            // Hiding is posted to the container's queue rather than done here, so it runs after
            // every callback above has returned.
            Runnable hide = new HideViewRunnable(this);

            settings.getContainerView().post(hide);
        }
    }


    /**
     * Draws from 0 to maxValue - 1 until the result differs from exceptNumber. For example,
     * maxValue 10 and exceptNumber 3 can return any of 0 to 9 except 3. Each call makes a new
     * Random.
     */
    public int randomExcept(int maxValue, int exceptNumber) {
        Random random = new Random();
        int result;

        while ((result = random.nextInt(maxValue)) == exceptNumber)
            ;
        return result;
    }

    /**
     * Below API 11 it reads the old text clipboard. From API 11 on, it passes the first item of
     * the primary clip to readClipItem, and an empty clipboard gives an empty string.
     */
    public String getClipboardText(Context context) {
        if (Build.VERSION.SDK_INT < 11) {
            return ((android.text.ClipboardManager) context
                    .getSystemService(ExtraKeyDecoder.decode(""))).getText().toString();
        }

        String text;
        android.content.ClipboardManager clip =
                (android.content.ClipboardManager) context
                        .getSystemService(TextDecoder.decode(""));
        context.getContentResolver();
        ClipData cd = clip.getPrimaryClip();
        if (cd != null) {
            ClipData.Item item = cd.getItemAt(0);
            item.getUri();
            text = readClipItem(context, item).toString();
        } else
            text = "";
        return text;
    }


    /**
     * Turns one clip item into text by trying, in order, its text, the content at its URI, its
     * intent as an intent-scheme URI, and finally an empty string.
     */
    public CharSequence readClipItem(Context context, ClipData.Item item) {

        CharSequence text = item.getText();
        if (text != null) {
            return text;
        }

        Uri uri = item.getUri();
        if (uri != null) {
            FileInputStream stream = null;
            try {
                // The URI's content is opened as a typed stream of a decoded MIME type and read in
                // full, 8192 chars at a time, with a decoded charset.
                AssetFileDescriptor descr = context.getContentResolver()
                        .openTypedAssetFileDescriptor(uri, ExtraKeyDecoder.decode(""), null);

                stream = descr.createInputStream();
                InputStreamReader reader = new InputStreamReader(stream,
                        TextDecoder.decode(""));

                StringBuilder builder = new StringBuilder(128);
                char[] buffer = new char[8192];
                int len;
                while ((len = reader.read(buffer)) > 0) {
                    builder.append(buffer, 0, len);
                }
                return builder.toString();

            } catch (FileNotFoundException e) {
            } catch (IOException e) {
                // Other IO errors are logged, and the exception's text is returned as the clip
                // text.
                Log.w(ExtraKeyDecoder.decode(""), TextDecoder.decode(""), e);
                return e.toString();

            } finally {
                // Once the stream is opened it is closed on every path, and a failure to close it
                // is ignored.
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {

                    }
                }
            }

            // Reached when opening the URI throws FileNotFoundException; the URI itself is then
            // returned as text.
            return uri.toString();
        }

        Intent intent = item.getIntent();
        if (intent != null) {
            return intent.toUri(Intent.URI_INTENT_SCHEME);
        }

        return "";
    }

    /**
     * Drops references so that nothing here keeps the context or activity alive. The handler's
     * target is cleared before the handler is dropped. Messages still queued on it, such as the
     * repeating message 0, are therefore discarded instead of reaching this object. validate must
     * have run first, because helper is released without a null check.
     */
    public void cleanup() {
        context = null;
        resources = null;
        activity = null;
        settings.release();
        settings = null;
        helper.release();
        helper = null;

        handler.clear();

        handler = null;
        listeners.removeAllElements();
        listeners = null;

        dialog = null;
    }


}
