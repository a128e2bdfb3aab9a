package com.melvivio.nfilter;

import android.os.Handler;
import android.os.Message;

public class SerialNumBackspaceHandler extends Handler {
    public SerialNumBackspaceHandler(NFilterSerialNum serialNum) {
        this.serialNum = serialNum;
    }

    @Override
    public void handleMessage(Message handler) {
        switch(handler.what) {
            case 200:
                String tmp = NFilterSerialNum.layoutOf(serialNum).fontName.getText().toString();
                if(tmp.length() != 0) {
                    tmp = tmp.substring(0, tmp.length() - 1);
                    tmp = tmp + Character.toString('\u2022');
                    NFilterSerialNum.layoutOf(serialNum).fontName.setText(tmp);
                    NFilterSerialNum.layoutOf(serialNum).fontName.setSelection(tmp.length());
                }
                break;

            case 100:
                tmp = NFilterSerialNum.layoutOf(serialNum).encData.getText().toString();
                if(tmp.length() != 0) {
                    tmp = tmp.substring(0, tmp.length() - 1);
                    tmp = tmp + Character.toString('\u2022');
                    NFilterSerialNum.layoutOf(serialNum).encData.setText(tmp);
                    NFilterSerialNum.layoutOf(serialNum).encData.setSelection(tmp.length());
                }
                break;
        }
        super.handleMessage(handler);
    }

    public final NFilterSerialNum serialNum;
}
