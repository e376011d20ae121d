/*
 * Receives the account bean for a WeChat login or bind; the login float registers it on
 * IndexActivity before sending the request.
 */
package com.lz.localgamedzmysq.interfac;

import com.lz.localgamedzmysq.bean.UserAccountBean;

public interface IOnWxLoginOrBind {
    /**
     * 微信登录回调
     */
    void onBindOrLoginResult(UserAccountBean userAccountBean);

}
