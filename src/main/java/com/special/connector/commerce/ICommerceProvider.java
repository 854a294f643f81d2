/*
 * Declares an ICommon provider for integer offers: show one with flag and type, show one with a
 * timeout, spot and CommerceCallback, and report a click.
 */
package com.special.connector.commerce;

import com.special.connector.ICommon;

import app.modules.connector.commerce.CommerceCallback;

public interface ICommerceProvider extends ICommon {
    void showOffer(int offer, int flag, int type);

    void showOfferWithCallback(int offerId, boolean cancelable, long timeoutMillis, int spot, CommerceCallback callback);

    void onOfferClicked(int offer);
}
