/*
 * Shows a list of countries as rows with a name, a flag and a live icon, where the row for each
 * list position comes from a fixed table keyed by that position. The constructor puts an empty
 * Country placeholder in front of the given countries, so position 0 becomes a "Select Country"
 * row. getView inflates a row or reuses a recycled one, then stores that row's widgets in instance
 * fields. It then calls getCountryName, which writes the flag (and, for position 0, clears the
 * code text) through those fields. So getCountryName only works after getView has set them for the
 * current row.
 */
package com.belnofen.vpnapp.vpnapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.anchorfree.hydrasdk.api.data.Country;

import java.util.ArrayList;
import java.util.List;

public class CountryAdapter extends BaseAdapter implements ListAdapter {
    List<Country> countries = new ArrayList<Country>();
    private ArrayList<String> tokens = new ArrayList<String>();
    private Context context;

    /**
     * Builds a fresh list with a default Country at index 0 and the given countries at 1..n, so
     * getCount is one more than countryList.size(); for example 27 countries give 28 rows. The
     * caller's list itself is not modified.
     */
    public CountryAdapter(List<Country> countryList, Context context) {
        this.context = context;
         this.countries = new ArrayList<Country>();
        // This placeholder lines up with the "0" branch of getCountryName, which labels it "Select
        // Country".
        this.countries.add(new Country());
        this.countries.addAll(countryList);
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public Object getItem(int pos) {
        return countries.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return 0;
        //just return 0 if your list items do not have an Id variable.
    }

    /**
     * These hold the widgets of the row most recently bound by getView; getCountryName writes to
     * them, so they must point at the row being returned before it is called.
     */
    TextView countryName;
    ImageView flagIcon;
    ImageView liveIcon;
    TextView countryCodeView;


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A new row is inflated only when the ListView has no recycled row to hand back; a
        // recycled view already has this layout.
        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.cstm_list_countries, null);

        }


        // The lookups run on every call, including for recycled rows, so the fields always refer
        // to the row about to be returned rather than an older one.
        countryName = view.findViewById(R.id.txtCountry);

        countryCodeView = view.findViewById(R.id.countryCode);

        flagIcon = view.findViewById(R.id.logoIcon);
        liveIcon = view.findViewById(R.id.imgLive);


        // The position is turned into its decimal string as the lookup key: position 3 becomes
        // "3", which yields "Russia" and sets the Russia flag as a side effect.
        countryName.setText(getCountryName(String.valueOf(position)));

        // The live icon is made visible on every row, including the placeholder at position 0.
        liveIcon.setVisibility(View.VISIBLE);

        return view;
    }

    /**
     * Returns the English name for a key from "0" to "27" and sets flagIcon to the matching
     * drawable. For any other key, such as "28" when more than 27 countries are passed in, it
     * returns "" and leaves flagIcon as it was, so a recycled row keeps its previous flag. A null
     * key throws at the first equals call.
     */
    public String getCountryName(String countryCode) {

        String countryEnglishName = "";
        if (countryCode.equals("0")) {
            countryEnglishName = "Select Country";
            // Only this branch touches countryCodeView; the other branches leave whatever text the
            // row already had.
            countryCodeView.setText("");
            flagIcon.setImageResource(R.drawable.flag);
        } else if (countryCode.equals("1")) {
            countryEnglishName = "Germany";
            flagIcon.setImageResource(R.drawable.germany);
        } else if (countryCode.equals("2")) {
            countryEnglishName = "Norway";
            flagIcon.setImageResource(R.drawable.norway);
        } else if (countryCode.equals("3")) {
            countryEnglishName = "Russia";
            flagIcon.setImageResource(R.drawable.russia);
        } else if (countryCode.equals("4")) {
            countryEnglishName = "Hong Kong";
            flagIcon.setImageResource(R.drawable.hong_kong);
        } else if (countryCode.equals("5")) {
            countryEnglishName = "Japan";
            flagIcon.setImageResource(R.drawable.japan);
        } else if (countryCode.equals("6")) {
            countryEnglishName = "Denmark";
            flagIcon.setImageResource(R.drawable.denmark);
        } else if (countryCode.equals("7")) {
            countryEnglishName = "France";
            flagIcon.setImageResource(R.drawable.france);
        } else if (countryCode.equals("8")) {
            countryEnglishName = "Ukraine";
            flagIcon.setImageResource(R.drawable.ukraine);
        } else if (countryCode.equals("9")) {
            countryEnglishName = "Brazil";
            flagIcon.setImageResource(R.drawable.brazil);
        } else if (countryCode.equals("10")) {
            countryEnglishName = "Sweden";
            flagIcon.setImageResource(R.drawable.sweden);
        } else if (countryCode.equals("11")) {
            countryEnglishName = "Singapore";
            flagIcon.setImageResource(R.drawable.singapore);
        } else if (countryCode.equals("12")) {
            countryEnglishName = "United Kingdom";
            flagIcon.setImageResource(R.drawable.united_kingdom);
        } else if (countryCode.equals("13")) {
            countryEnglishName = "Indonesia";
            flagIcon.setImageResource(R.drawable.indonezia);
        } else if (countryCode.equals("14")) {
            countryEnglishName = "Ireland";
            flagIcon.setImageResource(R.drawable.ireland);
        } else if (countryCode.equals("15")) {
            countryEnglishName = "United States";
            flagIcon.setImageResource(R.drawable.united_states);
        } else if (countryCode.equals("16")) {
            countryEnglishName = "Canada";
            flagIcon.setImageResource(R.drawable.canada);
        } else if (countryCode.equals("17")) {
            countryEnglishName = "India";
            flagIcon.setImageResource(R.drawable.india);
        } else if (countryCode.equals("18")) {
            countryEnglishName = "Switzerland";
            flagIcon.setImageResource(R.drawable.switzerland);
        } else if (countryCode.equals("19")) {
            countryEnglishName = "Mexico";
            flagIcon.setImageResource(R.drawable.mexico);
        } else if (countryCode.equals("20")) {
            countryEnglishName = "Italy";
            flagIcon.setImageResource(R.drawable.italy);
        } else if (countryCode.equals("21")) {
            countryEnglishName = "Spain";
            flagIcon.setImageResource(R.drawable.spain);
        } else if (countryCode.equals("22")) {
            countryEnglishName = "Argentina";
            flagIcon.setImageResource(R.drawable.argentina);
        } else if (countryCode.equals("23")) {
            countryEnglishName = "Australia";
            flagIcon.setImageResource(R.drawable.australia);
        } else if (countryCode.equals("24")) {
            countryEnglishName = "Czech Republic";
            flagIcon.setImageResource(R.drawable.czech_republic);
        } else if (countryCode.equals("25")) {
            countryEnglishName = "Romania";
            flagIcon.setImageResource(R.drawable.romania);
        } else if (countryCode.equals("26")) {
            countryEnglishName = "Netherlands";
            flagIcon.setImageResource(R.drawable.netherlands);
        } else if (countryCode.equals("27")) {
            countryEnglishName = "Turkey";
            flagIcon.setImageResource(R.drawable.turkey);

        }

        return countryEnglishName;
    }


}
