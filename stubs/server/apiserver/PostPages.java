/*
 * Part of the API server stand-in (see ApiServer): a post's page (the post, its comments and
 * replies, likes on them, editing, deleting and reporting them), who liked what, and the saved
 * posts. Replies are the plain words the app's handlers compare; "Error" is a failure.
 */
package apiserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PostPages {

    private static final String ERR = "Error";
    /** Comments shown at once, and per "previous"/"next" page. */
    static final int COMMENTS = 10;

    static void register(Map<String, ApiServer.Route> routes) {
        routes.put("view_post_info_id", PostPages::postRow);
        routes.put("uSsnUpeLinkVluePf", PostPages::postRow);
        routes.put("view_post_likes_id", (s, r) -> {
            State.Account me = s.bySession(r.arg(0));
            State.Post p = visible(s, me, r.arg(1));
            return p == null ? new ArrayList<>() : likers(s, me, p.likes);
        });
        routes.put("view_com_likes_id", (s, r) -> commentLikers(s, r, r.arg(1), false));
        routes.put("view_com_reply_lk_id", (s, r) -> commentLikers(s, r, r.arg(2), true));
        routes.put("view_com_info_ids", (s, r) -> comments(s, r, Integer.MAX_VALUE, false, COMMENTS));
        routes.put("view_com_load_more_pv", (s, r) -> comments(s, r, num(r.arg(2)), false, COMMENTS));
        routes.put("view_com_load_more_nt", (s, r) -> comments(s, r, num(r.arg(2)), true, COMMENTS));
        routes.put("ssn_ftch_comment_new_info", (s, r) -> comments(s, r, num(r.arg(2)), true, Integer.MAX_VALUE));
        routes.put("vw_com_rep_post", (s, r) -> replies(s, r, 0));
        routes.put("ssn_ftch_comment_new_info_reply", (s, r) -> replies(s, r, num(r.arg(3))));
        routes.put("ssn_ftch_comment_info", PostPages::lastComment);
        routes.put("ftch_save_posts_ssn", (s, r) -> saved(s, r, 0));
        routes.put("ftch_save_posts_ssn_more", (s, r) -> saved(s, r, num(r.arg(1))));
        routes.put("post_comment.php", (s, r) -> comment(s, r, false));
        routes.put("post_comment_reply.php", (s, r) -> comment(s, r, true));
        routes.put("lk_uk_onc.php", (s, r) -> like(s, r, "com_idfk", false));
        routes.put("lk_uk_on_rpcm.php", (s, r) -> like(s, r, "rpNr", true));
        routes.put("ea_s_com.php", (s, r) -> edit(s, r, false));
        routes.put("ea_s_rcom.php", (s, r) -> edit(s, r, true));
        routes.put("delete_a_session_comment.php", (s, r) -> delete(s, r, false));
        routes.put("delete_a_session_cmt_rp.php", (s, r) -> delete(s, r, true));
        routes.put("rp_u_com.php", (s, r) -> report(s, r, r.p("report_type"), r.p("com_idfk")));
        routes.put("report_a_user_post_comment.php", (s, r) -> report(s, r, r.p("actionType"), r.p("actValue")));
        routes.put("ssn_ir_block_com_user.php", PostPages::blockKind);
        // The app's report of an answer it did not expect (value), e.g. a refused link save.
        routes.put("ck_fh_ap_er.php", (s, r) -> {
            State.Report rep = new State.Report();
            rep.kind = "app_error";
            rep.reason = r.p("value");
            rep.by = s.bySession(r.p("sessionToken"));
            s.reports.add(rep);
            return "Successfully";
        });
    }

    static int num(String v) {
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static State.Post visible(State s, State.Account me, String id) {
        State.Post p = s.post(id);
        return me == null || p == null || !s.canSee(me, p) ? null : p;
    }

    /** The post as a PostViewModel row: the feed row under the names this page reads. */
    private static Object postRow(State s, ApiServer.Req r) {
        State.Account me = s.bySession(r.arg(0));
        State.Post p = visible(s, me, r.arg(1));
        List<Object> out = new ArrayList<>();
        if (p == null) return out;
        Map<String, Object> m = Home.row(s, me, p);
        m.put("url_post", m.remove("post_url"));
        m.put("url_prof", m.remove("prof_url"));
        m.put("time_ago", m.remove("post_time"));
        out.add(m);
        return out;
    }

    /** FloweringLikesModel rows: the viewer (type 3), public (1) and private (2) accounts. */
    private static List<Object> likers(State s, State.Account me, Iterable<State.Account> who) {
        List<Object> out = new ArrayList<>();
        for (State.Account a : who) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("type", a == me ? 3 : s.isPrivate(a) ? 2 : 1);
            m.put("f_id", String.valueOf(a.id));
            m.put("userid", String.valueOf(a.id));
            m.put("username", a.username);
            m.put("user_name", a.fullName);
            m.put("prof_url", a.avatarUrl);
            m.put("follow_status", me.following.contains(a) ? "Following" : me.requested.contains(a) ? "Requested" : "Follow");
            out.add(m);
        }
        return out;
    }

    private static Object commentLikers(State s, ApiServer.Req r, String id, boolean reply) {
        State.Account me = s.bySession(r.arg(0));
        State.Comment c = s.comment(id);
        if (me == null || c == null || (c.parent != null) != reply || !s.canSee(me, c.post)) return new ArrayList<>();
        return likers(s, me, c.likes);
    }

    /** One CommentModelType row: type 2 for the viewer's own comment or reply, 1 otherwise. */
    private static Map<String, Object> row(State.Account me, State.Comment c) {
        Map<String, Object> m = new LinkedHashMap<>();
        int likes = c.likes.size(), replies = 0;
        for (State.Comment x : c.replies) if (!x.deleted) replies++;
        m.put("type", c.owner == me ? 2 : 1);
        m.put("ownP", c.post.owner == me ? 1 : 0);
        m.put("post_idfk", String.valueOf(c.post.id));
        m.put("comment_id", String.valueOf(c.parent == null ? c.id : c.parent.id));
        m.put("reply_id", String.valueOf(c.id));
        m.put("comment_user_id", String.valueOf(c.owner.id));
        m.put("comment_user_name", c.owner.username);
        m.put("comment_url", c.owner.avatarUrl);
        m.put("comment_value", c.text);
        m.put("cTime", Home.ago(c.time));
        m.put("repl_count", String.valueOf(replies));
        m.put("like_status", c.likes.contains(me) ? "like" : "unlike");
        m.put("like_count", String.valueOf(likes));
        m.put("like_count_p", String.valueOf(likes + 1));
        m.put("like_count_m", String.valueOf(Math.max(likes - 1, 0)));
        return m;
    }

    /**
     * Comments before (older) or after (newer) the given id, oldest first, at most n: the newest n
     * before it, the oldest n after it. Each row tells the page's first id (startCom), its last
     * (lastComID) and whether older ones are left (moreComs).
     */
    private static Object comments(State s, ApiServer.Req r, int from, boolean after, int n) {
        State.Account me = s.bySession(r.arg(0));
        State.Post p = visible(s, me, r.arg(1));
        List<Object> out = new ArrayList<>();
        if (p == null || from < 0) return out;
        List<State.Comment> all = new ArrayList<>();
        for (State.Comment c : p.comments) if (!c.deleted) all.add(c);
        List<State.Comment> page = new ArrayList<>();
        for (State.Comment c : all) if (after ? c.id > from : c.id < from) page.add(c);
        page = after ? page.subList(0, Math.min(n, page.size())) : page.subList(Math.max(0, page.size() - n), page.size());
        if (page.isEmpty()) return out;
        boolean older = all.indexOf(page.get(0)) > 0;
        for (State.Comment c : page) {
            Map<String, Object> m = row(me, c);
            m.put("startCom", String.valueOf(page.get(0).id));
            m.put("lastComID", String.valueOf(page.get(page.size() - 1).id));
            m.put("moreComs", older ? 1 : 0);
            out.add(m);
        }
        return out;
    }

    /** Replies of the comment after the given id, oldest first. */
    private static Object replies(State s, ApiServer.Req r, int after) {
        State.Account me = s.bySession(r.arg(0));
        State.Comment c = s.comment(r.arg(2));
        List<Object> out = new ArrayList<>();
        if (me == null || c == null || c.parent != null || !String.valueOf(c.post.id).equals(r.arg(1)) || !s.canSee(me, c.post)) return out;
        for (State.Comment x : c.replies) if (!x.deleted && x.id > after) out.add(row(me, x));
        return out;
    }

    /** CommentPostModel: the newest comment (l_c_u_id, its post p_id), "0" when none; the comments after it are new. */
    private static Object lastComment(State s, ApiServer.Req r) {
        State.Account me = s.bySession(r.arg(0));
        List<Object> out = new ArrayList<>();
        if (me == null) return out;
        State.Comment last = null;
        for (State.Post p : s.posts) {
            for (State.Comment c : p.comments) if (!c.deleted && (last == null || c.id > last.id)) last = c;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(me.id));
        m.put("p_id", last == null ? "0" : String.valueOf(last.post.id));
        m.put("l_c_u_id", last == null ? "0" : String.valueOf(last.id));
        m.put("url_prof", me.avatarUrl);
        out.add(m);
        return out;
    }

    /** The viewer's saved posts, last saved first, a page after the first `loaded` ones. */
    private static Object saved(State s, ApiServer.Req r, int loaded) {
        State.Account me = s.bySession(r.arg(0));
        List<Object> out = new ArrayList<>();
        if (me == null || loaded < 0) return out;
        List<State.Post> all = new ArrayList<>();
        for (State.Post p : s.posts) if (p.saves.contains(me) && s.canSee(me, p)) all.add(p);
        all.sort((a, b) -> me.saved.indexOf(b) - me.saved.indexOf(a));
        for (int i = loaded; i < all.size() && i < loaded + s.pageSize; i++) {
            State.Post p = all.get(i);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("type", 1);
            m.put("post_idfk", String.valueOf(p.id));
            m.put("post_url", p.imageUrl);
            m.put("typePost", p.videoUrl != null ? "Video" : "Image");
            m.put("allPosts", String.valueOf(all.size()));
            m.put("loadPosts", String.valueOf(i + 1));
            m.put("lastID", String.valueOf(p.id));
            out.add(m);
        }
        return out;
    }

    /** p_id (the post), comID for a reply, comment_value in the body; refused when comments are off. */
    private static Object comment(State s, ApiServer.Req r, boolean reply) {
        State.Account me = s.bySession(r.p("sessionToken"));
        State.Post p = visible(s, me, r.p("p_id"));
        String text = r.p("comment_value").trim();
        if (p == null || text.isEmpty()) return ERR;
        if (!p.commentsOn) return "comment_off";
        State.Comment parent = null;
        if (reply) {
            parent = s.comment(r.p("comID"));
            if (parent == null || parent.parent != null || parent.post != p) return ERR;
        }
        s.newComment(p, parent, me, text);
        return "Successfully";
    }

    private static State.Comment target(State s, State.Account me, String id, boolean reply) {
        State.Comment c = s.comment(id);
        return me == null || c == null || (c.parent != null) != reply || !s.canSee(me, c.post) ? null : c;
    }

    /** actionType at_lc (like) or at_ulc (unlike). */
    private static Object like(State s, ApiServer.Req r, String idField, boolean reply) {
        State.Account me = s.bySession(r.p("sessionToken"));
        State.Comment c = target(s, me, r.p(idField), reply);
        if (c == null) return ERR;
        switch (r.p("actionType")) {
            case "at_lc":
                c.likes.add(me);
                return reply ? "Reply Liked" : "Comment Liked";
            case "at_ulc":
                c.likes.remove(me);
                return reply ? "Reply UnLiked" : "Comment UnLiked";
            default:
                return ERR;
        }
    }

    /** The owner's new text comes as description, the id as id_fk. */
    private static Object edit(State s, ApiServer.Req r, boolean reply) {
        State.Account me = s.bySession(r.p("sessionToken"));
        State.Comment c = target(s, me, r.p("id_fk"), reply);
        String text = r.p("description").trim();
        if (c == null || c.owner != me || text.isEmpty()) return ERR;
        c.text = text;
        return "Successfully";
    }

    /** Its writer or the post's owner deletes a comment or reply. */
    private static Object delete(State s, ApiServer.Req r, boolean reply) {
        State.Account me = s.bySession(r.p("sessionToken"));
        State.Comment c = target(s, me, r.p("com_idfk"), reply);
        if (c == null || c.owner != me && c.post.owner != me) return ERR;
        c.deleted = true;
        return reply ? "RpDltScy" : "CmDltScly";
    }

    private static Object report(State s, ApiServer.Req r, String reason, String id) {
        State.Account me = s.bySession(r.p("sessionToken"));
        State.Comment c = s.comment(id);
        if (me == null || reason.isEmpty() || c == null || !s.canSee(me, c.post)) return ERR;
        State.Report rep = new State.Report();
        rep.kind = c.parent == null ? "comment" : "reply";
        rep.reason = reason;
        rep.target = id;
        rep.by = me;
        s.reports.add(rep);
        return "Successfully";
    }

    /** actionType Block or UnBlock, actValue "comm" or "user": what is kept from blocked users. */
    private static Object blockKind(State s, ApiServer.Req r) {
        State.Account me = s.bySession(r.p("sessionToken"));
        String kind = r.p("actValue");
        if (me == null || !kind.equals("comm") && !kind.equals("user")) return ERR;
        switch (r.p("actionType")) {
            case "Block":
                me.blocks.add(kind);
                return "Successfully";
            case "UnBlock":
                me.blocks.remove(kind);
                return "Successfully";
            default:
                return ERR;
        }
    }
}
