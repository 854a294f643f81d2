package com.special.connector;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The shared base of the connector providers: each is an ARouter provider.
 */
public interface ICommon extends IProvider {
}
