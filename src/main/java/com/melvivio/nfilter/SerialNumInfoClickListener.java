/*
 * On each click, opens a custom dialog over the NFilterSerialNum screen through
 * DialogHelper.showCustomDialog. The map it passes holds the stored index and position plus fixed
 * decoded texts.
 */
package com.melvivio.nfilter;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class SerialNumInfoClickListener implements View.OnClickListener {
    public SerialNumInfoClickListener(NFilterSerialNum serialNum, int index, int position) {
        this.serialNum = serialNum;
        this.index = index;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The NFilterSerialNum is passed as the dialog's context, so it must be an Activity to
        // survive DialogHelper's cast.
        DialogHelper dialogHelper = new DialogHelper(this.serialNum, NFilterSerialNum.packageNameOf(this.serialNum));
        Map map = new HashMap();
        // The numbers go in as decimal text, so index 7 becomes "7", because showCustomDialog
        // reads its numeric entries with Integer.parseInt.
        map.put(StringDecoder.decode(""), "" + index);
        map.put(StringDecoder.decode(""), "" + position);
        map.put(StringDecoder.decode(""), StringDecoder.decode(""));
        map.put(StringDecoder.decode(""), StringDecoder.decode(""));
        map.put(StringDecoder.decode(""), StringDecoder.decode(""));
        dialogHelper.showCustomDialog(map);
    }

    public final NFilterSerialNum serialNum;

    public final int index;

    public final int position;
}
