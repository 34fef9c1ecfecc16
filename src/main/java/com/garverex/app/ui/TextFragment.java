/*
 * Shows a title and a body as HTML, with a close button that triggers the activity's back action.
 * The caller sets title and content before the fragment is attached. Content that starts with
 * "http" is treated as a URL and fetched with a one-off Volley GET, and the response text is
 * rendered as HTML. Any other content is rendered directly.
 */
package com.garverex.app.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.garverex.app.R;
import com.garverex.app.util.ui.base.BaseFragment;

public class TextFragment extends BaseFragment {

    public String title;
    public String content;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_text, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initData();
    }

    private void initData() {
        TextView titleTv = rootView.findViewById(R.id.title);
        TextView contentTv = rootView.findViewById(R.id.content);

        titleTv.setText(Html.fromHtml(title));

        if (content.toLowerCase().startsWith("http")) {
            RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
            // On a failed request the content view keeps its layout text. Either way the queue
            // stops once its one request ends.
            StringRequest request = new StringRequest(Request.Method.GET, content, response -> {
                contentTv.setText(Html.fromHtml(response));
                requestQueue.stop();
            }, error -> requestQueue.stop());
            requestQueue.add(request);
        } else {
            contentTv.setText(Html.fromHtml(content));
        }

        // Closing goes through onBackPressed, so the fragment is removed the same way as with the
        // system back button.
        rootView.findViewById(R.id.close).setOnClickListener(v-> getActivity().onBackPressed());
    }
}
