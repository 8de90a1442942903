/*
 * Binds a list of service-introduction entries to four card layouts, choosing each card's layout
 * from the entry's item type. The constructor maps type numbers to layouts, and convert switches
 * on the same numbers to fill that layout's title, HTML content, contact fields and image. Every
 * image path goes through one pattern: Picasso loads the picture, then a posted Runnable waits for
 * the view to be laid out and sets its height from the entry's stored image height and width. With
 * no image path the pattern undoes itself so recycled rows stay blank. The contact card also
 * copies the shown phone number to the clipboard when tapped.
 */
package com.dj.zfwx.client.activity.fullsetcourses.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FindDjIntroductionGuideBean;
import com.dj.zfwx.client.activity.market.view.MeasureListView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The generic bound means each ResultBean supplies its own item type, and
 * BaseMultiItemQuickAdapter uses that type both to pick the layout registered below and as the
 * holder's view type in convert.
 */
public class SzServiceIntroMutiAdapter extends BaseMultiItemQuickAdapter<FindDjIntroductionGuideBean.ResultBean, BaseViewHolder> {


    /**
     * The same list reference that is passed to super, so it holds whatever the base adapter
     * holds.
     */
    private List<FindDjIntroductionGuideBean.ResultBean> mList;
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Written only through setTotalCount.
     */
    int totalCount;

    public SzServiceIntroMutiAdapter(Context context, List<FindDjIntroductionGuideBean.ResultBean> data) {
        super(data);
        this.mContext = context;
        this.mList = data;
        // Type numbers here and the case labels in convert must agree. Adding a card type means
        // registering its layout here and adding a matching case there.
        addItemType(1, R.layout.item_sz_serviceintro1);
        addItemType(2, R.layout.item_sz_serviceintro2);
        addItemType(3, R.layout.item_sz_serviceintro3);
        addItemType(5, R.layout.item_sz_serviceintro5);

    }



    /**
     * Looks up content_tv and title_tv once, when the holder is built from an item view.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView item_replydata_zhankaipart_tv;
        private TextView content_tv;
        private TextView title_tv;
        private MeasureListView mListview;
        private RecyclerView item_reply_rv;

        public ViewHolder(View view) {
            super(view);


            content_tv = itemView.findViewById(R.id.content_tv);
            title_tv = itemView.findViewById(R.id.title_tv);
        }
    }

    /**
     * Host callback, stored by setLikeOrReplyListener and replaced on each call.
     */
    LikeOrReplyListener likeOrReplyListener;

    public void setLikeOrReplyListener(LikeOrReplyListener likeOrReplyListener) {
        this.likeOrReplyListener = likeOrReplyListener;
    }

    /**
     * Callbacks a host implements for row actions. Each takes the adapter position of the entry,
     * and the reply-level ones also take a position inside that entry's replies.
     */
    public interface LikeOrReplyListener {
        void likeOrDis(int position, int state, int likeNum);

        void reply(int position, String replyName, String replyUserCode, int type);

        void zkOtherData(int position);

        void shouqiReply(int position);

        void jumpDetail(int position, int state);

        void hfReply(int position, String replyName, String replyUserCode, int replyPosition, int type);

