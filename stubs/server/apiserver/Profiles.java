/*
 * Part of the API server stand-in (see ApiServer): a user's profile and its posts, a hashtag's page,
 * followers and following lists (accounts and hashtags) with their next pages, follower requests,
 * and blocking. Lists page by State.pageSize; a next page starts after the row whose id is lastID.
 * Another user's followers come whole: the app asks no next page of them.
 */
package apiserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Profiles {

    private static final String ERR = "Error";

    static void register(Map<String, ApiServer.Route> routes) {
        routes.put("ussn_userid_mention_info", (s, r) -> info(s, me(s, r.arg(1)), friend(s, r.arg(0), r.arg(2))));
        routes.put("ussn_userid_mention_post_image", (s, r) -> {
            State.Account me = me(s, r.arg(1)), f = friend(s, r.arg(0), r.arg(2));
            return me == null || f == null ? new ArrayList<>() : posts(s, me, f, "0", null);
        });
        routes.put("ussn_profile_post_more", (s, r) -> {
            State.Account me = me(s, r.arg(0)), f = s.byId(r.arg(3));
            return me == null || f == null ? new ArrayList<>() : posts(s, me, f, r.arg(1), r.arg(2));
        });
        routes.put("ussn_userid_hastag_info", Profiles::tagInfo);
        routes.put("ussn_userid_hastag_post_image", (s, r) -> tagPosts(s, me(s, r.arg(0)), r.arg(1), "0", null));
        routes.put("ussn_profile_post_more_hashtag", (s, r) -> tagPosts(s, me(s, r.arg(0)), r.arg(3), r.arg(1), r.arg(2)));
        routes.put("ssn_ftch_followers_info", (s, r) -> people(s, r.arg(0), null, true, null));
        routes.put("ssn_ftch_followers_info_more", (s, r) -> people(s, r.arg(0), null, true, r.arg(2)));
        routes.put("ssn_ftch_followings_info", (s, r) -> people(s, r.arg(0), null, false, null));
        routes.put("ssn_ftch_followings_info_more", (s, r) -> people(s, r.arg(0), null, false, r.arg(2)));
        routes.put("ssn_ftch_followings_info_hashtag", (s, r) -> tags(s, r.arg(0), null, null));
        routes.put("ssn_ftch_followings_info_hashtag_more", (s, r) -> tags(s, r.arg(0), null, r.arg(2)));
        routes.put("ussn_followers_userid_info", (s, r) -> people(s, r.arg(0), r.arg(1), true, null));
        routes.put("ussn_flowing_userid_info", (s, r) -> people(s, r.arg(0), r.arg(1), false, null));
        routes.put("ussn_flowing_userid_info_more", (s, r) -> people(s, r.arg(0), r.arg(1), false, r.arg(3)));
        routes.put("ussn_flowing_hashtag_info", (s, r) -> tags(s, r.arg(0), r.arg(1), null));
        routes.put("ussn_flowing_hashtag_info_more", (s, r) -> tags(s, r.arg(0), r.arg(1), r.arg(3)));
        routes.put("fch_followers_requests", (s, r) -> requests(s, r.arg(0), null));
        routes.put("fch_followers_requests_more", (s, r) -> requests(s, r.arg(0), r.arg(2)));
        routes.put("confirm_remove_followers_ac.php", Profiles::answerRequest);
        routes.put("block_unblock_user_via_userid.php", Profiles::block);
    }

    private static State.Account me(State s, String token) {
        return s.bySession(token);
    }

    /** fetchType "mentionID" names the user, "user_idfk" gives the id. */
    private static State.Account friend(State s, String fetchType, String id) {
        return "mentionID".equals(fetchType) ? s.byName(id) : s.byId(id);
    }

    private static boolean blocked(State.Account a, State.Account b) {
        return a.blocked.contains(b) || b.blocked.contains(a);
    }

    /** Whether me may see f's posts and lists. */
    private static boolean open(State s, State.Account me, State.Account f) {
        return me == f || !blocked(me, f) && (!s.isPrivate(f) || me.following.contains(f));
    }

    private static String followStatus(State.Account me, State.Account f) {
        return me.following.contains(f) ? "Following" : me.requested.contains(f) ? "Requested" : "Follow";
    }

    private static List<State.Post> postsOf(State s, State.Account f) {
        List<State.Post> out = new ArrayList<>();
        for (State.Post p : s.posts) if (p.owner == f && !p.deleted && !p.archived) out.add(p);
        out.sort(Comparator.comparingInt((State.Post p) -> p.id).reversed());
        return out;
    }

    private static Object info(State s, State.Account me, State.Account f) {
        List<Object> out = new ArrayList<>();
        if (me == null || f == null) return out;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", f == me ? 2 : s.isPrivate(f) ? 1 : 0);
        m.put("userid", String.valueOf(f.id));
        m.put("username", f.username);
        m.put("user_name", f.fullName);
        m.put("user_posts", String.valueOf(postsOf(s, f).size()));
        m.put("follower_counts", String.valueOf(s.followers(f).size()));
        m.put("following_count", String.valueOf(f.following.size()));
        m.put("follow_type", f.privacy);
        m.put("follow_status", followStatus(me, f));
        m.put("f_status_opn", me.following.contains(f) ? "1" : "0");
        m.put("ftchrq_status", f.requested.contains(me) ? "RequestedYou" : "None");
        m.put("block_status", blocked(me, f) ? "Blocked" : "Un_Block");
        m.put("block_type", me.blocked.contains(f) ? "block_via_u" : f.blocked.contains(me) ? "blocked_u" : "None");
        m.put("bio_desc", f.bioDesc);
        m.put("bio_desc_mention", f.bioDesc);
        m.put("bio_url_link", f.bioLink);
        m.put("prof_url", f.avatarUrl);
        if (f != me) m.put("chatID", String.valueOf(Chats.pairChat(s, me, f).id));
        out.add(m);
        return out;
    }

    private static Map<String, Object> note(int type, String key, String text) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", type);
        m.put(key, text);
        m.put("allPosts", "0");
        m.put("loadPosts", "0");
        return m;
    }

    /** A page of posts after lastID (null: the first page); loadPosts counts the posts already sent. */
    private static List<Object> page(State.Account me, List<State.Post> all, String loadPosts, String lastID, boolean privateAccount) {
        List<Object> out = new ArrayList<>();
        int start = 0;
        if (lastID != null) while (start < all.size() && all.get(start).id >= Integer.parseInt(lastID)) start++;
        int end = Math.min(all.size(), start + ApiServer.state().pageSize), sent = Integer.parseInt(loadPosts) + end - start;
        for (State.Post p : all.subList(start, end)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("type", p.owner == me ? 2 : privateAccount ? 1 : 0);
            m.put("post_idfk", String.valueOf(p.id));
            m.put("post_url", p.imageUrl);
            m.put("video_url", p.videoUrl);
            m.put("img_video", p.videoUrl != null ? "Video" : "Image");
            m.put("typePost", p.videoUrl != null ? "Video" : "Image");
            m.put("private_text", "Private account");
            m.put("allPosts", String.valueOf(all.size()));
            m.put("loadPosts", String.valueOf(sent));
            m.put("lastID", String.valueOf(p.id));
            out.add(m);
        }
        return out;
    }

    private static Object posts(State s, State.Account me, State.Account f, String loadPosts, String lastID) {
        List<Object> out = new ArrayList<>();
        if (blocked(me, f)) {
            if (lastID == null) out.add(note(4, "block_text", me.blocked.contains(f) ? "You blocked this account" : "This account is not available"));
            return out;
        }
        if (!open(s, me, f)) {
            if (lastID == null) out.add(note(3, "no_post_text", "This Account is Private"));
            return out;
        }
        List<State.Post> all = postsOf(s, f);
        if (all.isEmpty() && lastID == null) out.add(note(3, "no_post_text", "No Posts Yet"));
        out.addAll(page(me, all, loadPosts, lastID, s.isPrivate(f)));
        return out;
    }

    private static List<State.Post> tagged(State s, State.Account me, String tag) {
        List<State.Post> out = new ArrayList<>();
        for (State.Post p : s.posts) if (!p.archived && s.canSee(me, p) && !blocked(me, p.owner) && p.tags.contains(tag)) out.add(p);
        out.sort(Comparator.comparingInt((State.Post p) -> p.id).reversed());
        return out;
    }

    private static Object tagInfo(State s, ApiServer.Req r) {
        State.Account me = me(s, r.arg(0));
        String tag = s.tagName(r.arg(1));
        List<Object> out = new ArrayList<>();
        if (me == null || tag.isEmpty()) return out;
        int count = tagged(s, me, tag).size();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", 0);
        m.put("hastag_name", tag);
        m.put("username", "#" + tag);
        m.put("user_posts", String.valueOf(count));
        m.put("hastagText", count + (count == 1 ? " post" : " posts") + " with #" + tag);
        m.put("follow_status", me.tags.contains(tag) ? "Following" : "Follow");
        out.add(m);
        return out;
    }

    private static Object tagPosts(State s, State.Account me, String tagName, String loadPosts, String lastID) {
        List<Object> out = new ArrayList<>();
        if (me == null) return out;
        List<State.Post> all = tagged(s, me, s.tagName(tagName));
        if (all.isEmpty() && lastID == null) out.add(note(3, "no_post_text", "No Posts Yet"));
        out.addAll(page(me, all, loadPosts, lastID, false));
        return out;
    }

    /** One page of at most size rows (the rows after the one whose f_id is lastID), each told whether more follow. */
    private static List<Object> rows(List<Map<String, Object>> all, String lastID, int size) {
        int start = 0;
        if (lastID != null) {
            for (int i = 0; i < all.size(); i++) if (lastID.equals(all.get(i).get("f_id"))) start = i + 1;
        }
        int end = Math.min(all.size(), start + size);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : all.subList(start, end)) {
            m.put("more_p", end < all.size() ? "1" : "0");
            m.put("allPosts", String.valueOf(all.size()));
            out.add(m);
        }
        return out;
    }

    private static Map<String, Object> person(State s, State.Account me, State.Account a, int type) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", a == me ? 3 : type != 0 ? type : s.isPrivate(a) ? 2 : 1);
        m.put("f_id", String.valueOf(a.id));
        m.put("userid", String.valueOf(a.id));
        m.put("username", a.username);
        m.put("user_name", a.fullName);
        m.put("prof_url", a.avatarUrl);
        m.put("follow_status", type == 5 ? "Requested" : followStatus(me, a));
        m.put("block_status", me.blocked.contains(a) ? "Blocked" : "Un_Block");
        return m;
    }

    /** Followers (or following) of the session (friendId null) or of another user the session may see. */
    private static Object people(State s, String token, String friendId, boolean followers, String lastID) {
        State.Account me = me(s, token), f = friendId == null ? me : s.byId(friendId);
        if (me == null || f == null || !open(s, me, f)) return new ArrayList<>();
        List<Map<String, Object>> all = new ArrayList<>();
        for (State.Account a : followers ? s.followers(f) : new ArrayList<>(f.following)) {
            if (!blocked(me, a)) all.add(person(s, me, a, 0));
        }
        return rows(all, lastID, followers && friendId != null ? all.size() : s.pageSize);
    }

    private static Object tags(State s, String token, String friendId, String lastID) {
        State.Account me = me(s, token), f = friendId == null ? me : s.byId(friendId);
        if (me == null || f == null || !open(s, me, f)) return new ArrayList<>();
        List<Map<String, Object>> all = new ArrayList<>();
        for (String t : f.tags) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("type", 4);
            m.put("f_id", String.valueOf(s.tagId(t)));
            m.put("userid", String.valueOf(s.tagId(t)));
            m.put("username", "#" + t);
            m.put("user_name", tagged(s, me, t).size() + " posts");
            m.put("follow_status", me.tags.contains(t) ? "Following" : "Follow");
            all.add(m);
        }
        return rows(all, lastID, s.pageSize);
    }

    private static Object requests(State s, String token, String lastID) {
        State.Account me = me(s, token);
        if (me == null) return new ArrayList<>();
        List<Map<String, Object>> all = new ArrayList<>();
        for (State.Account a : s.accounts) if (a.requested.contains(me)) all.add(person(s, me, a, 5));
        return rows(all, lastID, s.pageSize);
    }

    /** actionType Confirm (a request), Cancle (deletes it), Remove (a follower), AddAgain (makes them a follower again). */
    private static Object answerRequest(State s, ApiServer.Req r) {
        State.Account me = me(s, r.p("sessionToken")), f = s.byId(r.p("followerID"));
        if (me == null || f == null || f == me) return ERR;
        switch (r.p("actionType")) {
            case "Confirm":
                if (!f.requested.contains(me)) return ERR;
                s.follow(f, me);
                return "ConfirmSuccessfully";
            case "Cancle":
                if (!f.requested.remove(me)) return ERR;
                return "CancleSuccessfully";
            case "Remove":
                f.following.remove(me);
                return "RemoveSuccessfully";
            case "AddAgain":
                s.follow(f, me);
                return "AddSuccessfully";
            default:
                return ERR;
        }
    }

    /** block_type Block ends both sides' follows and requests; Un_Block lifts it. */
    private static Object block(State s, ApiServer.Req r) {
        State.Account me = me(s, r.p("sessionToken")), f = s.byId(r.p("block_id"));
        if (me == null || f == null || f == me) return ERR;
        switch (r.p("block_type")) {
            case "Block":
                me.blocked.add(f);
                me.following.remove(f);
                me.requested.remove(f);
                f.following.remove(me);
                f.requested.remove(me);
                return "BlockSuccessfully";
            case "Un_Block":
                me.blocked.remove(f);
                return "UnBlockSuccessfully";
            default:
                return ERR;
        }
    }
}
