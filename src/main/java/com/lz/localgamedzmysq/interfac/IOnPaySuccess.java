/*
 * Single callback with no arguments, invoked through onSuccess.
 */
package com.lz.localgamedzmysq.interfac;

public interface IOnPaySuccess {
    void onSuccess();
}
