package app.loan;

import android.view.View;

import app.ui.DrawableRes;
import app.ui.StringIds;
import app.util.StringUtils;

import com.weltalin.app.GeneralCommands;
import com.weltalin.app.objects.AssetObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runnable posted by LoanFlowController.showError. Kind 0 shows the loan flow error screen.
 */
public final class DeferredRunnable implements Runnable {

    public final int kind;
    public Object target;
    public Object payload;
    public int code;
    public Object extra;

    public DeferredRunnable(LoanFlowController loanFlowController, String str, int errorCode, String str2) {
        this.kind = 0;
        this.target = loanFlowController;
        this.payload = str;
        this.code = errorCode;
        this.extra = str2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                int errorCode = this.code;
                Object obj = this.payload;
                LoanFlowController loanFlowController = (LoanFlowController) this.target;
                // A JSONException is only printed, and the event is still logged with whatever
                // fields were put.
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("errorMessage", (String) obj);
                    jSONObject.put("errorCode", errorCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                GeneralCommands.logEvent(StringUtils.context, "api_error_call", "api_error_call", jSONObject);
                // Only 429 changes the icon; other codes keep whatever icon is already set.
                if (errorCode == 429) {
                    loanFlowController.errorIcon.setImageResource(DrawableRes.ics_icon_many_requests);
                }
                // 0 is VISIBLE and 8 is GONE. The root and error layouts are shown, and the
                // loading and success layouts are hidden.
                loanFlowController.rootView.setVisibility(0);
                loanFlowController.loadingLayout.setVisibility(8);
                loanFlowController.successLayout.setVisibility(8);
                loanFlowController.errorLayout.setVisibility(0);
                loanFlowController.errorText.setText((String) obj);
                loanFlowController.errorTextHeader.setText((String) this.extra);
                loanFlowController.progressText.setText("");
                try {
                    // With several assets, call options are hidden and the support text stays
                    // unchanged. With one asset, the type picks the text: 4, or 1 and 2. Zero
                    // assets change nothing.
                    if (LoanFlowController.prefs.getAssets().size() > 1) {
                        View callOptionsLayout = loanFlowController.callOptionsLayout;
                        if (callOptionsLayout != null) {
                            callOptionsLayout.setVisibility(8);
                            return;
                        }
                        return;
                    }
                    if (LoanFlowController.prefs.getAssets().size() == 1) {
                        View callOptionsLayout = loanFlowController.callOptionsLayout;
                        if (callOptionsLayout != null) {
                            callOptionsLayout.setVisibility(8);
                        }
                        AssetObject assetObject = (AssetObject) LoanFlowController.prefs.getAssets().get(0);
                        if (assetObject.getAssetTypeId() == 4) {
                            loanFlowController.supportNumbersText.setText(LoanFlowController.context.getResources().getString(StringIds.supportnumbersimu));
                            return;
                        } else if (assetObject.getAssetTypeId() == 1 || assetObject.getAssetTypeId() == 2) {
                            loanFlowController.supportNumbersText.setText(LoanFlowController.context.getResources().getString(StringIds.supportnumberboda));
                            return;
                        }
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }
}
