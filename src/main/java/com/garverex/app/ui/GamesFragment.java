/*
 * Shows one titled list of tips. The caller sets titleStr and games before the fragment is
 * attached. Once the activity exists, the list is handed to a new GamesAdapter, and banners are
 * set up on the root view.
 */
package com.garverex.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garverex.app.R;
import com.garverex.app.util.GlobalSingleton;
import com.garverex.app.util.storage.Tip;
import com.garverex.app.util.ui.base.BaseFragment;

import java.util.ArrayList;

public class GamesFragment extends BaseFragment {

    public String titleStr = "";
    /**
     * Must be set before onActivityCreated, since initData passes it straight to the adapter.
     */
    public ArrayList<Tip> games;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_games, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView has assigned rootView, which initData needs for its view
        // lookups.
        initData();
        GlobalSingleton.activity.initSofaBanners(rootView);
    }

    private void initData() {
        TextView title = rootView.findViewById(R.id.title);
        title.setText(titleStr);

        ListView list = rootView.findViewById(R.id.list);

        GamesAdapter adapter = new GamesAdapter(getActivity(), 0, games);
        list.setAdapter(adapter);
    }
}
