/*
 * Integer page-kind constants held on an annotation type; DEFAULT and WEATHER share 1.
 */
package com.special.base.fragment;

public @interface PageType {
    int DEFAULT = 1;
    int WEATHER = 1; // 天气
    int CONCERNWEATHER = 2;
    int HOME = 3; // 首页
    int TOOLS = 4; // 工具
    int ME = 5; // 个人
    int NEWS = 6;
}
