/*
 * Colors text inside custom ddbfont tags when Html parses markup with this object as its tag
 * handler. Html calls handleTag for each tag it does not know, and the current element's
 * attributes are first copied by reflection into the shared attributes map. An opening ddbfont
 * records the output length. The matching close takes that offset and sets a ForegroundColorSpan
 * from it to the current end, so startFont and endFont must come in open-close pairs.
 */
package com.dj.zfwx.client.activity.voiceroom.custom;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.HashMap;

import org.xml.sax.XMLReader;

public class DdbFontHandler implements Html.TagHandler {

    private int startIndex = 0;
    private int stopIndex = 0;
    /**
     * Push and poll both work at the head, so the last tag opened is the first closed. For
     * <ddbfont>a<ddbfont>b</ddbfont>c</ddbfont>, starts 0 and 1 are pushed. The inner close at
     * length 2 pops 1 and spans 1 to 2, and the outer close at 3 pops 0 and spans 0 to 3.
     */
    private final ArrayDeque<Integer> startStack = new ArrayDeque<>();

    final HashMap<String, String> attributes = new HashMap<>();

    /**
     * Reads the current element's attributes from private fields of the XMLReader via reflection.
     * Any exception is swallowed and leaves the map as it was. Once the attributes are read, the
     * map is cleared and filled with the current element's attributes only.
     */
    private void processAttributes(final XMLReader xmlReader) {
        try {
            Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(xmlReader);
            Field attsField = element.getClass().getDeclaredField("theAtts");
            attsField.setAccessible(true);
            Object atts = attsField.get(element);
            Field dataField = atts.getClass().getDeclaredField("data");
            dataField.setAccessible(true);
            String[] data = (String[])dataField.get(atts);
            Field lengthField = atts.getClass().getDeclaredField("length");
            lengthField.setAccessible(true);
            int len = (Integer)lengthField.get(atts);

            attributes.clear();
            for(int i = 0; i < len; i++) {
                // The array is read as five entries per attribute, with entry 1 as the name and
                // entry 4 as the value.
                attributes.put(data[i * 5 + 1], data[i * 5 + 4]);
            }
        }
        catch (Exception e) {
        }
    }

    public void endFont(final String tag, final Editable output, final XMLReader xmlReader) {
        stopIndex = output.length();
        // poll returns null on an empty stack, so a close with no recorded open reuses the last
        // startIndex.
        Integer openStart = startStack.poll();
        if (openStart != null) {
            startIndex = openStart;
        }
        String strColor = attributes.get("color");
        String size = attributes.get("size");
        // Strips a px suffix, so "14px" becomes "14". The size only decides which branch runs and
        // is not set as a span.
        String strSize = size == null ? null : size.split("px")[0];
        if (!TextUtils.isEmpty(strColor) && !TextUtils.isEmpty(strSize)) {
            int colorValue;
            try {
                // A color string that parseColor rejects falls back to the same default color as
                // the else branch.
                colorValue = Color.parseColor(strColor);
            } catch (IllegalArgumentException e) {
                colorValue = 0xff2b2b2b;
            }
            Object spanOne = new ForegroundColorSpan(colorValue);
            output.setSpan(spanOne, startIndex, stopIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            Object spanOne = new ForegroundColorSpan(0xff2b2b2b);// 默认颜色
            output.setSpan(spanOne, startIndex, stopIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        processAttributes(xmlReader);
        if (tag.equalsIgnoreCase("ddbfont")) {
            if (opening) {
                startFont(tag, output, xmlReader);
            }
            else {
                endFont(tag,output,xmlReader);
            }
        }
    }


    public void startFont(final String tag, final Editable output, final XMLReader xmlReader) {
        // Start offsets are kept on a stack so a nested ddbfont keeps the outer tag's start.
        startIndex = output.length();
        startStack.push(startIndex);
    }
}
