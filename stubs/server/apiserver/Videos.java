/*
 * Part of the API server stand-in (see ApiServer): plays of video posts, and the details panel of a
 * playing video (its owner, counts and the session's like, follow and save) with the owner's other
 * videos. Each counted play of a session's user raises the post's view count.
 */
package apiserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Videos {

    static void register(Map<String, ApiServer.Route> routes) {
        routes.put("vo_vw_count.php", (s, r) -> count(s, r, r.p("voNr")));
        routes.put("view_for_post_videos.php", (s, r) -> count(s, r, r.p("post_idfk")));
        routes.put("ussn_pf_cr_ue_ac", Videos::details);
        routes.put("ussn_pf_cr_vo_acs", Videos::others);
    }

    private static Object count(State s, ApiServer.Req r, String postId) {
        State.Post p = s.post(postId);
        if (s.bySession(r.p("sessionToken")) == null || p == null || p.videoUrl == null) return "Error";
        p.views++;
        return "Successfully";
    }

    /** The video post the session's user may see, else null. */
    private static State.Post video(State s, State.Account me, String postId) {
        State.Post p = s.post(postId);
        return me == null || p == null || p.videoUrl == null || !s.canSee(me, p) ? null : p;
    }

    /** [session, owner id, post id]: one CurrentVideoModel row with the owner and the session's like, follow and save. */
    private static Object details(State s, ApiServer.Req r) {
        State.Account me = s.bySession(r.arg(0));
        State.Post p = video(s, me, r.arg(2));
        List<Object> out = new ArrayList<>();
        if (p == null || !String.valueOf(p.owner.id).equals(r.arg(1))) return out;
        int comments = 0;
        for (State.Comment c : p.comments) if (!c.deleted) comments++;
        Map<String, Object> m = item(p);
        m.put("uNme", p.owner.username);
        m.put("fNme", p.owner.fullName);
        m.put("prof_url", p.owner.avatarUrl);
        m.put("lkLS", p.likes.contains(me) ? 1 : 0);
        m.put("lkCt", String.valueOf(p.likes.size()));
        m.put("fwTpe", p.owner.privacy);
        m.put("fwLS", p.owner == me ? "emny"
                : me.following.contains(p.owner) ? "Following" : me.requested.contains(p.owner) ? "Requested" : "Follow");
        m.put("cmCt", String.valueOf(comments));
        m.put("vwCt", String.valueOf(p.views));
        m.put("cmLS", p.commentsOn ? 1 : 0);
        m.put("svLS", p.saves.contains(me) ? 1 : 0);
        out.add(m);
        return out;
    }

    /** [session, post id]: the owner's other videos the session's user may see, newest first. */
    private static Object others(State s, ApiServer.Req r) {
        State.Account me = s.bySession(r.arg(0));
        State.Post shown = video(s, me, r.arg(1));
        List<Object> out = new ArrayList<>();
        if (shown == null) return out;
        for (int i = s.posts.size() - 1; i >= 0; i--) {
            State.Post p = s.posts.get(i);
            if (p != shown && p.owner == shown.owner && video(s, me, String.valueOf(p.id)) != null) out.add(item(p));
        }
        return out;
    }

    private static Map<String, Object> item(State.Post p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("post_idfk", String.valueOf(p.id));
        m.put("userid", String.valueOf(p.owner.id));
        m.put("video_url", p.videoUrl);
        m.put("post_url", p.imageUrl);
        m.put("voTe", p.text);
        m.put("VoFn", p.owner.fullName);
        m.put("VoVT", Home.ago(p.time));
        m.put("VoVs", p.views + " Views");
        return m;
    }
}
