package com.special.common.interfaces.news;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

import g.p.j.h.a.NewsCallback;

/**
 * 新闻相关接口
 *
 */
public interface INewsService extends IProvider {
    /**
     * 创建新闻内容视图
     *
     * @param act      :
     * @param callback ：
     * @return ：
     */
    View createNewsView(Activity act, NewsCallback callback);

    /**
     * 添加新闻内容
     *
     * @param act   :
     * @param newsView ：
     */
    void attachNewsView(Activity act, View newsView);

    /**
     * 创建Feed视图
     * @return  ：
     */
    View createFeedView(Activity act, View newsView);

    /**
     * 设置新闻Fragment的主题
     * @param theme : 主题
     */
    void setNewsTheme(int theme);

    /**
     * 获取新闻Fragment
     * @return : 新闻Fragment
     */
    Fragment getNewsFragment();

    /**
     * 刷新新闻
     */
    void refreshNews();

    /**
     * 设置从哪个tab打开新闻模块
     * @param tabType: tab类型
     */
    void setTabType(int tabType);

    /**
     * 获取新闻模块的tab索引
     * @return : tab索引
     */
    int getTabIndex();
}
