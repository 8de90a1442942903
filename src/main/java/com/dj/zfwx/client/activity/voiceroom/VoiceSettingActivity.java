/*
 * Shows a settings screen with three single-choice groups of TextViews: speaker, text size and
 * speed. When the screen opens, each group reads its stored choice from MyApplication's voice-set
 * store. It marks one option blue (#5293FF) and selected, greys the rest (#A6A6A6), and then
 * attaches click handlers that repeat that highlighting and write the new choice and an "IS_..."
 * change flag back to the store. Speaker and speed clicks also post one shared Message through the
 * default EventBus, while text-size clicks only store. The order matters: onCreate sets the layout
 * and resets the three change flags, then initListener creates that Message before building the
 * groups whose handlers post it.
 */
package com.dj.zfwx.client.activity.voiceroom;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.zfwx.client.activity.ParentActivity;
import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.util.AndroidUtil;
import com.dj.zfwx.client.util.MyApplication;

import de.greenrobot.event.EventBus;

/**
 * Activity that keeps no selection state of its own; the current choices live only in the store
 * and in each option view's selected flag.
 */
public class VoiceSettingActivity extends ParentActivity {
	/**
	 * Single Message instance, assigned in initListener and posted unchanged on every speaker or
	 * speed click; it stays null until initListener runs.
	 */
	private Message message;
	private TextView voiceChangeText;
	private ImageView voiceChangeImg;
	/**
	 * Header finish label; like the back image, it only closes the screen, because each option
	 * click has already saved its choice.
	 */
	private TextView viuce_setting_finish;
	private ImageView voice_setting_back;

