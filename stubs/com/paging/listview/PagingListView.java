package com.paging.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.List;

/**
 * Replacement for the paging list library (stubs/): shows a loading footer while it has more items,
 * and when its last row comes into view, while it has more and is not loading, it becomes loading
 * and asks its listener once for more.
 */
public class PagingListView extends ListView implements AbsListView.OnScrollListener {

	public interface Pagingable {
		void onLoadMoreItems();
	}

	private final View loadingView;
	private Pagingable pagingable;
	private boolean isLoading;
	private boolean hasMoreItems;

	public PagingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The footer is a bare ProgressBar, where the library inflates its own loading layout.
		loadingView = new ProgressBar(context);
		setOnScrollListener(this);
	}

	public void setPagingableListener(Pagingable pagingable) {
		this.pagingable = pagingable;
	}

	public void setIsLoading(boolean isLoading) {
		this.isLoading = isLoading;
	}

	public void setHasMoreItems(boolean hasMoreItems) {
		this.hasMoreItems = hasMoreItems;
		removeFooterView(loadingView);
		if (hasMoreItems) {
			addFooterView(loadingView);
		}
	}

	/** The app appends its items itself and passes none here. */
	public void onFinishLoading(boolean hasMoreItems, List<? extends Object> newItems) {
		setHasMoreItems(hasMoreItems);
		setIsLoading(false);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (pagingable != null && hasMoreItems && !isLoading && totalItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			isLoading = true;
			pagingable.onLoadMoreItems();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
