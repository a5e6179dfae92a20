/*
 * Keeps a bounded undo/redo log of watermark edits that a CustomeWatermarkController reports
 * through a listener registered in the constructor. A replace arrives as beforeChanged and then
 * onChanged, whose wrapper pair becomes one EditItem. A swap arrives through onSwaped and is
 * merged into the latest item when it involves the same two wrappers. undo and redo move a cursor
 * over the log and call replace or swap on the controller's singleton, setting mIsUndoOrRedo
 * around that call so the callbacks it triggers are not recorded again.
 */
package com.nordetix.nocrop.manager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Records watermark edits reported by the controller so they can be undone and redone.
 */
public class WatermarkHistoryHelper {

	// Set while undo/redo applies a change, so the listener does not record it again.
	private boolean mIsUndoOrRedo = false;

	public interface WatermarkChangeListener {
		void beforeChanged(WatermarkWrapperInterface beforeWrapper);

		void onChanged(WatermarkWrapperInterface afterWrapper, int index);

		void onSwaped(int beforeIndex, WatermarkWrapperInterface beforeWrapper, int afterIndex, WatermarkWrapperInterface afterWrapper);
	}

	private WatermarkChangeListener listener = new WatermarkChangeListener() {

		// Holds the wrapper from beforeChanged until onChanged pairs it with the new one, so the
		// controller must call beforeChanged first for the pair to describe a single edit.
		private WatermarkWrapperInterface mmBefore;
		private WatermarkWrapperInterface mmAfter;

		@Override
		public void beforeChanged(WatermarkWrapperInterface beforeWrapper) {
			if (!mIsUndoOrRedo) {
				mmBefore = beforeWrapper;
			}
		}

		@Override
		public void onSwaped(int beforeIndex, WatermarkWrapperInterface beforeWrapper, int afterIndex, WatermarkWrapperInterface afterWrapper) {
			if (!mIsUndoOrRedo) {
				EditItem lastItem = mEditHistory.getCurrent();
				// Wrappers are compared by identity in either order. For example, swapping A and B
				// and then swapping them back overwrites the current item's wrappers and indices
				// instead of adding a second entry.
				if (lastItem != null && ((lastItem.mmBefore == beforeWrapper && lastItem.mmAfter == afterWrapper) || (lastItem.mmBefore == afterWrapper && lastItem.mmAfter == beforeWrapper))) {
					lastItem.mmAfter = afterWrapper;
					lastItem.mmBefore = beforeWrapper;
					lastItem.mmIndex = afterIndex;
					lastItem.mmBeforeIndex = beforeIndex;

				} else {
					mEditHistory.add(new EditItem(beforeIndex, afterIndex, beforeWrapper, afterWrapper));
				}

			}
		}

		@Override
		public void onChanged(WatermarkWrapperInterface afterWrapper, int index) {
			if (!mIsUndoOrRedo) {
				mmAfter = afterWrapper;
				// Adding drops any redo entries past the cursor, so a new edit after an undo
				// discards what could have been redone.
				mEditHistory.add(new EditItem(index, mmBefore, mmAfter));
			}

		}
	};

	private EditHistory mEditHistory;

	

	public WatermarkHistoryHelper(CustomeWatermarkController mgr) {
		mEditHistory = new EditHistory();
		mgr.addWatermarkChangedListener(listener);
	}

	

	public void disconnect() {
		
	}

	

