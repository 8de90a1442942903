package app.view.recycle;

import android.util.SparseArray;
import android.view.View;

/**
 * Keeps views for reuse: active views together with their view types, and scrap views
 * kept per view type and keyed by position.
 */
public class RecycleBin
{

	private SparseArray<View>[] scrapViews;
	private SparseArray<View> defaultScrap;
	private int viewTypeCount;

	private View[] activeViews = new View[0];
	private int[] activePositions = new int[0];

	/**
	 * Record the given view for later reuse.
	 *
	 * @param v           the view to keep
	 * @param position    the position the view is stored under
	 * @param viewTypeIdx the type of the view
	 */
	void addScrapView(View v, int position, int viewTypeIdx)
	{
		if (viewTypeCount == 1)
		{
			defaultScrap.put(position, v);
		} else
		{
			scrapViews[viewTypeIdx].put(position, v);
		}

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
			v.setAccessibilityDelegate(null);
		}
	}

	/**
	 * Takes a scrap view of the given type for the position.
	 *
	 * @return the view stored for the position, else another view of that type,
	 * or null if there is none or the type is out of range
	 */
	View getScrapView(int position, int viewTypeIdx)
	{
		if (viewTypeCount == 1)
		{
			// Only one view type: use the default scrap
			return retrieveFromScrap(defaultScrap, position);
		} else if (viewTypeIdx < 0 || viewTypeIdx >= scrapViews.length)
		{
			return null;
		} else
		{
			// Look in the scrap of this view type
			return retrieveFromScrap(scrapViews[viewTypeIdx], position);
		}
	}

	/**
	 * Makes sure that the size of each scrap does not exceed the size of activeViews.
	 */
	private void trimScrapViews()
	{
		final int activeViewLength = activeViews.length;
		final SparseArray<View>[] scrapViews = this.scrapViews;
		for (int i = 0, count = viewTypeCount; i < count; ++i)
		{
			final SparseArray<View> typedScrap = scrapViews[i];
			final int scrapCount = typedScrap.size();
			final int excess = scrapCount - activeViewLength;
			if (excess > 0)
			{
				for (int j = 0, index = scrapCount - 1; j < excess; ++j)
				{
					typedScrap.remove(typedScrap.keyAt(index--));
				}
			}
		}
	}

	/**
	 * @param scrap    A {@link SparseArray} to take the view from
	 * @param position The position to check for.
	 * @return the view stored at the position if it exists, else the last stored view,
	 * or null if the scrap is empty.
	 */
	static View retrieveFromScrap(SparseArray<View> scrap, int position)
	{
		int size = scrap.size();
		if (size > 0)
		{
			// See if we still have a view for this position
			for (int i = 0; i < size; ++i)
			{
				int fromPosition = scrap.keyAt(i);
				View view = scrap.get(fromPosition);
				if (fromPosition == position)
				{
					scrap.remove(fromPosition);
					return view;
				}
			}

			int index = size - 1;
			View r = scrap.valueAt(index);
			scrap.remove(scrap.keyAt(index));
			return r;
		} else
		{
			return null;
		}
	}

	/**
	 * Sets the number of view types and creates one scrap per type.
	 *
	 * @param typeCount the number of view types, at least 1
	 */
	@SuppressWarnings("unchecked")
	public void setViewTypeCount(int typeCount)
	{
		if (typeCount < 1)
		{
			throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
		}
		//noinspection unchecked
		SparseArray<View>[] scrapViews = new SparseArray[typeCount];
		for (int i = 0; i < typeCount; i++)
		{
			scrapViews[i] = new SparseArray<View>();
		}
		viewTypeCount = typeCount;
		defaultScrap = scrapViews[0];
		this.scrapViews = scrapViews;
	}

	/**
	 * Move all views remaining in activeViews to the scrap of their view type.
	 */
	void scrapActiveViews()
	{
		final View[] activeViews = this.activeViews;
		final int[] activePositions = this.activePositions;
		
		final boolean multipleScraps = viewTypeCount > 1;
		
		SparseArray<View> scrapViews = defaultScrap;
		
		for (int i = activeViews.length - 1; i >= 0; i--)
		{
			final View victim = activeViews[i];
			if (victim != null)
			{
				final int whichScrap = activePositions[i];
				
				activeViews[i] = null;
				activePositions[i] = -1;

				// the stored value is the view type of this view
				final int viewTypeIndex = whichScrap;

				if (!shouldRecycleViewType(viewTypeIndex)) // is item recyclable?
				{
					continue;
				}

				if (multipleScraps)
				{   // are scrapped arrays segregated by viewType?
					scrapViews = this.scrapViews[viewTypeIndex];
				}

				scrapViews.put(i, victim);

				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
				{
					victim.setAccessibilityDelegate(null);
				}
			}
		}

		trimScrapViews();
	}

	protected boolean shouldRecycleViewType(int viewType)
	{
		return viewType >= 0;
	}
}
