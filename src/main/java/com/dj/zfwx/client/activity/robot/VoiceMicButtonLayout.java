/*
 * A mic button view that records a voice question, turns it into a chat entry and hands it on. Its
 * AudioRecorderImageView child drives the flow through callbacks. onStart clears the list and
 * pushes type to the shared RobotAIUIListener, onFinish stores an entry with the duration and file
 * path, and onTransSuccess writes the transcript into the first entry. The entry goes to the
 * TransSuccess listener if one is set; otherwise the text goes to RobotAI.startVoiceNlp. Later the
 * shared listener's onCallBack either opens ChatMainActivity with that entry or deletes the
 * recording.
 */
package com.dj.zfwx.client.activity.robot;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianxiaoli.ChatMainActivity;
import com.dj.zfwx.client.activity.dianxiaoli.bean.ChatEntityBean;
import com.dj.zfwx.client.activity.live_new.utils.L;

import java.util.ArrayList;
import java.util.List;

public class VoiceMicButtonLayout extends RelativeLayout implements RobotAIUIListener.WelcomeCallBack {
    private static final String TAG = "--Main--";
    private AudioRecorderImageView mImageView1;
    private ImageView mImageView2;
    private OnAskPermissionListener mAskPermissionListener;
    private TransSuccess mTransSuccess;
    private int type;
    /**
     * Cleared on each onStart and read only at index 0, so only the first entry added after a
     * start is ever used.
     */
    private List<ChatEntityBean> mList = new ArrayList<ChatEntityBean>();

    public VoiceMicButtonLayout(Context context) {
        super(context);
        init(context);
    }

    public VoiceMicButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VoiceMicButtonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Each argument goes to one setter of a new bean. onFinish passes 2 and 2, empty content, a
     * rounded duration, the file path and play type 0.
     */
    private ChatEntityBean createChatEntity(int mType, int mRole, String
            mContent, String mTimeLen, String mContentPath, int
                                                    mPlayType, boolean isOpen) {
        ChatEntityBean chatEntityBean = new ChatEntityBean();
        chatEntityBean.setRole(mType);
        chatEntityBean.setType(mRole);
        chatEntityBean.setContent(mContent);
        chatEntityBean.setTimeLen(mTimeLen);
        chatEntityBean.setPlayType(mPlayType);
        chatEntityBean.setContentPath(mContentPath);
        return chatEntityBean;
    }

    public interface OnAskPermissionListener {
        void onAskPermission();
    }


    public interface TransSuccess {
        void onSuccess(ChatEntityBean mText);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.voice_mic, this);
        mImageView1 = (AudioRecorderImageView) view.findViewById(R.id.mImageView1);
        mImageView2 = (ImageView) view.findViewById(R.id.mImageView2);
        mImageView1.setOnAskPermissionListener(new AudioRecorderImageView.OnAskPermissionListener() {
            @Override
            public void onAskPermission() {
                if (mAskPermissionListener != null) {
                    mAskPermissionListener.onAskPermission();
                }
            }
        });
        mImageView1.setOnTransSuccessListener(new AudioRecorderImageView.OnTransSuccessListener() {
            @Override
            public void onTransSuccess(String mText, String mContentPath) {
                // An empty list means no recording has finished since the last onStart, so there
                // is no entry to attach the transcript to.
                if (mList.size() == 0)
                    return;
                mList.get(0).setContent(mText);
                // A host that sets TransSuccess receives the whole entry, with content, time and
                // path, and takes over from here. Without one, only the text is sent to
                // RobotAI.startVoiceNlp.
                if (mTransSuccess != null) {
                    mTransSuccess.onSuccess(mList.get(0));
                } else {
                    RobotAI.getRobotAI().startVoiceNlp(mText);
                    L.e(mText + mContentPath);
                }
            }
        });
        RobotAI.getRobotAI();
        mImageView1.setAudioFinishRecorderListener(new AudioRecorderImageView.AudioFinishRecorderListener() {
            @Override
            public void onFinish(String mTime, String mPath) {
                L.e(mTime + mPath);
                // mTime must parse as a float, or this throws NumberFormatException. It is rounded
                // to a whole number, so "3.6" becomes 4 and is stored as "4".
                ChatEntityBean mChatEntityBean = createChatEntity(2,
                        2
                        , "", Math.round(Float.parseFloat(mTime)) + "", mPath, 0, true);
                mList.add(mChatEntityBean);
                stopAnim();
            }

            @Override
            public void onFinishAnim() {
                stopAnim();
            }

            @Override
            public void onStart() {
                L.e("开始录音");
                // Pushing type at each start means the shared listener holds the type of the
                // button that is recording now.
                RobotAIUIListener.getRobotAIUIListener().setType(type);
                if (mList != null)
                    mList.clear();
            }

            @Override
            public void onStartAnim() {
                startAnim();
            }
        });
        RobotAIUIListener.getRobotAIUIListener().addWelcomeCallBack(this);
    }

    public void startAnim() {
        if (mImageView2 != null) {
            mImageView2.setVisibility(VISIBLE);
            // The second image's drawable must be an AnimationDrawable, or the cast throws
            // ClassCastException. The field is read again from the image on every start and stop.
            mAnimationDrawable = (AnimationDrawable) mImageView2.getDrawable();
            mAnimationDrawable.start();
        }
    }

    public void stopAnim() {
        if (mImageView2 != null) {
            // INVISIBLE rather than GONE keeps the image's space in the layout, so the button does
            // not shift when the animation stops.
            mImageView2.setVisibility(INVISIBLE);
            mAnimationDrawable = (AnimationDrawable) mImageView2.getDrawable();
            mAnimationDrawable.stop();
        }
    }

    private AnimationDrawable mAnimationDrawable;

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // The screen shown again takes the welcome callbacks back from one that was opened over it.
        if (visibility == VISIBLE)
            RobotAIUIListener.getRobotAIUIListener().addWelcomeCallBack(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // A closed screen's button lets go of the shared listener, which would keep it and call it.
        RobotAIUIListener.getRobotAIUIListener().removeWelcomeCallBack(this);
        super.onDetachedFromWindow();
    }

    /**
     * Return path of the permission chain. Requests go up from the recorder view through
     * mAskPermissionListener, and this method passes the follow-up call back down to the recorder
     * view.
     */
    public void afterPermission() {
        mImageView1.afterPermission();
    }

    @Override
    public void onCallBack(String text) {
        // A type of -1 discards the recording. Any other type opens the chat with the first entry,
        // if one has been recorded.
        if (type == -1)
            mImageView1.delete();
        else if (!mList.isEmpty()) {
            Intent intent = new Intent(getContext(), ChatMainActivity.class);
            intent.putExtra("QUESTION_LIST", mList.get(0));
            getContext().startActivity(intent);
        }
    }

    public void setOnAskPermissionListener(OnAskPermissionListener listener) {
        this.mAskPermissionListener = listener;
    }

    /**
     * A null listener, which is the default, sends transcripts to RobotAI.startVoiceNlp instead.
     */
    public void setTransSuccess(TransSuccess mTransSuccess) {
        this.mTransSuccess = mTransSuccess;
    }

    /**
     * Read at each recording start and again in onCallBack, where -1 discards the recording. The
     * field starts at 0.
     */
    public void setType(int mType) {
        type = mType;
    }
}
