/*
 * Keeps all four tab fragments in one container for the activity's whole life and switches between
 * them by hiding and showing, so a tab keeps its state while another is in front. onCreate builds
 * or recovers the fragments by tag, wires the tab buttons, then shows the devices tab. After that
 * only showTab changes currentTab, and jumpToMessage goes through it. The NetworkChangeReceiver
 * registered in onCreate is unregistered in onDestroy. Status 1058 from the event bus reads the
 * stored version notice and opens the prompt that openAppUpdateDialog builds.
 */
package com.torrelia.care.viewer.main;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.torrelia.care.modelBean.AppVersionNotice;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.analytics.AnnounceManager;
import com.torrelia.care.viewer.message.MessageFragment;
import com.torrelia.care.viewer.push.mediapush.PushHandler;
import com.torrelia.framwork.event.StatusHolder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.annotation.Marker;

/**
 * The main screen: four tabs (cameras, messages, store, me) over one fragment container. It
 * listens for network changes and for an expired session, and shows the app-update prompt the
 * SDK announces.
 */
@Marker
public class CareMainActivity extends BaseActivity {
    /**
     * These index into both tabs and TAB_IDS, so the two arrays must list the tabs in the same
     * order.
     */
    static final int TAB_DEVICES = 0;
    static final int TAB_MESSAGES = 1;
    static final int TAB_STORE = 2;
    static final int TAB_USER = 3;

    private static final int[] TAB_IDS = {R.id.main_tab_devices, R.id.main_tab_messages, R.id.main_tab_store,
            R.id.main_tab_user};

    /**
     * Entries are the fragments actually in the container; after recreation these are the ones the
     * FragmentManager restored, not the new instances.
     */
    private final Fragment[] tabs = new Fragment[4];
    /**
     * -1 until the first showTab, then always a valid index.
     */
    private int currentTab = -1;
    private NetworkChangeReceiver networkChangeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.care_main_activity);
        // New instances are always made, but after recreation the loop below replaces each with
        // the restored one so no tab is added twice.
        tabs[TAB_DEVICES] = new DeviceListFragment();
        tabs[TAB_MESSAGES] = new MessageFragment();
        tabs[TAB_STORE] = new StoreFragment();
        tabs[TAB_USER] = new UserFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            // The tag main_tab_i ties a fragment to its index across recreation.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("main_tab_" + i);
            if (restored != null) {
                tabs[i] = restored;
                // Restored fragments are hidden like new ones, so only showTab decides which one
                // is visible.
                transaction.hide(restored);
            } else {
                transaction.add(R.id.main_container, tabs[i], "main_tab_" + i).hide(tabs[i]);
            }
        }
        // commitNow applies the adds at once, so the show in showTab below finds the fragments
        // already in place.
        transaction.commitNow();
        for (int id : TAB_IDS) {
            // Every tab button goes to this activity's onClick.
            findViewById(id).setOnClickListener(this);
        }
        // With currentTab at -1 the hide step is skipped; a recreated activity also starts again
        // on the devices tab.
        showTab(TAB_DEVICES);

        networkChangeReceiver = new NetworkChangeReceiver(this);
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // One receiver takes both the system connectivity change and the app's own token-invalid
        // broadcast.
        filter.addAction("type_user_token_invalid");
        registerReceiver(networkChangeReceiver, filter);
        startService(new Intent(this, VerifyOrderTaskService.class));
        PushHandler.getInstance(this).selectPushPlatform(this);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register in onCreate; Android throws IllegalArgumentException for a
        // receiver that isn't registered.
        unregisterReceiver(networkChangeReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // A tab's index is its position in TAB_IDS; clicks on other views go to BaseActivity's
        // handling.
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (v.getId() == TAB_IDS[i]) {
                showTab(i);
                return;
            }
        }
        super.onClick(v);
    }

    /** Shows the tab's fragment and hides the one shown before. */
    void showTab(int index) {
        // Tapping the current tab again does nothing, so the store page isn't reloaded and the
        // user data isn't refreshed.
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Skipped only on the first call, when nothing has been shown yet.
        if (currentTab >= 0) {
            transaction.hide(tabs[currentTab]);
            findViewById(TAB_IDS[currentTab]).setSelected(false);
        }
        // The selected state of the buttons follows the visible fragment.
        transaction.show(tabs[index]).commitNow();
        findViewById(TAB_IDS[index]).setSelected(true);
        currentTab = index;
        // The store and me tabs reload on every switch to them; the devices and messages tabs are
        // only shown.
        if (index == TAB_STORE) {
            ((StoreFragment) tabs[TAB_STORE]).loadStoreUrl();
        } else if (index == TAB_USER) {
            ((UserFragment) tabs[TAB_USER]).refreshData();
        }
    }

    /**
     * Only valid after onCreate's first showTab; while currentTab is -1 this index is out of
     * range.
     */
    Fragment currentFragment() {
        return tabs[currentTab];
    }

    /** Opens the messages tab on the events of one camera. */
    public void jumpToMessage(String deviceId) {
        // The messages fragment is made visible first, then told which camera to select; if it is
        // already current, only the selection runs.
        showTab(TAB_MESSAGES);
        ((MessageFragment) tabs[TAB_MESSAGES]).showSelectedDevice(deviceId);
    }

    /** The session has expired: the user must log in again. */
    public void ReLogin() {
        // Showing a dialog on an activity that is going away can fail on its window token, so the
        // prompt is dropped.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // Not cancelable, so the only way out is the button that leads to the login screen.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(R.string.warnning_member_sessionid_invalid)
                .setPositiveButton(R.string.ok_btn, new CareMainReLoginClickListener(this))
                .create().show();
    }

    /** A forced update can't be put off: cancelling it leaves the app. */
    public void openAppUpdateDialog(String title, String message, boolean forceUpdate) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(title).setMessage(message);
        builder.setPositiveButton(R.string.ok_btn,
                new MarketUpdateClickListener(this, builder, forceUpdate, title, message));
        if (forceUpdate) {
            // With no cancel button, a forced prompt is left only by OK or by a back press that
            // cancels it.
            builder.setOnCancelListener(new ExitOnCancelListener(this));
        } else {
            // An optional update gets a cancel button and stays cancelable by back press without
            // leaving the app.
            builder.setNegativeButton(R.string.cancel_btn, new CareMainDismissDialogListener(this, builder));
        }
        builder.create().show();
    }

    public void exitApp() {
        CareViewerApplication.getInstance().removeAllActivity();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusEvent(StatusHolder status) {
        // Other statuses are ignored here.
        if (status.getStatus() == 1058) {
            AppVersionNotice notice = AnnounceManager.getInstance().getAppVersion();
            // No stored notice means no prompt.
            if (notice != null) {
                // A missing content block gives an empty message instead of a
                // NullPointerException; flag 1 marks the update as forced.
                String brief = notice.getContent() == null ? "" : notice.getContent().getBrief();
                openAppUpdateDialog(notice.getSubject(), brief, notice.getFlag() == 1);
            }
        }
    }
}
