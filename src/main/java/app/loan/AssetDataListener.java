/*
 * Receives one loaded asset object; the loan-details requests pass null to it when they fail.
 */
package app.loan;

import com.weltalin.app.objects.AssetObject;

public interface AssetDataListener {
    void onDataLoaded(AssetObject assetObject);
}
