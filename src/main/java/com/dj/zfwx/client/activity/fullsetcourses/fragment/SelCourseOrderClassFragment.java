/*
 * Lists DotClassDataBean entries page by page under five filter tabs, toggles likes on them, and
 * collects an eight-field request form with up to three attachments that it posts as one multipart
 * request. initView binds the widgets once per inflated view, when the fragment is both resumed
 * and visible, and then loads page one. Attachments come back through onActivityResult:
 * TransparentActivity's result opens a chooser, and camera, gallery or document picks become
 * FileBean entries in two lists behind the two preview adapters. Their combined size feeds the
 * "n/3" counter and the three-item cap.
 */
package com.dj.zfwx.client.activity.fullsetcourses.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.face.activity.SoftKeyboardFixerForFullscreen;
import com.dj.zfwx.client.activity.fullsetcourses.activity.PointSubmitActivity;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.AdapteImgAndFile;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.DotClassDataAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.bean.DotClassDataBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FileBean;
import com.dj.zfwx.client.activity.fullsetcourses.fragment.adapter.CheckPDFAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.fragment.adapter.CheckPhotoAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.util.SelCourseOrderClassInputDialog;
import com.dj.zfwx.client.activity.voiceroom.common.AbstractUiCallBack;
import com.dj.zfwx.client.activity.voiceroom.common.OkhttpUtils;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.FileUtil;
import com.dj.zfwx.client.activity.voiceroom.view.CancelAccountDialog;
import com.dj.zfwx.client.activity.voiceroom.view.RecordClassDialog;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.util.StringUtil;
import com.dj.zfwx.client.util.permission.PermissionHelper;
import com.dj.zfwx.client.util.permission.PermissionModel;
import com.dj.zfwx.client.util.sk_utils.FileUtils;
import com.dj.zfwx.client.view.dialog.DialogManager;
import com.dj.zfwx.client.view.dialog.DialogView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import app.callback.ApiClient;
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
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host context must implement OnFragmentPermission or onAttach throws. The class itself is the
 * click listener for the five filter tabs and the submit button, and onClick dispatches them by
 * view id.
 */
public class SelCourseOrderClassFragment extends BaseDiaFragment implements View.OnClickListener {


    /**
     * Snapshots of the form inputs. Every text watcher, onActivityResult and the submit handler
     * overwrite them from the EditTexts, and only the submit handler sends them, so a value read
     * here between edits may already be stale.
     */
    private String name;
    private String phone;
    private String email;
    private String unitPosition;
    private String phoneNumber;

    private SmartRefreshLayout smart_rl;
    private RecyclerView dk_recy;
    /**
     * Shows the plain combined attachment count, for example "2". A successful submit sets it to
     * empty text rather than "0".
     */
    private TextView count_img;//添加备注图片数，及文件数
    private TextView df_tv, ys_tv;
    private TextView dot_mk_tv;
    private TextView dot_num_tv;
    private TextView dot_yd_tv;
    private TextView qb_tv;
    private TextView wd_tv;
    private TextView zl_tv;
    /**
     * Backed by dotclassList. The like handler edits the beans returned by its getData and then
     * redraws one row.
     */
    private DotClassDataAdapter dotClassDataAdapter;

    private EditText associationname_edit;//单位名称
    private EditText teacher_name_edit;//授课教师
    private EditText name_edit;//联系人
    private EditText email_edit;//邮箱
    private EditText phone_edit;//联系电话
    private EditText unit_position;//单位职务
    private EditText phone_number;//手机号

    /**
     * beizhu_num_tv shows the attachment count over the cap, as "amount/3". content_num_tv shows
     * the message length over 200.
     */
    private TextView beizhu_num_tv;
    private TextView content_num_tv;
    /**
     * Carries two text watchers. The one from initView updates content_num_tv, and the one from
     * setOnClickEditLienter re-evaluates whether submit is enabled.
     */
    private EditText messageTextView;
    private TextView commit_tv;

    /**
     * Tapping it does not open a picker directly. It starts TransparentActivity, and the chooser
     * appears only from that activity's result in onActivityResult.
     */
    private ImageView check_file;


    /**
     * Built over fileBeanArrayList and given the same list again through setNewData after each new
     * photo, so the list and its preview strip change together.
     */
    private CheckPhotoAdapter checkPhotoAdapter;

    /**
     * Built over filePDFBeanArrayList in the same way as the photo adapter, with setNewData after
     * each accepted document.
     */
    private CheckPDFAdapter checkPDFAdapter;

    /**
     * Rebuilt from scratch on every submit, with photo files first in list order and then document
     * files. Each one becomes one "file" part.
     */
    private List<File> fileList = new ArrayList<>();

    /**
     * Photo beans. Each holds a random UUID id, an empty name, the decoded Bitmap kept in memory,
     * and the JPEG copy written under the app's files directory.
     */
    private List<FileBean> fileBeanArrayList = new ArrayList<>();
    /**
     * Document beans hold the display name and a null Bitmap. Their File points at the path
     * FileUtils resolved from the picked URI.
     */
    private List<FileBean> filePDFBeanArrayList = new ArrayList<>();//文档

    /**
     * Compared with System.currentTimeMillis in showRegToast. A call within 3600 ms of the last
     * shown toast is dropped.
     */
    private long toastRegTime = 0; //上次显示Toast的时间
    /**
     * Root view inflated in onCreateView. initView looks up every widget through it, so initView
     * must not run before onCreateView.
     */
    private View view;

    private String associationname;//单位名称
    private String messageClass;//留言文字
    private String teacherName;//授课教师

    /**
     * Bottom chooser, built on the first accepted permission result and reused afterwards.
     * onActivityResult dismisses it on every result before branching.
     */
    private DialogView mDialogVisual;
    /**
     * Stays null until the first accepted permission result. Its nullness decides whether the
     * chooser is built and wired, or only shown again.
     */
    private DialogManager dialogManager;

    /**
     * Created in onCreateView with the InputDialog style. showInputMsgDialog sizes and shows it.
     */
    private SelCourseOrderClassInputDialog mInputTextMsgDialog;

    /**
     * Set in onAttach from the host context, which must implement the interface.
     */
    private OnFragmentPermission onFragmentPermission;
    private PermissionHelper mPermissionHelper;
    /**
     * Three permission entries: camera, write storage and read storage. Each has a label, the
     * manifest permission and two message string resources. mPermissionModel lists the same three
     * permissions as plain strings.
     */
    private PermissionModel[] mPermissionModels = {
            new PermissionModel("相机", Manifest.permission.CAMERA, R.string.per_camera_first, R.string.per_camera_second, 3),
            new PermissionModel("存储", Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.per_write_external_storage_first, R.string.per_write_external_storage_second, 4),
            new PermissionModel("存储", Manifest.permission.READ_EXTERNAL_STORAGE, R.string.per_read_external_storage_first, R.string.per_read_external_storage_second, 5)
    };
    private String[] mPermissionModel = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Extensions accepted after the any-type document picker returns. The picker itself does not
     * filter, so this list is the only type check, and it is matched against the lower-cased text
     * after the last dot of the file name.
     */
    private String[] matchName = new String[]{"doc", "docx", "pdf", "jpg", "png"};

    /**
     * The framework re-creates fragments through a public no-argument constructor, so this
     * constructor has to stay. newInstance uses it too.
     */
    public SelCourseOrderClassFragment() {

    }

    /**
     * 获取实例
     *
     * @return
     */
    public static SelCourseOrderClassFragment newInstance() {
        // No arguments Bundle is set, so all state starts from the field initializers.
        return new SelCourseOrderClassFragment();
    }

    /**
     * Fails fast with a RuntimeException when the host does not implement OnFragmentPermission,
     * before any view is created.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentPermission) {
            onFragmentPermission = (OnFragmentPermission) context;
        } else {
            throw new RuntimeException(context.toString()
                    + "must implment onFragmentPermission");
        }
    }


    // 返回值
    private static final int RESULT_TAKE_PIC_CAMERA = 4025;     //拍照
    /**
     * These request codes tell onActivityResult which picker returned. Each value must stay
     * distinct from the other codes this fragment launches with.
     */
    private static final int RESULT_TAKE_PIC_ALBUM = 4026;     //相册
    private static final int RESULT_MODIFY_PIC = 4027;          // 裁切图
    /**
     * Used for the any-type picker in startAlbumForPdf. onActivityResult keeps only files whose
     * extension is in matchName.
     */
    private static final int PICK_PDF_REQUEST = 4028;      //PDF

    private static final int REQUEST_CODE_OPEN_DOCUMENT = 0;   // 请求打开Document的requestCode

