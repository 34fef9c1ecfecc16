/*
 * Menu screen with two buttons, each opening a GamesFragment over a different tip list held in
 * GlobalSingleton. The title and list are assigned to the new fragment before it is added with the
 * tag "F_GAMES". Banners are set up on the menu's root view after the activity is created.
 */
package com.garverex.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garverex.app.R;
import com.garverex.app.util.GlobalSingleton;
import com.garverex.app.util.ui.base.BaseFragment;

public class MenuFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_menu, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initData();
        GlobalSingleton.activity.initSofaBanners(rootView);
    }

    private void initData() {
        View vBt = rootView.findViewById(R.id.bt1);
        vBt.setOnClickListener(v->{
            GamesFragment f = new GamesFragment();
            f.titleStr = "Daily Tips";
            // The list is read when the button is tapped, so the fragment gets whatever
            // GlobalSingleton holds at that moment.
            f.games = GlobalSingleton.getInstance().games;
            addFragmentWithTag(f, "F_GAMES", getBaseActivity());
        });

        // The same local is reused for the second button, and both buttons add their fragment
        // under the same tag.
        vBt = rootView.findViewById(R.id.bt2);
        vBt.setOnClickListener(v->{
            GamesFragment f = new GamesFragment();
            f.titleStr = "Bonus Tips";
            f.games = GlobalSingleton.getInstance().games_2;
            addFragmentWithTag(f, "F_GAMES", getBaseActivity());
        });
    }
}
