/*
 * Loads one page of forum messages for MessageListFragment off the main thread and applies it to
 * the list. doInBackground asks the data manager for the page after owner.page. onLoadFinished
 * advances the page, creates or appends to the adapter, detects the last page and updates
 * visibility, footer and menu. When the result is missing or unsuccessful, it shows an error toast
 * instead.
 */
package com.wellaren.forum.ui;

import android.view.View;
import android.widget.Toast;

import com.wellaren.data.forum.ForumMessage;
import com.wellaren.manager.AsyncResult;
import com.wellaren.task.AsyncTaskBase;
import com.wellaren.util.ErrorLogger;
import com.homework.oman.R;

import java.util.List;

final class MessageLoadTask extends AsyncTaskBase {
	final MessageListFragment owner;
	
	MessageLoadTask(MessageListFragment owner) {
		this.owner = owner;
	}
	
	private AsyncResult<List<ForumMessage>> loadMessages() {
		AsyncResult<List<ForumMessage>> result = null;
		try {
			// Pages are requested one ahead of the counter, which grows only on success: with page
			// at 0, page 1 is fetched and page becomes 1, so the next call fetches 2. A failed
			// load leaves the counter as it was, so a retry asks for the same page.
			int page = owner.page + 1;
			result = owner.app.dataManager.getMessages(owner.boxId, owner.messageId, page, owner.pageSize);
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
		return result;
	}

	@Override
	protected final void onLoadFailed() {
		owner.loadingView.setVisibility(View.GONE);
		owner.showError();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final void onLoadFinished(Object result) {
		AsyncResult<List<ForumMessage>> asyncResult = (AsyncResult<List<ForumMessage>>)result;
		// A fragment that is no longer attached has no views or resources to update, so the result
		// is dropped.
		if (!owner.isAdded())
			return;
		String error = null;
		if (asyncResult != null && asyncResult.success && asyncResult.data.size() >= 0) {
			owner.page++;

			// The first successful page creates the adapter with the theme's card layout; later
			// pages are appended to it.
			if (owner.adapter == null) {
				if (owner.app.theme.colors.PrimaryBgColor.equals("DARK"))
					owner.adapter = new MessageAdapter(owner, owner.app, asyncResult.data, R.layout.forum_message_box_card_dark);
				else
					owner.adapter = new MessageAdapter(owner, owner.app, asyncResult.data, R.layout.forum_message_box_card_light);
				owner.listView.setAdapter(owner.adapter);
			} else {
				owner.adapter.addAll(asyncResult.data);
				// If the list view has lost its adapter, the existing one is set again so the
				// appended rows are shown.
				if (owner.listView.getAdapter() == null)
					owner.listView.setAdapter(owner.adapter);
			}
			
			// A page shorter than pageSize is the last one, for example 7 messages with pageSize
			// 20; a full page allows for more.
			if (asyncResult.data.size() < owner.pageSize)
				owner.onLastPage();

			if (!owner.hasMore)
				owner.listView.removeFooterView(owner.footerView);

			if (owner.adapter != null && owner.adapter.getCount() != 0) {
				owner.listView.setVisibility(View.VISIBLE);
				owner.loadingView.setVisibility(View.GONE);
			} else {
				// empty message : show status
				owner.listView.setVisibility(View.GONE);
				owner.loadingView.setVisibility(View.VISIBLE);
			}

			// scroll to top
			if (owner.page == 0)
				owner.listView.setSelectionAfterHeaderView();

			owner.updateFooter();
			owner.refreshMenu();
		} else {
			owner.listView.setVisibility(View.GONE);
			owner.loadingView.setVisibility(View.VISIBLE);
			// The server's message is shown when it is non-empty, otherwise a generic error text.
			if (asyncResult != null && asyncResult.message != null
					&& asyncResult.message.length() > 0) {
				error = asyncResult.message;
			} else {
				error = owner.getString(R.string.standard_error_message);
			}
			Toast.makeText(owner.getActivity(), error, Toast.LENGTH_LONG).show();
		}
		owner.refreshMenu();
	}

	@Override
	protected final void onPreLoad() {}

	@Override
	protected final Object doInBackground() {
		return loadMessages();
	}
}
