/*
 * Part of the API server stand-in (see ApiServer): the activity tab. FOLLOWING lists what the
 * accounts the session follows did (likes, comments, follows); YOU lists the likes and comments on
 * the session's own posts and its new followers, each row with the counts and the follow-request
 * count of the account. Newest first; a next page starts after the row whose acv_id is lastID.
 */
package apiserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Activity {

    static void register(Map<String, ApiServer.Route> routes) {
        routes.put("ussn_activity_following", (s, r) -> page(following(s, s.bySession(r.arg(0))), "0", null, true));
        routes.put("ussn_activity_following_more", (s, r) -> page(following(s, s.bySession(r.arg(0))), r.arg(1), r.arg(2), false));
        routes.put("ussn_activity_you", (s, r) -> page(you(s, s.bySession(r.arg(0))), "0", null, true));
        routes.put("ussn_activity_you_more", (s, r) -> page(you(s, s.bySession(r.arg(0))), r.arg(1), r.arg(2), false));
    }

    /** One row and when it happened. */
    private static final class Act {
        final long time;
        final Map<String, Object> row = new LinkedHashMap<>();

        Act(long time, int type, String id) {
            this.time = time;
            row.put("type", type);
            row.put("acv_id", id);
        }
    }

    private static boolean blocked(State.Account a, State.Account b) {
        return a.blocked.contains(b) || b.blocked.contains(a);
    }

    /** Comments and replies on the post, not deleted. */
    private static List<State.Comment> comments(State.Post p) {
        List<State.Comment> out = new ArrayList<>();
        for (State.Comment c : p.comments) {
            if (c.deleted) continue;
            out.add(c);
            for (State.Comment rp : c.replies) if (!rp.deleted) out.add(rp);
        }
        return out;
    }

    private static Act act(long time, int type, String id, State.Account by, String onId, String onUrl, String kind, String value) {
        Act a = new Act(time, type, id);
        a.row.put("userid", String.valueOf(by.id));
        a.row.put("action_byid", String.valueOf(by.id));
        a.row.put("username", by.username);
        a.row.put("action_onid", onId);
        a.row.put("action_type", kind);
        a.row.put("action_value", value);
        a.row.put("acv_time", Home.ago(time));
        a.row.put("url_onid", onUrl);
        a.row.put("url_byid", by.avatarUrl);
        return a;
    }

    /** What the followed accounts did: their likes and comments on posts the session may see, and whom they followed. */
    private static List<Act> following(State s, State.Account me) {
        List<Act> all = new ArrayList<>();
        if (me == null) return all;
        for (State.Account f : me.following) {
            if (blocked(me, f)) continue;
            for (State.Post p : s.posts) {
                if (!s.canSee(me, p)) continue;
                String on = "@" + p.owner.username + "'s post";
                if (p.likes.contains(f)) {
                    all.add(act(s.since.getOrDefault("like:" + f.id + ":" + p.id, 0L), 1, "l" + f.id + "-" + p.id, f,
                            String.valueOf(p.id), p.imageUrl, "like", "@" + f.username + " liked " + on));
                }
                for (State.Comment c : comments(p)) {
                    if (c.owner != f) continue;
                    all.add(act(c.time, 1, "c" + c.id, f, String.valueOf(p.id), p.imageUrl, "comment",
                            "@" + f.username + " commented on " + on + ": " + c.text));
                }
            }
            for (State.Account x : f.following) {
                if (blocked(me, x)) continue;
                all.add(act(s.since.getOrDefault("follow:" + f.id + ":" + x.id, 0L), 2, "f" + f.id + "-" + x.id, f,
                        String.valueOf(x.id), x.avatarUrl, "follow", "@" + f.username + " started following @" + x.username));
            }
        }
        return all;
    }

    /** The likes and comments of others on the session's posts and its followers, each row with the counts. */
    private static List<Act> you(State s, State.Account me) {
        List<Act> all = new ArrayList<>();
        if (me == null) return all;
        int likes = 0, comments = 0;
        for (State.Post p : s.posts) {
            if (p.owner != me || p.deleted) continue;
            for (State.Account a : p.likes) {
                if (a == me || blocked(me, a)) continue;
                likes++;
                all.add(act(s.since.getOrDefault("like:" + a.id + ":" + p.id, 0L), 1, "l" + a.id + "-" + p.id, a,
                        String.valueOf(p.id), p.imageUrl, "like", "@" + a.username + " liked your post"));
            }
            for (State.Comment c : comments(p)) {
                if (c.owner == me || blocked(me, c.owner)) continue;
                comments++;
                all.add(act(c.time, 1, "c" + c.id, c.owner, String.valueOf(p.id), p.imageUrl, "comment",
                        "@" + c.owner.username + " commented on your post: " + c.text));
            }
        }
        List<State.Account> followers = new ArrayList<>();
        for (State.Account a : s.followers(me)) if (!blocked(me, a)) followers.add(a);
        for (State.Account a : followers) {
            Act x = act(s.since.getOrDefault("follow:" + a.id + ":" + me.id, 0L), 2, "f" + a.id + "-" + me.id, a,
                    String.valueOf(me.id), me.avatarUrl, "follow", "@" + a.username + " started following you");
            x.row.put("follow_type", s.isPrivate(a) ? "private" : "public");
            x.row.put("follow_status", me.following.contains(a) ? "Following" : me.requested.contains(a) ? "Requested" : "Follow");
            all.add(x);
        }
        State.Account lastAsker = null;
        int asked = 0;
        for (State.Account a : s.accounts) {
            if (a.requested.contains(me)) {
                asked++;
                lastAsker = a;
            }
        }
        if (all.isEmpty()) all.add(new Act(0, 0, "0"));
        for (Act a : all) {
            a.row.put("data", a.row.get("type").equals(0) ? 0 : 1);
            a.row.put("like_count", String.valueOf(likes));
            a.row.put("comment_count", String.valueOf(comments));
            a.row.put("followers_count", String.valueOf(followers.size()));
            a.row.put("req_count", String.valueOf(asked));
            a.row.put("rqUrl", lastAsker == null ? null : lastAsker.avatarUrl);
        }
        return all;
    }

    /**
     * Newest first, one page: the first (with an empty row when there is nothing), or the rows after
     * lastID (after loadPosts rows if lastID is gone). Each row tells the total and how many are loaded with it.
     */
    private static List<Object> page(List<Act> all, String loadPosts, String lastID, boolean first) {
        if (first && all.isEmpty()) all.add(new Act(0, 0, "0"));
        all.sort(Comparator.comparingLong((Act a) -> a.time).reversed());
        int start = 0;
        if (!first) {
            Integer n = Home.num(loadPosts);
            start = n == null ? all.size() : Math.min(n, all.size());
            for (int i = 0; i < all.size(); i++) if (all.get(i).row.get("acv_id").equals(lastID)) start = i + 1;
        }
        int end = Math.min(all.size(), start + ApiServer.state().pageSize);
        int total = all.size() == 1 && all.get(0).row.get("type").equals(0) ? 0 : all.size();
        List<Object> out = new ArrayList<>();
        for (int i = start; i < end; i++) {
            Map<String, Object> m = all.get(i).row;
            m.put("allPosts", total);
            m.put("loadPosts", Math.min(i + 1, total));
            out.add(m);
        }
        return out;
    }
}
