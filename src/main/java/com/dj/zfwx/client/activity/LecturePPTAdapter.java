/*
 * Lists the attachments of a lecture and shows, for each row, the action that fits the
 * attachment's state: a free or priced button, "download", "open", or a circular progress view for
 * a download that is running, paused or incomplete. Each bind works out a downStatus for the item
 * (1 finished, 2 downloading, 3 paused, 4 not started) and writes it back into the item, together
 * with isDownEnd. It uses the payment flags, the downloaded file's length compared with atta_size,
 * and the app-wide list of pending download ids held by MyApplication, which it also edits. A
 * second pass then sets the button and progress views from that status. One click listener serves
 * every row, and the row's position is stored in the view tags.
 */
package com.dj.zfwx.client.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.djyunshouye.view.CirclePercentView;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.FileUtil;
import com.dj.zfwx.client.bean.PPT;
import com.dj.zfwx.client.util.MyApplication;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class LecturePPTAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private List<PPT> list;
    /**
     * The holder, the file and the extension are instance fields, so each getView call overwrites
     * what the previous call left in them.
     */
    ViewHolder viewHolder;
    File file;
    String endStr;
    private View.OnClickListener buyClickListener;

    Context context;

    public LecturePPTAdapter(Context context, List<PPT> list, View.OnClickListener buyClickListener) {
        layoutInflater = LayoutInflater.from(context);
        this.list = list;
        this.buyClickListener = buyClickListener;
        this.context=context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(
                    R.layout.adapter_lecture_ppt, null);
            viewHolder = new ViewHolder();
            viewHolder.pptTitleTextView = (TextView) convertView.findViewById(R.id.ppt_title);
            viewHolder.pptSizeTextView = (TextView) convertView.findViewById(R.id.ppt_size);
            viewHolder.pptClick = (RelativeLayout) convertView.findViewById(R.id.ppt_click);
            viewHolder.pptbtntx = (TextView) convertView.findViewById(R.id.ppt_btn_tx);
            viewHolder.pptbtnimg = (ImageView) convertView.findViewById(R.id.ppt_btn_img);
            viewHolder.pptDowntimesTextView = (TextView) convertView.findViewById(R.id.ppt_downtimes);
            viewHolder.pptIconimg = (ImageView) convertView.findViewById(R.id.ppt_icon);
            // The icon from the inflated layout is saved so that a recycled row can be put back to
            // it after showing a Word or Excel icon.
            viewHolder.defaultIcon = viewHolder.pptIconimg.getDrawable();
            viewHolder.down_rela = (RelativeLayout) convertView.findViewById(R.id.down_rela);
            viewHolder.circleProgress = (CirclePercentView) convertView.findViewById(R.id.circle_percent_progress);
            viewHolder.downCImg = (ImageView) convertView.findViewById(R.id.down_control_img);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Binding is skipped when the position is past the end of the list; the row is then
        // returned as it was, with no new data.
        if (list != null && position < list.size()) {
            PPT item = list.get(position);
            // The icon is only set for .doc and .xls paths; any other type gets the icon the
            // layout was inflated with.
            if (item.atta_path.contains(".doc")) {
                viewHolder.pptIconimg.setImageResource(R.drawable.word_icon);
            } else if (item.atta_path.contains(".xls")) {
                viewHolder.pptIconimg.setImageResource(R.drawable.excel_icon);
            } else {
                viewHolder.pptIconimg.setImageDrawable(viewHolder.defaultIcon);
            }
            // The download count is filled in but left invisible, so it takes up its space without
            // being seen.
            viewHolder.pptDowntimesTextView.setText("(下载" + Integer.toString(item.atta_down_num) + "次)");
            viewHolder.pptDowntimesTextView.setVisibility(View.INVISIBLE);

            viewHolder.pptTitleTextView.setText(item.atta_name);
            viewHolder.pptSizeTextView.setText("共" + item.atta_pagenum + "页");
            // The first matching extension wins, checked in the order .doc, .xls, .pdf; any other
            // path falls back to ".ppt".
            if (item.atta_path.contains(".doc")) {
                endStr = ".doc";
            } else if (item.atta_path.contains(".xls")) {
                endStr = ".xls";
            } else if (item.atta_path.contains(".pdf")) {
                endStr = ".pdf";
            } else {
                endStr = ".ppt";
            }
            if (context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) != null) {
                // The expected local copy lives in the app's external Downloads directory under
                // the item's file_name; its length is what the completion checks and the progress
                // below use.
                file = FileUtil.getFile(context,Environment.DIRECTORY_DOWNLOADS,item.file_name);
            }
            // Ids that MyApplication saved as still downloading are matched to this item. A match
            // marks the item as downloading (status 2), and the id is removed and the list stored
            // back, so only the first bind that sees an id gets this status from it.
            List<String> strings= MyApplication.getInstance().getDownIdList();
            if(strings!=null&&strings.size()>0){
                System.out.println("之前保存好的正在下载的id为"+strings);
                for(int i=0;i<strings.size();i++){
                    if(strings.get(i).equals(item.atta_id)){
                        item.downStatus=2;
                        strings.remove(i);
                        MyApplication.getInstance().putDownIdList(strings);
                        System.out.println("atta_id为"+item.atta_id+"的downStatus改变为："+item.downStatus);
                    }

                }
            }
            // An atta_isfree value of 0 takes the free branch, as the "免费" label shows. A local
            // file whose length equals atta_size, and is not zero, counts as finished; a shorter
            // or longer file shows the resume icon and keeps the earlier downStatus; no file shows
            // the free button and resets the status to 4.
            if (item.atta_isfree == 0) {
                //获取文件是否已存在的返回值
                if (file != null && file.exists()) {
                    if (item.atta_size == file.length() && file.length() != 0) {
                        item.isDownEnd = true;
                        item.downStatus = 1;

                    } else {
                        viewHolder.downCImg.setImageResource(R.drawable.jixu_down);
                        viewHolder.down_rela.setVisibility(View.VISIBLE);
                        viewHolder.pptbtntx.setVisibility(View.GONE);
                        viewHolder.pptbtnimg.setVisibility(View.GONE);
                        item.isDownEnd = false;
                        System.out.println("1111走了这里");


                    }

                } else {
                    viewHolder.pptbtntx.setVisibility(View.VISIBLE);
                    viewHolder.pptbtnimg.setVisibility(View.VISIBLE);
                    viewHolder.pptbtntx.setText("免费");
                    viewHolder.pptbtntx.setTextColor(Color.BLUE);
                    viewHolder.pptbtnimg.setImageResource(R.drawable.ppt_btn_buy);
                    viewHolder.down_rela.setVisibility(View.GONE);
                    item.isDownEnd = false;
                    item.downStatus = 4;
                    viewHolder.circleProgress.setPercentage(0);

                }


            } else if (item.atta_isbuy) {
                //获取文件是否已存在的返回值
                if (file != null && file.exists()) {
                    if (item.atta_size == file.length() && file.length() != 0) {
                        item.isDownEnd = true;
                        item.downStatus = 1;
                    } else {
                        viewHolder.downCImg.setImageResource(R.drawable.jixu_down);
                        viewHolder.down_rela.setVisibility(View.VISIBLE);
                        viewHolder.pptbtntx.setVisibility(View.GONE);
                        viewHolder.pptbtnimg.setVisibility(View.GONE);
                        item.isDownEnd = false;
                        System.out.println("2222走了这里，状态："+item.downStatus);


                    }

                } else {
                    viewHolder.pptbtntx.setVisibility(View.VISIBLE);
                    viewHolder.pptbtnimg.setVisibility(View.VISIBLE);
                    viewHolder.pptbtntx.setText("下载");
                    viewHolder.pptbtntx.setTextColor(Color.BLUE);
                    viewHolder.pptbtnimg.setImageResource(R.drawable.ppt_btn_buy);
                    viewHolder.down_rela.setVisibility(View.GONE);
                    item.isDownEnd = false;
                    item.downStatus = 4;
                    viewHolder.circleProgress.setPercentage(0);

                }

            } else {
                //不免费 也没有购买


                    String show_kequn = new DecimalFormat("0.0").format(item.atta_price);

                    viewHolder.pptbtntx.setVisibility(View.VISIBLE);
                    viewHolder.pptbtnimg.setVisibility(View.VISIBLE);
                    viewHolder.pptbtntx.setText("¥" + show_kequn);
                    viewHolder.pptbtntx.setTextColor(Color.BLUE);
                    viewHolder.pptbtnimg.setImageResource(R.drawable.ppt_btn_buy);
                    viewHolder.down_rela.setVisibility(View.GONE);

                item.isDownEnd = false;
                item.downStatus = 4;
            }
            System.out.println(position + "的isDownEnd:" + item.isDownEnd+",1downStatus:"+item.downStatus);
            System.out.println(position + "的isDownEnd==:" + list.get(position).isDownEnd+",2=====downStatus:"+list.get(position).downStatus);

            // The finished status (1) overrides whatever the branches above showed, with an "open"
            // button in opaque green. Status 2 shows the downloading icon and status 3 the resume
            // icon; status 4 leaves the views as the branches above set them.
            if ( list.get(position).downStatus==1) {
                viewHolder.down_rela.setVisibility(View.GONE);
                viewHolder.pptbtntx.setVisibility(View.VISIBLE);
                viewHolder.pptbtnimg.setVisibility(View.VISIBLE);
                viewHolder.pptbtntx.setText("打开");
                viewHolder.pptbtntx.setTextColor(0xFF008000);
                viewHolder.pptbtnimg.setImageResource(R.drawable.ppt_btn_open);

                viewHolder.circleProgress.setPercentage(0);


            } else {
                //正在下载或者暂停下载
                if (list.get(position).downStatus==2) {

                    viewHolder.pptbtntx.setVisibility(View.GONE);
                    viewHolder.pptbtnimg.setVisibility(View.GONE);
                    viewHolder.down_rela.setVisibility(View.VISIBLE);
                    viewHolder.downCImg.setImageResource(R.drawable.downing);
                    System.out.println("3333走了这里===="+"downStatus:"+list.get(position).downStatus);

                }  else if (list.get(position).downStatus==3){

                    viewHolder.pptbtntx.setVisibility(View.GONE);
                    viewHolder.pptbtnimg.setVisibility(View.GONE);
                    viewHolder.down_rela.setVisibility(View.VISIBLE);
                    viewHolder.downCImg.setImageResource(R.drawable.jixu_down);
                }

            }
            // The progress percentage is the file length times 100 divided by atta_size, rounded
            // down to two decimals. For example, 512 of 2048 bytes gives 25.00, and 1 of 3 gives
            // 33.33. It is only updated while the progress area is visible and both sizes are
            // nonzero.
            if (viewHolder.down_rela.getVisibility() == View.VISIBLE && file != null && file.length() != 0 && item.atta_size != 0) {
                double fileLength=file.length();
                double totalSize=item.atta_size;
                BigDecimal bigDecimal=new BigDecimal(Double.parseDouble(String.valueOf(fileLength))*100/Double.parseDouble(String.valueOf(totalSize)));
                bigDecimal=bigDecimal.setScale(2,BigDecimal.ROUND_FLOOR);
                double dowm_length=bigDecimal.doubleValue();
                System.out.println(position+" 展示时文件有："+file.length()+",总大小："+item.atta_size+",比例:"+dowm_length);
                viewHolder.circleProgress.setPercentage((float) dowm_length);
            }


            viewHolder.pptClick.setOnClickListener(buyClickListener);
            // The loading indicator inside the clickable area is hidden on every bind.
            viewHolder.pptClick.findViewById(R.id.ppt_loading).setVisibility(View.GONE);
            // The same position is written to three views so that a handler can read it from
            // whichever of them it receives.
            viewHolder.pptTitleTextView.setTag(position);
            viewHolder.pptSizeTextView.setTag(position);
            viewHolder.pptClick.setTag(position);
        }

        return convertView;
    }

    /**
     * Holds the row's views and the icon drawable the layout first had.
     */
    private static class ViewHolder {
        private RelativeLayout pptClick,down_rela;
        private TextView pptTitleTextView, pptSizeTextView, pptbtntx, pptDowntimesTextView;
        private ImageView pptbtnimg, pptIconimg,downCImg;
        private CirclePercentView circleProgress;
        private Drawable defaultIcon;


    }
}
