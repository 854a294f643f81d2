/*
 * Main account-detection screen with an input box, a detect button, an add-account button, an edit
 * toggle, a history list of monitored accounts and a fraud-news list. onCreate marks the activity
 * live, builds the views (restoring the last input and filling both lists), reads the source extra
 * and sends one stats report. The detect and add buttons both go through startDetect, which
 * validates the trimmed input, disables both buttons, shows a progress dialog and runs a detection
 * task. The task gets either detectCallback or scheduleCallback. Those callback objects and others
 * built with this activity use the static access methods to reach the progress dialog, the
 * buttons, the history list, the timer and the schedule flag. onResume refreshes the history and
 * puts the news list into edit mode.
 */
package com.special.accountdetect;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;

import app.core.util.StatusBarUtil;
import app.core.util.ToastUtils;
import lib.common.util.DensityUtils;
import app.core.accountdetect.adapter.HistoryAdapter;
import app.core.accountdetect.adapter.NewsAdapter;
import app.core.accountdetect.config.ScheduleSettings;
import app.core.accountdetect.AccountScanner;
import app.core.accountdetect.DetectMainCallback;
import app.core.accountdetect.ScheduleCallback;
import app.core.accountdetect.AccountDetectTask;
import app.core.accountdetect.HistoryItemListener;
import app.core.accountdetect.BackCallback;
import app.core.accountdetect.model.DetectHistory;
import app.core.accountdetect.data.DetectDataStore;
import app.core.accountdetect.data.ExitHelper;
import app.core.accountdetect.widget.LineItemDecoration;
import app.core.stats.report.StatsReporter;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Timer;

/**
 * 自动检测
 */
@Route(path = "/accountdetect/DetectMainActivity")
public class DetectMainActivity extends Activity implements View.OnClickListener {

	/**
	 * 是否是第一次加载
	 */
	public boolean firstLoad = true;
	/**
	 * 账号检测 历史纪录个数
	 */
	public static final int MAX_HISTORY_COUNT = 5;
	/**
	 * 欺诈事件slide
	 */
	public LinearLayout newsContainer;
	/**
	 * Filled once in initViews with fraud news from DetectDataStore; its adapter's edit mode is
	 * switched on every resume.
	 */
	public RecyclerView newsList; // 欺诈新闻列表
	/**
	 * 自动检测历史记录slide
	 */
	public LinearLayout historyContainer;
	/**
	 * Its child-view count is what addAccount compares with MAX_HISTORY_COUNT.
	 */
	public RecyclerView historyList; // 账号历史列表
	/**
	 * 最后一次检测时间更新状态条
	 */
	public TextView lastUpdateText;
	/**
	 * 开始检测
	 */
	public TextView detectButton; // 开始按钮
	public Button scheduleButton; // 定时检测开关
	/**
	 * 输入检测源
	 */
	public EditText inputEdit;
	/**
	 * 账号编辑按钮
	 */
	public TextView editButton;
	public LinearLayout backLayout;
	/**
	 * 总容器
	 */
	public LinearLayout containerLayout;
	/**
	 * 自动检测历史记录adapter
	 */
	public HistoryAdapter historyAdapter;
	/**
	 * Only read and written through the static access methods.
	 */
	public boolean scheduleRunning = false;
	/**
	 * 弹窗
	 */
	public ProgressDialog progressDialog;
	/**
	 * 页面的打开来源
	 */
	public int from;

	/**
	 * Built at field initialisation with this activity; initViews attaches it before restoreInput,
	 * so restoring the saved text triggers it while firstLoad is still true.
	 */
	public TextWatcher inputWatcher = new AccountScanner(this);
	/**
	 * Only stored and read here, through accessSetTimer and accessGetTimer.
	 */
	public Timer timer; // 定时检测
	/**
	 * Passed to startDetect by the detect button; the add-account path passes scheduleCallback
	 * instead.
	 */
	public OnInputListener detectCallback = new DetectMainCallback(this);
	public OnInputListener scheduleCallback = new ScheduleCallback(this);


	public boolean alive = false;