        void replyLikeOrDis(int position, int replyPosition, int state, int likeNum);
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * The library calls this for each row it binds. Every case writes each field of its layout,
     * with "" when the value is null or empty. Because of that, a recycled row never keeps text
     * from the entry it showed before.
     */
    @Override
    protected void convert(final BaseViewHolder viewHolder, final FindDjIntroductionGuideBean.ResultBean item) {
        switch (viewHolder.getItemViewType()) {
            case 1:

                // With a null entry the case ends without touching any view, so the row keeps
                // whatever it showed last.
                if (item == null) {
                    break;
                }


                TextView content_tv = (TextView) viewHolder.getView(R.id.content_tv);
                TextView title_tv = (TextView) viewHolder.getView(R.id.title_tv);

                // Fake bold is drawn by the paint rather than taken from a bold font, and it is
                // set again on every bind.
                title_tv.getPaint().setFakeBoldText(true);
                // Null and empty titles both end up as "", so only a non-empty title is shown.
                if (item.getTitle() != null) {
                    if (!item.getTitle().equals("")) {
                        title_tv.setText(item.getTitle());
                    } else {
                        title_tv.setText("");
                    }
                } else {
                    title_tv.setText("");
                }

                if (item.getContent() != null) {
                    if (!item.getContent().equals("")) {
                        // Content is parsed with Html.fromHtml, so markup in it renders as styled
                        // text instead of showing as raw tags.
                        content_tv.setText(Html.fromHtml(item.getContent()));
                    } else {
                        content_tv.setText("");
                    }
                } else {
                    content_tv.setText("");
                }

                break;
            case 2:

                if (item == null) {
                    break;
                }

                TextView title_tv_2 = (TextView) viewHolder.getView(R.id.title_tv);
                // In this layout photo_img sits in a RelativeLayout, which is why the resize code
                // below casts to RelativeLayout.LayoutParams.
                ImageView photo_img = (ImageView) viewHolder.getView(R.id.photo_img);
                title_tv_2.getPaint().setFakeBoldText(true);
                if (item.getTitle() != null) {
                    if (!item.getTitle().equals("")) {
                        title_tv_2.setText(item.getTitle());
                    } else {
                        title_tv_2.setText("");
                    }
                } else {
                    title_tv_2.setText("");
                }


                // With no image path any earlier request is cancelled and the bitmap and height
                // are cleared, so a recycled photo_img shows nothing from its previous item.
                if (item.getImgPath() != null && !item.getImgPath().equals("")) {
                    // fit() makes Picasso wait until photo_img has a size and then scale to it.
                    // The placeholder and the error image are the same drawable, so a failed load
                    // looks like a pending one.
                    Picasso.with(mContext)
                            .load(item.getImgPath())
                            .fit()
                            .placeholder(R.drawable.djy_banner_zhanwei)
                            .error(R.drawable.djy_banner_zhanwei)
                            .into(photo_img);

                    // scale the image height to the view width using the image's aspect ratio
                    photo_img.post(new Runnable() {
                        @Override
                        public void run() {

                            // This runs after layout, so getWidth() is the real pixel width. The
                            // cast to double makes the ratio floating-point. Example: a view 1080
                            // wide and an image 1200 wide by 600 tall give a ratio of 0.5, so the
                            // height becomes 540. The (int) cast truncates any fraction.
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) photo_img.getLayoutParams();
                            System.out.println("240805---图片宽： " + photo_img.getWidth());
                            int containerW = photo_img.getWidth();

                            System.out.println("240805--- 宽高： " + item.getImgHeight() + ",   " + item.getImgWidth());
                            double dd = item.getImgHeight() / (double) item.getImgWidth();

                            System.out.println("240805--- 比例： " + dd);
                            double ddheight = containerW * dd;

                            params.height = (int) (ddheight);
                            System.out.println("240805--- height： " + ddheight);
                            photo_img.setLayoutParams(params);
                        }
                    });

                } else {
                    Picasso.with(mContext).cancelRequest(photo_img);
                    photo_img.setImageDrawable(null);
                    photo_img.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    photo_img.requestLayout();
                }

                break;
            case 3:


                if (item == null) {
                    break;
                }


                // Type 3 combines the bold title, HTML content and a resized image in one card.
                TextView content_tv_3 = (TextView) viewHolder.getView(R.id.content_tv);
                TextView title_tv_3 = (TextView) viewHolder.getView(R.id.title_tv);
                ImageView photo_img3 = (ImageView) viewHolder.getView(R.id.photo_img);

                title_tv_3.getPaint().setFakeBoldText(true);
                if (item.getTitle() != null) {
                    if (!item.getTitle().equals("")) {
                        title_tv_3.setText(item.getTitle());
                    } else {
                        title_tv_3.setText("");
                    }
                } else {
                    title_tv_3.setText("");
                }

                if (item.getContent() != null) {
                    if (!item.getContent().equals("")) {
                        content_tv_3.setText(Html.fromHtml(item.getContent()));
                    } else {
                        content_tv_3.setText("");
                    }
                } else {
                    content_tv_3.setText("");
                }

                // Same load-then-resize pattern as type 2, applied to photo_img3.
                if (item.getImgPath() != null && !item.getImgPath().equals("")) {
                    Picasso.with(mContext)
                            .load(item.getImgPath())
                            .fit()
                            .placeholder(R.drawable.djy_banner_zhanwei)
                            .error(R.drawable.djy_banner_zhanwei)
                            .into(photo_img3);

                    photo_img3.post(new Runnable() {
                        @Override
                        public void run() {

                            // Type 3's image sits in a LinearLayout, so its params are cast to
                            // LinearLayout.LayoutParams. Types 2, 4 and 5 use RelativeLayout.
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) photo_img3.getLayoutParams();
                            System.out.println("240805---GUIDETYPE_3图片宽： " + photo_img3.getWidth());
                            int containerW = photo_img3.getWidth();

                            System.out.println("240805---GUIDETYPE_3宽高： " + item.getImgHeight() + ",   " + item.getImgWidth());
                            double dd = item.getImgHeight() / (double) item.getImgWidth();

                            System.out.println("240805---GUIDETYPE_3比例： " + dd);
                            double ddheight = containerW * dd;

                            params.height = (int) (ddheight);
                            System.out.println("240805---GUIDETYPE_3height： " + ddheight);
                            photo_img3.setLayoutParams(params);
                        }
                    });

                } else {
                    // Clears the same things as type 2's empty-path branch: the pending load, the
                    // bitmap and the fixed height. The WRAP_CONTENT constant is taken from
                    // LinearLayout params to match this layout.
                    Picasso.with(mContext).cancelRequest(photo_img3);
                    photo_img3.setImageDrawable(null);
                    photo_img3.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    photo_img3.requestLayout();
                }
                break;
            case 4:



