/*
 * Shows the detailed risk result for one account string passed in through the intent. onCreate
 * reads the extras and builds the views before loadRisk. loadRisk runs online detection when the
 * network is available, and otherwise sets status 4 and lists local risk items. The online
 * detector and several helpers are constructed with this activity and reach its state through the
 * static access methods, including the stored parent model. The stored model and the resultShown
 * flag decide whether a back press shows that model or finishes the screen.
 */
package com.special.accountdetect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.special.accountdetect.util.PwnModel;
import com.special.accountdetect.util.PwnParentModel;
import com.special.accountdetect.widget.StatusRecyclerView;

import app.core.util.StatusBarUtil;
import app.core.util.ToastUtils;
import app.core.accountdetect.adapter.RiskAdapter;
import app.core.accountdetect.adapter.RiskDataProvider;
import app.core.accountdetect.DetectResultCallback;
import app.core.accountdetect.ScrollHelperCallback;
import app.core.accountdetect.data.RecyclerScrollHelper;
import app.core.accountdetect.data.PwnRecordStore;
import app.core.accountdetect.data.PwnDetector;
import app.core.accountdetect.StatusCallback;
import app.core.accountdetect.FixClickListener;
import app.core.accountdetect.NetworkChecker;
import app.core.accountdetect.model.RiskItem;
import app.core.accountdetect.model.FixableRiskItem;

import java.util.Iterator;
import java.util.List;

public class DetectDetailActivity extends Activity implements View.OnClickListener {

    public StatusRecyclerView recyclerView;
    public ImageView blurImage;
    public TextView fixButton;
    public RiskAdapter riskAdapter;
    /**
     * True from onCreate until onDestroy, so code holding this activity can tell whether it is
     * still live.
     */
    public boolean alive = false;
    /**
     * Starts true and is set true again by every show method; tryShowResult acts only while it is
     * false.
     */
    public boolean resultShown = true;
    public String content;
    public int from;
    public int contentFrom;
    /**
     * Set through accessSetPwnParentModel; read by tryShowResult and markRiskKnown, both of which
     * do nothing while it is null.
     */
    public PwnParentModel pwnParentModel;
    public RecyclerScrollHelper scrollHelper;

    /**
     * The string goes under extra_content; FLAG_ACTIVITY_NEW_TASK lets a non-activity context such
     * as a service or application start this screen.
     */
    public static void start(Context context, String pwd, int accountFrom, int contentFrom) {
        Intent intent = new Intent(context, DetectDetailActivity.class);
        intent.putExtra("extra_content", pwd);
        intent.putExtra("extra_content_from", contentFrom);
        intent.putExtra("extra_from", accountFrom);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.alive = true;
        setContentView(R.layout.activity_detect_detail);
        StatusBarUtil.setColor(this, (ViewGroup) findViewById(R.id.root_layout),
                0xff2F6BD6);
        content = getIntent().getStringExtra("extra_content");
        from = getIntent().getIntExtra("extra_from", 0);
        // Missing extras fall back to 0 for the account source and 1 for the content source.
        contentFrom = getIntent().getIntExtra("extra_content_from", 1);
        // initViews must run before loadRisk, because both branches of loadRisk use the recycler
        // view and the fix button.
        initViews();
        loadRisk();
    }

