package com.dj.zfwx.client.activity.dianvideo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import app.callback.ResultCallback;
import websocket.client.core.WebSocketConnector;
import com.dj.zfwx.client.activity.DianGroupActivity;
import com.dj.zfwx.client.activity.LectureSetPayDialogCash;
import com.dj.zfwx.client.activity.LectureSetPayDialogDianbi;
import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.VIPChooseActivity;
import com.dj.zfwx.client.activity.dianvideo.activity.CourseXjRenewActivity;
import com.dj.zfwx.client.activity.dianvideo.adapter.LectureGoodsAdapter;
import com.dj.zfwx.client.activity.dianvideo.comment.CommentMoreActivity;
import com.dj.zfwx.client.activity.dianvideo.util.SimpleWss;
import com.dj.zfwx.client.activity.dianvideo.view.DianVideoPopupWindow;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.live_new.utils.L;
import com.dj.zfwx.client.activity.live_new.utils.PayResult;
import com.dj.zfwx.client.activity.market.ContractDtailActivity;
import com.dj.zfwx.client.activity.market.bean.ContractDocument;
import com.dj.zfwx.client.activity.market.bean.Goods;
import com.dj.zfwx.client.activity.voiceroom.VoiceRoomPayTools;
import com.dj.zfwx.client.activity.voiceroom.mixbaidu.FileUtil;
import com.dj.zfwx.client.activity.wxapi.WXPayEntryActivity;
import com.dj.zfwx.client.bean.Course;
import com.dj.zfwx.client.bean.Courseware;
import com.dj.zfwx.client.bean.Discuss;
import com.dj.zfwx.client.bean.LectureTchsBean;
import com.dj.zfwx.client.bean.Monitor;
import com.dj.zfwx.client.bean.PPT;
import com.dj.zfwx.client.bean.Templet;
import com.dj.zfwx.client.mediaplayer.dianjingplayer.DianJingPlayer;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.GrayLevelHelper;
import com.dj.zfwx.client.util.InterfaceForJump;
import com.dj.zfwx.client.util.MyApplication;
import com.dj.zfwx.client.view.CourseViewPager;
import com.dj.zfwx.client.view.PPTLoadMoreScrollView;
import com.dj.zfwx.client.view.ShareDialogClone;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * 讲义详情
 */
