/*
 * Lets a logged-in user rate and comment on one contract product, then offers sharing with a
 * share-count-based reward flow. After the login check, getData loads the product, its tags and
 * share settings, and setData fills the screen and builds the share dialog. The user picks a star
 * rating and one or more tags from rows of three, and types up to 200 characters. commit validates
 * these and saves them, and a successful save resets the form and opens a dialog that leads to
 * goShare. Each finished share is reported by senShareNum, and the returned daily count mShareNum
 * decides whether a reward, a remaining-count message or a limit dialog follows.
 */
package com.dj.zfwx.client.activity.market;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.DianBiDetailActivity;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.market.bean.ContractCommentDetail;
import com.dj.zfwx.client.activity.market.bean.MarketShareNetBean;
import com.dj.zfwx.client.activity.market.bean.NetBean;
import com.dj.zfwx.client.activity.market.event.MarketRefreshfEvent;
import com.dj.zfwx.client.activity.market.utils.view.DialogManager;
import com.dj.zfwx.client.activity.market.utils.view.SuperToast;
import com.dj.zfwx.client.activity.market.view.EasyShareDialogNoWb;
import com.dj.zfwx.client.activity.market.view.MarketPayFinishDialog;
import com.dj.zfwx.client.bean.ResponseData;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.squareup.picasso.Picasso;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import app.callback.DataCallback;
import app.api.ShopGoodsApi;
import app.api.ShopUserApi;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * All screen state lives in fields that the network callbacks and dialog listeners update. getData
 * must have completed before sharing, because mEasyShareDialog is only created in setData.
 */
public class ContractEvaluateActivity extends ParentActivity implements OnClickListener {
    private ImageView mIvBack;
    private TextView mTitle;
    private ScrollView mScroll;
    private ImageView mIvImage;
    private TextView mTvTitle;
    private RatingBar mRbStar;
    private LinearLayout mLlContainer;
    private EditText mEtComment;
    private TextView mTvWord;
    private TextView mTvCommit;
    private ShopGoodsApi mManager;
    private ShopUserApi mCVIPManager;
    /**
     * Read from the intent extra "goodsid" and used both to load the comment detail and to save
     * the comment.
     */
    private long mContractId;
    /**
     * Read from the intent extra "conmentType" and passed unchanged to saveComment.
     */
    private int mConmentType;
    /**
     * Tag TextViews added in ascending tag index across rows, so mTags index i and mTagList index
     * i refer to the same tag; setDataAfterSave resets both lists by that shared index.
     */
    private List<TextView> mTags;
    /**
     * The server's tag objects; their isSelected flags hold the selection state that getTag reads
     * at submit time.
     */
    private List<ContractCommentDetail.Tag> mTagList;

    private DialogManager mDialogManager;
    private MarketPayFinishDialog mNotShareDialog;
    private MarketPayFinishDialog.MarketPayFinishDialogInfo mNotShareDialogInfo;
    private EasyShareDialogNoWb mEasyShareDialog;
    /**
     * The share count last returned by the server; it is 0 until the first share report succeeds.
     */
    private int mShareNum;
    /**
     * Platform code sent with the share report; it is set just before each senShareNum call.
     */
    private int mSharePlatType;

