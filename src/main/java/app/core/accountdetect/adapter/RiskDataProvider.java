package app.core.accountdetect.adapter;

import com.special.accountdetect.util.PwnModel;
import com.special.accountdetect.util.PwnParentModel;

import java.util.ArrayList;
import java.util.List;

import app.core.accountdetect.model.FixableRiskItem;
import app.core.accountdetect.model.RiskItem;

/**
 * The rows of the account detail: one per breach found online (fixable while a leaked password
 * is not marked known), and the local items shown when no lookup could be made.
 */
public class RiskDataProvider {

    public static List<RiskItem> buildNetworkItems(PwnParentModel parentModel) {
        List<RiskItem> list = new ArrayList<>();
        for (PwnModel model : parentModel.pwnModels) {
            String title = model.title + "（" + model.domain + "）";
            String desc = "泄露时间：" + model.breachDate + "\n泄露内容：" + String.join("、", model.dataClasses);
            if (model.hasPassword() && !model.isKnown()) {
                list.add(new FixableRiskItem(title, desc + "\n密码已泄露，请尽快修改"));
            } else {
                list.add(new RiskItem(title, desc));
            }
        }
        return list;
    }

    public static List<RiskItem> buildExtraItems() {
        List<RiskItem> list = new ArrayList<>();
        list.add(new RiskItem("不同网站使用不同密码", "一处泄露，不会波及其他账号"));
        list.add(new RiskItem("开启两步验证", "密码泄露后，账号仍受保护"));
        return list;
    }

    /** Offline: the common risks, with no lookup. */
    public static List<RiskItem> buildLocalItems() {
        List<RiskItem> list = new ArrayList<>();
        list.add(new RiskItem("网络未连接", "联网后可检测账号是否泄露"));
        list.addAll(buildExtraItems());
        return list;
    }

    /** The lookup failed. */
    public static List<RiskItem> buildDefaultItems() {
        List<RiskItem> list = new ArrayList<>();
        list.add(new RiskItem("检测失败", "暂时无法查询账号泄露情况，请稍后重试"));
        list.addAll(buildExtraItems());
        return list;
    }
}
