package com.talsavik.slogisticssq.framework.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talsavik.slogisticssq.AppTestSupport;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.area.ProResponse;
import com.talsavik.slogisticssq.framework.parser.GenericResponseParser;
import com.talsavik.slogisticssq.mine.expresssend.parser.AreaParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shared request path: factory -> SoftApplication.requestNetWork -> HttpRequestTask -> server -> callback. */
@RunWith(RobolectricTestRunner.class)
public class RequestNetWorkTest extends AppTestSupport {

	/** Keeps what the callback was given. */
	static final class Answer implements HttpRequestTask.ResponseCallback<Object> {
		boolean called;
		Object result;
		String body;

		@Override
		public void onResult(Object result, String responseBody) {
			called = true;
			this.result = result;
			this.body = responseBody;
		}
	}

	/** A call straight to the application, as the area picker of the user centre makes it, is signed and comes back parsed. */
	@Test
	public void provinceListComesBackParsed() throws Exception {
		RequestInfo info = ServerRequestFactory.getInstance().getProvinceList();
		ServerInterfaceDefinition.OPT_PROVINCE.setUrl(null);
		final Answer answer = new Answer();

		SoftApplication.softApplication.requestNetWork(info, answer);
		waitFor(() -> answer.called);

		assertTrue(answer.result instanceof ProResponse);
		ProResponse response = (ProResponse) answer.result;
		assertEquals(0, response.code);
		assertFalse(response.proList.isEmpty());
		assertNotNull(response.proList.get(0).name);
		assertNotNull(answer.body);
		String url = ServerInterfaceDefinition.OPT_PROVINCE.getUrl();
		assertTrue(url, url.startsWith(SoftApplication.softApplication.getAppInfo().serverAddress
				+ "larea/getProvince?Nonce="));
		assertTrue(url, url.contains("&Signature="));
		assertTrue(info.getParams().get("info"), info.getParams().get("info").contains("\"Signature\""));
	}

	/** A body that is not JSON (a proxy's error page, say) is a failed request, not a code 0. */
	@Test
	public void aBodyThatIsNotJsonIsAFailure() {
		String page = "<html><body>502 Bad Gateway</body></html>";
		assertNull(new GenericResponseParser().parse(page));
		assertNull(new AreaParser().parse(page));
	}
}
