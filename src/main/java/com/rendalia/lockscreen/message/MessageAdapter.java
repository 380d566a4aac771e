package com.rendalia.lockscreen.message;

import android.content.Context;
import android.support.v4.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.rendalia.lockscreen.R;
import com.romainpiel.shimmer.ShimmerTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.AnimationTiming;
import unnamed.DismissableAdapter;
import unnamed.MessageItemComparator;
import unnamed.MessageManager;
import unnamed.MessageTypeHandler;

/**
 * Shows a sorted, per-group capped view of a source list; every change to the source list rebuilds
 * what is displayed.
 */
public class MessageAdapter extends DismissableAdapter {
	/**
	 * @param view
	 *            The view to hold text.
	 * @param left
	 *            string resource for left text.
	 * @param right
	 *            string resource for right text.
	 */
	public static void setGuideText(View view, int left, int right) {
		TextView txt_guide_left = (TextView) view.findViewById(R.id.text_guide_left);
		TextView txt_guide_right = (TextView) view.findViewById(R.id.text_guide_right);
		txt_guide_left.setText(left);
		txt_guide_right.setText(right);
	}

	final MessageManager holderFactory;
	final Context context;
	final List<MessageItem> displayItems;
	final SourceItemList<MessageItem> sourceItems;
	final Comparator<MessageItem> itemComparator;

	/**
	 * True if the head message is changed.
	 */
	boolean headChanged = false;

	final AnimationTiming helper;

	public MessageAdapter(final Context context, final MessageManager factory) {
		this.displayItems = new ArrayList<MessageItem>();
		// The source list calls back into this adapter on each change, so it must be created after
		// the display list it fills.
		this.sourceItems = new SourceItemList<MessageItem>(this);
		this.itemComparator = new MessageItemComparator(this);
		this.helper = new AnimationTiming();

		this.context = context;
		this.holderFactory = factory;
	}

	/**
	 * @return All the items bound to this adapter.
	 */
	public List<MessageItem> getSourceItems() {
		return sourceItems;
	}

	/**
	 * Refresh the screen.
	 */
	public void refresh() {
		rebuild();
	}

