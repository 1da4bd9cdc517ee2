package app.ui2;

import app.ui.DrawableRes;
import static app.ui2.MakePaymentFragment.activity;
import static app.ui2.MakePaymentFragment.appContext;
import static app.ui2.MakePaymentFragment.prefs;

import android.view.View;
import android.widget.Toast;

import com.weltalin.app.GeneralCommands;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.ColorRes;
import app.ui.Drawable2;
import app.ui.StringIds;

/**
 * One click handler for the whole payment screen, with action choosing the behaviour. Provider
 * keys pair up: "tigo" for 0 and 12, "open" for 7 and 13, and "airtel" for 10 and the default
 * case. The default case also catches every unlisted action value.
 */
public final class PaymentClickListener2 implements View.OnClickListener {
    public final int action;
    public final MakePaymentFragment screen;

    public PaymentClickListener2(MakePaymentFragment screen, int i) {
        this.action = i;
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            // Pays through "tigo". Unlike 13 and the default case, this path requires an amount of
            // at least 500.
            case 0: {
                MakePaymentFragment configFragment = this.screen;
                try {
                    // Commas are stripped before parsing, so "1,500" gives 1500. Empty,
                    // non-numeric or out-of-int-range text throws and stops here with the amount
                    // toast, so no earlier amount reaches the check below.
                    configFragment.amount = Integer.parseInt(configFragment.amountEditText.getText().toString().replace(",", ""));
                } catch (Exception e) {
                    Toast.makeText(appContext, appContext.getResources().getString(StringIds.enteramount), 0).show();
                    break;
                }
                if (configFragment.amount < 500) {
                    Toast.makeText(appContext, appContext.getResources().getString(StringIds.enteramountgreaterthanfive), 0).show();
                    break;
                } else {
                    configFragment.paymentProvider = configFragment.findProvider("tigo");
                    // Parses again when text is present. A failure again leaves amount at its
                    // prior value.
                    if (configFragment.amountEditText.getText().length() > 0) {
                        try {
                            configFragment.amount = Integer.parseInt(configFragment.amountEditText.getText().toString().replace(",", ""));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // loadingFlag is set by action 2 (pay another number) and cleared by action 1
                    // (pay my number). When it is set, the other-number field needs at least five
                    // characters. Its text with all whitespace removed becomes fromNumber, so "12
                    // 34 56" becomes "123456".
                    if (configFragment.loadingFlag) {
                        // setError(null) clears any error on the field, so the short toast is the
                        // only feedback.
                        if (configFragment.phoneEditText.getText().length() < 5) {
                            configFragment.phoneEditText.setError(null);
                            Toast.makeText(appContext, appContext.getResources().getString(StringIds.entervalidphonenumber), 0).show();
                        } else {
                            configFragment.fromNumber = configFragment.phoneEditText.getText().toString().replaceAll("\\s+", "");
                            // When payOtherHidden is set, the default-number field must also have
                            // five or more characters, and its number replaces the one just read.
                            if (MakePaymentFragment.payOtherHidden) {
                                if (configFragment.defaultPhoneEditText.getText().length() < 5) {
                                    configFragment.defaultPhoneEditText.setError(null);
                                    Toast.makeText(appContext, appContext.getResources().getString(StringIds.entervalidphonenumber), 0).show();
                                    break;
                                } else {
                                    configFragment.fromNumber = configFragment.defaultPhoneEditText.getText().toString().replaceAll("\\s+", "");
                                    configFragment.showProcessingDialog();
                                }
                            } else {
                                configFragment.showProcessingDialog();
                            }
                        }
                    } else if (MakePaymentFragment.payOtherHidden) {
                        if (configFragment.defaultPhoneEditText.getText().length() < 5) {
                            configFragment.defaultPhoneEditText.setError(null);
                            Toast.makeText(appContext, appContext.getResources().getString(StringIds.entervalidphonenumber), 0).show();
                            break;
                        } else {
                            configFragment.fromNumber = configFragment.defaultPhoneEditText.getText().toString().replaceAll("\\s+", "");
                            configFragment.showProcessingDialog();
                        }
                    } else {
                        configFragment.showProcessingDialog();
                    }
                }
                break;
            }
            // Pays from the user's own number: shows its divider, hides the other-number input and
            // takes fromNumber from the saved phone number. Visibility 0 is VISIBLE and 8 is GONE.
            case 1: {
                MakePaymentFragment configFragment = this.screen;
                configFragment.myNumberDivider.setVisibility(0);
                configFragment.otherNumberDivider.setVisibility(8);
                configFragment.otherNumberView.setVisibility(8);
                configFragment.loadingFlag = false;
                configFragment.fromNumber = prefs.getPhoneNumber();
                configFragment.myNumberText.setTextColor(appContext.getResources().getColor(ColorRes.theme_color));
                configFragment.otherNumberText.setTextColor(appContext.getResources().getColor(ColorRes.white));
                GeneralCommands.logEvent(activity, "click_pay_my_number", "click_pay_my_number");
                break;
            }
            // Pays from another number. fromNumber is read from that input when the pay button is
            // pressed.
            case 2: {
                MakePaymentFragment configFragment = this.screen;
                configFragment.myNumberDivider.setVisibility(8);
                configFragment.otherNumberDivider.setVisibility(0);
                configFragment.otherNumberView.setVisibility(0);
                configFragment.loadingFlag = true;
                configFragment.myNumberText.setTextColor(appContext.getResources().getColor(ColorRes.white));
                configFragment.otherNumberText.setTextColor(appContext.getResources().getColor(ColorRes.theme_color));
                GeneralCommands.logEvent(activity, "click_pay_another_number", "click_pay_another_number");
                break;
            }
            // Toggles the 30-day plan; actions 3 and 5 behave the same. Switching on gives 30 days
            // at thirty times the daily amount, so 500 a day gives 15000. Switching off restores
            // the daily amount with selectedDays 1, the same value action 6 uses.
            case 3: {
                MakePaymentFragment configFragment = this.screen;
                if (!configFragment.planSelected) {
                    configFragment.planSelected = true;
                    configFragment.selectedDays = 30;
                    configFragment.amount = configFragment.dailyAmountInt * 30;
                    configFragment.btnPay30Days.setBackgroundResource(Drawable2.rounded_list_button_orange_light);
                    configFragment.amountEditText.setText("" + configFragment.amount);
                } else {
                    configFragment.planSelected = false;
                    configFragment.btnPay30Days.setBackgroundResource(Drawable2.rounded_list_button_stroke);
                    configFragment.selectedDays = 1;
                    configFragment.amount = configFragment.dailyAmountInt;
                    configFragment.amountEditText.setText("" + configFragment.amount);
                }
                break;
            }
            // Swaps the default-number display for its editable view.
            case 4: {
                MakePaymentFragment configFragment = this.screen;
                configFragment.defaultNumberView.setVisibility(8);
                configFragment.defaultNumberEditView.setVisibility(0);
                break;
            }
            case 5: {
                MakePaymentFragment configFragment = this.screen;
                if (!configFragment.planSelected) {
                    configFragment.planSelected = true;
                    configFragment.selectedDays = 30;
                    configFragment.amount = configFragment.dailyAmountInt * 30;
                    configFragment.btnPay30Days.setBackgroundResource(DrawableRes.rounded_list_button_orange_light);
                    configFragment.amountEditText.setText("" + configFragment.amount);
                } else {
                    configFragment.planSelected = false;
                    configFragment.btnPay30Days.setBackgroundResource(DrawableRes.rounded_list_button_stroke);
                    configFragment.selectedDays = 1;
                    configFragment.amount = configFragment.dailyAmountInt;
                    configFragment.amountEditText.setText("" + configFragment.amount);
                }
                break;
            }
            // Selects the daily plan. Actions 6, 8 and 9 each restyle all three tiles so exactly
            // one looks selected, so a change to one must be mirrored in the other two. Each also
            // sets amount, the amount field, paymentDaysOption and selectedDays (1, 7 or 30).
            case 6: {
                MakePaymentFragment configFragment = this.screen;
                configFragment.btnDaily.setBackgroundResource(Drawable2.rounded_list_button_orange_light);
                configFragment.dailyHeader.setTextColor(appContext.getResources().getColor(ColorRes.white));
                configFragment.dailyAmount.setTextColor(appContext.getResources().getColor(ColorRes.white));
                configFragment.dailyPaid.setTextColor(appContext.getResources().getColor(ColorRes.white));
                configFragment.dailyCheck.setVisibility(0);
                configFragment.amount = configFragment.dailyAmountInt;
                configFragment.amountEditText.setText("" + configFragment.amount);
                configFragment.paymentDaysOption = "daily";
                configFragment.selectedDays = 1;
                configFragment.btnWeekly.setBackgroundResource(DrawableRes.rounded_list_button_grey);
                configFragment.weeklyHeader.setTextColor(appContext.getResources().getColor(ColorRes.theme_hint));
                configFragment.weeklyAmount.setTextColor(appContext.getResources().getColor(ColorRes.black));
                configFragment.weeklyPaid.setTextColor(appContext.getResources().getColor(ColorRes.black));
                configFragment.weeklyCheck.setVisibility(8);
                configFragment.btnMonthly.setBackgroundResource(Drawable2.rounded_list_button_grey);
                configFragment.monthlyHeader.setTextColor(appContext.getResources().getColor(ColorRes.theme_hint));
                configFragment.monthlyAmount.setTextColor(appContext.getResources().getColor(ColorRes.black));
                configFragment.monthlyPaid.setTextColor(appContext.getResources().getColor(ColorRes.black));
                configFragment.monthlyCheck.setVisibility(8);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("dailyAmount", configFragment.dailyAmountInt);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The event carries the daily plan amount.
                GeneralCommands.logEvent(activity, "click_pay_daily", "click_pay_daily", jsonObject);
                break;
            }
            case 7: {
                MakePaymentFragment configFragment = this.screen;
                String loanNumber = configFragment.loanNumber;
                // Opens the USSD dialog for the "open" provider with a fixed code, the current
                // loan number and a label.
                configFragment.showUssdDialog("open", "*150*00#", loanNumber, "ACME FINANCE ONE.");
                break;
            }
            case 8: {
                MakePaymentFragment configFragment = this.screen;
                configFragment.btnDaily.setBackgroundResource(Drawable2.rounded_list_button_grey);
                configFragment.dailyHeader.setTextColor(appContext.getResources().getColor(ColorRes.theme_hint));
                configFragment.dailyAmount.setTextColor(appContext.getResources().getColor(ColorRes.black));
                configFragment.dailyPaid.setTextColor(appContext.getResources().getColor(ColorRes.black));
                configFragment.dailyCheck.setVisibility(8);
                configFragment.amount = configFragment.weeklyAmountInt;
                configFragment.amountEditText.setText("" + configFragment.amount);
                configFragment.paymentDaysOption = "weekly";
                configFragment.selectedDays = 7;
                configFragment.btnWeekly.setBackgroundResource(DrawableRes.rounded_list_button_orange_light);
                configFragment.weeklyHeader.setTextColor(appContext.getResources().getColor(ColorRes.white));
                configFragment.weeklyAmount.setTextColor(appContext.getResources().getColor(ColorRes.white));
                configFragment.weeklyPaid.setTextColor(appContext.getResources().getColor(ColorRes.white));
                configFragment.weeklyCheck.setVisibility(0);
                configFragment.btnMonthly.setBackgroundResource(DrawableRes.rounded_list_button_grey);
                configFragment.monthlyHeader.setTextColor(appContext.getResources().getColor(ColorRes.theme_hint));
                configFragment.monthlyAmount.setTextColor(appContext.getResources().getColor(ColorRes.black));
                configFragment.monthlyPaid.setTextColor(appContext.getResources().getColor(ColorRes.black));
                configFragment.monthlyCheck.setVisibility(8);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("weeklyAmount", configFragment.weeklyAmountInt);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                GeneralCommands.logEvent(activity, "click_pay_weekly", "click_pay_weekly", jsonObject);
                break;
            }
            case 9: {
                MakePaymentFragment configFragment = this.screen;
                configFragment.btnDaily.setBackgroundResource(DrawableRes.rounded_list_button_grey);
                configFragment.dailyHeader.setTextColor(appContext.getResources().getColor(ColorRes.theme_hint));
                configFragment.dailyAmount.setTextColor(appContext.getResources().getColor(ColorRes.black));
                configFragment.dailyPaid.setTextColor(appContext.getResources().getColor(ColorRes.black));
                configFragment.dailyCheck.setVisibility(8);
                configFragment.amount = configFragment.monthlyAmountInt;
                configFragment.amountEditText.setText("" + configFragment.amount);
                configFragment.paymentDaysOption = "monthly";
                configFragment.selectedDays = 30;
                configFragment.btnWeekly.setBackgroundResource(DrawableRes.rounded_list_button_grey);
                configFragment.weeklyHeader.setTextColor(appContext.getResources().getColor(ColorRes.theme_hint));
                configFragment.weeklyAmount.setTextColor(appContext.getResources().getColor(ColorRes.black));
                configFragment.weeklyPaid.setTextColor(appContext.getResources().getColor(ColorRes.black));
                configFragment.weeklyCheck.setVisibility(8);
                configFragment.btnMonthly.setBackgroundResource(Drawable2.rounded_list_button_orange_light);
                configFragment.monthlyHeader.setTextColor(appContext.getResources().getColor(ColorRes.white));
                configFragment.monthlyAmount.setTextColor(appContext.getResources().getColor(ColorRes.white));
                configFragment.monthlyPaid.setTextColor(appContext.getResources().getColor(ColorRes.white));
                configFragment.monthlyCheck.setVisibility(0);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("monthlyAmount", configFragment.monthlyAmountInt);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                GeneralCommands.logEvent(activity, "click_pay_monthly", "click_pay_monthly", jsonObject);
                break;
            }
            case 10: {
                MakePaymentFragment configFragment = this.screen;
                String loanNumber = configFragment.loanNumber;
                configFragment.showUssdDialog("airtel", "*150*60#", loanNumber, "ACME FINANCE TWO.");
                break;
            }
            // Logs the full payment before dialing. The amount is logged both as a number
            // ("value") and as text ("amount"). The loan number here comes from asset, not from
            // the loanNumber field the USSD dialogs use.
            case 11: {
                MakePaymentFragment configFragment = this.screen;
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("loanNumber", configFragment.asset.getLoanNumber());
                    jsonObject.put("currency", configFragment.currency);
                    jsonObject.put("value", configFragment.amount);
                    jsonObject.put("amount", "" + configFragment.amount);
                    jsonObject.put("paymentProvider", configFragment.paymentProvider);
                    jsonObject.put("fromNumberValue", configFragment.fromNumber);
                    jsonObject.put("paymentDaysOption", configFragment.paymentDaysOption);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                GeneralCommands.logEvent(activity, "click_pay_done", "click_pay_done", jsonObject);
                configFragment.dialPhoneNumber();
                break;
            }
            case 12: {
                MakePaymentFragment configFragment = this.screen;
                configFragment.showUssdDialog("tigo", "*150*01#", configFragment.loanNumber, "ACME FINANCE THREE.");
                break;
            }
            // Pays through "open". It only requires amount text that is a whole number, with no
            // minimum.
            case 13: {
                MakePaymentFragment configFragment = this.screen;
                if (configFragment.amountEditText.getText().length() < 1) {
                    Toast.makeText(appContext, appContext.getResources().getString(StringIds.enteramount), 0).show();
                    break;
                } else {
                    configFragment.paymentProvider = configFragment.findProvider("open");
                    if (configFragment.amountEditText.getText().length() > 0) {
                        try {
                            configFragment.amount = Integer.parseInt(configFragment.amountEditText.getText().toString().replace(",", ""));
                        } catch (Exception e) {
                            Toast.makeText(appContext, appContext.getResources().getString(StringIds.enteramount), 0).show();
                            break;
                        }
                    }
                    if (configFragment.loadingFlag) {
                        if (configFragment.phoneEditText.getText().length() < 5) {
                            configFragment.phoneEditText.setError(null);
                            Toast.makeText(appContext, appContext.getResources().getString(StringIds.entervalidphonenumber), 0).show();
                        } else {
                            configFragment.fromNumber = configFragment.phoneEditText.getText().toString().replaceAll("\\s+", "");
                            if (MakePaymentFragment.payOtherHidden) {
                                if (configFragment.defaultPhoneEditText.getText().length() < 5) {
                                    configFragment.defaultPhoneEditText.setError(null);
                                    Toast.makeText(appContext, appContext.getResources().getString(StringIds.entervalidphonenumber), 0).show();
                                    break;
                                } else {
                                    configFragment.fromNumber = configFragment.defaultPhoneEditText.getText().toString().replaceAll("\\s+", "");
                                    configFragment.showProcessingDialog();
                                }
                            } else {
                                configFragment.showProcessingDialog();
                            }
                        }
                    } else if (MakePaymentFragment.payOtherHidden) {
                        if (configFragment.defaultPhoneEditText.getText().length() < 5) {
                            configFragment.defaultPhoneEditText.setError(null);
                            Toast.makeText(appContext, appContext.getResources().getString(StringIds.entervalidphonenumber), 0).show();
                            break;
                        } else {
                            configFragment.fromNumber = configFragment.defaultPhoneEditText.getText().toString().replaceAll("\\s+", "");
                            configFragment.showProcessingDialog();
                        }
                    } else {
                        configFragment.showProcessingDialog();
                    }
                }
                break;
            }
            // Pays through "airtel" with the same checks as action 13.
            default: {
                MakePaymentFragment configFragment = this.screen;
                if (configFragment.amountEditText.getText().length() < 1) {
                    Toast.makeText(appContext, appContext.getResources().getString(StringIds.enteramount), 0).show();
                    break;
                } else {
                    configFragment.paymentProvider = configFragment.findProvider("airtel");
                    if (configFragment.amountEditText.getText().length() > 0) {
                        try {
                            configFragment.amount = Integer.parseInt(configFragment.amountEditText.getText().toString().replace(",", ""));
                        } catch (Exception e) {
                            Toast.makeText(appContext, appContext.getResources().getString(StringIds.enteramount), 0).show();
                            break;
                        }
                    }
                    if (configFragment.loadingFlag) {
                        if (configFragment.phoneEditText.getText().length() < 5) {
                            configFragment.phoneEditText.setError(null);
                            Toast.makeText(appContext, appContext.getResources().getString(StringIds.entervalidphonenumber), 0).show();
                        } else {
                            configFragment.fromNumber = configFragment.phoneEditText.getText().toString().replaceAll("\\s+", "");
                            if (MakePaymentFragment.payOtherHidden) {
                                if (configFragment.defaultPhoneEditText.getText().length() < 5) {
                                    configFragment.defaultPhoneEditText.setError(null);
                                    Toast.makeText(appContext, appContext.getResources().getString(StringIds.entervalidphonenumber), 0).show();
                                    break;
                                } else {
                                    configFragment.fromNumber = configFragment.defaultPhoneEditText.getText().toString().replaceAll("\\s+", "");
                                    configFragment.showProcessingDialog();
                                }
                            } else {
                                configFragment.showProcessingDialog();
                            }
                        }
                    } else if (MakePaymentFragment.payOtherHidden) {
                        if (configFragment.defaultPhoneEditText.getText().length() < 5) {
                            configFragment.defaultPhoneEditText.setError(null);
                            Toast.makeText(appContext, appContext.getResources().getString(StringIds.entervalidphonenumber), 0).show();
                            break;
                        } else {
                            configFragment.fromNumber = configFragment.defaultPhoneEditText.getText().toString().replaceAll("\\s+", "");
                            configFragment.showProcessingDialog();
                        }
                    } else {
                        configFragment.showProcessingDialog();
                    }
                }
                break;
            }
        }
    }
}
