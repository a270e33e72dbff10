/*
 * Shows one forum module's account. On every resume it reloads the account in the background and
 * rebuilds the card in a plain ScrollView. The rows' actions sign in or up in ForumSignInActivity,
 * open message boxes through MainActivity, open the profile, or sign out locally.
 */
package com.wellaren.forum.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.wellaren.activity.MainActivity;
import com.wellaren.activity.forum.ForumSignInActivity;
import com.wellaren.context.ApplicationContext;
import com.wellaren.data.forum.UserAccount;
import com.wellaren.task.AsyncTaskBase;

/**
 * Account screen of the forum module ARG_MODULE_ID: the account card, built again on every resume
 * once the account is loaded, and the actions of its rows.
 */
public final class AccountFragment extends Fragment {
    ApplicationContext app;
    /**
     * Null until the first load finishes; AccountCardList and onAction read it from here.
     */
    UserAccount account;
    private Long moduleId;
    private ScrollView cardFrame;

    /**
     * putLong unboxes the id, so moduleId must not be null.
     */
    public static AccountFragment newInstance(Long moduleId) {
        AccountFragment fragment = new AccountFragment();
        Bundle args = new Bundle();
        args.putLong("ARG_MODULE_ID", moduleId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (ApplicationContext) getActivity().getApplicationContext();
        moduleId = getArguments().getLong("ARG_MODULE_ID");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        cardFrame = new ScrollView(getActivity());
        return cardFrame;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloading on each resume shows the new state after returning from ForumSignInActivity.
        new AsyncTaskBase() {
            @Override
            protected void onPreLoad() {}

            @Override
            protected Object doInBackground() {
                return app.dataManager.loadUserAccount(moduleId);
            }

            @Override
            protected void onLoadFinished(Object result) {
                // Stored even when the fragment is no longer attached, so a later showCard still
                // has it.
                account = (UserAccount) result;
                // Skipped when the fragment was detached during the load, since showCard needs its
                // activity.
                if (isAdded()) {
                    showCard();
                }
            }

            // On failure the previous card stays as it was.
            @Override
            protected void onLoadFailed() {}
        }.execute();
    }

    private void showCard() {
        // A ScrollView holds one child, so the old card must go before the new one is added.
        cardFrame.removeAllViews();
        cardFrame.addView(new AccountCardList(this, getActivity()).view());
    }

    /** Performs the action of a tapped row. */
    final void onAction(String action) {
        switch (action) {
            case "SIGNIN":
            case "SIGNUP":
                Intent intent = new Intent(getActivity(), ForumSignInActivity.class);
                intent.putExtra("ARG_MODULE_ID", moduleId);
                // The same activity serves both rows; the flag makes it open on the sign-up form.
                intent.putExtra("ARG_SIGNUP", action.equals("SIGNUP"));
                startActivity(intent);
                break;
            case "MESSAGE":
            case "CONVERSATION":
                ((MainActivity) getActivity()).show(MessageListFragment.newInstance(moduleId,
                        action.equals("MESSAGE") ? "inbox" : "conversation"));
                break;
            case "PROFILE":
                // Only reachable when a user is signed in, since account.user is read without a
                // check.
                String url = account.user.profileUrl;
                // Opens only when the URL is not null and ForumMessageFragment.hasViewer accepts
                // it; otherwise nothing happens.
                if (url != null && ForumMessageFragment.hasViewer(getActivity(), url)) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                break;
            case "SIGNOUT":
                // Sign-out only clears the user held in memory, then redraws the card in the
                // signed-out state.
                account.user = null;
                showCard();
                break;
        }
    }
}
