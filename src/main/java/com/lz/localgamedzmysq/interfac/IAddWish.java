/*
 * Callback for the add-wish float; it receives the trimmed, non-empty wish text.
 */
package com.lz.localgamedzmysq.interfac;

public interface IAddWish {
    void onAddWishSuccess(String value);
}
