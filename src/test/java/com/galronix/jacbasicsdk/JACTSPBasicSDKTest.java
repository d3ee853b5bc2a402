/*
 * Drives JACTSPBasicSDK end to end against a TspServer started on a free local port for each test,
 * so no outside network is needed and the server's in-memory state starts empty. Every listener
 * pushes an Object[] with its result code first and any payload after it into one shared queue.
 * next() waits up to 10 s for the oldest entry, so tests issue calls one at a time and read each
 * answer before the next call. The helpers login() and sendMsg() set up the logged-in session and
 * the pushed messages that several tests need.
 */
package com.galronix.jacbasicsdk;

import com.galronix.jacbasicsdk.bean.APNFlowInfo;
import com.galronix.jacbasicsdk.bean.ActionInfo;
import com.galronix.jacbasicsdk.bean.GPRSFlowInfo;
import com.galronix.jacbasicsdk.bean.LoginResult;
import com.galronix.jacbasicsdk.bean.PackageInfo;
import com.galronix.jacbasicsdk.bean.PurchaseResult;
import com.galronix.jacbasicsdk.bean.UserReportResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import tsp.TspServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class JACTSPBasicSDKTest {
    /**
     * All listeners share this one queue, so answers stay in arrival order; an answer nobody reads
     * is taken by the next next() call, which then fails on a wrong code instead of where the
     * extra callback came from.
     */
    private final BlockingQueue<Object[]> answers = new LinkedBlockingQueue<>();
    private TspServer server;
    private JACTSPBasicSDK sdk;
    private String base;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the operating system pick a free port, and getPort() reports the one chosen,
        // so repeated runs do not collide on a fixed port.
        server = new TspServer(0);
        base = "http://127.0.0.1:" + server.getPort();
        sdk = new JACTSPBasicSDK();
        // The SDK gets two bases on the same local server: cp-pool/ for the platform calls and
        // trafficServer for the flow queries.
        sdk.setUrl(base + "/cp-pool/");
        sdk.setUrl_M(base + "/trafficServer");
        // Each listener stores its result code at index 0 and its payload after it; the flow
        // listeners drop msg and keep only code and list, and the unbinding listener keeps only
        // the result.
        sdk.setOnLoginListener((loginResult, result) -> answers.add(new Object[]{result, loginResult}));
        sdk.setOnLoginOutListener(result -> answers.add(new Object[]{result}));
        sdk.setOnUnbindPlateListener(result -> answers.add(new Object[]{result}));
        sdk.setOnUserReportListener((userReportResult, result) -> answers.add(new Object[]{result, userReportResult}));
        sdk.setOnActionReportListener(result -> answers.add(new Object[]{result}));
        sdk.setOnUserBindingListener(result -> answers.add(new Object[]{result}));
        sdk.setOnUserUnBindingListener((openUserId, vin, result) -> answers.add(new Object[]{result}));
        // The order result, accessToken, openUserid is what bindingGivesTheOtherTokenUntilUnbound
        // compares as a whole.
        sdk.setOnGetOtherTokenListener((accessToken, openUserid, result) ->
                answers.add(new Object[]{result, accessToken, openUserid}));
        sdk.setOnMsgReceiveListener((msg, status) -> answers.add(new Object[]{status, msg}));
        sdk.setOnQueryCpPackageListener((result, list) -> answers.add(new Object[]{result, list}));
        sdk.setOnPurchaseCpPackageListener((purchaseResult, result) -> answers.add(new Object[]{result, purchaseResult}));
        sdk.setOnQueryGPRSFlowListener((code, msg, list) -> answers.add(new Object[]{code, list}));
        sdk.setOnQueryAPNFlowListener((code, msg, list) -> answers.add(new Object[]{code, list}));
        sdk.setOnQueryFlowPackageListener((code, msg, list) -> answers.add(new Object[]{code, list}));
    }

    @After
    public void tearDown() {
        // Frees the port and stops the server's threads after each test, including the test that
        // already stopped the server.
        server.stop();
    }

    /**
     * A null from poll means no listener fired within 10 s; asserting here fails with a clear
     * message instead of a NullPointerException on [0].
     */
    private Object[] next() throws InterruptedException {
        Object[] answer = answers.poll(10, TimeUnit.SECONDS);
        assertNotNull("no answer reached the listener", answer);
        return answer;
    }

    /**
     * Logs in as driver with VIN0001 and a non-empty password, leaving the session that the later
     * calls of a test depend on.
     */
    private void login() throws InterruptedException {
        sdk.login("driver", "secret", "VIN0001", "SN01");
        // assertEquals(200, next()[0]) resolves to assertEquals(Object, Object), so it passes only
        // when the listener reports the code as an Integer; a Long or the text "200" fails.
        assertEquals(200, next()[0]);
    }

    @Test
    public void loginAnswersTokenAndVinAndRefusesEmptyPassword() throws Exception {
        sdk.login("driver", "secret", "VIN0001", "SN01");
        Object[] answer = next();
        LoginResult result = (LoginResult) answer[1];
        assertEquals(200, answer[0]);
        assertFalse(result.getToken().isEmpty());
        assertEquals("VIN0001", result.getVin());
        // loginList holds this user's login records oldest first, and on a fresh server the first
        // one is this login.
        assertEquals("driver", result.getLoginList().get(0).getUserName());

        // The same credentials with an empty password must be refused with 401.
        sdk.login("driver", "", "VIN0001", "SN01");
        assertEquals(401, next()[0]);
    }

    @Test
    public void loginOutForgetsTheToken() throws Exception {
        login();
        // The first loginOut ends the session; the second gets 401 because the server no longer
        // knows the token.
        sdk.loginOut();
        assertEquals(200, next()[0]);
        sdk.loginOut();
        assertEquals(401, next()[0]);
    }

    @Test
    public void unbindPlateOnlyForTheLoggedInVin() throws Exception {
        login();
        // Only the VIN given at login may be unbound; VIN9999 gets 400 even though the plate is
        // the same.
        sdk.unbindPlate("VIN0001", "A12345");
        assertEquals(200, next()[0]);
        sdk.unbindPlate("VIN9999", "A12345");
        assertEquals(400, next()[0]);
    }

    @Test
    public void userReportAnswersOnce() throws Exception {
        // userReport needs no login.
        sdk.userReport("navi");
        Object[] answer = next();
        assertEquals(200, answer[0]);
        assertEquals("navi", ((UserReportResult) answer[1]).getAppId());
        // Waits 500 ms for a second callback, so a duplicate answer from the SDK shows up here.
        assertNull(answers.poll(500, TimeUnit.MILLISECONDS));
    }

    @Test
    public void actionReportNeedsLogin() throws Exception {
        ActionInfo open = new ActionInfo();
        open.setAction("open");
        ActionInfo close = new ActionInfo();
        close.setAction("close");
        List<ActionInfo> actions = Arrays.asList(open, close);
        // Sent before any login, the report must get 401; the same list after login() gets 200,
        // which also shows that actions with a null time are accepted.
        sdk.actionReport(actions);
        assertEquals(401, next()[0]);
        login();
        sdk.actionReport(actions);
        assertEquals(200, next()[0]);
    }

    @Test
    public void bindingGivesTheOtherTokenUntilUnbound() throws Exception {
        login();
        // Binding stores an access token and open user id under app "music" for the logged-in
        // user; getOtherToken must hand them back unchanged, and after userUnbinding the same
        // query gets 404.
        sdk.userBinding("music", "at-1", "user-1");
        assertEquals(200, next()[0]);
        sdk.getOtherToken("music");
        Object[] answer = next();
        // Comparing the whole array also checks that nothing extra was passed and that 200 arrives
        // as an Integer.
        assertEquals(Arrays.asList(200, "at-1", "user-1"), Arrays.asList(answer));
        sdk.userUnbinding("music");
        assertEquals(200, next()[0]);
        sdk.getOtherToken("music");
        assertEquals(404, next()[0]);
    }

    @Test
    public void packagesAreListedAndPurchasedAtTheirPrice() throws Exception {
        login();
        sdk.queryCpPackage(1);
        Object[] answer = next();
        // Unchecked cast: the list was stored as Object, so a wrong element type would surface
        // only at packages.get(1).
        List<PackageInfo> packages = (List<PackageInfo>) answer[1];
        assertEquals(200, answer[0]);
        assertEquals(2, packages.size());

        PackageInfo info = packages.get(1);
        // totalCost must equal price times count; for example, a price of "30" with count "2"
        // gives "60", which yields an unpaid order.
        int cost = Integer.parseInt(info.getPrice()) * 2;
        sdk.purchaseCpPackage(info.getPackageType(), info.getPackageId(), "2", String.valueOf(cost));
        answer = next();
        assertEquals(200, answer[0]);
        assertNotNull(((PurchaseResult) answer[1]).getOrderId());
        assertEquals("unpaid", ((PurchaseResult) answer[1]).getStatus());
        // One below the right total is refused with 400.
        sdk.purchaseCpPackage(info.getPackageType(), info.getPackageId(), "2", String.valueOf(cost - 1));
        assertEquals(400, next()[0]);
    }

    @Test
    public void flowQueriesAnswerTheSimsPlans() throws Exception {
        // GPRS and APN queries need no login and report resultCode 0 when the card or number has
        // plans and 1 when it has none, unlike the 200-style codes of the other calls.
        sdk.queryGPRSFlow("gprs", "89860001", "month");
        Object[] answer = next();
        assertEquals(0, answer[0]);
        // Each plan must satisfy left = total - used_gprs; for example, total 1024 and used 300
        // must give left 724. Non-integer text makes parseInt throw.
        for (GPRSFlowInfo plan : (List<GPRSFlowInfo>) answer[1]) {
            assertEquals(Integer.parseInt(plan.getTotal()) - Integer.parseInt(plan.getUsed_gprs()),
                    Integer.parseInt(plan.getLeft()));
        }
        // The size is checked after the loop because an empty list would pass the loop without any
        // check.
        assertEquals(2, ((List<?>) answer[1]).size());
        sdk.queryGPRSFlow("gprs", "00000000", "month");
        assertEquals(1, next()[0]);

        sdk.queryAPNFlow("apn", "13800000002", "2026-12");
        answer = next();
        // Unlike GPRS plans, APN plans carry an apn, and the first plan of this number is expected
        // to be cmnet.
        APNFlowInfo apn = ((List<APNFlowInfo>) answer[1]).get(0);
        assertEquals(0, answer[0]);
        assertEquals("cmnet", apn.getApn());
        assertEquals(Integer.parseInt(apn.getTotal()) - Integer.parseInt(apn.getUsed_gprs()),
                Integer.parseInt(apn.getLeft()));
        sdk.queryAPNFlow("apn", "00000000000", "2026-12");
        assertEquals(1, next()[0]);

        // queryFlowPackage reports 200 rather than 0 and is expected to list two entries.
        sdk.queryFlowPackage("pkg", "13800000001");
        answer = next();
        assertEquals(200, answer[0]);
        assertEquals(2, ((List<?>) answer[1]).size());
    }

    @Test
    public void messagesArriveInOrderUntilUnregistered() throws Exception {
        // Messages posted for app 7 after registerMsg(7) must reach the listener with status 200
        // in the order they were posted; after unregisterMsg(7), nothing may arrive within 1 s.
        sdk.registerMsg(7);
        sendMsg("door open");
        sendMsg("door closed");
        assertEquals(Arrays.asList(200, "door open"), Arrays.asList(next()));
        assertEquals(Arrays.asList(200, "door closed"), Arrays.asList(next()));
        sdk.unregisterMsg(7);
        sendMsg("engine on");
        assertNull(answers.poll(1, TimeUnit.SECONDS));
    }

    @Test
    public void aServerThatDoesNotAnswerGivesMinus200() throws Exception {
        // Stopping the server first makes the request fail, and the SDK must report that to the
        // login listener as -200.
        server.stop();
        sdk.login("driver", "secret", "VIN0001", "SN01");
        assertEquals(-200, next()[0]);
    }

    /**
     * Posts straight to the server's msg-send path with OkHttp, bypassing the SDK, to act as the
     * sender. execute() blocks until the reply, so each message is queued before the next one is
     * sent, which the order check relies on; close() releases the connection.
     */
    private void sendMsg(String msg) throws IOException {
        // msg is pasted into the JSON without escaping, so it must not contain quotes or
        // backslashes.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                "{\"appId\":\"7\",\"msg\":\"" + msg + "\"}");
        new OkHttpClient().newCall(new Request.Builder().post(body).url(base + "/cp-pool/base/msg-send").build())
                .execute().close();
    }
}
