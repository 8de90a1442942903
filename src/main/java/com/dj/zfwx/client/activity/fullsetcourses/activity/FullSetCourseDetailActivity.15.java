package com.dj.zfwx.client.activity.fullsetcourses.activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;

import com.dj.zfwx.client.activity.BaseMatchDialog;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.answer_questions.PersionTransparentActivity;
import com.dj.zfwx.client.activity.dianvideo.comment.AdapterReplyUnitComment;
import com.dj.zfwx.client.activity.dianvideo.comment.AudioTransparentActivity;
import com.dj.zfwx.client.activity.dianxiaoli.EmojiIndicatorView;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsSaveUserCommentBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FullsetMuLuCourseBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.FsCommentsAudioHelper;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.StringUtil;
import com.google.gson.Gson;

import g.b0;
import g.f_2;
import g.u;
import g.v;
import g.w;
import g.z;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Course detail screen. This part builds the comment input dialog and posts comments with optional
 * attached files.
 */
public class FullSetCourseDetailActivity extends ParentActivity implements View.OnClickListener {
	private ImageView imgIcon,deletePhoto,deleteFileImg;
    private FsCommentsAudioHelper fsCommentsAudioHelper;
    private LinearLayout checkDOcumentLay,rootView;
    private EditText audioRecorderEdit;
    private ImageView ivChangeInput,iv_chat_more,ivChatFace;
    private boolean isChatFile;
    private EmojiIndicatorView mEidPoint;
    private RelativeLayout checkPhotoLay,checkFileLay,btmLay,fileLay,ruleTitleLay;
    private String switchIsMony;
    private TextView fileName;
    private ViewPager2 faceViewpager;
    FullsetMuLuCourseBean.ResultBean courseResult;
    List<File> fileList;
    private int where;

    /**
     * Builds and shows the comment input dialog. It wires the text, emoji, audio and attachment
     * inputs, and posts the comment when Enter or the emoji send button is pressed.
     */
    public void showYueBuZu() {
        // Each emoji page list gets two empty entries appended in place before the lists are
        // handed to the adapter.
        List<String> fspleasefaceList1=getFaceList().get(0);
        fspleasefaceList1.add(fspleasefaceList1.size(),"");
        fspleasefaceList1.add(fspleasefaceList1.size(),"");
        List<String> fspleasefaceList2=getFaceList().get(1);
        fspleasefaceList2.add(fspleasefaceList2.size(),"");
        fspleasefaceList2.add(fspleasefaceList2.size(),"");
        final BaseMatchDialog dianbi_buzu_dialog = new BaseMatchDialog(this).builder();
        View view = LayoutInflater.from(this).inflate(R.layout.fullset_new_comment_input_dia, null);
        audioRecorderEdit= view.findViewById(R.id.tv_chat_voice);
        ivChangeInput=view.findViewById(R.id.iv_change_input);
        fileLay=view.findViewById(R.id.file_lay);
        btmLay=view.findViewById(R.id.btm_lay);
        ruleTitleLay=view.findViewById(R.id.rule_title_lay);
        deletePhoto=view.findViewById(R.id.delete_photo);
        imgIcon=view.findViewById(R.id.img_icon);
        fileName=view.findViewById(R.id.file_name);
        deleteFileImg=view.findViewById(R.id.delete_file_img);
        iv_chat_more=view.findViewById(R.id.iv_chat_more);
        rootView=view.findViewById(R.id.fullsetcomment_rela);
        ivChatFace=view.findViewById(R.id.iv_chat_face);
        checkPhotoLay=view.findViewById(R.id.check_photo_lay);
        checkFileLay=view.findViewById(R.id.check_file_lay);
        faceViewpager=view.findViewById(R.id.face_viewpager);
        checkDOcumentLay=view.findViewById(R.id.check_document_lay);
        final LinearLayout ll_input_fa=view.findViewById(R.id.ll_input_fa);
        // switchIsMony must be non-null before this method runs; it is read here and again in
        // several listeners. "0" hides the reward wording and the rule title.
        if (switchIsMony.equals("0")) {
            audioRecorderEdit.setHint("请留言评论");
        }else{
            audioRecorderEdit.setHint("请留言评论，精选奖点币...");
        }
        audioRecorderEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Only the key-down of Enter is handled. Key-up and other keys fall through to
                // return false.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (i) {
                        case KeyEvent.KEYCODE_ENTER:
                            String content=audioRecorderEdit.getText().toString();
                            // Empty text is accepted only when at least one file is attached.
                            // Returning false here lets the Enter event continue.
                            if (StringUtil.isNullOrEmpty(content)){
                                if (fileList==null || fileList.size()==0){
                                    ToastUtil.showToastTopTrally(FullSetCourseDetailActivity.this,"请输入内容");
                                    return false;
                                }
                            }
                            loadingProgress();
                                // 发评论

                                w client = new w();
                                final int group = MyApplication.getInstance().getGroupChoose();
                                HashMap<String, String> map = new HashMap<>();
                                final String access_token = MyApplication.getInstance().getAccess_token();
                                v.a builder = new v.a();
                                        builder.f(v.f);
                                // The token is sent only when present. The remaining fields are
                                // always sent, and courseResult must be set by this point.
                                if(access_token!=null)
                                {
                                    builder.a("access_token",access_token);
                                }
                                builder.a("domain", String.valueOf(group));
                                builder.a("courseId", String.valueOf(courseResult.getPackId()));
                                builder.a("content", content);
                                builder.a("type", "10");
                                builder.a("replyType", "0");
                                builder.a("source", "1");
                                // Each attached file becomes its own part under the same field
                                // name "file".
                                if (fileList!=null && fileList.size()>0){
                                    for(File file:fileList){
                                        builder.b("file", file.getName(), g.a0.create(u.c("multipart/form-data"), file));
                                    }
                                }

                                v requestBody = builder.e();
                                z.b_2 builder1 = new z.b_2();
                                builder1.m("https://app.courses.example/commentAttachments/saveUserComment.json");
                                builder1.f("Content-Type","application/json; charset=utf-8");
                                builder1.k(requestBody);
                                client.r(builder1.g()).a(new f_2() {
                                    @Override
                                    public void onFailure(g.e_2 call, IOException e) {
                                        e.printStackTrace();
                                        completeLoading();
                                        mHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtil.showToastToptrally(FullSetCourseDetailActivity.this, "请清理缓存重试！");
                                            }
                                        });
                                    }