	/**
	 * Same grey as the #A6A6A6 literal used for every unselected option below.
	 */
	private static final String VOICE_SETTING_COLOR = "#A6A6A6";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voice_setting);
		AndroidUtil.setStatusBar(this);
		voiceChangeText = (TextView) findViewById(R.id.voice_setting_voice_change_text);
		voiceChangeImg = (ImageView) findViewById(R.id.voice_setting_voice_change_img);
		voice_setting_back = (ImageView) findViewById(R.id.voice_setting_back);
		viuce_setting_finish = (TextView) findViewById(R.id.viuce_setting_finish);
		// Resets all three change flags to "false" on every open. In this class a flag is set back
		// to "true" only by a click in its own group, so each flag records whether that group was
		// clicked during this visit.
		MyApplication.getInstance().setVoiceSet("IS_VOICE_SETTING",
				"false");
		MyApplication.getInstance().setVoiceSet(
				"IS_VOICE_TEXT_SETTING", "false");
		MyApplication.getInstance().setVoiceSet(
				"IS_VOICE_SPEED_SETTING", "false");
		// Marks the voice-change header item as active, using the same blue as a selected option.
		voiceChangeImg.setSelected(true);
		voiceChangeText.setTextColor(Color.parseColor("#5293ff"));
		initListener();
	}

	/**
	 * Wires the header buttons, creates the shared Message and then builds the three option
	 * groups. The Message must be assigned before addSpeakerView and addSpeedView attach handlers
	 * that post it.
	 */
	private void initListener() {
		voice_setting_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// No save step is needed on close, since every option click writes to the store at
				// once.
				finish();
			}
		});
		// Behaves exactly like the back button.
		viuce_setting_finish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Event posted whenever a voice or speed setting changes
		message = Message.obtain();
		// The what code is the only data set on the Message, and no arg or obj fields are filled.
		// A receiver learns only that a speaker or speed change happened and has to read the store
		// for the new values.
		message.what = 171707;
		addSpeakerView();
		addTextView();
		addSpeedView();
	}

	/**
	 * Builds the five-option speaker group keyed by VOICE_VOICE_SETTING_TYPE, whose stored values
	 * are the strings "0" to "4" in speaker_01 to speaker_05 order.
	 */
	private void addSpeakerView() {
		final TextView speaker_01 = (TextView) findViewById(R.id.speaker_01);
		final TextView speaker_02 = (TextView) findViewById(R.id.speaker_02);
		final TextView speaker_03 = (TextView) findViewById(R.id.speaker_03);
		final TextView speaker_04 = (TextView) findViewById(R.id.speaker_04);
		final TextView speaker_05 = (TextView) findViewById(R.id.speaker_05);
		// Default highlight for speaker_01. It stays in place when the stored value matches none
		// of the branches below, because no else branch follows them.
		speaker_01.setTextColor(Color.parseColor("#5293FF"));
		speaker_01.setSelected(true);
		// Read once while the group is built; later clicks update the views directly and never
		// read the store again.
		String voiceSet = MyApplication.getInstance().getVoiceSet(
				"VOICE_VOICE_SETTING_TYPE");
		// Requires a non-null stored value, since equals is called on it. For example, a stored
		// "2" takes the third branch, so speaker_03 turns blue and selected, and the other four,
		// including the default speaker_01, turn grey.
		if (voiceSet.equals("0")) {
			speaker_01.setTextColor(Color.parseColor("#5293FF"));
			speaker_01.setSelected(true);
			speaker_02.setTextColor(Color.parseColor("#A6A6A6"));
			speaker_02.setSelected(false);
			speaker_03.setTextColor(Color.parseColor("#A6A6A6"));
			speaker_03.setSelected(false);
			speaker_04.setTextColor(Color.parseColor("#A6A6A6"));
			speaker_04.setSelected(false);
			speaker_05.setTextColor(Color.parseColor("#A6A6A6"));
			speaker_05.setSelected(false);

		} else if (voiceSet.equals("1")) {
			speaker_01.setTextColor(Color.parseColor("#A6A6A6"));
			speaker_01.setSelected(false);
			speaker_02.setTextColor(Color.parseColor("#5293FF"));
			speaker_02.setSelected(true);
			speaker_03.setTextColor(Color.parseColor("#A6A6A6"));
			speaker_03.setSelected(false);
			speaker_04.setTextColor(Color.parseColor("#A6A6A6"));
			speaker_04.setSelected(false);
			speaker_05.setTextColor(Color.parseColor("#A6A6A6"));
			speaker_05.setSelected(false);
		} else if (voiceSet.equals("2")) {
			speaker_01.setTextColor(Color.parseColor("#A6A6A6"));
			speaker_01.setSelected(false);
			speaker_02.setTextColor(Color.parseColor("#A6A6A6"));
			speaker_02.setSelected(false);
			speaker_03.setTextColor(Color.parseColor("#5293FF"));
			speaker_03.setSelected(true);
			speaker_04.setTextColor(Color.parseColor("#A6A6A6"));
			speaker_04.setSelected(false);
			speaker_05.setTextColor(Color.parseColor("#A6A6A6"));
			speaker_05.setSelected(false);
		} else if (voiceSet.equals("3")) {
			speaker_01.setTextColor(Color.parseColor("#A6A6A6"));
			speaker_01.setSelected(false);
			speaker_02.setTextColor(Color.parseColor("#A6A6A6"));
			speaker_02.setSelected(false);
			speaker_03.setTextColor(Color.parseColor("#A6A6A6"));
			speaker_03.setSelected(false);
			speaker_04.setTextColor(Color.parseColor("#5293FF"));
			speaker_04.setSelected(true);
			speaker_05.setTextColor(Color.parseColor("#A6A6A6"));
			speaker_05.setSelected(false);
		} else if (voiceSet.equals("4")) {
			speaker_01.setTextColor(Color.parseColor("#A6A6A6"));
			speaker_01.setSelected(false);
			speaker_02.setTextColor(Color.parseColor("#A6A6A6"));
			speaker_02.setSelected(false);
			speaker_03.setTextColor(Color.parseColor("#A6A6A6"));
			speaker_03.setSelected(false);
			speaker_04.setTextColor(Color.parseColor("#A6A6A6"));
			speaker_04.setSelected(false);
			speaker_05.setTextColor(Color.parseColor("#5293FF"));
			speaker_05.setSelected(true);
		}
		
		// Each speaker handler rewrites all five views so that exactly one stays selected. It then
		// stores its own index, sets IS_VOICE_SETTING to "true" and posts the shared Message.
		// Clicking the speaker that is already chosen still writes and posts again.
		speaker_01.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				speaker_01.setTextColor(Color.parseColor("#5293FF"));
				speaker_01.setSelected(true);
				speaker_02.setTextColor(Color.parseColor("#A6A6A6"));
				speaker_02.setSelected(false);
				speaker_03.setTextColor(Color.parseColor("#A6A6A6"));
				speaker_03.setSelected(false);
				speaker_04.setTextColor(Color.parseColor("#A6A6A6"));
				speaker_04.setSelected(false);
				speaker_05.setTextColor(Color.parseColor("#A6A6A6"));
				speaker_05.setSelected(false);
				// The value is stored before the post, so a subscriber that reads the store while
				// handling the post sees the new index.
				MyApplication.getInstance().setVoiceSet(
						"VOICE_VOICE_SETTING_TYPE", "0");
				MyApplication.getInstance().setVoiceSet("IS_VOICE_SETTING", "true");
				EventBus.getDefault().post(message);
			}
		});
		// Same steps as speaker_01's handler, but highlights speaker_02 and stores "1".
		speaker_02.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				speaker_01.setTextColor(Color.parseColor("#A6A6A6"));
				speaker_01.setSelected(false);
				speaker_02.setTextColor(Color.parseColor("#5293FF"));
				speaker_02.setSelected(true);
				speaker_03.setTextColor(Color.parseColor("#A6A6A6"));
				speaker_03.setSelected(false);
				speaker_04.setTextColor(Color.parseColor("#A6A6A6"));
				speaker_04.setSelected(false);
				speaker_05.setTextColor(Color.parseColor("#A6A6A6"));
				speaker_05.setSelected(false);
				MyApplication.getInstance().setVoiceSet(
						"VOICE_VOICE_SETTING_TYPE", "1");
				MyApplication.getInstance().setVoiceSet("IS_VOICE_SETTING", "true");
				EventBus.getDefault().post(message);
			}
		});
		// Highlights speaker_03 and stores "2", matching the third branch of the startup check.
		speaker_03.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				speaker_01.setTextColor(Color.parseColor("#A6A6A6"));
				speaker_01.setSelected(false);
				speaker_02.setTextColor(Color.parseColor("#A6A6A6"));
				speaker_02.setSelected(false);
				speaker_03.setTextColor(Color.parseColor("#5293FF"));
				speaker_03.setSelected(true);
				speaker_04.setTextColor(Color.parseColor("#A6A6A6"));
				speaker_04.setSelected(false);
				speaker_05.setTextColor(Color.parseColor("#A6A6A6"));
				speaker_05.setSelected(false);
				MyApplication.getInstance().setVoiceSet(
						"VOICE_VOICE_SETTING_TYPE", "2");
				MyApplication.getInstance().setVoiceSet("IS_VOICE_SETTING", "true");
				EventBus.getDefault().post(message);
			}
		});
		// Highlights speaker_04 and stores "3".
		speaker_04.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				speaker_01.setTextColor(Color.parseColor("#A6A6A6"));
				speaker_01.setSelected(false);
				speaker_02.setTextColor(Color.parseColor("#A6A6A6"));
				speaker_02.setSelected(false);
				speaker_03.setTextColor(Color.parseColor("#A6A6A6"));
				speaker_03.setSelected(false);
				speaker_04.setTextColor(Color.parseColor("#5293FF"));
				speaker_04.setSelected(true);
				speaker_05.setTextColor(Color.parseColor("#A6A6A6"));
				speaker_05.setSelected(false);
				MyApplication.getInstance().setVoiceSet(
						"VOICE_VOICE_SETTING_TYPE", "3");
				MyApplication.getInstance().setVoiceSet("IS_VOICE_SETTING", "true");
				EventBus.getDefault().post(message);
			}
		});
		// Highlights speaker_05 and stores "4", the highest speaker index.
		speaker_05.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				speaker_01.setTextColor(Color.parseColor("#A6A6A6"));
				speaker_01.setSelected(false);
				speaker_02.setTextColor(Color.parseColor("#A6A6A6"));
				speaker_02.setSelected(false);
				speaker_03.setTextColor(Color.parseColor("#A6A6A6"));
				speaker_03.setSelected(false);
				speaker_04.setTextColor(Color.parseColor("#A6A6A6"));
				speaker_04.setSelected(false);
				speaker_05.setTextColor(Color.parseColor("#5293FF"));
				speaker_05.setSelected(true);
				MyApplication.getInstance().setVoiceSet(
						"VOICE_VOICE_SETTING_TYPE", "4");
				MyApplication.getInstance().setVoiceSet("IS_VOICE_SETTING", "true");
				EventBus.getDefault().post(message);
			}
		});

	}

	/**
	 * Builds the four-option text-size group keyed by VOICE_TEXT_SETTING_TYPE. Its stored values
	 * are SMALLER, NORMAL, LARGER and LARGEST, in xiao, biaozhun, da, teda order.
	 */
	private void addTextView() {
		final TextView xiao = (TextView) findViewById(R.id.voice_text_xiao);
		final TextView biaozhun = (TextView) findViewById(R.id.voice_text_biaozhun);
		final TextView da = (TextView) findViewById(R.id.voice_text_da);
		final TextView teda = (TextView) findViewById(R.id.voice_text_teda);

		// Read once at build time; clicks below change the views directly.
		String voiceSet = MyApplication.getInstance().getVoiceSet(
				"VOICE_TEXT_SETTING_TYPE");
		// The constant is the receiver of each comparison, so a null or unknown stored value
		// causes no error and falls through to the final else.
		if ("SMALLER".equals(voiceSet)) {
			xiao.setTextColor(Color.parseColor("#5293FF"));
			xiao.setSelected(true);

			biaozhun.setSelected(false);
			da.setSelected(false);
			teda.setSelected(false);

			biaozhun.setTextColor(Color.parseColor("#A6A6A6"));
			da.setTextColor(Color.parseColor("#A6A6A6"));
			teda.setTextColor(Color.parseColor("#A6A6A6"));

		} else if ("NORMAL".equals(voiceSet)) {
			xiao.setSelected(false);
			biaozhun.setSelected(true);
			da.setSelected(false);
			teda.setSelected(false);

			xiao.setTextColor(Color.parseColor("#A6A6A6"));
			biaozhun.setTextColor(Color.parseColor("#5293FF"));
			da.setTextColor(Color.parseColor("#A6A6A6"));
			teda.setTextColor(Color.parseColor("#A6A6A6"));
		} else if ("LARGER".equals(voiceSet)) {
			xiao.setSelected(false);
			biaozhun.setSelected(false);
			da.setSelected(true);
			teda.setSelected(false);

			xiao.setTextColor(Color.parseColor("#A6A6A6"));
			biaozhun.setTextColor(Color.parseColor("#A6A6A6"));
			da.setTextColor(Color.parseColor("#5293FF"));
			teda.setTextColor(Color.parseColor("#A6A6A6"));
		} else if ("LARGEST".equals(voiceSet)) {
			xiao.setSelected(false);
			biaozhun.setSelected(false);
			da.setSelected(false);
			teda.setSelected(true);

			xiao.setTextColor(Color.parseColor("#A6A6A6"));
			biaozhun.setTextColor(Color.parseColor("#A6A6A6"));
			da.setTextColor(Color.parseColor("#A6A6A6"));
			teda.setTextColor(Color.parseColor("#5293FF"));
		} else {
			xiao.setSelected(false);
			biaozhun.setSelected(true);
			da.setSelected(false);
			teda.setSelected(false);

			xiao.setTextColor(Color.parseColor("#A6A6A6"));
			biaozhun.setTextColor(Color.parseColor("#5293FF"));
			da.setTextColor(Color.parseColor("#A6A6A6"));
			teda.setTextColor(Color.parseColor("#A6A6A6"));
		}

		// Text-size handlers store the choice and set IS_VOICE_TEXT_SETTING to "true", but they
		// post no EventBus message, so nothing is notified when the click happens.
		xiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				xiao.setSelected(true);
				biaozhun.setSelected(false);
				da.setSelected(false);
				teda.setSelected(false);

				xiao.setTextColor(Color.parseColor("#5293FF"));
				biaozhun.setTextColor(Color.parseColor("#A6A6A6"));
				da.setTextColor(Color.parseColor("#A6A6A6"));
				teda.setTextColor(Color.parseColor("#A6A6A6"));
				MyApplication.getInstance().setVoiceSet(
						"VOICE_TEXT_SETTING_TYPE", "SMALLER");
				MyApplication.getInstance().setVoiceSet(
						"IS_VOICE_TEXT_SETTING", "true");
			}
		});

		// Stores "NORMAL", the same value the fallback above displays when nothing valid is
		// stored.
		biaozhun.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				xiao.setSelected(false);
				biaozhun.setSelected(true);
				da.setSelected(false);
				teda.setSelected(false);

				xiao.setTextColor(Color.parseColor("#A6A6A6"));
				biaozhun.setTextColor(Color.parseColor("#5293FF"));
				da.setTextColor(Color.parseColor("#A6A6A6"));
				teda.setTextColor(Color.parseColor("#A6A6A6"));
				MyApplication
						.getInstance()
						.setVoiceSet("VOICE_TEXT_SETTING_TYPE", "NORMAL");
				MyApplication.getInstance().setVoiceSet(
						"IS_VOICE_TEXT_SETTING", "true");
			}
		});
		// Highlights da and stores "LARGER".
		da.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				xiao.setSelected(false);
				biaozhun.setSelected(false);
				da.setSelected(true);
				teda.setSelected(false);

				xiao.setTextColor(Color.parseColor("#A6A6A6"));
				biaozhun.setTextColor(Color.parseColor("#A6A6A6"));
				da.setTextColor(Color.parseColor("#5293FF"));
				teda.setTextColor(Color.parseColor("#A6A6A6"));
				MyApplication.getInstance().setVoiceSet(
						"VOICE_TEXT_SETTING_TYPE", "LARGER");
				MyApplication.getInstance().setVoiceSet(
						"IS_VOICE_TEXT_SETTING", "true");
			}
		});
		// Highlights teda and stores "LARGEST", the last of the four values.
		teda.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				xiao.setSelected(false);
				biaozhun.setSelected(false);
				da.setSelected(false);
				teda.setSelected(true);

				xiao.setTextColor(Color.parseColor("#A6A6A6"));
				biaozhun.setTextColor(Color.parseColor("#A6A6A6"));
				da.setTextColor(Color.parseColor("#A6A6A6"));
				teda.setTextColor(Color.parseColor("#5293FF"));
				MyApplication.getInstance().setVoiceSet(
						"VOICE_TEXT_SETTING_TYPE", "LARGEST");
				MyApplication.getInstance().setVoiceSet(
						"IS_VOICE_TEXT_SETTING", "true");
			}
		});
	}

	/**
	 * Builds the six-option speed group keyed by VOICE_SPEED_SETTING_TYPE. The stored codes run
	 * from "4" to "9" in view order: voice_speed_07 stores "4", voice_speed_1 "5", voice_speed_125
	 * "6", voice_speed_15 "7", voice_speed_2 "8" and voice_speed_3 "9".
	 */
	private void addSpeedView() {
		final TextView voice_speed_07 = (TextView) findViewById(R.id.voice_speed_07);
		final TextView voice_speed_1 = (TextView) findViewById(R.id.voice_speed_1);
		final TextView voice_speed_125 = (TextView) findViewById(R.id.voice_speed_125);
		final TextView voice_speed_15 = (TextView) findViewById(R.id.voice_speed_15);
		final TextView voice_speed_2 = (TextView) findViewById(R.id.voice_speed_2);
		final TextView voice_speed_3 = (TextView) findViewById(R.id.voice_speed_3);
		// Pre-highlights voice_speed_1. Every path through the chain below rewrites all six views,
		// so this only shows if that chain is changed.
		voice_speed_1.setTextColor(Color.parseColor("#5293FF"));
		voice_speed_1.setSelected(true);
		// Read once at build time; later clicks update the views without reading it again.
		String speed = MyApplication.getInstance().getVoiceSet(
				"VOICE_SPEED_SETTING_TYPE");

		// Comparisons are null-safe. No branch tests "5", so "5", null and any other value reach
		// the else, which shows voice_speed_1, the option whose handler stores "5". For example, a
		// stored "7" takes the third branch and selects voice_speed_15.
		if ("4".equals(speed)) {
			voice_speed_07.setTextColor(Color.parseColor("#5293FF"));
			voice_speed_07.setSelected(true);
			voice_speed_1.setTextColor(Color.parseColor("#A6A6A6"));
			voice_speed_1.setSelected(false);
			voice_speed_125.setTextColor(Color.parseColor("#A6A6A6"));
			voice_speed_125.setSelected(false);
			voice_speed_15.setTextColor(Color.parseColor("#A6A6A6"));
			voice_speed_15.setSelected(false);
			voice_speed_2.setTextColor(Color.parseColor("#A6A6A6"));
			voice_speed_2.setSelected(false);
			voice_speed_3.setTextColor(Color.parseColor("#A6A6A6"));
			voice_speed_3.setSelected(false);
		} else if ("6".equals(speed)) {
			voice_speed_07.setTextColor(Color.parseColor("#A6A6A6"));
			voice_speed_07.setSelected(false);
			voice_speed_1.setTextColor(Color.parseColor("#A6A6A6"));
			voice_speed_1.setSelected(false);
			voice_speed_125.setTextColor(Color.parseColor("#5293FF"));
			voice_speed_125.setSelected(true);
			voice_speed_15.setTextColor(Color.parseColor("#A6A6A6"));
			voice_speed_15.setSelected(false);
			voice_speed_2.setTextColor(Color.parseColor("#A6A6A6"));
			voice_speed_2.setSelected(false);
			voice_speed_3.setTextColor(Color.parseColor("#A6A6A6"));
			voice_speed_3.setSelected(false);
		} else if ("7".equals(speed)) {
			voice_speed_07.setTextColor(Color.parseColor("#A6A6A6"));
			voice_speed_07.setSelected(false);
			voice_speed_1.setTextColor(Color.parseColor("#A6A6A6"));
			voice_speed_1.setSelected(false);
			voice_speed_125.setTextColor(Color.parseColor("#A6A6A6"));
			voice_speed_125.setSelected(false);
			voice_speed_15.setTextColor(Color.parseColor("#5293FF"));
			voice_speed_15.setSelected(true);
			voice_speed_2.setTextColor(Color.parseColor("#A6A6A6"));
			voice_speed_2.setSelected(false);
			voice_speed_3.setTextColor(Color.parseColor("#A6A6A6"));
			voice_speed_3.setSelected(false);
		} else if ("8".equals(speed)) {
			voice_speed_07.setTextColor(Color.parseColor("#A6A6A6"));
			voice_speed_07.setSelected(false);
			voice_speed_1.setTextColor(Color.parseColor("#A6A6A6"));
			voice_speed_1.setSelected(false);
			voice_speed_125.setTextColor(Color.parseColor("#A6A6A6"));
			voice_speed_125.setSelected(false);
			voice_speed_15.setTextColor(Color.parseColor("#A6A6A6"));
			voice_speed_15.setSelected(false);
			voice_speed_2.setTextColor(Color.parseColor("#5293FF"));
			voice_speed_2.setSelected(true);
			voice_speed_3.setTextColor(Color.parseColor("#A6A6A6"));
			voice_speed_3.setSelected(false);
		} else if ("9".equals(speed)) {
			voice_speed_07.setTextColor(Color.parseColor("#A6A6A6"));
			voice_speed_07.setSelected(false);
			voice_speed_1.setTextColor(Color.parseColor("#A6A6A6"));
			voice_speed_1.setSelected(false);
			voice_speed_125.setTextColor(Color.parseColor("#A6A6A6"));
			voice_speed_125.setSelected(false);
			voice_speed_15.setTextColor(Color.parseColor("#A6A6A6"));
			voice_speed_15.setSelected(false);
			voice_speed_2.setTextColor(Color.parseColor("#A6A6A6"));
			voice_speed_2.setSelected(false);
			voice_speed_3.setTextColor(Color.parseColor("#5293FF"));
			voice_speed_3.setSelected(true);
		}else {
			voice_speed_07.setTextColor(Color.parseColor("#A6A6A6"));
			voice_speed_07.setSelected(false);
			voice_speed_1.setTextColor(Color.parseColor("#5293FF"));
			voice_speed_1.setSelected(true);
			voice_speed_125.setTextColor(Color.parseColor("#A6A6A6"));
			voice_speed_125.setSelected(false);
			voice_speed_15.setTextColor(Color.parseColor("#A6A6A6"));
			voice_speed_15.setSelected(false);
			voice_speed_2.setTextColor(Color.parseColor("#A6A6A6"));
			voice_speed_2.setSelected(false);
			voice_speed_3.setTextColor(Color.parseColor("#A6A6A6"));
			voice_speed_3.setSelected(false);
		}
		

		// Each speed handler greys all six views, highlights itself, sets IS_VOICE_SPEED_SETTING
		// and then its own code, and finally posts the shared Message. The flag is written before
		// the code, the reverse of the speaker group, but both writes happen before the post.
		voice_speed_07.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				voice_speed_07.setTextColor(Color.parseColor("#5293FF"));
				voice_speed_07.setSelected(true);
				voice_speed_1.setTextColor(Color.parseColor("#A6A6A6"));
				voice_speed_1.setSelected(false);
				voice_speed_125.setTextColor(Color.parseColor("#A6A6A6"));
				voice_speed_125.setSelected(false);
				voice_speed_15.setTextColor(Color.parseColor("#A6A6A6"));
				voice_speed_15.setSelected(false);
				voice_speed_2.setTextColor(Color.parseColor("#A6A6A6"));
				voice_speed_2.setSelected(false);
				voice_speed_3.setTextColor(Color.parseColor("#A6A6A6"));
				voice_speed_3.setSelected(false);
				MyApplication.getInstance().setVoiceSet(
						"IS_VOICE_SPEED_SETTING", "true");
				MyApplication.getInstance().setVoiceSet(
						"VOICE_SPEED_SETTING_TYPE", "4");
				EventBus.getDefault().post(message);
			}
		});

		// Stores "5", the code that the else branch above displays.
		voice_speed_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				voice_speed_07.setTextColor(Color.parseColor("#A6A6A6"));
				voice_speed_07.setSelected(false);
				voice_speed_1.setTextColor(Color.parseColor("#5293FF"));
				voice_speed_1.setSelected(true);
				voice_speed_125.setTextColor(Color.parseColor("#A6A6A6"));
				voice_speed_125.setSelected(false);
				voice_speed_15.setTextColor(Color.parseColor("#A6A6A6"));
				voice_speed_15.setSelected(false);
				voice_speed_2.setTextColor(Color.parseColor("#A6A6A6"));
				voice_speed_2.setSelected(false);
				voice_speed_3.setTextColor(Color.parseColor("#A6A6A6"));
				voice_speed_3.setSelected(false);
				MyApplication.getInstance().setVoiceSet(
						"IS_VOICE_SPEED_SETTING", "true");
				MyApplication.getInstance().setVoiceSet(
						"VOICE_SPEED_SETTING_TYPE", "5");
				EventBus.getDefault().post(message);
			}
		});
		// Highlights voice_speed_125 and stores "6".
		voice_speed_125.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				voice_speed_07.setTextColor(Color.parseColor("#A6A6A6"));
				voice_speed_07.setSelected(false);
				voice_speed_1.setTextColor(Color.parseColor("#A6A6A6"));
				voice_speed_1.setSelected(false);
				voice_speed_125.setTextColor(Color.parseColor("#5293FF"));
				voice_speed_125.setSelected(true);
				voice_speed_15.setTextColor(Color.parseColor("#A6A6A6"));
				voice_speed_15.setSelected(false);
				voice_speed_2.setTextColor(Color.parseColor("#A6A6A6"));
				voice_speed_2.setSelected(false);
				voice_speed_3.setTextColor(Color.parseColor("#A6A6A6"));
				voice_speed_3.setSelected(false);
				MyApplication.getInstance().setVoiceSet(
						"IS_VOICE_SPEED_SETTING", "true");
				MyApplication.getInstance().setVoiceSet(
						"VOICE_SPEED_SETTING_TYPE", "6");
				EventBus.getDefault().post(message);
			}
		});
		// Highlights voice_speed_15 and stores "7".
		voice_speed_15.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				voice_speed_07.setTextColor(Color.parseColor("#A6A6A6"));
				voice_speed_07.setSelected(false);
				voice_speed_1.setTextColor(Color.parseColor("#A6A6A6"));
				voice_speed_1.setSelected(false);
				voice_speed_125.setTextColor(Color.parseColor("#A6A6A6"));
				voice_speed_125.setSelected(false);
				voice_speed_15.setTextColor(Color.parseColor("#5293FF"));
				voice_speed_15.setSelected(true);
				voice_speed_2.setTextColor(Color.parseColor("#A6A6A6"));
				voice_speed_2.setSelected(false);
				voice_speed_3.setTextColor(Color.parseColor("#A6A6A6"));
				voice_speed_3.setSelected(false);
				MyApplication.getInstance().setVoiceSet(
						"IS_VOICE_SPEED_SETTING", "true");
				MyApplication.getInstance().setVoiceSet(
						"VOICE_SPEED_SETTING_TYPE", "7");
				EventBus.getDefault().post(message);
			}
		});
		// Highlights voice_speed_2 and stores "8".
		voice_speed_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				voice_speed_07.setTextColor(Color.parseColor("#A6A6A6"));
				voice_speed_07.setSelected(false);
				voice_speed_1.setTextColor(Color.parseColor("#A6A6A6"));
				voice_speed_1.setSelected(false);
				voice_speed_125.setTextColor(Color.parseColor("#A6A6A6"));
				voice_speed_125.setSelected(false);
				voice_speed_15.setTextColor(Color.parseColor("#A6A6A6"));
				voice_speed_15.setSelected(false);
				voice_speed_2.setTextColor(Color.parseColor("#5293FF"));
				voice_speed_2.setSelected(true);
				voice_speed_3.setTextColor(Color.parseColor("#A6A6A6"));
				voice_speed_3.setSelected(false);
				MyApplication.getInstance().setVoiceSet(
						"IS_VOICE_SPEED_SETTING", "true");
				MyApplication.getInstance().setVoiceSet(
						"VOICE_SPEED_SETTING_TYPE", "8");
				EventBus.getDefault().post(message);
			}
		});
		// Highlights voice_speed_3 and stores "9", the highest speed code.
		voice_speed_3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				voice_speed_07.setTextColor(Color.parseColor("#A6A6A6"));
				voice_speed_07.setSelected(false);
				voice_speed_1.setTextColor(Color.parseColor("#A6A6A6"));
				voice_speed_1.setSelected(false);
				voice_speed_125.setTextColor(Color.parseColor("#A6A6A6"));
				voice_speed_125.setSelected(false);
				voice_speed_15.setTextColor(Color.parseColor("#A6A6A6"));
				voice_speed_15.setSelected(false);
				voice_speed_2.setTextColor(Color.parseColor("#A6A6A6"));
				voice_speed_2.setSelected(false);
				voice_speed_3.setTextColor(Color.parseColor("#5293FF"));
				voice_speed_3.setSelected(true);
				MyApplication.getInstance().setVoiceSet(
						"IS_VOICE_SPEED_SETTING", "true");
				MyApplication.getInstance().setVoiceSet(
						"VOICE_SPEED_SETTING_TYPE", "9");
				EventBus.getDefault().post(message);
			}
		});
	}

}
