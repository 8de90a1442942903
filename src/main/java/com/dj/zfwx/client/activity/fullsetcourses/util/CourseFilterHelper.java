/*
 * Builds a bottom filter dialog for a course list and turns the user's single chosen filter into a
 * request URL plus a parameter map for a listener. The filter can be a price, minute, class-hour
 * or upload range, an activity, a popularity sort, or a category letter. showBottomSxDia inflates
 * the dialog once, tags each option view with a "prefix-low-high" string, and wires clicks and
 * text watchers into the commonChangeXx methods. Those methods deselect every other group, clear
 * its edit boxes, and record the winner in sxSelType and sxSelContent. The confirm button parses
 * sxSelContent by sxSelType and calls one of four request builders. isSkipHd keeps the watchers
 * from reacting when the code itself empties an edit box.
 */
package com.dj.zfwx.client.activity.fullsetcourses.util;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.DsFilterAnDbItemAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.bean.DsFilterBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 其他界面底部筛选弹窗
 */
public class CourseFilterHelper {
    /**
     * Used to inflate the dialog layout, to fetch the input method service, to build the grid
     * layout manager, and to create the dialog.
     */
    private Context context;
    /**
     * Fetched once in the constructor. goneSoftInput uses it to hide the keyboard before almost
     * every click is handled.
     */
    private InputMethodManager manager;

    /***用于存放 字母列表*/
    private ArrayList<DsFilterBean> dsFilterAnLs = new ArrayList<>();
    /**
     * Created on the first showBottomSxDia call. changeLsSel calls notifyDataSetChanged on it, so
     * the change methods can only run after the dialog has been built, which holds for all their
     * callers here.
     */
    private DsFilterAnDbItemAdapter dsFilterAnDbItemAdapter;

    /**
     * Defaults the confirm handler uses when one side of a range is empty. For example, typing
     * only 50 in the left price box stores "50@"; confirm then sends start 50 and end 999999.
     * rangeEnd also forms the open upper bound of the fourth option tag in the price, minute and
     * class-hour groups.
     */
    private String rangeBegin = "0";
    private String rangeEnd = "999999";
    /*** sxSelType=当前被选中的分类：-1所有取消, 1点币, 2分钟, 3课时, 4上传, 5活动, 6人气， 7类目
     * 接口传值 csPrice=点币, csHour=分钟,csKs=课时,timeRange=上传,indexRangeSearch=人气,indexTH/indexTj= 活动,indexSearch=类目
     *
     * ************/
    private int sxSelType = -1;
    /**
     * Holds an option tag such as "fz-46-90", a typed range such as "10@20", a category letter, or
     * "-1" after a reset. It is only meaningful together with sxSelType, which tells confirm how
     * to parse it.
     */
    private String sxSelContent = "-1";

    /*** 筛选结果回调，返回请求地址和参数*/
    ResultInterfaceListener resultInterfaceListener;
    /**
     * The listener is optional. If it is never set, confirm still parses the selection and builds
     * the map, but every request builder drops the result silently.
     */
    public void setResultInterfaceListener(ResultInterfaceListener listener){
        this.resultInterfaceListener = listener;
    }
    /**
     * Each confirm that reaches a builder passes a freshly created HashMap, so the receiver may
     * keep or change it without affecting later requests.
     */
    public interface ResultInterfaceListener{
        void onResultInterface(String url, Map<String, String> paramsMap);
    }

