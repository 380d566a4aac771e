/*
 * Holds the adapter's source messages and re-runs MessageAdapter.rebuild after each add, addAll,
 * clear, remove or removeRange, so the shown list follows every such change. Inserts that create a
 * new first element also set the adapter's headChanged flag, which consumeHeadChanged reads and
 * resets for position 0.
 */
package com.rendalia.lockscreen.message;

import java.util.ArrayList;
import java.util.Collection;

final class SourceItemList<T> extends ArrayList<T> {
	private static final long serialVersionUID = 1L;
	final MessageAdapter adapter;

	SourceItemList(MessageAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void add(int location, T object) {
		// An insert at index 0 replaces the head, so the flag is set before rebuild runs.
		if (location == 0) {
			adapter.headChanged = true;
		}
		super.add(location, object);
		adapter.rebuild();
	}

	@Override
	public boolean add(T object) {
		// An append to an empty list makes that item the head.
		if (size() <= 0) {
			adapter.headChanged = true;
		}
		boolean result = super.add(object);
		adapter.rebuild();
		return result;
	}

	@Override
	public boolean addAll(int location, Collection<? extends T> collection) {
		boolean result = super.addAll(location, collection);
		adapter.rebuild();
		return result;
	}

	@Override
	public boolean addAll(Collection<? extends T> collection) {
		boolean result = super.addAll(collection);
		adapter.rebuild();
		return result;
	}

	@Override
	public void clear() {
		super.clear();
		adapter.rebuild();
	}

	@Override
	public T remove(int location) {
		T result = super.remove(location);
		adapter.rebuild();
		return result;
	}

	@Override
	public boolean remove(Object object) {
		boolean result = super.remove(object);
		adapter.rebuild();
		return result;
	}

	@Override
	protected void removeRange(int fromIndex, int toIndex) {
		super.removeRange(fromIndex, toIndex);
		adapter.rebuild();
	}

}
