/*
 * Click callback that takes any number of tag objects; the confirm-pay float calls it with none.
 */
package com.lz.localgamedzmysq.interfac;

public interface IOnBtnClick {
    void onClick(Object... tag);
}
