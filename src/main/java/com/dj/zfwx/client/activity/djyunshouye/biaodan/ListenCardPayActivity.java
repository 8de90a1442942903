/*
 * Builds a card-entry form with four card-number fields and two further text fields, and changes
 * each card row's colored line and status labels as its text changes. onCreate calls initId to
 * bind every view, then initView to attach listeners. A global layout listener on the root layout
 * treats a large drop in the visible window height as the soft keyboard being open, and hides the
 * bottom commit bar while it is open. Focus changes set three flags that a second, optional layout
 * listener uses to scroll the focused field above the keyboard.
 */
package com.dj.zfwx.client.activity.djyunshouye.biaodan;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.djyunshouye.util.ToastUtil;
import com.dj.zfwx.client.activity.face.activity.FaceParentActivity;
import com.dj.zfwx.client.util.AndroidUtil;

public class ListenCardPayActivity extends FaceParentActivity implements
		View.OnClickListener, TextView.OnEditorActionListener, View.OnFocusChangeListener {

	/**
	 * Row containers for the four cards; card2_linear is also used as a scroll target when the
	 * keyboard opens.
	 */
	private LinearLayout card1_linear, card2_linear, card3_linear, card4_linear;
	private EditText card1_number, card2_number, card3_number, card4_number,
			zhengfu_edit_number, zhengfu_edit_beizhu;
	TextView card1_kamierror, card2_kamierror, card3_kamierror,
			card4_kamierror;// 卡号错误
	private TextView card1_yibeiuse, card2_yibeiuse, card3_yibeiuse,
			card4_yibeiuse;// 已被使用
	private TextView card1_yijingout, card2_yijingout, card3_yijingout,
			card4_yijingout;
	private TextView card1_weijihuo, card2_weijihuo, card3_weijihuo,
			card4_weijihuo;// 未激活
	/**
	 * Only card1's widgets are switched by its text watcher; the same widgets for cards 2 to 4 are
	 * bound but never changed in this class.
	 */
	private TextView card1_zhanwei, card2_zhanwei, card3_zhanwei, card4_zhanwei;// 占位文本
	private View card1_greenline, card2_greenline, card3_greenline,
			card4_greenline;// 正确时的绿线
	private View card1_redline, card2_redline, card3_redline, card4_redline;// 错误时的红线
	private View card1_greyline, card2_greyline, card3_greyline, card4_greyline;// 初始灰线

	/**
	 * listen_scrollview is scrolled by the runnable, while listen_card_root_rela is the view whose
	 * layout changes reveal the keyboard.
	 */
	private ScrollView listen_scrollview;
	private RelativeLayout listen_card_root_rela;
	private ImageView listen_card_back;
	private TextView listen_card_commit, listen_card_nocommit;
	/**
	 * Bottom bar that addLayoutListener hides while the keyboard is judged open and shows again
	 * once it closes.
	 */
	private RelativeLayout listen_commit_bottom;

	/**
	 * Set true by onFocusChange while card4_number, zhengfu_edit_number or zhengfu_edit_beizhu has
	 * focus, and read by the layout listener that controlKeyboardLayout registers.
	 */
	private boolean isClickCard4 = false;
	private boolean isClickCard5 = false;
	private boolean isClickCard6 = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initId, or every findViewById call returns null.
		setContentView(R.layout.activity_listen_card_pay);
		AndroidUtil.setStatusBar(this);
		// initId must run before initView, because initView attaches listeners to the fields
		// initId assigns.
		initId();
		initView();

	}

	private void initId() {
		listen_scrollview = (ScrollView) findViewById(R.id.listen_scrollview);
		listen_card_root_rela = (RelativeLayout) findViewById(R.id.listen_card_root_rela);
		listen_card_back = (ImageView) findViewById(R.id.listen_card_back);

		// 四个卡区域
		card1_linear = (LinearLayout) findViewById(R.id.card1_linear);
		card2_linear = (LinearLayout) findViewById(R.id.card2_linear);
		card3_linear = (LinearLayout) findViewById(R.id.card3_linear);
		card4_linear = (LinearLayout) findViewById(R.id.card4_linear);

		card1_number = (EditText) findViewById(R.id.card1_number);
		card2_number = (EditText) findViewById(R.id.card2_number);
		card3_number = (EditText) findViewById(R.id.card3_number);
		card4_number = (EditText) findViewById(R.id.card4_number);

		card1_greyline = (View) findViewById(R.id.card1_greyline);
		card2_greyline = (View) findViewById(R.id.card2_greyline);
		card3_greyline = (View) findViewById(R.id.card3_greyline);
		card4_greyline = (View) findViewById(R.id.card4_greyline);

		card1_redline = (View) findViewById(R.id.card1_redline);
		card2_redline = (View) findViewById(R.id.card2_redline);
		card3_redline = (View) findViewById(R.id.card3_redline);
		card4_redline = (View) findViewById(R.id.card4_redline);

		card1_greenline = (View) findViewById(R.id.card1_greenline);
		card2_greenline = (View) findViewById(R.id.card2_greenline);
		card3_greenline = (View) findViewById(R.id.card3_greenline);
		card4_greenline = (View) findViewById(R.id.card4_greenline);

		card1_kamierror = (TextView) findViewById(R.id.card1_kamierror);
		card2_kamierror = (TextView) findViewById(R.id.card2_kamierror);
		card3_kamierror = (TextView) findViewById(R.id.card3_kamierror);
		card4_kamierror = (TextView) findViewById(R.id.card4_kamierror);

		card1_yibeiuse = (TextView) findViewById(R.id.card1_yibeiuse);
		card2_yibeiuse = (TextView) findViewById(R.id.card2_yibeiuse);
		card3_yibeiuse = (TextView) findViewById(R.id.card3_yibeiuse);
		card4_yibeiuse = (TextView) findViewById(R.id.card4_yibeiuse);

		card1_yijingout = (TextView) findViewById(R.id.card1_yijingout);
		card2_yijingout = (TextView) findViewById(R.id.card2_yijingout);
		card3_yijingout = (TextView) findViewById(R.id.card3_yijingout);
		card4_yijingout = (TextView) findViewById(R.id.card4_yijingout);

		card1_weijihuo = (TextView) findViewById(R.id.card1_weijihuo);
		card2_weijihuo = (TextView) findViewById(R.id.card2_weijihuo);
		card3_weijihuo = (TextView) findViewById(R.id.card3_weijihuo);
		card4_weijihuo = (TextView) findViewById(R.id.card4_weijihuo);

		card1_zhanwei = (TextView) findViewById(R.id.card1_zhanwei);
		card2_zhanwei = (TextView) findViewById(R.id.card2_zhanwei);
		card3_zhanwei = (TextView) findViewById(R.id.card3_zhanwei);
		card4_zhanwei = (TextView) findViewById(R.id.card4_zhanwei);

		listen_card_commit = (TextView) findViewById(R.id.listen_card_commit);
		listen_card_nocommit = (TextView) findViewById(R.id.listen_card_nocommit);
		listen_commit_bottom = (RelativeLayout) findViewById(R.id.listen_commit_bottom);

		zhengfu_edit_number = (EditText) findViewById(R.id.zhengfu_edit_number);
		zhengfu_edit_beizhu = (EditText) findViewById(R.id.zhengfu_edit_beizhu);

		// Registering here means the commit bar's visibility follows the keyboard from the first
		// layout pass onward.
		addLayoutListener(listen_card_root_rela, card2_linear);
	}

	/**
	 * Adds a layout listener that, on each layout pass, checks which of the three flags is set and
	 * scrolls the root layout so the focused field sits just above the keyboard, or back to 0 when
	 * the keyboard is closed. Each call adds another listener without removing earlier ones. The
	 * flags are reset to false right after registering, but onFocusChange sets them again later,
	 * so the listener reacts to whichever field has focus at that later layout pass.
	 */
	private void controlKeyboardLayout() {
		listen_card_root_rela.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						if (isClickCard4) {
							Rect r = new Rect();
							listen_card_root_rela
									.getWindowVisibleDisplayFrame(r);

							int screenHeight = listen_card_root_rela
									.getRootView().getHeight();
							// Height the window is missing below the visible frame, which is
							// nearly all keyboard. With a 1920 px root and a visible bottom of
							// 1100, this is 820, well above the 100 px cutoff.
							int heightDifference = screenHeight - (r.bottom);

							if (heightDifference > 100) {

								int[] location = new int[2];
								card4_number.getLocationInWindow(location);
								int yLoc = location[1] + card4_number.getHeight();
								// Distance the field's lower edge extends past the visible bottom.
								// A field at y 1000 with height 120 ends at 1120, so the root
								// scrolls by 20 px. A negative value scrolls the content the other
								// way.
								int scrollHeight = yLoc - (r.bottom);
								listen_card_root_rela.scrollTo(0, scrollHeight);
							} else {
								listen_card_root_rela.scrollTo(0, 0);
							}
						}

						if (isClickCard5) {
							Rect r = new Rect();
							listen_card_root_rela
									.getWindowVisibleDisplayFrame(r);

							int screenHeight = listen_card_root_rela
									.getRootView().getHeight();
							int heightDifference = screenHeight - (r.bottom);

							if (heightDifference > 100) {

								int[] location = new int[2];
								zhengfu_edit_number.getLocationInWindow(location);
								int yLoc = location[1] + zhengfu_edit_number.getHeight();
								int scrollHeight = yLoc - (r.bottom);
								listen_card_root_rela.scrollTo(0, scrollHeight);
							} else {
								listen_card_root_rela.scrollTo(0, 0);
							}
						}
						
						if (isClickCard6) {
							Rect r = new Rect();
							listen_card_root_rela
									.getWindowVisibleDisplayFrame(r);

							int screenHeight = listen_card_root_rela
									.getRootView().getHeight();
							int heightDifference = screenHeight - (r.bottom);

							if (heightDifference > 100) {

								int[] location = new int[2];
								zhengfu_edit_beizhu.getLocationInWindow(location);
								int yLoc = location[1] + zhengfu_edit_beizhu.getHeight();
								
								// For the note field, scrolling the ScrollView is posted 1 ms
								// later on the main thread, so it runs after the current layout
								// pass finishes.
								Handler handler = new Handler();
								handler.postDelayed(runnable, 1l);
							} else {
								listen_card_root_rela.scrollTo(0, 0);
							}
						}
					}
				});

		isClickCard4 = false;
		isClickCard5 = false;
		isClickCard6 = false;
	}

	/**
	 * Scrolls the ScrollView so the top edge of card2_linear lines up with the top of the visible
	 * area.
	 */
	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			listen_scrollview.scrollTo(0, card2_linear.getTop());
		}
	};
	/**
	 * Decides that the keyboard is open when more than a quarter of the root view's height is
	 * hidden below the visible display frame. With a 1920 px root the cutoff is 480, so a visible
	 * bottom of 1200 hides 720 px and counts as open, while 1800 hides 120 px and counts as
	 * closed. The check runs on every global layout of main, so the bar's state is corrected each
	 * time the keyboard opens or closes.
	 */
	public void addLayoutListener(final View main, final View scroll) {
		main.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						Rect rect = new Rect();
						main.getWindowVisibleDisplayFrame(rect);
						final int mainInvisibleHeight = main.getRootView()
								.getHeight() - rect.bottom;
						if (mainInvisibleHeight > main.getRootView()
								.getHeight() / 4) {
							int[] location = new int[2];
							scroll.getLocationInWindow(location);
							// 计算root滚动高度，使scrollToView在可见区域的底部
							int srollHeight = (location[1] + scroll.getHeight())
									- rect.bottom;
							listen_commit_bottom.setVisibility(View.GONE);
						} else {
							// 键盘隐藏
							listen_commit_bottom.setVisibility(View.VISIBLE);
						}
					}
				});
	}

	/**
	 * Wires up clicks, editor actions and focus changes on this activity, and gives each card
	 * field its own text watcher. Only card1's watcher changes the row's visuals; the other three
	 * only show a toast.
	 */
	private void initView() {
		listen_card_back.setOnClickListener(this);
		listen_card_commit.setOnClickListener(this);

		card1_number.setOnEditorActionListener(this);
		card2_number.setOnEditorActionListener(this);
		card3_number.setOnEditorActionListener(this);
		card4_number.setOnEditorActionListener(this);

		card1_number.setOnFocusChangeListener(this);
		card2_number.setOnFocusChangeListener(this);
		card3_number.setOnFocusChangeListener(this);
		card4_number.setOnFocusChangeListener(this);

		zhengfu_edit_number.setOnEditorActionListener(this);
		zhengfu_edit_beizhu.setOnEditorActionListener(this);
		
		zhengfu_edit_number.setOnFocusChangeListener(this);
		zhengfu_edit_beizhu.setOnFocusChangeListener(this);

		card1_number.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String str = card1_number.getText().toString();
				// An empty or whitespace-only entry falls to the final else and resets the row to
				// the grey line with the placeholder.
				if (!str.trim().equals("")) {
					// Length is checked on the trimmed text but equality on the raw text. So "
					// 123456", with a leading space, passes the length test but fails the match
					// and shows the error state.
					if (str.trim().length() == 6) {
						if (str.equals("123456")) {
							card1_zhanwei.setVisibility(View.VISIBLE);
							card1_greenline.setVisibility(View.VISIBLE);
							card1_kamierror.setVisibility(View.GONE);
							card1_yibeiuse.setVisibility(View.GONE);
							card1_yijingout.setVisibility(View.GONE);
							card1_weijihuo.setVisibility(View.GONE);

							card1_redline.setVisibility(View.GONE);
							// Hiding the grey line on a match leaves only the green line under the
							// field.
							card1_greyline.setVisibility(View.GONE);
						} else {
							card1_kamierror.setVisibility(View.VISIBLE);
							card1_redline.setVisibility(View.VISIBLE);

							card1_zhanwei.setVisibility(View.GONE);
							card1_yibeiuse.setVisibility(View.GONE);
							card1_yijingout.setVisibility(View.GONE);
							card1_weijihuo.setVisibility(View.GONE);

							card1_greenline.setVisibility(View.GONE);
							card1_greyline.setVisibility(View.GONE);

						}
					} else {
						// Any length other than six after trimming returns the row to its initial
						// grey look, and clears both the red and green lines.
						card1_greyline.setVisibility(View.VISIBLE);
						card1_zhanwei.setVisibility(View.VISIBLE);

						card1_redline.setVisibility(View.GONE);
						card1_greenline.setVisibility(View.GONE);
						card1_kamierror.setVisibility(View.GONE);
					}
				} else {
					card1_greyline.setVisibility(View.VISIBLE);
					card1_zhanwei.setVisibility(View.VISIBLE);

					card1_redline.setVisibility(View.GONE);
					card1_greenline.setVisibility(View.GONE);
					card1_kamierror.setVisibility(View.GONE);
				}
			}
		});
		card2_number.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String str = card2_number.getText().toString();
				if (str.trim().length() == 6) {
					if (str.equals("123456")) {
						ToastUtil.showToast(ListenCardPayActivity.this,
								"卡2输入正确");
					}
				}
			}
		});
		card3_number.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String str = card3_number.getText().toString();
				if (str.trim().length() == 6) {
					if (str.equals("123456")) {
						ToastUtil.showToast(ListenCardPayActivity.this,
								"卡3输入正确");
					}
				}
			}
		});
		card4_number.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String str = card4_number.getText().toString();
				if (str.trim().length() == 6) {
					if (str.equals("123456")) {
						ToastUtil.showToast(ListenCardPayActivity.this,
								"卡4输入正确");
					}
				}
			}
		});
	}

	@Override
	public void onClick(View view) {
		// Only the back icon has an action, and it closes the screen. The commit button's clicks
		// reach this method but fall to the default branch.
		switch (view.getId()) {
		case R.id.listen_card_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		switch (v.getId()) {
		case R.id.card1_number:
			if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
				return true;
			}
			return false;
		case R.id.card2_number:
			if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
				return true;
			}
			return false;
		case R.id.card3_number:
			if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
				return true;
			}
			return false;
		case R.id.card4_number:
			if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
				return true;
			}
			return false;

		default:
			break;
		}
		return false;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.card1_number:
			String cardNumber1 = card1_number.getText().toString();
			System.out.println("卡1失去焦点时 内容： " + cardNumber1);
			break;
		case R.id.card4_number:
			if (hasFocus) {
				String cardNumber4 = card4_number.getText().toString();
				System.out.println("卡4获得焦点时 内容： " + cardNumber4);
				isClickCard4 = true;
			} else {
				isClickCard4 = false;
				String cardNumber4 = card4_number.getText().toString();
				System.out.println("卡4失去焦点时 内容： " + cardNumber4);
			}

			break;
			
		// isClickCard5 goes with zhengfu_edit_number and isClickCard6 with zhengfu_edit_beizhu;
		// the log lines in both branches print card4_number's text.
		case R.id.zhengfu_edit_number:
			if (hasFocus) {
				String cardNumber4 = card4_number.getText().toString();
				System.out.println("卡4获得焦点时 内容： " + cardNumber4);
				isClickCard5 = true;
			} else {
				isClickCard5 = false;
				String cardNumber4 = card4_number.getText().toString();
				System.out.println("卡4失去焦点时 内容： " + cardNumber4);
			}
			break;

		case R.id.zhengfu_edit_beizhu:
			if (hasFocus) {
				String cardNumber4 = card4_number.getText().toString();
				System.out.println("卡4获得焦点时 内容： " + cardNumber4);
				isClickCard6 = true;
			} else {
				isClickCard6 = false;
				String cardNumber4 = card4_number.getText().toString();
				System.out.println("卡4失去焦点时 内容： " + cardNumber4);
			}
			break;
			
		default:
			break;
		}
	}
}
