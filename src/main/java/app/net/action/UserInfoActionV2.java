/*
 * Fetches the user account from the v2 user path; a shared instance is kept in a static field.
 */
package app.net.action;

import app.reward.data.UserAccount;

public class UserInfoActionV2 extends ApiActionV2<UserAccount> {

    public static volatile UserInfoActionV2 instance = new UserInfoActionV2();

    public UserInfoActionV2() {
        super("UserInfoActionV2", UserAccount.class, "/api/v2/user");
    }
}
