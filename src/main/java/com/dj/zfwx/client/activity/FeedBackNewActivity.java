/*
 * Runs a feedback form where the user enters a title and a body, attaches up to four photos or
 * documents, and posts them all as one multipart request. initView wires the two text fields, the
 * add button and two lists: a horizontal row for images and a vertical list for documents. The add
 * button opens a bottom sheet (initCheckFilePop) that checks permissions and launches the camera,
 * the gallery or a file picker. onActivityResult turns each result into a FileBean in one of the
 * two lists, and onRequestPermissionsResult handles denials with retry or settings dialogs. The
 * text of count_img holds the shared attachment count: text watchers and the submit handler read
 * it, and every add or delete rewrites it.
 */
package com.dj.zfwx.client.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.zfwx.client.activity.adapter.CheckFileFeedBackdapter;
import com.dj.zfwx.client.activity.dianvideo.lockscreen.BaseTools;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FileBean;
import com.dj.zfwx.client.activity.fullsetcourses.fragment.adapter.CheckPDFAdapter;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.FileUtil;
import com.dj.zfwx.client.activity.voiceroom.view.RecordClassDialog;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.PermissionDialog;
import com.dj.zfwx.client.util.StringUtil;
import com.dj.zfwx.client.util.sk_utils.FileUtils;
import com.dj.zfwx.client.view.dialog.DialogManager;
import com.dj.zfwx.client.view.dialog.DialogView;