    /**
     * 加载风险信息
     */
    public final void loadRisk() {
        if (NetworkChecker.isAvailable()) {
            detectOnline();
        } else {
            this.recyclerView.setStatus(4);
            showLocalRisk();
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * 初始化View
     */
    public final void initViews() {
        this.recyclerView = (StatusRecyclerView) findViewById(R.id.recycler);
        this.recyclerView.setCallback(new StatusCallback(this));
        this.riskAdapter = new RiskAdapter();
        this.recyclerView.setAdapter(this.riskAdapter);
        this.blurImage = (ImageView) findViewById(R.id.iv_blur);
        this.fixButton = (TextView) findViewById(R.id.tv_fix);
        // The listener is built with this activity, so any fix action it triggers acts on this
        // screen's state.
        this.fixButton.setOnClickListener(new FixClickListener(this));
    }

    /**
     * 尝试显示结果
     */
    public final boolean tryShowResult() {
        // Returning true tells both back handlers to stay on the screen, because the stored model
        // has just been displayed instead.
        if (!this.resultShown && this.pwnParentModel != null) {
            showNetworkResult(this.pwnParentModel);
            return true;
        }
        return false;
    }

    /**
     * 网络检测
     */
    public final void detectOnline() {
        this.recyclerView.setStatus(1);
        // Only the raw content is passed; the result callback holds this activity, so the outcome
        // comes back through the static access methods.
        new PwnDetector().detect(this, this.content, false, false, new DetectResultCallback(this));
    }


    /**
     * Same back behaviour as onBackPressed: show a pending stored result if there is one,
     * otherwise finish.
     */
    public void onBackClick(View view) {
        if (!tryShowResult()) {
            finish();
        }
    }

    /**
     * 显示本地检测到的风险
     */
    public final void showLocalRisk() {
        this.resultShown = true;
        this.fixButton.setVisibility(View.GONE);
        this.riskAdapter.setData(RiskDataProvider.buildLocalItems());
        // Only the local path attaches a scroll helper, so onDestroy finds one only after local
        // items were shown.
        attachScrollHelper();
    }

    /**
     * Shows the default items with the fix button hidden and no scroll helper.
     */
    public final void showDefaultResult() {
        this.resultShown = true;
        List<RiskItem> list = RiskDataProvider.buildDefaultItems();
        this.fixButton.setVisibility(View.GONE);
        this.riskAdapter.setData(list);
    }

    /**
     * 显示网络检测到结果
     */
    public final void showNetworkResult(PwnParentModel parentModel) {
        this.resultShown = true;
        List<RiskItem> list = RiskDataProvider.buildNetworkItems(parentModel);
        boolean hasItems = false;
        Iterator<RiskItem> it = list.iterator();
        int visibility;
        // Scans until the first fixable item: [plain, fixable, plain] stops at the second with
        // VISIBLE, while an empty or all-plain list ends with GONE.
        while (true) {
            if (!it.hasNext()) {
                visibility = View.GONE;
                break;
            } else if (it.next() instanceof FixableRiskItem) {
                visibility = View.VISIBLE;
                break;
            }
        }
        if (list.size() != 0) {
            hasItems = true;
        }
        // Extra items are appended only to a non-empty list and after the scan, so they never
        // affect the fix button.
        if (hasItems) {
            list.addAll(RiskDataProvider.buildExtraItems());
        }
        this.fixButton.setVisibility(visibility);
        this.riskAdapter.setData(list);
    }

    /**
     * 将风险里的修改密码时间更新为当前时间并保存
     */
    public final void markRiskKnown() {
        // With no stored model nothing is saved and no toast appears.
        if (this.pwnParentModel != null) {
            List<PwnModel> pwnModels = this.pwnParentModel.pwnModels;
            if (pwnModels != null && pwnModels.size() != 0) {
                for (int i = 0; i < this.pwnParentModel.pwnModels.size(); i++) {
                    PwnModel pwnModel = this.pwnParentModel.pwnModels.get(i);
                    // Each item is stamped with the current time read separately, so items in one
                    // pass can differ by a few milliseconds.
                    pwnModel.setModifiedPwdTime(System.currentTimeMillis());
                }
            }
            // The save runs even when the model list is null or empty, persisting the parent model
            // as it stands.
            PwnRecordStore.getInstance(this).save(this.pwnParentModel);
            ToastUtils.show(this, "已知风险不再提示");
        }
    }

    /**
     * 绑定列表辅助器
     */
    public final void attachScrollHelper() {
        // Each call creates a new helper and overwrites the field, so onDestroy detaches only the
        // latest one.
        this.scrollHelper = new RecyclerScrollHelper();
        this.scrollHelper.attach(this.recyclerView.getRecyclerView(), new ScrollHelperCallback(this));
    }

    @Override
    public void onBackPressed() {
        if (!tryShowResult()) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.alive = false;
        if (this.scrollHelper != null) {
            // Null when only network or default results were shown, hence the check.
            this.scrollHelper.detach();
        }
    }

    // 供回调类访问
    public static void accessShowDefaultResult(DetectDetailActivity activity) {
        activity.showDefaultResult();
    }

    public static PwnParentModel accessGetPwnParentModel(DetectDetailActivity activity) {
        return activity.pwnParentModel;
    }

    public static void accessLoadRisk(DetectDetailActivity activity) {
        activity.loadRisk();
    }

    public static void accessMarkRiskKnown(DetectDetailActivity activity) {
        activity.markRiskKnown();
    }

    /**
     * Returns the model it stored so a caller can assign and use the value in one expression.
     */
    public static PwnParentModel accessSetPwnParentModel(DetectDetailActivity activity, PwnParentModel model) {
        activity.pwnParentModel = model;
        return model;
    }

    public static void accessShowNetworkResult(DetectDetailActivity activity, PwnParentModel model) {
        activity.showNetworkResult(model);
    }


}