                                    @Override
                                    public void onResponse(g.e_2 call, b0 response) throws IOException {
                                        completeLoading();
                                        // The input dialog closes on any response. On failure it
                                        // stays open, so the text can be sent again.
                                        if (dianbi_buzu_dialog != null) {
                                            dianbi_buzu_dialog.disMiss();
                                        }
                                        if (response.r()) {
                                            final String body = response.k().T();

                                                try {

                                                    final JSONObject jsonObject = new JSONObject(body);
                                                    // Result handling is posted through mHandler with a
                                                    // 100 ms delay instead of running inside the
                                                    // callback.
                                                    mHandler.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // Only code "100" counts as success and shows the
                                                            // remaining count from the parsed result. Any other
                                                            // code shows the server's message.
                                                            if (jsonObject.optString("code").equals("100")) {
                                                                Gson gson = new Gson();
                                                                FsSaveUserCommentBean commentBean = gson.fromJson(body, FsSaveUserCommentBean.class);
                                                                showCommentFbSucDia(commentBean.getResult().getCoummentRemainder());
                                                            } else {
                                                                String msg = jsonObject.optString("message");
                                                                ToastUtil.showToast(FullSetCourseDetailActivity.this, msg);
                                                            }
                                                        }
                                                    }, 100);

                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                        } else {
                                            ToastUtil.showToast(FullSetCourseDetailActivity.this, "请求失败" + response.m());
                                        }
                                    }
                                });
                                // The field is cleared as soon as the request is queued, not when
                                // it succeeds.
                                audioRecorderEdit.setText("");
                            // Consuming Enter keeps it from inserting a newline.
                            return true;
                    }
                }
                return false;
            }
        });
        checkFileLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                where=2;
                Intent intent = new Intent(FullSetCourseDetailActivity.this, PersionTransparentActivity.class);
                startActivityForResult(intent, 4029);
            }
        });
        checkPhotoLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                where=1;
                Intent intent = new Intent(FullSetCourseDetailActivity.this, PersionTransparentActivity.class);
                startActivityForResult(intent, 4029);
            }
        });
        iv_chat_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isChatFile=true;
                hideSoftInput();
                // The more button swaps the emoji panel for the attachment choices.
                faceViewpager.setVisibility(View.GONE);
                mEidPoint.setVisibility(View.GONE);
                btmLay.setVisibility(View.VISIBLE);
                checkDOcumentLay.setVisibility(View.VISIBLE);
                if (switchIsMony.equals("0")) {
                    ruleTitleLay.setVisibility(View.GONE);
                } else {
                    ruleTitleLay.setVisibility(View.VISIBLE);
                }
            }
        });
        audioRecorderEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.e("zzz", "sadasd:L" + hasFocus + "switchIsMony:" + switchIsMony);
                // Gaining focus hides the emoji pager and bottom bar and shows the input row.
                // Losing focus changes nothing.
                if (hasFocus) {
                    faceViewpager.setVisibility(View.GONE);
                    btmLay.setVisibility(View.GONE);
                    ll_input_fa.setVisibility(View.VISIBLE);
                    if (switchIsMony.equals("0")) {
                        ruleTitleLay.setVisibility(View.GONE);
                    } else {
                        Log.e("zzz", "aaaa:L");
                        ruleTitleLay.setVisibility(View.VISIBLE);
                    }

                }
            }
        });
        deleteFileImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fileLay.setVisibility(View.GONE);
                imgIcon.setVisibility(View.GONE);
                deletePhoto.setVisibility(View.GONE);
                fileName.setVisibility(View.GONE);
                // Reset to an empty list, not null. The send checks treat null and empty alike.
                fileList=new ArrayList<>();
            }
        });
        deletePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fileLay.setVisibility(View.GONE);
                imgIcon.setVisibility(View.GONE);
                deletePhoto.setVisibility(View.GONE);
                fileName.setVisibility(View.GONE);
                // Same reset as removing a file: the whole attachment list is cleared.
                fileList=new ArrayList<>();
            }
        });
        // Assigned only here, after the more-button listener that reads it is attached. This is
        // still in time, because the dialog is not shown until later in this method.
        mEidPoint = (EmojiIndicatorView)view.findViewById(R.id.eiv_point_group);
        // Two indicator dots, matching the two emoji page lists given to the adapter.
        mEidPoint.initIndicator(2);
        // The emoji send button repeats the same request as the Enter key handler above. Any
        // change to the fields, files or response handling must be made in both places.
        final AdapterReplyUnitComment adapterEmoji = new AdapterReplyUnitComment(this, fspleasefaceList1,fspleasefaceList2,audioRecorderEdit,faceViewpager,mEidPoint);
        faceViewpager.setAdapter(adapterEmoji);
        adapterEmoji.setOnItemClick(new AdapterReplyUnitComment.onItemClick() {
            @Override
            public void setOnSendClickListener(int position) {
                String content=audioRecorderEdit.getText().toString();
                if (StringUtil.isNullOrEmpty(content)){
                    if (fileList==null || fileList.size()==0){
                        ToastUtil.showToastTopTrally(FullSetCourseDetailActivity.this,"请输入内容");
                        return;
                    }
                }
                loadingProgress();
                // 发评论

                w client = new w();
                final int group = MyApplication.getInstance().getGroupChoose();
                HashMap<String, String> map = new HashMap<>();
                final String access_token = MyApplication.getInstance().getAccess_token();
                v.a builder = new v.a();
                builder.f(v.f);
                if(access_token!=null)
                {
                    builder.a("access_token",access_token);
                }
                builder.a("domain", String.valueOf(group));
                builder.a("courseId", String.valueOf(courseResult.getPackId()));
                builder.a("content", content);
                builder.a("type", "10");
                builder.a("replyType", "0");
                builder.a("source", "1");
                if (fileList!=null && fileList.size()>0){
                    for(File file:fileList){
                        builder.b("file", file.getName(), g.a0.create(u.c("multipart/form-data"), file));
                    }
                }

                v requestBody = builder.e();
                z.b_2 builder1 = new z.b_2();
                builder1.m("https://app.courses.example/commentAttachments/saveUserComment.json");
                builder1.f("Content-Type","application/json; charset=utf-8");
                builder1.k(requestBody);
                client.r(builder1.g()).a(new f_2() {
                    @Override
                    public void onFailure(g.e_2 call, IOException e) {
                        e.printStackTrace();
                        completeLoading();
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToastToptrally(FullSetCourseDetailActivity.this, "请清理缓存重试！");
                            }
                        });
                    }

                    @Override
                    public void onResponse(g.e_2 call, b0 response) throws IOException {
                        completeLoading();
                        if (dianbi_buzu_dialog != null) {
                            dianbi_buzu_dialog.disMiss();
                        }
                        if (response.r()) {
                            final String body = response.k().T();

                                try {

                                    final JSONObject jsonObject = new JSONObject(body);
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (jsonObject.optString("code").equals("100")) {
                                                Gson gson = new Gson();
                                                FsSaveUserCommentBean commentBean = gson.fromJson(body, FsSaveUserCommentBean.class);
                                                showCommentFbSucDia(commentBean.getResult().getCoummentRemainder());
                                            } else {
                                                String msg = jsonObject.optString("message");
                                                ToastUtil.showToast(FullSetCourseDetailActivity.this, msg);
                                            }
                                        }
                                    }, 100);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                        } else {
                            ToastUtil.showToast(FullSetCourseDetailActivity.this, "请求失败" + response.m());
                        }
                    }
                });
                audioRecorderEdit.setText("");
            }
        });
        ivChangeInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FullSetCourseDetailActivity.this, AudioTransparentActivity.class);
                startActivityForResult(intent, 4029);
            }
        });
        // A new audio helper is created each time this dialog is built.
        fsCommentsAudioHelper=new FsCommentsAudioHelper(this);
        fsCommentsAudioHelper.setOnAudioResultLister(
                new FsCommentsAudioHelper.OnAudioResultLister() {
                    @Override
                    public void onAudioResult(String result, int isLast,int statPosition,String voiceUrl,String duration,int streamId,int buslenth) {
                        System.out.println("240726---onAudioResult长 mIatR---onAudioResult: " + result);
                        // The field is rewritten from this trimmed copy, so any leading or
                        // trailing whitespace is dropped whenever a non-empty result is inserted.
                        String oldContent=audioRecorderEdit.getText().toString().trim();
                        // An empty or null result leaves the field and cursor untouched.
                        if (!StringUtil.isNullOrEmpty(result)){
                            // 获取当前光标位置，限制在去除首尾空白后的文本范围内
                            int index = Math.max(0, Math.min(audioRecorderEdit.getSelectionStart(), oldContent.length()));
                            StringBuilder builder = new StringBuilder(oldContent);
                            builder.insert(index, result);// 将要插入的内容添加到当前光标位置
                            audioRecorderEdit.setText(builder);
                            // Cannot exceed the new length, because index is at most the old
                            // trimmed length.
                            int newIndex = index + result.length(); // 更新后的光标位置
                            audioRecorderEdit.setSelection(newIndex); // 设置新的光标位置
                        }

                    }
                });
        btmLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCommentRules();
            }
        });
        ivChatFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden before the emoji panel shows, so the layout listener does
                // not hide the pager again.
                hideSoftInput();
                checkDOcumentLay.setVisibility(View.GONE);
                btmLay.setVisibility(View.VISIBLE);
                faceViewpager.setVisibility(View.VISIBLE);
                mEidPoint.setVisibility(View.VISIBLE);
                if (switchIsMony.equals("0")){
                    ruleTitleLay.setVisibility(View.GONE);
                }else{
                    ruleTitleLay.setVisibility(View.VISIBLE);
                }
            }
        });

        dianbi_buzu_dialog.setView(view);
        dianbi_buzu_dialog.show();
        // The underlying Dialog is read after show(), and its window is then configured.
        Dialog dia = dianbi_buzu_dialog.getDialog();
        // ADJUST_RESIZE shrinks the dialog window when the keyboard opens. That shrink is what the
        // layout listener below measures; without it the frame height would not change.
        dia.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Runs on every layout pass of the dialog, not only when the keyboard toggles, so
        // everything it does must be safe to repeat.
        dia.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootView.getRootView().getHeight();
                int heightDiff = screenHeight - (r.bottom - r.top);
                // The keyboard counts as shown when the visible frame is more than 200 px shorter
                // than the root view. For example, a root height of 2000 and a visible frame of
                // 1200 gives 800, which passes. A gap of 200 or less changes nothing, so the
                // panels keep whatever state they were in.
                if (heightDiff > 200) {
                    // 键盘弹出
                    Log.e("zzz", "heightDiffL:弹出");
                    faceViewpager.setVisibility(View.GONE);
                    btmLay.setVisibility(View.GONE);
                    checkDOcumentLay.setVisibility(View.GONE);
                    ll_input_fa.setVisibility(View.VISIBLE);
                    // When switchIsMony is not "0", the bottom bar and rule title stay visible
                    // above the keyboard while the emoji pager and its indicator are hidden.
                    if (switchIsMony.equals("0")){
                        ruleTitleLay.setVisibility(View.GONE);
                        btmLay.setVisibility(View.GONE);
                    }else{
                        btmLay.setVisibility(View.VISIBLE);
                        ruleTitleLay.setVisibility(View.VISIBLE);
                        mEidPoint.setVisibility(View.GONE);
                        faceViewpager.setVisibility(View.GONE);
                    }

                }
            }
        });
        // Focus is requested only if the dialog actually showed, and the keyboard is then forced
        // open from a background thread.
        if (dia.isShowing()) {
            audioRecorderEdit.requestFocus();
            // 轮询直到软键盘真正弹出
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The thread ends only when showSoftInput reports success, or when an
                    // interrupt during the sleep throws.
                    while (true) {
                        // An attempt is made only while the field is both on screen and focused.
                        // Otherwise the loop just logs and checks again.
                        if (audioRecorderEdit.isShown() && audioRecorderEdit.isFocused()) {
                            boolean shown = getInputMethodManager().showSoftInput(audioRecorderEdit, 0);
                            Log.i("ParentActivity", "keyboard is show " + shown);
                            if (shown) {
                                return;
                            }
                            try {
                                // Waits 20 ms between attempts.
                                Thread.sleep(20);
                            } catch (InterruptedException e) {
                                throw new RuntimeException(e);
                            }
                        }
                        Log.i("ParentActivity", "continue show keyboard");
                    }
                }
            }).start();
        }
    }

}