    /**
     * Daily total share limit; at this count goShare shows the limit dialog instead of the share
     * dialog.
     */
    private final int SHARE_NUM = 10;
    /**
     * Share counts up to and including this value get the reward message after a share.
     */
    private final int SHARE_NUM_GET_DIAN_MONEY = 5;
    private MarketPayFinishDialog mShareFinishDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_evaluate_new);
        init();

    }

    /**
     * Views must be found before listeners are attached and the title is set, and initData must
     * read the ids before checkLogin can trigger getData.
     */
    private void init() {
        initStatusBar();
        initView();
        addListener();
        initData();
        initDataView();
        checkLogin();
    }

    private void initStatusBar() {
        RelativeLayout titleBar = findViewById(R.id.tools_bar_rl_view_bar);
        AndroidUtil.setStatusBar(this);

    }

    private void initView() {
        mIvBack = findViewById(R.id.market_top_bar_left_back);
        mTitle = findViewById(R.id.market_top_bar_title_label);
        mScroll = findViewById(R.id.sv_scroll);
        mIvImage = findViewById(R.id.iv_image);
        mTvTitle = findViewById(R.id.tv_title);
        mRbStar = findViewById(R.id.rv_star);
        mLlContainer = findViewById(R.id.ll_container);
        mEtComment = findViewById(R.id.et_comment);
        mTvWord = findViewById(R.id.tv_word);
        mTvCommit = findViewById(R.id.tv_commit);

    }

    private void addListener() {
        mIvBack.setOnClickListener(this);
        mTvCommit.setOnClickListener(this);
        // Caps the comment at 200 characters and keeps the remaining-count label current.
        mEtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = mEtComment.getText();
                int len = editable.length();

                // For example, pasting into 195 characters gives 205 with the cursor at 205: the
                // text is cut to the first 200 and the cursor is clamped to 200. The setText call
                // runs this method again with length 200, which skips this block and only updates
                // the label.
                if (len > 200) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, 200);
                    // setText replaces the Editable, so it is fetched again before the selection
                    // is restored on it.
                    mEtComment.setText(newStr);
                    editable = mEtComment.getText();
                    //新字符串的长度
                    int newLen = editable.length() > 200 ? 200 : editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    Selection.setSelection(editable, selEndIndex);
                }
                // For example, 37 typed characters show 163 remaining.
                mTvWord.setText("还可输入" + (200 - editable.length()) + "字");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The launching intent must carry extras; missing keys read as 0, and null extras would throw
     * here.
     */
    private void initData() {
        Bundle b = getIntent().getExtras();
        mContractId = b.getLong("goodsid");
        mConmentType = b.getInt("conmentType");
        mManager = new ShopGoodsApi();
        mDialogManager = new DialogManager();
        mCVIPManager = new ShopUserApi();
        mTags = new ArrayList<>();

    }

    private void initDataView() {
        mTitle.setText("评论");
    }

    /**
     * When logged out, loading is deferred to the login dialog's refresh callback, so getData runs
     * only once the user has logged in.
     */
    private void checkLogin() {
        if (!MyApplication.getInstance().isLogin()) {
            showLoginDialog(new InterfaceForJump() {
                @Override
                public void viewRefresh() {
                    getData();
                }
            });
            return;
        }
        getData();
    }

    /**
     * The progress dialog is cancelled in the callback before the response is checked, so it
     * closes whether or not the data is valid.
     */
    private void getData() {
        showLoadingProgressBar();
        mManager.getOneComment(MyApplication.getInstance().getAccess_token(), mContractId, new DataCallback() {
            @Override
            public void showData(ResponseData responseData) {
                cancelProgressBarDialog();
                setData(responseData);
            }
        }, ContractCommentDetail.class, 0);
    }

    /**
     * A missing response, missing JSON or unparsed object is ignored silently; a parsed object
     * with a non-zero ret only shows the server message.
     */
    private void setData(ResponseData responseData) {
        if (responseData == null || responseData.jsonString == null) {
            return;
        }
        ContractCommentDetail bean = (ContractCommentDetail) responseData.obj;
        if (bean == null) {
            return;
        }
        if (bean.ret == 0) {
            setData(bean);
        } else {
            showToast(bean.msg);
        }

    }

    /**
     * The content stays hidden until valid data arrives; the share dialog is built first so that
     * later share actions have it.
     */
    private void setData(ContractCommentDetail bean) {
        mScroll.setVisibility(View.VISIBLE);
        initShare(bean);
        setUiView(bean.goods);
        setTagsUi(bean.allTags);

    }

    /**
     * Only the part of imgPath after its last slash is appended to the fixed image host, e.g.
     * "a/b/c.png" becomes "c.png"; one drawable serves as both placeholder and error image.
     */
    private void setUiView(ContractCommentDetail.Goods goods) {
        if (goods != null) {
            mTvTitle.setText(goods.goodsName);
            if (!TextUtils.isEmpty(goods.imgPath)) {
                Picasso.with(this).load("https://admin.shop.example/GI/" + goods.imgPath.substring(goods.imgPath.lastIndexOf("/") + 1))
                        .placeholder(R.drawable.market_homepage_detail_compact_1)
                        .error(R.drawable.market_homepage_detail_compact_1).into(mIvImage);
            }

        }
    }

    /**
     * An empty or null list keeps the current rows. Otherwise the rows are rebuilt from scratch.
     */
    private void setTagsUi(List<ContractCommentDetail.Tag> tagList) {
        if (tagList == null || tagList.size() < 1) {
            return;
        }
        mLlContainer.removeAllViews();
        mTags.clear();
        mTagList = tagList;
        double size = tagList.size();
        // Three tags per row, rounded up: 7 tags give 3 rows, and the last row shows only its
        // first cell while the other two are INVISIBLE so the row keeps its width.
        int count = (int) Math.ceil(size / 3.0);
        for (int i = 0; i < count; i++) {
            int position = i * 3;
            View view = View.inflate(this, R.layout.item_market_command_title, null);
            TextView tvFirst = (TextView) view.findViewById(R.id.tv_first);
            TextView tvSecond = (TextView) view.findViewById(R.id.tv_second);
            TextView tvThird = (TextView) view.findViewById(R.id.tv_third);
            tvFirst.setVisibility(View.VISIBLE);
            tvFirst.setText(setTagString(tagList.get(position).tagName, tagList.get(position).count));
            // The view tag holds the tag's index into mTagList, which the click listener reads
            // back.
            tvFirst.setTag(position);
            mTags.add(tvFirst);
            int position2 = position + 1;
            if (position2 < tagList.size()) {
                tvSecond.setText(setTagString(tagList.get(position2).tagName, tagList.get(position2).count));
                tvSecond.setVisibility(View.VISIBLE);
                tvSecond.setTag(position2);
                mTags.add(tvSecond);
            } else {
                tvSecond.setVisibility(View.INVISIBLE);
            }
            int position3 = position + 2;
            if (position3 < tagList.size()) {
                tvThird.setText(setTagString(tagList.get(position3).tagName, tagList.get(position3).count));
                tvThird.setVisibility(View.VISIBLE);
                tvThird.setTag(position3);
                mTags.add(tvThird);
            } else {
                tvThird.setVisibility(View.INVISIBLE);
            }
            // One listener serves the row's three cells; it toggles the tag's isSelected flag and
            // switches between the selected and unselected background and text color.
            OnClickListener l = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    mTagList.get(position).isSelected = !mTagList.get(position).isSelected;
                    TextView tv = (TextView) v;
                    if (mTagList.get(position).isSelected) {
                        tv.setBackgroundResource(R.drawable.img_contract_comment_selected);
                        tv.setTextColor(0xffffffff);
                    } else {
                        tv.setBackgroundResource(R.drawable.shape_market_command_title_all);
                        tv.setTextColor(getResources().getColor(R.color.contract_detail_title));
                    }
                }
            };
            tvFirst.setOnClickListener(l);
            tvSecond.setOnClickListener(l);
            tvThird.setOnClickListener(l);
            mLlContainer.addView(view);
        }
    }

    /**
     * The count is appended only when positive: a tag with count 3 shows its name followed by
     * "(3)", and a count of 0 shows the name alone.
     */
    private String setTagString(String tagStr, int count) {
        String tagName = tagStr;
        if (count > 0) {
            tagName = tagName + "(" + count + ")";
        }
        return tagName;
    }

    /**
     * Copies the share link, image, title and subtitle from the loaded detail into the dialog
     * bean.
     */
    private void initShare(ContractCommentDetail bean) {
        EasyShareDialogNoWb.ShareDialogBean shareBean = new EasyShareDialogNoWb.ShareDialogBean(this);
        shareBean.context = this;
        shareBean.sharedUrl = bean.url;
        shareBean.shareImg = bean.shareImg;
        shareBean.shareTile = bean.shareTitle;
        shareBean.shareContent = bean.shareSubTitle;
        initShare(shareBean);
    }

    /**
     * Without a usable bean or link, fixed default share content is used instead. The finish
     * listener turns the dialog's shared type into the platform code for the report.
     */
    private void initShare(EasyShareDialogNoWb.ShareDialogBean shareBean) {
        if (shareBean == null || TextUtils.isEmpty(shareBean.sharedUrl)) {
            shareBean = new EasyShareDialogNoWb.ShareDialogBean(this);
            shareBean.context = this;
            shareBean.sharedUrl = "https://www.shop.example/";
            shareBean.shareContent = "示例网！";
            shareBean.shareDialogTitle = "";
            shareBean.shareTile = "合同商城分享";
            shareBean.shareImg = "https://base.shop.example/photo/dht.png";
        }
        shareBean.mShow_DuanXin = 0;
        mEasyShareDialog = new EasyShareDialogNoWb(shareBean, qqShareListener);
        mEasyShareDialog.setOnShareFinishListener(new EasyShareDialogNoWb.OnShareFinishListener() {
            @Override
            public void OnSuccess(Dialog dialog, int sharedType) {
                // Shares made while logged out get only a toast and are not reported.
                if (!MyApplication.getInstance().isLogin()) {
                    SuperToast.showToast(ContractEvaluateActivity.this, "分享成功！登陆后分享可得点币！");
                    return;
                }
                // Type 2 maps to 3, type 3 to 1, and types 4 or 5 to 2; any other type keeps the
                // previous mSharePlatType.
                if (sharedType == 2) {
                    mSharePlatType = 3;
                } else if (sharedType == 3) {
                    mSharePlatType = 1;// QQ
                } else if (sharedType == 4 || sharedType == 5) {
                    mSharePlatType = 2;
                }

                senShareNum();
            }

            @Override
            public void OnFailed(Dialog dialog, int sharedType) {
            }
        });
    }

    /**
     * Receives QQ SDK share results; only completion acts, reporting the share as platform 1.
     */
    IUiListener qqShareListener = new DefaultUiListener() {
        @Override
        public void onCancel() {

        }

        @Override
        public void onComplete(Object response) {
            mSharePlatType = 1;// QQ
            senShareNum();
        }

        @Override
        public void onError(UiError e) {
        }

        @Override
        public void onWarning(int code) {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result of the QQ share
        if (requestCode == 10103) {
            // Passes the result to the Tencent SDK so it can call qqShareListener.
            Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
        }
    }

    /**
     * All three parts are required and share one message. The rating is truncated to an int, so a
     * rating below one star counts as 0; the text must be non-blank after trimming.
     */
    private boolean checkEditInput() {

        if ((int) mRbStar.getRating() == 0 || TextUtils.isEmpty(getTag())) {
            showToast(" 满意度、印象和评价，三者缺一不可哦！");
            return false;
        }
        if (TextUtils.isEmpty(mEtComment.getText().toString().trim())) {
            showToast(" 满意度、印象和评价，三者缺一不可哦！");
            return false;
        }
        return true;
    }

    /**
     * Joins the ids of the selected tags with commas in list order, e.g. selected ids 4 and 9 give
     * "4,9"; with no selection, or before tags load, it returns "", which fails validation.
     */
    private String getTag() {
        String tag = "";
        for (int i = 0; mTagList != null && i < mTagList.size(); i++) {
            if (mTagList.get(i).isSelected) {
                tag = tag + mTagList.get(i).tagId + ",";
            }
        }

        if (tag.endsWith(",")) {
            tag = tag.substring(0, tag.length() - 1);
        }
        return tag;
    }

    /**
     * Sends the type, product id, the app's chosen group, trimmed text, truncated rating and tag
     * ids; the result is handled in setDataAfterSave.
     */
    private void commit() {
        if (checkEditInput()) {
            showLoadingProgressBar();
            mManager.saveComment(mConmentType, mContractId, MyApplication.getInstance().getGroupChoose(),
                    mEtComment.getText().toString().trim(), (int) mRbStar.getRating(), getTag(),
                    MyApplication.getInstance().getAccess_token(), new DataCallback() {
                        @Override
                        public void showData(ResponseData responseData) {
                            cancelProgressBarDialog();
                            setDataAfterSave(responseData);
                        }
                    }, NetBean.class, 0);
        }
    }

    /**
     * Uses the same null and ret checks as setData.
     */
    private void setDataAfterSave(ResponseData responseData) {
        if (responseData == null || responseData.jsonString == null) {
            return;
        }
        NetBean bean = (NetBean) responseData.obj;
        if (bean == null) {
            return;
        }
        if (bean.ret == 0) {
            // The reward dialog is shown first. The form is then cleared: rating 0, empty text,
            // full 200 count, and every tag unselected in both its view and its data.
            showCommentDialog(bean.reward);
            mRbStar.setRating(0.0f);
            mEtComment.setText("");
            mTvWord.setText("还可输入200字");
            for (int i = 0; i < mTags.size(); i++) {
                mTags.get(i).setTextColor(this.getResources().getColor(R.color.contract_detail_title));
                mTags.get(i).setBackgroundResource(R.drawable.shape_market_command_title_all);
                mTagList.get(i).isSelected = false;
            }
            // Posts a refresh event on the default EventBus for any subscribers.
            EventBus.getDefault().post(new MarketRefreshfEvent(0, -1));

        } else {
            showToast(bean.msg);
        }
    }

    /**
     * A reward value of 1 gets the reward message; any other value gets the repeat-review message.
     * The first button closes the screen and the second starts goShare.
     */
    private void showCommentDialog(int type) {
        String tips = "感谢您的评论，奖2点币";
        if (type != 1) {
            tips = "感谢您的复评，每个模板评论只奖一次哦！";
        }
        DialogManager.showCommonSuccessDialog(this, tips, new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View v) {
                goShare();
            }
        }).show();


    }


    @Override
    public void onClick(View v) {
        // Only the back arrow and the submit button use this listener; the tag cells have their
        // own.
        switch (v.getId()) {
            case R.id.market_top_bar_left_back:
                finish();
                break;
            case R.id.tv_commit:
                commit();
                break;

        }

    }

    /**
     * A logged-out user is sent through the login dialog, which reloads the data. Below the daily
     * limit, isGoShare opens the share dialog; at or above it, the limit dialog appears.
     */
    private void goShare() {
        if (!MyApplication.getInstance().isLogin()) {
            showLoginDialog(new InterfaceForJump() {
                @Override
                public void viewRefresh() {
                    getData();
                }
            });
            return;
        }
        if (mShareNum < SHARE_NUM) {
            isGoShare();
        } else {
            goShare(true, false);
        }
    }

    /**
     * With share true the share dialog opens. Otherwise the limit dialog is built once, stored in
     * mNotShareDialog and reused; its right button dismisses it.
     */
    private void goShare(boolean isHalfLimit, boolean share) {
        if (share) {
            if (isHalfLimit) {
                mEasyShareDialog.show();
            } else {
                mEasyShareDialog.show();
            }
        } else {
            if (mNotShareDialog == null) {
                mNotShareDialogInfo = new MarketPayFinishDialog.MarketPayFinishDialogInfo("提示!", "去查看", "知道了", false);
                mNotShareDialogInfo.gravity = Gravity.LEFT;
                mNotShareDialogInfo.subTitle = "您今天的分享权限已经用完，明天再来哦！";
                mNotShareDialog = new MarketPayFinishDialog(this);
                mNotShareDialog.setDialogContent(mNotShareDialogInfo);
                mNotShareDialog.setRightButton(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mNotShareDialog.dismiss();

                    }
                });

                mNotShareDialog.setLeftButton(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                }, false);
            }
            mNotShareDialog.show(mNotShareDialogInfo.gravity);
        }

    }

    /**
     * Counts 0 to 5 and 6 to 9 both open the share dialog, with different flags, and 10 or more
     * shows the limit dialog.
     */
    private void isGoShare() {
        if (mShareNum <= SHARE_NUM_GET_DIAN_MONEY) {
            goShare(false, true);
        } else if (mShareNum < SHARE_NUM) {
            goShare(true, true);
        } else {
            goShare(true, false);
        }
    }

    /**
     * Reports one share for the current platform and group. The server's reply sets mShareNum,
     * which picks the follow-up dialog.
     */
    private void senShareNum() {
        mCVIPManager.shareSuccess(MyApplication.getInstance().getAccess_token(), MyApplication.getInstance().getGroupChoose(),
                mSharePlatType, new DataCallback() {
                    @Override
                    public void showData(ResponseData responseData) {

                        if (responseData == null || TextUtils.isEmpty(responseData.jsonString)) {
                            return;
                        }

                        Object obj = responseData.obj;

                        // Replies without JSON, or whose parsed object is not a
                        // MarketShareNetBean, are ignored.
                        if ((obj == null) || (!(MarketShareNetBean.class.isInstance(obj)))) {
                            return;
                        }
                        MarketShareNetBean bean = ((MarketShareNetBean) responseData.obj);
                        // Only ret 0 with the exact message "success" counts; any other reply
                        // leaves mShareNum unchanged.
                        if (bean.ret == 0 && "success".equals(bean.msg)) {
                            mShareNum = bean.shareNum;
                            if (mShareNum <= SHARE_NUM_GET_DIAN_MONEY) {
                                // （限分享5次）
                                shareSuccess("奖励2点币", "继续分享");
                            }
                            //限分享10次
                            else {
                                // For example, a returned count of 3 gives the reward dialog, 7
                                // gives a dialog saying 3 shares remain, and 10 gives the limit
                                // dialog.
                                int num = SHARE_NUM - mShareNum;
                                if (num == 0) {
                                    // Builds the same limit dialog as goShare when it does not yet
                                    // exist; both paths share mNotShareDialog, so whichever runs
                                    // first creates it.
                                    if (mNotShareDialog == null) {
                                        mNotShareDialogInfo = new MarketPayFinishDialog.MarketPayFinishDialogInfo("提示!", "去查看", "知道了", false);
                                        mNotShareDialogInfo.gravity = Gravity.LEFT;
                                        mNotShareDialogInfo.subTitle = "您今天的分享权限已经用完，明天再来哦！";
                                        mNotShareDialog = new MarketPayFinishDialog(ContractEvaluateActivity.this);
                                        mNotShareDialog.setDialogContent(mNotShareDialogInfo);
                                        mNotShareDialog.setRightButton(new OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                mNotShareDialog.dismiss();

                                            }
                                        });

                                        mNotShareDialog.setLeftButton(new OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                            }
                                        }, false);
                                    }
                                    mNotShareDialog.show(mNotShareDialogInfo.gravity);
                                } else {
                                    String message = "您还可以分享" + num + "次";
                                    shareSuccess(message, "取消");
                                }
                            }

                        }
                    }
                }, MarketShareNetBean.class, 0);
    }

    /**
     * A new dialog is built on each call. The left button dismisses it and, unless its label is
     * the cancel text, reopens the share flow through isGoShare. The right button opens
     * DianBiDetailActivity.
     */
    private void shareSuccess(String msg, String leftContent) {
        MarketPayFinishDialog.MarketPayFinishDialogInfo info = new MarketPayFinishDialog.MarketPayFinishDialogInfo("恭喜您分享成功！", leftContent, "查看点币", true);
        info.gravity = -1;
        info.subTitle = msg;
        info.leftColor = 0xff2081F8;
        info.rightColor = 0xff000000;

        mShareFinishDialog = new MarketPayFinishDialog(this);
        mShareFinishDialog.setDialogContent(info);
        mShareFinishDialog.setLeftButton(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareFinishDialog.dismiss();
                onResume();
                if (!"取消".equals(leftContent)) {
                    isGoShare();
                }
            }
        });

        mShareFinishDialog.setRightButton(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareFinishDialog.dismiss();
                Intent intent = new Intent(ContractEvaluateActivity.this, DianBiDetailActivity.class);
                Bundle bundle = new Bundle();
                // DianBiDetailActivity is passed the extra "dianbiremain" with a fixed value.
                bundle.putString("dianbiremain", "111");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        mShareFinishDialog.show(info.gravity);
    }

    /**
     * A touch that reaches the activity while a view has focus hides the keyboard and returns the
     * result of hideSoftInputFromWindow instead of passing the event on.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            return manager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }


    /**
     * Shows the shared progress dialog, anchored to the root view with id father.
     */
    public void showLoadingProgressBar() {
        showProgressBarDialog(R.id.father);

    }

    /**
     * Only delegates to ParentActivity, which the network callbacks use to close the loading
     * dialog.
     */
    @Override
    public void cancelProgressBarDialog() {
        super.cancelProgressBarDialog();

    }

}
