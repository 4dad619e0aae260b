/*
 * Stand-in for the UC game SDK, written for this repository from the adapter's calls: a plain
 * replacement that lets the adapter run and be tested, not the real SDK. It signs nobody in
 * against a server and takes no money: every pay is left unpaid.
 */
package cn.uc.gamesdk;

import android.app.Activity;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Answers each call with events, delivered at once to the @Subscribe methods of every registered
 * receiver: 1 init ok, 2 init failed, 4 login ok, 5 login failed, 7 order created, 8 pay page
 * left, 13 logout ok, 14 logout failed, 15 exit confirmed, 16 exit cancelled.
 */
public class UCGameSdk {
    private static final UCGameSdk DEFAULT = new UCGameSdk();

    private final Set<SDKEventReceiver> receivers = new LinkedHashSet<>();
    private boolean ready;
    private String sid;
    private boolean createOrderOnNextPay;
    private SDKParams roleData;

    public static UCGameSdk defaultSdk() {
        return DEFAULT;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        if (null != receiver) {
            receivers.add(receiver);
        }
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    public void initSdk(Activity activity, SDKParams params) {
        ParamInfo gameParams = (ParamInfo) params.get("gameParams");
        if (null != gameParams && gameParams.getGameId() > 0) {
            ready = true;
            send(1);
        } else {
            send(2, "gameId is invalid");
        }
    }

    public void login(Activity activity, SDKParams params) throws AliNotInitException {
        checkReady();
        // The sid is a random UUID made on the spot, with no login screen and no server call,
        // unlike the real UC SDK, which shows its login page and gets the sid from its server.
        sid = UUID.randomUUID().toString();
        send(4, sid);
    }

    public void logout(Activity activity, SDKParams params) throws AliNotInitException {
        checkReady();
        if (null == sid) {
            send(14);
        } else {
            sid = null;
            send(13);
        }
    }

    public void exit(Activity activity, SDKParams params) throws AliNotInitException {
        checkReady();
        send(15, "exit confirmed");
    }

    /**
     * Nothing is paid here: the pay page is left without an order (event 8 only), unless a test
     * called {@link #createOrderOnNextPay()} first.
     */
    public void pay(Activity activity, SDKParams params) throws AliNotInitException {
        checkReady();
        OrderInfo order = new OrderInfo((String) params.get("cpOrderId"), (String) params.get("amount"), 0, "未支付");
        if (createOrderOnNextPay) {
            createOrderOnNextPay = false;
            send(7, order);
        }
        send(8, order);
    }

    public void submitRoleData(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        checkReady();
        if (null == activity) {
            throw new AliLackActivityException("activity is null");
        }
        roleData = params;
    }

    /**
     * For tests only: the role data of the last accepted submitRoleData.
     */
    public SDKParams getRoleData() {
        return roleData;
    }

    /**
     * For tests only: the next pay creates its order (event 7) before the pay page is left.
     */
    public void createOrderOnNextPay() {
        createOrderOnNextPay = true;
    }

    private void checkReady() throws AliNotInitException {
        if (!ready) {
            throw new AliNotInitException("sdk not init");
        }
    }

    private void send(int event, Object... args) {
        for (SDKEventReceiver receiver : new ArrayList<>(receivers)) {
            for (Method method : receiver.getClass().getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (null != subscribe && subscribe.event() == event) {
                    method.setAccessible(true);
                    try {
                        method.invoke(receiver, args);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
