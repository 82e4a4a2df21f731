package com.norbelor.CustomObjects;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Lays its children side by side, each a screen as wide as the pager. A horizontal swipe scrolls
 * them; on release the pager settles on the nearest screen and tells its listener.
 */
public class HorizontalPager extends ViewGroup
{
	public interface OnScreenSwitchListener
	{
		void onScreenSwitched(int screen);
	}

	private OnScreenSwitchListener onScreenSwitchListener;
	private final int touchSlop;
	private float lastMotionX;

	public HorizontalPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnScreenSwitchListener(OnScreenSwitchListener onScreenSwitchListener)
	{
		this.onScreenSwitchListener = onScreenSwitchListener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int childWidthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			child.measure(childWidthSpec, getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
		}
	}

	/**
	 * A horizontal drag past the touch slop is taken from the page under the finger.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		if (ev.getAction() == MotionEvent.ACTION_DOWN)
			lastMotionX = ev.getX();

		return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - lastMotionX) > touchSlop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		switch (ev.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				lastMotionX = ev.getX();
				break;

			case MotionEvent.ACTION_MOVE:
				int maxScrollX = (getChildCount() - 1) * getWidth();
				int scrollX = getScrollX() + (int)(lastMotionX - ev.getX());
				scrollTo(Math.max(0, Math.min(scrollX, maxScrollX)), 0);
				lastMotionX = ev.getX();
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// past half a screen moves on to the next one, a shorter swipe settles back
				snapToScreen((getScrollX() + getWidth() / 2) / getWidth());
				break;
		}
		return true;
	}

	private void snapToScreen(int screen)
	{
		scrollTo(screen * getWidth(), 0);

		if (onScreenSwitchListener != null)
			onScreenSwitchListener.onScreenSwitched(screen);
	}
}
