/*
 * Each instance is bound to one PaymentFragment and one fixed mode, and it reads and writes that
 * fragment's fields directly. The fragment's state is therefore shared by every listener built on
 * it, and one click changes what the next sees. Modes 0 to 2 log the current payment state, then
 * check amount, asset type and phone number in that order, and open a dialog only when every check
 * passes. Each failed check shows one toast and stops. Modes 3 and 4 pick which number pays, and
 * modes 5 to 8 set the period and write amountEditText, which the pay modes later parse. Modes 9
 * to 11 open a USSD dialog, and any other value reveals the number editor.
 */
package app.ui2;

import app.ui.DrawableRes;
import android.view.View;
import android.widget.Toast;

import com.weltalin.app.GeneralCommands;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.ColorRes;
import app.ui.Drawable2;
import app.ui.StringIds;

// Click handlers of the payment screen; mode selects the button being handled.
public final class PaymentClickListener implements View.OnClickListener {
  /**
   * Fixed per instance. Values 0 to 11 have their own branch, and every other value, negative
   * included, takes the default branch.
   */
  public final int mode;

  /**
   * The fragment whose views and fields every branch reads and writes; the listener keeps no state
   * of its own.
   */
  public final PaymentFragment owner;

  public PaymentClickListener(PaymentFragment paymentFragment, int mode) {
    this.mode = mode;
    this.owner = paymentFragment;
  }