                if (item == null) {
                    break;
                }


                // Type 4 fills title, HTML content and image the same way as type 3, but its image
                // params are read as RelativeLayout.LayoutParams.
                TextView content_tv_4 = (TextView) viewHolder.getView(R.id.content_tv);
                TextView title_tv_4 = (TextView) viewHolder.getView(R.id.title_tv);
                ImageView photo_img4 = (ImageView) viewHolder.getView(R.id.photo_img);
                LinearLayout sz_copy_lin = (LinearLayout) viewHolder.getView(R.id.sz_copy_lin);

                title_tv_4.getPaint().setFakeBoldText(true);
                if (item.getTitle() != null) {
                    if (!item.getTitle().equals("")) {
                        title_tv_4.setText(item.getTitle());
                    } else {
                        title_tv_4.setText("");
                    }
                } else {
                    title_tv_4.setText("");
                }

                if (item.getContent() != null) {
                    if (!item.getContent().equals("")) {
                        content_tv_4.setText(Html.fromHtml(item.getContent()));
                    } else {
                        content_tv_4.setText("");
                    }
                } else {
                    content_tv_4.setText("");
                }

                if (item.getImgPath() != null && !item.getImgPath().equals("")) {
                    Picasso.with(mContext)
                            .load(item.getImgPath())
                            .fit()
                            .placeholder(R.drawable.djy_banner_zhanwei)
                            .error(R.drawable.djy_banner_zhanwei)
                            .into(photo_img4);

                    photo_img4.post(new Runnable() {
                        @Override
                        public void run() {

                            // Same width-times-ratio height calculation as type 2, applied to
                            // photo_img4.
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) photo_img4.getLayoutParams();
                            System.out.println("240805---GUIDETYPE_3图片宽： " + photo_img4.getWidth());
                            int containerW = photo_img4.getWidth();

                            System.out.println("240805---GUIDETYPE_3宽高： " + item.getImgHeight() + ",   " + item.getImgWidth());
                            double dd = item.getImgHeight() / (double) item.getImgWidth();

                            System.out.println("240805---GUIDETYPE_3比例： " + dd);
                            double ddheight = containerW * dd;

                            params.height = (int) (ddheight);
                            System.out.println("240805---GUIDETYPE_3height： " + ddheight);
                            photo_img4.setLayoutParams(params);
                        }
                    });

                } else {
                    Picasso.with(mContext).cancelRequest(photo_img4);
                    photo_img4.setImageDrawable(null);
                    photo_img4.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    photo_img4.requestLayout();
                }