import androidx.documentfile.provider.DocumentFile;
import app.callback.ApiClient;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackNewActivity extends ParentActivity implements View.OnClickListener {


    /**
     * The add-attachment button. Clicking it opens the picker sheet unless four attachments
     * already exist.
     */
    private ImageView check_photo_img;
    /**
     * Bottom sheet with the camera, gallery and file options. It is built once on the first open
     * and shown again afterwards, so its click listeners are attached only once.
     */
    private DialogManager dialogManager;
    /**
     * Top banner that explains why a permission is being requested.
     * initRequestTopPermissionExplain builds it lazily and reuses it, changing only its texts.
     */
    private DialogManager dialogTopManager;
    private DialogView mDialogVisual;
    private DialogView mDialogTopVisual;

    /**
     * Adapter for the image row. Each item carries a decoded bitmap for the thumbnail and the
     * saved JPEG file for upload.
     */
    private CheckFileFeedBackdapter checkFileFeedBackdapter;
    /**
     * Adapter for the document list. Its items have a display name, no bitmap, and a local copy of
     * the picked file.
     */
    private CheckPDFAdapter checkPDFAdapter;
    private List<FileBean> fileBeanArrayList=new ArrayList<>();
    private List<FileBean> filePDFBeanArrayList=new ArrayList<>();

    /**
     * count_img is never shown as a count in code here, but its text is parsed as the total
     * attachment number by the watchers, by the limit check and by submit.
     */
    private TextView commit_tv,count_img,content_num_tv,content_content_num_tv
            ,content_file_num_tv;
    private EditText et_input_message,et_input_content_message;
    /**
     * Camera permission checked before the camera option opens.
     */
    private String mPermissionPhoto = Manifest.permission.CAMERA;
    /**
     * Permission request code for the camera. It is also the default of firstRequestCode, so the
     * retry dialog falls back to the camera path.
     */
    private static final int REQUEST_PHOTO_PERMISSION = 4000;
    /**
     * Activity result code for the camera capture started in startCameraForSetting.
     */
    private static final int RESULT_TAKE_PIC_CAMERA = 4001;
    /**
     * Permission request code for the gallery option. On a grant it opens the image picker.
     */
    private static final int REQUEST_FILE_PERMISSION=4002;
    private static final int RESULT_TAKE_PIC_ALBUM = 4003;
    /**
     * Both storage permissions are requested together, but only the first entry (write) is checked
     * before opening a picker. Only grantResults[0] is read when the answer comes back.
     */
    private String[] mPermissionStore = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Result code for the app settings screen. onActivityResult closes the permission dialogs for
     * every result code, including this one.
     */
    public static final int REQUEST_OPEN_APPLICATION_SETTINGS_CODE = 7;
    private RecordClassDialog permissionDialog;
    /**
     * Each flag is set on the first denial of the camera, gallery and file request respectively.
     * While a flag is still false, a request from the sheet also shows the top banner.
     */
    private boolean isFirst, isSecond,isThird;
    /**
     * Remembers which request code was last denied while a rationale may still be shown. The retry
     * dialog re-issues the permission request with this same code, so a later grant reopens the
     * matching picker.
     */
    private int firstRequestCode = REQUEST_PHOTO_PERMISSION;
    /**
     * Set to the camera output URI before capture and read back when the result arrives, because
     * the camera result carries no data when EXTRA_OUTPUT is given. Gallery results overwrite it
     * with the picked URI.
     */
    private Uri mUri;
    /**
     * Cached from count_img. It is only updated when that text is non-empty, so empty text keeps
     * the previous value; it starts at 0 and submit success resets it.
     */
    private int countSize;
    /**
     * Local copy of the most recently accepted document. It is overwritten on each pick.
     */
    private File checkFile;
    /**
     * Extensions accepted for documents. They are compared with equals, so the match is
     * case-sensitive: "pdf" passes, "PDF" does not.
     */
    private String[] matchName = {"doc", "docx", "pdf","jpg","png"};
    /**
     * Reset to false at the start of each document result, so an earlier match never carries over
     * to a new pick.
     */
    private boolean isMatch;
    private String fileTypeName;



    /**
     * Display names of accepted documents are appended here in pick order.
     */
    private List<String> fileNameBt = new ArrayList<>();

    /**
     * Activity result code for the any-type document picker.
     */
    private static final int PICK_PDF_REQUEST = 4004;
    /**
     * Permission request code for the file option. On a grant it opens the document picker rather
     * than the gallery.
     */
    private static final int PICK_PDF_START_REQUEST = 4005;

    /**
     * Converts bytes to megabytes (1024*1024) with two decimals, rounding up away from zero.
     * Example: 20971520 bytes gives 20.00, which passes the 20 MB check. 20971521 bytes gives
     * 20.0000009, rounded up to 20.01, which is rejected. A single byte gives 0.01.
     */
    public static float bytes2mb(long bytes) {
        BigDecimal filesize = new BigDecimal(bytes);
        BigDecimal megabyte = new BigDecimal(1024 * 1024);
        float returnValue = filesize.divide(megabyte, 2,
                BigDecimal.ROUND_UP).floatValue();
        return returnValue;
    }
    /**
     * The handler is created while the activity is constructed, on the main thread, so runnables
     * posted from OkHttp callbacks run on the UI thread. Messages are not handled; only post and
     * postDelayed are used.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, which looks up every view by id.
        setContentView(R.layout.activity_feed_back_new);
        AndroidUtil.setStatusBar(this, R.color.color_2932e1);
        initView();
    }

    /**
     * Adds the same submit-enabling rule to both fields. Submit is enabled if there is at least
     * one attachment, or if either the title or the body is non-blank after trimming. The counters
     * show the current length against fixed totals of 20 and 200; this code does not cut the
     * input.
     */
    private void editInputMessage(
            EditText et_input_message, EditText et_input_content_message) {
        et_input_message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example: no attachments, body empty, title of only spaces. The trimmed title is
                // empty, so the button is disabled and gets the unselected background.
                if (editable != null) {
                    content_num_tv.setText(editable.length() + "/" + 20);
                    String input_message = et_input_message.getText().toString().trim();
                    String input_content_message = et_input_content_message.getText().toString().trim();
                    // count_img is empty before the first attachment and after a successful
                    // submit. In that case countSize keeps its previous value, which is 0 at start
                    // and 0 again after a reset.
                    if (!StringUtil.isNullOrEmpty(count_img.getText().toString())) {
                        countSize = Integer.parseInt(count_img.getText().toString());
                    }
                    if (countSize > 0) {
                        commit_tv.setEnabled(true);
                        commit_tv.setBackgroundResource(R.drawable.fullset_select_bg);
                    } else {
                        if (!StringUtil.isNullOrEmpty(input_content_message)) {
                            commit_tv.setEnabled(true);
                            commit_tv.setBackgroundResource(R.drawable.fullset_select_bg);
                        } else {
                            if (!StringUtil.isNullOrEmpty(input_message)) {
                                commit_tv.setEnabled(true);
                                commit_tv.setBackgroundResource(R.drawable.fullset_select_bg);
                            } else {
                                commit_tv.setEnabled(false);
                                commit_tv.setBackgroundResource(R.drawable.fullset_noneselect_bg);
                            }
                        }
                    }
                }
            }
        });
        // Same rule for the body field. Its counter is shown out of 200.
        et_input_content_message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    // The counter uses the raw length, so leading and trailing spaces are counted
                    // here even though the rule below trims them.
                    content_content_num_tv.setText(editable.length() + "/" + 200);
                    String input_message = et_input_message.getText().toString().trim();
                    String input_content_message = et_input_content_message.getText().toString().trim();
                    if (!StringUtil.isNullOrEmpty(count_img.getText().toString())) {
                        countSize = Integer.parseInt(count_img.getText().toString());
                    }
                    if (countSize > 0) {
                        commit_tv.setEnabled(true);
                        commit_tv.setBackgroundResource(R.drawable.fullset_select_bg);
                    } else {
                        if (!StringUtil.isNullOrEmpty(input_content_message)) {
                            commit_tv.setEnabled(true);
                            commit_tv.setBackgroundResource(R.drawable.fullset_select_bg);
                        } else {
                            if (!StringUtil.isNullOrEmpty(input_message)) {
                                commit_tv.setEnabled(true);
                                commit_tv.setBackgroundResource(R.drawable.fullset_select_bg);
                            } else {
                                commit_tv.setEnabled(false);
                                commit_tv.setBackgroundResource(R.drawable.fullset_noneselect_bg);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Gets a human-readable name. For content URIs it reads DISPLAY_NAME from the first row of the
     * provider's cursor. Otherwise, or when the provider gives no name, it falls back to the last
     * path segment of the URI.
     */
    private String getFileNameFromUri(Uri uri) {
        String fileName = null;
        if (uri.getScheme().equals("content")) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                // The cursor is closed in finally, so it is released even if reading the column
                // throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // Fallback example: the path "/storage/emulated/0/docs/report.pdf" gives "report.pdf". A
        // path without a slash is returned whole.
        if (fileName == null) {
            fileName = uri.getPath();
            int cut = fileName.lastIndexOf('/');
            if (cut != -1) {
                fileName = fileName.substring(cut + 1);
            }
        }
        return fileName;
    }



    /**
     * Each option follows the same pattern. If the permission is missing, it requests it (the
     * answer arrives in onRequestPermissionsResult under the option's own code) and shows the top
     * banner until that option has been denied once. If the permission is granted, it launches the
     * picker directly.
     */
    private void initCheckFilePop() {
        if (dialogManager == null) {
            dialogManager = DialogManager.getInstance();
            mDialogVisual = dialogManager.initView(FeedBackNewActivity.this, R.layout.check_photo, Gravity.BOTTOM);
            dialogManager.isOutSideDisappear(true);
            dialogManager.show(mDialogVisual);
            TextView close_check = (TextView) dialogManager.dialogFindViewById(mDialogVisual, R.id.close_check);
            close_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialogVisual.dismiss();
                }
            });
            TextView photograph = (TextView) dialogManager.dialogFindViewById(mDialogVisual, R.id.photograph);
            photograph.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The camera option needs the camera permission only. Its grant path calls
                    // startCameraForSetting.
                    if (ContextCompat.checkSelfPermission(FeedBackNewActivity.this, mPermissionPhoto)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(FeedBackNewActivity.this, new String[]{mPermissionPhoto}, REQUEST_PHOTO_PERMISSION);
                        if (!isFirst) {
                            initRequestTopPermissionExplain("为了正常拍摄图片", "需要获得相机权限。");
                        }
                    } else {
                        startCameraForSetting();
                    }
                }
            });
            TextView check_photo = (TextView) dialogManager.dialogFindViewById(mDialogVisual, R.id.check_photo);
            check_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The gallery option checks the storage write permission and, on a grant,
                    // opens the image picker.
                    if (ContextCompat.checkSelfPermission(FeedBackNewActivity.this, mPermissionStore[0])
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(FeedBackNewActivity.this, mPermissionStore, REQUEST_FILE_PERMISSION);
                        if (!isSecond) {
                            initRequestTopPermissionExplain("为了正常选择图片", "需要获得存储权限。");
                        }
                    } else {
                        startAlbumForSetting();
                    }
                }
            });
            TextView check_file = (TextView) dialogManager.dialogFindViewById(mDialogVisual, R.id.check_file);
            check_file.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ContextCompat.checkSelfPermission(FeedBackNewActivity.this, mPermissionStore[0])
                            != PackageManager.PERMISSION_GRANTED) {
                        // The file option requests the same storage permissions under its own
                        // code, so a grant opens the document picker.
                        ActivityCompat.requestPermissions(FeedBackNewActivity.this, mPermissionStore, PICK_PDF_START_REQUEST);
                        if (!isThird) {
                            initRequestTopPermissionExplain("为了正常选择文件", "需要获得存储权限。");
                        }
                    } else {
                        startAlbumForPdf();
                    }
                }
            });
        } else {
            // Later opens reuse the existing sheet view and its listeners.
            dialogManager.show(mDialogVisual);
        }
    }

    /**
     * Shown after a denial when shouldShowRequestPermissionRationale is false, which means the
     * system will not show its prompt again. The confirm button therefore sends the user to this
     * app's details page in system settings. Returning from there reaches onActivityResult, which
     * dismisses this dialog and the banner.
     */
    private void initNeedUserStartGrant(String message_str, String des_str) {
        View view = LayoutInflater.from(this).inflate(R.layout.sysearchper_custom, null);
        permissionDialog = new RecordClassDialog(this, view);
        TextView title = (TextView) view.findViewById(R.id.sysearchcus_title);
        title.setText(message_str);
        TextView content = (TextView) view.findViewById(R.id.sysearchcus_des);
        content.setText(des_str);
        TextView confirm = (TextView) view.findViewById(R.id.permission_second_set);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                startActivityForResult(intent, REQUEST_OPEN_APPLICATION_SETTINGS_CODE);

            }
        });
        TextView cancel = (TextView) view.findViewById(R.id.permission_second_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                permissionDialog.dismiss();
                // Every request path shows the top banner on its first request, so by the time a
                // denial leads here, dialogTopManager has been built.
                dialogTopManager.hide(mDialogTopVisual);
            }
        });
        LinearLayout closeView = (LinearLayout) view.findViewById(R.id.sysearchcus_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                permissionDialog.dismiss();
                dialogTopManager.hide(mDialogTopVisual);
            }
        });
        title.getPaint().setFakeBoldText(true);
        // Not cancelable, so the user must pick settings, cancel or close. Each choice also hides
        // the banner.
        permissionDialog.setCancelable(false);
        permissionDialog.show();
    }

    /**
     * Shown when the user denied but may still be asked. The open button requests the denied
     * permission again and shows the top banner again.
     */
    private void  initRequestFirstPermissionExplain(String message_str) {
        // The retry dialog is local. Only its open button dismisses it, and that button then
        // re-issues the request.
        PermissionDialog firstPermissionDialog = new PermissionDialog(this).builder();
        View view = LayoutInflater.from(FeedBackNewActivity.this).inflate(R.layout.permission_first, null);
        TextView permission_first_text = (TextView) view.findViewById(R.id.permission_first_text);
        TextView permission_open = (TextView) view.findViewById(R.id.permission_open);
        permission_first_text.setText(message_str);
        firstPermissionDialog.setView(view);
        firstPermissionDialog.setCancelable(false);
        firstPermissionDialog.show();
        permission_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstPermissionDialog.disMiss();
                // firstRequestCode selects what to ask again. The camera code asks for the camera.
                // Any other stored code asks for the storage set under that same code, so a later
                // grant opens the gallery or the document picker to match.
                if (firstRequestCode == REQUEST_PHOTO_PERMISSION) {
                    ActivityCompat.requestPermissions(
                            FeedBackNewActivity.this, new String[]{mPermissionPhoto}, REQUEST_PHOTO_PERMISSION);
                    initRequestTopPermissionExplain("为了正常拍摄图片", "需要获得相机权限。");
                } else {
                    ActivityCompat.requestPermissions(FeedBackNewActivity.this, mPermissionStore, firstRequestCode);
                    // The banner title follows the stored code: the gallery code gets the image
                    // text, and the file code gets the file text.
                    initRequestTopPermissionExplain(firstRequestCode == REQUEST_FILE_PERMISSION
                            ? "为了正常选择图片" : "为了正常选择文件", "需要获得存储权限。");
                }
            }
        });
    }

    /**
     * Builds the top banner the first time it is called and then only updates its texts. The
     * banner is shown while the system permission prompt is up. It is hidden on a denial in
     * onRequestPermissionsResult, and hidden in onActivityResult once a launched picker returns.
     */
    private void initRequestTopPermissionExplain(String title_content, String content) {
        if (dialogTopManager == null) {
            dialogTopManager = DialogManager.getInstance();
            mDialogTopVisual = dialogTopManager.initView(FeedBackNewActivity.this, R.layout.persion_dialog, Gravity.TOP);
            dialogTopManager.isOutSideDisappear(true);
            dialogTopManager.isOutSideDisappear(true);
        }
        TextView person_title = (TextView) dialogTopManager.dialogFindViewById(mDialogTopVisual, R.id.person_title);
        person_title.setText(title_content);
        TextView person_content = (TextView) dialogTopManager.dialogFindViewById(mDialogTopVisual, R.id.person_content);
        person_content.setText(content);
        dialogTopManager.show(mDialogTopVisual);
    }
    /**
     * Finds the views, installs the text watchers and sets up both attachment lists. Deleting from
     * either list asks for confirmation and then recomputes the total over both lists. That total
     * rewrites the counter and count_img and runs the same submit-enabling rule as the watchers.
     */
    private void initView() {
        commit_tv = (TextView) findViewById(R.id.commit_tv);
        commit_tv.setOnClickListener(this);
        count_img = (TextView) findViewById(R.id.count_img);
        et_input_message = (EditText) findViewById(R.id.et_input_message);
        content_num_tv = (TextView) findViewById(R.id.content_num_tv);
        et_input_content_message = (EditText) findViewById(R.id.et_input_content_message);
        // The watchers refer to content_content_num_tv, which is assigned on the next line. That
        // is fine here because no text change happens during setup.
        editInputMessage(et_input_message,et_input_content_message);
        content_content_num_tv = (TextView) findViewById(R.id.content_content_num_tv);
        content_file_num_tv = (TextView) findViewById(R.id.content_file_num_tv);

        // The title-bar icon and message_check both close the screen through onClick.
        ImageView message_title=(ImageView) findViewById(R.id.message_title);
        message_title.setOnClickListener(this);
        TextView message_check=(TextView)findViewById(R.id.message_check);
        message_check.setOnClickListener(this);
        check_photo_img=(ImageView)findViewById(R.id.check_photo_img);
        check_photo_img.setOnClickListener(this);

        // Image thumbnails scroll horizontally.
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.photo_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        checkFileFeedBackdapter = new CheckFileFeedBackdapter(this,  R.layout.item_collection_photo, fileBeanArrayList);
        recyclerView.setAdapter(checkFileFeedBackdapter);
        checkFileFeedBackdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the delete icon inside an item reacts. Other child clicks are ignored.
                if (view.getId() == R.id.delete_file) {
                    View dialogView = LayoutInflater.from(FeedBackNewActivity.this).inflate(R.layout.delete_custom, null);
                    RecordClassDialog deletefileDialog = new RecordClassDialog(FeedBackNewActivity.this, dialogView);
                    TextView confirm = (TextView) dialogView.findViewById(R.id.permission_second_set);
                    TextView cancel = (TextView) dialogView.findViewById(R.id.permission_second_cancel);
                    // Not cancelable: the dialog closes only through close, cancel or confirm.
                    deletefileDialog.setCancelable(false);
                    deletefileDialog.show();
                    LinearLayout closeView = (LinearLayout) dialogView.findViewById(R.id.sysearchcus_close);
                    closeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deletefileDialog.dismiss();
                        }
                    });
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deletefileDialog.dismiss();
                        }
                    });
                    confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deletefileDialog.dismiss();
                            // position is the adapter position captured when the delete icon was
                            // clicked. The item at that index is removed, and the whole list is
                            // redrawn.
                            checkFileFeedBackdapter.getData().remove(position);
                            checkFileFeedBackdapter.notifyDataSetChanged();
                            String input_message = et_input_message.getText().toString().trim();
                            String input_content_message = et_input_content_message.getText().toString().trim();
                            // Example: two photos and one document; deleting a photo gives
                            // countall = 2. The counter then shows "2/4", count_img becomes "2",
                            // and the button stays enabled.
                            int countall = checkFileFeedBackdapter.getData().size()+checkPDFAdapter.getData().size();
                            if (countall > 0) {
                                commit_tv.setEnabled(true);
                                commit_tv.setBackgroundResource(R.drawable.fullset_select_bg);
                            } else {
                                if (!StringUtil.isNullOrEmpty(input_content_message)) {
                                    commit_tv.setEnabled(true);
                                    commit_tv.setBackgroundResource(R.drawable.fullset_select_bg);
                                } else {
                                    if (!StringUtil.isNullOrEmpty(input_message)) {
                                        commit_tv.setEnabled(true);
                                        commit_tv.setBackgroundResource(R.drawable.fullset_select_bg);
                                    } else {
                                        commit_tv.setEnabled(false);
                                        commit_tv.setBackgroundResource(R.drawable.fullset_noneselect_bg);
                                    }
                                }
                            }
                            // The counter is written even for zero, giving "0/4" and count_img
                            // "0". After that the watchers parse 0 instead of skipping empty text.
                            content_file_num_tv.setText(countall + "/" + 4);
                            count_img.setText(countall + "");
                        }
                    });
                }
            }
        });

        // Documents are listed vertically and use the same confirm-delete flow as images.
        RecyclerView recycler_check_pdf_file=(RecyclerView) findViewById(R.id.recycler_check_pdf_file);
        recycler_check_pdf_file.setLayoutManager(new LinearLayoutManager(this));
        checkPDFAdapter = new CheckPDFAdapter(this,  R.layout.check_back_pdf, filePDFBeanArrayList);
        recycler_check_pdf_file.setAdapter(checkPDFAdapter);
        checkPDFAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the delete_pdf child of a document item opens the confirmation.
                if (view.getId() == R.id.delete_pdf) {
                    View dialogView = LayoutInflater.from(FeedBackNewActivity.this).inflate(R.layout.delete_custom, null);
                    RecordClassDialog deletefileDialog = new RecordClassDialog(FeedBackNewActivity.this, dialogView);
                    TextView confirm = (TextView) dialogView.findViewById(R.id.permission_second_set);
                    TextView cancel = (TextView) dialogView.findViewById(R.id.permission_second_cancel);
                    deletefileDialog.setCancelable(false);
                    deletefileDialog.show();
                    LinearLayout closeView = (LinearLayout) dialogView.findViewById(R.id.sysearchcus_close);
                    closeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deletefileDialog.dismiss();
                        }
                    });
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deletefileDialog.dismiss();
                        }
                    });
                    confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deletefileDialog.dismiss();
                            checkPDFAdapter.getData().remove(position);
                            checkPDFAdapter.notifyDataSetChanged();
                            String input_message = et_input_message.getText().toString().trim();
                            String input_content_message = et_input_content_message.getText().toString().trim();
                            // The count always spans both adapters, because the limit of four
                            // covers images and documents together.
                            int countall = checkFileFeedBackdapter.getData().size()+checkPDFAdapter.getData().size();
                            if (countall > 0) {
                                commit_tv.setEnabled(true);
                                commit_tv.setBackgroundResource(R.drawable.fullset_select_bg);
                            } else {
                                if (!StringUtil.isNullOrEmpty(input_content_message)) {
                                    commit_tv.setEnabled(true);
                                    commit_tv.setBackgroundResource(R.drawable.fullset_select_bg);
                                } else {
                                    if (!StringUtil.isNullOrEmpty(input_message)) {
                                        commit_tv.setEnabled(true);
                                        commit_tv.setBackgroundResource(R.drawable.fullset_select_bg);
                                    } else {
                                        commit_tv.setEnabled(false);
                                        commit_tv.setBackgroundResource(R.drawable.fullset_noneselect_bg);
                                    }
                                }
                            }
                            content_file_num_tv.setText(countall + "/" + 4);
                            count_img.setText(countall + "");
                        }
                    });
                }
            }
        });

    }
    /**
     * Compresses the bitmap to JPEG at quality 100 in memory, then writes the bytes to
     * filePath/fileName. On an IOException the trace is printed and the File object is still
     * returned, so callers may get a file that is missing or incomplete.
     */
    public static File saveBitmapToFile(Bitmap bitmap, String fileName, String filePath) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();

        File file = new File(filePath, fileName);

        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(byteArray);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return file;
    }


    /**
     * Lets the user pick any type. The allowed extensions and the size limit are checked
     * afterwards in onActivityResult.
     */
    private void startAlbumForPdf() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        startActivityForResult(intent, PICK_PDF_REQUEST);

    }

    private void startAlbumForSetting() {
        Intent intentphoto;
        // Picks from external image storage when it is mounted, otherwise from internal storage.
        // The type is set to any image either way.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            intentphoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        } else {
            intentphoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        }
        intentphoto.setType("image/*");
        startActivityForResult(intentphoto, RESULT_TAKE_PIC_ALBUM);
    }

    /**
     * Creates a file through AndroidUtil, converts it to a URI through FileUtil.getUri and passes
     * that as EXTRA_OUTPUT so the camera writes the full image there. mUri is kept because that
     * URI is the only way to find the photo when the result comes back.
     */
    private void startCameraForSetting() {
        File tempFile = AndroidUtil.createImageFile(this);
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mUri = FileUtil.getUri(this, tempFile);
        String path = tempFile.getAbsolutePath();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
        startActivityForResult(intent, RESULT_TAKE_PIC_CAMERA);
    }

    /**
     * Decodes the whole stream into a bitmap. It returns null if the URI cannot be opened, if
     * reading fails, or if BitmapFactory cannot decode the data.
     */
    public Bitmap getBitmapFromUri(Uri imageUri) {
        ContentResolver resolver = getContentResolver();
        Bitmap bitmap = null;
        try {
            InputStream inputStream = resolver.openInputStream(imageUri);
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its code, first closes the settings dialog, the top banner and
        // the picker sheet. This also covers the return from system settings.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        if (dialogTopManager != null && mDialogTopVisual != null) {
            dialogTopManager.hide(mDialogTopVisual);
        }
        if (mDialogVisual != null) {
            mDialogVisual.dismiss();
        }
        // Only a successful capture adds a photo. Cancelling leaves both lists unchanged.
        if (requestCode == RESULT_TAKE_PIC_CAMERA) {
            if (dialogManager != null && mDialogVisual != null) {
                dialogManager.hide(mDialogVisual);
            }
            if (resultCode == Activity.RESULT_OK) {
                if (mUri != null && mUri.toString().length() > 0) {
                    // The captured image is read back from mUri, then saved again as a JPEG in the
                    // app's private files directory. The FileBean holds the bitmap for the
                    // thumbnail and that file for upload.
                    Bitmap bitmap = getBitmapFromUri(mUri);
                    // Names have the form "<current millis>.jpg", so captures made at different
                    // times get different files.
                    String timestamp = System.currentTimeMillis() + ".jpg";
                    File file = saveBitmapToFile(bitmap, timestamp, getFilesDir().getAbsolutePath());
                    FileBean fileBean=new FileBean(UUID.randomUUID().toString(),"",bitmap,file);
                    fileBeanArrayList.add(fileBean);
                    checkFileFeedBackdapter.setNewData(fileBeanArrayList);
                    int countall =checkFileFeedBackdapter.getData().size()+checkPDFAdapter.getData().size();
                    content_file_num_tv.setText(countall+"/"+4);
                    count_img.setText(countall+"");
                }
            }
        } else if (requestCode == RESULT_TAKE_PIC_ALBUM) {
            // Gallery results are taken whenever an intent with a URI comes back. resultCode is
            // not consulted; a cancel is expected to return no data.
            if (data != null) {
                mUri = data.getData();
                if (mUri != null && mUri.toString().length() > 0) {
                    Bitmap bitmap = getBitmapFromUri(mUri);
                    String timestamp = System.currentTimeMillis() + ".jpg";
                    File file=saveBitmapToFile(bitmap, timestamp, getFilesDir().getAbsolutePath());
                    FileBean fileBean=new FileBean(UUID.randomUUID().toString(),"",bitmap,file);
                    fileBeanArrayList.add(fileBean);
                    checkFileFeedBackdapter.setNewData(fileBeanArrayList);
                    // The button is enabled directly, because at least one attachment now exists.
                    commit_tv.setEnabled(true);
                    commit_tv.setBackgroundResource(R.drawable.fullset_select_bg);
                    int countall =checkFileFeedBackdapter.getData().size()+checkPDFAdapter.getData().size();
                    content_file_num_tv.setText(countall+"/"+4);
                    count_img.setText(countall+"");
                }
            }
        } else if (requestCode == PICK_PDF_REQUEST) {
            // Order of checks for a picked document: extension, then copy to a local file, then
            // size. Failing any step returns without adding the document.
            isMatch=false;
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            DocumentFile file = DocumentFile.fromSingleUri(this, uri);
            if (file != null) {
                String fileName = file.getName();
                // Takes the text after the last dot. Example: "report.docx" gives "docx", which
                // matches. A name with no dot gives lastIndexOf -1, so the whole name is compared.
                fileTypeName = fileName.substring(fileName.lastIndexOf('.') + 1);
                for (int i = 0; i < matchName.length; i++) {
                    if (fileTypeName.equals(matchName[i])) {
                        isMatch = true;
                    }
                }
            }
            // If the type does not match, or DocumentFile could not be created, the
            // unsupported-type dialog is shown and nothing is added.
            if (!isMatch) {
                View viewmatch = LayoutInflater.from(FeedBackNewActivity.this).inflate(R.layout.match_show_custom, null);
                RecordClassDialog classDialog = new RecordClassDialog(FeedBackNewActivity.this, viewmatch);
                TextView cancel = (TextView) viewmatch.findViewById(R.id.permission_second_cancel);
                LinearLayout closeView = (LinearLayout) viewmatch.findViewById(R.id.sysearchcus_close);
                closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        classDialog.dismiss();
                    }
                });
                classDialog.setCancelable(false);
                classDialog.show();
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        classDialog.dismiss();
                    }
                });
                return;
            }
            try {
                // The document is copied through FileUtils. If the copy fails, the pick is dropped
                // silently after printing the trace.
                checkFile = FileUtils.getFileFromMediaStoreUri(this, uri);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            // Files over 20 MB, as computed by bytes2mb, show the too-large dialog and are not
            // added.
            if (bytes2mb(checkFile.length()) > 20) {
                View viewbig = LayoutInflater.from(FeedBackNewActivity.this).inflate(R.layout.big_show_custom, null);
                RecordClassDialog classDialog = new RecordClassDialog(FeedBackNewActivity.this, viewbig);
                ImageView cancel = (ImageView) viewbig.findViewById(R.id.permission_second_cancel);
                TextView confirm = (TextView) viewbig.findViewById(R.id.permission_second_set);
                classDialog.setCancelable(false);
                classDialog.show();
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        classDialog.dismiss();
                    }
                });
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        classDialog.dismiss();
                    }
                });
                return;
            }
            String fileName = getFileNameFromUri(uri);
            // The name shown in the list comes from getFileNameFromUri, not from the copied file's
            // name.
            fileNameBt.add(fileName);
            // The bitmap is null because documents are listed by name, not by thumbnail.
            FileBean fileBean = new FileBean(UUID.randomUUID().toString(), fileName,null, checkFile);
            filePDFBeanArrayList.add(fileBean);
            checkPDFAdapter.setNewData(filePDFBeanArrayList);
            commit_tv.setEnabled(true);
            commit_tv.setBackgroundResource(R.drawable.fullset_select_bg);
            // The cap of four is checked in onClick before the sheet opens, not here. The total
            // written here is the sum over both lists.
            int countall =checkFileFeedBackdapter.getData().size()+checkPDFAdapter.getData().size();
            content_file_num_tv.setText(countall+"/"+4);
            count_img.setText(countall+"");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.message_title:
            case R.id.message_check:
                finish();
                break;
            case R.id.check_photo_img:
                // Opens the sheet only while count_img is empty or not exactly 4. Example: with
                // "4" a toast is shown and the sheet stays closed.
                if (!StringUtil.isNullOrEmpty(count_img.getText().toString())&&Integer.parseInt(count_img.getText().toString())==4) {
                    ToastUtil.showToastToptrally(this, "上传数已达上限");
                    return;
                }
                initCheckFilePop();
                break;
            // Submit requires all three inputs, checked in this order: title, body, then at least
            // one attachment. The button itself may already be enabled by any single one of them.
            case R.id.commit_tv:
                final String input_message=et_input_message.getText().toString().trim();
                final String input_content_message=et_input_content_message.getText().toString().trim();
                // countSize is refreshed from count_img when that text is present. Otherwise its
                // last value is used for the attachment check.
                if(!StringUtil.isNullOrEmpty(count_img.getText().toString())){
                    countSize=Integer.parseInt(count_img.getText().toString());
                }
                if(StringUtil.isNullOrEmpty(input_message)){
                    ToastUtil.showToast(this,"请输入标题！");
                    return;
                }
                if(StringUtil.isNullOrEmpty(input_content_message)){
                    ToastUtil.showToast(this,"请输入内容！");
                    return;
                }

                if(countSize==0){
                    ToastUtil.showToast(this,"请选择文件或者图片！");
                    return;
                }
                // Upload order is all images first, then all documents, each in the order they
                // were added.
                List<File> files = new ArrayList<>();
                for(int i=0;i<fileBeanArrayList.size();i++){
                    files.add(fileBeanArrayList.get(i).getFile());
                }
                for(int i=0;i<filePDFBeanArrayList.size();i++){
                    files.add(filePDFBeanArrayList.get(i).getFile());
                }
                loadingProgress();
                MyApplication.getInstance().getGroupChoose();
                OkHttpClient client = new OkHttpClient();
                String accessToken = MyApplication.getInstance().getAccess_token();
                // osVersion is the SDK level as text; for example, level 33 is sent as "33".
                int time_str = Build.VERSION.SDK_INT;
                String osVersion = "" + time_str;
                String deviceModel = Build.MODEL;
                String url = "https://app.feedback-service.example/feedback/saveFeedback.json";

                MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
                multipartBodyBuilder.setType(MultipartBody.FORM);
                // The access_token part is added only when the application holds a token. Every
                // other field is always sent.
                if (accessToken != null) {
                    multipartBodyBuilder.addFormDataPart("access_token", accessToken);
                }
                String appVersion = BaseTools.getAppVersion(this);
                multipartBodyBuilder.addFormDataPart("platform", "android");
                multipartBodyBuilder.addFormDataPart("appVersion", appVersion);
                multipartBodyBuilder.addFormDataPart("osVersion", osVersion);
                multipartBodyBuilder.addFormDataPart("deviceModel", deviceModel);
                multipartBodyBuilder.addFormDataPart("title", input_message);
                multipartBodyBuilder.addFormDataPart("content", input_content_message);
                if(files.size()>0){
                    for (File file : files) {
                        // Every attachment is sent under the same field name "file", with its own
                        // file name, so the server receives a repeated field.
                        multipartBodyBuilder.addFormDataPart("file", file.getName(),RequestBody.create(MediaType.parse("multipart/form-data"), file));
                    }
                }

                MultipartBody requestBody = multipartBodyBuilder.build();

                Request.Builder builder = new Request.Builder();
                // The URL is passed through ApiClient.toServer before use.
                builder.url(ApiClient.toServer(url));
                // OkHttp replaces a Content-Type header with the request body's own type when it
                // sends the request. The multipart body's type, including its boundary, is
                // therefore what goes on the wire.
                builder.addHeader("Content-Type", "application/json; charset=utf-8");
                builder.post(requestBody);
                Request request = builder.build();
                // enqueue runs the callbacks on an OkHttp worker thread. That is why each UI
                // update is posted to mHandler.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        completeLoading();
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToastToptrally(FeedBackNewActivity.this, "请清理缓存重试！");
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        completeLoading();
                        if (response.isSuccessful()) {
                            // The body can be read only once. Parsing happens here on the worker
                            // thread, and only the UI work is posted.
                            String json_login = response.body().string();
                            try {
                                final JSONObject jsonObject = new JSONObject(json_login);
                                // The result is applied on the UI thread after 100 ms.
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The success code is compared as the string "100". A
                                        // missing code makes optString return an empty string, so
                                        // the else branch runs and shows the server message, which
                                        // is empty if that field is absent as well.
                                        if (jsonObject.optString("code").equals("100")) {
                                            // Clearing the fields fires the watchers while
                                            // count_img still holds the old count, which briefly
                                            // re-enables the button. The disable further down must
                                            // stay after these two lines.
                                            et_input_message.setText("");
                                            et_input_content_message.setText("");
                                            fileBeanArrayList.clear();
                                            filePDFBeanArrayList.clear();
                                            checkPDFAdapter.notifyDataSetChanged();
                                            checkFileFeedBackdapter.notifyDataSetChanged();
                                            commit_tv.setEnabled(false);
                                            // count_img is emptied, so the watchers would no
                                            // longer update countSize; it is therefore reset by
                                            // hand on the next line.
                                            count_img.setText("");
                                            countSize = 0;
                                            content_file_num_tv.setText("0" + "/" + 4);
                                            commit_tv.setBackgroundResource(R.drawable.fullset_noneselect_bg);
                                            ToastUtil.showToast(
                                                    FeedBackNewActivity.this,
                                                    "反馈成功");
                                            // After a successful reset, FeedBackSubmitActivity is
                                            // started on top of this screen.
                                            Intent intent_toast = new Intent(FeedBackNewActivity.this, FeedBackSubmitActivity.class);
                                            startActivity(intent_toast);
                                        } else {
                                            final String message = jsonObject.optString("message");
                                            ToastUtil.showToast(FeedBackNewActivity.this, message);
                                        }
                                    }
                                }, 100);
                            } catch (JSONException e) {
                                // A body that is not valid JSON only prints the trace; no message
                                // is shown.
                                e.printStackTrace();
                            }

                        } else {
                            // A non-2xx response is closed, and the UI thread shows a toast with
                            // the HTTP status message.
                            response.close();
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    completeLoading();
                                    ToastUtil.showToast(FeedBackNewActivity.this, "请求失败" + response.message());
                                }
                            });
                        }
                    }
                });

                break;
            default:
                break;
        }
    }


    /**
     * All three codes follow the same shape. A grant launches the matching picker. A denial sets
     * that option's flag and hides the banner, then chooses a dialog: the retry dialog when the
     * system will still show its prompt, or the settings dialog when it will not. Only
     * grantResults[0] is checked, which for storage requests is the write permission.
     */
    @Override
    public void onRequestPermissionsResult(int
                                                   requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PHOTO_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCameraForSetting();
            } else {
                // After the first camera denial, later camera requests from the sheet no longer
                // show the top banner.
                isFirst = true;
                if (dialogTopManager != null && mDialogTopVisual != null) {
                    dialogTopManager.hide(mDialogTopVisual);
                }
                boolean ifNeedUserStart = ActivityCompat.
                        shouldShowRequestPermissionRationale(this,
                                Manifest.permission.CAMERA);
                if (ifNeedUserStart) {
                    // Storing the code lets the retry dialog re-request the camera under the same
                    // code.
                    firstRequestCode = requestCode;
                    initRequestFirstPermissionExplain("您未开启相机权限，无法拍照，请开启权限！");
                } else {
                    initNeedUserStartGrant("为了正常拍摄图像", "需要获得相机权限。");
                }
            }
        } else if (requestCode == REQUEST_FILE_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startAlbumForSetting();
            } else {
                isSecond = true;
                if (dialogTopManager != null && mDialogTopVisual != null) {
                    dialogTopManager.hide(mDialogTopVisual);
                }
                // For storage denials the rationale is checked on the write permission alone,
                // matching the permission checked before the request.
                boolean ifNeedUserStart = ActivityCompat.
                        shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (ifNeedUserStart) {
                    // The gallery code is stored, so granting on retry opens the image picker
                    // again.
                    firstRequestCode = requestCode;
                    initRequestFirstPermissionExplain("您未开启存储权限，无法选择图片！");
                } else {
                    initNeedUserStartGrant("为了正常选择图片", "需要获得存储权限。");
                }
            }
        } else if (requestCode == PICK_PDF_START_REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startAlbumForPdf();
            } else {
                isThird = true;
                if (dialogTopManager != null && mDialogTopVisual != null) {
                    dialogTopManager.hide(mDialogTopVisual);
                }
                boolean ifNeedUserStart = ActivityCompat.
                        shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (ifNeedUserStart) {
                    // The file code is stored, so granting on retry opens the document picker, not
                    // the gallery.
                    firstRequestCode = requestCode;
                    initRequestFirstPermissionExplain("您未开启存储权限，无法选择文件！");
                } else {
                    initNeedUserStartGrant("为了正常选择文件", "需要获得存储权限。");
                }
            }
        }
    }



}
