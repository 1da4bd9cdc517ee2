/*
 * Shows the loan flow's error screen with a given message, title and code, after first logging the
 * error as an analytics event. It writes directly into the views held by the LoanFlowController it
 * was given, so it must run on the thread that owns those views. The shared asset list in
 * LoanFlowController.prefs then decides whether the call-options layout is hidden and which
 * support-number text is shown.
 */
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

    /**
     * Always 0, because the only constructor sets it; run() acts only for kind 0, and any other
     * value does nothing.
     */
    public final int kind;
    public LoanFlowController loanFlowController;
    public String message;
    public int errorCode;
    public String title;

    public DeferredRunnable(LoanFlowController loanFlowController, String message, int errorCode, String title) {
        this.kind = 0;
        this.loanFlowController = loanFlowController;
        this.message = message;
        this.errorCode = errorCode;
        this.title = title;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // The event payload carries the message and the code. A JSONException is printed,
                // and the event is still logged with whatever was added before the exception.
                JSONObject errorJson = new JSONObject();
                try {
                    errorJson.put("errorMessage", message);
                    errorJson.put("errorCode", errorCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                GeneralCommands.logEvent(StringUtils.context, "api_error_call", "api_error_call", errorJson);
                // Only HTTP 429 (Too Many Requests) changes the icon; for any other code the icon
                // keeps whatever resource it already had.
                if (errorCode == 429) {
                    loanFlowController.errorIcon.setImageResource(DrawableRes.ics_icon_many_requests);
                }
                // The root and error layouts are shown, and the loading and success layouts are
                // hidden.
                loanFlowController.rootView.setVisibility(View.VISIBLE);
                loanFlowController.loadingLayout.setVisibility(View.GONE);
                loanFlowController.successLayout.setVisibility(View.GONE);
                loanFlowController.errorLayout.setVisibility(View.VISIBLE);
                loanFlowController.errorText.setText(message);
                loanFlowController.errorTextHeader.setText(title);
                // The progress text is cleared so that no loading message remains beside the
                // error.
                loanFlowController.progressText.setText("");
                try {
                    // With more than one asset, the call-options layout is hidden and the support
                    // text is left as it is. With no assets, neither is changed.
                    if (LoanFlowController.prefs.getAssets().size() > 1) {
                        View callOptionsLayout = loanFlowController.callOptionsLayout;
                        if (callOptionsLayout != null) {
                            callOptionsLayout.setVisibility(View.GONE);
                            return;
                        }
                        return;
                    }
                    if (LoanFlowController.prefs.getAssets().size() == 1) {
                        View callOptionsLayout = loanFlowController.callOptionsLayout;
                        if (callOptionsLayout != null) {
                            callOptionsLayout.setVisibility(View.GONE);
                        }
                        AssetObject assetObject = (AssetObject) LoanFlowController.prefs.getAssets().get(0);
                        // Type 4, and types 1 or 2, each use their own support-number string; any
                        // other type leaves the text unchanged.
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
