/*
 * Formats bank card input as groups of four digits separated by single spaces.
 */
package com.dj.zfwx.client.activity.market.utils.view;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Description:针对editText输入框的小工具 <br>
 */
public class EditTextUtils {

    /**
     *
     * @param mEditText 银行卡号输入框
     */
    public static void bankCardNumAddSpace (final EditText mEditText) {
        // The watcher's fields carry state across its three callbacks. beforeTextChanged clears
        // the buffer and counts the old spaces; onTextChanged copies the new text and decides
        // whether to reformat; afterTextChanged rebuilds the spacing and moves the cursor.
        mEditText.addTextChangedListener(new TextWatcher() {
            int beforeTextLength = 0;
            int onTextLength = 0;
            boolean isChanged = false;//标记是否后台更改过文本

            int location = 0;//定位光标位置
            private char[] tempChar;
            private StringBuffer buffer = new StringBuffer();
            int konggeNumberB = 0;//字符串包含空格的数量


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onTextLength = s.length();
                buffer.append(s.toString());
                // Skips formatting when the length didn't change or the text is 3 chars or
                // shorter. The isChanged test also stops re-entry: the setText below runs this
                // watcher again while isChanged is still true, and that nested pass only clears
                // the flag.
                if (onTextLength == beforeTextLength || onTextLength <= 3 || isChanged) {
                    //判断字符长度是否被改变和是否被更改过
                    isChanged = false;
                    return;
                }
                isChanged = true;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //s代表实际显示改变前的长度，其间隔几个然后加一个空格再间隔几个再加一个空格
                beforeTextLength = s.length();
                // Clearing here means the buffer holds only the text appended by the next
                // onTextChanged call, never old text.
                if (buffer.length() > 0) {
                    //因为buffer一直要处理的是新加的字符，所以在每次调用次方法的时候先讲原有的字符串清空
                    buffer.delete(0, buffer.length());
                }
                konggeNumberB = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ') {
                        konggeNumberB++;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isChanged) {
                    location = mEditText.getSelectionEnd();
                    int index = 0;
                    // Strips every space first, so the groups are rebuilt from digits alone
                    // however the user edited.
                    while (index < buffer.length()) {
                        //去掉空格以便再加
                        if (buffer.charAt(index) == ' ') {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }

                    index = 0;
                    int konggeNumberC = 0;//空格数量
                    while (index < buffer.length()) {
                        // Inserts a space at positions 4, 9, 14 and 19. For example, "12345"
                        // becomes "1234 5", and 19 digits give "1234 5678 9012 3456 789". A space
                        // is never added after the fifth group, so later digits run on.
                        if (index == 4 || index == 9 || index == 14 || index == 19) {
                            buffer.insert(index,' ');
                            konggeNumberC++;
                        }
                        index++;
                    }

                    // Shifts the cursor right by the number of spaces added. Typing the fifth
                    // digit of "12345" puts the cursor at 5, and one new space moves it to 6,
                    // after "1234 5". When spaces are removed, the cursor is left in place and
                    // then clamped below.
                    if (konggeNumberC > konggeNumberB) {
                        location += (konggeNumberC - konggeNumberB);
                    }

                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String formattedText = buffer.toString();
                    if (location > formattedText.length()) {
                        location = formattedText.length();
                    } else if (location < 0) {
                        location = 0;
                    }
                    // Setting the text re-enters the watcher, as described above, and the cursor
                    // is restored afterwards because setText moves it.
                    mEditText.setText(formattedText);
                    Editable e = mEditText.getText();
                    Selection.setSelection(e, location);
                    isChanged = false;
                }
            }
        });
    }
}
