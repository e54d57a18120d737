/*
 * Part of the API server stand-in (see ApiServer): sign up, sign in, password reset and the
 * username / email availability checks.
 */
package apiserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Accounts {

    static void register(Map<String, ApiServer.Route> routes) {
        routes.put("register_user.php", Accounts::signUp);
        routes.put("login_user.php", Accounts::signIn);
        routes.put("user_email_reset_password.php", Accounts::reset);
        routes.put("ftch_uname_email_status_info", Accounts::status);
    }

    private static Object signUp(State s, ApiServer.Req r) {
        String username = r.p("username"), email = r.p("user_email"), pass = r.p("user_pass");
        if (username.isEmpty() || email.isEmpty() || pass.isEmpty()) return "Error";
        if (s.byName(username) != null) return "Username Already Taken";
        if (s.byEmail(email) != null) return "Email Already Registered";
        State.Account a = s.register(username, r.p("user_name"), email, pass);
        State.Account referrer = s.byEmail(r.p("referralCode"));
        if (referrer != null) a.referral = referrer.username;
        return "Successfully";
    }

    private static Object signIn(State s, ApiServer.Req r) {
        String login = r.p("user_email");
        State.Account a = s.byName(login) != null ? s.byName(login) : s.byEmail(login);
        Map<String, Object> reply = new LinkedHashMap<>();
        if (a == null || !s.checkPassword(a, r.p("user_pass"))) {
            reply.put("error", true);
            reply.put("error_msg", "Incorrect Username Or Password");
            return reply;
        }
        String token = s.token();
        s.sessions.put(token, a);
        reply.put("error", false);
        reply.put("uid", String.valueOf(a.id));
        reply.put("user", user(a, token));
        return reply;
    }

    private static Object reset(State s, ApiServer.Req r) {
        State.Account a = s.byEmail(r.p("email"));
        Map<String, Object> reply = new LinkedHashMap<>();
        if (a == null) {
            reply.put("response", "NotFound");
            reply.put("respValue", "No Account With This Email");
            reply.put("user", new LinkedHashMap<>());
            return reply;
        }
        s.resets.put(a.email, s.token());
        reply.put("response", "Successfully");
        reply.put("respValue", "A Password Reset Link Was Sent To " + a.email);
        reply.put("user", user(a, null));
        return reply;
    }

    /** [{u_status, e_status, v_status}]: "1" free, "0" taken; Referral: "1" when it names a user. */
    private static Object status(State s, ApiServer.Req r) {
        String type = r.arg(0), value = r.arg(1);
        Map<String, String> row = new LinkedHashMap<>();
        switch (type) {
            case "Uname":
                row.put("u_status", s.byName(value) == null ? "1" : "0");
                break;
            case "Email":
                row.put("e_status", s.byEmail(value) == null ? "1" : "0");
                break;
            case "Referral":
                row.put("e_status", s.byEmail(value) == null ? "0" : "1");
                break;
            case "UnVerify":
                State.Account a = s.byEmail(value);
                row.put("v_status", a != null && a.verified ? "Verified" : "UnVerify");
                break;
            default:
                return new ArrayList<>();
        }
        List<Object> rows = Collections.singletonList(row);
        return rows;
    }

    private static Map<String, Object> user(State.Account a, String token) {
        Map<String, Object> u = new LinkedHashMap<>();
        if (token != null) u.put("session_token_id", token);
        u.put("username", a.username);
        u.put("user_email", a.email);
        u.put("created_at", a.createdAt);
        u.put("follow_privacy", a.privacy);
        return u;
    }
}
