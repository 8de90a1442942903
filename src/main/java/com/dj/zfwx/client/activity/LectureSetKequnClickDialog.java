/*
 * Builds and shows, straight from its constructor, a dialog for buying a course either with cash
 * or with points. The news argument picks the options shown: 0 keeps only the points option, 1
 * keeps only the cash option, and any other value shows both with the divider between them. Both
 * amounts are cut to whole numbers for display, and the two buy listeners are attached directly to
 * the option texts. showDialog brings the dialog back after it has been dismissed.
 */
package com.dj.zfwx.client.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class LectureSetKequnClickDialog {

    private Dialog mDialog;
    private ImageView closeImg,line;
    private TextView coursename,
            cashbuy,
            dianbibuy;


    public LectureSetKequnClickDialog(Context context,int news,View.OnClickListener buyClickListener,View.OnClickListener buyDianbiClickListener,
     String name, Double point,Double cash) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.dialog_lectureset_kequn_click, null);

        closeImg = (ImageView) layout.findViewById(R.id.lectureset_dialog_dianbi_buy_cancel);
        coursename = (TextView) layout.findViewById(R.id.lectureset_dialog_buy_name);
        cashbuy= (TextView) layout.findViewById(R.id.lectureset_kequn_cashbuy);
        dianbibuy = (TextView) layout.findViewById(R.id.lectureset_kequn_dianbi_buy);
        line= (ImageView) layout.findViewById(R.id.lectureset_dianbi_lin2);

        // intValue drops the fraction, so a cash price of 19.9 shows as 19; a null cash or point
        // value fails here when it is unboxed.
        cashbuy.setText("优惠价："+cash.intValue()+"元");
        dianbibuy.setText(point.intValue()+"点币");
        // The name is wrapped in 《》 unless it already contains 《, so a name that is already
        // wrapped is not wrapped twice.
        if(name.contains("《"))
        {coursename.setText(name);

        }else
        {
            coursename.setText("《" + name + "》");
        }
        if(news==0) {
            cashbuy.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }else if(news==1)
        {
            dianbibuy.setVisibility(View.GONE);
            line.setVisibility(View.GONE);

        }


        mDialog = new Dialog(context, R.style.contract_detail);
        mDialog.setContentView(layout);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        // The layout params are read only after setContentView, because a view inflated with a
        // null parent has none until it is attached. The width is four fifths of the screen, so
        // 1080 pixels gives 864.
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        params.width = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layout.setLayoutParams(params);

        cashbuy.setOnClickListener(buyClickListener);
        dianbibuy.setOnClickListener(buyDianbiClickListener);

        mDialog.show();

    }

    /**
     * Does nothing while the dialog is already on screen.
     */
    public void showDialog(){
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }




}
