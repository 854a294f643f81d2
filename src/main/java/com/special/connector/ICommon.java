package com.special.connector;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The base of the modules' connector providers, served by ARouter.
 */
public interface ICommon extends IProvider {
}