    /**
     * No views exist yet. Every view field stays null until showBottomSxDia runs for the first
     * time.
     */
    public CourseFilterHelper(Context context) {
        this.context = context;
        manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /*****************************************筛选View相关start*******************************************/
    private Dialog bottomSxDialog;
    private TextView andb1_tv;
    private TextView andb2_tv;
    private TextView andb3_tv;
    private TextView andb4_tv;
    private EditText andb_editleft;
    private EditText andb_editright;

    private TextView anfz1_tv;
    private TextView anfz2_tv;
    private TextView anfz3_tv;
    private TextView anfz4_tv;
    private EditText anfz_editleft;
    private EditText anfz_editright;

    private TextView anks1_tv;
    private TextView anks2_tv;
    private TextView anks3_tv;
    private TextView anks4_tv;
    private EditText anks_editleft;
    private EditText anks_editright;

    private TextView ansc1_tv;
    private TextView ansc2_tv;
    private TextView ansc3_tv;
    private TextView ansc4_tv;
    private EditText ansc_editleft;
    private EditText ansc_editright;

    private TextView anhd1_tv;
    private TextView anhd2_tv;

    private TextView anrq1_tv;
    private TextView anrq2_tv;
    private TextView anrq3_tv;
    private TextView anrq4_tv;
    private TextView anrq5_tv;


    /**
     * Separator joining the left and right edit box texts into sxSelContent. Confirm only looks
     * for it when the content has no "-", so typed ranges are told apart from option tags by this
     * character.
     */
    String editPj = "@";

    /*** 当数据变化，要使其它筛选清除时，使相关筛选界面的最大数和最小数的editText不调用commonChangeDb*/
    private boolean isSkipHd = false;

    /*** 显示底部筛选弹窗*/
    public void showBottomSxDia(){
        System.out.println("231218---工具类里的showBottomSxDia");
        // After the first call the dialog is cached. Later calls just show it again with its
        // views, listeners and current selection unchanged, so reopening shows the previous filter
        // state.
        if (bottomSxDialog != null){
            bottomSxDialog.show();
            return;
        }
        // The letter list is filled only while empty. It holds 23 letters, with I, U and V left
        // out. With the 7-column grid below this gives four rows of 7, 7, 7 and 2. The index of
        // each letter in this list is the position the adapter reports on click.
        if (dsFilterAnLs.size() == 0){
            dsFilterAnLs.add(new DsFilterBean("A"));
            dsFilterAnLs.add(new DsFilterBean("B"));
            dsFilterAnLs.add(new DsFilterBean("C"));
            dsFilterAnLs.add(new DsFilterBean("D"));
            dsFilterAnLs.add(new DsFilterBean("E"));
            dsFilterAnLs.add(new DsFilterBean("F"));
            dsFilterAnLs.add(new DsFilterBean("G"));
            dsFilterAnLs.add(new DsFilterBean("H"));
            dsFilterAnLs.add(new DsFilterBean("J"));
            dsFilterAnLs.add(new DsFilterBean("K"));
            dsFilterAnLs.add(new DsFilterBean("L"));
            dsFilterAnLs.add(new DsFilterBean("M"));
            dsFilterAnLs.add(new DsFilterBean("N"));
            dsFilterAnLs.add(new DsFilterBean("O"));
            dsFilterAnLs.add(new DsFilterBean("P"));
            dsFilterAnLs.add(new DsFilterBean("Q"));
            dsFilterAnLs.add(new DsFilterBean("R"));
            dsFilterAnLs.add(new DsFilterBean("S"));
            dsFilterAnLs.add(new DsFilterBean("T"));
            dsFilterAnLs.add(new DsFilterBean("W"));
            dsFilterAnLs.add(new DsFilterBean("X"));
            dsFilterAnLs.add(new DsFilterBean("Y"));
            dsFilterAnLs.add(new DsFilterBean("Z"));
        }
        // Inflated with no parent. The root is handed to BottomDialog below, which returns the
        // dialog that gets cached.
        View view = LayoutInflater.from(context).inflate(R.layout.shaixuankc_bottomdia, null);
            NestedScrollView bottomdiaScrollview = view.findViewById(R.id.bottomdia_scrollview);
            TextView shaixuankcTv = view.findViewById(R.id.sxkc_tv);
            TextView qcTv = view.findViewById(R.id.qc_tv);
            TextView qdTv = view.findViewById(R.id.qd_tv);
            RelativeLayout shaixuankcRela = view.findViewById(R.id.sxkc_rela);
            LinearLayout shaixuankcLin = view.findViewById(R.id.sxkc_lin);
            RelativeLayout dsSxCloseRela = view.findViewById(R.id.ds_sx_close_rela);
            RecyclerView anlsRv = view.findViewById(R.id.anls_rv);
            andb1_tv = view.findViewById(R.id.andb1_tv);
            andb2_tv = view.findViewById(R.id.andb2_tv);
            andb3_tv = view.findViewById(R.id.andb3_tv);
            andb4_tv = view.findViewById(R.id.andb4_tv);
            andb_editleft = view.findViewById(R.id.andb_editleft);
            andb_editright = view.findViewById(R.id.andb_editright);
            // Each tag is "prefix-low-high". The confirm handler splits on "-" and uses parts 1
            // and 2 as start and end. For example, "db-200-399" gives start 200 and end 399. Tags
            // are also how the changeXxSel methods decide which button is selected.
            andb1_tv.setTag("db-1-199");
            andb2_tv.setTag("db-200-399");
            andb3_tv.setTag("db-400-599");
            andb4_tv.setTag("db-600-" + rangeEnd);
            anfz1_tv = view.findViewById(R.id.anfz1_tv);
            anfz2_tv = view.findViewById(R.id.anfz2_tv);
            anfz3_tv = view.findViewById(R.id.anfz3_tv);
            anfz4_tv = view.findViewById(R.id.anfz4_tv);
            anfz_editleft = view.findViewById(R.id.anfz_editleft);
            anfz_editright = view.findViewById(R.id.anfz_editright);
            // Minute ranges. Tags from different groups never equal each other, so passing a
            // minute tag to the price group's changeDbSel deselects all four price buttons.
            anfz1_tv.setTag("fz-0-45");
            anfz2_tv.setTag("fz-46-90");
            anfz3_tv.setTag("fz-91-135");
            anfz4_tv.setTag("fz-136-" + rangeEnd);
            anks1_tv = view.findViewById(R.id.anks1_tv);
            anks2_tv = view.findViewById(R.id.anks2_tv);
            anks3_tv = view.findViewById(R.id.anks3_tv);
            anks4_tv = view.findViewById(R.id.anks4_tv);
            anks_editleft = view.findViewById(R.id.anks_editleft);
            anks_editright = view.findViewById(R.id.anks_editright);
            // Class-hour tags share their boundary values: 1 ends the first range and starts the
            // second. The values are sent unchanged, so the server decides whether bounds are
            // inclusive.
            anks1_tv.setTag("ks-0-1");
            anks2_tv.setTag("ks-1-2");
            anks3_tv.setTag("ks-2-3");
            anks4_tv.setTag("ks-3-" + rangeEnd);
            ansc1_tv = view.findViewById(R.id.ansc1_tv);
            ansc2_tv = view.findViewById(R.id.ansc2_tv);
            ansc3_tv = view.findViewById(R.id.ansc3_tv);
            ansc4_tv = view.findViewById(R.id.ansc4_tv);
            ansc_editleft = view.findViewById(R.id.ansc_editleft);
            ansc_editright = view.findViewById(R.id.ansc_editright);
            // Upload tags go unchanged to sxScData. For example, "sc-0-0" sends start 0 and end 0,
            // and "sc-3-3" sends start 3 and end 3.
            ansc1_tv.setTag("sc-0-0");
            ansc2_tv.setTag("sc-0-1");
            ansc3_tv.setTag("sc-1-3");
            ansc4_tv.setTag("sc-3-3");
            anhd1_tv = view.findViewById(R.id.anhd1_tv);
            anhd2_tv = view.findViewById(R.id.anhd2_tv);
            // In activity tags the second part is a word, not a number. Confirm only checks
            // whether it equals "tuijian"; any other value picks the second activity request.
            anhd1_tv.setTag("hd-tuijian");
            anhd2_tv.setTag("hd-tehui");
            anrq1_tv = view.findViewById(R.id.anrq1_tv);
            anrq2_tv = view.findViewById(R.id.anrq2_tv);
            anrq3_tv = view.findViewById(R.id.anrq3_tv);
            anrq4_tv = view.findViewById(R.id.anrq4_tv);
            anrq5_tv = view.findViewById(R.id.anrq5_tv);
            // In popularity tags the second part becomes the range parameter itself. There is no
            // third part, so end stays empty for these.
            anrq1_tv.setTag("rq-likeNum");
            anrq2_tv.setTag("rq-commentNum");
            anrq3_tv.setTag("rq-weekNum");
            anrq4_tv.setTag("rq-monthNum");
            anrq5_tv.setTag("rq-studyNum");
        // The dialog is cached before any listener is attached. Because later calls return early
        // above, the listeners below are attached exactly once per helper instance.
        bottomSxDialog = BottomDialog.showDialogDimTrue(context, view);
        shaixuankcTv.getPaint().setFakeBoldText(true);
        qcTv.getPaint().setFakeBoldText(true);
        qdTv.getPaint().setFakeBoldText(true);
        // The adapter is built over the same dsFilterAnLs list. setSelect calls made in
        // changeLsSel therefore show up once notifyDataSetChanged runs.
        dsFilterAnDbItemAdapter = new DsFilterAnDbItemAdapter(R.layout.item_dsfilteritem, dsFilterAnLs);
        anlsRv.setLayoutManager(new GridLayoutManager(context, 7));
        anlsRv.setAdapter(dsFilterAnDbItemAdapter);
        // Disabling nested scrolling lets the enclosing NestedScrollView handle scroll gestures
        // for the letter grid.
        anlsRv.setNestedScrollingEnabled(false);
            dsFilterAnDbItemAdapter.setOnFilterAnDbTextClickListener(new DsFilterAnDbItemAdapter.OnFilterAnDbTextClick() {
                @Override
                public void onFilterAnDbTextClick(int t) {
                    goneSoftInput();
                    // t is the adapter position of the tapped letter. The size and null checks
                    // guard the list lookup, and the letter's name becomes the category to filter
                    // by.
                    if (dsFilterAnLs.size() > 0 && dsFilterAnLs.get(t) != null) {
                        String cliName = dsFilterAnLs.get(t).getItemName();
                        //按下字母后选中该类目
                        commonChangeLs(cliName, true, t, true);
                    }
                }
            });
            // The clear button deselects every group and empties every edit box through
            // commonChangeLs. sxSelType must be set to -1 after that call, because changeLsSel
            // inside it sets the type to 7. With -1, confirm sends no request.
            qcTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    commonChangeLs("-1", true, -1,false);
                    //需筛选的内容分类 -1
                    sxSelType = -1;
                }
            });
            // Confirm dismisses first and then builds exactly one request from sxSelType. With
            // type -1 nothing is sent. The local start and end stay empty unless the chosen branch
            // fills them.
            qdTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    if (bottomSxDialog != null){
                        bottomSxDialog.dismiss();
                    }
                    System.out.println("231115--- 确定。 分类：" + sxSelType + ", 选定：" + sxSelContent);
                    String start = "";
                    String end = "";
                    // Price parsing, which types 2, 3 and 4 repeat. A tag such as "db-600-999999"
                    // splits on "-" into three parts. A typed range such as "@80" splits on "@"
                    // into "" and "80", giving start 0 after the defaulting step. Content with
                    // neither separator is used as both start and end.
                    if (sxSelType == 1){
                        if (sxSelContent.contains("-")){
                            String[] arr = sxSelContent.split("-");
                            if (arr.length > 1 && arr[1] != null){
                                start = arr[1];
                            }
                            if (arr.length > 2 && arr[2] != null){
                                end = arr[2];
                            }
                        }else if (sxSelContent.contains(editPj)){
                            String[] arr = sxSelContent.split(editPj);
                            if (arr.length > 0){
                                start = arr[0];
                            }
                            if (arr.length > 1){
                                end = arr[1];
                            }
                        }else{
                            start = sxSelContent;
                            end = sxSelContent;
                        }
                        // Empty bounds fall back to rangeBegin and rangeEnd. After this step start
                        // and end are never empty when they reach sxDbData.
                        if (start.equals("")){
                            start = rangeBegin;
                            System.out.println("231120---3 start没输入:"+start);
                        }
                        if (end.equals("") ){
                            end = rangeEnd;
                            System.out.println("231120---3 end没输入:"+end);
                        }
                        sxDbData("csPrice", start, end);
                    }else if (sxSelType == 2){
                        if (sxSelContent.contains("-")){
                            String[] arr = sxSelContent.split("-");
                            if (arr.length > 1 && arr[1] != null){
                                start = arr[1];
                            }
                            if (arr.length > 2 && arr[2] != null){
                                end = arr[2];
                            }
                        }else if (sxSelContent.contains(editPj)){
                            String[] arr = sxSelContent.split(editPj);
                            if (arr.length > 0){
                                start = arr[0];
                            }
                            if (arr.length > 1){
                                end = arr[1];
                            }
                        }else{
                            start = sxSelContent;
                            end = sxSelContent;
                        }
                        if (start.equals("")){
                            start = rangeBegin;
                        }
                        if (end.equals("") ){
                            end = rangeEnd;
                        }
                        sxDbData("csHour", start, end);
                    }else if (sxSelType == 3){
                        if (sxSelContent.contains("-")){
                            String[] arr = sxSelContent.split("-");
                            if (arr.length > 1 && arr[1] != null){
                                start = arr[1];
                            }
                            if (arr.length > 2 && arr[2] != null){
                                end = arr[2];
                            }
                        }else if (sxSelContent.contains(editPj)){
                            String[] arr = sxSelContent.split(editPj);
                            if (arr.length > 0){
                                start = arr[0];
                            }
                            if (arr.length > 1){
                                end = arr[1];
                            }
                        }else{
                            start = sxSelContent;
                            end = sxSelContent;
                        }
                        if (start.equals("")){
                            start = rangeBegin;
                        }
                        if (end.equals("") ){
                            end = rangeEnd;
                        }
                        sxDbData("csKs", start, end);
                    }else if (sxSelType == 4){
                        if (sxSelContent.contains("-")){
                            String[] arr = sxSelContent.split("-");
                            if (arr.length > 1 && arr[1] != null){
                                start = arr[1];
                            }
                            if (arr.length > 2 && arr[2] != null){
                                end = arr[2];
                            }
                        }else if (sxSelContent.contains(editPj)){
                            String[] arr = sxSelContent.split(editPj);
                            if (arr.length > 0){
                                start = arr[0];
                            }
                            if (arr.length > 1){
                                end = arr[1];
                            }
                        }else{
                            start = sxSelContent;
                            end = sxSelContent;
                        }
                        if (start.equals("")){
                            start = rangeBegin;
                        }
                        if (end.equals("") ){
                            end = rangeEnd;
                        }
                        sxScData(start, end);
                    }else if (sxSelType == 5){
                        if (sxSelContent.contains("-")){
                            String[] arr = sxSelContent.split("-");
                            if (arr.length > 1 && arr[1] != null){
                                start = arr[1];
                            }
                            if (arr.length > 2 && arr[2] != null){
                                end = arr[2];
                            }
                        }
                        //活动：tuijian = 推荐，其余为特惠
                        if (start.equals("tuijian")){
                            sxHdThData("tjOrder");// 这里是推荐 tjOrder= 推荐
                        }else{
                            // Any activity other than the recommended one calls sxHdThData with an
                            // empty string, which selects the second URL and omits the range
                            // parameter.
                            sxHdThData("");
                        }
                    }else if (sxSelType == 6){
                        if (sxSelContent.contains("-")){
                            String[] arr = sxSelContent.split("-");
                            if (arr.length > 1 && arr[1] != null){
                                start = arr[1];
                            }
                            if (arr.length > 2 && arr[2] != null){
                                end = arr[2];
                            }
                        }
                        //人气分类名（如likeNum）直接作为range传入
                        sxDbData(start, start, end);
                    }else if (sxSelType == 7){
                        //类目字母作为csTch传入
                        sxLsData(sxSelContent);
                    }
                    System.out.println("231114--- 确定。 start："+start+", end："+end);
                }
            });
            // Price button clicks pass otherFalse and dbFalse both true. Every edit box is
            // emptied, including the price boxes, so a preset button always replaces any typed
            // price range.
            andb1_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    commonChangeDb(String.valueOf(andb1_tv.getTag()), true,true, -1,false);
                }
            });
            andb2_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    commonChangeDb(String.valueOf(andb2_tv.getTag()), true,true, -1,false);
                }
            });
            andb3_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    commonChangeDb(String.valueOf(andb3_tv.getTag()), true,true, -1,false);
                }
            });
            andb4_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    commonChangeDb(String.valueOf(andb4_tv.getTag()), true,true, -1,false);
                }
            });
            // Minute buttons follow the same pattern through commonChangeFz, clearing all edit
            // boxes including the minute boxes.
            anfz1_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    commonChangeFz(String.valueOf(anfz1_tv.getTag()), true,true, -1,false);
                }
            });
            anfz2_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    commonChangeFz(String.valueOf(anfz2_tv.getTag()), true,true, -1,false);
                }
            });
            anfz3_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    commonChangeFz(String.valueOf(anfz3_tv.getTag()), true,true, -1,false);
                }
            });
            anfz4_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    commonChangeFz(String.valueOf(anfz4_tv.getTag()), true,true, -1,false);
                }
            });
            // Class-hour buttons follow the same pattern through commonChangeKs.
            anks1_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    commonChangeKs(String.valueOf(anks1_tv.getTag()), true,true, -1,false);
                }
            });
            anks2_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    commonChangeKs(String.valueOf(anks2_tv.getTag()), true,true, -1,false);
                }
            });
            anks3_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    commonChangeKs(String.valueOf(anks3_tv.getTag()), true,true, -1,false);
                }
            });
            anks4_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    commonChangeKs(String.valueOf(anks4_tv.getTag()), true,true, -1,false);
                }
            });
            // Upload buttons follow the same pattern through commonChangeSc.
            ansc1_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    commonChangeSc(String.valueOf(ansc1_tv.getTag()), true,true, -1,false);
                }
            });
            ansc2_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    commonChangeSc(String.valueOf(ansc2_tv.getTag()), true,true, -1,false);
                }
            });
            ansc3_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    commonChangeSc(String.valueOf(ansc3_tv.getTag()), true,true, -1,false);
                }
            });
            ansc4_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    commonChangeSc(String.valueOf(ansc4_tv.getTag()), true,true, -1,false);
                }
            });
            // Activity buttons have no edit boxes of their own. commonChangeHd empties the boxes
            // of every other group before selecting the tapped one.
            anhd1_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    commonChangeHd(String.valueOf(anhd1_tv.getTag()), true, -1,false);
                }
            });
            anhd2_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    commonChangeHd(String.valueOf(anhd2_tv.getTag()), true, -1,false);
                }
            });
            // Popularity buttons follow the activity pattern through commonChangeRq.
            anrq1_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    commonChangeRq(String.valueOf(anrq1_tv.getTag()), true, -1,false);
                }
            });
            anrq2_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    commonChangeRq(String.valueOf(anrq2_tv.getTag()), true, -1,false);
                }
            });
            anrq3_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    commonChangeRq(String.valueOf(anrq3_tv.getTag()), true, -1,false);
                }
            });
            anrq4_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    commonChangeRq(String.valueOf(anrq4_tv.getTag()), true, -1,false);
                }
            });
            anrq5_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    commonChangeRq(String.valueOf(anrq5_tv.getTag()), true, -1,false);
                }
            });
        // Tapping the dialog background hides the keyboard and removes focus from all eight edit
        // boxes. The current selection is left as it is.
        shaixuankcLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goneSoftInput();
                clearAllFocus();
            }
        });
        shaixuankcRela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goneSoftInput();
                clearAllFocus();
            }
        });
            // Closing only dismisses. No request is sent, and the selection stays in sxSelType and
            // sxSelContent for the next showBottomSxDia.
            dsSxCloseRela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    if (bottomSxDialog != null){
                        bottomSxDialog.dismiss();
                    }
                }
            });
        // Runs after every change to the left price box. It always reads both boxes, so the stored
        // range reflects the pair, such as "10@" while only the left box has text.
        andb_editleft.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                // isSkipHd is true only when a changeXxSel method is emptying this box itself.
                // That programmatic edit must not be treated as user input, or it would reselect
                // price or reset the whole filter.
                if (!isSkipHd){
                    String leftText = andb_editleft.getText().toString();
                    String rightText = andb_editright.getText().toString();
                    if (leftText.equals("") && rightText.equals("")){// 如果2个都空,则
                    }else{
                        System.out.println("231114--- andb_editleft afterTextChanged");
                        // Typed input passes dbFalse false so the box being edited is not wiped,
                        // while otherFalse true still clears every other group's boxes.
                        commonChangeDb(leftText + editPj + rightText, true, false, -1,false);
                    }
                    // Once both price boxes are empty, the whole filter is reset the same way the
                    // clear button does it, and sxSelType goes back to -1 so confirm sends
                    // nothing.
                    if (leftText.equals("") && rightText.equals("")){// 如果2个都空,则
                        System.out.println("231114--- andb_editleft afterTextChanged111");
                        //其它全取消
                        commonChangeLs("-1", true, -1,false);
                        //需筛选的内容分类 -1
                        sxSelType = -1;
                    }
                }
                // The flag is cleared after every callback. One true value therefore covers
                // exactly the one setText that raised it, and the next user edit is handled
                // normally.
                isSkipHd = false;
            }
        });
        // Mirror of the left price watcher. It reads both boxes so the stored range keeps its
        // left@right order whichever box is being typed in.
        andb_editright.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                if (!isSkipHd){
                    String leftText = andb_editleft.getText().toString();
                    String rightText = andb_editright.getText().toString();
                    if (leftText.trim().equals("") && rightText.equals("")){// 如果2个都空,则
                    }else{
                        System.out.println("231114--- andb_editright afterTextChanged,");
                        commonChangeDb(leftText + editPj + rightText, true, false, -1,false);
                    }
                    if (leftText.equals("") && rightText.equals("")){// 如果2个都空,则
                        System.out.println("231114--- andb_editright afterTextChanged111");
                        //其它全取消
                        commonChangeLs("-1", true, -1,false);
                        //需筛选的内容分类 -1
                        sxSelType = -1;
                    }
                }
                isSkipHd = false;
            }
        });
        // Minute boxes use the same watcher logic as the price boxes, feeding commonChangeFz.
        anfz_editleft.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                if (!isSkipHd) {
                    String leftText = anfz_editleft.getText().toString();
                    String rightText = anfz_editright.getText().toString();
                    if (leftText.equals("") && rightText.equals("")) {// 如果2个都空,则
                    } else {
                        System.out.println("231114--- anfz_editleft afterTextChanged");
                        commonChangeFz(leftText + editPj + rightText, true, false, -1,false);
                    }
                    if (leftText.equals("") && rightText.equals("")) {// 如果2个都空,则
                        //其它全取消
                        commonChangeLs("-1", true, -1,false);
                        //需筛选的内容分类 -1
                        sxSelType = -1;
                    }
                }
                isSkipHd = false;
            }
        });
        anfz_editright.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                if (!isSkipHd) {
                    String leftText = anfz_editleft.getText().toString();
                    String rightText = anfz_editright.getText().toString();
                    if (leftText.equals("") && rightText.equals("")) {// 如果2个都空,则
                    } else {
                        System.out.println("231114--- anfz_editright afterTextChanged");
                        commonChangeFz(leftText + editPj + rightText, true, false, -1,false);
                    }
                    if (leftText.equals("") && rightText.equals("")) {// 如果2个都空,则
                        //其它全取消
                        commonChangeLs("-1", true, -1,false);
                        //需筛选的内容分类 -1
                        sxSelType = -1;
                    }
                }
                isSkipHd = false;
            }
        });
        // Class-hour boxes use the same watcher logic, feeding commonChangeKs.
        anks_editleft.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }
                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                }
                @Override
                public void afterTextChanged(Editable editable) {
                    if (!isSkipHd) {
                        String leftText = anks_editleft.getText().toString();
                        String rightText = anks_editright.getText().toString();
                        if (leftText.equals("") && rightText.equals("")) {// 如果2个都空,则
                        } else {
                            System.out.println("231114--- anks_editleft afterTextChanged");
                            commonChangeKs(leftText + editPj + rightText, true, false, -1,false);
                        }
                        if (leftText.equals("") && rightText.equals("")) {// 如果2个都空,则
                            //其它全取消
                            commonChangeLs("-1", true, -1,false);
                            //需筛选的内容分类 -1
                            sxSelType = -1;
                        }
                    }
                    isSkipHd = false;
                }
            });
        anks_editright.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                if (!isSkipHd) {
                    String leftText = anks_editleft.getText().toString();
                    String rightText = anks_editright.getText().toString();
                    if (leftText.equals("") && rightText.equals("")) {// 如果2个都空,则
                    } else {
                        System.out.println("231114--- anks_editright afterTextChanged");
                        commonChangeKs(leftText + editPj + rightText, true, false, -1,false);
                    }
                    if (leftText.equals("") && rightText.equals("")) {// 如果2个都空,则
                        //其它全取消
                        commonChangeLs("-1", true, -1,false);
                        //需筛选的内容分类 -1
                        sxSelType = -1;
                    }
                }
                isSkipHd = false;
            }
        });
        // Upload boxes use the same watcher logic, feeding commonChangeSc.
        ansc_editleft.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                if (!isSkipHd) {
                    String leftText = ansc_editleft.getText().toString();
                    String rightText = ansc_editright.getText().toString();
                    if (leftText.equals("") && rightText.equals("")) {// 如果2个都空,则
                    } else {
                        System.out.println("231114--- ansc_editleft afterTextChanged");
                        commonChangeSc(leftText + editPj + rightText, true, false, -1,false);
                    }
                    if (leftText.equals("") && rightText.equals("")) {// 如果2个都空,则
                        //其它全取消
                        commonChangeLs("-1", true, -1,false);
                        //需筛选的内容分类 -1
                        sxSelType = -1;
                    }
                }
                isSkipHd = false;
            }
        });
        ansc_editright.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                if (!isSkipHd) {
                    String leftText = ansc_editleft.getText().toString();
                    String rightText = ansc_editright.getText().toString();
                    if (leftText.equals("") && rightText.equals("")) {// 如果2个都空,则
                    } else {
                        System.out.println("231114--- ansc_editright afterTextChanged");
                        commonChangeSc(leftText + editPj + rightText, true, false, -1,false);
                    }
                    if (leftText.equals("") && rightText.equals("")) {// 如果2个都空,则
                        //其它全取消
                        commonChangeLs("-1", true, -1,false);
                        //需筛选的内容分类 -1
                        sxSelType = -1;
                    }
                }
                isSkipHd = false;
            }
        });
    }

    /**
     * Each call sets sxSelType to 1 and stores seltg. A caller that selects a different group must
     * therefore call its own group's method last so that its type and content win.
     */
    private void changeDbSel(String seltg, boolean ifCleanEdit){
        sxSelType = 1;
        sxSelContent = seltg;
        // A button is selected only when its own tag equals seltg. Passing a tag from another
        // group, a typed range, or "-1" deselects all four buttons.
        andb1_tv.setSelected(String.valueOf(andb1_tv.getTag()).equals(seltg));
        andb2_tv.setSelected(String.valueOf(andb2_tv.getTag()).equals(seltg));
        andb3_tv.setSelected(String.valueOf(andb3_tv.getTag()).equals(seltg));
        andb4_tv.setSelected(String.valueOf(andb4_tv.getTag()).equals(seltg));
        // When clearing, isSkipHd is raised just before each setText. setText fires the box's
        // watcher synchronously, so the flag is consumed and reset before the next line runs. A
        // box that is already empty is skipped, so no flag is left raised without a watcher to
        // reset it.
        if (ifCleanEdit){
            if (!andb_editleft.getText().toString().equals("")){
                System.out.println("231114--- 清除点币edit");
                //setText会触发TextWatcher，用isSkipHd跳过这次处理
                isSkipHd = true;
                andb_editleft.setText("");
                andb_editleft.clearFocus();

            }
            if (!andb_editright.getText().toString().equals("")){
                isSkipHd = true;
                andb_editright.setText("");
                andb_editright.clearFocus();
            }
        }
    }
    /**
     * Same as changeDbSel for the minute group, with type 2.
     */
    private void changeFzSel(String seltg, boolean ifCleanEdit){
        sxSelType = 2;
        sxSelContent = seltg;
        anfz1_tv.setSelected(String.valueOf(anfz1_tv.getTag()).equals(seltg));
        anfz2_tv.setSelected(String.valueOf(anfz2_tv.getTag()).equals(seltg));
        anfz3_tv.setSelected(String.valueOf(anfz3_tv.getTag()).equals(seltg));
        anfz4_tv.setSelected(String.valueOf(anfz4_tv.getTag()).equals(seltg));
        if (ifCleanEdit){
            if (!anfz_editleft.getText().toString().equals("")){
                System.out.println("231114--- 清除分钟edit");
                isSkipHd = true;
                anfz_editleft.setText("");
                anfz_editleft.clearFocus();
            }
            if (!anfz_editright.getText().toString().equals("")){
                isSkipHd = true;
                anfz_editright.setText("");
                anfz_editright.clearFocus();
            }
        }
    }
    /**
     * Same as changeDbSel for the class-hour group, with type 3.
     */
    private void changeKsSel(String seltg, boolean ifCleanEdit){
        sxSelType = 3;
        sxSelContent = seltg;
        anks1_tv.setSelected(String.valueOf(anks1_tv.getTag()).equals(seltg));
        anks2_tv.setSelected(String.valueOf(anks2_tv.getTag()).equals(seltg));
        anks3_tv.setSelected(String.valueOf(anks3_tv.getTag()).equals(seltg));
        anks4_tv.setSelected(String.valueOf(anks4_tv.getTag()).equals(seltg));
        if (ifCleanEdit){
            if (!anks_editleft.getText().toString().equals("")){
                System.out.println("231114--- 清除课时edit");
                isSkipHd = true;
                anks_editleft.setText("");
                anks_editleft.clearFocus();
            }
            if (!anks_editright.getText().toString().equals("")){
                isSkipHd = true;
                anks_editright.setText("");
                anks_editright.clearFocus();
            }
        }
    }
    /**
     * Same as changeDbSel for the upload group, with type 4.
     */
    private void changeScSel(String seltg, boolean ifCleanEdit){
        sxSelType = 4;
        sxSelContent = seltg;
        ansc1_tv.setSelected(String.valueOf(ansc1_tv.getTag()).equals(seltg));
        ansc2_tv.setSelected(String.valueOf(ansc2_tv.getTag()).equals(seltg));
        ansc3_tv.setSelected(String.valueOf(ansc3_tv.getTag()).equals(seltg));
        ansc4_tv.setSelected(String.valueOf(ansc4_tv.getTag()).equals(seltg));
        if (ifCleanEdit){
            if (!ansc_editleft.getText().toString().equals("")){
                System.out.println("231114--- 清除上传edit");
                isSkipHd = true;
                ansc_editleft.setText("");
                ansc_editleft.clearFocus();
            }
            if (!ansc_editright.getText().toString().equals("")){
                isSkipHd = true;
                ansc_editright.setText("");
                ansc_editright.clearFocus();
            }
        }
    }
    /**
     * The activity group has no edit boxes, so this only sets type 5, stores seltg, and updates
     * the two buttons.
     */
    private void changeHdSel(String seltg){
        sxSelType = 5;
        sxSelContent = seltg;
        anhd1_tv.setSelected(String.valueOf(anhd1_tv.getTag()).equals(seltg));
        anhd2_tv.setSelected(String.valueOf(anhd2_tv.getTag()).equals(seltg));
    }
    /**
     * The popularity group has no edit boxes, so this only sets type 6, stores seltg, and updates
     * the five buttons.
     */
    private void changeRqSel(String seltg){
        sxSelType = 6;
        sxSelContent = seltg;
        anrq1_tv.setSelected(String.valueOf(anrq1_tv.getTag()).equals(seltg));
        anrq2_tv.setSelected(String.valueOf(anrq2_tv.getTag()).equals(seltg));
        anrq3_tv.setSelected(String.valueOf(anrq3_tv.getTag()).equals(seltg));
        anrq4_tv.setSelected(String.valueOf(anrq4_tv.getTag()).equals(seltg));
        anrq5_tv.setSelected(String.valueOf(anrq5_tv.getTag()).equals(seltg));
    }
    /**
     * Sets type 7 and always clears every letter. It also leaves sxSelContent unchanged unless a
     * letter is being chosen. In that case the previous caller's seltg remains the content.
     */
    private void changeLsSel(int t, boolean ifClean){
        sxSelType = 7;
        for (int i=0;i < dsFilterAnLs.size();i++){// 清除全部字母的选中
            dsFilterAnLs.get(i).setSelect(false);
        }
        // A letter is selected only on a real letter click, where t is a valid position and
        // ifClean is true. Every other caller passes -1 and false, which just deselects all
        // letters.
        if (ifClean && t != -1){
            dsFilterAnLs.get(t).setSelect(true);
            sxSelContent = dsFilterAnLs.get(t).getItemName();
        }
        dsFilterAnDbItemAdapter.notifyDataSetChanged();
    }

    /**
     * Uses the window token of the left price box, so it relies on the dialog view having been
     * inflated, which holds for every caller since all of them are dialog listeners.
     */
    private void goneSoftInput(){
        if (manager.isActive()){
            manager.hideSoftInputFromWindow(andb_editleft.getApplicationWindowToken(), 0);
        }
    }
    // 里面的东西都清除focus
    private void clearAllFocus(){
        // Covers the eight range edit boxes, which are the only focusable inputs this helper
        // holds.
        andb_editleft.clearFocus();
        andb_editright.clearFocus();
        anfz_editleft.clearFocus();
        anfz_editright.clearFocus();
        anks_editleft.clearFocus();
        anks_editright.clearFocus();
        ansc_editleft.clearFocus();
        ansc_editright.clearFocus();
    }
    // 点币
    private void commonChangeDb(String seltg, boolean otherFalse, boolean dbFalse, int t, boolean clickText){
        // 取消分钟、课时、上传、活动、人气、类目的选中，otherFalse为true时清空它们的输入框
        changeFzSel(seltg,otherFalse);
        changeKsSel(seltg,otherFalse);
        changeScSel(seltg,otherFalse);
        changeHdSel(seltg);
        changeRqSel(seltg);
        // changeLsSel sets the type to 7, but changeDbSel runs after it and sets 1. The last
        // changeXxSel call decides sxSelType, so the order here must end with the group being
        // chosen.
        changeLsSel(t,clickText);
        // dbFalse = 是否清除点币输入框，手动编辑传false，点按钮传true
        changeDbSel(seltg,dbFalse);
        System.out.println("231114---按点币 =" + sxSelType + ",  tag=" + sxSelContent);
    }
    // 分钟
    private void commonChangeFz(String seltg, boolean otherFalse, boolean fzFalse, int t, boolean clickText){
        // 取消点币、课时、上传、活动、人气、类目的选中，otherFalse为true时清空它们的输入框
        changeDbSel(seltg,otherFalse);
        changeKsSel(seltg,otherFalse);
        changeScSel(seltg,otherFalse);
        changeHdSel(seltg);
        changeRqSel(seltg);
        // Order matters as in commonChangeDb: changeFzSel runs last so sxSelType ends as 2 and
        // sxSelContent as the minute tag or typed range.
        changeLsSel(t,clickText);
        // fzFalse = 是否清除分钟输入框，手动编辑传false，点按钮传true
        changeFzSel(seltg,fzFalse);
        System.out.println("231114---按分钟 =" + sxSelType + ",  tag=" + sxSelContent);
    }
    // 课时
    private void commonChangeKs(String seltg, boolean otherFalse, boolean ksFalse, int t, boolean clickText){
        // 取消点币、分钟、上传、活动、人气、类目的选中，otherFalse为true时清空它们的输入框
        changeDbSel(seltg,otherFalse);
        changeFzSel(seltg,otherFalse);
        changeScSel(seltg,otherFalse);
        changeHdSel(seltg);
        changeRqSel(seltg);
        // changeKsSel runs last so sxSelType ends as 3.
        changeLsSel(t,clickText);
        // ksFalse = 是否清除课时输入框，手动编辑传false，点按钮传true
        changeKsSel(seltg,ksFalse);
        System.out.println("231114---按课时 =" + sxSelType + ",  tag=" + sxSelContent);
    }
    // 上传
    private void commonChangeSc(String seltg, boolean otherFalse, boolean scFalse, int t, boolean clickText){
        // 取消点币、分钟、课时、活动、人气、类目的选中，otherFalse为true时清空它们的输入框
        changeDbSel(seltg,otherFalse);
        changeFzSel(seltg,otherFalse);
        changeKsSel(seltg,otherFalse);
        changeHdSel(seltg);
        changeRqSel(seltg);
        // changeScSel runs last so sxSelType ends as 4.
        changeLsSel(t,clickText);
        // scFalse = 是否清除上传输入框，手动编辑传false，点按钮传true
        changeScSel(seltg,scFalse);
        System.out.println("231114---按上传 =" + sxSelType + ",  tag=" + sxSelContent);
    }
    // 活动
    private void commonChangeHd(String seltg, boolean otherFalse, int t, boolean clickText){
        // 取消点币、课时、分钟、人气、上传、类目的选中，otherFalse为true时清空它们的输入框
        changeDbSel(seltg,otherFalse);
        changeKsSel(seltg,otherFalse);
        changeFzSel(seltg,otherFalse);
        changeRqSel(seltg);
        changeScSel(seltg,otherFalse);
        changeLsSel(t,clickText);
        // changeHdSel runs last so sxSelType ends as 5. clickText is false for every caller, so
        // changeLsSel only deselects letters here.
        changeHdSel(seltg);
        System.out.println("231114---按活动 =" + sxSelType + ",  tag=" + sxSelContent);
    }
    // 人气
    private void commonChangeRq(String seltg, boolean otherFalse, int t, boolean clickText){
        // 取消点币、课时、分钟、上传、活动、类目的选中，otherFalse为true时清空它们的输入框
        changeDbSel(seltg,otherFalse);
        changeKsSel(seltg,otherFalse);
        changeFzSel(seltg,otherFalse);
        changeScSel(seltg,otherFalse);
        changeHdSel(seltg);
        changeLsSel(t,clickText);
        // changeRqSel runs last so sxSelType ends as 6.
        changeRqSel(seltg);
        System.out.println("231114---按人气 =" + sxSelType + ",  tag=" + sxSelContent);
    }
    // 类目
    private void commonChangeLs(String seltg, boolean otherFalse, int t, boolean clickText){
        // 取消分钟、课时、上传、活动、人气、点币的选中，otherFalse为true时清空它们的输入框
        changeFzSel(seltg,otherFalse);
        changeKsSel(seltg,otherFalse);
        changeScSel(seltg,otherFalse);
        changeHdSel(seltg);
        changeRqSel(seltg);
        changeDbSel(seltg,otherFalse);
        // changeLsSel runs last, so sxSelType ends as 7 even for a reset call with "-1". That is
        // why the reset callers set -1 themselves afterwards. For a letter click, seltg and the
        // letter name are the same, so sxSelContent holds the letter either way.
        changeLsSel(t,clickText);
        System.out.println("231114---按人气 =" + sxSelType + ",  tag=" + sxSelContent);
    }
    /****************************************筛选View相关end*******************************************/

    /** 点币的设置传0，最大值传999999*/
    private void sxDbData(String range,String start,String end){
        // Shared builder for the price, minute, class-hour and popularity requests. range names
        // the field or sort key, and start and end are only meaningful for the three numeric keys.
        String url = "https://app.course-site.example/tkcategory/indexRangeSearch.json";// 这是筛选的链接
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("pageNo", "1");
        // Every request built here asks for the first page with pageSize 99999, the same values
        // the other three builders send.
        paramsMap.put("pageSize", "99999");

        /***range=人气分类（不带start和end）或者csPrice、csHour、csKs*/
        paramsMap.put("range", range);
        // Popularity keys such as "likeNum" fail this check, so their requests carry only pageNo,
        // pageSize and range. For example, price 200 to 399 adds start=200 and end=399.
        if (range.equals("csPrice") || range.equals("csHour") || range.equals("csKs")){
            /**点币、分钟、课时区间传start和end，默认值为0和999999*/
            paramsMap.put("start", start);// 查询范围的最小数start，和最大数end
            paramsMap.put("end", end);
        }

        // With no listener registered the built request is dropped, and nothing else happens.
        if (resultInterfaceListener != null){
            resultInterfaceListener.onResultInterface(url, paramsMap);
        }
    }
    /**
     * Activity builder. "tjOrder" selects the first URL and adds it as range; any other value
     * selects the second URL with only the paging parameters.
     */
    private void sxHdThData(String range){
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("pageNo", "1");
        paramsMap.put("pageSize", "99999");

        String url;
        /**推荐、特惠*/
        if (range.equals("tjOrder")){
            url = "https://app.course-site.example/tkcategory/indexTjSearch.json";// 这是筛选的链接
            paramsMap.put("range", range);/**tjOrder=推荐*/
        }else{
            url = "https://app.course-site.example/tkcategory/indexTHSearch.json";// 这是筛选的链接
        }

        if (resultInterfaceListener != null){
            resultInterfaceListener.onResultInterface(url, paramsMap);
        }
    }
    /**
     * Category builder: sends the chosen letter as csTch with the paging parameters, without any
     * range or bounds.
     */
    private void sxLsData(String csTch){
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("pageNo", "1");
        paramsMap.put("pageSize", "99999");
        //类目。
        paramsMap.put("csTch", csTch);
        String url = "https://app.course-site.example/tkcategory/indexSearch.json";// 这是筛选的链接

        if (resultInterfaceListener != null){
            resultInterfaceListener.onResultInterface(url, paramsMap);
        }
    }
    /**
     * Upload builder: start and end come straight from the parsed tag or typed range after
     * defaulting, for example "sc-1-3" sends start 1 and end 3. There is no range key in this
     * request.
     */
    private void sxScData(String start, String end){
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("pageNo", "1");
        paramsMap.put("pageSize", "99999");
        //上传的start和end起止范围。
        paramsMap.put("start", start);
        paramsMap.put("end", end);
        String url = "https://app.course-site.example/tkcategory/timeRangeSearch.json";// 这是筛选的链接

        if (resultInterfaceListener != null){
            resultInterfaceListener.onResultInterface(url, paramsMap);
        }
    }
}
