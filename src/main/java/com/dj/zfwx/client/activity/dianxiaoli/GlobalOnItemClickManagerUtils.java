/*
 * Keeps one shared instance that points at the current input field, and gives each emotion grid a
 * click listener that edits that field. The field reference follows the view's attachment to its
 * window, so a field detached from its window is left alone. Deletion is sent as a key event
 * rather than done as a text edit.
 */
package com.dj.zfwx.client.activity.dianxiaoli;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

/**
 * Connects the emotion grids to the chat's input field: a tap on an emotion inserts it at the
 * cursor, a tap on the delete key (the grid's last cell) deletes before the cursor.
 */
public class GlobalOnItemClickManagerUtils {

    private static GlobalOnItemClickManagerUtils instance;
    private EditText mEditText;

    public static GlobalOnItemClickManagerUtils getInstance(Context context) {
        if (instance == null) {
            instance = new GlobalOnItemClickManagerUtils();
        }
        return instance;
    }

    public void attachToEditText(EditText editText) {
        mEditText = editText;
        if (editText == null) {
            return;
        }
        // Each call adds another listener to the field. On reattach the field is restored only if
        // no other field was attached in the meantime.
        editText.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (mEditText == null) {
                    mEditText = (EditText) v;
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (mEditText == v) {
                    mEditText = null;
                }
            }
        });
    }

    public AdapterView.OnItemClickListener getOnItemClickListener(final int emotionMapType) {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mEditText == null) {
                    return;
                }
                Object item = parent.getAdapter().getItem(position);
                if (item == null) {
                    mEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                } else {
                    // getSelectionStart returns -1 when there is no cursor, hence the clamp to 0.
                    // With "ab" and the cursor at 1, inserting "xy" gives "axyb"; a selection is
                    // not replaced.
                    int start = Math.max(mEditText.getSelectionStart(), 0);
                    mEditText.getText().insert(start, item.toString());
                }
            }
        };
    }
}
