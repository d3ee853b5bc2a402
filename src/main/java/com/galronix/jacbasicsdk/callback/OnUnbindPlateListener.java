/*
 * Single callback carrying the int outcome of unbinding a plate.
 */
package com.galronix.jacbasicsdk.callback;

public interface OnUnbindPlateListener {
    /**
     * 解绑车辆
     * @param result
     */
    void onUnbindPlate(int result);
}
