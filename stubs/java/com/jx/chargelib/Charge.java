// Stand-in for the watch's device billing library (com.jx.chargelib, not served by any
// registry); written from the app's callers. checkBuy answers that the item is not paid for:
// {"result":1,"activate":0}. Only a test's own call to markPaid makes an item answer
// activate 1.
package com.jx.chargelib;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class Charge {

    private static final Charge INSTANCE = new Charge();

    private final Set<String> mPaid = Collections.synchronizedSet(new HashSet<String>());

    private Charge() {
    }

    public static Charge getInstance() {
        return INSTANCE;
    }

    /**
     * JSON text: result 1 (the check ran), activate 1 when buyitem is paid for, else 0.
     */
    public String checkBuy(int uid, String buyitem, String packageName) {
        int activate = mPaid.contains(buyitem) ? 1 : 0;
        return "{\"result\":1,\"activate\":" + activate + "}";
    }

    /**
     * For tests only: from now on checkBuy answers that buyitem is paid for.
     */
    public void markPaid(String buyitem) {
        mPaid.add(buyitem);
    }
}
