/*
 * A ScrollView whose measured height is capped, by default at 150 dp converted in init. onMeasure
 * clamps the height offered by the parent, passes it on as an AT_MOST spec and copies it into the
 * layout params. setMaxHeight replaces the cap at any time, and WITHOUT_MAX_HEIGHT_VALUE turns
 * clamping off.
 */
package com.mirovik.calculatorplus.Helpers;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ScrollView;

public class ScrollViewWithMaxHeight extends ScrollView {
	public static int WITHOUT_MAX_HEIGHT_VALUE = -1;

	private int maxHeight = WITHOUT_MAX_HEIGHT_VALUE;

	public ScrollViewWithMaxHeight(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle, 0);
	}

	public ScrollViewWithMaxHeight(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0, 0);
	}

	public ScrollViewWithMaxHeight(Context context) {
		super(context);
		init(context, null, 0, 0);
	}

	private void init(Context context, AttributeSet attrs, int defStyle, int maxHeight) {
		this.maxHeight = dpToPx(context, 150);
	}



	public int dpToPx(Context context, int dp) {
		// Scales by horizontal physical dpi over 160, so on a 320-dpi screen 150 dp becomes 300
		// px.
		float density = context.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT;
		return Math.round(dp * density);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		try
		{
			int height = MeasureSpec.getSize(heightMeasureSpec);
			if ((maxHeight != WITHOUT_MAX_HEIGHT_VALUE) && (height > maxHeight))
			{
				height = maxHeight;
			}

			heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
			ViewGroup.LayoutParams params = getLayoutParams();
			params.height = height;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// Runs even when the try fails, so the view is always measured; if getLayoutParams
			// returns null, the AT_MOST spec has already been built and is used.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	public void setMaxHeight(int maxHeight)
	{
		this.maxHeight = maxHeight;
	}
}
