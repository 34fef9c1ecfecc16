/*
 * Gives screens a shared base: while resumed, a main-thread loop checks connectivity every 500 ms
 * and shows or hides a no-internet layout. It also provides fragment add and replace into one
 * container with a back stack, overlay views (loading, no-internet, error) and a side drawer, plus
 * toast and share helpers. onResume starts a fresh polling loop and onPause removes its pending
 * callbacks. Views are looked up by id on first use and cached, so the content layout must be set
 * before these helpers are called.
 */
package com.garverex.app.util.ui.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.garverex.app.R;
import com.garverex.app.util.AppUtils;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseActivity extends FragmentActivity {
    /**
     * The current polling loop. It is replaced on every resume and stopped on pause.
     */
    UIUpdater mUIUpdater = null;
    View noInternetView;
    View errorView;
    View loading;
    public boolean loadingB;
    DrawerLayout drawer;

    public void onInternetConnectedCallback(){
        hideNoInternet();
    }
    public void onInternetDisconnectedCallback(){
        showNoInternet();
    }
    /**
     * While false, every poll that finds a connection calls onInternetConnectedCallback and hides
     * the no-internet layout again. When true, that call is skipped.
     */
    boolean started = false;
    public void startInternetListener(){
        initInternetListener();
    }
    public void initInternetListener(){
        // Stop any polling loop left over from an earlier resume
        if(mUIUpdater != null)
            mUIUpdater.stopUpdates();
        // Each tick, a failed check shows the no-internet layout. A passing check hides it unless
        // started is set.
        mUIUpdater = new UIUpdater(new Runnable() {
            @Override
            public void run() {
                if(!AppUtils.hasInternet(BaseActivity.this)) {
                    onInternetDisconnectedCallback();
                }else
                {
                    if(!started)
                        onInternetConnectedCallback();

                }
            }
        });
        // The first check runs immediately on the calling thread. Later checks are posted to the
        // main looper.
        mUIUpdater.startUpdates();
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply custom fonts to the views
        // this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    @Override
    protected void onResume() {
        super.onResume();
        startInternetListener();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Removing the pending callback ends the loop. The next onResume builds a new one.
        mUIUpdater.stopUpdates();
    }

    public void addFragmentWithTag(BaseFragment fragment,String tag) {
        FragmentTransaction transaction =  getSupportFragmentManager().beginTransaction();

        // Add keeps any fragment already in the container underneath the new one.
        transaction.add(R.id.container, fragment);

        // The tag names the back-stack entry, not the fragment, so a back press pops this
        // transaction.
        transaction.addToBackStack(tag);
        // Allowing state loss lets this commit after state is saved, but the transaction can then
        // be missing when the activity is restored.
        transaction.commitAllowingStateLoss();
    }
    public void replaceFragmentWithTag(BaseFragment fragment,String tag) {
        FragmentTransaction transaction =  getSupportFragmentManager().beginTransaction();

        // Replace removes the fragments in the container, and popping the back stack brings them
        // back.
        transaction.replace(R.id.container, fragment);
        transaction.addToBackStack(tag);

        transaction.commitAllowingStateLoss();
    }
    public void showToast(String message) {

    }
    public void showOptions(){
        showToast("unimplemented");
    }
    public void showSideMenu(){
        // The drawer is cached after the first lookup, so the layout must contain drawer_layout.
        if(drawer==null)
            drawer = findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.LEFT);
    }
    /**
     * Returns true only when an open left drawer was closed, so a back-press handler can treat the
     * press as consumed.
     */
    public boolean closeDrawer(){
        if(drawer==null)
            drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.LEFT)) {
            drawer.closeDrawers();

            return true;
        } else {
            return false;
        }

    }
    private Toast toast;
    public void showToastRelease(String message){
        // Cancelling the previous toast lets a new message show at once instead of queuing behind
        // the old one.
        if(toast!=null)
            toast.cancel();
        toast = Toast.makeText(this,  message,  Toast.LENGTH_LONG);
        toast.show();
    }

    public void shareApp(){
        String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT,  "Hey check out this app at: https://play.google.com/store/apps/details?id=" + appPackageName);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Collateral Betting tips");
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }
    /**
     * Repeats a routine on the main thread every UPDATE_INTERVAL milliseconds until stopped.
     */
    public class UIUpdater {
        // Create a Handler that uses the Main Looper to run in
        private Handler mHandler = new Handler(Looper.getMainLooper());

        private Runnable mStatusChecker;
        private int UPDATE_INTERVAL = 500;

        /**
         * Creates an UIUpdater object, that can be used to
         * perform UIUpdates on a specified time interval.
         *
         * @param uiUpdater A runnable containing the update routine.
         */
        public UIUpdater(final Runnable uiUpdater) {
            // After each run the runnable re-posts itself, so the 500 ms gap is measured from the
            // end of one run to the start of the next.
            mStatusChecker = new Runnable() {
                @Override
                public void run() {
                    // Run the passed runnable
                    uiUpdater.run();
                    // Re-run it after the update interval
                    mHandler.postDelayed(this, UPDATE_INTERVAL);
                }
            };
        }

        public synchronized void startUpdates() {


            mStatusChecker.run();
        }

        public synchronized void stopUpdates() {
            // Only the pending post is removed; a run already in progress finishes.
            mHandler.removeCallbacks(mStatusChecker);
        }
    }

    /**
     * Finds the loading overlay once and tints its progress bar. Later calls do nothing.
     */
    public void initLoading(){
        if(loading == null){
            loading = findViewById(R.id.loading);
            // Swallow clicks so they don't reach the views under the loading overlay
            loading.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            ProgressBar mProgress = loading.findViewById(R.id.bar);
            mProgress.getIndeterminateDrawable().setColorFilter( Color.WHITE, PorterDuff.Mode.MULTIPLY);

        }
    }
    public void hideLoading(){
        initLoading();
        // loadingB mirrors the overlay's visibility so callers can test whether loading is shown.
        loadingB = false;
        loading.setVisibility(View.GONE);
    }
    public void showLoading(){
        initLoading();
        loadingB = true;
        loading.setVisibility(View.VISIBLE);
    }
    public void showNoInternet(){
        if(noInternetView==null)

            noInternetView = findViewById(R.id.layout_no_internet);
        // Layouts without layout_no_internet are tolerated here, whereas the error helpers require
        // layout_err to exist.
        if(noInternetView!=null)
            noInternetView.setVisibility(View.VISIBLE);
    }
    public void hideNoInternet(){
        if(noInternetView==null)
            noInternetView = findViewById(R.id.layout_no_internet);
        if(noInternetView!=null)
            noInternetView.setVisibility(View.GONE);
    }
    public void showError() {
        if(errorView==null)
            errorView = findViewById(R.id.layout_err);
        errorView.setVisibility(View.VISIBLE);
    }
    public void hideError(){
        if(errorView==null)
            errorView = findViewById(R.id.layout_err);
        errorView.setVisibility(View.GONE);
    }

}
