package com.talsavik.slogisticssq.weishequ.view;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.talsavik.slogisticssq.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** One option of a custom post: its list holds what its field says now. */
@RunWith(RobolectricTestRunner.class)
public class LinearLayoutViewTest {

	@Test
	public void typingKeepsOnlyTheFieldsCurrentText() {
		LinearLayoutView view = new LinearLayoutView(RuntimeEnvironment.getApplication());
		EditText field = (EditText) view.findViewById(R.id.et_toupiao_first);
		field.setText("a");
		field.setText("ab");
		assertEquals(Arrays.asList("ab"), view.getEtList());

		// reading the text adds a watcher; typing on still leaves one entry
		assertEquals("ab", view.getEtString(view));
		field.setText("abc");
		assertEquals(Arrays.asList("abc"), view.getEtList());
	}
}