  /**
   * The clicked view is ignored, so the result depends only on mode and the fragment's current
   * state. Every path inside each case ends in a break, so no case falls into the next.
   */
  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    switch (this.mode) {
      case 0: {
        PaymentFragment paymentFragment = this.owner;
        // The payload is built before any validation, so it carries the amount, provider and
        // number left by earlier clicks, not the ones this click is about to parse. The amount
        // goes in twice, as a number under value and as text under amount, for example 50.0 and
        // "50.0". A JSONException is only printed, and the event is still logged.
        JSONObject json = new JSONObject();
        try {
          json.put("loanNumber", paymentFragment.asset.getLoanNumber());
          json.put("currency", paymentFragment.currencyCode);
          json.put("value", paymentFragment.amount);
          json.put("amount", paymentFragment.amount + "");
          json.put("paymentProvider", paymentFragment.paymentProvider);
          json.put("fromNumberValue", paymentFragment.fromNumber);
          json.put("paymentDaysOption", paymentFragment.paymentDaysOption);
          json.put("pay_option", "store");
        } catch (JSONException e) {
          e.printStackTrace();
        }
        GeneralCommands.logEvent(PaymentFragment.mainActivity, "click_pay_airtel", "click_pay_airtel", json);
        // First check: an empty amount field shows the enter-amount toast and stops before the
        // provider is chosen.
        if (paymentFragment.amountEditText.getText().length() < 1) {
          String message = PaymentFragment.appContext.getResources().getString(StringIds.enteramount);
          Toast.makeText(PaymentFragment.appContext, message, Toast.LENGTH_SHORT).show();
          break;
        } else {
          // The provider is set from the airtel lookup before the asset and parse checks. It stays
          // changed even when one of those checks then fails.
          paymentFragment.paymentProvider = paymentFragment.findProviderId("airtel");
          String assetType = paymentFragment.assetTypeName;
          // A null or empty asset type name counts as no asset selected.
          if (assetType == null || assetType.equals("")) {
            String message = PaymentFragment.appContext.getResources().getString(StringIds.selectasset);
            Toast.makeText(PaymentFragment.appContext, message, Toast.LENGTH_SHORT).show();
            break;
          } else {
            // Commas are stripped before parsing, so "1,250.5" becomes 1250.5. Text that still
            // fails to parse stops here with the amount toast.
            if (paymentFragment.amountEditText.getText().toString().length() > 0) {
              try {
                paymentFragment.amount = Double.parseDouble(paymentFragment.amountEditText.getText().toString().replace(",", ""));
              } catch (Exception e) {
                Toast.makeText(PaymentFragment.appContext, PaymentFragment.appContext.getResources().getString(StringIds.enteramount), Toast.LENGTH_SHORT).show();
                break;
              }
            }
            // payFromOtherNumber is true after mode 4 picked another number and false after mode 3. It
            // decides whether the other-number field must be valid.
            if (paymentFragment.payFromOtherNumber) {
              // Fewer than five characters fails. The length is taken before whitespace is
              // stripped, so "1 2 3" passes and is then stored as "123". setError(null) clears any
              // error mark on the field, leaving the toast as the only report.
              if (paymentFragment.phoneNumberEditText.getText().length() < 5) {
                paymentFragment.phoneNumberEditText.setError(null);
                String message = PaymentFragment.appContext.getResources().getString(StringIds.entervalidphonenumber);
                Toast.makeText(PaymentFragment.appContext, message, Toast.LENGTH_SHORT).show();
                break;
              } else {
                // Whitespace of every kind is removed, so "0812 345 678" is stored as
                // "0812345678".
                paymentFragment.fromNumber = paymentFragment.phoneNumberEditText.getText().toString().replaceAll("\\s+", "");
                // When the static switchHidden flag is set, the default-number field is also
                // checked. Its value then overwrites the other number just stored, so with both
                // flags true the default field decides fromNumber.
                if (PaymentFragment.switchHidden) {
                  if (paymentFragment.defaultPhoneNumberEditText.getText().length() < 5) {
                    paymentFragment.defaultPhoneNumberEditText.setError(null);
                    String message = PaymentFragment.appContext.getResources().getString(StringIds.entervalidphonenumber);
                    Toast.makeText(PaymentFragment.appContext, message, Toast.LENGTH_SHORT).show();
                    break;
                  } else {
                    paymentFragment.fromNumber = paymentFragment.defaultPhoneNumberEditText.getText().toString().replaceAll("\\s+", "");
                    // Success ends in the store categories dialog, whichever number source was
                    // used.
                    paymentFragment.showStoreCategoriesDialog();
                    break;
                  }
                } else {
                  paymentFragment.showStoreCategoriesDialog();
                  break;
                }
              }
            } else if (PaymentFragment.switchHidden) {
              if (paymentFragment.defaultPhoneNumberEditText.getText().length() < 5) {
                paymentFragment.defaultPhoneNumberEditText.setError(null);
                String message = PaymentFragment.appContext.getResources().getString(StringIds.entervalidphonenumber);
                Toast.makeText(PaymentFragment.appContext, message, Toast.LENGTH_SHORT).show();
                break;
              } else {
                paymentFragment.fromNumber = paymentFragment.defaultPhoneNumberEditText.getText().toString().replaceAll("\\s+", "");
                paymentFragment.showStoreCategoriesDialog();
                break;
              }
            } else {
              // There is no field to validate here, so fromNumber is used as it stands. That may
              // be the stored phone number written by mode 3.
              paymentFragment.showStoreCategoriesDialog();
              break;
            }
          }
        }
      }
      // Bank payment. The steps match mode 0 except for the amount check, the provider key and the
      // closing dialog.
      case 1: {
        PaymentFragment paymentFragment = this.owner;
        JSONObject json = new JSONObject();
        try {
          json.put("loanNumber", paymentFragment.asset.getLoanNumber());
          json.put("currency", paymentFragment.currencyCode);
          json.put("value", paymentFragment.amount);
          json.put("amount", paymentFragment.amount + "");
          json.put("paymentProvider", paymentFragment.paymentProvider);
          json.put("fromNumberValue", paymentFragment.fromNumber);
          json.put("paymentDaysOption", paymentFragment.paymentDaysOption);
          json.put("pay_option", "store");
        } catch (JSONException e) {
          e.printStackTrace();
        }
        GeneralCommands.logEvent(PaymentFragment.mainActivity, "click_pay_bank", "click_pay_bank", json);
        // Unlike mode 0, the amount is parsed without an emptiness check. Empty or unparsable
        // text stops here with the amount toast, before the provider is changed.
        try {
          // No emptiness check comes first: an empty field throws NumberFormatException here and
          // takes the same toast path as unparsable text.
          paymentFragment.amount = Double.parseDouble(paymentFragment.amountEditText.getText().toString().replace(",", ""));
        } catch (Exception e) {
          Toast.makeText(PaymentFragment.appContext, PaymentFragment.appContext.getResources().getString(StringIds.enteramount), Toast.LENGTH_SHORT).show();
          break;
        }
        // Reached only after the text parsed. Unlike mode 0, a bad amount therefore leaves
        // paymentProvider untouched.
        paymentFragment.paymentProvider = paymentFragment.findProviderId("bank");
        String assetType = paymentFragment.assetTypeName;
        if (assetType == null || assetType.equals("")) {
          String message = PaymentFragment.appContext.getResources().getString(StringIds.selectasset);
          Toast.makeText(PaymentFragment.appContext, message, Toast.LENGTH_SHORT).show();
          break;
        } else {
          // This parses the same text a second time. It already succeeded above, so the amount is
          // set again to the same value and the catch only prints.
          if (paymentFragment.amountEditText.getText().toString().length() > 0) {
            try {
              paymentFragment.amount = Double.parseDouble(paymentFragment.amountEditText.getText().toString().replace(",", ""));
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
          // The number checks match mode 0: fewer than five characters fails, whitespace is
          // stripped, and with switchHidden set the default field wins.
          if (paymentFragment.payFromOtherNumber) {
            if (paymentFragment.phoneNumberEditText.getText().length() < 5) {
              paymentFragment.phoneNumberEditText.setError(null);
              String message = PaymentFragment.appContext.getResources().getString(StringIds.entervalidphonenumber);
              Toast.makeText(PaymentFragment.appContext, message, Toast.LENGTH_SHORT).show();
              break;
            } else {
              paymentFragment.fromNumber = paymentFragment.phoneNumberEditText.getText().toString().replaceAll("\\s+", "");
              if (PaymentFragment.switchHidden) {
                if (paymentFragment.defaultPhoneNumberEditText.getText().length() < 5) {
                  paymentFragment.defaultPhoneNumberEditText.setError(null);
                  String message = PaymentFragment.appContext.getResources().getString(StringIds.entervalidphonenumber);
                  Toast.makeText(PaymentFragment.appContext, message, Toast.LENGTH_SHORT).show();
                  break;
                } else {
                  paymentFragment.fromNumber = paymentFragment.defaultPhoneNumberEditText.getText().toString().replaceAll("\\s+", "");
                  // Success in the bank flow opens the process payment dialog, not the store
                  // categories dialog.
                  paymentFragment.showProcessPaymentDialog();
                  break;
                }
              } else {
                paymentFragment.showProcessPaymentDialog();
                break;
              }
            }
          } else if (PaymentFragment.switchHidden) {
            if (paymentFragment.defaultPhoneNumberEditText.getText().length() < 5) {
              paymentFragment.defaultPhoneNumberEditText.setError(null);
              String message = PaymentFragment.appContext.getResources().getString(StringIds.entervalidphonenumber);
              Toast.makeText(PaymentFragment.appContext, message, Toast.LENGTH_SHORT).show();
              break;
            } else {
              paymentFragment.fromNumber = paymentFragment.defaultPhoneNumberEditText.getText().toString().replaceAll("\\s+", "");
              paymentFragment.showProcessPaymentDialog();
              break;
            }
          } else {
            paymentFragment.showProcessPaymentDialog();
            break;
          }
        }
      }
      case 2: {
        // Same flow as mode 1, including the first parse that refuses empty or unparsable text,
        // but with the PIX provider and ending in the store categories dialog.
        PaymentFragment paymentFragment = this.owner;
        JSONObject json = new JSONObject();
        try {
          json.put("loanNumber", paymentFragment.asset.getLoanNumber());
          json.put("currency", paymentFragment.currencyCode);
          json.put("value", paymentFragment.amount);
          json.put("amount", paymentFragment.amount + "");
          json.put("paymentProvider", paymentFragment.paymentProvider);
          json.put("fromNumberValue", paymentFragment.fromNumber);
          json.put("paymentDaysOption", paymentFragment.paymentDaysOption);
          json.put("pay_option", "store");
        } catch (JSONException e) {
          e.printStackTrace();
        }
        GeneralCommands.logEvent(PaymentFragment.mainActivity, "click_pay_pix", "click_pay_pix", json);
        try {
          paymentFragment.amount = Double.parseDouble(paymentFragment.amountEditText.getText().toString().replace(",", ""));
        } catch (Exception e) {
          Toast.makeText(PaymentFragment.appContext, PaymentFragment.appContext.getResources().getString(StringIds.enteramount), Toast.LENGTH_SHORT).show();
          break;
        }
        // As in mode 1, the PIX provider is set only after the first parse succeeds.
        paymentFragment.paymentProvider = paymentFragment.findProviderId("PIX");
        String assetType = paymentFragment.assetTypeName;
        if (assetType == null || assetType.equals("")) {
          String message = PaymentFragment.appContext.getResources().getString(StringIds.selectasset);
          Toast.makeText(PaymentFragment.appContext, message, Toast.LENGTH_SHORT).show();
          break;
        } else {
          if (paymentFragment.amountEditText.getText().toString().length() > 0) {
            try {
              paymentFragment.amount = Double.parseDouble(paymentFragment.amountEditText.getText().toString().replace(",", ""));
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
          if (paymentFragment.payFromOtherNumber) {
            if (paymentFragment.phoneNumberEditText.getText().length() < 5) {
              paymentFragment.phoneNumberEditText.setError(null);
              String message = PaymentFragment.appContext.getResources().getString(StringIds.entervalidphonenumber);
              Toast.makeText(PaymentFragment.appContext, message, Toast.LENGTH_SHORT).show();
              break;
            } else {
              paymentFragment.fromNumber = paymentFragment.phoneNumberEditText.getText().toString().replaceAll("\\s+", "");
              if (PaymentFragment.switchHidden) {
                if (paymentFragment.defaultPhoneNumberEditText.getText().length() < 5) {
                  paymentFragment.defaultPhoneNumberEditText.setError(null);
                  String message = PaymentFragment.appContext.getResources().getString(StringIds.entervalidphonenumber);
                  Toast.makeText(PaymentFragment.appContext, message, Toast.LENGTH_SHORT).show();
                  break;
                } else {
                  paymentFragment.fromNumber = paymentFragment.defaultPhoneNumberEditText.getText().toString().replaceAll("\\s+", "");
                  paymentFragment.showStoreCategoriesDialog();
                  break;
                }
              } else {
                paymentFragment.showStoreCategoriesDialog();
                break;
              }
            }
          } else if (PaymentFragment.switchHidden) {
            if (paymentFragment.defaultPhoneNumberEditText.getText().length() < 5) {
              paymentFragment.defaultPhoneNumberEditText.setError(null);
              String message = PaymentFragment.appContext.getResources().getString(StringIds.entervalidphonenumber);
              Toast.makeText(PaymentFragment.appContext, message, Toast.LENGTH_SHORT).show();
              break;
            } else {
              paymentFragment.fromNumber = paymentFragment.defaultPhoneNumberEditText.getText().toString().replaceAll("\\s+", "");
              paymentFragment.showStoreCategoriesDialog();
              break;
            }
          } else {
            // This path uses fromNumber unchanged, as in mode 0.
            paymentFragment.showStoreCategoriesDialog();
            break;
          }
        }
      }
      case 3: {
        PaymentFragment paymentFragment = this.owner;
        // Only the other-number mode shows its input.
        paymentFragment.myNumberDivider.setVisibility(View.VISIBLE);
        paymentFragment.otherNumberDivider.setVisibility(View.GONE);
        paymentFragment.otherNumberView.setVisibility(View.GONE);
        // Clearing the flag makes the pay modes skip the other-number field entirely.
        paymentFragment.payFromOtherNumber = false;
        // fromNumber is reset from the number stored in preferences. A number typed under mode 4
        // is therefore dropped until mode 4 is chosen again and a pay click reads the field.
        paymentFragment.fromNumber = PaymentFragment.prefs.getPhoneNumber();
        // Theme colour marks the active choice and white the inactive one; mode 4 swaps the two.
        paymentFragment.myNumberText.setTextColor(PaymentFragment.appContext.getResources().getColor(ColorRes.theme_color));
        paymentFragment.otherNumberText.setTextColor(PaymentFragment.appContext.getResources().getColor(ColorRes.white));
        GeneralCommands.logEvent(PaymentFragment.mainActivity, "click_pay_my_number", "click_pay_my_number");
        break;
      }
      case 4: {
        PaymentFragment paymentFragment = this.owner;
        paymentFragment.myNumberDivider.setVisibility(View.GONE);
        paymentFragment.otherNumberDivider.setVisibility(View.VISIBLE);
        paymentFragment.otherNumberView.setVisibility(View.VISIBLE);
        // Only the flag and the views change here. fromNumber keeps its old value until a pay
        // click validates phoneNumberEditText and copies it.
        paymentFragment.payFromOtherNumber = true;
        paymentFragment.myNumberText.setTextColor(PaymentFragment.appContext.getResources().getColor(ColorRes.white));
        paymentFragment.otherNumberText.setTextColor(PaymentFragment.appContext.getResources().getColor(ColorRes.theme_color));
        GeneralCommands.logEvent(PaymentFragment.mainActivity, "click_pay_another_number", "click_pay_another_number");
        break;
      }
      case 5: {
        PaymentFragment paymentFragment = this.owner;
        // Each click flips pay30DaysSelected and calls performClick on the matching period button,
        // which runs whatever listener that button holds. The background set here comes after that
        // listener has run. For example, the first click sets the flag to true, clicks btnMonthly
        // and turns the 30-day button orange; a second click goes back to btnDaily and the stroke
        // background.
        if (!paymentFragment.pay30DaysSelected) {
          paymentFragment.pay30DaysSelected = true;
          paymentFragment.btnMonthly.performClick();
          paymentFragment.btnPay30Days.setBackgroundResource(Drawable2.rounded_list_button_orange_light);
        } else {
          paymentFragment.pay30DaysSelected = false;
          paymentFragment.btnDaily.performClick();
          paymentFragment.btnPay30Days.setBackgroundResource(Drawable2.rounded_list_button_stroke);
        }
        break;
      }
      case 6: {
        PaymentFragment paymentFragment = this.owner;
        // The daily card is highlighted with the orange background, white text and check mark, and
        // the weekly and monthly cards are greyed out.
        paymentFragment.btnDaily.setBackgroundResource(Drawable2.rounded_list_button_orange_light);
        paymentFragment.dailyHeader.setTextColor(PaymentFragment.appContext.getResources().getColor(ColorRes.white));
        paymentFragment.dailyAmountText.setTextColor(PaymentFragment.appContext.getResources().getColor(ColorRes.white));
        paymentFragment.dailyCurrency.setTextColor(PaymentFragment.appContext.getResources().getColor(ColorRes.white));
        paymentFragment.dailyPaidText.setTextColor(PaymentFragment.appContext.getResources().getColor(ColorRes.white));
        paymentFragment.dailyCheck.setVisibility(View.VISIBLE);
        // Both the amount and its field take dailyRate. The field text comes from double
        // concatenation, so 50 shows as "50.0", and values from ten million up show as "1.0E7".
        // The pay modes parse both forms back.
        paymentFragment.amount = paymentFragment.dailyRate;
        paymentFragment.amountEditText.setText(paymentFragment.amount + "");
        paymentFragment.paymentDaysOption = "daily";
        // A multiplier of 1 with a seek bar range of 7 puts the thumb at 1 of 7. The int cast
        // drops any fraction of the multiplier.
        paymentFragment.daysMultiplier = 1.0d;
        paymentFragment.seekBar.setMax(7);
        paymentFragment.seekBar.setProgress((int) paymentFragment.daysMultiplier);
        paymentFragment.btnWeekly.setBackgroundResource(Drawable2.rounded_list_button_grey);
        paymentFragment.weeklyHeader.setTextColor(PaymentFragment.appContext.getResources().getColor(ColorRes.black));
        paymentFragment.weeklyAmountText.setTextColor(PaymentFragment.appContext.getResources().getColor(ColorRes.black));
        paymentFragment.weeklyCurrency.setTextColor(PaymentFragment.appContext.getResources().getColor(ColorRes.black));
        paymentFragment.weeklyPaidText.setTextColor(PaymentFragment.appContext.getResources().getColor(ColorRes.black));
        paymentFragment.weeklyCheck.setVisibility(View.GONE);
        paymentFragment.btnMonthly.setBackgroundResource(Drawable2.rounded_list_button_grey);
        paymentFragment.monthlyHeader.setTextColor(PaymentFragment.appContext.getResources().getColor(ColorRes.black));
        paymentFragment.monthlyAmountText.setTextColor(PaymentFragment.appContext.getResources().getColor(ColorRes.black));
        paymentFragment.monthlyCurrency.setTextColor(PaymentFragment.appContext.getResources().getColor(ColorRes.black));
        paymentFragment.monthlyPaidText.setTextColor(PaymentFragment.appContext.getResources().getColor(ColorRes.black));
        paymentFragment.monthlyCheck.setVisibility(View.GONE);
        // Only the rate is logged, under its own key, after the screen has already changed.
        JSONObject json = new JSONObject();
        try {
          json.put("dailyAmount", paymentFragment.dailyRate);
        } catch (JSONException e) {
          e.printStackTrace();
        }
        GeneralCommands.logEvent(PaymentFragment.mainActivity, "click_pay_daily", "click_pay_daily", json);
        break;
      }
      case 7: {
        PaymentFragment paymentFragment = this.owner;
        paymentFragment.btnDaily.setBackgroundResource(Drawable2.rounded_list_button_grey);
        paymentFragment.dailyHeader.setTextColor(PaymentFragment.appContext.getResources().getColor(ColorRes.black));
        paymentFragment.dailyAmountText.setTextColor(PaymentFragment.appContext.getResources().getColor(ColorRes.black));
        paymentFragment.dailyCurrency.setTextColor(PaymentFragment.appContext.getResources().getColor(ColorRes.black));
        paymentFragment.dailyPaidText.setTextColor(PaymentFragment.appContext.getResources().getColor(ColorRes.black));
        paymentFragment.dailyCheck.setVisibility(View.GONE);
        // Weekly sets the amount to weeklyRate and the multiplier to 7 on the same range of 7, so
        // the thumb sits at the end of the bar.
        paymentFragment.amount = paymentFragment.weeklyRate;
        paymentFragment.amountEditText.setText(paymentFragment.amount + "");
        paymentFragment.paymentDaysOption = "weekly";
        paymentFragment.daysMultiplier = 7.0d;
        paymentFragment.seekBar.setMax(7);
        paymentFragment.seekBar.setProgress((int) paymentFragment.daysMultiplier);
        paymentFragment.btnWeekly.setBackgroundResource(Drawable2.rounded_list_button_orange_light);
        paymentFragment.weeklyHeader.setTextColor(PaymentFragment.appContext.getResources().getColor(ColorRes.white));
        paymentFragment.weeklyAmountText.setTextColor(PaymentFragment.appContext.getResources().getColor(ColorRes.white));
        paymentFragment.weeklyCurrency.setTextColor(PaymentFragment.appContext.getResources().getColor(ColorRes.white));
        paymentFragment.weeklyPaidText.setTextColor(PaymentFragment.appContext.getResources().getColor(ColorRes.white));
        paymentFragment.weeklyCheck.setVisibility(View.VISIBLE);
        paymentFragment.btnMonthly.setBackgroundResource(DrawableRes.rounded_list_button_grey);
        paymentFragment.monthlyHeader.setTextColor(PaymentFragment.appContext.getResources().getColor(ColorRes.black));
        paymentFragment.monthlyAmountText.setTextColor(PaymentFragment.appContext.getResources().getColor(ColorRes.black));
        paymentFragment.monthlyCurrency.setTextColor(PaymentFragment.appContext.getResources().getColor(ColorRes.black));
        paymentFragment.monthlyPaidText.setTextColor(PaymentFragment.appContext.getResources().getColor(ColorRes.black));
        paymentFragment.monthlyCheck.setVisibility(View.GONE);
        JSONObject json = new JSONObject();
        try {
          json.put("weeklyAmount", paymentFragment.weeklyRate);
        } catch (JSONException e) {
          e.printStackTrace();
        }
        GeneralCommands.logEvent(PaymentFragment.mainActivity, "click_pay_weekly", "click_pay_weekly", json);
        break;
      }
      case 8: {
        PaymentFragment paymentFragment = this.owner;
        paymentFragment.btnDaily.setBackgroundResource(DrawableRes.rounded_list_button_grey);
        paymentFragment.dailyHeader.setTextColor(PaymentFragment.appContext.getResources().getColor(ColorRes.black));
        paymentFragment.dailyAmountText.setTextColor(PaymentFragment.appContext.getResources().getColor(ColorRes.black));
        paymentFragment.dailyCurrency.setTextColor(PaymentFragment.appContext.getResources().getColor(ColorRes.black));
        paymentFragment.dailyPaidText.setTextColor(PaymentFragment.appContext.getResources().getColor(ColorRes.black));
        paymentFragment.dailyCheck.setVisibility(View.GONE);
        paymentFragment.amount = paymentFragment.monthlyRate;
        paymentFragment.amountEditText.setText(paymentFragment.amount + "");
        paymentFragment.paymentDaysOption = "monthly";
        // Monthly is the only period that widens the seek bar, to 30. Progress is also set to 30,
        // so the thumb again sits at the end.
        paymentFragment.daysMultiplier = 30.0d;
        paymentFragment.seekBar.setMax(30);
        paymentFragment.seekBar.setProgress((int) paymentFragment.daysMultiplier);
        paymentFragment.btnWeekly.setBackgroundResource(DrawableRes.rounded_list_button_grey);
        paymentFragment.weeklyHeader.setTextColor(PaymentFragment.appContext.getResources().getColor(ColorRes.black));
        paymentFragment.weeklyAmountText.setTextColor(PaymentFragment.appContext.getResources().getColor(ColorRes.black));
        paymentFragment.weeklyCurrency.setTextColor(PaymentFragment.appContext.getResources().getColor(ColorRes.black));
        paymentFragment.weeklyPaidText.setTextColor(PaymentFragment.appContext.getResources().getColor(ColorRes.black));
        paymentFragment.weeklyCheck.setVisibility(View.GONE);
        paymentFragment.btnMonthly.setBackgroundResource(Drawable2.rounded_list_button_orange_light);
        paymentFragment.monthlyHeader.setTextColor(PaymentFragment.appContext.getResources().getColor(ColorRes.white));
        paymentFragment.monthlyAmountText.setTextColor(PaymentFragment.appContext.getResources().getColor(ColorRes.white));
        paymentFragment.monthlyCurrency.setTextColor(PaymentFragment.appContext.getResources().getColor(ColorRes.white));
        paymentFragment.monthlyPaidText.setTextColor(PaymentFragment.appContext.getResources().getColor(ColorRes.white));
        paymentFragment.monthlyCheck.setVisibility(View.VISIBLE);
        JSONObject json = new JSONObject();
        try {
          json.put("monthlyAmount", paymentFragment.monthlyRate);
        } catch (JSONException e) {
          e.printStackTrace();
        }
        GeneralCommands.logEvent(PaymentFragment.mainActivity, "click_pay_monthly", "click_pay_monthly", json);
        break;
      }
      case 9: {
        PaymentFragment paymentFragment = this.owner;
        // Each USSD branch passes a provider key, a dial code, the fragment's loanNumber and a
        // display name. All are literals except the loan number, and nothing is logged or
        // validated first.
        paymentFragment.showUssdDialog("store", "*150*00#", paymentFragment.loanNumber, "ACME LENDING NORTH.");
        break;
      }
      case 10: {
        PaymentFragment paymentFragment = this.owner;
        paymentFragment.showUssdDialog("airtel", "*150*60#", paymentFragment.loanNumber, "ACME LENDING SOUTH.");
        break;
      }
      case 11: {
        PaymentFragment paymentFragment = this.owner;
        paymentFragment.showUssdDialog("bank", "*150*01#", paymentFragment.loanNumber, "ACME LENDING GROUP.");
        break;
      }
      default: {
        PaymentFragment paymentFragment = this.owner;
        // Any unlisted mode hides the read-only default number and shows its editor. No flag
        // changes, so whether a pay click validates defaultPhoneNumberEditText still depends on
        // the static switchHidden.
        paymentFragment.defaultNumberView.setVisibility(View.GONE);
        paymentFragment.defaultNumberEditView.setVisibility(View.VISIBLE);
        break;
      }
    }
  }
}
