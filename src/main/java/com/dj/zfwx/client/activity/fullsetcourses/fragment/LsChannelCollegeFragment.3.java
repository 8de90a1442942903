package com.dj.zfwx.client.activity.fullsetcourses.fragment;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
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
import com.dj.zfwx.client.activity.fullsetcourses.util.BottomDialog;
import java.util.ArrayList;

public class LsChannelCollegeFragment extends BaseDiaFragment implements View.OnClickListener {


    private TextView andb1_tv;
    private TextView andb2_tv;
    private TextView andb3_tv;
    private TextView andb4_tv;
    private EditText andb_editleft;
    private EditText andb_editright;
    private TextView anks1_tv;
    private TextView anks2_tv;
    private TextView anks3_tv;
    private TextView anks4_tv;
    private EditText anks_editleft;
    private EditText anks_editright;
    private TextView anfz1_tv;
    private TextView anfz2_tv;
    private TextView anfz3_tv;
    private TextView anfz4_tv;
    private EditText anfz_editleft;
    private EditText anfz_editright;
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
     * Joins the left and right range inputs into one string, e.g. "100" and "300" become
     * "100@300". It must not be "-", because on confirm any content containing "-" is read as a
     * button tag of the form "prefix-start-end", and only other content falls through to this
     * separator.
     */
    String editPj = "@";

    private DsFilterAnDbItemAdapter dsFilterAnDbItemAdapter;
    private Dialog bottomSxDialog;
    /**
     * -1 means no category is chosen; on confirm it matches no branch, so no query runs.
     */
    private int sxSelType = -1;//筛选类型
    /**
     * Holds a button tag such as "db-200-399", a typed range such as "100@300", or a letter from
     * the grid.
     */
    private String sxSelContent = "-1";//筛选选中内容

    private String rangeBegin = "0";
    /**
     * Serves both as the open upper bound in the last button of each range row, e.g.
     * "db-600-999999", and as the value used when a typed range has no upper bound.
     */
    private String rangeEnd = "999999";

    private ArrayList<DsFilterBean> dsFilterAnLs = new ArrayList<>();//字母筛选条件list

    /**
     * When true, the next afterTextChanged of any range input is ignored. Every watcher resets it
     * to false after a single callback, so one true value suppresses exactly one text change.
     */
    private boolean isSkipHd = false;//editText取消绑定编辑框操作


