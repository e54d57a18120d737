/*
 * Part of the API server stand-in (see ApiServer): the signed-in user's own profile tab (header,
 * posts and their pages, bio strip, archived posts), the edit-profile form and its save, the
 * email verification mail, the app feature switches and the password change.
 */
package apiserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class OwnProfile {

    /** The feature switches the app lists: {feNr, name, what it does}. */
    static final String[][] FEATURES = {
            {"1", "Hashtag Feed", "Shows the posts of the hashtags you follow on the home tab"},
            {"2", "Chat Shortcut", "Shows the chat card with its unread count on the home tab"},
            {"3", "Story Replies", "Lets people answer your stories in a chat"}};

    static void register(Map<String, ApiServer.Route> routes) {
        routes.put("user_session_profile_info", OwnProfile::header);
        routes.put("ssn_profile_post", (s, r) -> posts(s, r.arg(0), false, "0", null));
        routes.put("ssn_profile_post_more", (s, r) -> posts(s, r.arg(0), false, r.arg(1), r.arg(2)));
        routes.put("ssn_ftch_arcv_posts", (s, r) -> posts(s, r.arg(0), true, "0", null));
        routes.put("ssn_ftch_arcv_posts_more", (s, r) -> posts(s, r.arg(0), true, r.arg(1), r.arg(2)));
        routes.put("fetch_main_bio_lk", OwnProfile::bioStrip);
        routes.put("ssn_ftch_info_edit", OwnProfile::editForm);
        routes.put("edit_prof_info.php", OwnProfile::save);
        routes.put("user_email_verify_link.php", OwnProfile::verifyMail);
        routes.put("ftch_mn_fe", OwnProfile::features);
        routes.put("feature_vlue_ue_ot.php", OwnProfile::feature);
        routes.put("user_change_password.php", OwnProfile::password);
    }

    private static Object header(State s, ApiServer.Req r) {
        State.Account me = s.bySession(r.arg(0));
        if (me == null) return new ArrayList<>();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userid", String.valueOf(me.id));
        m.put("username", me.username);
        m.put("user_name", me.fullName);
        m.put("post_count", String.valueOf(own(s, me, false).size()));
        m.put("followers_count", String.valueOf(s.followers(me).size()));
        m.put("following_count", String.valueOf(me.following.size()));
        m.put("bio_desc", me.bioDesc);
        m.put("bio_link", me.bioLink);
        m.put("story_count", s.liveStories(me).isEmpty() ? "0" : "1");
        m.put("prof_url", me.avatarUrl);
        return Collections.singletonList(m);
    }

    /** The owner's posts, archived or not, newest first. */
    private static List<State.Post> own(State s, State.Account me, boolean archived) {
        List<State.Post> out = new ArrayList<>();
        for (State.Post p : s.posts) if (p.owner == me && !p.deleted && p.archived == archived) out.add(p);
        out.sort(Comparator.comparingInt((State.Post p) -> p.id).reversed());
        return out;
    }

    /** A page of own (or archived) posts after lastID (null: the first); loadPosts counts those already sent. */
    private static Object posts(State s, String token, boolean archived, String loadPosts, String lastID) {
        State.Account me = s.bySession(token);
        List<Object> out = new ArrayList<>();
        if (me == null) return out;
        List<State.Post> all = own(s, me, archived);
        int start = 0, sent;
        try {
            if (lastID != null) while (start < all.size() && all.get(start).id >= Integer.parseInt(lastID)) start++;
            sent = Integer.parseInt(loadPosts);
        } catch (NumberFormatException e) {
            return out;
        }
        int end = Math.min(all.size(), start + s.pageSize);
        sent += end - start;
        for (State.Post p : all.subList(start, end)) {
            String kind = p.videoUrl != null ? "Video" : "Image";
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("type", archived ? 2 : 0);
            m.put("post_idfk", String.valueOf(p.id));
            m.put("post_url", p.imageUrl);
            m.put("video_url", p.videoUrl);
            m.put("typePost", kind);
            m.put("allPosts", String.valueOf(all.size()));
            m.put("loadPosts", String.valueOf(sent));
            m.put("lastID", String.valueOf(p.id));
            out.add(m);
        }
        return out;
    }

    /** The own bio link as the profile's bio strip (empty without one). */
    private static Object bioStrip(State s, ApiServer.Req r) {
        State.Account me = s.bySession(r.arg(0));
        List<Object> out = new ArrayList<>();
        if (me == null || me.bioLink.isEmpty()) return out;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", 2);
        m.put("userid", String.valueOf(me.id));
        m.put("username", me.username);
        m.put("prof_url", me.avatarUrl);
        m.put("cTpe", "avLh");
        m.put("uOrs", 0);
        m.put("peUrl", me.bioLink);
        m.put("peNr", String.valueOf(me.id));
        out.add(m);
        return out;
    }

    private static Object editForm(State s, ApiServer.Req r) {
        State.Account me = s.bySession(r.arg(0));
        if (me == null) return new ArrayList<>();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("full_name", me.fullName);
        m.put("user_name", me.username);
        m.put("email_address", me.email);
        m.put("email_status", me.verified ? "Verified" : "UnVerify");
        m.put("bio_desc", me.bioDesc);
        m.put("bio_link", me.bioLink);
        m.put("phone_number", me.phone);
        m.put("follow_privacy", me.privacy);
        m.put("prof_url", me.avatarUrl);
        for (int i = 0; i < 4; i++) {
            m.put(State.LINK_KEYS[i], me.links.getOrDefault(State.LINK_KEYS[i], ""));
            m.put(State.LINK_EBS[i], me.links.getOrDefault(State.LINK_EBS[i], "0"));
        }
        return Collections.singletonList(m);
    }

    /** Saves the form; a username or email another account has is refused, a new email is unverified. */
    private static Object save(State s, ApiServer.Req r) {
        State.Account me = s.bySession(r.p("sessionToken"));
        String name = r.p("user_name").trim(), email = r.p("email_address").trim(), privacy = r.p("privacy_status");
        if (me == null || r.p("full_name").trim().isEmpty() || name.isEmpty() || email.isEmpty()) return "Error";
        State.Account byName = s.byName(name), byEmail = s.byEmail(email);
        if (byName != null && byName != me) return "Username Already Taken";
        if (byEmail != null && byEmail != me) return "Email Already Registered";
        if (!privacy.equals("public") && !privacy.equals("private")) return "Error";
        if (!email.equalsIgnoreCase(me.email)) me.verified = false;
        me.fullName = r.p("full_name").trim();
        me.username = name;
        me.email = email;
        me.bioDesc = r.p("bio_desc");
        me.bioLink = r.p("bio_link").trim();
        me.phone = r.p("phone_number").trim();
        me.privacy = privacy;
        for (int i = 0; i < 4; i++) {
            me.links.put(State.LINK_KEYS[i], r.p(State.LINK_KEYS[i]).trim());
            me.links.put(State.LINK_EBS[i], "1".equals(r.p(State.LINK_EBS[i])) ? "1" : "0");
        }
        return "Successfully";
    }

    /** Sends (records) a verification mail to an account's unverified address. */
    private static Object verifyMail(State s, ApiServer.Req r) {
        State.Account a = s.byEmail(r.p("email"));
        if (a == null || a.verified) return "SomeError";
        s.verifyMails.add(a.email);
        return "Successfully";
    }

    /** The switch list: the title and a line on row 0; feEb says "Enabled" for a feature the user has on. */
    private static Object features(State s, ApiServer.Req r) {
        State.Account me = s.bySession(r.arg(0));
        List<Object> out = new ArrayList<>();
        if (me == null) return out;
        for (String[] f : FEATURES) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("feNr", f[0]);
            m.put("tlMn", "App Features");
            m.put("scsRl", "Switch a feature on or off");
            m.put("feNme", f[1]);
            m.put("feEb", me.features.contains(f[0]) ? "Enabled" : "");
            m.put("feSs", true);
            m.put("feOn", "ON");
            m.put("feOf", "OFF");
            m.put("feIo", f[2]);
            out.add(m);
        }
        return out;
    }

    /** frTpe "true"/"false" turns the feature post_idfk (feNr) on or off. */
    private static Object feature(State s, ApiServer.Req r) {
        State.Account me = s.bySession(r.p("sessionToken"));
        String nr = r.p("feNr"), on = r.p("frTpe");
        boolean known = false;
        for (String[] f : FEATURES) known |= f[0].equals(nr);
        if (me == null || !known || !(on.equals("true") || on.equals("false"))) return "Error";
        if (on.equals("true")) me.features.add(nr);
        else me.features.remove(nr);
        return on.equals("true") ? "Feature Is On" : "Feature Is Off";
    }

    private static Object password(State s, ApiServer.Req r) {
        State.Account me = s.bySession(r.p("sessionToken"));
        if (me == null) return "Error";
        if (!s.checkPassword(me, r.p("old_pass"))) return "Wrong Password";
        if (r.p("new_pass").length() < 6) return "Password Too Short";
        s.setPassword(me, r.p("new_pass"));
        return "Successfully";
    }
}
