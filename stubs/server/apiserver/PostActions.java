/*
 * Part of the API server stand-in (see ApiServer): the home rows' actions on posts (like, save,
 * edit, links, comments on/off, archive, delete), reports, and following accounts and hashtags.
 * Replies are the plain words the app's handlers compare; "Error" is a failure.
 */
package apiserver;

import java.util.Map;

final class PostActions {

    private static final String ERR = "Error";

    static void register(Map<String, ApiServer.Route> routes) {
        routes.put("like_unllke_for_post.php", PostActions::like);
        routes.put("save_unsave_post.php", PostActions::save);
        routes.put("delete_a_session_post.php", (s, r) -> own(s, r, "post_idfk", p -> {
            p.deleted = true;
            return "DeletedSuccessfully";
        }));
        routes.put("archive_a_session_post.php", (s, r) -> own(s, r, "post_idfk", p -> {
            p.archived = !p.archived;
            return p.archived ? "ArchivedSuccessfully" : "UnArchivedSuccessfully";
        }));
        routes.put("comment_disable_for_post.php", (s, r) -> own(s, r, "post_idfk", p -> {
            p.commentsOn = false;
            return "ComDisessfully";
        }));
        routes.put("comment_enable_for_post.php", (s, r) -> own(s, r, "post_idfk", p -> {
            p.commentsOn = true;
            return "ComUnDisessfully";
        }));
        routes.put("edit_a_session_post.php", (s, r) -> own(s, r, "id_fk", p -> {
            s.setText(p, r.p("description"));
            return "Successfully";
        }));
        routes.put("UpdatePostLinkValues.php", PostActions::links);
        routes.put("UpePostMiLinkVlues.php", (s, r) -> own(s, r, "postID", p -> {
            for (String key : State.LINK_KEYS) if (r.p(key).trim().contains(" ")) return "Space Is Not Allowed In A Link";
            for (int i = 0; i < 4; i++) {
                String link = r.p(State.LINK_KEYS[i]).trim();
                p.links.put(State.LINK_KEYS[i], link);
                p.links.put(State.LINK_EBS[i], "1".equals(r.p(State.LINK_EBS[i])) && !link.isEmpty() ? "1" : "0");
            }
            return "Successful";
        }));
        routes.put("report_a_user_post.php", (s, r) -> report(s, r, "post"));
        routes.put("report_a_user_prof.php", (s, r) -> report(s, r, "profile"));
        routes.put("report_a_user_story.php", (s, r) -> report(s, r, "story"));
        routes.put("follow_unfollow_user_account.php", PostActions::followUser);
        routes.put("follow_unfollow_hastag_ac.php", PostActions::followTag);
        routes.put("ck_lc_mi_an.php", (s, r) -> {
            State.Account me = s.bySession(r.p("sessionToken"));
            if (me == null || !"VwUq".equals(r.p("actVe"))) return ERR;
            s.linkOpens.add(new String[]{me.username, r.p("peNr"), r.p("ceUq")});
            return "Successfully";
        });
    }

    private interface Edit {
        String apply(State.Post p);
    }

    /** Runs an owner-only change on the post named by the field idField. */
    private static Object own(State s, ApiServer.Req r, String idField, Edit edit) {
        State.Account me = s.bySession(r.p("sessionToken"));
        State.Post p = s.post(r.p(idField));
        if (me == null || p == null || p.owner != me) return ERR;
        return edit.apply(p);
    }

    private static State.Post visible(State s, State.Account me, String id) {
        State.Post p = s.post(id);
        return me == null || p == null || !s.canSee(me, p) ? null : p;
    }

    private static Object like(State s, ApiServer.Req r) {
        State.Account me = s.bySession(r.p("sessionToken"));
        State.Post p = visible(s, me, r.p("post_idfk"));
        if (p == null) return ERR;
        switch (r.p("actionType")) {
            case "like":
                s.like(me, p);
                return "LikedSuccessfully";
            case "unlike":
                p.likes.remove(me);
                return "UnLiked_Successfully";
            default:
                return ERR;
        }
    }

    private static Object save(State s, ApiServer.Req r) {
        State.Account me = s.bySession(r.p("sessionToken"));
        State.Post p = visible(s, me, r.p("actionID"));
        if (p == null) return ERR;
        switch (r.p("actionType")) {
            case "Save":
                p.saves.add(me);
                me.saved.remove(p);
                me.saved.add(p);
                return "SavedSuccessfully";
            case "UnSave":
                p.saves.remove(me);
                return "UnSavedSuccessfully";
            default:
                return ERR;
        }
    }

    /** linkType wl_eb or yt_eb, with <kind>=0|1 and <kind minus _eb>_value; post in postID. */
    private static Object links(State s, ApiServer.Req r) {
        String type = r.p("linkType");
        if (!type.equals("wl_eb") && !type.equals("yt_eb")) return ERR;
        return own(s, r, "postID", p -> {
            String value = r.p(type.substring(0, 2) + "_value").trim();
            String eb = "1".equals(r.p(type)) && !value.isEmpty() ? "1" : "0";
            if (type.equals("wl_eb")) {
                p.webLink = value;
                p.webLinkEb = eb;
            } else {
                p.youtubeLink = value;
                p.youtubeLinkEb = eb;
            }
            return "SuccessfullyLinket";
        });
    }

    /** actionType = reason, actValue = the reported post, account or story id. */
    private static Object report(State s, ApiServer.Req r, String kind) {
        State.Account me = s.bySession(r.p("sessionToken"));
        String target = r.p("actValue"), reason = r.p("actionType");
        if (me == null || reason.isEmpty()) return ERR;
        boolean found = false;
        if (kind.equals("post")) found = visible(s, me, target) != null;
        if (kind.equals("profile")) found = s.byId(target) != null && s.byId(target) != me;
        if (kind.equals("story")) {
            for (State.Story st : s.stories) if (!st.deleted && String.valueOf(st.id).equals(target)) found = true;
        }
        if (!found) return ERR;
        State.Report rep = new State.Report();
        rep.kind = kind;
        rep.reason = reason;
        rep.target = target;
        rep.by = me;
        s.reports.add(rep);
        return "Successfully";
    }

    /** Follow and FollowRequest follow a public account and ask a private one. */
    private static Object followUser(State s, ApiServer.Req r) {
        State.Account me = s.bySession(r.p("sessionToken"));
        State.Account f = s.byId(r.p("friendID"));
        if (me == null || f == null || f == me) return ERR;
        switch (r.p("followType")) {
            case "Follow":
            case "FollowRequest":
                if (me.following.contains(f)) return "FollowSuccessful";
                if (s.isPrivate(f)) {
                    me.requested.add(f);
                    return "FollowRequestSuccessful";
                }
                s.follow(me, f);
                return "FollowSuccessful";
            case "UnFollow":
            case "UnFollowing":
                me.following.remove(f);
                me.requested.remove(f);
                return "UnFollowSuccessful";
            case "UnRequest":
                me.requested.remove(f);
                return "UnRequestSuccessful";
            default:
                return ERR;
        }
    }

    /** hastagID: a hashtag id or name. */
    private static Object followTag(State s, ApiServer.Req r) {
        State.Account me = s.bySession(r.p("sessionToken"));
        String tag = s.tagName(r.p("hastagID"));
        if (me == null || tag.isEmpty()) return ERR;
        switch (r.p("followType")) {
            case "Follow":
                s.followHashtag(me, tag);
                return "FollowSuccessful";
            case "UnFollow":
                me.tags.remove(tag);
                return "UnFollowSuccessful";
            default:
                return ERR;
        }
    }
}