                sz_copy_lin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                break;
            case 5:


                if (item == null) {
                    break;
                }


                // Type 5 is a contact card: a title, a teacher name, a phone number and an image,
                // with no HTML content field.
                TextView name_tv = (TextView) viewHolder.getView(R.id.name_tv);
                TextView phone_tv = (TextView) viewHolder.getView(R.id.phone_tv);
                TextView title_tv_55 = (TextView) viewHolder.getView(R.id.title_tv);
                ImageView photo_img5 = (ImageView) viewHolder.getView(R.id.photo_img);
                LinearLayout sz_copy_lin5 = (LinearLayout) viewHolder.getView(R.id.sz_copy_lin);

                title_tv_55.getPaint().setFakeBoldText(true);
                // Name and phone are bolded along with the title, again on every bind.
                name_tv.getPaint().setFakeBoldText(true);
                phone_tv.getPaint().setFakeBoldText(true);
                if (item.getTitle() != null) {
                    if (!item.getTitle().equals("")) {
                        title_tv_55.setText(item.getTitle());
                    } else {
                        title_tv_55.setText("");
                    }
                } else {
                    title_tv_55.setText("");
                }

                // The teacher name follows the title rule: null or empty shows "".
                if (item.getContactTeacher() != null) {
                    if (!item.getContactTeacher().equals("")) {
                        name_tv.setText(item.getContactTeacher());
                    } else {
                        name_tv.setText("");
                    }
                } else {
                    name_tv.setText("");
                }

                // phone_tv's text is also what the copy button below puts on the clipboard. An
                // empty phone therefore copies an empty string.
                if (item.getContactMobile() != null) {
                    if (!item.getContactMobile().equals("")) {
                        phone_tv.setText(item.getContactMobile());
                    } else {
                        phone_tv.setText("");
                    }
                } else {
                    phone_tv.setText("");
                }

                // Same load-then-resize pattern, applied to photo_img5.
                if (item.getImgPath() != null && !item.getImgPath().equals("")) {
                    Picasso.with(mContext)
                            .load(item.getImgPath())
                            .fit()
                            .placeholder(R.drawable.djy_banner_zhanwei)
                            .error(R.drawable.djy_banner_zhanwei)
                            .into(photo_img5);

                    photo_img5.post(new Runnable() {
                        @Override
                        public void run() {

                            // Same width-times-ratio height calculation as type 2.
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) photo_img5.getLayoutParams();
                            System.out.println("240805---GUIDETYPE_3图片宽： " + photo_img5.getWidth());
                            int containerW = photo_img5.getWidth();

                            System.out.println("240805---GUIDETYPE_3宽高： " + item.getImgHeight() + ",   " + item.getImgWidth());
                            double dd = item.getImgHeight() / (double) item.getImgWidth();

                            System.out.println("240805---GUIDETYPE_3比例： " + dd);
                            double ddheight = containerW * dd;

                            params.height = (int) (ddheight);
                            System.out.println("240805---GUIDETYPE_3height： " + ddheight);
                            photo_img5.setLayoutParams(params);
                        }
                    });

                } else {
                    // Same reset as type 2 when the entry has no image path.
                    Picasso.with(mContext).cancelRequest(photo_img5);
                    photo_img5.setImageDrawable(null);
                    photo_img5.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    photo_img5.requestLayout();
                }


                // copy the contact phone number to the clipboard
                sz_copy_lin5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClipboardManager myClipboard;
                        // The text is read from phone_tv when the tap happens, not from the entry
                        // at bind time. This is android.content.ClipboardManager, whose setText
                        // stores plain text.
                        myClipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        myClipboard.setText(phone_tv.getText().toString());


                        // A centred toast confirms the copy to the user.
                        ToastUtil.showToastCentrally(mContext, "复制成功");
                    }
                });
                break;

        }

    }
}
