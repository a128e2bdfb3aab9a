/*
 * Ends the activity from DialogHelper.getActivity at click time, whichever button index i is
 * passed; the dialog instance is ignored.
 */
package com.melvivio.nfilter;

import android.content.DialogInterface;

/**
 * 다이얼로그 버튼이 눌리면 액티비티 종료
 */
public class FinishDialogClickListener implements DialogInterface.OnClickListener {
    public final DialogHelper owner;

    public FinishDialogClickListener(DialogHelper dialogHelper) {
        this.owner = dialogHelper;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        DialogHelper.getActivity(this.owner).finish();
    }
}
