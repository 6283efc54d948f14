/*
 * Vertical index bar that draws A–Z and '#' in equal-height slots and reports the slot under the
 * finger to a listener. dispatchTouchEvent maps the touch y to a slot index, stores it in
 * choiceIndex and calls invalidate, so onDraw paints that letter blue and bold. Lifting the finger
 * clears the highlight. While a finger is down a faint translucent background is painted behind
 * the letters.
 */
package com.talsavik.slogisticssq.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class LetterRetrievalRightTool extends View {
	OnTouchingLetterChangedListener listener;
	private String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
			"W", "X", "Y", "Z", "#" };

	/**
	 * -1 means no letter is highlighted; otherwise this is an index into letters.
	 */
	int choiceIndex = -1;
	Paint paint = new Paint();
	boolean touching = false;

	public LetterRetrievalRightTool(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	}

	public LetterRetrievalRightTool(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}

	public LetterRetrievalRightTool(Context context) 
	{
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) 
	{
		super.onDraw(canvas);
		if (touching)
		{
			canvas.drawColor(0x10000000);
		}
		
		int height = getHeight();
		int width = getWidth();
		// Integer division, so up to letters.length - 1 leftover pixels at the bottom belong to no
		// slot.
		int item_height = height / letters.length;

		for (int i = 0;i < letters.length; i++) 
		{
			paint.setColor(Color.GRAY);
			paint.setTextSize(30);
			paint.setAntiAlias(true);
			if (i == choiceIndex) 
			{
				paint.setColor(0xff3399ff);
				paint.setFakeBoldText(true);
			}
			float posX = width/2 - paint.measureText(letters[i]) / 2;
			// The text baseline sits at the bottom edge of slot i.
			float posY = item_height * i + item_height;
			canvas.drawText(letters[i], posX, posY, paint);
			// Reset so the blue colour and bold of the chosen slot do not carry over to the next
			// letter.
			paint.reset();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) 
	{

		int action = event.getAction();
		float y = event.getY();
		int oldChoice = choiceIndex;
		OnTouchingLetterChangedListener listener = LetterRetrievalRightTool.this.listener;
		// Example: on a 540px view a touch at y=100 gives 100/540*27 = 5.0, slot 5, "F". Touches
		// above or below the view give indexes outside 0..26, which the checks below ignore.
		int c = (int) (y / getHeight() * letters.length);
		switch (action) 
		{
		case MotionEvent.ACTION_DOWN:
			touching = true;
			if (oldChoice != c) 
			{
				// Without a listener choiceIndex is not updated either, so nothing is highlighted.
				if (listener != null && c >= 0 && c < letters.length)
				{
					listener.onTouchingLetterChanged(letters[c]);
					choiceIndex = c;
					invalidate();
				}
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if (oldChoice != c) 
			{
				if (listener != null && c >= 0 && c < letters.length) 
				{
					listener.onTouchingLetterChanged(letters[c]);
					choiceIndex = c;
					invalidate();
				}
			}
			break;

		case MotionEvent.ACTION_UP:
			touching = false;
			choiceIndex = -1;
			invalidate();
			break;
		}
		// Returning true for every event keeps the MOVE and UP events coming to this view after
		// DOWN.
		return true;
	}
  
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		return super.onTouchEvent(event);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener)
	{
		this.listener = listener;
	}

	public interface OnTouchingLetterChangedListener 
	{
		public void onTouchingLetterChanged(String s);
	}
}
