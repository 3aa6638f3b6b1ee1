// Stand-in for the Alipay and WeChat pay services (billing is not rebuilt here): it takes the
// server's order and answers whether it was paid. It answers unpaid; only a test sets paid.
package billing;

import android.app.Activity;
import android.util.Log;

public class PayService {
    public static boolean paid;

    public static boolean pay(Activity activity, String payType, String orderId, double amount) {
        Log.i("PayService", payType + " order " + orderId + " amount " + amount + (paid ? " paid" : " unpaid"));
        return paid;
    }
}
