/*
 * Provides an AppCompatEditText that keeps the keyboard's enter action key, with the same emoji
 * helpers as the comment package's MyEditText but without the adapters. getEmojis loads the
 * emoji.json asset as a string array. getFaceList rebuilds a two-page list, saves it in faceList
 * and returns it.
 */
package com.dj.zfwx.client.activity.dianvideo.comment.Tes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

//查看emoji表情source
public class CustomeEditText extends AppCompatEditText
{
    public CustomeEditText(Context context)
    {
        super(context);
    }

    public CustomeEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CustomeEditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * 取表情 typeface.
     *
     * @return the emojis face
     */
    public String[] getEmojis(Context context)
    {
        BufferedReader br = null;
        String[] emojiInfo=null;
        try
        {
            // Any failure from here on, such as a missing asset or invalid JSON, is caught below
            // and the method returns null.
            InputStream is = context.getAssets().open("emoji.json");
            StringBuffer sb = new StringBuffer();

            br = new BufferedReader(new InputStreamReader(is));
            String item = null;
            while ((item = br.readLine()) != null) {
                sb.append(item);
                sb.append("\r\n");
            }
            JSONArray jsArray = new JSONArray(sb.toString());
            // An empty JSON array also leaves emojiInfo null, so callers must handle null whether
            // the file was empty or failed to load.
            if (jsArray != null && jsArray.length() > 0) {
                emojiInfo= new String[jsArray.length()];
                for(int i=0;i<jsArray.length();i++)
                {
                    emojiInfo[i]=jsArray.optString(i);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return emojiInfo;
    }

    private List<List<String>> faceList;

    /**
     * 取 face list.
     * @return the face list
     */
    public List<List<String>> getFaceList()
    {
        this.faceList = new ArrayList<List<String>>();
       // With 37 slots, the loops below give page one indices 0 to 22 (23 entries) and page two
       // indices 23 to 36 (14 entries).
       String[] temp = new String[37];
        //需要返回的集合
        List<String> faceList1=new ArrayList<>();
        List<String> faceList2=new ArrayList<>();
        //第一页的集合
        for(int i=0;i<23;i++)
        {
            faceList1.add(temp[i]);
        }
        // Makes the first page 24 strings long, with "s" always in last position.
        faceList1.add("s");
        //第二页的集合
        for(int j=23;j<37;j++)
        {
            faceList2.add(temp[j]);
        }
        this.faceList.add(faceList1);
        this.faceList.add(faceList2);
        return this.faceList;

    }

    /**
     * 清除 IME_FLAG_NO_ENTER_ACTION 标志，让输入法显示回车动作键.
     */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs)
    {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        if (connection != null)
        {
            // Runs only when the superclass returned a connection; clearing the flag that TextView
            // sets for multi-line input lets the keyboard show its action key instead of newline.
            outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        }
        return connection;
    }

}
