/*
 * Opens MyMsgActivity as account 10001 and checks its two message tabs against the local server.
 * Opening an express message marks it read, and the clear button then removes the read ones. On
 * the box tab, a message opens its detail and can be deleted after a confirmation. The tests wait
 * on the activity's lists, which fill from the server after setup.
 */
package com.talsavik.slogisticssq.mine.expresssend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.talsavik.slogisticssq.AppTestSupport;
import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.mine.message.activity.DescActivity;
import com.talsavik.slogisticssq.mine.message.activity.MsgDetailActivity;
import com.talsavik.slogisticssq.mine.message.bean.MessageInfo;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My messages: opened from the Mine tab's rl_tools with no extras (express tab). */
@RunWith(RobolectricTestRunner.class)
public class MyMsgActivityTest extends AppTestSupport {

	@Before
	public void login() {
		logIn("10001");
	}

	/**
	 * Finds a message by id with a linear scan. It returns null when the id is absent, which is
	 * how a removed message is detected.
	 */
	private static MessageInfo byId(List<MessageInfo> list, String id) {
		for (MessageInfo m : list) {
			if (m.id.equals(id)) {
				return m;
			}
		}
		return null;
	}

	/**
	 * Gives the index of the first message with status 1, the unread state here (a read one has
	 * status 2), or -1 if there is none.
	 */
	private static int unreadIndex(List<MessageInfo> list) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).status == 1) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void openingAMessageMarksItReadAndClearRemovesReadOnes() throws Exception {
		final MyMsgActivity activity = Robolectric.buildActivity(MyMsgActivity.class).setup().get();
		waitFor(() -> activity.fastMsgs.size() > 0 && activity.msgAdapter != null);
		final int index = unreadIndex(activity.fastMsgs);
		assertTrue("an unread express message", index >= 0);
		final MessageInfo msg = activity.fastMsgs.get(index);
		final String id = msg.id;

		// tapping the row (position 0 is the list header) opens its text and marks it read
		View row = activity.msgAdapter.getView(index, null, activity.msgListView);
		// The list's header takes position 0, so the adapter's row index is clicked at index + 1.
		activity.msgListView.performItemClick(row, index + 1, index + 1);
		Intent desc = shadowOf(activity).getNextStartedActivity();
		assertEquals(DescActivity.class.getName(), desc.getComponent().getClassName());
		// The wait that follows is met only by a different object with the same id and status 2,
		// so the tab must have been reloaded rather than edited in place.
		assertEquals(msg.message, desc.getBundleExtra("bundle").getString(DescActivity.MESSAGE));
		// the tab reloads from the server with the message read
		waitFor(() -> byId(activity.fastMsgs, id) != null && byId(activity.fastMsgs, id) != msg
				&& byId(activity.fastMsgs, id).status == 2);

		// 清空已读 removes the read messages of the tab, and only those
		activity.findViewById(R.id.ll_title_right).performClick();
		// Once the read message is gone, every message left must still be unread.
		waitFor(() -> byId(activity.fastMsgs, id) == null);
		for (MessageInfo m : activity.fastMsgs) {
			assertEquals(1, m.status);
		}
	}

	@Test
	public void boxTabOpensTheNoticeAndDeletesOne() throws Exception {
		final MyMsgActivity activity = Robolectric.buildActivity(MyMsgActivity.class).setup().get();
		waitFor(() -> activity.fastMsgs.size() > 0);
		activity.findViewById(R.id.tv_msg_cablit).performClick();
		// The switch is done when the adapter shows the very cabinetMsgs list, compared by
		// identity, and that list is not empty.
		waitFor(() -> activity.currentType == MyMsgActivity.RIGHT && activity.cabinetMsgs.size() > 0
				&& activity.msgAdapter.getItems() == activity.cabinetMsgs);
		final MessageInfo first = activity.cabinetMsgs.get(0);
		View row = activity.msgAdapter.getView(0, null, activity.msgListView);
		activity.msgListView.performItemClick(row, 1, 1);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(MsgDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The started intent builds the detail screen, whose content must be the message text.
		MsgDetailActivity screen = Robolectric.buildActivity(MsgDetailActivity.class, detail).setup().get();
		assertEquals(first.message,
				((android.widget.TextView) screen.findViewById(R.id.tv_content)).getText().toString());

		// delete it: the row's delete zone asks first, the confirmation deletes it on the server
		row.findViewById(R.id.holder).performClick();
		android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		// Deletion shows when the id is gone from the reloaded list and the adapter shows that
		// list again.
		waitFor(() -> byId(activity.cabinetMsgs, first.id) == null && activity.msgAdapter.getItems() == activity.cabinetMsgs);
		assertFalse(activity.cabinetMsgs.contains(first));
	}
}
