/*
 * Shows a PC-side operation guide screen. Its heading and steps 2, 5 and 6 are chosen by the
 * integer "from" extra in the launching intent: FROM gives the template-creation wording and
 * FROM_SELF the view-own-templates wording. Any other value, including 0 when the extra is absent,
 * leaves the layout's own text. onCreate sets the layout and init then runs status bar, view
 * lookup, data read, text fill and listener setup in that order. The back arrow finishes the
 * activity.
 */
package com.dj.zfwx.client.activity.market;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.util.AndroidUtil;

public class PcEditGuideActivity extends ParentActivity implements View.OnClickListener {
    /**
     * Value of the "from" extra that selects the template-creation guide text.
     */
    public static final int FROM = 1;
    /**
     * Value of the "from" extra that selects the self-built template guide text.
     */
    public static final int FROM_SELF = 2;
    private ImageView mIvBack;
    private TextView mTitle;
    private TextView mTvTitle, mTvSecond, mTvFifth, mTvsixth;
    // 是否是创建模板的入口
    private int mFrom;

    private void addListener() {
        mIvBack.setOnClickListener(this);
    }

    private void findView() {
        mIvBack = (ImageView) findViewById(R.id.market_top_bar_left_back);
        mTitle = (TextView) findViewById(R.id.market_top_bar_title_label);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvSecond = (TextView) findViewById(R.id.tv_second);
        mTvFifth = (TextView) findViewById(R.id.tv_fifth);
        mTvsixth = (TextView) findViewById(R.id.tv_sixth);
    }

    /**
     * Order matters: findView must fill the view fields before initViewData and addListener use
     * them, and initData must set mFrom before initViewData reads it.
     */
    private void init() {
        initStatusBar();
        findView();
        initData();
        initViewData();
        addListener();
    }

    private void initData() {
        // A missing extra yields 0, which matches neither FROM nor FROM_SELF.
        mFrom = getIntent().getIntExtra("from", 0);
    }

    private void initStatusBar() {
        RelativeLayout tools_bar_rl_view_bar;
        tools_bar_rl_view_bar = (RelativeLayout) findViewById(R.id.tools_bar_rl_view_bar);
        AndroidUtil.setStatusBar(PcEditGuideActivity.this);
    }

    private void initViewData() {
        mTitle.setText("操作指引");
        // Only the heading and steps 2, 5 and 6 are rewritten; the other steps come from the
        // layout unchanged.
        if (mFrom == FROM) {
            mTvTitle.setText("PC端（电脑）使用合同模板操作指引");
            mTvSecond.setText("2、点击：注册-登录");
            mTvFifth.setText("5、做合伙人：模板夹-新建模板");
            mTvsixth.setText("6、发布模板，成为合伙人");
        } else if (mFrom == FROM_SELF) {
            mTvTitle.setText("请在PC端（电脑）查看自建模板");
            mTvSecond.setText("2、点击：注册-登录");
            mTvFifth.setText("5、查看：模板夹-我的模板");
            mTvsixth.setText("6、查看、编辑、发布模板，成为内容合伙人");
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back arrow is registered with this listener, so only its id acts.
        switch (view.getId()) {
            case R.id.market_top_bar_left_back:
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pc_edit_guide);
        init();
    }
}