    /**
     * Used to launch TransparentActivity. onActivityResult opens the chooser only when that result
     * carries result code 5012 and isPermission true.
     */
    private static final int RESULT_PERMISSION = 4029;      // 申请权限
    /**
     * Both fields are static, so they belong to the class and are shared by every instance.
     * startCameraForSetting sets them before launching the camera, and the album result overwrites
     * mUri.
     */
    private static String fName;
    private static Uri mUri;

    /**
     * Opens the system image picker on the external media store when storage is mounted, and on
     * the internal store otherwise. The result is expected under RESULT_TAKE_PIC_ALBUM.
     */
    private void startAlbumForSetting() {
        Intent intent;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        }
        intent.setType("image/*");
        startActivityForResult(intent, RESULT_TAKE_PIC_ALBUM);
    }

    private void startAlbumForPdf() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");//任意类型文件
        startActivityForResult(intent, PICK_PDF_REQUEST);
    }

    /**
     * Prepares an output file before launching the camera. With EXTRA_OUTPUT set, the camera
     * writes the full image to that URI, so the result branch reads the picture from mUri rather
     * than from the returned Intent.
     */
    private void startCameraForSetting() {
        File photoFile = AndroidUtil.createImageFile(getActivity());
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mUri = FileUtil.getUri(getActivity(), photoFile);
        fName = photoFile.getAbsolutePath();
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
        startActivityForResult(cameraIntent, RESULT_TAKE_PIC_CAMERA);
    }

    /**
     * Writes one size, AndroidUtil.dip2px of 90 dp, into the two aspect extras and the two output
     * crop extras, which gives a square crop. It returns the same Intent for chaining.
     */
    private Intent putImageMarginToIntent(Intent intent) {
        int size = AndroidUtil.dip2px(getActivity(), 90);
        intent.putExtra("aspectX", size);
        intent.putExtra("aspectY", size);
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        return intent;
    }

    /**
     * Inflates with a null parent, so the root's layout_* attributes are not applied. showRegToast
     * uses it for the custom toast body.
     */
    private View inflateView(int id) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(id, null);
    }

    private Bitmap bitmap;

    /**
     * Skips null and already recycled bitmaps, so it can be called on any of them.
     */
    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    private List<Bitmap> imgList = new ArrayList<>();
    private List<String> pdfList = new ArrayList<>();
    /**
     * Result of the extension check for the latest document pick. It is reset to false before each
     * check and set to true on any matchName hit.
     */
    private boolean isMatch;

    /**
     * Compresses the bitmap to JPEG at quality 100 in memory, then writes the bytes to path/_file
     * and replaces any file with that name. An IOException is printed and swallowed, and the File
     * is returned either way, so callers get a File object even when nothing was written.
     */
    public static File saveBitmapToFile(Bitmap bitmap, String _file, String path) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
// 把位图压缩为JPEG字节
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bitmapByte = baos.toByteArray();
        File f = new File(path, _file);
