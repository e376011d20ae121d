/*
 * Reports the result of the get-more-chance float: a rewarded ad finished playing, or the VIP row
 * was tapped.
 */
package com.lz.localgamedzmysq.interfac;

public interface IOnShowAdOrBuyVipStatus {
    void onShowAdSuccess();
    void onBuyVipClick();
}
