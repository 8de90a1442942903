package com.dj.zfwx.client.activity.fullsetcourses.activity;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.dianvideo.LectureSetNewActivity;
import com.dj.zfwx.client.activity.fullsetcourses.adapter.FsDetailXzMutiAdapter;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsDownloadDataBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FsXzJyCheckBelongCourseIsBuyBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FullsetMuLuCourseBean;
import com.dj.zfwx.client.activity.fullsetcourses.bean.FullsetNavigationBean;
import com.dj.zfwx.client.activity.fullsetcourses.util.NumberFormatUtil;
import com.dj.zfwx.client.activity.voiceroom.view.RecordClassDialog;
import com.dj.zfwx.client.activity.wxapi.WXEntryActivity;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import java.util.ArrayList;
import java.util.List;

public class FullSetCourseDetailActivity extends ParentActivity implements View.OnClickListener {
  private RecyclerView pl_recy;
  private TextView xz_bottom_qx_tv, xz_bottom_sure_tv, xz_jiesuancount_tv, xz_jiesuanprice_tv;
  private LinearLayout xz_jiesuan_lin;
  private RecyclerView xz_jy_recy;
  private FsDetailXzMutiAdapter fsDetailXzMutiAdapter;
  FullsetMuLuCourseBean.ResultBean courseResult;
  private LinearLayout fs_daohang_zk_lin;
  private TextView mulu_des_tv;
  private ImageView mulu_des_zksq, fs_daohang_bottomimg, fs_packlevelimg;

  private List<FsDownloadDataBean.ResultBean.ListBean> fsdetailXzList = new ArrayList<>();
  int sourcePosition;
  int targetPosition;
  int xzNoBuyNum = 0;
  private ArrayList<FullsetNavigationBean.ResultBean.CategoryListBean> fsnavigitionList = new ArrayList<>();
  private ArrayList<FsDownloadDataBean.ResultBean.ListBean> saveSelDownloadList = new ArrayList<>();
  private boolean isXzAllCheck = false;
  private IWXAPI  wxApi;
  private boolean isClicked = false;
  int pmUpdelayTime = 4000;

