/*
 * Is set up in chained order: with, setEmotionView, bindToEditText and bindToEmotionButton, then
 * build. The bound listeners read mEmotionLayout and mEditText when events arrive, so both must be
 * set before the user can touch the field or the button. build hides the keyboard only if the
 * field is already bound. Panel visibility comes from isShown, so the panel counts as hidden
 * whenever it or any ancestor is not visible.
 */
package com.dj.zfwx.client.activity.dianxiaoli;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Switches between the soft keyboard and a panel (emotions or "more") shown in its place below the
 * chat: the bound button opens the panel and hides the keyboard, or closes the panel and brings
 * the keyboard back; touching the input field closes the panel. Back closes an open panel first
 * (interceptBackPress).
 */
public class EmotionKeyboard {

    public interface OnEmotionButtonClickListener {
        void onEmotionButtonClick(View v, boolean isBtnOn);
    }

    private Activity mActivity;
    private InputMethodManager mInputManager;
    private View mEmotionLayout;
    private EditText mEditText;
    private OnEmotionButtonClickListener mListener;

    private EmotionKeyboard() {
    }

    public static EmotionKeyboard with(Activity activity) {
        EmotionKeyboard keyboard = new EmotionKeyboard();
        keyboard.mActivity = activity;
        keyboard.mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        return keyboard;
    }

    public EmotionKeyboard setEmotionView(View emotionView) {
        mEmotionLayout = emotionView;
        return this;
    }

    /** The chat content above the panel; it resizes with the window (adjustResize). */
    public EmotionKeyboard bindToContent(View contentView) {
        return this;
    }

    public EmotionKeyboard bindToEditText(EditText editText) {
        mEditText = editText;
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, android.view.MotionEvent event) {
                // Acts on release only and returns false, so the field still handles focus and the
                // cursor for the same touch.
                if (event.getAction() == android.view.MotionEvent.ACTION_UP && mEmotionLayout.isShown()) {
                    hideEmotionLayout(true);
                }
                return false;
            }
        });
        return this;
    }

    public EmotionKeyboard bindToEmotionButton(View emotionButton) {
        emotionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener learns the new state before the toggle: isBtnOn is true when the
                // panel is about to open.
                boolean show = !mEmotionLayout.isShown();
                if (mListener != null) {
                    mListener.onEmotionButtonClick(v, show);
                }
                if (show) {
                    showEmotionLayout();
                } else {
                    hideEmotionLayout(true);
                }
            }
        });
        return this;
    }

    public void setOnEmotionButtonClickListener(OnEmotionButtonClickListener listener) {
        mListener = listener;
    }

    public EmotionKeyboard build() {
        // Keeps the keyboard hidden on entry and resizes the window content whenever the keyboard
        // does appear.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        hideSoftInput();
        return this;
    }

    public boolean interceptBackPress() {
        if (mEmotionLayout.isShown()) {
            // Back hides the panel without bringing the keyboard back; true tells the caller to
            // consume the key.
            hideEmotionLayout(false);
            return true;
        }
        return false;
    }

    private void showEmotionLayout() {
        hideSoftInput();
        mEmotionLayout.setVisibility(View.VISIBLE);
    }

    private void hideEmotionLayout(boolean showSoftInput) {
        mEmotionLayout.setVisibility(View.GONE);
        if (showSoftInput) {
            // Focus comes first because the input method shows only for the view that holds focus.
            mEditText.requestFocus();
            mInputManager.showSoftInput(mEditText, 0);
        }
    }

    private void hideSoftInput() {
        // Does nothing until an EditText is bound, since that field's window token names the
        // window to hide the keyboard from.
        if (mEditText != null) {
            mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }
}
