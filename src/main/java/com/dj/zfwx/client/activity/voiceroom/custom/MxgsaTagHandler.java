package com.dj.zfwx.client.activity.voiceroom.custom;

import android.content.Context;
import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/**
 * Receives the tags of a lecture description that Html.fromHtml does not know; their text is
 * kept as plain text.
 */
public class MxgsaTagHandler implements Html.TagHandler {

    private final Context mContext;

    public MxgsaTagHandler(Context context) {
        mContext = context;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
    }
}