	/****************** Lifecycle **********************/

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		alive = true;
		setContentView(R.layout.activity_detect_main);
		StatusBarUtil.setColor(this, (ViewGroup) findViewById(R.id.root_view),
				Color.parseColor("#2F6BD6"));
		initViews();
		readFromIntent();
		// Sent once per creation, after the views and the source value are ready.
		StatsReporter.getInstance().report(13, 0);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		alive = false;
		// Dismissing here keeps the progress dialog from outliving the activity's window.
		dismissProgress();
	}

	/****************** View *************************/

	public final void onSetupComplete() {

	}

	@Override
	public void onResume() {
		super.onResume();
		refreshHistory();
		// Runs on every resume; if the news adapter is missing or of another type, setNewsEditMode
		// returns without effect.
		setNewsEditMode(true);
	}

	public final void readFromIntent() {
		from = getIntent().getIntExtra("from", 0);
	}

	public final void setNewsEditMode(boolean isEditMode) {
		if (newsList == null) {
			return;
		}
		RecyclerView.Adapter adapter = newsList.getAdapter();
		if (!(adapter instanceof NewsAdapter)) {
			return;
		}
		((NewsAdapter) adapter).setEditMode(isEditMode);
	}

	public final void initViews() {
		inputEdit = (EditText) findViewById(R.id.edit_input);
		inputEdit.addTextChangedListener(inputWatcher);
		// Restoring here, after the watcher is attached, is also what switches firstLoad off.
		restoreInput();
		// 开始检测
		detectButton = (TextView) findViewById(R.id.btn_detect);
		// 自动检测项目
		historyList = (RecyclerView) findViewById(R.id.list_detect_history);
		historyContainer = (LinearLayout) findViewById(R.id.ll_detect_history);
		// 数据安全新闻
		newsList = (RecyclerView) findViewById(R.id.list_fraud_news);
		newsContainer = (LinearLayout) findViewById(R.id.ll_fraud_news);
		// 检测历史以及数据安全新闻总容器
		containerLayout = (LinearLayout) findViewById(R.id.ll_container);
		backLayout = (LinearLayout) findViewById(R.id.back_linearLayout);
		backLayout.setOnClickListener(this);
		lastUpdateText = (TextView) findViewById(R.id.tv_last_detect_update_time);
		scheduleButton = (Button) findViewById(R.id.btn_detect_schedule);
		scheduleButton.setOnClickListener(this);
		editButton = (TextView) findViewById(R.id.tv_edit_auto_detect_account);
		editButton.setOnClickListener(this);

		// 检测历史列表
		LinearLayoutManager saveDetectLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		saveDetectLayoutManager.setSmoothScrollbarEnabled(true);
		historyList.setLayoutManager(saveDetectLayoutManager);
		historyList.setHasFixedSize(true);
		historyList.setNestedScrollingEnabled(false);
		historyList.addItemDecoration
				(new LineItemDecoration(DensityUtils.dp2px(this, 20.0F), Color
						.parseColor("#1A0E0E0E")));
		// The history list is built here and again in onResume, so the first appearance refreshes
		// it twice.
		refreshHistory();
		newsContainer.setVisibility(View.VISIBLE);
		LinearLayoutManager newsListLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		newsListLayoutManager.setSmoothScrollbarEnabled(true);
		newsList.setLayoutManager(newsListLayoutManager);
		newsList.setHasFixedSize(true);
		newsList.setNestedScrollingEnabled(false);
		newsList.addItemDecoration(new LineItemDecoration(0, Color.parseColor("#1A0E0E0E")));
		newsList.setAdapter(new NewsAdapter(this, DetectDataStore.getFraudNews(), from));
		detectButton.setOnClickListener(this);
		setInputHint();
		onSetupComplete();
	}

	/**
	 * 设置输入框提示
	 */
	public final void setInputHint() {
		int inputTipSize = 14;
		SpannableString inputTipSpan = new SpannableString(getString(R.string.detect_main_input_tip));
		// AbsoluteSizeSpan with true means 14 is in density-independent pixels, and the span
		// covers the whole hint text.
		inputTipSpan.setSpan(new AbsoluteSizeSpan(inputTipSize, true), 0, inputTipSpan.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		inputEdit.setHint(inputTipSpan);
		inputEdit.setHintTextColor(Color.parseColor("#99FFFFFF"));

	}


	/************** Input *************/

	public final void restoreInput() {
		if (inputEdit == null) {
			return;
		}
		String old = DetectDataStore.getLastInput();
		if (!TextUtils.isEmpty(old)) {
			inputEdit.setText(old);
		}
		// Cleared even when nothing was stored, so from the end of initViews onward
		// accessIsFirstLoad returns false.
		firstLoad = false;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_detect) {
			startDetect(detectCallback);
		} else if (v.getId() == R.id.back_linearLayout) {
			// Back is handed to ExitHelper with a callback bound to this activity, not to finish
			// directly.
			ExitHelper.onBack(new BackCallback(this));
		} else if (v.getId() == R.id.btn_detect_schedule) {
			// Adding an account is a detection run with the schedule callback, gated by the
			// history limit.
			addAccount();
		} else if (v.getId() == R.id.tv_edit_auto_detect_account) {
			toggleEditMode();
		}
	}

	/**
	 * 禁用检测按钮
	 */
	public final void disableButtons() {
		if (detectButton != null) {
			detectButton.setEnabled(false);
		}
		if (scheduleButton != null) {
			scheduleButton.setEnabled(false);
		}
	}

	public final void enableButtons() {
		if (detectButton != null) {
			detectButton.setEnabled(true);
		}
		if (scheduleButton != null) {
			scheduleButton.setEnabled(true);
		}
	}

	/**
	 * 显示加载弹窗
	 */
	public final void showProgress() {
		// The dialog is created once and reused, so its message is only set on first creation.
		if (progressDialog != null) {
			progressDialog.show();
		} else {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("正在添加...");
			progressDialog.show();
		}
	}

	public final void dismissProgress() {
		// Safe to call repeatedly, for example from a callback and then again from onDestroy.
		if (progressDialog == null || !progressDialog.isShowing()) {
			return;
		}
		progressDialog.dismiss();
	}

	/**
	 * 开启账号检测
	 */
	public final void startDetect(OnInputListener onInputListener) {
		// Checks run in order on the trimmed text: empty, then any inner space, then more than 93
		// characters; e.g. " a b " trims to "a b" and gets the space toast, a 93-character string
		// passes and 94 is rejected.
		String input = inputEdit.getText().toString().trim();
		if (TextUtils.isEmpty(input)) {
			ToastUtils.show(this, getString(R.string.detect_main_input_not_empty_tip));
			return;
		}
		if (input.contains(" ")) {
			ToastUtils.show(this, getString(R.string.detect_main_input_email_tip));
			return;
		}
		if (input.length() > 93) {
			ToastUtils.show(this, getString(R.string.detect_main_input_no_support_format));
			return;
		}
		// Buttons stay disabled and the dialog stays up until something calls enableButtons and
		// dismissProgress, which in this class happens only through the access methods or
		// onDestroy.
		disableButtons();
		showProgress();
		// The input goes to both the task's constructor and execute, together with the listener
		// that receives the outcome.
		new AccountDetectTask(this, onInputListener, input).execute(input);
	}

	/************** Schedule AccountDetect *************/

	/**
	 * 添加账号
	 */
	public final void addAccount() {
		// The limit counts child views in the history list, not stored records; e.g. five children
		// block the add with a toast, while a missing list counts as 0.
		int count = getHistoryCount();
		if (count >= MAX_HISTORY_COUNT) {
			ToastUtils.show(this, "账号监测数量已满");
			return;
		}
		startDetect(scheduleCallback);
	}

	/************** History *************/

	/**
	 * 获取检测历史记录总数
	 */
	public final int getHistoryCount() {
		ViewGroup vg = historyList;
		return vg != null ? vg.getChildCount() : 0;
	}

	/**
	 * 刷新历史记录
	 */
	public final void refreshHistory() {
		if (historyList == null || historyContainer == null) {
			return;
		}
		// A null result from the store leaves the previous display untouched, while an empty list
		// hides the history section.
		List<DetectHistory> saveDatas = DetectDataStore.getHistory(this);
		if (saveDatas == null) {
			return;
		}
		int historyVisible = saveDatas.isEmpty() ? View.GONE : View.VISIBLE;
		//新的保存记录
		if (historyAdapter == null) {
			// The adapter and its item listener are created only once; later refreshes swap its
			// data, and the adapter is re-set on the list each time.
			historyAdapter = new HistoryAdapter(this, saveDatas, from);
			historyAdapter.setListener(new HistoryItemListener(this));
		} else {
			historyAdapter.setData(saveDatas);
		}
		historyList.setAdapter(historyAdapter);
		lastUpdateText.setText(getLastUpdateText());
		historyContainer.setVisibility(historyVisible);
	}

	/**
	 * 切换状态
	 */
	public final void toggleEditMode() {
		// Editing mode means the button no longer shows the edit label: while editing, this resets
		// to the edit label with the adapter's edit mode off; otherwise it shows the complete
		// label with edit mode on.
		if (isEditingMode()) {
			showEditState();
		} else {
			showEditCompleteState();
		}
	}

	/**
	 * 是否正在编辑状态
	 */
	public final boolean isEditingMode() {
		boolean isEditingMode = false;
		if (editButton != null) {
			CharSequence text = editButton.getText();
			// A null text also counts as editing; without an edit button the result is false, so a
			// toggle enters edit mode on the adapter only.
			isEditingMode = text == null || !text.equals(getString(R.string.auto_detect_account_edit_btn));
		}
		return isEditingMode;
	}


	/**
	 * 显示编辑完成状态
	 */
	public final void showEditCompleteState() {
		if (editButton != null) {
			editButton.setText(getString(R.string.auto_detect_account_edit_complete));
		}
		if (historyAdapter != null) {
			historyAdapter.setEditMode(true);
		}
	}

	/**
	 * 显示编辑状态
	 */
	public final void showEditState() {
		if (editButton != null) {
			editButton.setText(getString(R.string.auto_detect_account_edit_btn));
		}
		if (historyAdapter != null) {
			historyAdapter.setEditMode(false);
		}
	}

	/**
	 * 获取最后一次更新时间
	 */
	public final String getLastUpdateText() {
		long lastUpdateTime = ScheduleSettings.getInstance().getLastUpdateTime();
		if (lastUpdateTime == 0) {
			// A stored time of 0 means no update yet, so the label is cleared instead of showing a
			// time.
			return "";
		}
		return getString(R.string.auto_detect_account_last_time, formatTime(lastUpdateTime));
	}

	/**
	 * 转换时间格式
	 */
	public static String formatTime(long timeStamp) {
		// A new formatter per call avoids sharing one across threads; the millisecond value
		// formats in the device's default time zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(timeStamp);
	}

	// 供回调类访问
	public static Timer accessGetTimer(DetectMainActivity activity) {
		return activity.timer;
	}

	public static boolean accessIsFirstLoad(DetectMainActivity activity) {
		return activity.firstLoad;
	}

	public static void accessRefreshHistory(DetectMainActivity activity) {
		activity.refreshHistory();
	}

	public static int accessGetFrom(DetectMainActivity activity) {
		return activity.from;
	}

	public static void accessDismissProgress(DetectMainActivity activity) {
		activity.dismissProgress();
	}

	public static boolean accessIsAlive(DetectMainActivity activity) {
		return activity.alive;
	}

	public static boolean accessIsScheduleRunning(DetectMainActivity activity) {
		return activity.scheduleRunning;
	}

	public static void accessEnableButtons(DetectMainActivity activity) {
		activity.enableButtons();
	}

	/**
	 * Returns the value it stored so callers can assign and use it in one expression.
	 */
	public static Timer accessSetTimer(DetectMainActivity activity, Timer timer) {
		activity.timer = timer;
		return timer;
	}

	public static boolean accessSetScheduleRunning(DetectMainActivity activity, boolean scheduleRunning) {
		activity.scheduleRunning = scheduleRunning;
		return scheduleRunning;
	}

	public static void accessSetNewsEditMode(DetectMainActivity activity, boolean isEditMode) {
		activity.setNewsEditMode(isEditMode);
	}

	/**
	 * 账号检测 走的监听器
	 */
	public interface OnInputListener {
		/**
		 * Receives the trimmed input that was checked in startDetect.
		 */
		void onInput(String input);
	}

	public interface OnFinishListener {
		void onFinish();
	}
}
