/*
 * Hosts the explore search screen: a query field, a search button and a list backed by
 * ExploreAdapter. onCreate reads the selected module and the module table from the application's
 * module manager. onViewCreated wires the views, theme colours and listeners. Each listener
 * receives this fragment. The static helpers let those helper classes hide the keyboard, run the
 * search task and show or dismiss the shared progress dialog.
 */
package com.wellaren.explore;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellaren.context.ApplicationContext;
import com.wellaren.data.Module;
import com.wellaren.itunes.ITunesSearchResponse;
import com.wellaren.manager.ApplicationManager;
import com.wellaren.util.ErrorLogger;
import com.homework.oman.R;

import info.hoang8f.widget.FButton;

import java.util.Hashtable;
import java.util.List;

public final class ExploreFragment extends Fragment {
    AutoCompleteTextView queryInput;
    ExploreAdapter adapter;
    ListView listView;
    Hashtable<String, Module> modules;
    ProgressDialog progressDialog;
    private TextView emptyView;
    private ProgressBar progressBar;
    ITunesSearchResponse searchResponse;
    private List<Module> moduleList = null;
    private Module selectedModule = null;
    private FButton searchButton;
    boolean searchPerformed = false;
    ApplicationContext appContext;
    /**
     * Created together with the fragment and handed this fragment, so it exists before any view is
     * set up.
     */
    private AdapterView.OnItemClickListener itemClickListener = new ExploreItemClickListener(this);

    boolean searchPending = false;

    // Hides the soft keyboard and runs the search in the background.
    static void startSearch(ExploreFragment fragment) {
        ((InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(fragment.getActivity().getCurrentFocus().getWindowToken(), 0);
        // The search runs in ExploreSearchTask only after the keyboard has been hidden from the
        // focused view's window.
        new ExploreSearchTask(fragment).execute();
    }

    /**
     * A null check covers the case where no dialog was ever shown, and any exception from
     * dismissing it is logged rather than thrown.
     */
    static void dismissProgressDialog(ExploreFragment fragment) {
        try {
            if (fragment.progressDialog != null) {
                fragment.progressDialog.dismiss();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Always builds a new dialog and replaces the stored reference.
     * Back cancels it, but touching outside does not. Any failure is logged and no dialog is
     * shown.
     */
    static void showProgressDialog(ExploreFragment fragment) {
        try {
            fragment.progressDialog = new ProgressDialog(fragment.getActivity());
            fragment.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            fragment.progressDialog.setCancelable(true);
            fragment.progressDialog.setIndeterminate(true);
            fragment.progressDialog.setCanceledOnTouchOutside(false);
            fragment.progressDialog.setMessage(fragment.getString(R.string.progress_title));
            fragment.progressDialog.show();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the application object to be an ApplicationContext.
        this.appContext = (ApplicationContext) this.getActivity().getApplicationContext();

        // Initialisation runs before moduleManager is read below.
        ApplicationManager.initialize(this.appContext);
        selectedModule = appContext.moduleManager.getSelectedModule();
        // This is the same Hashtable reference as moduleManager.sources, not a copy, so changes
        // made through either are visible through both.
        modules = appContext.moduleManager.sources;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No parent is passed to the inflater, so the returned view is not attached to the
        // container here.
        return inflater.inflate(R.layout.explore_feed, null);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        emptyView = (TextView) view.findViewById(R.id.empty);
        listView = (ListView) view.findViewById(R.id.list);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);

        searchButton = (FButton) view.findViewById(R.id.search);
        queryInput = (AutoCompleteTextView) view.findViewById(R.id.query);

        // This uses the same "DARK" test as ExploreAdapter, so the query field and the list rows
        // follow the same theme.
        if (appContext.configManager.config.PrimaryBgColor.equals("DARK")) {
            queryInput.setTextColor(this.getActivity().getResources().getColor(R.color.white));
            queryInput.setHintTextColor(this.getActivity().getResources().getColor(R.color.gray));
        } else {
            queryInput.setTextColor(this.getActivity().getResources().getColor(R.color.black));
            queryInput.setHintTextColor(this.getActivity().getResources().getColor(R.color.dark_gray));
        }

        // Both the button and the keyboard's editor action are routed to listener classes that
        // receive this fragment.
        searchButton.setOnClickListener(new ExploreSearchClickListener(this));
        queryInput.setOnEditorActionListener(new ExploreEditorActionListener(this));

        // The cache hint is transparent and divider height is 0, so rows are drawn without
        // separators.
        listView.setCacheColorHint(Color.TRANSPARENT);
        // The adapter is given the application context as its Context, so rows are inflated with
        // it.
        adapter = new ExploreAdapter(this, appContext);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(itemClickListener);

        // Records the screen view under the name "ExploreSource" each time the view is created.
        appContext.analyticsManager.trackScreen("ExploreSource");
    }
}
