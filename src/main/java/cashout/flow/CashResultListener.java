/*
 * Callbacks that the redeem component uses to report success or failure.
 */
package cashout.flow;

public interface CashResultListener {

    void onRedeemSuccess();

    void onRedeemFailure();
}