@SuppressLint({"HandlerLeak", "InflateParams"})
public class LectureSetNewActivity extends ParentActivity implements
		PPTLoadMoreScrollView.ScrollBottomListener, ResultCallback,
		ShareDialogClone.GetImgBitmapListener, View.OnClickListener {
	 // Key passed to GrayLevelHelper.isVoiceV1 in buyClickListener; while that check is false, a
	 // logged-in user's tap on buy does nothing.
	 private String mCourseV1GrayCode = "90007";


	// Request code for CourseXjRenewActivity, started from listenerClickListener when a courseware
	// has no days remaining.
	public static int RENEW_COURSE_CODE = 1438;

	// Static reference to the activity; backClickListener finishes the screen through it rather
	// than through this.
	public static Activity mLectureSetNewActivity;
	private ResultCallback mListener;
	public final int NET_REQUEST_CODE_GOOGS_LIST_FORFIRST = 1;

	private int appLinkPosition;
	LectureSetPayDialogCash cashDialog;
	LectureSetPayDialogDianbi dianbiDialog;
	private Courseware courseware;
	private boolean isDownEnd;
	private VoiceRoomPayTools mRedPPayDiaTools;
	private DianJingPlayer mVideoView;
	private String user_cash;
	SimpleWss wssClient;

	private List<Courseware> cwareList = new ArrayList<Courseware>();
	private ArrayList<View> views = new ArrayList<View>();
	private List<LectureTchsBean> tchsList = new ArrayList<LectureTchsBean>();
	private int cware_tag = -1;
	private boolean isTopCourseTextClick;
	private int viewTag = 0;

	private boolean isPlayVideo = false;
	private boolean isClickChangeVideo = false;

	private String videoView_url = null;
	private int popTag = -1;

	private int courseOrder = -1; // 课程排序
	private int studyState = -1; // 学习状态

	private int continueTag = -1;
	private int errorCount = 0;
	private long errorTime = -1;
	private Course cLecture;
	private int coursePrece = 20;
	private String itemsCousewareId = "";
	private String itemsCousewareName = "";

	private int ifcomplete = 0;

	private boolean isPopWindowShowForCategory = false;
	private boolean isPopWindowShowForDiscuss = false;
	private EditText popDisInputEditText;
	private DianVideoPopupWindow popupWindowForCategory;

	private CourseViewPager lecViewPager;
	private Vector<Discuss> disVector = new Vector<>();// 评论列表

	private int sharePopImgTag = 10;

	private boolean playModelMP4 = false;
	private long playPosition = 0;
	private int pauseOrStopPosition = -1;
	private Button start;
	private String failMsg = "";
	private int renewMoney;
	String status = "";
	private int mVolume = -1;
	private int passedTime = 0;
	private int sendTime_mp4 = 0;

	private boolean isMoveProgress = false;
	private boolean isPlayOrPause = false;
	private boolean isDestory = false;
	private int progressByUser = 0;
	private boolean isFirstLoadView = true;
	private boolean isfromPPTpay = false;
	private boolean isfromTempletpay;

	private List<PPT> PPTList = new ArrayList<PPT>();

	private String atta_name = null;
	private String atta_path = null;
	private long atta_size;
	private List<PPT> PPTRelatedList = new ArrayList<PPT>();
	private List<Templet> templetList = new ArrayList<Templet>();
	private String download_filetypeString = ".ppt";
	private LinearLayout tempLoadProgress = null;

   private int page=1;
	private final String COURSE_LECTURE_VIEW = "course";
	private final String FROM_WHERE = "where_is_from";
	private boolean isFromId;

	private int buytype=0;
	private boolean buyLoginCoursebackFlag =false;
	private boolean buyLoginUserbackFlag =false;

	private RelativeLayout pptclickRelativeLayout;
	private RelativeLayout templetRelativeLayout;
	List<RenewalParamBean> paramBeanList = new ArrayList<RenewalParamBean>();

    // Main handler: results from background work arrive here keyed by msg.what and run on the UI
    // thread. Each case defines the payload format its sender must use.
    private final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
				case 1001:
				case 1002:
				case 1003:
				case 1437:
					onDataReadyForDownload(msg);
					break;
				case 1440:
					// Payload is "orderId_payType" and must hold at least one underscore; with
					// none, all[1] throws.
					if (msg.obj != null && msg.obj instanceof String) {
						String allInfo = (String) msg.obj;
						String[] all = allInfo.split("_");
						if (all[0] != null)
							System.out.println("orderId:" + all[0]);
						if (all[1] != null)
							System.out.println("payType:" + all[1]);
						payCheck(all[0], all[1]);
					}
					break;
				case 1499:
					// Socket messages are handed over unparsed; handlerWebsocketMessage reads the
					// object.
					handlerWebsocketMessage(msg.obj);
					break;
				case 9905:
					// Shows the queued text only when there is some, then clears it so the same
					// toast is not shown twice.
					if(msgs.length()>0){
						showToast(msgs);
					}
					msgs = "";
					break;
				case 10224:
					onDataReadyForReStartVideo(msg.obj);
					break;
				case 10229:
					onDataReadyForGetStopVideoView();
                    break;
				case 12994:
					onDataReadyForPlayVideoView(msg.obj);
					break;
				case 1004: {
					Object obj = msg.obj;
					if (obj != null){
						String tempAllInfo = String.valueOf(obj);
						// Payload is "isLike@courseId", e.g. "true@123" gives isLike true and
						// course "123". Fewer than two parts leaves course_Id empty and the
						// callback is skipped.
						String[] temps = tempAllInfo.split("@");
						boolean isLike = false;
						String course_Id = "";
						if (temps != null && temps.length >= 2) {
							if (temps[0] != null)
								isLike = Boolean.parseBoolean(temps[0]);
							if (temps[1] != null)
								course_Id = temps[1];
						}
						if (!course_Id.equals(""))
							onLectureLikeOrDislikeEnd(isLike, course_Id);
					}
					break;
				}
				case 1400:
                case 1401: {
                    int tempType = -1;
                    if (msg.obj != null && msg.obj instanceof Integer)
                        tempType = (Integer) msg.obj;
                    // When the screen was opened by id, the detail views are built here, before
                    // the data is applied to them.
                    if (isFromId) {
                        onCreateForDetailOfLecture();
                    }
                    onDataReadyForDetailOfLecture(tempType);
                    break;
                }
                case 1402:
                    onDataReadyForBuy();
                    break;
                case 1404: {
                    cancelProgressBarDialog();
                    int tempType = -1;
                    // A non-Integer payload keeps tempType at -1.
                    if (msg.obj != null && msg.obj instanceof Integer)
                        tempType = (Integer) msg.obj;
                    onDataReadyForGetUserInfo(tempType);
                    break;
                }
				case 1405:
					onDataReadyForAddIntoCart();
					break;
				case 1406:
					onDataReadyForDelete();
					break;
				case 1407:
					review_submit(msg.obj.toString());
					break;
				case 1408:
					onDataReadyForShareSinaSuccess();
					break;
				case 1409:
					showToast(R.string.lecture_talk_weibo_error);
					break;
				case 1410:
					showToast(R.string.lecture_talk_weibo_error_time);
					break;
				case 1411:
					onDataReadyForBindSina(msg.obj.toString(), msg.arg1);
					break;
				case 1412: {
					// Payload is "head#tail*index", e.g. "true#false*3" gives headFlag true,
					// tailFlag false, index 3. Without "*" the index is -1; without "#" both flags
					// are false and the index is -1.
					String likeInfo = msg.obj.toString();
					boolean headFlag;
					boolean tailFlag = false;
					int index = -1;
					if (likeInfo.indexOf("#") != -1) {
						int sharpIndex = likeInfo.indexOf("#");
						int starIndex = likeInfo.indexOf("*");
						String headText = likeInfo.substring(0, sharpIndex);
						String tailText;
						String indexText;
						if (starIndex != -1) {
							tailText = likeInfo.substring(sharpIndex + 1, starIndex);
							indexText = likeInfo.substring(starIndex + 1, likeInfo.length());
						} else {
							tailText = likeInfo.substring(sharpIndex + 1, likeInfo.length());
							indexText = "-1";
						}
						headFlag = Boolean.parseBoolean(headText);
						tailFlag = Boolean.parseBoolean(tailText);
						index = Integer.parseInt(indexText);
					} else {
						headFlag = false;
					}
					// Argument order is tail first, then head.
					onDataReadyForLikeLecture(tailFlag, headFlag, index);
					break;
				}
				case 1413: {
					Object obj = msg.obj;
					if (obj != null) {
						// A String payload is "price_a_b" and needs at least three parts, the
						// first numeric; an Integer payload only asks for the play url.
						if (obj instanceof String) {
							String[] all = ((String) obj).split("_");
							if (all[0] != null)
								System.out.println("all[0]:" + all[0]);
							if (all[1] != null)
								System.out.println("all[1]:" + all[1]);
							if (all[2] != null)
								System.out.println("all[2]:" + all[2]);
							listenerCourseFunction(Double.parseDouble(all[0]), all[1], all[2]);
						} else if (obj instanceof Integer) {
							onJustGetAliplayUrl(obj);
						}
					}
					break;
				}
				case 1415:
					jumpToExam();
					break;
				case 1416:
					cancelProgressBarDialog();
					// The dialog is skipped once the activity is finishing, since it cannot be
					// shown then.
					if (!isFinishing()) {
						showSureBtnDialog(
								getResources().getString(R.string.dialog_notice),
								getString(R.string.lecture_noexam),
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										cancelSureBtnDialog();
									}
								});
					}
					break;
                case 1417:
                    onDataReadyForRefreshByTime();
                    break;
				case 1418:
					onDataReadyForGetDisSuccess();
					break;
				case 1419:
					onDataReadyForPushSuccess();
					break;
				case 1420:
					onDataReadyForRemain(msg.obj);
					break;
				case 1421:
					onDataReadyForGetOnlineUsers(msg.obj.toString());
					break;
				case 1422:
					onDataReadyForPostMessageFailed();
					break;
                case 1423:
                    checkTimeupForPop();
                    break;
				case 1424:
					templetData(msg.obj);
					break;
				case 1432: {
					String strCode = "";
					if (msg.obj != null && msg.obj instanceof String)
						strCode = (String) msg.obj;
					int fromWhereMethod = msg.arg1;
					System.out.println("code:" + strCode + ",isLoginType:"
							+ fromWhereMethod);
					IsLoginSuccess(strCode, fromWhereMethod);
					break;
				}
                case 1433:
                    cancelProgressBarDialog();
                    break;
				case 1434:
					// Null payloads are ignored; arg1 carries the position.
					if (msg.obj != null) {
						onDataReadyForClickLectureOfPlay(String.valueOf(msg.obj),msg.arg1);
					}
					break;
				case 1435: {
					onDownloadPartCompleted();
					// arg1 is the item position and obj the type string ("atta" or
					// "related_atta"); they are captured for the resume thread.
					String str = (String) msg.obj ;
					int i = msg.arg1 ;
					if (isDownEnd){
						ToastUtil.showToast(LectureSetNewActivity.this, "下载成功1");
					}else {
						// The next part is fetched on a new thread so the UI thread is not blocked
						// by the download.
						new Thread() {
							@Override
							public void run() {
								System.out.println("3333posi:"+i+",type:"+str);
								downloadBreakFile(i, str);
							}
						}.start();
					}
					break;
				}
				case 1501:
					onDataReadyForBuy();
					break;
				case 1502:
					guajile();
					break;
				case 1503:
					doForLogout();
					break;
				case 1504:
					mVideoView.pauseForNetwork();
					break;
				default:
					break;
			}
		}
	};

	private String msgs = "";

    private boolean isLandScape = false;
	boolean isScreenOff = false;
	private boolean isPlay = false;
	String yi = "";

	private View.OnClickListener WXPayClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			Intent statement = new Intent(LectureSetNewActivity.this,
					WXPayEntryActivity.class);
			statement.putExtra("BODY", cLecture.name + "");
			statement.putExtra("TOTAL", cLecture.disprice + "");
			statement.putExtra("OID", AndroidUtil.createOrderNo(11, null, cLecture.id + ""));
			startActivityForResult(statement,51);

		}
	};

	private View.OnClickListener ZFBPayClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			Log.i("ZFBPayClickListener", "cLecture.id:"+cLecture.id+"--cLecture.goodsName:"+cLecture.goodsName+"--cLecture.disprice:"+cLecture.disprice);
			buyWay = "MarketHomePageActivity_JUMP_WEBPAYVIEW_CODE";
			zfbPay(11, null, cLecture.id+"", cLecture.name, cLecture.disprice+"");
		}
	};

	String buyWay = "";
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1: {

					@SuppressWarnings("unchecked")
					PayResult payResult = new PayResult((Map<String, String>) msg.obj);
					String resultInfo = payResult.getResult();
					String resultStatus = payResult.getResultStatus();
					L.e(resultInfo+",点视resultStatus=="+resultStatus+" , buyWay = "+buyWay);
					// resultStatus 为“9000”则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						// 支付成功
						L.e("点视支付成功,点视resultStatus=="+resultStatus+" , buyWay = "+buyWay);
                        // buyWay tells which purchase this result belongs to; ZFBPayClickListener
                        // sets the first value, the attachment, template and related-course flows
                        // set the second. Other values get no success handling.
                        if (!buyWay.equals("")&&buyWay.equals("MarketHomePageActivity_JUMP_WEBPAYVIEW_CODE")) {
                            cashDialog.dismiss();
                            onDataReadyForBuy();
                        }
                        if (!buyWay.equals("")&&buyWay.equals("JUMP_WEBPAYVIEW_CODE")) {
                            cancelProgressBarDialog();
                            // Each source flag is cleared before use so a later payment does not
                            // repeat this follow-up.
                            if (isfromPPTpay) {
                                isfromPPTpay = false;
                                View.OnClickListener PPTsureListener = new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        cancelSureBtnDialog();

                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            // beforeBuyPos and beforeBuyType were saved when the
                                            // purchase began, so the download resumes for the same
                                            // item. On Android M and later the storage permission
                                            // is requested first.
                                            runPermission(beforeBuyPos, beforeBuyType);
                                        } else {
                                            downloadBreak(beforeBuyPos, beforeBuyType);
                                        }
                                    }
                                };
                                showPPTSureBtnDialog(
                                        "支付成功！",
                                        getResources()
                                                .getString(
                                                        R.string.lecture_buy_ppt_warn),
                                        PPTsureListener);
                            } else if (isfromPPTlecpay) {
                                isfromPPTlecpay = false;
                                // After buying a related course, user details are reloaded.
                                user_detail(11);
                            } else if (isfromTempletpay) {
                                isfromTempletpay = false;
                                View.OnClickListener PPTsureListener = new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            runOnActResultIsfromTempletpayPermission();
                                        }else{
                                            onActResultIsfromTempletpay();
                                        }

                                    }
                                };
                                showPPTSureBtnDialog(
                                        "支付成功！",
                                        getResources()
                                                .getString(
                                                        R.string.lecture_buy_ppt_warn),
                                        PPTsureListener);
                            } else {
                                // No source flag set: treated as a top-up, and user details are
                                // reloaded.
                                showToast("充值成功！");
                                user_detail(1);
                            }

                        }
					} else {
						// 其他值即为支付失败
						ToastUtil.showToast(LectureSetNewActivity.this,"支付失败");
					}
					break;
				}
				default:
					break;
			}
		}
	};
	private int goodsPageNo=1;

	public LectureGoodsAdapter.OnPriceClickListener priceClick = new LectureGoodsAdapter.OnPriceClickListener(){

		@Override
		public void OnPriceClick(View view,Goods good) {
			// Precondition: the adapter passes ContractDocument items; any other Goods type fails
			// the cast.
			long goodid = ((ContractDocument)good).goodsId;
			Intent i=new Intent(LectureSetNewActivity.this,ContractDtailActivity.class);;
			i.putExtra("goodsid",goodid);
			startActivity(i);
		}
	};
	private View.OnClickListener PPTbuyClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The view tag holds the index into cLecture.atta.
			int position = (Integer) v.getTag();
			atta_name = cLecture.atta.get(position).atta_name;
			atta_path = cLecture.atta.get(position).atta_path;
			atta_size = cLecture.atta.get(position).atta_size;
			int downStatus = cLecture.atta.get(position).downStatus;
			// Sets download_filetypeString from the chosen attachment's details before the file is
			// used.
			judgeFiletype();
			final File file = FileUtil.getFile(LectureSetNewActivity.this, Environment.DIRECTORY_DOWNLOADS, cLecture.atta.get(position).file_name);
			System.out.println("点击的讲义路径：" + file.getPath());


			if (cLecture != null && cLecture.atta.get(position) != null) {
				// Purchase is offered only when the attachment is not bought and atta_isfree is
				// non-zero.
				if (!cLecture.atta.get(position).atta_isbuy && cLecture.atta.get(position).atta_isfree != 0) {
					final int beforei = position;
					SpannableStringBuilder title = AndroidUtil.setParamString(
							"", LectureSetNewActivity.this,
							R.string.lecture_buy_ppt_title,
							cLecture.atta.get(position).atta_name);

					// Price shown with one decimal, e.g. 9.96 becomes "10.0".
					DecimalFormat df= new DecimalFormat("0.0");
					String sprice = df.format(cLecture.atta.get(position).atta_price);
					SpannableStringBuilder txtPrice = AndroidUtil.setParamString(
							"", LectureSetNewActivity.this,
							R.string.lecture_buy_ppt_price, sprice);
					pptclickRelativeLayout = (RelativeLayout)v;

					View.OnClickListener WXPayClickListener = new View.OnClickListener() {
						public void onClick(View v) {
							// Position and type are saved for the payment-success handler in
							// mHandler, which restarts the download with them.
							beforeBuyPos = beforei;
							beforeBuyType = "atta";
							isfromPPTpay = true;
							cancelBuyLectureForRechargeDialog();
							showProgressBarDialog(R.id.lecture_view_all);
							buyWay = "JUMP_WEBPAYVIEW_CODE";
							commonPay("10", "16", "12", cLecture.atta.get(beforei).atta_id, "other", -1);
						}
					};

					View.OnClickListener XNBClickListener = new View.OnClickListener() {
						public void onClick(View v) {
							beforeBuyPos = beforei;
							beforeBuyType = "atta";
							isfromPPTpay = true;
							cancelBuyLectureForRechargeDialog();
							showProgressBarDialog(R.id.lecture_view_all);
							Intent statement = new Intent(LectureSetNewActivity.this, WXPayEntryActivity.class);
							System.out.println("210311，新改购买讲义 在线充值点币-微信onWxPay");
							statement.putExtra("payMode", "11");
							statement.putExtra("productType", "16");
							statement.putExtra("buyChannel", "12");
							statement.putExtra("productId", cLecture.atta.get(beforei).atta_id);
							statement.putExtra("accessToken", MyApplication.getInstance().getAccess_token());

							startActivityForResult(statement,1414);
						}
					};

					showBuyLectureForRechargeDialog(title, null, null, null,
							txtPrice, null, WXPayClickListener, XNBClickListener, null);
				} else {
					if (!file.exists()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            runPermission(position, "atta");
                        }
                        else {
							downloadBreak(position, "atta");
                        }
					} else {
						// A local file counts as complete only when its length is non-zero and
						// equals atta_size; otherwise downStatus decides.
						if (atta_size == file.length() && file.length() != 0) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                runOpenPermission(file);
                            } else {
                                openFileExisted(file);
                            }
						} else {
							// Status 2 is moved to 3 and the part-completed handling runs; 3 and 4
							// resume the download; other values do nothing.
							if (downStatus == 2) {
								cLecture.atta.get(position).downStatus = 3;
								onDownloadPartCompleted();
							} else if (downStatus == 3) {
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
									runPermission(position, "atta");
								} else {
									downloadBreak(position, "atta");
								}
							} else if (downStatus == 4) {
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
									runPermission(position, "atta");
								} else {
									downloadBreak(position, "atta");
								}
							}
						}
					}
				}
			}
		}
	};

	String filename = "";
	private long downStart = 0;
	// Default end of the download range: 1 * 1024 * 1024 = 1,048,576 bytes.
	private long downStop = 1*1024*1024;

	private View.OnClickListener TempletbuyClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The view tag holds the index into templetList.
			int position = (Integer) v.getTag();
			atta_name = templetList.get(position).libraryName;
			atta_path = templetList.get(position).libraryPath;
			judgeFiletype();
			// Local path is external storage + "/zfwx/download/" + template name + the extension
			// chosen by judgeFiletype.
			File file = new File(Environment.getExternalStorageDirectory() + "/zfwx/download/"
					+ templetList.get(position).libraryName + download_filetypeString);

			if (templetList.get(position) != null) {
				if (!templetList.get(position).isBuy) {
					SpannableStringBuilder title = AndroidUtil.setParamString(
							"", LectureSetNewActivity.this,
							R.string.lecture_buy_templet_title,
							templetList.get(position).libraryName);

					// The price is cast to int for display, so 19.9 shows as 19.
					SpannableStringBuilder txtPrice = AndroidUtil.setParamString(
							"", LectureSetNewActivity.this,
							R.string.lecture_buy_ppt_price,
							(int)templetList.get(position).libraryPrice);
					// Kept so the tapped row can be referred to after payment.
					templetRelativeLayout = (RelativeLayout)v;

					View.OnClickListener WXPayClickListener = new View.OnClickListener() {
						public void onClick(View v) {
							isfromTempletpay = true;
							cancelBuyLectureForRechargeDialog();
							showProgressBarDialog(R.id.lecture_view_all);
							buyWay = "JUMP_WEBPAYVIEW_CODE";
							zfbPay(4, null, String.valueOf(templetList.get(position).libraryId)
									, "购买文书："+templetList.get(position).libraryName, String.valueOf(templetList.get(position).libraryPrice));
						}
					};

					View.OnClickListener XNBClickListener = new View.OnClickListener() {
						public void onClick(View v) {
							isfromTempletpay = true;
							cancelBuyLectureForRechargeDialog();
							showProgressBarDialog(R.id.lecture_view_all);
							Intent statement = new Intent(LectureSetNewActivity.this,
									WXPayEntryActivity.class);
							statement.putExtra("TOTAL", String.valueOf(cLecture.templet.get(position).libraryPrice));
							statement.putExtra("BODY", "购买文书："+templetList.get(position).libraryName);
							statement.putExtra("OID", AndroidUtil.createOrderNo(4, null, String.valueOf(cLecture.templet.get(position).libraryId)));

							startActivityForResult(statement,1414);
						}
					};

					showBuyLectureForRechargeDialog(title, null, null, null,
							txtPrice, null, WXPayClickListener, XNBClickListener, null);
				} else {
					if (!file.exists()) {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							runPermission(v);
						} else {
							downloadIfPayed(v);
						}

					} else {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							runOpenPermission(file);
						} else {
							openFileExisted(file);
						}

					}
				}
			}
		}
	};
	private RelativeLayout pptRelatedclickRelativeLayout;
	private View.OnClickListener PPTRelatedbuyClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		  // The view tag holds the index into cLecture.related_atta; final because the nested
		  // listeners read it.
		  final int position = (Integer) v.getTag();
			atta_name = cLecture.related_atta.get(position).atta_name;
			atta_path = cLecture.related_atta.get(position).atta_path;
			atta_size = cLecture.related_atta.get(position).atta_size;
		   int downStatus=cLecture.related_atta.get(position).downStatus;
			judgeFiletype();
			File file = FileUtil.getFile(LectureSetNewActivity.this, Environment.DIRECTORY_DOWNLOADS, cLecture.related_atta.get(position).file_name);
			System.out.println("点击的相关讲义路径：" + file.getPath());
			// Course fields are saved for showRelatedCourse and buyPPTlecSureClickListener.
			related_course_id = cLecture.related_atta.get(position).course_id;
			related_course_price = cLecture.related_atta.get(position).course_price;
			related_course_name = cLecture.related_atta.get(position).course_name;
			if (cLecture != null && cLecture.related_atta.get(position) != null) {
				// A related attachment needs its course bought first; only then is the attachment
				// itself checked.
				if (!cLecture.related_atta.get(position).course_isbuy) {
					pptRelatedclickRelativeLayout = (RelativeLayout)v;

					View.OnClickListener sureListener = new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
								cancelSureBtnDialog();
				// Nothing is shown when the balance is unknown.
				if (user_cash != null ) {
                  if (Double.parseDouble(user_cash) >= cLecture.related_atta.get(position).course_price  ) {
						// 点币充足
						SpannableStringBuilder starttitle = new SpannableStringBuilder(String.format("选《" + related_course_name + "》"));
						SpannableStringBuilder lectureprice = AndroidUtil.setParamString(
								"", LectureSetNewActivity.this,
								R.string.lecture_buy_price, related_course_price);
						SpannableStringBuilder cash = AndroidUtil.setParamString(
								"", LectureSetNewActivity.this,
								R.string.lecture_buy_mycash, user_cash);

						showPPTbuyLecBtnDialog(starttitle, null,
								lectureprice, cash, "确定选课", buyPPTlecSureClickListener);
					}else {
						// 点币不足
						double cash1 = Double.parseDouble(user_cash);
						// Shortfall rounded to two places, e.g. price 30 and balance 12.5 give
						// 17.5; max shows its ceiling, "18".
						double cash2 = cLecture.related_atta.get(position).course_price - cash1;
						cash2 = Double.parseDouble(String.valueOf(AndroidUtil.formatDoubleToTwo(cash2)));

						String max = String.valueOf((int) Math.ceil(cash2));
						SpannableStringBuilder title = AndroidUtil.setParamString(
								"", LectureSetNewActivity.this,
								R.string.lecture_buy_title, "《" + related_course_name + "》");
						SpannableStringBuilder txtPrice = AndroidUtil.setParamString(
								"", LectureSetNewActivity.this,
								R.string.lecture_buy_price, cLecture.related_atta.get(position).course_price);
						SpannableStringBuilder txtMyCash = new SpannableStringBuilder(String.format(getResources()
								.getString(R.string.lecture_buy_mycash), user_cash));
						SpannableStringBuilder txtMax = AndroidUtil.setParamString(
								"", LectureSetNewActivity.this,
								R.string.lecture_buy_sheng_3, max);

						System.out.println("210310 payCash10--:" + AndroidUtil.formatDoubleToTwo(cLecture.related_atta.get(position).course_price - Double.parseDouble(user_cash)));
						// Shortfall in hundredths, e.g. 17.5 becomes 1750, sent with the group
						// choice as "group_1750".
						int payCash = (int) (100 * AndroidUtil.formatDoubleToTwo(cLecture.related_atta.get(position).course_price - Double.parseDouble(user_cash)));
						System.out.println("210310 payCash11--:" + payCash);
						String groupStr = MyApplication.getInstance().getGroupChoose();
						View.OnClickListener sureListener = new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								cancelBuyLectureForRechargeDialog();
								isfromPPTlecpay = true;
								showProgressBarDialog(R.id.lecture_view_all);
								buyWay = "JUMP_WEBPAYVIEW_CODE";
								commonPay("10", "12", "12", groupStr+"_"+payCash, "other", -1);
							}
						};

						View.OnClickListener XNBClickListener = new View.OnClickListener() {
							public void onClick(View v) {
								cancelBuyLectureForRechargeDialog();
								isfromPPTlecpay = true;
								showProgressBarDialog(R.id.lecture_view_all);
								Intent statement = new Intent(LectureSetNewActivity.this, WXPayEntryActivity.class);
								System.out.println("210311，新改先购网课 点币不足 先在线充值点币-微信onWxPay");
								statement.putExtra("payMode", "11");
								statement.putExtra("productType", "12");
								statement.putExtra("buyChannel", "12");
								statement.putExtra("productId", groupStr+"_"+payCash);
								statement.putExtra("accessToken", MyApplication.getInstance().getAccess_token());

								startActivityForResult(statement,1414);
							}
						};

						showBuyLectureForRechargeDialog(title, txtPrice,
								txtMyCash, null, txtMax, null,
								sureListener, XNBClickListener, relatedvipClickListener);
					}//点币够，不够
				}//user_cash != null
						}
					};
					SpannableStringBuilder starttitle = AndroidUtil.setParamString(
							"", LectureSetNewActivity.this,
							R.string.lecture_buy_ppt_lecture);

					SpannableStringBuilder lecttitle = AndroidUtil.setParamString(
							"", LectureSetNewActivity.this,
							R.string.lecture_buy_title, "《" + related_course_name + "》");


					// Course not bought: the course offer is shown instead of the attachment
					// purchase.
					showRelatedCourse(related_course_name,
							related_course_id + "", related_course_price);
				} else {

					if (!cLecture.related_atta.get(position).atta_isbuy
							&& cLecture.related_atta.get(position).atta_isfree != 0) {
						final int beforei = position;
						SpannableStringBuilder title = AndroidUtil.setParamString(
								"", LectureSetNewActivity.this,
								R.string.lecture_buy_ppt_title,
								cLecture.related_atta.get(position).atta_name);

						DecimalFormat df = new DecimalFormat("0.0");
						String sprice = df.format(cLecture.related_atta.get(position).atta_price);
						SpannableStringBuilder txtPrice = AndroidUtil.setParamString(
								"", LectureSetNewActivity.this,
								R.string.lecture_buy_ppt_price, sprice);
						pptRelatedclickRelativeLayout = (RelativeLayout)v;

						View.OnClickListener WXPayClickListener = new View.OnClickListener() {
							public void onClick(View v) {
								beforeBuyPos = beforei;
								// Same follow-up as for own attachments, but with type
								// "related_atta" so the download targets related_atta.
								beforeBuyType = "related_atta";
								isfromPPTpay = true;
								cancelBuyLectureForRechargeDialog();
								showProgressBarDialog(R.id.lecture_view_all);
								buyWay = "JUMP_WEBPAYVIEW_CODE";
								commonPay("10", "16", "12", cLecture.related_atta.get(beforei).atta_id, "other", -1);
							}
						};

						View.OnClickListener XNBClickListener = new View.OnClickListener() {
							public void onClick(View v) {
								beforeBuyPos = beforei;
								beforeBuyType = "related_atta";
								isfromPPTpay = true;
								cancelBuyLectureForRechargeDialog();
								showProgressBarDialog(R.id.lecture_view_all);
								Intent statement = new Intent(LectureSetNewActivity.this, WXPayEntryActivity.class);
								System.out.println("210312，新改购买相关讲义 在线充值点币-微信onWxPay");
								statement.putExtra("payMode", "11");
								statement.putExtra("productType", "16");
								statement.putExtra("buyChannel", "12");
								statement.putExtra("productId", cLecture.related_atta.get(beforei).atta_id);
								statement.putExtra("accessToken", MyApplication.getInstance().getAccess_token());

								startActivityForResult(statement,1414);
							}
						};

						showBuyLectureForRechargeDialog(title, null, null, null,
								txtPrice, null, WXPayClickListener, XNBClickListener, null);
					}

					else {
						if (!file.exists()) {
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
								runPermission(position, "related_atta");
							} else {
								downloadBreak(position, "related_atta");
							}
					} else {
						// Same completeness rule as for own attachments: non-zero length equal to
						// atta_size.
						if (atta_size == file.length() && file.length() != 0) {
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
								runOpenPermission(file);
							} else {
								openFileExisted(file);
							}
						} else {
							// Status 2 becomes 3; 3 and 4 resume the download; other values do
							// nothing.
							if (downStatus == 2) {
								cLecture.related_atta.get(position).downStatus = 3;
								onDownloadPartCompleted();
							} else if (downStatus == 3) {
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
									runPermission(position, "related_atta");
								} else {
									downloadBreak(position, "related_atta");
								}
							}else if (downStatus == 4) {
									if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
										runPermission(position, "related_atta");
									} else {
										downloadBreak(position, "related_atta");
									}
							}

						}
					}
				}
			}
		}
		}
	};
	private Long related_course_id;
	private String related_course_name;
	private double related_course_price;
	int beforeBuyPos;
	String beforeBuyType;

	private View.OnClickListener buyPPTlecSureClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			cancelSureBtnDialog();
			// Buys the related course saved by PPTRelatedbuyClickListener from the balance.
			commonPay("13", "13", "12", String.valueOf(related_course_id), "wk_xnb_xk", -1);
		}
	};

	private View.OnClickListener vipClickListener =new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			cancelBuyLectureForRechargeDialog();
			if (MyApplication.getInstance().isLogin()) {
				Intent vipintent = new Intent(LectureSetNewActivity.this,
						VIPChooseActivity.class);
				// When logged in, the lecture and its price are passed only if it is not bought
				// yet; when logged out, the lecture is always passed.
				if (!cLecture.is_bought.equals("true")) {
					vipintent.putExtra("CLECTURE", cLecture);
					vipintent.putExtra("CLECTUREPRICE",cLecture.price+"");
				}
				vipintent.putExtra("isFromOther",true);
				startActivity(vipintent);
			}else {
				Intent vipintent = new Intent(LectureSetNewActivity.this,
						VIPChooseActivity.class);
				vipintent.putExtra("CLECTURE", cLecture);
				vipintent.putExtra("isFromOther",true);
				startActivity(vipintent);
			}
		}
	};

	private boolean isfromPPTlecpay = false;
	private View.OnClickListener relatedvipClickListener =new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			cancelBuyLectureForRechargeDialog();
			// Set before launching so the result is treated as a related-course purchase; request
			// code 1423.
			isfromPPTlecpay = true;
			Intent vipintent = new Intent(LectureSetNewActivity.this,
					VIPChooseActivity.class);
				vipintent.putExtra("ISFROMPPTLECPAY",isfromPPTlecpay);
				vipintent.putExtra("CLECTURE", cLecture);
				vipintent.putExtra("isFromOther",true);

			startActivityForResult(vipintent,1423);
		}
	};

	private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
			int currentState = mVideoView.getVideoStatus();
			// On player status 3 the screen is not finished here; only the app logout flag is set.
			if (currentState == 3){
				MyApplication.getInstance().setAppLogoutStatus(true);
			}else {
				mLectureSetNewActivity.finish();
			}

        }
    };
	private View.OnClickListener buyClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (MyApplication.getInstance().isLogin()) {
				// 购买课程
				if (GrayLevelHelper.isVoiceV1(mCourseV1GrayCode)) {

					// pay_type 0 pays from the balance; other values open the cash payment dialog
					// with WeChat and Alipay choices.
					if (cLecture.pay_type == 0) {

					if (cLecture.is_bought.equals("false")) {

						SpannableStringBuilder title = AndroidUtil
								.setParamString("", LectureSetNewActivity.this,
										R.string.lecture_buy_title, "《"
												+ cLecture.name + "》");
						SpannableStringBuilder txtPrice = AndroidUtil
								.setParamString("", LectureSetNewActivity.this,
										R.string.lecture_buy_price, cLecture.price);
						SpannableStringBuilder txtMyCash = new SpannableStringBuilder(String.format(
								getResources().getString(
										R.string.lecture_buy_mycash), user_cash));

						showBuyLectureDialog(title, txtPrice, txtMyCash,
								getResources().getString(
										R.string.btn_ok_buy), buySureClickListener);
					} else {
						showRegToast("您已购买过此课程！");
					}
					} else {
						if (cLecture.is_bought.equals("false")) {
							// The payment dialog reads goodsName, so it is filled from the lecture
							// name first.
							cLecture.goodsName = cLecture.name;
							mRedPPayDiaTools = VoiceRoomPayTools.getInstance(LectureSetNewActivity.this)
									.showPayDialog(LectureSetNewActivity.this, cLecture, WXPayClickListener, ZFBPayClickListener);
						} else {
							showRegToast("您已购买过此课程！");
						}
					}

				}
			}else {
				// 未登录时先弹出登录框
				showLoginDialog(new InterfaceForJump() {
					@Override
					public void viewRefresh() {
						// After login the details are reloaded so bought state and prices match
						// the new user.
						get_detail(7);
						get_detail(1);
					}
				});
			}
		}
	};

	private View.OnClickListener buySureClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Closed first, then the balance purchase starts.
			dianbiDialog.dismiss();
			getCourseByCash();
		}
	};


	int renewalTag = 0;
	private List<Monitor> monitorChatData = new ArrayList<>();

	private int currentPlayPos=0;
	private View.OnClickListener listenerClickListener = new View.OnClickListener() {
		public void onClick(View v) {
            System.out.println("240401---listenerClickListener currentPlayPos="+currentPlayPos);
			// The view tag must hold the courseware index; a non-numeric tag throws here, before
			// the try.
			appLinkPosition = Integer.parseInt(v.getTag().toString());

			if (popupWindowForCategory != null)
				popupWindowForCategory.dismiss();

			try {

				int position = Integer.parseInt(v.getTag().toString());
				final Courseware courseware = cLecture.items.get(position);

				newTag = position;
				currentPlayPos = position;

				// dayRemaining and cw_passed are numeric strings; a null or non-numeric value
				// throws and is caught below, skipping the rest.
				if (Double.parseDouble(courseware.dayRemaining)!=0){
					monitor_cw_id = courseware.cw_id;
					mVideoView.setEnabled(true);
					System.out.println("66===210423 试听中，买，买完回来后，点击屏幕，来回显隐1");
					mVideoView.setControlsLocked(false);
					// The server is told about the new courseware only while the socket is open.
					if (wssClient != null && wssClient.isOpen()) {
						sendUserName(monitor_cw_id);
					}
					// cw_passed 0 fetches the play url directly; other values check expiry first.
					if (Double.parseDouble(cLecture.items.get(position).cw_passed) ==0){
						getAliPlayUrlJust(courseware.cw_id,position,1);
					}else{
						getCwExpireInfo(courseware.cw_id,position,1);
					}
					monitor_view_id = position;
				}else {
					// 续期
					renewPos = position;
					System.out.println("renewPos = " + renewPos);
					// Playback is paused before the renewal screen opens.
					setPauseJumping();
					Intent intent = new Intent(LectureSetNewActivity.this, CourseXjRenewActivity.class);
					intent.putExtra("renewName",courseware.cw_name);
					intent.putExtra("renewDbPrice",coursePrece);
					intent.putExtra("renewMoney",renewMoney);
					intent.putExtra("renewDays",renewDays);
					intent.putExtra("cw_id",courseware.cw_id);
					startActivityForResult(intent,RENEW_COURSE_CODE);
					// user_cash must be numeric here, or the exception is caught below after the
					// renewal screen has already started.
					if (Double.parseDouble(user_cash) >=coursePrece) {


							SpannableStringBuilder title = AndroidUtil
									.setParamString("", LectureSetNewActivity.this,
											R.string.lecture_adapter_re_buy_title, "《"
													+ courseware.cw_name + "》");
							SpannableStringBuilder txtPrice = AndroidUtil
									.setParamString("", LectureSetNewActivity.this,
											R.string.lecture_buy_price, coursePrece);
							SpannableStringBuilder txtMyCash = new SpannableStringBuilder(String.format(
									getResources().getString(
											R.string.lecture_buy_mycash), user_cash));

						System.out.println("210408 续期条目点击");
					}else {

							double cash1 = Double.parseDouble(user_cash);
							// Shortfall as in the related-course flow, e.g. price 20 and balance
							// 7.3 give 12.7 and max "13"; payCash is then 1270.
							double cash2 = coursePrece - cash1;
							cash2 = Double.parseDouble(String.valueOf(AndroidUtil.formatDoubleToTwo(cash2)));

							String max = String.valueOf((int) Math.ceil(cash2));
							SpannableStringBuilder title = AndroidUtil.setParamString(
									"", LectureSetNewActivity.this,
									R.string.lecture_adapter_re_buy_title, "《" + courseware.cw_name + "》");
							SpannableStringBuilder txtPrice = AndroidUtil.setParamString(
									"", LectureSetNewActivity.this,
									R.string.lecture_buy_price, coursePrece);
							SpannableStringBuilder txtMyCash = new SpannableStringBuilder(String.format(getResources()
									.getString(R.string.lecture_buy_mycash), user_cash));
							SpannableStringBuilder txtMax = AndroidUtil.setParamString(
									"", LectureSetNewActivity.this,
									R.string.lecture_buy_sheng_3, max);

							System.out.println("210310 payCash8--:" + AndroidUtil.formatDoubleToTwo(coursePrece - Double.parseDouble(user_cash)));
							int payCash = (int) (100 * AndroidUtil.formatDoubleToTwo(coursePrece - Double.parseDouble(user_cash)));
							System.out.println("210310 payCash9--:" + payCash);
							String groupStr = MyApplication.getInstance().getGroupChoose();
						}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private int renewDays;
	int newTag = -1;

	private View.OnClickListener bomTxtClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			try {
				int newOrder = Integer.parseInt(v.getTag().toString());
				// The flag is set before switching, so further taps are ignored while it stays
				// set; tapping the current page does nothing.
				if (viewTag != newOrder && !isTopCourseTextClick) {
					isTopCourseTextClick = true;
					viewTag = newOrder;
					lecViewPager.setCurrentItem(viewTag);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private View.OnClickListener zanClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The view tag holds the index into disVector; the liked state picks unlike or like.
			int order = Integer.parseInt(v.getTag().toString());
			Discuss dis = disVector.get(order);
			if (dis.liked) {
				comment_dislike(dis.id, order);
			} else {
				comment_like(dis.id, order);
			}
		}
	};

	private View.OnClickListener zhuanClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int positon = Integer.parseInt(v.getTag().toString());
			Discuss dis = disVector.get(positon);
			// The "%s" at the start is replaced by the "@name律师" mention, drawn in the resend
			// blue.
			String orignString = "%s" + dis.msg;
			String contentString = "@" + dis.realname + "律师\t";

			SpannableStringBuilder msg = AndroidUtil.setParamStringWithSizeAndColor(
					orignString, LectureSetNewActivity.this, -1,
					getResources().getColor(R.color.color_lec_resend_blue),
					contentString);

			showLectureResendDialog(msg, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					cancelLectureResendDialog();
					if (resendDialog != null) {
					// Share types 0 to 2 go to setShareFunction; 3, 4 and 10 post the text as a
					// comment; other values do nothing.
					if(resendDialog.getShareInteger()==0){
						setShareFunction(0,resendDialog.getSendTxt().toString().trim());
					}else if(resendDialog.getShareInteger()==1){
						setShareFunction(1,resendDialog.getSendTxt().toString().trim());
					}
					else if(resendDialog.getShareInteger()==2){
						setShareFunction(2,resendDialog.getSendTxt().toString().trim());
					}
					else if(resendDialog.getShareInteger()==3
							||resendDialog.getShareInteger()==4
							||resendDialog.getShareInteger()==10
							){
						review_submit(resendDialog.getSendTxt().toString());
					}
					}
				}
			});

		}
	};
	private View.OnClickListener dianQunClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(LectureSetNewActivity.this,
					DianGroupActivity.class);
				startActivity(intent);
		}
	};

	private View.OnClickListener courseQunClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (MyApplication.getInstance().isLogin()) {
				jumpToCourseQunFunction();
			} else {
				// 未登录时先弹出登录框
				showLoginDialog(new InterfaceForJump() {
					public void viewRefresh() {
						get_detail(8);
					}
				});
			}
		}
	};

	// 点击回复显示更多评论
	private View.OnClickListener replyOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			Intent intent = new Intent(LectureSetNewActivity.this,
					CommentMoreActivity.class);
			intent.putExtra("CID",cLecture.id);
			intent.putExtra("class_type", 1);// 区分是讲义还是课程的评论列表
			startActivity(intent);
		}
	};


    private String oldText = null;
    private int beforeChangedCursorIndex = 0;

    private TextWatcher editWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            oldText = s.toString();
            // Cursor before the change, minus one; restored only if it still fits the text.
            beforeChangedCursorIndex = popDisInputEditText.getSelectionEnd() - 1;

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Length is measured by isChineseAndNumber, not by char count.
            double all = AndroidUtil.isChineseAndNumber(s.toString(), false);
            // 输入内容最多 30
            double surplus = 30.0 - all;
            if (surplus < 0) {
                // Over the limit: the previous text is put back and the toast shown whether or not
                // the cursor can be restored.
                popDisInputEditText.setText(oldText);
                if ((beforeChangedCursorIndex >= 0) && (beforeChangedCursorIndex <= popDisInputEditText.getText().length())) {
                    popDisInputEditText.setSelection(beforeChangedCursorIndex);
                    showToast(R.string.lecture_lec_talk_failed_30);
                } else {
                  showToast(R.string.lecture_lec_talk_failed_30);
                }
            }

        }
    };



    private Map<String, String> headers = new HashMap<String, String>();
	private TimerTask task;
	private Timer timer;


		// 120000 ms = 2 minutes.
		private long popShowTime = 120000;
	// 10000 ms = 10 seconds.
	private long popShowPeriod = 10000;
    private boolean needCheck = false;
    int renewCheckCount =1;

	IUiListener qqShareListener = new DefaultUiListener() {
		@Override
		public void onCancel() {
			// Cancel, error and warning all report failure with code 3; only completion reports
			// success.
			if (mListener != null) {
				mListener.OnFailed(3);
				System.out.println("210916 点视onCancel  111");
			}
		}

		@Override
		public void onComplete(Object response) {
			if (mListener != null) {
				mListener.OnSuccess(3);
				System.out.println("210916 点视onComplete  111");
			}
		}

		@Override
		public void onError(UiError e) {
			if (mListener != null) {
				mListener.OnFailed(3);
				System.out.println("210916 点视onError  111");
			}
		}

		@Override
		public void onWarning(int i) {
			if (mListener != null) {
				mListener.OnFailed(3);
				System.out.println("210916 点视onWarning 111:" + i);
			}
		}
	};
	private String monitorChatId = "";
	private String userid1 = "";
	private String id = "";


	private int funcsCode = -1;
	private int timingFuncsCode = -1;
	private String monitor_cw_id = "";
	private int monitor_view_id = -1;

	private Boolean isFromBackground = false;



	private BroadcastReceiver myMonitorReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any broadcast received here closes the screen.
			finish();
		}
	};

	private WebSocketConnector wsConnect = new WebSocketConnector();

	private boolean isNetCanUsed = false;


	private String url1 = "https://base.example/photo/ds.png";

	private float currentSpeed = 1.0f;

	private int renewPos = -1;

	int counter = 0;
	private boolean isHengMuLuVisible=false;
	boolean isFreeListen=false;
	private boolean isClickFreeWatch = false;
	String testUrl="http://video.example/sv/41449288-16e6785fbf2/41449288-16e6785fbf2.mp4?auth_key=AUTH_KEY_PLACEHOLDER";

	private boolean isR=true;

	private double progress_new=0;
	String screenUrl="";
	String name="";
	boolean isJixuListen = false;
	boolean isReListen = false;

}
