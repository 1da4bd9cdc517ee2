/*
 * Handles clicks on the payment screen, with one instance per button; the action code given at
 * construction picks the branch. Every branch works on the MakePaymentFragment passed in plus the
 * statics appContext, activity and prefs. Selection actions set amount, selectedDays,
 * planSelected, paymentDaysOption, payFromOtherNumber or fromNumber and restyle views. Pay actions
 * read those fields, check the amount and phone text, set paymentProvider and open the processing
 * dialog. Action 11 logs the collected values and dials, and actions 7, 10 and 12 open USSD
 * dialogs, so values chosen earlier stay in the fragment until a later click reads or overwrites
 * them.
 */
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

public final class PaymentClickListener2 implements View.OnClickListener {
    /**
     * Branch selector for onClick. Codes 0 to 13 have their own cases; any other value takes the
     * default branch, which pays through a further provider key with the same checks as action 13.
     */
    public final int action;
    /**
     * The only state a click touches besides the statics; the listener keeps nothing of its own
     * between clicks.
     */
    public final MakePaymentFragment screen;

    public PaymentClickListener2(MakePaymentFragment screen, int action) {
        this.action = action;
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                MakePaymentFragment fragment = this.screen;
                try {
                    // Commas are stripped before parsing, so "1,500" gives 1500. Empty,
                    // non-numeric or out-of-int-range text throws and stops here with the amount
                    // toast, so no earlier amount reaches the check below.
                    fragment.amount = Integer.parseInt(fragment.amountEditText.getText().toString().replace(",", ""));
                } catch (Exception e) {
                    Toast.makeText(appContext, appContext.getResources().getString(StringIds.enteramount), Toast.LENGTH_SHORT).show();
                    break;
                }
                // The limit is inclusive: 500 passes, while 499 shows the minimum toast with
                // amount already holding 499.
                if (fragment.amount < 500) {
                    Toast.makeText(appContext, appContext.getResources().getString(StringIds.enteramountgreaterthanfive), Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    // paymentProvider is set before the phone checks, so it stays set even when a
                    // phone check below fails.
                    fragment.paymentProvider = fragment.findProvider("tigo");
                    // Parses the same text again; a failure here only prints the trace and keeps
                    // the amount parsed above.
                    if (fragment.amountEditText.getText().length() > 0) {
                        try {
                            fragment.amount = Integer.parseInt(fragment.amountEditText.getText().toString().replace(",", ""));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // payFromOtherNumber is set by action 2 (pay another number) and cleared by action 1
                    // (pay my number). When it is set, the other-number field needs at least five
                    // characters. Its text with all whitespace removed becomes fromNumber, so "12
                    // 34 56" becomes "123456".
                    if (fragment.payFromOtherNumber) {
                        // The length counts the raw text, spaces included, so "1 2 3" has five
                        // characters and passes, although fromNumber becomes "123". This branch
                        // has no break, but nothing follows it, so it also ends at the break below
                        // without opening the dialog.
                        if (fragment.phoneEditText.getText().length() < 5) {
                            // Clears any error shown on the field; the message appears only as a
                            // toast.
                            fragment.phoneEditText.setError(null);
                            Toast.makeText(appContext, appContext.getResources().getString(StringIds.entervalidphonenumber), Toast.LENGTH_SHORT).show();
                        } else {
                            fragment.fromNumber = fragment.phoneEditText.getText().toString().replaceAll("\\s+", "");
                            // payOtherHidden is a static on MakePaymentFragment. When it is true,
                            // the default-number field must also hold five characters, and its
                            // number replaces the one just taken, so other "11111" and default "2
                            // 2222" give fromNumber "22222".
                            if (MakePaymentFragment.payOtherHidden) {
                                if (fragment.defaultPhoneEditText.getText().length() < 5) {
                                    fragment.defaultPhoneEditText.setError(null);
                                    Toast.makeText(appContext, appContext.getResources().getString(StringIds.entervalidphonenumber), Toast.LENGTH_SHORT).show();
                                    break;
                                } else {
                                    fragment.fromNumber = fragment.defaultPhoneEditText.getText().toString().replaceAll("\\s+", "");
                                    fragment.showProcessingDialog();
                                }
                            } else {
                                fragment.showProcessingDialog();
                            }
                        }
                    } else if (MakePaymentFragment.payOtherHidden) {
                        if (fragment.defaultPhoneEditText.getText().length() < 5) {
                            fragment.defaultPhoneEditText.setError(null);
                            Toast.makeText(appContext, appContext.getResources().getString(StringIds.entervalidphonenumber), Toast.LENGTH_SHORT).show();
                            break;
                        } else {
                            fragment.fromNumber = fragment.defaultPhoneEditText.getText().toString().replaceAll("\\s+", "");
                            fragment.showProcessingDialog();
                        }
                    } else {
                        // fromNumber keeps whatever it held, such as the stored number set by
                        // action 1, and is not checked here.
                        fragment.showProcessingDialog();
                    }
                }
                break;
            }
            // Pays from the user's own number: shows its divider, hides the other-number input and
            // takes fromNumber from the saved phone number.
            case 1: {
                MakePaymentFragment fragment = this.screen;
                // Only the own-number divider is shown and the other-number input is hidden;
                // action 2 reverses each of these views.
                fragment.myNumberDivider.setVisibility(View.VISIBLE);
                fragment.otherNumberDivider.setVisibility(View.GONE);
                fragment.otherNumberView.setVisibility(View.GONE);
                fragment.payFromOtherNumber = false;
                // Takes the stored number at click time; action 2 does not reset it, so it stays
                // until a pay action overwrites it from a phone field.
                fragment.fromNumber = prefs.getPhoneNumber();
                fragment.myNumberText.setTextColor(appContext.getResources().getColor(ColorRes.theme_color));
                fragment.otherNumberText.setTextColor(appContext.getResources().getColor(ColorRes.white));
                GeneralCommands.logEvent(activity, "click_pay_my_number", "click_pay_my_number");
                break;
            }
            // Shows the other-number input and sets payFromOtherNumber; fromNumber is left as it
            // was until a pay action reads the phone field.
            case 2: {
                MakePaymentFragment fragment = this.screen;
                fragment.myNumberDivider.setVisibility(View.GONE);
                fragment.otherNumberDivider.setVisibility(View.VISIBLE);
                fragment.otherNumberView.setVisibility(View.VISIBLE);
                fragment.payFromOtherNumber = true;
                fragment.myNumberText.setTextColor(appContext.getResources().getColor(ColorRes.white));
                fragment.otherNumberText.setTextColor(appContext.getResources().getColor(ColorRes.theme_color));
                GeneralCommands.logEvent(activity, "click_pay_another_number", "click_pay_another_number");
                break;
            }
            // Toggles the 30-day plan; actions 3 and 5 behave the same. Switching on gives 30 days
            // at thirty times the daily amount, so 500 a day gives 15000. Switching off restores
            // the daily amount with selectedDays 1, the same value action 6 uses.
            case 3: {
                MakePaymentFragment fragment = this.screen;
                // planSelected alone decides between on and off, so each click flips it.
                // paymentDaysOption and the daily, weekly and monthly tiles are not touched here.
                if (!fragment.planSelected) {
                    fragment.planSelected = true;
                    fragment.selectedDays = 30;
                    // Uses dailyAmountInt, not the amount field, so any amount the user typed is
                    // replaced.
                    fragment.amount = fragment.dailyAmountInt * 30;
                    fragment.btnPay30Days.setBackgroundResource(Drawable2.rounded_list_button_orange_light);
                    // Writes plain digits such as 15000, with no commas; the pay actions strip
                    // commas before parsing anyway.
                    fragment.amountEditText.setText("" + fragment.amount);
                } else {
                    fragment.planSelected = false;
                    fragment.btnPay30Days.setBackgroundResource(Drawable2.rounded_list_button_stroke);
                    fragment.selectedDays = 1;
                    fragment.amount = fragment.dailyAmountInt;
                    fragment.amountEditText.setText("" + fragment.amount);
                }
                break;
            }
            // Hides the default number display and shows its editor, so defaultPhoneEditText can
            // be filled before the payOtherHidden checks read it.
            case 4: {
                MakePaymentFragment fragment = this.screen;
                fragment.defaultNumberView.setVisibility(View.GONE);
                fragment.defaultNumberEditView.setVisibility(View.VISIBLE);
                break;
            }
            // The backgrounds here come from DrawableRes, where action 3 takes them from
            // Drawable2.
            case 5: {
                MakePaymentFragment fragment = this.screen;
                if (!fragment.planSelected) {
                    fragment.planSelected = true;
                    fragment.selectedDays = 30;
                    fragment.amount = fragment.dailyAmountInt * 30;
                    fragment.btnPay30Days.setBackgroundResource(DrawableRes.rounded_list_button_orange_light);
                    fragment.amountEditText.setText("" + fragment.amount);
                } else {
                    fragment.planSelected = false;
                    fragment.btnPay30Days.setBackgroundResource(DrawableRes.rounded_list_button_stroke);
                    fragment.selectedDays = 1;
                    fragment.amount = fragment.dailyAmountInt;
                    fragment.amountEditText.setText("" + fragment.amount);
                }
                break;
            }
            // Selects the daily plan. Actions 6, 8 and 9 each restyle all three tiles so exactly
            // one looks selected, so a change to one must be mirrored in the other two. Each also
            // sets amount, the amount field, paymentDaysOption and selectedDays (1, 7 or 30).
            case 6: {
                MakePaymentFragment fragment = this.screen;
                fragment.btnDaily.setBackgroundResource(Drawable2.rounded_list_button_orange_light);
                fragment.dailyHeader.setTextColor(appContext.getResources().getColor(ColorRes.white));
                fragment.dailyAmount.setTextColor(appContext.getResources().getColor(ColorRes.white));
                fragment.dailyPaid.setTextColor(appContext.getResources().getColor(ColorRes.white));
                fragment.dailyCheck.setVisibility(View.VISIBLE);
                // amount and the amount field get the same value, so a pay action that parses the
                // field sees the tile's amount unless the user edits it.
                fragment.amount = fragment.dailyAmountInt;
                fragment.amountEditText.setText("" + fragment.amount);
                // paymentDaysOption is the value later sent in the action 11 event.
                fragment.paymentDaysOption = "daily";
                fragment.selectedDays = 1;
                fragment.btnWeekly.setBackgroundResource(DrawableRes.rounded_list_button_grey);
                fragment.weeklyHeader.setTextColor(appContext.getResources().getColor(ColorRes.theme_hint));
                fragment.weeklyAmount.setTextColor(appContext.getResources().getColor(ColorRes.black));
                fragment.weeklyPaid.setTextColor(appContext.getResources().getColor(ColorRes.black));
                fragment.weeklyCheck.setVisibility(View.GONE);
                fragment.btnMonthly.setBackgroundResource(Drawable2.rounded_list_button_grey);
                fragment.monthlyHeader.setTextColor(appContext.getResources().getColor(ColorRes.theme_hint));
                fragment.monthlyAmount.setTextColor(appContext.getResources().getColor(ColorRes.black));
                fragment.monthlyPaid.setTextColor(appContext.getResources().getColor(ColorRes.black));
                fragment.monthlyCheck.setVisibility(View.GONE);
                // The event payload carries the tile's amount. A failing put only prints the
                // trace, and the event is still logged, possibly without the key.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("dailyAmount", fragment.dailyAmountInt);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                GeneralCommands.logEvent(activity, "click_pay_daily", "click_pay_daily", jsonObject);
                break;
            }
            // Opens a USSD dialog with this action's provider tag, dial code and display label,
            // passing the fragment's loanNumber as read at click time.
            case 7: {
                MakePaymentFragment fragment = this.screen;
                String loanNumber = fragment.loanNumber;
                fragment.showUssdDialog("open", "*150*00#", loanNumber, "ACME FINANCE ONE.");
                break;
            }
            // Selects the weekly tile: amount becomes weeklyAmountInt, selectedDays becomes 7 and
            // paymentDaysOption becomes "weekly".
            case 8: {
                MakePaymentFragment fragment = this.screen;
                fragment.btnDaily.setBackgroundResource(Drawable2.rounded_list_button_grey);
                fragment.dailyHeader.setTextColor(appContext.getResources().getColor(ColorRes.theme_hint));
                fragment.dailyAmount.setTextColor(appContext.getResources().getColor(ColorRes.black));
                fragment.dailyPaid.setTextColor(appContext.getResources().getColor(ColorRes.black));
                fragment.dailyCheck.setVisibility(View.GONE);
                fragment.amount = fragment.weeklyAmountInt;
                fragment.amountEditText.setText("" + fragment.amount);
                fragment.paymentDaysOption = "weekly";
                fragment.selectedDays = 7;
                fragment.btnWeekly.setBackgroundResource(DrawableRes.rounded_list_button_orange_light);
                fragment.weeklyHeader.setTextColor(appContext.getResources().getColor(ColorRes.white));
                fragment.weeklyAmount.setTextColor(appContext.getResources().getColor(ColorRes.white));
                fragment.weeklyPaid.setTextColor(appContext.getResources().getColor(ColorRes.white));
                fragment.weeklyCheck.setVisibility(View.VISIBLE);
                fragment.btnMonthly.setBackgroundResource(DrawableRes.rounded_list_button_grey);
                fragment.monthlyHeader.setTextColor(appContext.getResources().getColor(ColorRes.theme_hint));
                fragment.monthlyAmount.setTextColor(appContext.getResources().getColor(ColorRes.black));
                fragment.monthlyPaid.setTextColor(appContext.getResources().getColor(ColorRes.black));
                fragment.monthlyCheck.setVisibility(View.GONE);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("weeklyAmount", fragment.weeklyAmountInt);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                GeneralCommands.logEvent(activity, "click_pay_weekly", "click_pay_weekly", jsonObject);
                break;
            }
            // Selects the monthly tile with selectedDays 30, the same day count the 30-day toggle
            // sets, but planSelected is left as it is.
            case 9: {
                MakePaymentFragment fragment = this.screen;
                fragment.btnDaily.setBackgroundResource(DrawableRes.rounded_list_button_grey);
                fragment.dailyHeader.setTextColor(appContext.getResources().getColor(ColorRes.theme_hint));
                fragment.dailyAmount.setTextColor(appContext.getResources().getColor(ColorRes.black));
                fragment.dailyPaid.setTextColor(appContext.getResources().getColor(ColorRes.black));
                fragment.dailyCheck.setVisibility(View.GONE);
                fragment.amount = fragment.monthlyAmountInt;
                fragment.amountEditText.setText("" + fragment.amount);
                fragment.paymentDaysOption = "monthly";
                fragment.selectedDays = 30;
                fragment.btnWeekly.setBackgroundResource(DrawableRes.rounded_list_button_grey);
                fragment.weeklyHeader.setTextColor(appContext.getResources().getColor(ColorRes.theme_hint));
                fragment.weeklyAmount.setTextColor(appContext.getResources().getColor(ColorRes.black));
                fragment.weeklyPaid.setTextColor(appContext.getResources().getColor(ColorRes.black));
                fragment.weeklyCheck.setVisibility(View.GONE);
                fragment.btnMonthly.setBackgroundResource(Drawable2.rounded_list_button_orange_light);
                fragment.monthlyHeader.setTextColor(appContext.getResources().getColor(ColorRes.white));
                fragment.monthlyAmount.setTextColor(appContext.getResources().getColor(ColorRes.white));
                fragment.monthlyPaid.setTextColor(appContext.getResources().getColor(ColorRes.white));
                fragment.monthlyCheck.setVisibility(View.VISIBLE);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("monthlyAmount", fragment.monthlyAmountInt);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                GeneralCommands.logEvent(activity, "click_pay_monthly", "click_pay_monthly", jsonObject);
                break;
            }
            // The same dialog as action 7, with a different provider tag, dial code and label.
            case 10: {
                MakePaymentFragment fragment = this.screen;
                String loanNumber = fragment.loanNumber;
                fragment.showUssdDialog("airtel", "*150*60#", loanNumber, "ACME FINANCE TWO.");
                break;
            }
            // Logs the payment values gathered by earlier clicks, then dials. Nothing is checked
            // here, so amount, fromNumber and paymentProvider are whatever the last actions left.
            case 11: {
                MakePaymentFragment fragment = this.screen;
                JSONObject jsonObject = new JSONObject();
                try {
                    // The loan number comes from the asset here, while the USSD dialogs use the
                    // fragment's loanNumber field.
                    jsonObject.put("loanNumber", fragment.asset.getLoanNumber());
                    jsonObject.put("currency", fragment.currency);
                    // The amount is sent twice, as a number and as text, e.g. 1500 and "1500".
                    jsonObject.put("value", fragment.amount);
                    jsonObject.put("amount", "" + fragment.amount);
                    jsonObject.put("paymentProvider", fragment.paymentProvider);
                    jsonObject.put("fromNumberValue", fragment.fromNumber);
                    jsonObject.put("paymentDaysOption", fragment.paymentDaysOption);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                GeneralCommands.logEvent(activity, "click_pay_done", "click_pay_done", jsonObject);
                // Dialing follows the logging and runs even when building the payload failed.
                fragment.dialPhoneNumber();
                break;
            }
            // A third USSD dialog, with its own provider tag, dial code and label.
            case 12: {
                MakePaymentFragment fragment = this.screen;
                fragment.showUssdDialog("tigo", "*150*01#", fragment.loanNumber, "ACME FINANCE THREE.");
                break;
            }
            // Pays through "open". It only requires amount text that is a whole number, with no
            // minimum.
            case 13: {
                MakePaymentFragment fragment = this.screen;
                // Empty text toasts at once; unlike action 0, no minimum applies after parsing.
                if (fragment.amountEditText.getText().length() < 1) {
                    Toast.makeText(appContext, appContext.getResources().getString(StringIds.enteramount), Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    fragment.paymentProvider = fragment.findProvider("open");
                    if (fragment.amountEditText.getText().length() > 0) {
                        try {
                            // Non-numeric or out-of-range text, such as "abc" or "3000000000",
                            // toasts and stops with amount unchanged, though paymentProvider was
                            // already set above.
                            fragment.amount = Integer.parseInt(fragment.amountEditText.getText().toString().replace(",", ""));
                        } catch (Exception e) {
                            Toast.makeText(appContext, appContext.getResources().getString(StringIds.enteramount), Toast.LENGTH_SHORT).show();
                            break;
                        }
                    }
                    // The same phone rules as action 0: five raw characters, whitespace stripped
                    // into fromNumber, and the default-number override when payOtherHidden is set.
                    if (fragment.payFromOtherNumber) {
                        if (fragment.phoneEditText.getText().length() < 5) {
                            fragment.phoneEditText.setError(null);
                            Toast.makeText(appContext, appContext.getResources().getString(StringIds.entervalidphonenumber), Toast.LENGTH_SHORT).show();
                        } else {
                            fragment.fromNumber = fragment.phoneEditText.getText().toString().replaceAll("\\s+", "");
                            if (MakePaymentFragment.payOtherHidden) {
                                if (fragment.defaultPhoneEditText.getText().length() < 5) {
                                    fragment.defaultPhoneEditText.setError(null);
                                    Toast.makeText(appContext, appContext.getResources().getString(StringIds.entervalidphonenumber), Toast.LENGTH_SHORT).show();
                                    break;
                                } else {
                                    fragment.fromNumber = fragment.defaultPhoneEditText.getText().toString().replaceAll("\\s+", "");
                                    fragment.showProcessingDialog();
                                }
                            } else {
                                fragment.showProcessingDialog();
                            }
                        }
                    } else if (MakePaymentFragment.payOtherHidden) {
                        if (fragment.defaultPhoneEditText.getText().length() < 5) {
                            fragment.defaultPhoneEditText.setError(null);
                            Toast.makeText(appContext, appContext.getResources().getString(StringIds.entervalidphonenumber), Toast.LENGTH_SHORT).show();
                            break;
                        } else {
                            fragment.fromNumber = fragment.defaultPhoneEditText.getText().toString().replaceAll("\\s+", "");
                            fragment.showProcessingDialog();
                        }
                    } else {
                        fragment.showProcessingDialog();
                    }
                }
                break;
            }
            // Any action code without its own case lands here and pays like action 13, but through
            // a different provider key.
            default: {
                MakePaymentFragment fragment = this.screen;
                if (fragment.amountEditText.getText().length() < 1) {
                    Toast.makeText(appContext, appContext.getResources().getString(StringIds.enteramount), Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    fragment.paymentProvider = fragment.findProvider("airtel");
                    if (fragment.amountEditText.getText().length() > 0) {
                        try {
                            // A parse failure toasts and stops, and paymentProvider keeps the
                            // value set just above.
                            fragment.amount = Integer.parseInt(fragment.amountEditText.getText().toString().replace(",", ""));
                        } catch (Exception e) {
                            Toast.makeText(appContext, appContext.getResources().getString(StringIds.enteramount), Toast.LENGTH_SHORT).show();
                            break;
                        }
                    }
                    // The same phone checks as actions 0 and 13; the processing dialog opens only
                    // when they pass.
                    if (fragment.payFromOtherNumber) {
                        if (fragment.phoneEditText.getText().length() < 5) {
                            fragment.phoneEditText.setError(null);
                            Toast.makeText(appContext, appContext.getResources().getString(StringIds.entervalidphonenumber), Toast.LENGTH_SHORT).show();
                        } else {
                            fragment.fromNumber = fragment.phoneEditText.getText().toString().replaceAll("\\s+", "");
                            if (MakePaymentFragment.payOtherHidden) {
                                if (fragment.defaultPhoneEditText.getText().length() < 5) {
                                    fragment.defaultPhoneEditText.setError(null);
                                    Toast.makeText(appContext, appContext.getResources().getString(StringIds.entervalidphonenumber), Toast.LENGTH_SHORT).show();
                                    break;
                                } else {
                                    fragment.fromNumber = fragment.defaultPhoneEditText.getText().toString().replaceAll("\\s+", "");
                                    fragment.showProcessingDialog();
                                }
                            } else {
                                fragment.showProcessingDialog();
                            }
                        }
                    } else if (MakePaymentFragment.payOtherHidden) {
                        if (fragment.defaultPhoneEditText.getText().length() < 5) {
                            fragment.defaultPhoneEditText.setError(null);
                            Toast.makeText(appContext, appContext.getResources().getString(StringIds.entervalidphonenumber), Toast.LENGTH_SHORT).show();
                            break;
                        } else {
                            fragment.fromNumber = fragment.defaultPhoneEditText.getText().toString().replaceAll("\\s+", "");
                            fragment.showProcessingDialog();
                        }
                    } else {
                        fragment.showProcessingDialog();
                    }
                }
                break;
            }
        }
    }
}
