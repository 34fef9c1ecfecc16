/*
 * Robolectric tests of the custom views: capitalising text, square and resizable measuring, and
 * the list's reports of scroll direction. measured applies exact specs and returns the view, so
 * measuring can be chained into layout.
 */
package com.garverex.app.util.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;

import com.garverex.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static View measured(View v, int width, int height) {
        v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        return v;
    }

    @Test
    public void textsAreUpperCasedOrGetACapitalFirstLetter() {
        CapitalizedTextView title = new CapitalizedTextView(context);
        title.setText("daily tips");
        assertEquals("DAILY TIPS", title.getText().toString());

        // Only the first letter is raised; an empty text stays empty, with no index error.
        FCapitalizedTextView team = new FCapitalizedTextView(context);
        team.setText("real madrid");
        assertEquals("Real madrid", team.getText().toString());
        team.setText("");
        assertEquals("", team.getText().toString());
    }

    @Test
    public void squareViewsTakeTheirSideFromOneMeasure() {
        // Each view is measured at 100 by 40. H views take the height as their side, and W views
        // take the width.
        View h = measured(new SquareImageViewH(context), 100, 40);
        assertEquals(40, h.getMeasuredWidth());
        View w = measured(new SquareImageViewW(context), 100, 40);
        assertEquals(100, w.getMeasuredHeight());
        View lh = measured(new SquareRelativeLayoutH(context), 100, 40);
        assertEquals(40, lh.getMeasuredWidth());
        View lw = measured(new SquareRelativeLayoutW(context), 100, 40);
        assertEquals(100, lw.getMeasuredHeight());

        ResizableImageViewH banner = new ResizableImageViewH(context, null);
        banner.setImageResource(R.drawable.sofa_banner);
        measured(banner, 500, 30);
        // The banner keeps its drawable's shape at the fixed 30-pixel height, which gives a width
        // of 120 out of the 500 offered.
        assertEquals(120, banner.getMeasuredWidth());
    }

    @Test
    public void theListReportsScrollingDownAndUp() {
        ObsevableListView list = new ObsevableListView(context);
        List<String> calls = new ArrayList<>();
        list.setListeners(new ObsevableListView.OnScrollStateChanged() {
            @Override
            public void onScrolledDown() {
                calls.add("down");
            }

            @Override
            public void onScrolledUp() {
                calls.add("up");
            }
        });
        // Each layout below makes the list report once, and the list starts empty, so only those
        // reports are counted.
        calls.clear(); // setOnScrollListener reports once at once, with nothing shown yet
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1,
                Collections.nCopies(50, "tip")));
        // The first layout shows rows from the top and counts as down, selecting 30 counts as down
        // again, and going back to 0 counts as up.
        for (int position : new int[] {-1, 30, 0}) {
            if (position >= 0) {
                list.setSelection(position);
            }
            // Measuring and laying out at 100 by 300 makes the list place its rows for the current
            // selection, and those rows are what the listener reports.
            measured(list, 100, 300).layout(0, 0, 100, 300);
        }
        assertEquals(List.of("down", "down", "up"), calls);
    }
}
