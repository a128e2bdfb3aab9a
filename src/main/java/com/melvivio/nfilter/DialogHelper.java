/*
 * Builds AlertDialogs for an Activity from string maps. showConfirmDialog makes a two-button
 * dialog. showCustomDialog inflates a layout, binds its toggle button to the flag kept in
 * BooleanFileStore, and shows the layout as the dialog body. The enabled field holds the toggle's
 * state and is reachable by other classes through the static accessors. The context passed in must
 * be an Activity, because layout inflation and resource lookup go through it.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ToggleButton;

import com.melvivio.nfilter.command.view.NFilterTO;
import com.melvivio.nfilter.util.NFilterLOG;

import java.util.Map;

public class DialogHelper
{
    /**
     * Loads the saved flag, then finds the toggle in customView by its resource name in
     * packageName, shows the flag on it and attaches ToggleClickListener2; customView must already
     * be inflated.
     */
    private void bindToggle() {
        try {
            BooleanFileStore store = new BooleanFileStore(context);
            enabled = store.readFlag();
        } catch (Exception e) {
            NFilterLOG.i(NFilterTO.decode(""), StringDecoder.decode("") + e);
        }

        int id = activity.getResources().getIdentifier(NFilterTO.decode(""), StringDecoder.decode(""), packageName);

        ToggleButton toggle = (ToggleButton)customView.findViewById(id);
        toggle.setChecked(enabled);
        toggle.setOnClickListener(new ToggleClickListener2(this));
    }

    public void showConfirmDialog(Map<String, String> context) {
        String confirm   = context.get(NFilterTO.decode(""));
        String cancelBtn = context.get(StringDecoder.decode(""));
        String okBtn     = context.get(NFilterTO.decode(""));
        String message   = context.get(StringDecoder.decode(""));

        AlertDialog confirmDialog = new AlertDialog.Builder(this.context)
            .setIcon(android.R.drawable.ic_dialog_info)
            .setTitle(confirm)
            .setMessage(message)
            .setPositiveButton(cancelBtn, new NoOpDialogListener(this))
                    .setNegativeButton(okBtn, new FinishDialogClickListener(this))
            .show();
    }

    public void showCustomDialog(Map<String, String> context) {
        // The layout id arrives as decimal text; a missing or non-numeric entry throws
        // NumberFormatException before any dialog is built.
        int layoutId = Integer.parseInt(context.get(NFilterTO.decode("")));
        Integer.parseInt(context.get(StringDecoder.decode("")));
        String title           = context.get(NFilterTO.decode(""));
        String btnPositiveText = context.get(StringDecoder.decode(""));
        String btnNegativeText = context.get(NFilterTO.decode(""));
        String message         = context.get(StringDecoder.decode(""));

        // Inflation must come before bindToggle, which searches this view for the toggle.
        customView = activity.getLayoutInflater().inflate(layoutId, null);
        bindToggle();

        AlertDialog dialog = new AlertDialog.Builder(this.context)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setTitle(title)
                .setPositiveButton(btnPositiveText, new CustomDialogClickListener(this))
                .setNegativeButton(btnNegativeText, new DialogDismissListener(this))
                .setView(customView)
                .show();
    }

    public DialogHelper(Context context, String packageName) {
        customView = null;
        this.context = null;
        activity = null;
        this.packageName = null;
        enabled = false;
        this.context = context;
        // This cast throws ClassCastException unless the context given is an Activity.
        activity = (Activity)this.context;
        this.packageName = packageName;
    }

    private Context context;
    private Activity activity;
    private String packageName;
    private View customView;
    private boolean enabled;

    /**
     * Static accessors let code holding a helper read its activity, context and flag and set the
     * flag; setEnabled returns the value it stored.
     */
    public static Activity getActivity(DialogHelper helper) {
        return helper.activity;
    }

    public static boolean isEnabled(DialogHelper helper) {
        return helper.enabled;
    }

    public static boolean setEnabled(DialogHelper helper, boolean value) {
        return helper.enabled = value;
    }

    public static Context getContext(DialogHelper helper) {
        return helper.context;
    }
}
