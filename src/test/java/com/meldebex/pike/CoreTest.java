package com.meldebex.pike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import com.android.volley.VolleyError;
import com.meldebex.pike.bean.ChannelItem;
import com.meldebex.pike.bean.NewsItem;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.bean.Register;
import com.meldebex.pike.db.ChannelManage;
import com.meldebex.pike.db.SQLHelper;
import com.meldebex.pike.net.HttpLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendStandIn;

/** The core layer: requests through HttpLoader, the news-channel store. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        Backend.stop(backend);
    }

    /** Answer of one request: the bean, or the error, with the request code it came back with. */
    static class Answer implements HttpLoader.ResponseListener {
        final AtomicReference<RBResponse> bean = new AtomicReference<>();
        final AtomicReference<VolleyError> error = new AtomicReference<>();
        /**
         * Stays -1 until one of the callbacks runs, so a test can tell that neither was called.
         */
        int code = -1;

        @Override
        public void onGetResponseSuccess(int requestCode, RBResponse response) {
            code = requestCode;
            bean.set(response);
        }

        @Override
        public void onGetResponseError(int requestCode, VolleyError e) {
            code = requestCode;
            error.set(e);
        }

        /**
         * Returns this so a caller can chain straight to bean.get(), as postCopiesParamsAtCallTime
         * does.
         */
        Answer await() throws InterruptedException {
            Backend.idleUntil(() -> bean.get() != null || error.get() != null);
            return this;
        }
    }

    @Test
    public void getSendsParamsAndParsesTheBean() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("act", "news-list");
        params.put("name", "pk");
        params.put("pagesize", "2");
        params.put("page", "1");
        Answer first = new Answer();
        HttpLoader.get("https://api.autonews.example/c4/data-v1/execute", params, NewsItem.class, 401, first);
        // The same map is changed to page 2 after the first call, so the first ids can only differ
        // if the first request kept page 1.
        params.put("page", "2");
        Answer second = new Answer();
        HttpLoader.get("https://api.autonews.example/c4/data-v1/execute", params, NewsItem.class, 402, second);
        first.await();
        second.await();
        // Distinct codes 401 and 402 show each answer went to the listener of its own request.
        assertEquals(401, first.code);
        assertEquals(402, second.code);
        List<NewsItem.DataEntity.Data1Entity> page1 = ((NewsItem) first.bean.get()).getData().getData1();
        List<NewsItem.DataEntity.Data1Entity> page2 = ((NewsItem) second.bean.get()).getData().getData1();
        assertFalse(page1.isEmpty());
        assertFalse(page2.isEmpty());
        // Page 1 and page 2 of size 2 should start with different items, which shows page reached
        // the server.
        assertNotEquals(page1.get(0).getId(), page2.get(0).getId());
    }

    @Test
    public void postCopiesParamsAtCallTime() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("act", "login");
        params.put("mobile", "13800000000");
        params.put("password", "123456");
        Answer right = new Answer();
        HttpLoader.post("https://api.carsite.example/c4/user-v1/execute", params, Register.class, 257, right);
        // Only the second request should carry the wrong password, and the map is cleared after
        // both calls.
        params.put("password", "wrong");
        Answer wrong = new Answer();
        HttpLoader.post("https://api.carsite.example/c4/user-v1/execute", params, Register.class, 258, wrong);
        params.clear();
        // The first login must still succeed with "123456", so each post has to take its params
        // when it is called.
        Register ok = (Register) right.await().bean.get();
        Register refused = (Register) wrong.await().bean.get();
        assertEquals(200, ok.getCode());
        assertNotNull(ok.getData().getSession_id());
        assertNotEquals(200, refused.getCode());
    }

    @Test
    public void cancelledRequestIsNotAnswered() throws Exception {
        // the search page drops its replaced result's answer by its code (346): one past the boxed-integer cache
        Answer dropped = new Answer();
        HttpLoader.get("https://api.example/c4/data-v1/execute?act=news-type", null, ChannelItem.class, 346, dropped);
        // Cancelled straight after it is queued, before any idling can deliver its answer.
        HttpLoader.cancelRequest(346);
        Answer kept = new Answer();
        // A second request on the same endpoint whose answer shows the queue did run.
        HttpLoader.get("https://api.example/c4/data-v1/execute?act=news-type", null, ChannelItem.class, 347, kept);
        kept.await();
        // Real time, then a main-looper pass, so a late answer for 346 would have landed before
        // the check.
        Thread.sleep(500);
        Backend.idleUntil(() -> true);
        // Still -1 means neither callback ran for the cancelled code.
        assertEquals(-1, dropped.code);
    }

    @Test
    public void failedRequestReachesErrorCallback() throws Exception {
        // Port 1 on loopback is set as the backend, so the request is expected to fail and reach
        // onGetResponseError.
        System.setProperty("pike.backend", "http://127.0.0.1:1");
        Answer answer = new Answer();
        HttpLoader.get("https://api.example/c4/data-v1/execute?act=news-type", null, ChannelItem.class, 103, answer);
        answer.await();
        assertEquals(103, answer.code);
        assertNotNull(answer.error.get());
    }

    @Test
    public void channelStoreKeepsChannelsInSqlite() throws Exception {
        // the store is a process-wide singleton: one an earlier test's app made (maybe with its server down) is
        // not this test's
        ChannelManage.instance = null;
        ChannelManage.myChannels.clear();
        // The store is built on the Robolectric application's SQLite helper, and myChannels fills
        // afterwards, hence the wait below.
        ChannelManage manage = ChannelManage.getInstance(new SQLHelper(RuntimeEnvironment.getApplication()));
        Backend.idleUntil(() -> !ChannelManage.myChannels.isEmpty());
        // Read back through the store: count and first name must match the in-memory list, and the
        // first row has order 0.
        List<ChannelItem.DataEntity> stored = manage.getMyChannels();
        assertFalse(stored.isEmpty());
        assertEquals(ChannelManage.myChannels.size(), stored.size());
        assertEquals(ChannelManage.myChannels.get(0).getName(), stored.get(0).getName());
        assertEquals(0, stored.get(0).getOrderId());
    }
}
