/*
 * Runs a hold-to-record voice screen. Pressing the record image starts an Mp3Recorder and a
 * one-second Timer, and releasing stops both. Where the finger is on release decides whether the
 * take is dropped or offered for playback. Takes of one tick or less are deleted, as are takes
 * released with the finger at least 100 px above the image. A kept take is loaded into the Audio
 * play tasker and toggled with the play image; save returns its path as the activity result, and
 * cancel deletes it. mAudioPath and mCurrentRecTime carry state between the touch, click, timer
 * and lifecycle callbacks.
 */
package cn.com.telnevan.i.activity.qa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.telnevan.i.R;
import cn.com.telnevan.i.base.BaseActivity;
import cn.com.telnevan.i.service.Audio;
import cn.com.telnevan.i.utils.SDCardUtils;
import cn.com.telnevan.i.utils.StringUtils;
import cn.com.telnevan.i.utils.qa.Mp3Recorder;

import com.rey.material.widget.Button;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class RecordAudioActivity extends BaseActivity implements View.OnTouchListener, View.OnClickListener {
	/**
	 * Recording length cap in seconds. The countdown warning starts 30 seconds before it, at tick
	 * 90, and the timer stops recording when the tick count reaches 119, one below this value.
	 */
	private static final int VIDEO_TIME_MAX_LIMIT = 120;
	private TextView mRecordTime;
	private ImageView mRecorVideo;
	private ImageView mRecorVideoPlay;
	private Button mRecordCancel;
	private Button mRecordSave;
	private TextView mRecordStatus;
	private LinearLayout mLinearlayout;
	private RelativeLayout mRelativelayout;
	/**
	 * Whole seconds elapsed in the current take, one per timer tick; reset to 0 on a short-tap
	 * discard, a swipe cancel or the cancel button.
	 */
	private int mCurrentRecTime = 0;
	private Mp3Recorder mRecorder;
	private Timer timer;
	/**
	 * File path returned by startRecording; set to null once that file is deleted, so save can
	 * return null after a cancel.
	 */
	private String mAudioPath;
	private SimpleDateFormat dateFormat;
	/**
	 * Vertical distance in pixels the finger must be above the record image's top edge for its
	 * position to count as swiping away.
	 */
	private static final int VIDEO_MOVE_MIN_LIMIT = (int) 100;
	private Audio audio;

	@SuppressLint("ClickableViewAccessibility")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record_audio);

		mRecordTime = (TextView) findViewById(R.id.text1); // 录音的时长
		mRecorVideo = (ImageView) findViewById(R.id.text2); // 录音
		mRecordCancel = (Button) findViewById(R.id.button_cancel); // 取消录音
		mRecordSave = (Button) findViewById(R.id.button_save); // 保存录音
		mRecordStatus = (TextView) findViewById(R.id.text5); // 上滑取消
		mRecorVideoPlay = (ImageView) findViewById(R.id.start_record); // 播放
		mLinearlayout = (LinearLayout) findViewById(R.id.linearlayout); // 录音按钮和台梯控件
		mRelativelayout = (RelativeLayout) findViewById(R.id.relativelayout); // 录音中台梯控件
		mRecorVideo.setOnTouchListener(this);
		mRecordCancel.setOnClickListener(this);
		mRecordSave.setOnClickListener(this);
		mRecorVideoPlay.setOnClickListener(this);
		// Recordings are written into the directory SDCardUtils.SDPath resolves for the "qa"
		// folder.
		String filePath = SDCardUtils.SDPath(RecordAudioActivity.this, "qa");
		mRecorder = new Mp3Recorder(filePath);
		// Formats a millisecond count as minutes:seconds, so both the tick counter (times 1000)
		// and playback positions can be shown with it.
		dateFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());

		// During playback the same time label shows the play position, replacing the recorded
		// length.
		audio = new Audio(new Audio.UpdateProgress() {

			@Override
			public void updateProgress(long curPos) {
				mRecordTime.setText(dateFormat.format(curPos));
			}
		});
		// When playback reaches the end, the play image goes back to its paused icon so the icon
		// matches the stopped player.
		audio.getPlayTasker().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				if (mRecorVideoPlay != null) {
					mRecorVideoPlay.setImageResource(R.mipmap.ic_record_pause);
				}
			}
		});
	}

	private void startTimer() {
		// Cancelling any earlier timer first keeps at most one timer ticking, so the counter never
		// advances twice per second.
		stopTimer();
		timer = new Timer();
		TimerTask task = new TimerTask() {

			@Override
			public void run() {
				// The counter and label change on the UI thread, because the TimerTask runs on the
				// Timer's own thread. Example: at tick 95 the label shows the 25-seconds-left
				// warning above 01:35.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						mCurrentRecTime++;
						if (mCurrentRecTime >= VIDEO_TIME_MAX_LIMIT - 30) {
							mRecordTime.setText("还有" + (VIDEO_TIME_MAX_LIMIT - mCurrentRecTime) + "秒时间,请注意" + "\n" + dateFormat.format(mCurrentRecTime * 1000));
						} else {
							mRecordTime.setText(dateFormat.format(mCurrentRecTime * 1000));
						}
					}
				});
				// This check runs on the timer thread after the update is posted. On a match it
				// stops the recorder and the timer, so a take ends near the 120-second cap even if
				// the finger stays down.
				if (mCurrentRecTime == VIDEO_TIME_MAX_LIMIT - 1) {
					try {
						mRecorder.stopRecording();
					} catch (IOException e) {
						e.printStackTrace();
					}
					stopTimer();
				}
			}
		};
		// First tick after one second, then one every second.
		timer.schedule(task, 1000, 1000);
	}

	private void stopTimer() {
		if (timer != null) {
			timer.cancel();
			// purge drops cancelled tasks from the queue, and nulling the field makes a second
			// stopTimer call do nothing.
			timer.purge();
			timer = null;
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// viewY is the record image's top edge, compared below against the finger's raw Y.
		// Example: a top of 1500 and a finger at 1390 gives 1500 >= 1490, which counts as swiping
		// away.
		int[] location = new int[2];
		mRecorVideo.getLocationInWindow(location);
		int viewY = location[1];
		switch (event.getAction()) {
		// 按下
		case MotionEvent.ACTION_DOWN:
			Configuration config = getResources().getConfiguration();
			if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
				// Locking to the current orientation family keeps the screen from flipping between
				// portrait and landscape while the finger is down; ACTION_UP unlocks it.
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			}
			try {
				// If startRecording throws, the timer and recording UI are skipped, and mAudioPath
				// keeps its old value.
				mAudioPath = mRecorder.startRecording();
				startTimer();
				mRelativelayout.setVisibility(View.VISIBLE);
				mRecorVideo.setImageResource(R.mipmap.ic_record_audio_normal);
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		// 抬起
		case MotionEvent.ACTION_UP:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			try {
				mRecorder.stopRecording();
				stopTimer();
				// Resets the playback tasker's timer before any new take is loaded into it.
				audio.getPlayTasker().resetTimer();
				// 录音时长小于或等于一秒钟
				if (mCurrentRecTime <= 1) {
					// A release at tick 0 or 1 counts as a tap: the file is deleted and the idle
					// UI restored. The break below leaves the whole switch, so the swipe check is
					// skipped.
					mCurrentRecTime = 0;
					mRelativelayout.setVisibility(View.GONE);
					mRecorVideo.setImageResource(R.mipmap.ic_reocrd_audio_pressed);
					mRecordTime.setText(R.string.audio_record_time_label);
					if (!StringUtils.isEmpty(mAudioPath)) {
						File file = new File(mAudioPath);
						file.delete();
						mAudioPath = null;
					}
					break;
				}
				// This is the same 100-pixel test as ACTION_MOVE, so the status text shown while
				// moving predicts whether the release cancels.
				if (viewY >= event.getRawY() + VIDEO_MOVE_MIN_LIMIT) {// 上滑离开录音区域，取消录音
					File file = new File(mAudioPath);
					file.delete();
					mAudioPath = null;
					mCurrentRecTime = 0;
					mRecordTime.setText(R.string.audio_record_time_label);
					mRecorVideo.setVisibility(View.VISIBLE);
					mRecorVideoPlay.setVisibility(View.GONE);
					mRecorVideo.setImageResource(R.mipmap.ic_reocrd_audio_pressed);
				} else {// 没有离开录音区域
					// For a kept take, the record image is swapped for the play image and the
					// cancel/save row is shown. The take is loaded for playback only when a path
					// exists.
					mRecorVideo.setVisibility(View.GONE);
					mRecorVideoPlay.setVisibility(View.VISIBLE);
					mLinearlayout.setVisibility(View.VISIBLE);
					if (mAudioPath != null) {
						audio.getPlayTasker().loadAudio(mAudioPath);
					}
				}
				// The net effect of these two calls is that the in-progress layout ends hidden.
				mRelativelayout.setVisibility(View.VISIBLE);
				mRelativelayout.setVisibility(View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (viewY >= event.getRawY() + VIDEO_MOVE_MIN_LIMIT) {// 向上
				mRecordStatus.setText(R.string.up_cancle_record_audio_label);
				mRecordStatus.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_exit_recording_audio, 0, 0);
			} else {
				mRecordStatus.setText(R.string.move_up_cancle_record_audio_label);
				mRecordStatus.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_recording_aurion, 0, 0);
			}
			break;
		default:
			break;
		}
		// Returning true consumes ACTION_DOWN, which is what makes the later MOVE and UP events of
		// the same gesture reach this listener.
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 如果正在播放录音，则暂停
		if (audio.getPlayTasker() != null && audio.getPlayTasker().isPlaying()) {
			// Pausing here stops playback from continuing behind another screen, and the icon is
			// set to match.
			audio.getPlayTasker().pauseAudio();
			mRecorVideoPlay.setImageResource(R.mipmap.ic_record_pause);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_cancel:
			// The file is deleted only when a path is held. The player is paused, and the UI
			// returns to the idle layout with the record image visible.
			if (!StringUtils.isEmpty(mAudioPath)) {
				File file = new File(mAudioPath);
				file.delete();
			}
			if (audio.getPlayTasker().isPlaying()) {
				audio.getPlayTasker().pauseAudio();
			}
			stopTimer();
			audio.getPlayTasker().resetTimer();
			mAudioPath = null;
			mCurrentRecTime = 0;
			mRecordTime.setText(R.string.audio_record_time_label);
			mRelativelayout.setVisibility(View.GONE);
			mLinearlayout.setVisibility(View.INVISIBLE);
			mRecorVideo.setVisibility(View.VISIBLE);
			mRecorVideoPlay.setVisibility(View.GONE);
			mRecorVideo.setImageResource(R.mipmap.ic_reocrd_audio_pressed);
			break;
		case R.id.button_save:
			Intent it = new Intent();
			// Returns RESULT_OK with the path under AddQuestionActivity.KEY_VOICE_RECORD_PATH. The
			// value is whatever mAudioPath holds, including null when no take is kept.
			it.putExtra(AddQuestionActivity.KEY_VOICE_RECORD_PATH, mAudioPath);
			setResult(Activity.RESULT_OK, it);
			finish();
			break;
		case R.id.start_record:
			// Tapping play does nothing without a take; otherwise it toggles between pause and
			// play and swaps the icon to match.
			if (!StringUtils.isEmpty(mAudioPath)) {
				// 播放进行中
				if (audio.getPlayTasker().isPlaying()) {
					audio.getPlayTasker().pauseAudio();
					mRecorVideoPlay.setImageResource(R.mipmap.ic_record_pause);
				} else {
					audio.getPlayTasker().startAudio();
					mRecorVideoPlay.setImageResource(R.mipmap.ic_record_start);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// If unregistering throws, the field is still cleared, so the next onStart registers a
		// fresh receiver.
		audio.getPlayTasker().resetTimer();
		if (mHomeKeyReceiver != null) {
			try {
				unregisterReceiver(mHomeKeyReceiver);
				mHomeKeyReceiver = null;
			} catch (Exception e) {
				mHomeKeyReceiver = null;
				System.out.println("unregisterReceiver" + "  fail " + "   exception    ");
			}
		}
	}

	/**
	 * Static, so one receiver registration is shared by all instances of this activity. onStart
	 * registers only while it is null, and onDestroy clears it.
	 */
	private static HomeReceiver mHomeKeyReceiver = null;

	@Override
	protected void onStart() {
		super.onStart();
		try {
			if (mHomeKeyReceiver == null) {
				mHomeKeyReceiver = new HomeReceiver();
				final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
				registerReceiver(mHomeKeyReceiver, homeFilter);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Pauses playback when a close-system-dialogs broadcast carries the reason value held in
	 * SYSTEM_DIALOG_REASON_HOME_KEY; other reasons are ignored. The pause and icon change are
	 * posted to the UI thread.
	 */
	class HomeReceiver extends BroadcastReceiver {
		private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
		private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "RecordHomekey";

		public HomeReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				final String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
				if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (audio.getPlayTasker() != null && audio.getPlayTasker().isPlaying()) {
								audio.getPlayTasker().pauseAudio();
								mRecorVideoPlay.setImageResource(R.mipmap.ic_record_pause);
							}
						}
					});
				}
			}
		}
	}
}