	public void undo() {
		try {
			final EditItem item = mEditHistory.getPrevious();
			if (item != null) {
				CustomeWatermarkController mgr = CustomeWatermarkController.getInstance();
				final int fromIndex = item.mmBeforeIndex;
				final int toIndex = item.mmIndex;
				// Items built by onChanged carry equal indices and are reverted with replace.
				// Items with different indices came from onSwaped and are swapped back.
				if (fromIndex >= 0 && fromIndex == toIndex) {
					mIsUndoOrRedo = true;
					mgr.replace(toIndex, item.mmBefore, item.mmAfter);
					mIsUndoOrRedo = false;
				}else if (item.mmBefore != null && item.mmAfter != null) {
					mIsUndoOrRedo = true;
					// Undo passes the two indices in the opposite order from redo, so the same
					// wrappers are moved back to where they started.
					mgr.swap(toIndex, item.mmBefore, fromIndex, item.mmAfter);
					mIsUndoOrRedo = false;
				}

			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Collects every non-null wrapper in every stored item, including redo entries past the
	 * cursor, with the after wrapper first in each item. A wrapper that appears in several items
	 * is listed more than once.
	 */
	public List<WatermarkWrapperInterface> getHistoryWatermarks() {
		List<EditItem> historyItems = mEditHistory.getHistory();
		if (historyItems != null) {
			ArrayList<WatermarkWrapperInterface> result = new ArrayList<WatermarkWrapperInterface>();
			for (EditItem item : historyItems) {
				if (item.mmAfter != null) {
					result.add(item.mmAfter);
				}
				if (item.mmBefore != null) {
					result.add(item.mmBefore);
				}
			}
			return result;
		}
		return null;
	}

	public void redo() {
		try {
			final EditItem item = mEditHistory.getNext();
			if (item != null) {
				CustomeWatermarkController mgr = CustomeWatermarkController.getInstance();
				final int fromIndex = item.mmBeforeIndex;
				final int toIndex = item.mmIndex;
				if (fromIndex >= 0 && fromIndex == toIndex) {
					mIsUndoOrRedo = true;
					// Redo passes the wrapper pair to replace in the opposite order from undo.
					mgr.replace(toIndex, item.mmAfter, item.mmBefore);
					mIsUndoOrRedo = false;
				}else if (item.mmBefore != null && item.mmAfter != null) {
					mIsUndoOrRedo = true;
					mgr.swap(fromIndex, item.mmBefore, toIndex, item.mmAfter);
					mIsUndoOrRedo = false;
				}

			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * True while entries at or after the cursor remain, which are the ones undone earlier.
	 */
	public boolean canRedo() {
		return mEditHistory.mmPosition < mEditHistory.mmHistory.size();
	}

	public boolean canUndo() {
		return mEditHistory.mmPosition > 0;
	}

	public void clearHistory() {
		mEditHistory.clear();
	}

	@Deprecated
	public enum ChangeAction {
		ACTION_ADD, ACTION_REMOVE, ACTION_SWAP
	}

	/**
	 * mmPosition counts the entries currently applied. Entries at indices below it can be undone,
	 * and entries at or above it can be redone.
	 */
	private final class EditHistory {
		private int mmPosition = 0;
		/**
		 * A negative size turns off trimming, and the log then grows without limit.
		 */
		private int mmMaxHistorySize = 12;
		private final LinkedList<EditItem> mmHistory = new LinkedList<WatermarkHistoryHelper.EditItem>();

		private void clear() {
			mmPosition = 0;
			mmHistory.clear();
		}

		private void add(EditItem item) {
			// Truncates the redo tail before appending.
			while (mmHistory.size() > mmPosition) {
				mmHistory.removeLast();
			}
			mmHistory.add(item);
			mmPosition++;
			if (mmMaxHistorySize >= 0) {
				trimHistory();
			}
		}

		private void setMaxHistorySize(int maxHistorySize) {
			mmMaxHistorySize = maxHistorySize;
			if (mmMaxHistorySize >= 0) {
				trimHistory();
			}
		}

		private void trimHistory() {
			// Drops the oldest entries first. With 12 entries and the cursor at 12, appending
			// gives size 13 and cursor 13, and one removal brings both back to 12.
			while (mmHistory.size() > mmMaxHistorySize) {
				mmHistory.removeFirst();
				mmPosition--;
			}
			// Needed when setMaxHistorySize shrinks the limit below the redo tail. For example,
			// with size 5, cursor 1 and a limit of 2, three removals leave the cursor at -2, which
			// is clamped to 0.
			if (mmPosition < 0) {
				mmPosition = 0;
			}
		}

		/**
		 * Returns the current item of the history, or null if there is none.
		 */
		private EditItem getCurrent() {
			return mmPosition == 0 ? null : mmHistory.get(mmPosition - 1);
		}

		/**
		 * Returns the previous item on the history. Updates the state so the next call will get the item before the one returned.
		 */
		private EditItem getPrevious() {
			EditItem item = null;
			if (mmPosition == 0) {
				item = null;
			} else {
				--mmPosition;
				item = mmHistory.get(mmPosition);
			}
			return item;
		}

		private List<EditItem> getHistory() {
			return mmHistory;
		}

		/**
		 * Returns the next item on the history. Updates the state so the next call will get the item after the one returned.
		 */
		private EditItem getNext() {
			EditItem item = null;
			if (mmPosition >= mmHistory.size()) {
				item = null;
			} else {
				item = mmHistory.get(mmPosition);
				++mmPosition;
			}
			return item;
		}

		@Override
		public String toString() {
			return "EditHistory [mmPosition=" + mmPosition + ", mmHistory(" + mmHistory.size() + ")=" + mmHistory + "]";
		}

	}

	/**
	 * One recorded edit: the wrappers on each side and their list indices. An index stays at -1
	 * unless a constructor sets it.
	 */
	private final class EditItem {
		@Override
		public String toString() {
			return "EditItem{" + "mmBeforeIndex=" + mmBeforeIndex + ", mmIndex=" + mmIndex + ", mmBefore=" + (mmBefore == null ? "null" : mmBefore.hashCode()) + ", mmAfter="
					+ (mmAfter == null ? "null" : mmAfter.hashCode()) + '}';
		}

		private int mmBeforeIndex = -1;

		public EditItem(int beforeIndex, int afterIndex, WatermarkWrapperInterface before, WatermarkWrapperInterface after) {
			mmBeforeIndex = beforeIndex;
			mmIndex = afterIndex;
			mmBefore = before;
			mmAfter = after;
		}

		/**
		 * Replace edits store one index for both fields, which undo and redo use to detect the
		 * replace case.
		 */
		public EditItem(int index, WatermarkWrapperInterface before, WatermarkWrapperInterface after) {
			this(index, index, before, after);
		}

		private int mmIndex = -1;
		private WatermarkWrapperInterface mmBefore;
		private WatermarkWrapperInterface mmAfter;

	}

}
