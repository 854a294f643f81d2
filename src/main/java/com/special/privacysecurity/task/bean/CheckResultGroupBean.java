/*
 * Groups the risk items found by a privacy scan under one risk category and an integer task type,
 * as a plain mutable holder with getters and setters.
 */
package com.special.privacysecurity.task.bean;

import app.feature.privacy.scan.model.RiskItem;
import app.feature.privacy.scan.model.RiskType;

import java.util.ArrayList;

public class CheckResultGroupBean {

    public int type;                        //风险任务类型
    public ArrayList<RiskItem> tasks;   //风险任务集合
    public RiskType classify;           //风险大类对象

    /**
     * Stores the given list reference as-is, so later changes the caller makes to that list show
     * through getTasks().
     */
    public CheckResultGroupBean(int type, ArrayList<RiskItem> tasks, RiskType classify) {
        this.type = type;
        this.tasks = tasks;
        this.classify = classify;
    }


    public RiskType getClassify() {
        return classify;
    }

    public ArrayList<RiskItem> getTasks() {
        return tasks;
    }

    public int getType() {
        return type;
    }

    public void setClassify(RiskType classify) {
        this.classify = classify;
    }

    public void setTasks(ArrayList<RiskItem> tasks) {
        this.tasks = tasks;
    }

    public void setType(int type) {
        this.type = type;
    }
}
