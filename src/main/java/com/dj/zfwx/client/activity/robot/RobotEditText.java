/*
 * An EditText whose soft keyboard keeps the editor action key instead of a plain newline key.
 * TextView sets IME_FLAG_NO_ENTER_ACTION for multi-line input, and this override clears it from
 * the editor info after super fills it in.
 */
package com.dj.zfwx.client.activity.robot;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;

public class RobotEditText extends AppCompatEditText {
    public RobotEditText(Context context) {
        super(context);
    }

    public RobotEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RobotEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection conn = super.onCreateInputConnection(outAttrs);
        // Without a connection no keyboard is attached, so outAttrs is left as is.
        if (conn == null) {
            return null;
        }
        //去除IME_FLAG_NO_ENTER_ACTION属性
        outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        return conn;
    }
}
