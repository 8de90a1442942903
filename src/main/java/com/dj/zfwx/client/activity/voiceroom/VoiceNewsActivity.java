/*
 * Shows a title, a time and an HTML body for one news item. initPresenter attaches a
 * VoiceNewsListPresenter and requests the detail endpoint. The reply arrives in getDataSucess,
 * which writes it into the views looked up in initViews.
 */
package com.dj.zfwx.client.activity.voiceroom;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;

/**
 * One news item of the voice room, opened from the news lists with its id ("NEWS_ID").
 */
public class VoiceNewsActivity extends BaseVoiceActivity {
    private VoiceNewsListPresenter mPresenter;
    private TextView mTitle;
    private TextView mTime;
    private WebView mContent;

    @Override
    protected int getContentView() {
        return R.layout.activity_voice_news;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.voice_news_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTitle = (TextView) findViewById(R.id.voice_news_title);
        mTime = (TextView) findViewById(R.id.voice_news_time);
        mContent = (WebView) findViewById(R.id.voice_news_content);
    }

    @Override
    protected void initDatas() {
    }

    @Override
    protected void initPresenter() {
        mPresenter = new VoiceNewsListPresenter();
        mPresenter.attachView(this);
        // If the NEWS_ID extra is missing the id falls back to 0, which is still sent with the
        // request.
        mPresenter.getVoiceNews("v3/listen/djsx_detail.json", getIntent().getIntExtra("NEWS_ID", 0));
    }

    @Override
    public void getDataSucess(Object object) {
        // Any other reply type or a null result leaves the screen blank, and getDataFailed
        // likewise does nothing.
        if (object instanceof VoiceNewsData && ((VoiceNewsData) object).getResult() != null) {
            VoiceNewsListData.ResultBean.DataBean news = ((VoiceNewsData) object).getResult();
            mTitle.setText(news.getTitle());
            mTime.setText(news.getCreateTime());
            // The body is HTML, so it goes to the WebView and not to a TextView; a null body
            // becomes an empty page.
            mContent.loadDataWithBaseURL(null, news.getContent() == null ? "" : news.getContent(), "text/html", "utf-8", null);
        }
    }

    @Override
    public void getDataFailed() {
    }
}
