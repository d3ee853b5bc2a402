package com.galronix.jacbasicsdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import tsp.TspServer;

/**
 * What an app on the head unit does: point the SDK at its servers (here the stand-in of stubs/),
 * set the listeners, then log in, query the SIM's flow and log out, each after the last answer.
 * Run it with: mvn -q test -Dtest=JACTSPBasicSDKExample
 */
@RunWith(RobolectricTestRunner.class)
public class JACTSPBasicSDKExample {

    @Test
    public void run() throws Exception {
        TspServer server = new TspServer(0);
        final Semaphore answered = new Semaphore(0);
        JACTSPBasicSDK sdk = new JACTSPBasicSDK();
        sdk.setUrl("http://127.0.0.1:" + server.getPort() + "/cp-pool/");
        sdk.setUrl_M("http://127.0.0.1:" + server.getPort() + "/trafficServer");
        sdk.setOnLoginListener((loginResult, result) -> {
            System.out.println("login " + result + ": " + loginResult);
            answered.release();
        });
        sdk.setOnQueryGPRSFlowListener((code, msg, list) -> {
            System.out.println("queryGPRSFlow " + code + " (" + msg + "):");
            for (int i = 0; list != null && i < list.size(); i++) {
                System.out.println("  " + list.get(i).getProdname() + ": used " + list.get(i).getUsed_gprs()
                        + " of " + list.get(i).getTotal() + ", left " + list.get(i).getLeft());
            }
            answered.release();
        });
        sdk.setOnLoginOutListener(result -> {
            System.out.println("loginOut " + result);
            answered.release();
        });

        sdk.login("driver", "secret", "LJ12EKR10L0000001", "SN0001");
        answered.tryAcquire(10, TimeUnit.SECONDS);
        sdk.queryGPRSFlow("gprs", "89860001", "month");
        answered.tryAcquire(10, TimeUnit.SECONDS);
        sdk.loginOut();
        answered.tryAcquire(10, TimeUnit.SECONDS);
        server.stop();
    }
}
