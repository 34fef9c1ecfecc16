/*
 * Hosts the main screen: it loads the layout, initialises NotificationHandler, wires the side-menu
 * items and stores itself in GlobalSingleton.activity. When BaseActivity reports a connection, it
 * starts one download of two tip lists through GamesDownloader, showing loading, toast or error
 * states through the callbacks. It then passes both lists through AppUtils.sortTrust into the
 * singleton and adds MenuFragment. Banners wired by initSofaBanners open a store link, registering
 * each click first. Back presses close the drawer first, and the activity finishes when one
 * fragment remains.
 */
package com.garverex.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.garverex.app.clickchecker.SofaClickChecker;
import com.garverex.app.clickchecker.SofaClickJobScheduler;
import com.garverex.app.ui.MenuFragment;
import com.garverex.app.ui.TextFragment;
import com.garverex.app.util.AppUtils;
import com.garverex.app.util.GamesDownloader;
import com.garverex.app.util.GlobalSingleton;
import com.garverex.app.util.NotificationHandler;
import com.garverex.app.util.storage.Tip;
import com.garverex.app.util.ui.base.BaseActivity;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {

    public static final String SOFA_LINK = "https://play.google.com/store/apps/details?id=com.sofascore.results&referrer=utm_source%3Dtipstero%26utm_medium%3Dbanner%26utm_campaign%3Dapp_banner";
    /**
     * IDs looked up inside the view given to initSofaBanners; each gets the same click handler.
     */
    static int sofaIds[] = {R.id.sofa_banner};
    /**
     * Set once in startDownload and never reset here, so later connections start no further
     * download.
     */
    boolean started = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        NotificationHandler.init(this);
        initSideMenu();
        // Set on every onCreate, so a recreated activity replaces the stored reference.
        GlobalSingleton.activity = this;
    }

    private void initSideMenu(){
        findViewById(R.id.menu_1).setOnClickListener(view -> shareApp());
        findViewById(R.id.menu_2).setOnClickListener(view -> AppUtils.rateUs(this));
        // menu_3 and menu_4 differ only in title and URL; both close the drawer and add a
        // TextFragment tagged F_TEXT.
        findViewById(R.id.menu_3).setOnClickListener(view -> {
            TextFragment f = new TextFragment();
            f.title = "Terms and Conditions";
            f.content = "http://apps.example/legal/tc.html";
            closeDrawer();
            addFragmentWithTag(f, "F_TEXT");
        });
        findViewById(R.id.menu_4).setOnClickListener(view -> {
            TextFragment f = new TextFragment();
            f.title = "Privacy Policy";
            f.content = "http://apps.example/legal/pp.html";
            closeDrawer();
            addFragmentWithTag(f, "F_TEXT");
        });
        findViewById(R.id.menu_5).setOnClickListener(view -> {
            // fromParts builds a mailto URI for the address; the chooser lets the user pick the
            // app that sends it.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@apps.example", null));
            intent.putExtra(Intent.EXTRA_SUBJECT, "App");
            intent.putExtra(Intent.EXTRA_TEXT, "");
            startActivity(Intent.createChooser(intent, "Send email..."));
        });
    }

    @Override
    public void onInternetConnectedCallback() {
        super.onInternetConnectedCallback();
        // Runs on each reconnect; the started flag lets only the first call download.
        startDownload();
    }

    @Override
    public void onInternetDisconnectedCallback() {
        super.onInternetDisconnectedCallback();
    }

    @Override
    public void onBackPressed() {
        // When closeDrawer returns true, the press is consumed and nothing else happens.
        if (closeDrawer()) {
            return;
        }
        // With one fragment left, finish is called and super.onBackPressed still runs after it.
        if(getSupportFragmentManager().getFragments().size() == 1){
            finish();
        }
        super.onBackPressed();
    }

    private void startDownload(){
        if(started){
            return;
        }
        started = true;
        showLoading();
        GamesDownloader.downloadGames(this,
                (games) -> {
                    hideLoading();
                    hideError();
                    // The success callback receives an array whose index 0 and 1 hold the two
                    // lists.
                    initGames(games[0], games[1]);
                },
                () -> {
                    showLoading();
                    showToast("Please Wait, Loading...");
                }, () -> {
                    hideLoading();
                    showError();
                });
    }

    private void initGames(ArrayList<Tip> games, ArrayList<Tip> games_2){
        GlobalSingleton.getInstance().games = AppUtils.sortTrust(games);
        GlobalSingleton.getInstance().games_2 = AppUtils.sortTrust(games_2);
        addFragmentWithTag(new MenuFragment(), "F_GAMES");
    }

    public void initSofaBanners(View view) {
        for (int i = 0; i < sofaIds.length; i++) {
            // findViewById returns null for an absent ID, so setOnClickListener throws and the
            // catch skips that banner.
            try {
                view.findViewById(sofaIds[i]).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openSofaScore();
                    }
                });
            } catch (Exception e) {}
        }
    }

    public void openSofaScore(){
        // The job is scheduled only when registerClick returns true and the API level is 21 or
        // higher; the link opens in every case.
        if (SofaClickChecker.registerClick(MainActivity.this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                SofaClickJobScheduler.scheduleJob(MainActivity.this);
            }
        }
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SOFA_LINK)));
    }

}
