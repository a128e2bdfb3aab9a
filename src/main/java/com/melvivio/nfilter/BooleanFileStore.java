/*
 * Keeps one boolean flag in a private app file. writeFlag stores the text form of the value, and
 * readFlag reads the whole file back and parses it. The file name comes from a decode call on each
 * side. decodeString is a separate static XOR helper that neither method uses.
 */
package com.melvivio.nfilter;

import android.content.Context;

import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.SecurityHelper;

import java.io.FileInputStream;
import java.io.FileOutputStream;

public class BooleanFileStore
{
    public boolean readFlag() throws Exception {
        // Throws to the caller if the file does not exist yet, for example before any writeFlag.
        FileInputStream stream = context.openFileInput( SecurityHelper.decode("") );
        byte[] data = new byte[stream.available()];
        while( stream.read( data ) > 0 ) {
            ;
        }

        stream.close();
        // Boolean.parseBoolean ignores case and yields false for any other text, including an
        // empty file.
        return Boolean.parseBoolean( new String( data ) );
    }

    public void writeFlag(boolean flag) {
        String value = "" + flag;
        byte[] data = value.getBytes();
        FileOutputStream stream;

        try {
            stream = context.openFileOutput( KeypadConfig.decode( "" ), Context.MODE_PRIVATE);
            stream.write( data );
            stream.close();
        } catch (Exception e) {
            NFilterLOG.i( SecurityHelper.decode(""), KeypadConfig.decode("") + e);
            return;
        }
    }

    public BooleanFileStore(Context context) {
        this.context = null;
        this.context = context;
    }

    // Walks the string from the end, XOR-ing characters alternately with 0x48 and 0x46.
    public static String decodeString( String data ) {
        int length = data.length();
        char[] buf = new char[length];

        // Trace for length 3: index 2 gets 0x48, index 1 gets 0x46 and index 0 gets 0x48, because
        // the last character always takes 0x48.
        int i = length - 1;
        while( i >= 0 ) {
            char c = data.charAt(i);
            int j = i - 1;
            buf[i] = (char)(c ^ 0x48);

            // The loop stops here when the 0x48 step has reached index 0, which happens for odd
            // lengths.
            if( j < 0 )
                break;

            i = j - 1;
            buf[j] = (char)(data.charAt(j) ^ 0x46);
        }

        return new String(buf);
    }

    private Context context;
}
