/*
 * A list whose touch events are also fed to the SlideView of the MessageInfo row pressed at
 * ACTION_DOWN, before XListView handles them as usual.
 */
package com.talsavik.slogisticssq.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.talsavik.slogisticssq.mine.message.bean.MessageInfo;
import com.talsavik.slogisticssq.util.Logger;
import com.talsavik.slogisticssq.widget.xlistview.XListView;

public class MsgListView extends XListView
{

    private SlideView slideView;

    public MsgListView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionevent)
    {
        switch (motionevent.getAction())
        {
        default:
            break;

        case MotionEvent.ACTION_DOWN:
            // Remember the slide view of the item under the finger
            int i = pointToPosition((int)motionevent.getX(), (int)motionevent.getY());
            Logger.error("ListViewCompat", (new StringBuilder("postion=")).append(i).toString());
            // pointToPosition returns -1 (INVALID_POSITION) outside any row; a miss or a
            // non-MessageInfo row keeps the slide view chosen on an earlier press.
            if (i != -1 && getItemAtPosition(i) instanceof MessageInfo)
            {
                slideView = ((MessageInfo)getItemAtPosition(i)).mSlideView;
                Logger.error("ListViewCompat", (new StringBuilder("FocusedItemView=")).append(slideView).toString());
            }
            break;
        }
        // The slide view is kept between gestures, so it receives the move and up events that
        // follow its down event.
        if (slideView != null)
        {
            slideView.handleTouchEvent(motionevent);
        }
        return super.onTouchEvent(motionevent);
    }
}