// 创建文件
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(f);
            outputStream.write(bitmapByte);
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return f;
    }

    /**
     * Binds widgets, adapters and listeners, then requests page one. isViewBuilt makes it run once
     * per inflated view, even though onResume and setUserVisibleHint both call it.
     */
    private void initView() {
        if (isViewBuilt) {
            return;
        }
        isViewBuilt = true;

        smart_rl = (SmartRefreshLayout) view.findViewById(R.id.smart_rl);

        // Declared final because the keyboard layout listener below reads it.
        final RelativeLayout mainLayout = (RelativeLayout) view.findViewById(R.id.main_layout);
        LinearLayout bottom = (LinearLayout) view.findViewById(R.id.bottom_lin);
        LinearLayout alledit_lin = (LinearLayout) view.findViewById(R.id.alledit_lin);

        dk_recy = (RecyclerView) view.findViewById(R.id.dk_recy);
        count_img = (TextView) view.findViewById(R.id.count_img);
        dot_num_tv = (TextView) view.findViewById(R.id.dot_num_tv);
        dot_yd_tv = (TextView) view.findViewById(R.id.dot_yd_tv);
        dot_mk_tv = (TextView) view.findViewById(R.id.dot_mk_tv);

        qb_tv = (TextView) view.findViewById(R.id.qb_tv);
        df_tv = (TextView) view.findViewById(R.id.df_tv);

        zl_tv = (TextView) view.findViewById(R.id.zl_tv);
        ys_tv = (TextView) view.findViewById(R.id.ys_tv);

        wd_tv = (TextView) view.findViewById(R.id.wd_tv);


        beizhu_num_tv = (TextView) view.findViewById(R.id.beizhu_num_tv);

        associationname_edit = (EditText) view.findViewById(R.id.associationname_edit);
        teacher_name_edit = (EditText) view.findViewById(R.id.teacher_name_edit);
        name_edit = (EditText) view.findViewById(R.id.name_edit);
        email_edit = (EditText) view.findViewById(R.id.email_edit);
        phone_edit = (EditText) view.findViewById(R.id.phone_edit);
        unit_position = (EditText) view.findViewById(R.id.unit_position);
        phone_number = (EditText) view.findViewById(R.id.phone_number);

        //上传的图片展示
        RecyclerView recycler_check_file = (RecyclerView) view.findViewById(R.id.recycler_check_file);
        // Photo previews scroll horizontally. Documents below use a vertical list.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayout.HORIZONTAL, false);
        recycler_check_file.setLayoutManager(manager);
        checkPhotoAdapter = new CheckPhotoAdapter(getActivity(), R.layout.item_check_photo, fileBeanArrayList);
        recycler_check_file.setAdapter(checkPhotoAdapter);

        // Tapping a photo opens a non-cancelable dialog with a ViewPager2 over the whole photo
        // list, starting at the tapped index. Its delete button removes the page last reported by
        // onPageSelected.
        checkPhotoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // Held by the listener object, so every preview this listener opens shares it, and it
            // keeps its value between previews.
            private int vpPosition;

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {//点击图片进行预览
                View viewp = LayoutInflater.from(getContext()).inflate(R.layout.pager_img, null);// 获取自定义布局文件的视图
                CancelAccountDialog cancelAccountDialog = new CancelAccountDialog(getContext(), viewp);
                cancelAccountDialog.setCancelable(false);
                cancelAccountDialog.show();
                ViewPager2 viewPager2 = viewp.findViewById(R.id.view_pager);

                // The pager adapter is given fileBeanArrayList, the same list the delete handler
                // below removes from.
                AdapteImgAndFile adapteImgAndFile = new AdapteImgAndFile(fileBeanArrayList);

                TextView now_position = (TextView) viewp.findViewById(R.id.now_position);

                viewPager2.setAdapter(adapteImgAndFile);
                viewPager2.setCurrentItem(position);
                viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageScrollStateChanged(int state) {
                        super.onPageScrollStateChanged(state);
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                        // Updates the page label on each scroll callback. For example, position 0
                        // in a list of three shows "1/3".
                        now_position.setText(position + 1 + "/" + fileBeanArrayList.size());
                    }

                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        // Only onPageSelected updates vpPosition. Scrolling alone changes just the
                        // label.
                        vpPosition = position;
                    }
                });
                ImageView back = (ImageView) viewp.findViewById(R.id.back);
                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancelAccountDialog.dismiss();

                    }
                });
                TextView delete_vp = (TextView) viewp.findViewById(R.id.delete_vp);
                delete_vp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        View delete_view = LayoutInflater.from(getContext()).inflate(R.layout.delete_custom, null);// 获取自定义布局文件的视图
                        RecordClassDialog recordClassDialog = new RecordClassDialog(getContext(), delete_view);
                        TextView ok = (TextView) delete_view.findViewById(R.id.permission_second_set);
                        TextView no = (TextView) delete_view.findViewById(R.id.permission_second_cancel);
                        recordClassDialog.setCancelable(false);
                        recordClassDialog.show();
                        LinearLayout sysearchcus_close = (LinearLayout) delete_view.findViewById(R.id.sysearchcus_close);
                        sysearchcus_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                recordClassDialog.dismiss();
                            }
                        });
                        no.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                recordClassDialog.dismiss();

                            }
                        });
                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                recordClassDialog.dismiss();
                                // Removes the bean whose index equals vpPosition from the list
                                // shown by both the pager and the photo strip, then tells both
                                // adapters to redraw.
                                for (int i = 0; i < fileBeanArrayList.size(); i++) {
                                    if (i == vpPosition) {
                                        fileBeanArrayList.remove(i);
                                    }
                                }
                                adapteImgAndFile.notifyDataSetChanged();
                                checkPhotoAdapter.notifyDataSetChanged();
                                // When the last photo is removed, the preview dialog closes too,
                                // so an empty pager is never left on screen.
                                if (fileBeanArrayList.size() == 0) {
                                    recordClassDialog.dismiss();
                                    cancelAccountDialog.dismiss();

                                }
                                // The counter always sums both adapters. For example, one photo
                                // and two documents give "3/3" and "3".
                                int amount = checkPhotoAdapter.getData().size() + checkPDFAdapter.getData().size();
                                beizhu_num_tv.setText(amount + "/3");
                                count_img.setText("" + amount);
                            }
                        });
                    }
                });

            }
        });
        // The strip's delete icon asks for confirmation first. position is the index captured at
        // tap time, and it is removed from the adapter's data only when OK is pressed.
        checkPhotoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.delete_file) {//删除
                    View delete_view = LayoutInflater.from(getContext()).inflate(R.layout.delete_custom, null);// 获取自定义布局文件的视图
                    RecordClassDialog recordClassDialog = new RecordClassDialog(getContext(), delete_view);
                    TextView ok = (TextView) delete_view.findViewById(R.id.permission_second_set);
                    TextView no = (TextView) delete_view.findViewById(R.id.permission_second_cancel);
                    recordClassDialog.setCancelable(false);
                    recordClassDialog.show();
                    LinearLayout sysearchcus_close = (LinearLayout) delete_view.findViewById(R.id.sysearchcus_close);
                    sysearchcus_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            recordClassDialog.dismiss();
                        }
                    });
                    no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            recordClassDialog.dismiss();
                        }
                    });
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            recordClassDialog.dismiss();
                            // Removes from the adapter's data, redraws the whole strip, and then
                            // recomputes the counter from both adapters.
                            checkPhotoAdapter.getData().remove(position);
                            checkPhotoAdapter.notifyDataSetChanged();
                            int amount = checkPhotoAdapter.getData().size() + checkPDFAdapter.getData().size();
                            beizhu_num_tv.setText(amount + "/3");
                            count_img.setText("" + amount);

                        }
                    });
                }
            }
        });
        //上传的文档展示
        RecyclerView recycler_check_pdf_file = (RecyclerView) view.findViewById(R.id.recycler_check_pdf_file);
        // Documents are listed vertically with their names. Each row's delete_pdf child uses the
        // same confirmation flow as the photos.
        LinearLayoutManager managerPDF = new LinearLayoutManager(getActivity());
        recycler_check_pdf_file.setLayoutManager(managerPDF);
        checkPDFAdapter = new CheckPDFAdapter(getActivity(), R.layout.check_pdf, filePDFBeanArrayList);
        recycler_check_pdf_file.setAdapter(checkPDFAdapter);

        checkPDFAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.delete_pdf) {//删除
                    View delete_view = LayoutInflater.from(getContext()).inflate(R.layout.delete_custom, null);// 获取自定义布局文件的视图
                    RecordClassDialog recordClassDialog = new RecordClassDialog(getContext(), delete_view);
                    TextView ok = (TextView) delete_view.findViewById(R.id.permission_second_set);
                    TextView no = (TextView) delete_view.findViewById(R.id.permission_second_cancel);
                    recordClassDialog.setCancelable(false);
                    recordClassDialog.show();
                    LinearLayout sysearchcus_close = (LinearLayout) delete_view.findViewById(R.id.sysearchcus_close);
                    sysearchcus_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            recordClassDialog.dismiss();
                        }
                    });
                    no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            recordClassDialog.dismiss();

                        }
                    });
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            recordClassDialog.dismiss();
                            checkPDFAdapter.getData().remove(position);
                            checkPDFAdapter.notifyDataSetChanged();
                            int amount = checkPhotoAdapter.getData().size() + checkPDFAdapter.getData().size();
                            beizhu_num_tv.setText(amount + "/3");
                            count_img.setText("" + amount);


                        }
                    });
                }
            }
        });

        // The chooser flow starts here: TransparentActivity returns to onActivityResult under
        // RESULT_PERMISSION.
        check_file = (ImageView) view.findViewById(R.id.check_file);
        check_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), TransparentActivity.class);
                startActivityForResult(intent, RESULT_PERMISSION);


            }
        });

        commit_tv = (TextView) view.findViewById(R.id.commit_tv);
        content_num_tv = (TextView) view.findViewById(R.id.content_num_tv);
        this.messageTextView = (EditText) view.findViewById(R.id.et_input_message);
        // Caps the visible height at 12 lines and wraps long lines instead of scrolling them
        // sideways.
        messageTextView.setMaxLines(12);
        messageTextView.setHorizontallyScrolling(false);
        messageTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    // Shows the raw length with whitespace included, so 35 characters give
                    // "35/200". The watcher only displays the count and sets no limit.
                    content_num_tv.setText(editable.length() + "/200");
                }
            }
        });
        commit_tv.getPaint().setFakeBoldText(true);
        dot_num_tv.getPaint().setFakeBoldText(true);

        dot_yd_tv.getPaint().setFakeBoldText(true);
        dot_mk_tv.getPaint().setFakeBoldText(true);

        dot_yd_tv.setVisibility(View.VISIBLE);
        dot_mk_tv.setVisibility(View.VISIBLE);
        alledit_lin.setVisibility(View.VISIBLE);


        // Vertical scrolling is switched off in the layout manager, so the list never scrolls on
        // its own. New pages come only from SmartRefreshLayout's load-more callback.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        dk_recy.setLayoutManager(mLayoutManager);
        dotClassDataAdapter = new DotClassDataAdapter(getActivity(), R.layout.item_dotclassdata, dotclassList);
        dk_recy.setAdapter(dotClassDataAdapter);

        qb_tv.setOnClickListener(this);
        df_tv.setOnClickListener(this);
        zl_tv.setOnClickListener(this);
        ys_tv.setOnClickListener(this);
        wd_tv.setOnClickListener(this);
        commit_tv.setOnClickListener(this);

        setOnClickEditLienter();

        // Pull-to-refresh is off and only load-more is used. Load-more is switched off when the
        // last page arrives and switched back on by changeSelShow.
        smart_rl.setEnableRefresh(false);
        smart_rl.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {//加载下一页
                // Requests the next page only while the loaded row count differs from amount, the
                // count reported by the last successful response. pageNo is raised and isLoadMore
                // is set first, so the success path appends and the failure paths can step pageNo
                // back. For example, with amount 25 and 20 rows loaded, page 3 is requested.
                if (dotclassList.size() != amount) {
                    pageNo++;
                    isLoadMore = true;
                    getDotClassData();

                }

            }
        });
        //记录键盘显示状态及高度
        mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //当前可视的区域
                Rect r = new Rect();
                // Worked example: a root 2000 px tall with a visible frame bottom of 1200 gives
                // heightDiff 800, which is above 300, so the keyboard counts as shown and
                // showKeyBoardHeight becomes 800. A bottom of 1900 gives 100, which is stored in
                // hideKeyBoardHeight.
                int heightDiff;
                //获取窗体的可视区域
                mainLayout.getWindowVisibleDisplayFrame(r);
                //获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
                heightDiff = mainLayout.getRootView().getHeight() - r.bottom;
                //若不可视区域高度大于root高度的15%，则认为键盘显示
                if (heightDiff > (mainLayout.getRootView().getHeight() * 0.15)) {

                    isKeyboardShown = true;
                    showKeyBoardHeight = heightDiff;
                } else {
                    isKeyboardShown = false;
                    hideKeyBoardHeight = heightDiff;
                }
            }
        });


        // Loads the first page for the current tab. The adapter already exists, and the response
        // arrives asynchronously.
        getDotClassData();

        // Handles the like control in each row. A loading indicator is shown, the request goes to
        // the unlike or the like endpoint depending on the row's current isAgree, and the row
        // changes only after success.
        dotClassDataAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            private String isLikeUrl;

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.is_point_class) {
                    loadingProgress();
                    Map<String, String> params = new HashMap<>();
                    // access_token keeps its previous value when the application has none, and the
                    // request is sent either way.
                    if (MyApplication.getInstance().getAccess_token() != null) {
                        access_token = MyApplication.getInstance().getAccess_token();
                    }
                    int dkid = dotClassDataAdapter.getData().get(position).getId();
                    // Example: a row with isAgree true and likeNum 7 calls the unlike endpoint
                    // and, on success, becomes isAgree false with likeNum 6. A failure only closes
                    // the loading indicator and leaves the row as it was.
                    if (dotClassDataAdapter.getData().get(position).isAgree()) {//点击了，取消点赞
                        isLikeUrl = "https://app.lessons.example/apply/unlikedk.json";//取消
                        params.put("id", dkid + "");//点课
                        params.put("access_token", access_token);//密钥

                        // position is the index captured at tap time. The success callback looks
                        // the bean up again by that index.
                        OkhttpUtils.getInstance().asy(params, isLikeUrl, new AbstractUiCallBack<Object>() {
                            @Override
                            public void success(Object dotClassLikeBacks) {

                                int likeNum = dotClassDataAdapter.getData().get(position).getLikeNum();
                                int aft = likeNum - 1;
                                dotClassDataAdapter.getData().get(position).setAgree(false);
                                dotClassDataAdapter.getData().get(position).setLikeNum(aft);

                                dotClassDataAdapter.notifyItemChanged(position);
                                completeLoading();
                            }

                            @Override
                            public void failure(Exception e) {
                                completeLoading();
                            }
                        });
                    } else {//点击了，点赞
                        isLikeUrl = "https://app.lessons.example/apply/likedk.json";//点赞
                        params.put("id", dkid + "");//点课
                        params.put("access_token", access_token);//密钥

                        OkhttpUtils.getInstance().asy(params, isLikeUrl, new AbstractUiCallBack<Object>() {
                            @Override
                            public void success(Object dotClassLikeBacks) {
                                dotClassDataAdapter.getData().get(position).setAgree(true);
                                int likeNum = dotClassDataAdapter.getData().get(position).getLikeNum();
                                int aft = likeNum + 1;
                                dotClassDataAdapter.getData().get(position).setLikeNum(aft);

                                dotClassDataAdapter.notifyItemChanged(position);
                                completeLoading();
                            }

                            @Override
                            public void failure(Exception e) {
                                completeLoading();
                            }
                        });
                    }
                }
            }
        });

    }

    /**
     * Attaches the same watcher logic to all eight inputs. Each watcher re-reads every input, not
     * just its own, so editing any field re-evaluates the whole form. Submit is enabled, with the
     * selected background, only when StringUtil.isNullOrEmpty rejects none of the eight values.
     */
    private void setOnClickEditLienter() {
        associationname_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Most values are trimmed before the check, so a field that holds only spaces
                // counts as empty.
                associationname = associationname_edit.getText().toString().trim();
                messageClass = messageTextView.getText().toString().trim();
                teacherName = teacher_name_edit.getText().toString().trim();

                name = name_edit.getText().toString().trim();
                email = email_edit.getText().toString().trim();
                phone = phone_edit.getText().toString().trim();
                unitPosition = unit_position.getText().toString();
                phoneNumber = phone_number.getText().toString().trim();


                // Example: with every input filled except email, submit stays disabled with the
                // unselected background. Typing one character into email enables it.
                if (!StringUtil.isNullOrEmpty(associationname) && !StringUtil.isNullOrEmpty(messageClass) && !StringUtil.isNullOrEmpty(teacherName) && !StringUtil.isNullOrEmpty(name) && !StringUtil.isNullOrEmpty(email) && !StringUtil.isNullOrEmpty(phone) && !StringUtil.isNullOrEmpty(unitPosition) && !StringUtil.isNullOrEmpty(phoneNumber)) {
                    commit_tv.setEnabled(true);
                    commit_tv.setBackgroundResource(R.drawable.fullset_select_bg);

                } else {
                    commit_tv.setEnabled(false);
                    commit_tv.setBackgroundResource(R.drawable.fullset_noneselect_bg);
                }

            }
        });
        messageTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                associationname = associationname_edit.getText().toString().trim();
                messageClass = messageTextView.getText().toString().trim();
                teacherName = teacher_name_edit.getText().toString().trim();

                name = name_edit.getText().toString().trim();
                email = email_edit.getText().toString().trim();
                phone = phone_edit.getText().toString().trim();
                unitPosition = unit_position.getText().toString();
                phoneNumber = phone_number.getText().toString().trim();


                if (!StringUtil.isNullOrEmpty(associationname) && !StringUtil.isNullOrEmpty(messageClass) && !StringUtil.isNullOrEmpty(teacherName) && !StringUtil.isNullOrEmpty(name) && !StringUtil.isNullOrEmpty(email) && !StringUtil.isNullOrEmpty(phone) && !StringUtil.isNullOrEmpty(unitPosition) && !StringUtil.isNullOrEmpty(phoneNumber)) {
                    commit_tv.setEnabled(true);
                    commit_tv.setBackgroundResource(R.drawable.fullset_select_bg);

                } else {
                    commit_tv.setEnabled(false);
                    commit_tv.setBackgroundResource(R.drawable.fullset_noneselect_bg);
                }

            }
        });
        // The remaining six watchers are added inside this try block. Any exception is printed and
        // skips only the watchers not yet added.
        try {
            teacher_name_edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    associationname = associationname_edit.getText().toString().trim();
                    messageClass = messageTextView.getText().toString().trim();
                    teacherName = teacher_name_edit.getText().toString().trim();

                    name = name_edit.getText().toString().trim();
                    email = email_edit.getText().toString().trim();
                    phone = phone_edit.getText().toString().trim();
                    unitPosition = unit_position.getText().toString();
                    phoneNumber = phone_number.getText().toString().trim();


                    if (!StringUtil.isNullOrEmpty(associationname) && !StringUtil.isNullOrEmpty(messageClass) && !StringUtil.isNullOrEmpty(teacherName) && !StringUtil.isNullOrEmpty(name) && !StringUtil.isNullOrEmpty(email) && !StringUtil.isNullOrEmpty(phone) && !StringUtil.isNullOrEmpty(unitPosition) && !StringUtil.isNullOrEmpty(phoneNumber)) {
                        commit_tv.setEnabled(true);
                        commit_tv.setBackgroundResource(R.drawable.fullset_select_bg);

                    } else {
                        commit_tv.setEnabled(false);
                        commit_tv.setBackgroundResource(R.drawable.fullset_noneselect_bg);
                    }

                }
            });
            name_edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    associationname = associationname_edit.getText().toString().trim();
                    messageClass = messageTextView.getText().toString().trim();
                    teacherName = teacher_name_edit.getText().toString().trim();

                    name = name_edit.getText().toString().trim();
                    email = email_edit.getText().toString().trim();
                    phone = phone_edit.getText().toString().trim();
                    unitPosition = unit_position.getText().toString();
                    phoneNumber = phone_number.getText().toString().trim();


                    if (!StringUtil.isNullOrEmpty(associationname) && !StringUtil.isNullOrEmpty(messageClass) && !StringUtil.isNullOrEmpty(teacherName) && !StringUtil.isNullOrEmpty(name) && !StringUtil.isNullOrEmpty(email) && !StringUtil.isNullOrEmpty(phone) && !StringUtil.isNullOrEmpty(unitPosition) && !StringUtil.isNullOrEmpty(phoneNumber)) {
                        commit_tv.setEnabled(true);
                        commit_tv.setBackgroundResource(R.drawable.fullset_select_bg);

                    } else {
                        commit_tv.setEnabled(false);
                        commit_tv.setBackgroundResource(R.drawable.fullset_noneselect_bg);
                    }

                }
            });
            email_edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    associationname = associationname_edit.getText().toString().trim();
                    messageClass = messageTextView.getText().toString().trim();
                    teacherName = teacher_name_edit.getText().toString().trim();

                    name = name_edit.getText().toString().trim();
                    email = email_edit.getText().toString().trim();
                    phone = phone_edit.getText().toString().trim();
                    unitPosition = unit_position.getText().toString();
                    phoneNumber = phone_number.getText().toString().trim();


                    if (!StringUtil.isNullOrEmpty(associationname) && !StringUtil.isNullOrEmpty(messageClass) && !StringUtil.isNullOrEmpty(teacherName) && !StringUtil.isNullOrEmpty(name) && !StringUtil.isNullOrEmpty(email) && !StringUtil.isNullOrEmpty(phone) && !StringUtil.isNullOrEmpty(unitPosition) && !StringUtil.isNullOrEmpty(phoneNumber)) {
                        commit_tv.setEnabled(true);
                        commit_tv.setBackgroundResource(R.drawable.fullset_select_bg);

                    } else {
                        commit_tv.setEnabled(false);
                        commit_tv.setBackgroundResource(R.drawable.fullset_noneselect_bg);
                    }

                }
            });
            phone_edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    associationname = associationname_edit.getText().toString().trim();
                    messageClass = messageTextView.getText().toString().trim();
                    teacherName = teacher_name_edit.getText().toString().trim();

                    name = name_edit.getText().toString().trim();
                    email = email_edit.getText().toString().trim();
                    phone = phone_edit.getText().toString().trim();
                    unitPosition = unit_position.getText().toString();
                    phoneNumber = phone_number.getText().toString().trim();


                    if (!StringUtil.isNullOrEmpty(associationname) && !StringUtil.isNullOrEmpty(messageClass) && !StringUtil.isNullOrEmpty(teacherName) && !StringUtil.isNullOrEmpty(name) && !StringUtil.isNullOrEmpty(email) && !StringUtil.isNullOrEmpty(phone) && !StringUtil.isNullOrEmpty(unitPosition) && !StringUtil.isNullOrEmpty(phoneNumber)) {
                        commit_tv.setEnabled(true);
                        commit_tv.setBackgroundResource(R.drawable.fullset_select_bg);

                    } else {
                        commit_tv.setEnabled(false);
                        commit_tv.setBackgroundResource(R.drawable.fullset_noneselect_bg);
                    }

                }
            });
            unit_position.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    associationname = associationname_edit.getText().toString().trim();
                    messageClass = messageTextView.getText().toString().trim();
                    teacherName = teacher_name_edit.getText().toString().trim();

                    name = name_edit.getText().toString().trim();
                    email = email_edit.getText().toString().trim();
                    phone = phone_edit.getText().toString().trim();
                    unitPosition = unit_position.getText().toString();
                    phoneNumber = phone_number.getText().toString().trim();


                    if (!StringUtil.isNullOrEmpty(associationname) && !StringUtil.isNullOrEmpty(messageClass) && !StringUtil.isNullOrEmpty(teacherName) && !StringUtil.isNullOrEmpty(name) && !StringUtil.isNullOrEmpty(email) && !StringUtil.isNullOrEmpty(phone) && !StringUtil.isNullOrEmpty(unitPosition) && !StringUtil.isNullOrEmpty(phoneNumber)) {
                        commit_tv.setEnabled(true);
                        commit_tv.setBackgroundResource(R.drawable.fullset_select_bg);

                    } else {
                        commit_tv.setEnabled(false);
                        commit_tv.setBackgroundResource(R.drawable.fullset_noneselect_bg);
                    }

                }
            });
            phone_number.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    associationname = associationname_edit.getText().toString().trim();
                    messageClass = messageTextView.getText().toString().trim();
                    teacherName = teacher_name_edit.getText().toString().trim();

                    name = name_edit.getText().toString().trim();
                    email = email_edit.getText().toString().trim();
                    phone = phone_edit.getText().toString().trim();
                    unitPosition = unit_position.getText().toString();
                    phoneNumber = phone_number.getText().toString().trim();


                    if (!StringUtil.isNullOrEmpty(associationname) && !StringUtil.isNullOrEmpty(messageClass) && !StringUtil.isNullOrEmpty(teacherName) && !StringUtil.isNullOrEmpty(name) && !StringUtil.isNullOrEmpty(email) && !StringUtil.isNullOrEmpty(phone) && !StringUtil.isNullOrEmpty(unitPosition) && !StringUtil.isNullOrEmpty(phoneNumber)) {
                        commit_tv.setEnabled(true);
                        commit_tv.setBackgroundResource(R.drawable.fullset_select_bg);

                    } else {
                        commit_tv.setEnabled(false);
                        commit_tv.setBackgroundResource(R.drawable.fullset_noneselect_bg);
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sizes the input dialog to the display width, sets listeners that do nothing, makes it
     * cancelable by an outside touch, and shows it with the keyboard requested.
     * mInputTextMsgDialog must already exist, which onCreateView ensures.
     */
    private void showInputMsgDialog(int type) {
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = mInputTextMsgDialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        mInputTextMsgDialog.getWindow().setAttributes(lp);
        mInputTextMsgDialog.setmOnTextSendListener(new SelCourseOrderClassInputDialog.OnTextSendListener() {
            @Override
            public void onDialogMiss() {

            }

            @Override
            public void onTextSend(int sendType, String msg, boolean flag) {

            }
        });
        mInputTextMsgDialog.setCanceledOnTouchOutside(true);
        mInputTextMsgDialog.setCancelable(true);
        mInputTextMsgDialog.setType(type);
        mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // setSoftInputMode replaces the previous mode, so this second call sets the final mode:
        // keyboard visible and the window resized.
        mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mInputTextMsgDialog.show();
        mInputTextMsgDialog.requestFoucs();
    }


    /**
     * When isToDetail or isToBack is set, the next onResume skips initView and initData, and
     * onResume clears both afterwards. isViewBuilt is cleared in onCreateView so that a newly
     * inflated view is bound again.
     */
    private boolean isHaveContent = false;
    private boolean isToDetail = false;
    private boolean isViewBuilt = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so this call does not apply the root's layout params from the
        // XML.
        view = inflater.inflate(R.layout.frag_selcouorderclass, null);
        // Clearing this lets initView bind the new view, even if an earlier view had been bound.
        isViewBuilt = false;

        // Created with every view, and showInputMsgDialog depends on it.
        mInputTextMsgDialog = new SelCourseOrderClassInputDialog(getActivity(), R.style.InputDialog);

        SoftKeyboardFixerForFullscreen.assistActivity(getActivity());

        return view;
    }

    /**
     * Last obscured heights measured by the layout listener in initView, split by whether the
     * keyboard counted as shown.
     */
    int hideKeyBoardHeight = 0;
    int showKeyBoardHeight = 0;
    private boolean isKeyboardShown = false;//键盘是否显示
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutChangeListener;


    @Override
    protected void initDataBase() {

    }

    @Override
    protected void initViewBase() {

    }

    private void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

    }


    /**
     * Runs initView only when the fragment is also user-visible. setUserVisibleHint covers the
     * case where visibility comes after resume.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (getUserVisibleHint()) {
            if (!isToDetail && !isToBack) {
                initView();
                initData();
            }

            isToDetail = false;
            isToBack = false;
        }
    }

    /**
     * Initializes only when already resumed, and otherwise onResume does it later. In either
     * order, isViewBuilt keeps it to one initView per view.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {

            initView();
            initData();
        }


    }


    /**
     * Shows a custom centered toast at most once per 3600 ms. A String is shown as it is. Any
     * other object is converted with toString and parsed as a string resource id, so a non-numeric
     * value throws NumberFormatException. Example: after a toast at 10000 ms, a call at 12000 is
     * dropped (diff 2000) and a call at 14000 is shown (diff 4000).
     */
    public void showRegToast(Object xString) {
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - toastRegTime;
        if (timeDiff > 3600) {
            String ok = String.valueOf(xString);
            if (xString instanceof String) {
                ok = String.valueOf(xString);
            } else {
                String id = xString.toString();
                ok = getResources().getString(Integer.parseInt(id));
            }
            View toastView = inflateView(R.layout.toast_textview_view);
            TextView tv = (TextView) toastView.findViewById(R.id.toast_view_tv);
            tv.setText(ok);

            Toast toast = new Toast(getActivity());
            // Centered and shifted 100 px down from the center.
            toast.setGravity(Gravity.CENTER, 0, 100);
            toast.setView(toastView);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
            toastRegTime = currentTime;
        }
    }

    /**
     * Every result first dismisses the chooser, snapshots all the inputs and hides the keyboard,
     * and only then branches on the request code. The inputs are read before any null check, so
     * initView must have bound them before a result arrives.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mDialogVisual != null && mDialogVisual.isShowing()) {
            mDialogVisual.dismiss();
        }
        final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        associationname = associationname_edit.getText().toString().trim();
        messageClass = messageTextView.getText().toString().trim();
        teacherName = teacher_name_edit.getText().toString().trim();

        name = name_edit.getText().toString().trim();
        email = email_edit.getText().toString().trim();
        phone = phone_edit.getText().toString().trim();
        unitPosition = unit_position.getText().toString();
        phoneNumber = phone_number.getText().toString().trim();

        // Each input's window token is used to hide the keyboard, whichever input had focus.
        if (associationname_edit != null) {
            imm.hideSoftInputFromWindow(associationname_edit.getWindowToken(), 0);
        }
        if (messageTextView != null) {
            imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
        }
        if (teacher_name_edit != null) {
            imm.hideSoftInputFromWindow(teacher_name_edit.getWindowToken(), 0);
        }

        if (name_edit != null) {
            imm.hideSoftInputFromWindow(name_edit.getWindowToken(), 0);
        }

        if (email_edit != null) {
            imm.hideSoftInputFromWindow(email_edit.getWindowToken(), 0);
        }

        if (phone_edit != null) {
            imm.hideSoftInputFromWindow(phone_edit.getWindowToken(), 0);
        }

        if (unit_position != null) {
            imm.hideSoftInputFromWindow(unit_position.getWindowToken(), 0);
        }

        if (phone_number != null) {
            imm.hideSoftInputFromWindow(phone_number.getWindowToken(), 0);
        }

        // Only RESULT_OK counts. A canceled capture adds nothing and leaves the counters as they
        // were.
        if (requestCode == RESULT_TAKE_PIC_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                // 拍照
                if (mUri != null && mUri.toString().length() > 0) {

                    // getBitmapFromUri returns null when the stream cannot be opened.
                    // BitmapFactory also returns null for undecodable data, and then nothing is
                    // added.
                    Bitmap bitmap = getBitmapFromUri(mUri);
                    // A null bitmap ends the method here, so nothing is added and the counter does
                    // not change.
                    if (bitmap == null) {
                        return;
                    }
                    long time = System.currentTimeMillis();//系统当前的时间

                    // The copy is named by the current millisecond count plus ".jpg" and stored
                    // under the app's internal files directory.
                    String name = time + ".jpg";
                    String path = getContext().getFilesDir().getAbsolutePath();

                    File file = saveBitmapToFile(bitmap, name, path);
                    // The bean keeps the decoded Bitmap for the preview and the written File for
                    // upload.
                    FileBean fileBean = new FileBean(UUID.randomUUID().toString(), "", bitmap, file);

                    fileBeanArrayList.add(fileBean);

                    // This is the same list the adapter was built on, passed again so the adapter
                    // redraws with the new photo.
                    checkPhotoAdapter.setNewData(fileBeanArrayList);

                    int amount = checkPhotoAdapter.getData().size() + checkPDFAdapter.getData().size();
                    beizhu_num_tv.setText(amount + "/3");
                    count_img.setText("" + amount);

                }
            }
        } else if (requestCode == RESULT_TAKE_PIC_ALBUM) {
            if (resultCode == Activity.RESULT_OK) { // 相册
                // Overwrites the static mUri with the picked image's URI. The camera path sets it
                // separately before launching.
                mUri = data.getData();

                if (mUri != null && mUri.toString().length() > 0) {

                    Bitmap bitmap = getBitmapFromUri(mUri);
                    if (bitmap == null) {
                        return;
                    }
                    long time = System.currentTimeMillis();//系统当前的时间

                    String name = time + ".jpg";
                    String path = getContext().getFilesDir().getAbsolutePath();

                    File file = saveBitmapToFile(bitmap, name, path);
                    FileBean fileBean = new FileBean(UUID.randomUUID().toString(), "", bitmap, file);

                    fileBeanArrayList.add(fileBean);

                    checkPhotoAdapter.setNewData(fileBeanArrayList);

                    int amount = checkPhotoAdapter.getData().size() + checkPDFAdapter.getData().size();
                    beizhu_num_tv.setText(amount + "/3");
                    count_img.setText("" + amount);
                }


            }
        } else if (requestCode == PICK_PDF_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                // A null Intent or a null data URI ends this branch without any dialog.
                if (data != null && data.getData() != null) {
                    isMatch = false;
                    // Get the Uri of the selected file
                    Uri uri = data.getData();
                    String path = uri.getPath();
                    // The extension is the lower-cased text after the last dot of the file name,
                    // for example "report.PDF" gives "pdf". With no dot, lastIndexOf is -1, so the
                    // whole name is compared. The comparison uses String.equals against the
                    // entries of matchName.
                    String displayName = getFileNameFromUri(uri);
                    String string = displayName.substring(displayName.lastIndexOf(".") + 1).toLowerCase(Locale.ROOT);
                    FileUtils.getPathByUri4kitkat(getActivity(), uri);
                    Log.e("zzz", "path:" + path);
                    // Example: "docx" matches the second entry, while "txt" matches none and leads
                    // to the unsupported-type dialog.
                    for (int i = 0; i < matchName.length; i++) {
                        if (string.equals(matchName[i])) {
                            isMatch = true;
                        }
                    }
                    // A rejected type shows a non-cancelable notice. Both its close area and its
                    // cancel button only dismiss it, and nothing is added.
                    if (!isMatch) {
                        View match_view = LayoutInflater.from(getContext()).inflate(R.layout.match_show_custom, null);// 获取自定义布局文件的视图
                        RecordClassDialog recordClassDialog = new RecordClassDialog(getContext(), match_view);
                        TextView no = (TextView) match_view.findViewById(R.id.permission_second_cancel);
                        LinearLayout sysearchcus_close = (LinearLayout) match_view.findViewById(R.id.sysearchcus_close);
                        sysearchcus_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                recordClassDialog.dismiss();
                            }
                        });
                        recordClassDialog.setCancelable(false);
                        recordClassDialog.show();
                        no.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                recordClassDialog.dismiss();
                            }
                        });
                    } else {
                        // FileUtils resolves the picked URI to a filesystem path, and bytes2mb
                        // checks the file's size in megabytes.
                        String pdfPath = FileUtils.getFilePathByUri(getActivity(), uri);
                        File file = new File(pdfPath);
                        // Rounding up to two decimals sets the limit. Exactly 20 MB, 20971520
                        // bytes, gives 20.00 and is accepted, while one byte more gives 20.01 and
                        // shows the too-large dialog. A File that does not exist has length 0 and
                        // passes.
                        if (bytes2mb(file.length()) > 20) {
                            View big_view = LayoutInflater.from(getContext()).inflate(R.layout.big_show_custom, null);// 获取自定义布局文件的视图
                            RecordClassDialog recordClassDialog = new RecordClassDialog(getContext(), big_view);
                            ImageView cancel = (ImageView) big_view.findViewById(R.id.permission_second_cancel);
                            TextView ok = (TextView) big_view.findViewById(R.id.permission_second_set);
                            recordClassDialog.setCancelable(false);
                            recordClassDialog.show();
                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    recordClassDialog.dismiss();
                                }
                            });
                            ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    recordClassDialog.dismiss();

                                }
                            });
                        } else {

                            // The display name is queried again for the list row, and the bean has
                            // no Bitmap.
                            String fileName = getFileNameFromUri(uri);
                            filePDFBeanArrayList.add(new FileBean(UUID.randomUUID().toString(), fileName, null, file));
                            checkPDFAdapter.setNewData(filePDFBeanArrayList);

                            int amount = checkPhotoAdapter.getData().size() + checkPDFAdapter.getData().size();
                            beizhu_num_tv.setText(amount + "/3");
                            count_img.setText("" + amount);

                        }
                    }
                }

            }
        } else if (requestCode == RESULT_PERMISSION) {
            // The chooser opens only for result code 5012 with isPermission true. Any other result
            // does nothing here.
            if (resultCode == 5012) {

                if (data.getBooleanExtra("isPermission", false)) {
                    int amount = checkPhotoAdapter.getData().size() + checkPDFAdapter.getData().size();
                    // The cap is checked here and again in each chooser button, because the
                    // chooser is reused after the attachments change.
                    if (amount == 3) {
                        ToastUtil.showToastToptrally(getContext(), "上传数已达上限");
                    } else {
                        // The first time, the chooser is built through the DialogManager singleton
                        // and all its buttons are wired. Later results only show the same dialog,
                        // so the listeners set here stay in use.
                        if (dialogManager == null) {
                            dialogManager = DialogManager.getInstance();
                            mDialogVisual = dialogManager.initView(getContext(), R.layout.check_photo, Gravity.BOTTOM);
                            dialogManager.isOutSideDisappear(true);
                            dialogManager.show(mDialogVisual);

                            TextView close_check = (TextView) dialogManager.dialogFindViewById(mDialogVisual, R.id.close_check);
                            close_check.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Each requestFocus moves focus, so phone_number, the last
                                    // one, ends up focused before the keyboard is requested and
                                    // the chooser closes.
                                    associationname_edit.requestFocus();
                                    messageTextView.requestFocus();
                                    teacher_name_edit.requestFocus();
                                    name_edit.requestFocus();
                                    email_edit.requestFocus();
                                    phone_edit.requestFocus();
                                    unit_position.requestFocus();
                                    phone_number.requestFocus();
                                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                                            .showSoftInput(associationname_edit, InputMethodManager.SHOW_IMPLICIT);
                                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                                            .showSoftInput(messageTextView, InputMethodManager.SHOW_IMPLICIT);
                                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                                            .showSoftInput(teacher_name_edit, InputMethodManager.SHOW_IMPLICIT);
                                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                                            .showSoftInput(name_edit, InputMethodManager.SHOW_IMPLICIT);
                                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                                            .showSoftInput(email_edit, InputMethodManager.SHOW_IMPLICIT);
                                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                                            .showSoftInput(phone_edit, InputMethodManager.SHOW_IMPLICIT);
                                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                                            .showSoftInput(unit_position, InputMethodManager.SHOW_IMPLICIT);
                                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                                            .showSoftInput(phone_number, InputMethodManager.SHOW_IMPLICIT);
                                    mDialogVisual.dismiss();
                                }
                            });


                            TextView photograph = (TextView) dialogManager.dialogFindViewById(mDialogVisual, R.id.photograph);
                            photograph.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Each chooser button re-checks the combined count, so a
                                    // fourth item cannot be started from a reopened chooser.
                                    int amount = checkPhotoAdapter.getData().size() + checkPDFAdapter.getData().size();
                                    if (amount == 3) {
                                        ToastUtil.showToastToptrally(getContext(), "上传数已达上限");
                                    } else {
                                        startCameraForSetting();
                                    }
                                }
                            });
                            TextView check_photo = (TextView) dialogManager.dialogFindViewById(mDialogVisual, R.id.check_photo);
                            check_photo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    int amount = checkPhotoAdapter.getData().size() + checkPDFAdapter.getData().size();
                                    if (amount == 3) {
                                        ToastUtil.showToastToptrally(getContext(), "上传数已达上限");
                                    } else {
                                        startAlbumForSetting();
                                    }
                                }
                            });
                            TextView check_file = (TextView) dialogManager.dialogFindViewById(mDialogVisual, R.id.check_file);
                            check_file.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    int amount = checkPhotoAdapter.getData().size() + checkPDFAdapter.getData().size();
                                    if (amount == 3) {
                                        ToastUtil.showToastToptrally(getContext(), "上传数已达上限");
                                    } else {
                                        startAlbumForPdf();
                                    }
                                }
                            });


                        } else {
                            dialogManager.show(mDialogVisual);
                        }
                    }
                }
            }

        }
    }

    /**
     * Decodes the full image behind the URI with no downsampling. FileNotFoundException and
     * IOException are printed and null is returned. BitmapFactory also yields null for data it
     * cannot decode.
     */
    public Bitmap getBitmapFromUri(Uri uri) {
        ContentResolver contentResolver = getActivity().getContentResolver();
        InputStream inputStream;
        Bitmap image = null;
        try {
            inputStream = contentResolver.openInputStream(uri);
            image = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that
     * constructs the fragment. The OkHttp callbacks use post and postDelayed on it, and
     * handleMessage adds nothing.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    public void onClick(View v) {
        // The tabs map to current_sel 0 to 4. Tapping the tab that is already selected does
        // nothing; otherwise menuChange resets paging and fetches again.
        switch (v.getId()) {
            case R.id.qb_tv:
                if (current_sel != 0) {
                    current_sel = 0;
                    menuChange();
                }
                break;
            case R.id.df_tv:
                if (current_sel != 1) {
                    current_sel = 1;
                    menuChange();
                }
                break;
            case R.id.zl_tv:
                if (current_sel != 2) {
                    current_sel = 2;
                    menuChange();
                }
                break;
            case R.id.ys_tv:
                if (current_sel != 3) {
                    current_sel = 3;
                    menuChange();
                }
                break;
            case R.id.wd_tv:
                if (current_sel != 4) {
                    current_sel = 4;
                    menuChange();
                }
                break;
            // Submit shows the loading indicator and collects all attachment files and the current
            // inputs. It then posts them in one multipart request if a token is available.
            case R.id.commit_tv:
                loadingProgress();
                fileList = new ArrayList<>();
                if (fileBeanArrayList != null && fileBeanArrayList.size() > 0) {
                    for (int i = 0; i < fileBeanArrayList.size(); i++) {
                        fileList.add(fileBeanArrayList.get(i).getFile());
                    }
                }

                if (filePDFBeanArrayList != null && filePDFBeanArrayList.size() > 0) {
                    for (int i = 0; i < filePDFBeanArrayList.size(); i++) {
                        fileList.add(filePDFBeanArrayList.get(i).getFile());
                    }
                }

                associationname = associationname_edit.getText().toString().trim();
                messageClass = messageTextView.getText().toString().trim();
                teacherName = teacher_name_edit.getText().toString().trim();

                name = name_edit.getText().toString().trim();
                email = email_edit.getText().toString().trim();
                phone = phone_edit.getText().toString().trim();
                unitPosition = unit_position.getText().toString();
                phoneNumber = phone_number.getText().toString().trim();

                if (MyApplication.getInstance().getAccess_token() != null) {
                    access_token = MyApplication.getInstance().getAccess_token();
                }

                //创建okhttpClient对象
                OkHttpClient mOkHttpClient = new OkHttpClient();

                // Without a token nothing is sent: the loading indicator is closed and the form
                // stays as it is.
                if (access_token != null) {
                    MultipartBody.Builder builder = new MultipartBody.Builder();
                    /**
                     * 以下添加的是请求参数
                     */
                    builder.setType(MultipartBody.FORM);
                    // Form parts in order: token, title, content, teacher, realname, orgName from
                    // unitPosition, position from phone, mobile and email.
                    builder.addFormDataPart("access_token", access_token);
                    builder.addFormDataPart("title", associationname);
                    builder.addFormDataPart("content", messageClass);
                    builder.addFormDataPart("teacher", teacherName);
                    builder.addFormDataPart("realname", name);
                    builder.addFormDataPart("orgName", unitPosition);
                    builder.addFormDataPart("position", phone);
                    builder.addFormDataPart("mobile", phoneNumber);
                    builder.addFormDataPart("email", email);
                    for (File file : fileList) {
                        // 循环遍历添加文件参数
                        Log.e("zzz", "file:" + file.length());
                        // Every attachment goes into a part named "file", with the file's own name
                        // and the multipart/form-data media type.
                        builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
                    }
                    /**
                     * 以上添加的是请求参数
                     */
                    MultipartBody requestBody = builder.build();

                    //构造Request-->Request(HttpUrl url, String method, Headers headers, RequestBody body, Object tag)
                    Request.Builder requestBuilder = new Request.Builder();
                    // The endpoint string passes through ApiClient.toServer before it is used.
                    requestBuilder.url(ApiClient.toServer("https://app.lessons.example/apply/dianke.json"));
                    requestBuilder.post(requestBody);

                    // enqueue returns at once and OkHttp runs the callbacks on a background
                    // thread, so widget updates go through mHandler.
                    Call call = mOkHttpClient.newCall(requestBuilder.build());
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException exception) {
                            exception.printStackTrace();
                            Log.e("zzz", "err:" + exception.toString());
                            completeLoading();
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToastToptrally(getActivity(),"请清理缓存重试！");
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            completeLoading();
                            Log.e("zzz", "re:" + response.toString());
                            if (response.isSuccessful()) {
                                // The body can be read only once, so it is read into a string
                                // before parsing.
                                String body = response.body().string();
                                try {
                                    JSONObject json = new JSONObject(body);
                                    // The UI work runs 100 ms later on mHandler's thread. Code
                                    // "100" clears all inputs and both attachment lists, resets
                                    // the counter to "0/3" and starts PointSubmitActivity. Any
                                    // other code shows the server's message field.
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (json.optString("code").equals("100")) {
                                                associationname_edit.setText("");
                                                messageTextView.setText("");
                                                teacher_name_edit.setText("");
                                                name_edit.setText("");
                                                email_edit.setText("");
                                                phone_edit.setText("");
                                                unit_position.setText("");
                                                phone_number.setText("");
                                                count_img.setText("");
                                                beizhu_num_tv.setText("0/3");
                                                checkPDFAdapter.getData().clear();
                                                checkPhotoAdapter.getData().clear();
                                                checkPDFAdapter.notifyDataSetChanged();
                                                checkPhotoAdapter.notifyDataSetChanged();

                                                Intent intent = new Intent(SelCourseOrderClassFragment.this.getContext(), PointSubmitActivity.class);
                                                startActivity(intent);


                                            } else {
                                                String message = json.optString("message");
                                                ToastUtil.showToast(SelCourseOrderClassFragment.this.getContext(), message);
                                            }
                                        }
                                    }, 100);

                                } catch (JSONException e) {
                                    // A body that is not JSON is only printed, and the user sees
                                    // no message.
                                    e.printStackTrace();
                                }

                            } else {
                                // The response is closed before the toast, which uses only its
                                // status message.
                                response.close();
                                if (response != null) {
                                    ToastUtil.showToast(SelCourseOrderClassFragment.this.getContext(), "请求失败" + response.message());
                                } else {
                                    ToastUtil.showToast(SelCourseOrderClassFragment.this.getContext(), "请求失败");
                                }
                            }


                        }
                    });

                } else {
                    completeLoading();
                }

                break;

            default:
                break;
        }
    }

    /**
     * Divides by 1048576 to two decimals, rounding up. Example: 5000000 bytes is 4.768... MB and
     * returns 4.77.
     */
    public static float bytes2mb(long bytes) {
        BigDecimal filesize = new BigDecimal(bytes);
        BigDecimal megabyte = new BigDecimal(1024 * 1024);
        float returnValue = filesize.divide(megabyte, 2, BigDecimal.ROUND_UP).floatValue();
        return returnValue;
    }

    /**
     * Required of the host by onAttach.
     */
    public interface OnFragmentPermission {
        void onApplyPermission();
    }


    /**
     * For content URIs the name comes from the DISPLAY_NAME column of the first row. If that
     * yields nothing, or the URI has another scheme, the text after the last slash of the path is
     * used, so the path /storage/docs/report.pdf gives report.pdf.
     */
    private String getFileNameFromUri(Uri uri) {
        String fileName = null;
        String scheme = uri.getScheme();
        if (scheme.equals("content")) {
            Cursor cursor = getContext().getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    }
                } finally {
                    cursor.close();
                }
            }
        }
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
     * Index of the selected tab: 0 qb_tv, 1 df_tv, 2 zl_tv, 3 ys_tv, 4 wd_tv. getDotClassData
     * turns it into the type and status parameters.
     */
    private int current_sel = 0;//全部

    /**
     * Resets to page 1 and re-enables load-more, which the last page of the previous tab may have
     * turned off. It then highlights the selected tab and greys the other four.
     */
    private void changeSelShow() {
        pageNo = 1;
        smart_rl.setEnableLoadMore(true);
        qb_tv.setTextColor(current_sel == 0 ? getResources().getColor(R.color.color_e2342f) : getResources().getColor(R.color.color_666666));
        qb_tv.setBackgroundResource(current_sel == 0 ? R.drawable.ds_pc_rghttop_back : R.drawable.wk_searchtab_normal_bg);
        df_tv.setTextColor(current_sel == 1 ? getResources().getColor(R.color.color_e2342f) : getResources().getColor(R.color.color_666666));
        df_tv.setBackgroundResource(current_sel == 1 ? R.drawable.ds_pc_rghttop_back : R.drawable.wk_searchtab_normal_bg);
        zl_tv.setTextColor(current_sel == 2 ? getResources().getColor(R.color.color_e2342f) : getResources().getColor(R.color.color_666666));
        zl_tv.setBackgroundResource(current_sel == 2 ? R.drawable.ds_pc_rghttop_back : R.drawable.wk_searchtab_normal_bg);
        ys_tv.setTextColor(current_sel == 3 ? getResources().getColor(R.color.color_e2342f) : getResources().getColor(R.color.color_666666));
        ys_tv.setBackgroundResource(current_sel == 3 ? R.drawable.ds_pc_rghttop_back : R.drawable.wk_searchtab_normal_bg);
        wd_tv.setTextColor(current_sel == 4 ? getResources().getColor(R.color.color_e2342f) : getResources().getColor(R.color.color_666666));
        wd_tv.setBackgroundResource(current_sel == 4 ? R.drawable.ds_pc_rghttop_back : R.drawable.wk_searchtab_normal_bg);
    }

    /**
     * Paging state: pageNo is 1-based, isLoadMore marks a request that should append, and
     * dotclassList is the list the adapter shows.
     */
    private int pageNo = 1;
    private boolean isLoadMore = false;
    private List<DotClassDataBean.ResultBean.DataBean> dotclassList = new ArrayList<>();
    /**
     * Row count reported by the last successful list response. It is compared with
     * dotclassList.size() to decide whether more pages exist.
     */
    int amount;

    /**
     * Requests one page of 10 rows for the current tab. Tabs 0 to 3 send type 1 with status empty,
     * 0, 1 and 3, and tab 4 sends type 2 with an empty status. The token is added only when the
     * application has one.
     */
    private void getDotClassData() {
        MyApplication.getInstance().getGroupChoose();

        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageNo));
        params.put("size", "10");
        if (current_sel == 0) {
            params.put("type", "1");
            params.put("status", "");
        } else if (current_sel == 1) {
            params.put("type", "1");
            params.put("status", "0");
        } else if (current_sel == 2) {
            params.put("type", "1");
            params.put("status", "1");
        } else if (current_sel == 3) {
            params.put("type", "1");
            params.put("status", "3");
        } else {
            params.put("type", "2");
            params.put("status", "");
        }
        if (MyApplication.getInstance().getAccess_token() != null) {
            params.put("access_token", MyApplication.getInstance().getAccess_token());
        }

        OkhttpUtils.getInstance().asy(params, "https://app.lessons.example/apply/dklist.json", new AbstractUiCallBack<DotClassDataBean>() {
            @Override
            public void success(DotClassDataBean datas) {
                // Code "100" with a result hands the page to getDotClassDataSuc. Any other code
                // undoes the page increment of a load-more request, and a first-page request with
                // such a code changes nothing on screen.
                if (datas != null && datas.getCode() != null) {
                    if (datas.getCode().equals("100")) {//请求成功的回调
                        if (datas.getResult() != null) {
                            getDotClassDataSuc(datas.getResult());
                        }

                    } else if (isLoadMore) {
                        isLoadMore = false;
                        pageNo--;
                        smart_rl.finishLoadMore();
                    }
                }
            }

            @Override
            public void failure(Exception e) {
                // failure runs on the network thread, so the list state is changed on the UI thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only a load-more request steps pageNo back. finishLoadMore runs in both
                        // cases, so the footer stops its loading state.
                        if (isLoadMore) {
                            isLoadMore = false;
                            pageNo--;
                        }
                        smart_rl.finishLoadMore();
                    }
                });
            }
        });


    }

    /**
     * Example with amount 23 and pages of 10: page 1 replaces the list with 10 rows, page 2
     * appends to 20, and page 3 appends to 23. That equals amount, so load-more is switched off.
     */
    private void getDotClassDataSuc(DotClassDataBean.ResultBean result) {
        amount = result.getAmount();

        // totalAmount is only displayed. Paging and the adapter's total count use amount.
        int totalAmount = result.getTotalAmount();

        dot_num_tv.setText(totalAmount + "");


        if (result.getData() != null) {
            if (result.getData().size() > 0) {
                if (isLoadMore) {
                    isLoadMore = false;
                    dotclassList.addAll(result.getData());

                } else {
                    dotclassList.clear();
                    dotclassList.addAll(result.getData());
                }
                dotClassDataAdapter.setTotalCount(result.getAmount());
                dotClassDataAdapter.notifyDataSetChanged();

                if (dotclassList.size() == result.getAmount()) {//所有数量
                    smart_rl.finishLoadMore();
                    smart_rl.setEnableLoadMore(false);
                } else {
                    smart_rl.finishLoadMore();
                }
            } else {
                // An empty data list clears everything shown, except on a load-more request,
                // which keeps the rows already loaded.
                boolean wasLoadMore = isLoadMore;
                isLoadMore = false;
                if (dotclassList != null && !wasLoadMore) {
                    dotclassList.clear();
                    if (dotClassDataAdapter != null) {
                        dotClassDataAdapter.notifyDataSetChanged();

                    }
                }
                smart_rl.finishLoadMore();
                smart_rl.setEnableLoadMore(false);


            }
        } else {
            // A result with no data list clears the rows and stops load-more, whether or not the
            // request was a load-more.
            if (dotclassList != null) {
                dotclassList.clear();
                if (dotClassDataAdapter != null) {
                    dotClassDataAdapter.notifyDataSetChanged();

                }
            }
            smart_rl.finishLoadMore();
            smart_rl.setEnableLoadMore(false);
        }
    }

    /**
     * Cached token, refreshed from the application before like and submit requests whenever the
     * application has one.
     */
    private String access_token;

    /**
     * changeSelShow must run first so that pageNo is back at 1 before the request is built.
     */
    private void menuChange() {

        changeSelShow();
        getDotClassData();
    }

    /**
     * Read and cleared by onResume together with isToDetail.
     */
    private boolean isToBack = false;

}