  // 显示需要购买课程弹窗
  private void showXzJyNeedBuyCourseDia(List<FsXzJyCheckBelongCourseIsBuyBean.ResultBean.CourseListBean> courseList) {
    View dialogView = LayoutInflater.from(this).inflate(R.layout.xzjy_needbuycourse_dia, null);
    TextView titleTv = (TextView) dialogView.findViewById(R.id.title_tv);
    LinearLayout closeLin = (LinearLayout) dialogView.findViewById(R.id.close_lin);
    TextView toXuankeTv = (TextView) dialogView.findViewById(R.id.toxuanke_Tv);
    RecordClassDialog needBuyDialog = new RecordClassDialog(this, dialogView);
    // The dialog can only be closed through the close area or the go-to-course button.
    needBuyDialog.setCancelable(false);
    needBuyDialog.setCanceledOnTouchOutside(false);
    needBuyDialog.show();
    toXuankeTv.getPaint().setFakeBoldText(true);
    titleTv.getPaint().setFakeBoldText(true);
    closeLin.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (null != needBuyDialog) {
          needBuyDialog.dismiss();
        }
      }
    });
    toXuankeTv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (null != needBuyDialog) {
          needBuyDialog.dismiss();
        }
        // The dialog is dismissed first, then the same course list is passed on.
        checkXzJyBelongCourseIsBuySucNeedBuy(courseList);
      }
    });

  }

  // 单选事件（按 goodsId 匹配）
  private void singleSelXzHt(int position, boolean isCheck) {
    if (MyApplication.getInstance().isLogin()) {
      fsdetailXzList.get(position).setSelect(isCheck);
      // getChildAt indexes the child views currently attached to the RecyclerView. It returns null
      // when no view exists at that index, and then only the item's selected flag changes.
      View childViewByAdapterPosition = xz_jy_recy.getChildAt(position);
      if (null != childViewByAdapterPosition) {
        ImageView selImg = (ImageView) childViewByAdapterPosition.findViewById(R.id.item_select_img);
        if (isCheck) {
          selImg.setImageDrawable(getResources().getDrawable(R.drawable.fullset_mulu_check));
        } else {
          selImg.setImageDrawable(getResources().getDrawable(R.drawable.fullset_mulu_uncheck));
        }
      }

      System.out.println("240614--- 当前点击的：" + position + ", 是否要去存: " + isCheck);
      if (!isCheck) {
        for (int i = 0; i < saveSelDownloadList.size(); i++) {
          // This removes only the first saved entry whose goodsId matches, then stops. If the same
          // item was saved twice, one copy stays behind.
          if (saveSelDownloadList.get(i).getGoodsId() == fsdetailXzList.get(position).getGoodsId()) {
            saveSelDownloadList.remove(i);
            break;
          }
        }
      } else {
        saveSelDownloadList.add(fsdetailXzList.get(position));
      }


      // The total is the plain sum of the saved unit prices. For example, 9.9 plus 20 gives 29.9,
      // which is then formatted by dbformat1.
      double xzTotalPrice = 0;
      if (saveSelDownloadList.size() > 0) {
        xz_bottom_sure_tv.setBackgroundResource(R.drawable.sysearchper_open);
        xz_jiesuan_lin.setVisibility(View.VISIBLE);
        for (int i = 0; i < saveSelDownloadList.size(); i++) {
          double price = saveSelDownloadList.get(i).getPrice();// 单价
          xzTotalPrice += price;
        }
        int selCount = saveSelDownloadList.size();
        xz_jiesuancount_tv.setText(selCount + "");
        xz_jiesuanprice_tv.setText(NumberFormatUtil.dbformat1(xzTotalPrice) + "");
        // The all-selected state comes from the count alone. It is set when the number of saved
        // entries equals xzNoBuyNum, with no check of which items they are.
        if (saveSelDownloadList.size() == xzNoBuyNum) {// 如果都已经全勾选了，全选按钮变成：取消
          isXzAllCheck = true;
        } else {
          isXzAllCheck = false;
        }
      } else {
        xz_bottom_sure_tv.setBackgroundResource(R.drawable.fullset_noneselect_bg);
        xz_jiesuan_lin.setVisibility(View.GONE);
        isXzAllCheck = false;
      }
      // 全选按钮上的文字改变
      if (isXzAllCheck) {
        xz_bottom_qx_tv.setText("取消");
      } else {
        xz_bottom_qx_tv.setText("全选");
      }
      System.out.println("240614--- 现有长度：" + saveSelDownloadList.size() + " , 内容：" + saveSelDownloadList.toString());
    } else {
      // When not logged in, the selection and totals are left unchanged and only the login dialog
      // appears.
      showLoginDialog(new InterfaceForJump() {
        @Override
        public void viewRefresh() {
        }
      });
    }
  }

  // 选择讲义 == 单选事件（按 attaId 匹配）
  private void singleSelXzJy(int position, boolean isCheck) {
    if (MyApplication.getInstance().isLogin()) {
      fsdetailXzList.get(position).setSelect(isCheck);
      View childViewByAdapterPosition = xz_jy_recy.getChildAt(position);
      if (null != childViewByAdapterPosition) {
        ImageView selImg = (ImageView) childViewByAdapterPosition.findViewById(R.id.item_select_img);
        if (isCheck) {
          selImg.setImageDrawable(getResources().getDrawable(R.drawable.fullset_mulu_check));
        } else {
          selImg.setImageDrawable(getResources().getDrawable(R.drawable.fullset_mulu_uncheck));
        }
      }

      System.out.println("240614--- 当前点击的：" + position + ", 是否要去存: " + isCheck);
      if (!isCheck) {
        for (int i = 0; i < saveSelDownloadList.size(); i++) {
          // This matches on attaId, not goodsId, so handouts are removed by attachment id. The
          // price comes from getAttaPrice instead of getPrice.
          if (saveSelDownloadList.get(i).getAttaId() == fsdetailXzList.get(position).getAttaId()) {
            saveSelDownloadList.remove(i);
            break;
          }
        }
      } else {
        saveSelDownloadList.add(fsdetailXzList.get(position));
      }

      double xzTotalPrice = 0;
      if (saveSelDownloadList.size() > 0) {
        xz_bottom_sure_tv.setBackgroundResource(R.drawable.sysearchper_open);
        xz_jiesuan_lin.setVisibility(View.VISIBLE);
        for (int i = 0; i < saveSelDownloadList.size(); i++) {
          double price = saveSelDownloadList.get(i).getAttaPrice();// 单价
          xzTotalPrice += price;
        }
        int selCount = saveSelDownloadList.size();
        xz_jiesuancount_tv.setText(selCount + "");
        xz_jiesuanprice_tv.setText(NumberFormatUtil.dbformat1(xzTotalPrice) + "");
        if (saveSelDownloadList.size() == xzNoBuyNum) {// 如果都已经全勾选了，全选按钮变成：取消
          isXzAllCheck = true;
        } else {
          isXzAllCheck = false;
        }
      } else {
        xz_bottom_sure_tv.setBackgroundResource(R.drawable.fullset_noneselect_bg);
        xz_jiesuan_lin.setVisibility(View.GONE);
        isXzAllCheck = false;
      }
      // 全选按钮上的文字改变
      if (isXzAllCheck) {
        xz_bottom_qx_tv.setText("取消");
      } else {
        xz_bottom_qx_tv.setText("全选");
      }
      System.out.println("240614--- 现有长度：" + saveSelDownloadList.size() + " , 内容：" + saveSelDownloadList.toString());
    } else {
      showLoginDialog(new InterfaceForJump() {
        @Override
        public void viewRefresh() {
        }
      });
    }
  }

  // 选择文件（pdf）
  private void startAlbumForPdf() {
    Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
    getAlbum.setType("*/*");
    // Request code 4028 tells the file result apart from the image result, which uses 4026.
    startActivityForResult(getAlbum, 4028);
  }

  // 打开相册，选择图片
  private void startAlbumForSetting() {
    Intent getAlbum;
    // External images are picked only when external storage is mounted. Otherwise internal media
    // is used.
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      getAlbum = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    } else {
      getAlbum = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
    }
    getAlbum.setType("image/*");
    startActivityForResult(getAlbum, 4026);
  }

  /**
   * 跳转到课程详情页
   */
  private void toFirstLectureDetail(FullsetMuLuCourseBean.ResultBean.CourseListBean courseListBean) {
    Intent intent = new Intent();
    Course course = new Course();
    // The course id is passed as a string, and the counters start at 0.
    course.setNewCourse(courseListBean.getCourseId() + "", 0, 0, 0, "true");
    course.setStudyAndCommentNum("0", "0");
    intent.setClass(FullSetCourseDetailActivity.this, LectureSetNewActivity.class);
    intent.putExtra("COURSE", course);
    startActivity(intent);
  }

  /**
   * 跳转到讲座
   */
  private void toLectureDetail(int courseId, int index) {
    Intent intent = new Intent();
    Course course = new Course();
    course.setNewCourse(courseId + "", 0, 0, 0, "true");
    course.setStudyAndCommentNum("0", "0");
    intent.setClass(FullSetCourseDetailActivity.this, LectureSetNewActivity.class);
    intent.putExtra("COURSE", course);
    // The index goes with the course so the lecture page opens at that item.
    intent.putExtra("studyCwIdIndex", index);
    startActivity(intent);
  }

  /**
   * 展开/收起目录描述
   */
  private void toggleMuluDes() {
    // Integer.MAX_VALUE marks the expanded state. Collapsing limits the text to two lines.
    if (mulu_des_tv.getMaxLines() == Integer.MAX_VALUE) {
      mulu_des_tv.setMaxLines(2);
      mulu_des_zksq.setImageResource(R.drawable.fullset_ml_zhankai);
    } else {
      mulu_des_tv.setMaxLines(Integer.MAX_VALUE);
      mulu_des_zksq.setImageResource(R.drawable.fullset_ml_shouqi);
    }
  }

  private void togglePackLevelLin() {
    // Only GONE counts as collapsed, so a VISIBLE or INVISIBLE panel gets hidden.
    if (fs_daohang_zk_lin.getVisibility() == View.GONE) {
      fs_daohang_bottomimg.setVisibility(View.VISIBLE);
      fs_daohang_zk_lin.setVisibility(View.VISIBLE);
      fs_packlevelimg.setImageResource(R.drawable.fullsetcourse_shangla);
    } else {
      fs_daohang_bottomimg.setVisibility(View.GONE);
      fs_daohang_zk_lin.setVisibility(View.GONE);
      fs_packlevelimg.setImageResource(R.drawable.fullsetcourse_xiala);
    }
  }

  // 点击下载，1 秒内防止重复点击
  private void willDownload(int position, String type) {
    if (!isClicked) {
      isClicked = true;
      // type must be non-null. "ht" first asks whether the item was already downloaded, and every
      // other type goes straight to downloadBreak.
      if (type.equals("ht")) {// 先查询是否已经下载过
        getHtXzIsDownload(fsdetailXzList.get(position).getGoodsId(), position, type);
      } else {
        downloadBreak(position, type);
      }
    }
    // The reset is posted on every call, including ignored clicks. The first pending reset clears
    // the flag 1000 ms after the first accepted click.
    mHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        isClicked = false;
      }
    }, 1000);

  }

  /**
   * 去分享
   */
  private void wxShare(int type) {
    String fenlei = "";
    for (int i = 0; i < fsnavigitionList.size(); i++) {
      fenlei += ">" + fsnavigitionList.get(i).getCgName();
    }
    // This drops the leading ">". For example, categories A and B build ">A>B" and end as "A>B".
    // An empty list stays empty, so substring is never called on it.
    String fenlei1 = fenlei.length() > 0 ? fenlei.substring(1) : fenlei;
    System.out.println(fenlei1);
    String url = "https://open.weixin.qq.com/";
    WXWebpageObject webpage = new WXWebpageObject();
    webpage.webpageUrl = url;
    WXMediaMessage msg = new WXMediaMessage(webpage);
    msg.title = courseResult.getPackName();
    msg.description = "启明套课，拒绝低端。听课就听启明课，启明套课质量高。";
    Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.share_fullset_icon);
    msg.thumbData = bmpToByteArray(thumb, true);
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.transaction = "wechat_discuss_share_bind";
    req.message = msg;
    // Type 0 shares to a chat session, and any other value shares to the timeline.
    req.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
    wxApi.sendReq(req);
    // The callback is registered on WXEntryActivity after sendReq. It calls shareGetDianBi
    // whatever arguments showRefresh receives.
    WXEntryActivity.setInterface(new WXEntryActivity.wxEnterActivityInterface() {
      @Override
      public void showRefresh(boolean ise, String content, String msg) {
        shareGetDianBi();
      }
    });
  }

  private void xzMenuChange() {
    if (null != fsdetailXzList) {
      fsdetailXzList.clear();
      if (null != fsDetailXzMutiAdapter)
        fsDetailXzMutiAdapter.notifyDataSetChanged();
    }
    if (MyApplication.getInstance().isLogin()) {
      // The flag is forced to true before the simulated click on the all-select button. Its
      // handler then sees the all-checked state when the list is reset.
      isXzAllCheck = true;
      xz_bottom_qx_tv.performClick();
    }
    changeSelShow();
    // The list is cleared and the adapter notified before refetching. This keeps the adapter from
    // showing items of the previous menu.
    getFsDownloadData();
  }

  public void animateRankCenterUp(View v, final int targetHieght) {
    // The offset is whole item heights. For example, a height of 120 px and targetHieght 3 move
    // the view 360 px.
    int translationY = v.getHeight() * targetHieght;
    ObjectAnimator animator = ObjectAnimator.ofFloat(v, "translationY", 0, translationY);//Y轴位移
    animator.setDuration(pmUpdelayTime);
    animator.setInterpolator(new LinearInterpolator());// 设置均匀动画
    animator.start();

    // This is the attached child at index sourcePosition. When there is none, the rank text is not
    // animated but the move still runs.
    View childView = pl_recy.getChildAt(sourcePosition);
    // 执行排名变化的动画
    if (null != childView) {
      TextView item_rank_tv = (TextView) childView.findViewById(R.id.item_rank_tv);
      // The displayed rank counts from sourcePosition up to targetPosition + 1, exclusive of
      // neither end. For example, source 5 and target 1 show 5, 4, 3, 2.
      ValueAnimator va = ValueAnimator.ofInt(sourcePosition, targetPosition + 1);
      // The rank text finishes 300 ms before the 4000 ms translation, at 3700 ms.
      va.setDuration(pmUpdelayTime - 300);
      va.setInterpolator(new LinearInterpolator());// 设置均匀动画
      va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
          int value = (int) animation.getAnimatedValue();// 获取变化后的值
          item_rank_tv.setText(value + "");
        }
      });
      va.start();
    }
  }


}
