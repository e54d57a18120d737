/*
 * Part of the API server stand-in (see ApiServer): everything the server knows, kept in memory.
 */
package apiserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class State {

    public static final class Account {
        public int id;
        public String username, fullName, email, referral, createdAt;
        public String salt, passHash;
        public String privacy = "public";
        public boolean verified;
    }

    public final List<Account> accounts = new ArrayList<>();
    /** Session token → account. */
    public final Map<String, Account> sessions = new HashMap<>();
    /** Email → reset token of the last password reset asked for. */
    public final Map<String, String> resets = new HashMap<>();
    /** Uploaded files by name, served under ApiServer.FILES. */
    public final Map<String, byte[]> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int lastId;

    public Account byName(String username) {
        for (Account a : accounts) if (a.username.equalsIgnoreCase(username)) return a;
        return null;
    }

    public Account byEmail(String email) {
        for (Account a : accounts) if (a.email.equalsIgnoreCase(email)) return a;
        return null;
    }

    public Account bySession(String token) {
        return sessions.get(token);
    }

    public Account register(String username, String fullName, String email, String password) {
        Account a = new Account();
        a.id = ++lastId;
        a.username = username;
        a.fullName = fullName;
        a.email = email;
        a.salt = token();
        a.passHash = hash(a.salt, password);
        a.createdAt = java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ');
        accounts.add(a);
        return a;
    }

    public boolean checkPassword(Account a, String password) {
        return a.passHash.equals(hash(a.salt, password));
    }

    public String token() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String hash(String salt, String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
