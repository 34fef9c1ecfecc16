/*
 * Renders a list of Tip objects as game rows, optionally preceded by one "no games" cell. On the
 * first getCount or getView, AppUtils.isFirstDayValidated is checked over all items, and the
 * result is cached in validated. When that value is 1, the count grows by one and every later
 * position maps to the item one place earlier. Each row is built from a freshly inflated
 * cell_game. It gets fonts, banners via GlobalSingleton.activity, text fields, a star rating and a
 * result icon chosen from the Tip's win value.
 */
package com.garverex.app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garverex.app.R;
import com.garverex.app.util.AppUtils;
import com.garverex.app.util.GlobalSingleton;
import com.garverex.app.util.storage.Tip;
import com.ixmeno.tipspro.app.utils.TTFaces;

import java.util.ArrayList;
import java.util.List;

public class GamesAdapter extends ArrayAdapter<Tip> {
    /**
     * -1 until the first getCount or getView computes it, then 1 or 0 for the adapter's lifetime;
     * later data changes do not recompute it.
     */
    int validated = -1;

    public GamesAdapter(Context context, int textViewResourceId, List<Tip> objects) {
        super(context, textViewResourceId, objects);
    }

    /**
     * Uses super.getCount so the extra header row is not counted. Calling the overridden getCount
     * here would recurse while validated is still -1.
     */
    public ArrayList<Tip> getItems() {
        ArrayList<Tip> list = new ArrayList<>();

        for (int i = 0; i < super.getCount(); i++) {
            list.add(getItem(i));
        }

        return list;
    }

    /**
     * When validated, the no-games cell on top takes a row of its own.
     */
    @Override
    public int getCount() {
        if (validated == -1) {
            validated = AppUtils.isFirstDayValidated(getItems()) ? 1 : 0;
        }
        return super.getCount() + validated;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (validated == -1) {
            if (AppUtils.isFirstDayValidated(getItems())) {
                validated = 1;
            } else {
                validated = 0;
            }
        }

        // Example: with validated 1, position 0 is the header and position 3 shows item 2. With
        // validated 0, positions map one to one.
        int newPos = position;
        if (validated == 1) {
            newPos = position - 1;
            if (position == 0) {
                View l = View.inflate(getContext(), R.layout.cell_no_games, null);
                l.setTag("1");
                return l;
            }
        }

        if (convertView != null) {
            String t = (String) convertView.getTag();
            t.equalsIgnoreCase("1");
        }

        // A new cell is inflated for each row instead of filling convertView, so every row gets
        // fresh views and typefaces.
        View v = View.inflate(getContext(), R.layout.cell_game, null);
        v.setTag("2");

        TextView league = v.findViewById(R.id.league);
        TextView date = v.findViewById(R.id.date);
        TextView team1 = v.findViewById(R.id.team_1);
        TextView team2 = v.findViewById(R.id.team_2);
        TextView score = v.findViewById(R.id.score);
        TextView prediction = v.findViewById(R.id.prediction);
        TextView odd = v.findViewById(R.id.odd);

        league.setTypeface(TTFaces.getFont(getContext(), "fonts/Adelle Sans W01 Thin.ttf"));
        date.setTypeface(TTFaces.getFont(getContext(), "fonts/Adelle Sans W01 Thin.ttf"));
        team1.setTypeface(TTFaces.getFont(getContext(), "fonts/Adelle Sans W04 Bold.ttf"));
        team2.setTypeface(TTFaces.getFont(getContext(), "fonts/Adelle Sans W04 Bold.ttf"));
        prediction.setTypeface(TTFaces.getFont(getContext(), "fonts/Adelle Sans W04 Bold.ttf"));
        odd.setTypeface(TTFaces.getFont(getContext(), "fonts/Adelle Sans W04 Bold.ttf"));
        score.setTypeface(TTFaces.getFont(getContext(), "fonts/Adelle Sans W04 Bold.ttf"));

        // Banners are set up on each game cell, as well as on the fragment roots.
        GlobalSingleton.activity.initSofaBanners(v);

        Tip t = getItem(newPos);

        league = v.findViewById(R.id.league);
        date = v.findViewById(R.id.date);

        team1 = v.findViewById(R.id.team_1);
        team2 = v.findViewById(R.id.team_2);

        score = v.findViewById(R.id.score);
        prediction = v.findViewById(R.id.prediction);
        odd = v.findViewById(R.id.odd);

        String oddText = t.odd;

        // Pads odds with one decimal digit to two: "1.5" has its dot at index 1, which equals
        // length 3 minus 2, giving "1.50". "1.55" and "2" are left as they are.
        if (oddText.indexOf(".") != -1 && oddText.indexOf(".") == oddText.length() - 2) {
            oddText = oddText + "0";
        }
        odd.setText(oddText);

        league.setText(t.league);
        date.setText(t.formattedTime);
        score.setText(t.score);
        prediction.setText(t.prediction);

        ImageView icon = v.findViewById(R.id.m_icon);

        // The title must contain "-", as in "A - B", which gives "A" and "B". Without it, index 1
        // is out of bounds and the row throws.
        team1.setText(t.title.split("-")[0].trim());
        team2.setText(t.title.split("-")[1].trim());

        ImageView stars[] = {v.findViewById(R.id.s1),
                v.findViewById(R.id.s2),
                v.findViewById(R.id.s3),
                v.findViewById(R.id.s4),
                v.findViewById(R.id.s5)};

        // Example: star "3" gives three filled and two empty stars. Values of 5 or more fill all
        // five, and 0 or less empties all.
        if (t.star != null) {
            int s = Integer.parseInt(t.star);
            for (int i = 0; i < 5; i++) {
                stars[i].setVisibility(View.VISIBLE);
                if (i >= s) {
                    stars[i].setImageResource(R.drawable.star_e);
                } else {
                    stars[i].setImageResource(R.drawable.star);
                }
            }
        } else {
            for (int i = 0; i < 5; i++) {
                stars[i].setVisibility(View.GONE);
            }
        }

        // Odds text containing "push" overwrites the Tip's own win field with "2", so the change
        // persists in the shared list.
        if (t.odd.toLowerCase().contains("push")) {
            t.win = "2";
        }
        // r stays -1 when win is null or not numeric, because the parse exception is swallowed.
        // That selects the undisputed icon. Numbers other than 0, 1 and 2 leave the layout's
        // default icon.
        int r = -1;
        try {
            r = Integer.parseInt(t.win);
        } catch (Exception e) {

        }

        if (r != -1) {
            if (r == 1) {
                icon.setImageResource(R.drawable.won);
            } else if (r == 0) {
                icon.setImageResource(R.drawable.fail);
            } else if (r == 2) {
                icon.setImageResource(R.drawable.push);
            }
        } else {
            icon.setImageResource(R.drawable.undisputed);

        }
        return v;
    }
}
