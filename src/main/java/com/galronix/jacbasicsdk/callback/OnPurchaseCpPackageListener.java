/*
 * Receives a PurchaseResult with an int result for a package purchase.
 */
package com.galronix.jacbasicsdk.callback;

import com.galronix.jacbasicsdk.bean.PurchaseResult;

public interface OnPurchaseCpPackageListener {
  void onPurchaseCpPackage(PurchaseResult purchaseResult, int result);
}