    /**
     * Shows the filter bottom sheet. The view, its tags and all listeners are built only on the
     * first call. Later calls reuse the same dialog, so selections and typed text persist between
     * openings.
     */
    private void bottomSxDia() {
        if (bottomSxDialog != null) {
            bottomSxDialog.show();
        } else {
            //初始化筛选内容--字母数据
            if (dsFilterAnLs.size() == 0) {
                // The list is filled only while empty, so the letters are never added twice.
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

            //底部弹框
            View inflate = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.shaixuankc_bottomdia, null);
            //绑定视图对象
            NestedScrollView bottomdia_scrollview = inflate.findViewById(R.id.bottomdia_scrollview);//nestscrollview
            TextView sxkc_tv = inflate.findViewById(R.id.sxkc_tv);//筛选课程标题
            TextView qc_tv = inflate.findViewById(R.id.qc_tv);//text清除
            TextView qd_tv = inflate.findViewById(R.id.qd_tv);//text确定
            RelativeLayout sxkc_rela = inflate.findViewById(R.id.sxkc_rela);
            LinearLayout sxkc_lin = inflate.findViewById(R.id.sxkc_lin);
            RelativeLayout ds_sx_close_rela = inflate.findViewById(R.id.ds_sx_close_rela);//关闭按钮
            RecyclerView anls_rv = inflate.findViewById(R.id.anls_rv);
            andb1_tv = inflate.findViewById(R.id.andb1_tv);//按价格
            andb2_tv = inflate.findViewById(R.id.andb2_tv);//按价格
            andb3_tv = inflate.findViewById(R.id.andb3_tv);//按价格
            andb4_tv = inflate.findViewById(R.id.andb4_tv);//按价格
            andb_editleft = inflate.findViewById(R.id.andb_editleft);
            andb_editright = inflate.findViewById(R.id.andb_editright);
            // Button tags follow "prefix-start-end", and confirm takes parts 1 and 2 of a split on
            // "-". So "db-200-399" yields start "200" and end "399", and a bound written into a
            // tag must not contain "-" itself.
            andb1_tv.setTag("db-1-199");//按价格
            andb2_tv.setTag("db-200-399");//按价格
            andb3_tv.setTag("db-400-599");//按价格
            andb4_tv.setTag("db-600-" + rangeEnd);//按价格
            anfz1_tv = inflate.findViewById(R.id.anfz1_tv);//按课时
            anfz2_tv = inflate.findViewById(R.id.anfz2_tv);//按课时
            anfz3_tv = inflate.findViewById(R.id.anfz3_tv);//按课时
            anfz4_tv = inflate.findViewById(R.id.anfz4_tv);//按课时
            anfz_editleft = inflate.findViewById(R.id.anfz_editleft);
            anfz_editright = inflate.findViewById(R.id.anfz_editright);
            anfz1_tv.setTag("fz-0-45");//按课时
            anfz2_tv.setTag("fz-46-90");//按课时
            anfz3_tv.setTag("fz-91-135");//按课时
            anfz4_tv.setTag("fz-135-" + rangeEnd);//按课时
            anks1_tv = inflate.findViewById(R.id.anks1_tv);//按课时
            anks2_tv = inflate.findViewById(R.id.anks2_tv);//按课时
            anks3_tv = inflate.findViewById(R.id.anks3_tv);//按课时
            anks4_tv = inflate.findViewById(R.id.anks4_tv);//按课时
            anks_editleft = inflate.findViewById(R.id.anks_editleft);
            anks_editright = inflate.findViewById(R.id.anks_editright);
            anks1_tv.setTag("ks-0-1");
            anks2_tv.setTag("ks-1-2");
            anks3_tv.setTag("ks-2-3");
            anks4_tv.setTag("ks-3-" + rangeEnd);
            ansc1_tv = inflate.findViewById(R.id.ansc1_tv);//按时长
            ansc2_tv = inflate.findViewById(R.id.ansc2_tv);//按时长
            ansc3_tv = inflate.findViewById(R.id.ansc3_tv);//按时长
            ansc4_tv = inflate.findViewById(R.id.ansc4_tv);//按时长
            ansc_editleft = inflate.findViewById(R.id.ansc_editleft);
            ansc_editright = inflate.findViewById(R.id.ansc_editright);
            ansc1_tv.setTag("sc-0-0");
            ansc2_tv.setTag("sc-0-1");
            ansc3_tv.setTag("sc-1-3");
            ansc4_tv.setTag("sc-3-3");
            anhd1_tv = inflate.findViewById(R.id.anhd1_tv);//按活动
            anhd2_tv = inflate.findViewById(R.id.anhd2_tv);//按活动
            // Activity tags carry a single value and no range, so confirm reads only part 1 of the
            // split.
            anhd1_tv.setTag("hd-tuijian");
            anhd2_tv.setTag("hd-tehui");
            anrq1_tv = inflate.findViewById(R.id.anrq1_tv);//按热度
            anrq2_tv = inflate.findViewById(R.id.anrq2_tv);//按热度
            anrq3_tv = inflate.findViewById(R.id.anrq3_tv);//按热度
            anrq4_tv = inflate.findViewById(R.id.anrq4_tv);//按热度
            anrq5_tv = inflate.findViewById(R.id.anrq5_tv);//按热度
            // Popularity tags carry a field name where the start bound would be. "rq-likeNum"
            // splits into start "likeNum" and an empty end.
            anrq1_tv.setTag("rq-likeNum");
            anrq2_tv.setTag("rq-commentNum");
            anrq3_tv.setTag("rq-weekNum");
            anrq4_tv.setTag("rq-monthNum");
            anrq5_tv.setTag("rq-studyNum");

            //创建底部弹框对话框
            bottomSxDialog = BottomDialog.showDialogDimTrue(getLifecycleActivity(), inflate);

            //设置字体加粗
            sxkc_tv.getPaint().setFakeBoldText(true);
            qc_tv.getPaint().setFakeBoldText(true);
            qd_tv.getPaint().setFakeBoldText(true);

            dsFilterAnDbItemAdapter = new DsFilterAnDbItemAdapter(R.layout.item_dsfilteritem, dsFilterAnLs);
            // Seven columns; the 23 letters fill three full rows and two cells of a fourth.
            anls_rv.setLayoutManager(new GridLayoutManager(getLifecycleActivity(), 7));
            anls_rv.setAdapter(dsFilterAnDbItemAdapter);
            // The grid sits inside a NestedScrollView. Turning off its own nested scrolling lets
            // the outer view scroll the whole sheet as one.
            anls_rv.setNestedScrollingEnabled(false);

            dsFilterAnDbItemAdapter.setOnFilterAnDbTextClickListener(new DsFilterAnDbItemAdapter.OnFilterAnDbTextClick() {
                @Override
                public void onFilterAnDbTextClick(int position) {
                    goneSoftInput();
                    // The guard rejects only an empty list and a null entry. A position outside
                    // the list would still make get throw.
                    if (dsFilterAnLs.size() > 0 && dsFilterAnLs.get(position) != null) {
                        String itemName = dsFilterAnLs.get(position).getItemName();
                        //1操作全局数据全选状态处理
                        commonChangeLs(itemName, true, position, true);
                    }
                }
            });
            //按钮监听
            //清除


            qc_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    //清空选中状态信息
                    commonChangeLs("-1", true, -1, false);
                    // Reset after clearing, so a confirm that follows falls through every branch
                    // and runs no query.
                    sxSelType = -1;
                }
            });
            // Confirm dismisses the sheet, then turns sxSelContent into a query by category. Tag
            // content, which contains "-", gives start and end from parts 1 and 2. Typed content
            // is split on editPj. String.split drops trailing empty strings, so "150@" gives one
            // part and end falls back to rangeEnd, while "@150" gives an empty start that falls
            // back to rangeBegin. Content with neither marker is used as both start and end.
            qd_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    if (bottomSxDialog != null) {
                        bottomSxDialog.dismiss();
                    }
                    //这里所有的筛选查询数据操作
                    System.out.println("231115--- 确定。 分类：" + sxSelType + ", 选定：" + sxSelContent);
                    String start = "";
                    String end = "";
                    //设置起始、结束值
                    if (sxSelType == 1) {
                        //价格
                        if (sxSelContent.contains("-")) {
                            String[] s = sxSelContent.split("-");
                            // A tag such as "db-1-199" has three parts. A shorter string leaves
                            // the missing bound empty, which the defaults below then fill.
                            start = s.length > 1 && s[1] != null ? s[1] : "";
                            end = s.length > 2 && s[2] != null ? s[2] : "";
                        } else {
                            if (!sxSelContent.contains(editPj)) {
                                start = sxSelContent;
                                end = sxSelContent;
                            } else {
                                String[] s = sxSelContent.split(editPj);
                                start = s.length > 0 ? s[0] : "";
                                end = s.length > 1 ? s[1] : "";
                            }
                        }
                        // Type 1 queries "csPrice". Empty bounds are replaced here, e.g. "50@" is
                        // queried as 50 to 999999.
                        if (start.equals("")) {
                            start = rangeBegin;
                            System.out.println("231120---3 start没输入:" + start);
                        }
                        if (end.equals("")) {
                            end = rangeEnd;
                            System.out.println("231120---3 end没输入:" + end);
                        }
                        sxDbData("csPrice", start, end);
                    } else if (sxSelType == 2) {
                        //课时
                        if (sxSelContent.contains("-")) {
                            String[] s = sxSelContent.split("-");
                            start = s.length > 1 && s[1] != null ? s[1] : "";
                            end = s.length > 2 && s[2] != null ? s[2] : "";
                        } else {
                            if (!sxSelContent.contains(editPj)) {
                                start = sxSelContent;
                                end = sxSelContent;
                            } else {
                                String[] s = sxSelContent.split(editPj);
                                start = s.length > 0 ? s[0] : "";
                                end = s.length > 1 ? s[1] : "";
                            }
                        }
                        // Same defaulting as the price branch, written as ternaries; type 2
                        // queries "csHour".
                        start = start.equals("") ? rangeBegin : start;
                        end = end.equals("") ? rangeEnd : end;
                        sxDbData("csHour", start, end);
                    } else if (sxSelType == 3) {
                        //课时
                        if (sxSelContent.contains("-")) {
                            String[] s = sxSelContent.split("-");
                            start = s.length > 1 && s[1] != null ? s[1] : "";
                            end = s.length > 2 && s[2] != null ? s[2] : "";
                        } else {
                            if (!sxSelContent.contains(editPj)) {
                                start = sxSelContent;
                                end = sxSelContent;
                            } else {
                                String[] s = sxSelContent.split(editPj);
                                start = s.length > 0 ? s[0] : "";
                                end = s.length > 1 ? s[1] : "";
                            }
                        }
                        // Same defaulting; type 3 queries "csKs".
                        start = start.equals("") ? rangeBegin : start;
                        end = end.equals("") ? rangeEnd : end;
                        sxDbData("csKs", start, end);
                    } else if (sxSelType == 4) {
                        //时长
                        if (sxSelContent.contains("-")) {
                            String[] s = sxSelContent.split("-");
                            start = s.length > 1 && s[1] != null ? s[1] : "";
                            end = s.length > 2 && s[2] != null ? s[2] : "";
                        } else {
                            if (!sxSelContent.contains(editPj)) {
                                start = sxSelContent;
                                end = sxSelContent;
                            } else {
                                String[] s = sxSelContent.split(editPj);
                                start = s.length > 0 ? s[0] : "";
                                end = s.length > 1 ? s[1] : "";
                            }
                        }
                        // Type 4 goes to sxScData instead of sxDbData, with the same defaulting.
                        start = start.equals("") ? rangeBegin : start;
                        end = end.equals("") ? rangeEnd : end;
                        sxScData(start, end);
                    } else if (sxSelType == 5) {
                        //活动
                        if (sxSelContent.contains("-")) {
                            String[] s = sxSelContent.split("-");
                            start = s.length > 1 && s[1] != null ? s[1] : "";
                            end = s.length > 2 && s[2] != null ? s[2] : "";
                        }
                        // Only "tuijian" gets an order key; "tehui", an empty start or any other
                        // content all query with "".
                        if (start.equals("tuijian")) {
                            sxHdThData("tjOrder");
                        } else {//特惠tehui或者空
                            sxHdThData("");
                        }
                    } else if (sxSelType == 6) {
                        //热度
                        if (sxSelContent.contains("-")) {
                            String[] s = sxSelContent.split("-");
                            start = s.length > 1 && s[1] != null ? s[1] : "";
                            end = s.length > 2 && s[2] != null ? s[2] : "";
                        }
                        // The field name from the tag is passed as both the first and second
                        // argument. End stays empty here, because this branch applies no default.
                        sxDbData(start, start, end);
                    } else if (sxSelType == 7) {
                        //首字母
                        sxLsData(sxSelContent);
                    }
                    System.out.println("231114--- 确定。 start：" + start + ", end：" + end);
                }
            });

            //各个按钮
            //按价格
            andb1_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each range button passes its own tag with the third argument true. The text
                    // watchers below pass typed "left@right" text with it false.
                    goneSoftInput();
                    //1操作全局数据全选状态处理
                    commonChangeDb(String.valueOf(andb1_tv.getTag()), true, true, -1, false);
                }
            });
            andb2_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    //1操作全局数据全选状态处理
                    commonChangeDb(String.valueOf(andb2_tv.getTag()), true, true, -1, false);
                }
            });
            andb3_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    //1操作全局数据全选状态处理
                    commonChangeDb(String.valueOf(andb3_tv.getTag()), true, true, -1, false);
                }
            });
            andb4_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    //1操作全局数据全选状态处理
                    commonChangeDb(String.valueOf(andb4_tv.getTag()), true, true, -1, false);
                }
            });
            //按课时
            anfz1_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    //1操作全局数据全选状态处理
                    commonChangeFz(String.valueOf(anfz1_tv.getTag()), true, true, -1, false);
                }
            });
            anfz2_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    //1操作全局数据全选状态处理
                    commonChangeFz(String.valueOf(anfz2_tv.getTag()), true, true, -1, false);
                }
            });
            anfz3_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    //1操作全局数据全选状态处理
                    commonChangeFz(String.valueOf(anfz3_tv.getTag()), true, true, -1, false);
                }
            });
            anfz4_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    //1操作全局数据全选状态处理
                    commonChangeFz(String.valueOf(anfz4_tv.getTag()), true, true, -1, false);
                }
            });
            //按课时
            anks1_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    //1操作全局数据全选状态处理
                    commonChangeKs(String.valueOf(anks1_tv.getTag()), true, true, -1, false);
                }
            });
            anks2_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    //1操作全局数据全选状态处理
                    commonChangeKs(String.valueOf(anks2_tv.getTag()), true, true, -1, false);
                }
            });
            anks3_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    //1操作全局数据全选状态处理
                    commonChangeKs(String.valueOf(anks3_tv.getTag()), true, true, -1, false);
                }
            });
            anks4_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    //1操作全局数据全选状态处理
                    commonChangeKs(String.valueOf(anks4_tv.getTag()), true, true, -1, false);
                }
            });
            //时长
            ansc1_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    //1操作全局数据全选状态处理
                    commonChangeSc(String.valueOf(ansc1_tv.getTag()), true, true, -1, false);
                }
            });
            ansc2_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    //1操作全局数据全选状态处理
                    commonChangeSc(String.valueOf(ansc2_tv.getTag()), true, true, -1, false);
                }
            });
            ansc3_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    //1操作全局数据全选状态处理
                    commonChangeSc(String.valueOf(ansc3_tv.getTag()), true, true, -1, false);
                }
            });
            ansc4_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    //1操作全局数据全选状态处理
                    commonChangeSc(String.valueOf(ansc4_tv.getTag()), true, true, -1, false);
                }
            });
            //按活动
            anhd1_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Activity and popularity buttons use the variant without the range flag,
                    // since these rows have no input boxes.
                    goneSoftInput();
                    //1操作全局数据全选状态处理
                    commonChangeHd(String.valueOf(anhd1_tv.getTag()), true, -1, false);
                }
            });
            anhd2_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    //1操作全局数据全选状态处理
                    commonChangeHd(String.valueOf(anhd2_tv.getTag()), true, -1, false);
                }
            });
            //按热度
            anrq1_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    //1操作全局数据全选状态处理
                    commonChangeRq(String.valueOf(anrq1_tv.getTag()), true, -1, false);
                }
            });
            anrq2_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    //1操作全局数据全选状态处理
                    commonChangeRq(String.valueOf(anrq2_tv.getTag()), true, -1, false);
                }
            });
            anrq3_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    //1操作全局数据全选状态处理
                    commonChangeRq(String.valueOf(anrq3_tv.getTag()), true, -1, false);
                }
            });
            anrq4_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    //1操作全局数据全选状态处理
                    commonChangeRq(String.valueOf(anrq4_tv.getTag()), true, -1, false);
                }
            });
            anrq5_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    //1操作全局数据全选状态处理
                    commonChangeRq(String.valueOf(anrq5_tv.getTag()), true, -1, false);
                }
            });
            //关闭和点击空白处
            sxkc_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the blank areas of the sheet hides the keyboard and takes focus off
                    // the range inputs without closing the dialog.
                    goneSoftInput();
                    clearAllFocus();
                }
            });
            sxkc_rela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goneSoftInput();
                    clearAllFocus();
                }
            });
            ds_sx_close_rela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Close only dismisses the sheet. sxSelType and sxSelContent keep their
                    // values, and the same dialog is shown again with them on the next call.
                    goneSoftInput();
                    if (bottomSxDialog != null) {
                        bottomSxDialog.dismiss();
                    }
                }
            });

            andb_editleft.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Runs on every edit in either box of the pair. If either side is non-empty,
                    // "left@right" is rebuilt from both boxes, so the other box's current value is
                    // kept. When both are empty the selection is cleared and sxSelType reset, and
                    // confirm then queries nothing.
                    if (!isSkipHd) {
                        String andb_editleft_s = andb_editleft.getText().toString();
                        String andb_editright_s = andb_editright.getText().toString();
                        if (!andb_editleft_s.equals("") || !andb_editright_s.equals("")) {
                            //输入内容不为空
                            System.out.println("231114--- andb_editleft afterTextChanged");
                            String s = andb_editleft_s + editPj + andb_editright_s;
                            //1操作全局数据全选状态处理
                            commonChangeDb(s, true, false, -1, false);
                        } else if (andb_editleft_s.equals("") && andb_editright_s.equals("")) {
                            //输入内容为空
                            System.out.println("231114--- andb_editleft afterTextChanged111");
                            //清空选中状态信息
                            commonChangeLs("-1", true, -1, false);
                            sxSelType = -1;
                        }
                    }
                    // The reset sits outside the check, so a skipped change cannot keep
                    // suppressing later ones.
                    isSkipHd = false;
                }
            });
            andb_editright.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (!isSkipHd) {
                        String andb_editleft_s = andb_editleft.getText().toString();
                        String andb_editright_s = andb_editright.getText().toString();
                        if (!andb_editleft_s.trim().equals("") || !andb_editright_s.equals("")) {
                            //输入内容不为空
                            System.out.println("231114--- andb_editright afterTextChanged,");
                            String s = andb_editleft_s + editPj + andb_editright_s;
                            //1操作全局数据全选状态处理
                            commonChangeDb(s, true, false, -1, false);
                        } else if (andb_editleft_s.equals("") && andb_editright_s.equals("")) {
                            //输入内容为空
                            System.out.println("231114--- andb_editright afterTextChanged111");
                            //清空选中状态信息
                            commonChangeLs("-1", true, -1, false);
                            sxSelType = -1;
                        }
                    }
                    isSkipHd = false;
                }
            });
            anfz_editleft.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Same pattern as the price inputs, feeding the fz row through commonChangeFz.
                    if (!isSkipHd) {
                        String anfz_editleft_s = anfz_editleft.getText().toString();
                        String anfz_editright_s = anfz_editright.getText().toString();
                        if (!anfz_editleft_s.equals("") || !anfz_editright_s.equals("")) {
                            //输入内容不为空
                            System.out.println("231114--- anfz_editleft afterTextChanged");
                            String s = anfz_editleft_s + editPj + anfz_editright_s;
                            //1操作全局数据全选状态处理
                            commonChangeFz(s, true, false, -1, false);
                        } else if (anfz_editleft_s.equals("") && anfz_editright_s.equals("")) {
                            //输入内容为空
                            //清空选中状态信息
                            commonChangeLs("-1", true, -1, false);
                            sxSelType = -1;
                        }
                    }
                    isSkipHd = false;
                }
            });
            anfz_editright.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (!isSkipHd) {
                        String anfz_editleft_s = anfz_editleft.getText().toString();
                        String anfz_editright_s = anfz_editright.getText().toString();
                        if (!anfz_editleft_s.equals("") || !anfz_editright_s.equals("")) {
                            System.out.println("231114--- anfz_editright afterTextChanged");
                            String s = anfz_editleft_s + editPj + anfz_editright_s;
                            //1操作全局数据全选状态处理
                            commonChangeFz(s, true, false, -1, false);
                        } else if (anfz_editleft_s.equals("") && anfz_editright_s.equals("")) {
                            //清空选中状态信息
                            commonChangeLs("-1", true, -1, false);
                            sxSelType = -1;
                        }
                    }
                    isSkipHd = false;
                }
            });
            anks_editleft.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Same pattern, feeding the ks row through commonChangeKs.
                    if (!isSkipHd) {
                        String anks_editleft_s = anks_editleft.getText().toString();
                        String anks_editright_s = anks_editright.getText().toString();
                        if (!anks_editleft_s.equals("") || !anks_editright_s.equals("")) {
                            //输入内容不为空
                            System.out.println("231114--- anks_editleft afterTextChanged");
                            String s = anks_editleft_s + editPj + anks_editright_s;
                            //1操作全局数据全选状态处理
                            commonChangeKs(s, true, false, -1, false);
                        } else if (anks_editleft_s.equals("") && anks_editright_s.equals("")) {
                            //输入内容为空
                            //清空选中状态信息
                            commonChangeLs("-1", true, -1, false);
                            sxSelType = -1;
                        }
                    }
                    isSkipHd = false;
                }
            });
            anks_editright.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (!isSkipHd) {
                        String anks_editleft_s = anks_editleft.getText().toString();
                        String anks_editright_s = anks_editright.getText().toString();
                        if (!anks_editleft_s.equals("") || !anks_editright_s.equals("")) {
                            System.out.println("231114--- anks_editright afterTextChanged");
                            String s = anks_editleft_s + editPj + anks_editright_s;
                            //1操作全局数据全选状态处理
                            commonChangeKs(s, true, false, -1, false);
                        } else if (anks_editleft_s.equals("") && anks_editright_s.equals("")) {
                            //清空选中状态信息
                            commonChangeLs("-1", true, -1, false);
                            sxSelType = -1;
                        }
                    }
                    isSkipHd = false;
                }
            });
            ansc_editleft.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Same pattern, feeding the sc row through commonChangeSc.
                    if (!isSkipHd) {
                        String ansc_editleft_s = ansc_editleft.getText().toString();
                        String ansc_editright_s = ansc_editright.getText().toString();
                        if (!ansc_editleft_s.equals("") || !ansc_editright_s.equals("")) {
                            //输入内容不为空
                            System.out.println("231114--- ansc_editleft afterTextChanged");
                            String s = ansc_editleft_s + editPj + ansc_editright_s;
                            //1操作全局数据全选状态处理
                            commonChangeSc(s, true, false, -1, false);
                        } else if (ansc_editleft_s.equals("") && ansc_editright_s.equals("")) {
                            //输入内容为空
                            //清空选中状态信息
                            commonChangeLs("-1", true, -1, false);
                            sxSelType = -1;
                        }
                    }
                    isSkipHd = false;
                }
            });
            ansc_editright.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (!isSkipHd) {
                        String ansc_editleft_s = ansc_editleft.getText().toString();
                        String ansc_editright_s = ansc_editright.getText().toString();
                        if (!ansc_editleft_s.equals("") || !ansc_editright_s.equals("")) {
                            System.out.println("231114--- ansc_editright afterTextChanged");
                            String s = ansc_editleft_s + editPj + ansc_editright_s;
                            //1操作全局数据全选状态处理
                            commonChangeSc(s, true, false, -1, false);
                        } else if (ansc_editleft_s.equals("") && ansc_editright_s.equals("")) {
                            //清空选中状态信息
                            commonChangeLs("-1", true, -1, false);
                            sxSelType = -1;
                        }
                    }
                    isSkipHd = false;
                }
            });
        }
    }

}