	/**
	 * Bind the item at the given position to the view.
	 *
	 * @param position
	 *            The position of the view in the list.
	 * @param view
	 *            the view to hold content.
	 * @param listView
	 *            The parent of the view.
	 */
	public void bindView(int position, View view, ViewGroup listView) {
		// Indexes the display list, not the source list; positions past the per-group cap do not
		// exist here.
		MessageItem item = displayItems.get(position);
		MessageTypeHandler handler = holderFactory.getHandler(item.getType());
		handler.bindView(this, position, view, listView);

		// The head item that can be cleared keeps the hint shown by getView; every other row hides
		// it, since recycled views may still show it.
		if (position == 0 && handler.canClear(item)) {
		} else {
			ShimmerTextView slideText = (ShimmerTextView) view.findViewById(R.id.txt_slide_hint);
			if (slideText != null) {
				slideText.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public boolean clearAll() {
		// Clearing the source list triggers a rebuild, so the display empties before this returns.
		this.sourceItems.clear();
		return true;
	}

	@Override
	public boolean consumeHeadChanged(int position) {

		// Reading the flag resets it, so only the first call after the head changes returns true.
		if (position == 0) {
			boolean headReplaced = headChanged;
			headChanged = false;
			return headReplaced;
		}
		return false;
	}

	@Override
	public boolean removeItem(Object item) {
		// The indexOf check keeps a missing item from causing a needless rebuild.
		if (item == null || !(item instanceof MessageItem) || this.sourceItems.indexOf(item) < 0) {
			return false;
		}
		this.sourceItems.remove(item);

		return true;
	}

	/**
	 * @param list1
	 *            The first list to compare.
	 * @param list2
	 *            The second list to compare.
	 * @return True if they have the same elements.
	 */
	public <T> boolean sameElements(List<T> list1, List<T> list2) {
		if (list1 == null && list2 == null) {
			return true;
		}
		// Either list being null, but not both, counts as different.
		if ((list1 == null && list2 != null) || (list2 == null || list1 == null)) {
			return false;
		}
		if (list1.size() != list2.size()) {
			return false;
		}
		for (int i = 0; i < list1.size(); i++) {
			// Compares by identity, not equals, so an equal but distinct item forces a full
			// refresh.
			if (list1.get(i) != list2.get(i)) {
				return false;
			}
		}
		return true;
	}

	void rebuild() {
		final List<MessageItem> tempDisplays = new ArrayList<MessageItem>(this.sourceItems.size());
		// Sorts the source list in place; plain sorting bypasses the overridden add and remove
		// methods and so does not rebuild again.
		Collections.sort(sourceItems, itemComparator);

		// Keep at most five messages per group.
		LongSparseArray<Integer> counters = new LongSparseArray<Integer>();
		for (MessageItem item : sourceItems) {
			MessageTypeHandler handler = holderFactory.getHandler(item.getType());
			// Items whose type has no handler are never displayed.
			if (handler == null) {
				continue;
			}

			// The handler's item id is the group key; for example, a seventh item in one group is
			// dropped because its counter already reached 5.
			long group = handler.getItemId(item);
			Integer counter = counters.get(group);
			if (counter == null) {
				counters.put(group, 1);
			} else if (counter < 5) {
				counters.put(group, counter + 1);
			} else {
				continue;
			}
			tempDisplays.add(item);
		}

		// Rebind.
		if (sameElements(tempDisplays, this.displayItems)) {
			rebindVisibleViews();

		}// Or replace.
		else {
			displayItems.clear();
			displayItems.addAll(tempDisplays);

			super.notifyDataSetChanged();
		}
	}

	@Override
	public boolean isSwipeable(int position) {
		MessageItem item = displayItems.get(position);
		if (item != null && item.isEnabled()) {
			return true;
		}
		return false;
	}

	/**
	 * Rebind the views which are visible.
	 */
	public void rebindVisibleViews() {
		ListView listView = holderFactory.getListView();
		if (listView != null) {
			int childCount = listView.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View child = listView.getChildAt(i);
				// A row whose position cannot be resolved or bound is skipped so the remaining
				// rows are still rebound.
				try {
					int pos = listView.getPositionForView(child);
					bindView(pos, child, listView);
				} catch (Exception e) {
				}
			}
		}
	}

	@Override
	public boolean deleteItemAt(int position) {
		// The position is in the display list, but the item is removed from the source list, which
		// then rebuilds.
		MessageItem item = displayItems.get(position);
		if (item == null) {
			return false;
		}
		this.sourceItems.remove(item);
		return true;
	}

	/**
	 * Delete messages by type.
	 * 
	 * @param type
	 *            The type of the message.
	 * @return True if any message is deleted.
	 */
	public boolean removeByType(int type) {
		// Matches are collected first because each source removal rebuilds, and removing while
		// iterating would break the loop.
		List<MessageItem> toRemoved = new ArrayList<MessageItem>();
		for (MessageItem item : sourceItems) {
			if (item.getType() == type) {
				toRemoved.add(item);
			}
		}
		for (MessageItem item : toRemoved) {
			this.sourceItems.remove(item);
		}
		return toRemoved.size() > 0;
	}

	@Override
	public int getCount() {
		return this.displayItems.size();
	}

	@Override
	public Object getItem(int position) {
		return this.displayItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageItem item = displayItems.get(position);
		MessageTypeHandler handler = holderFactory.getHandler(item.getType());
		View view = handler.getView(this, position, convertView, parent);
		if (position == 0 && handler.canClear(item)) {
			ShimmerTextView slideText = (ShimmerTextView) view.findViewById(R.id.txt_slide_hint);
			if (slideText != null) {
				slideText.setVisibility(View.VISIBLE);
			}
		}
		return view;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetInvalidated() {
		super.notifyDataSetInvalidated();
	}
}
