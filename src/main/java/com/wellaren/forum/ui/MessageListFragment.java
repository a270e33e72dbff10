/*
 * Lists one message box of a forum module. The view is built in onViewCreated: a load-more button
 * in the footer, and taps that push ForumMessageFragment with the message's id. Loading runs in
 * MessageLoadTask, which is given this fragment. The footer stays disabled while a load runs, and
 * the package-visible hooks below let the task report errors, mark the last page and update the
 * footer and menu.
 */
package com.wellaren.forum.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.wellaren.activity.MainActivity;
import com.wellaren.context.ApplicationContext;
import com.homework.oman.R;

/**
 * A message box of the forum module, page by page: the footer loads the next page until a short
 * page comes. A tapped message opens in ForumMessageFragment.
 */
public final class MessageListFragment extends Fragment {
    ApplicationContext app;
    Long moduleId;
    String boxId;
    /**
     * Read from ARG_MESSAGE_ID; this fragment's own newInstance never sets it, so it is null then.
     */
    String messageId;
    int page = -1;
    /**
     * A full page holds 20 messages; a page with fewer means the box has no more.
     */
    final int pageSize = 20;
    boolean hasMore = true;
    ListView listView;
    View loadingView;
    Button footerView;
    MessageAdapter adapter;

    public static MessageListFragment newInstance(Long moduleId, String boxId) {
        MessageListFragment fragment = new MessageListFragment();
        Bundle args = new Bundle();
        args.putLong("ARG_MODULE_ID", moduleId);
        args.putString("ARG_BOX_ID", boxId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (ApplicationContext) getActivity().getApplicationContext();
        moduleId = getArguments().getLong("ARG_MODULE_ID");
        boxId = getArguments().getString("ARG_BOX_ID");
        messageId = getArguments().getString("ARG_MESSAGE_ID");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.forum_message_list, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ListView) view.findViewById(R.id.list);
        loadingView = view.findViewById(R.id.loading);
        // Built in code, not from the layout, so its enabled state can be switched per load.
        footerView = new Button(getActivity());
        footerView.setText(R.string.load_more);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        });
        // After the last page, a view rebuilt on returning from a message gets no footer again.
        if (hasMore) {
            // Not selectable, so tapping the footer area does not raise onItemClick.
            listView.addFooterView(footerView, null, false);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                Bundle args = new Bundle();
                args.putLong("ARG_MODULE_ID", moduleId);
                args.putString("ARG_BOX_ID", boxId);
                // The footer comes after the rows, so list positions match adapter positions.
                args.putString("ARG_MESSAGE_ID", adapter.getItem(position).id);
                ForumMessageFragment fragment = new ForumMessageFragment();
                fragment.setArguments(args);
                ((MainActivity) getActivity()).show(fragment);
            }
        });
        // Runs on every view creation, including returning from a message.
        load();
    }

    final void load() {
        // Disabled until updateFooter runs, so double taps cannot start two loads.
        footerView.setEnabled(false);
        new MessageLoadTask(this).execute();
    }

    /**
     * A generic long toast shown on the host activity.
     */
    final void showError() {
        Toast.makeText(getActivity(), R.string.standard_error_message, Toast.LENGTH_LONG).show();
    }

    /**
     * Only clears the flag; the footer follows when updateFooter runs.
     */
    final void onLastPage() {
        hasMore = false;
    }

    final void updateFooter() {
        // Enabled only while more pages remain.
        footerView.setEnabled(hasMore);
    }

    final void refreshMenu() {
        // Rebuilds the host's options menu.
        getActivity().supportInvalidateOptionsMenu();
    }
}
