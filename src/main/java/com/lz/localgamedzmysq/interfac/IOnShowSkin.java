package com.lz.localgamedzmysq.interfac;

/**
 * Skin choice result: a skin index to apply, or -1 when the user must buy VIP first.
 */
public interface IOnShowSkin {

    /**
     * 主题的索引
     * @param index 需要展示的皮，-1 表示需开通会员
     */
    void onShowIndex(int index);

}
