/*
 * Integer constants for home-screen function types, with DEFAULT set at 99.
 */
package com.special.common.newmain.annotation;

/**
 * 首页功能类型
 *
 */
public @interface MainFuncType {
    int DEFAULT = 99;
    int CLEAN = 2;
    int BOOST = 3;
    int PRIVACY = 4;
    int PHOTO = 5;
    int ACCOUNT = 6;
    int VIRUS = 7;
    int WIFI = 8;
    int POWER = 9;
}
