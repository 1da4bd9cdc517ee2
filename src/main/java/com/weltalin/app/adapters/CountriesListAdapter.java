/*
 * Adapter over a country list owned by the caller, from which the ListView pulls rows. getView
 * reuses convertView when it is given and rebinds every field, so a reused row never keeps the
 * previous country's flag or check mark.
 */
package com.weltalin.app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltalin.app.objects.Country;

import java.util.ArrayList;

import app.ui.IdRes;
import app.ui.LayoutRes;

/**
 * Rows of the country picker: the country's flag and name, with a check mark on the selected one.
 */
public class CountriesListAdapter extends BaseAdapter {

    public final Activity activity;
    /**
     * Not copied, so changes the caller makes show up after notifyDataSetChanged.
     */
    public final ArrayList<Country> countries;

    public CountriesListAdapter(Activity activity, ArrayList<Country> countries) {
        this.activity = activity;
        this.countries = countries;
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public Country getItem(int position) {
        return countries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(LayoutRes.list_item_country, parent, false);
        Country country = countries.get(position);
        ((ImageView) row.findViewById(IdRes.countryFlag)).setImageResource(country.getRes());
        ((TextView) row.findViewById(IdRes.countryName)).setText(country.getName());
        // INVISIBLE rather than GONE keeps the check mark's space, so rows lay out the same
        // whether they are selected or not.
        row.findViewById(IdRes.countrySelected).setVisibility(country.isSelected() ? View.VISIBLE : View.INVISIBLE);
        return row;
    }
}
