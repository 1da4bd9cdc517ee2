/*
 * ListView adapter over a raw list of Payment objects. getView reuses or inflates a
 * list_item_transaction row and fills in the amount and date text.
 */
package com.weltalin.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weltalin.app.GeneralCommands;
import com.weltalin.app.objects.Payment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import app.ui.IdRes;
import app.ui.LayoutRes;

/**
 * Rows of the transactions list, one per Payment: the amount with its currency and the payment's
 * date and time ("dd MMM, yyyy HH:mm", month names in the device's language).
 */
public class TransactionsListAdapter extends BaseAdapter {

    public final Context context;
    /**
     * Raw type; every element must be a Payment, or getItem throws ClassCastException.
     */
    public final ArrayList payments;

    public TransactionsListAdapter(Context context, ArrayList payments) {
        this.context = context;
        this.payments = payments;
    }

    @Override
    public int getCount() {
        return payments.size();
    }

    @Override
    public Payment getItem(int position) {
        return (Payment) payments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(LayoutRes.list_item_transaction, parent, false);
        // The amount is concatenated into a string so that formatAmount can parse and regroup it.
        // A new SimpleDateFormat is built for each row with the default locale, so month names
        // follow the device.
        Payment payment = getItem(position);
        ((TextView) row.findViewById(IdRes.transactionAmount)).setText(
                payment.getCurrencyCode() + " " + GeneralCommands.formatAmount("" + payment.getAmount()));
        ((TextView) row.findViewById(IdRes.transactionDate)).setText(
                new SimpleDateFormat("dd MMM, yyyy HH:mm").format(payment.getPaymentDate()));
        return row;
    }
}
