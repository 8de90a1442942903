/*
 * Shows a two-button confirm dialog whose texts and callbacks are set through setters before it is
 * shown. onCreateView inflates the layout, applies each non-empty text (the content as HTML) and
 * routes both buttons to onClick, and onStart then sizes the window to three quarters of the
 * screen width. mStateEnable is true from onStart or onResume until onSaveInstanceState or onStop.
 * A click dismisses the dialog only while that flag is true, then calls the matching callback if
 * the fragment is still attached.
 */
package com.dj.zfwx.client.activity.voiceroom.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dj.zfwx.client.activity.R;

@SuppressLint("all")
public class VoiceViewDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Codes for the int constructors, which store the given value in dialogType unchanged.
     */
    public static final int DIALOG_GROUP_LEVEL = 2;

    public static final int DIALOG_TEXT_ENTRY = 0;

    public static final int DIALOG_TEXT_PASS = 1;


    private TextView cancelBtn;

    private OkCallback okCallback = null;

    private CancelCallback cancelCallback = null;

    private TextView okBtn;

    private TextView contentTv;

    private View dialogView = null;

    private View contentBody = null;

    private boolean hideTitle = false;

    /**
     * Stays -1 when the dialog is built without a type.
     */
    private int dialogType = -1;

    private Activity context;


    private String titleText,contentText,cancleText,okText;

    boolean multiLine = false;

    boolean isEditValueEmpty = false;

    /**
     * Gates dismiss() in onClick, because dismissing a DialogFragment after its state has been
     * saved throws IllegalStateException; it is cleared before super in onSaveInstanceState and
     * onStop so it is already false by then.
     */
    boolean mStateEnable;



    public VoiceViewDialogFragment() {
    }

    public VoiceViewDialogFragment(Activity activity){
        context = activity;
    }

    public boolean isStateEnable() {
        return mStateEnable;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Dismiss comes before the callback; with the flag false, e.g. a click after onStop, the
        // dialog stays open but the callback still runs if the fragment is attached.
        int id = v.getId();
        switch (id) {
            case R.id.okBtn:
                if(isStateEnable()) {
                    dismiss();
                }
                if (isAdded() && getActivity() != null) {
                    if (okCallback != null) {
                        okCallback.okBtn();
                    }
                }
                break;
            case R.id.cancelBtn:
                if(isStateEnable()) {
                    dismiss();
                }
                if (isAdded() && getActivity() != null) {
                    if (cancelCallback != null) {
                        cancelCallback.cancelBtn();
                    }
                }
                break;
            default:
                break;
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog is created, to take effect.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
        getArguments();
        // Texts and callbacks are plain fields, which a recreation (rotation, process restore) does
        // not bring back, so a recreated dialog closes instead of showing buttons that do nothing.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A transparent window background lets the layout's own background and shape show instead
        // of the theme's frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // With a null container, as a dialog-hosted fragment has, inflate returns the layout root
        // itself.
        dialogView = inflater.inflate(R.layout.voice_dialog_fragment, container);
        contentBody = dialogView.findViewById(R.id.contentBody);
        contentTv = (TextView) dialogView.findViewById(R.id.contentTv);
        cancelBtn = (TextView) dialogView.findViewById(R.id.cancelBtn);
        okBtn = (TextView) dialogView.findViewById(R.id.okBtn);
        okBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        // Empty or null texts keep the layout's defaults; the content goes through Html.fromHtml,
        // so tags such as <b> render as styling.
        if (!TextUtils.isEmpty(contentText)) {
            contentTv.setText(Html.fromHtml(contentText));
        }
        if (!TextUtils.isEmpty(cancleText))
            cancelBtn.setText(cancleText);
        if (!TextUtils.isEmpty(okText))
            okBtn.setText(okText);

        cancelBtn = (TextView) dialogView.findViewById(R.id.cancelBtn);
        if (cancelBtn != null) {
            cancelBtn.setOnClickListener(this);
        }
        return dialogView;
    }

    /**
     * Setting the flag here as well covers a resume that has no onStart before it.
     */
    @Override
    public void onResume() {
        mStateEnable = true;
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        mStateEnable = false;
        super.onSaveInstanceState(outState);
    }



    @Override
    public void onStart() {
        super.onStart();
        mStateEnable = true;
        Dialog dialog = getDialog();

        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

            // Example: a 1080 px wide screen gives an 810 px wide dialog, while the height wraps
            // the content.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.75), ViewGroup.LayoutParams.WRAP_CONTENT);
        }

    }

    @Override
    public void onStop() {
        mStateEnable = false;
        super.onStop();
    }

    /**
     * Callbacks are read at click time, so they can be set any time before a button is pressed.
     */
    public void setCancelCallback(CancelCallback cancelCallback) {
        this.cancelCallback = cancelCallback;
    }



    public void setOkCallback(OkCallback okCallback) {
        this.okCallback = okCallback;
    }




    /**
     * Texts are applied only in onCreateView, so they must be set before the dialog is shown.
     */
    public void setOkText(String okText) {
        this.okText = okText;
    }

    /**
     * Only the content text is put on screen; the title is just stored.
     */
    public void setTitleAndContentText(String titleText, String contentText) {
        this.titleText = titleText;
        this.contentText = contentText;
    }

    public VoiceViewDialogFragment(int dialogType) {
        this.dialogType = dialogType;
    }





    public VoiceViewDialogFragment(Activity context, int dialogType) {
        this.dialogType = dialogType;
        this.context = context;
    }



    /**
     * Called after a cancel click, once any dismiss has run.
     */
    public interface CancelCallback {
        void cancelBtn();

    }


    /**
     * Called after an OK click, once any dismiss has run.
     */
    public interface OkCallback {
        void okBtn();

    }


}
