/*
 * Part of the API server stand-in (see ApiServer): the home tab's reads (session summary, post
 * feeds and their pages, story and bio strips, sliders, suggested accounts, a post's link values).
 */
package apiserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Home {

    static void register(Map<String, ApiServer.Route> routes) {
        routes.put("ssn_ftch_info_main", Home::sessionInfo);
        routes.put("main_home_posts", Home::firstPage);
        routes.put("fetchMoreFollowingPosts", (s, r) -> page(s, r, false));
        routes.put("uSessionUpdatePost", Home::newer);
        routes.put("main_home_posts_hashtag", Home::firstHashtagPage);
        routes.put("fetchMoreFlowingHgPosts", (s, r) -> page(s, r, true));
        routes.put("uSsnUpeLinkVlues", Home::postRow);
        routes.put("fetch_main_story_ids", Home::storyStrip);
        routes.put("fetch_main_bio_lk_he", Home::bioStrip);
        routes.put("fetch_posts_ownfacts", Home::suggestions);
        routes.put("fetch_main_slider_posts.php", Home::slider);
        routes.put("fetch_slider_ct_posts.php", Home::featured);
    }

    private static Object sessionInfo(State s, ApiServer.Req r) {
        State.Account me = s.bySession(r.arg(0));
        if (me == null) return new ArrayList<>();
        List<State.Post> feed = s.feed(me);
        String newest = feed.isEmpty() ? "0" : String.valueOf(feed.get(0).id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("limitScrollPost", String.valueOf(s.pageSize));
        m.put("lastPostID", newest);
        m.put("l_s_update_id", newest);
        m.put("user_name", me.username);
        m.put("unread_chats", String.valueOf(Chats.unreadChats(s, me)));
        m.put("chat_requests", String.valueOf(Chats.requestCount(s, me)));
        m.put("url_prof", me.avatarUrl);
        return Collections.singletonList(m);
    }

    /** A header row (suggested accounts, or a spacer) at index 0, the featured slider row when any post is featured, then the first page. */
    private static Object firstPage(State s, ApiServer.Req r) {
        State.Account me = s.bySession(r.arg(0));
        if (me == null) return new ArrayList<>();
        List<Object> rows = new ArrayList<>();
        Map<String, Object> head = new LinkedHashMap<>();
        head.put("type", suggested(s, me).isEmpty() ? 0 : 4);
        head.put("post_idfk", "0");
        rows.add(head);
        if (!featured(s).isEmpty()) {
            Map<String, Object> slider = new LinkedHashMap<>();
            slider.put("type", 6);
            slider.put("post_idfk", "0");
            rows.add(slider);
        }
        rows.addAll(rows(s, me, s.feed(me), Integer.MAX_VALUE, s.pageSize));
        return rows;
    }

    private static Object firstHashtagPage(State s, ApiServer.Req r) {
        State.Account me = s.bySession(r.arg(0));
        return me == null ? new ArrayList<>() : rows(s, me, s.hashtagFeed(me), Integer.MAX_VALUE, s.pageSize);
    }

    /** args: token, lastID, limit: the posts after lastID (older), at most limit. */
    private static Object page(State s, ApiServer.Req r, boolean hashtags) {
        State.Account me = s.bySession(r.arg(0));
        Integer last = num(r.arg(1)), limit = num(r.arg(2));
        if (me == null || last == null) return new ArrayList<>();
        int n = limit == null || limit < 1 ? s.pageSize : limit;
        return rows(s, me, hashtags ? s.hashtagFeed(me) : s.feed(me), last, n);
    }

    /** Feed posts newer than the given id, oldest first (the app inserts each at index 1). */
    private static Object newer(State s, ApiServer.Req r) {
        State.Account me = s.bySession(r.arg(0));
        Integer last = num(r.arg(1));
        if (me == null || last == null) return new ArrayList<>();
        List<State.Post> feed = new ArrayList<>(s.feed(me));
        Collections.reverse(feed);
        List<Object> out = new ArrayList<>();
        for (State.Post p : feed) if (p.id > last) out.add(row(s, me, p));
        return out;
    }

    private static Object postRow(State s, ApiServer.Req r) {
        State.Account me = s.bySession(r.arg(0));
        State.Post p = s.post(r.arg(1));
        if (me == null || p == null || !s.canSee(me, p)) return new ArrayList<>();
        return Collections.singletonList(row(s, me, p));
    }

    private static List<Object> rows(State s, State.Account me, List<State.Post> posts, int beforeId, int n) {
        List<Object> out = new ArrayList<>();
        for (State.Post p : posts) {
            if (out.size() >= n) break;
            if (p.id < beforeId) out.add(row(s, me, p));
        }
        return out;
    }

    /** One MainPostsModel row: type 2 for the viewer's own post (menu, edit, links), 1 otherwise. */
    static Map<String, Object> row(State s, State.Account me, State.Post p) {
        Map<String, Object> m = new LinkedHashMap<>();
        String kind = p.videoUrl != null ? "Video" : "Image";
        int likes = p.likes.size();
        m.put("type", p.owner == me ? 2 : 1);
        m.put("post_idfk", String.valueOf(p.id));
        m.put("userid", String.valueOf(p.owner.id));
        m.put("username", p.owner.username);
        m.put("prof_url", p.owner.avatarUrl);
        m.put("typePost", kind);
        m.put("img_video", kind);
        m.put("post_type", kind);
        m.put("post_time", ago(p.time));
        m.put("post_url", p.imageUrl);
        m.put("video_url", p.videoUrl);
        m.put("post_text", p.text);
        m.put("like_status", p.likes.contains(me) ? "like" : "unlike");
        m.put("like_count", String.valueOf(likes));
        m.put("like_count_p", String.valueOf(likes + 1));
        m.put("like_count_m", String.valueOf(Math.max(likes - 1, 0)));
        m.put("save_status", p.saves.contains(me) ? "Saved" : "UnSave");
        m.put("comment_status", p.commentsOn ? "comment_on" : "comment_off");
        State.Comment last = null;
        int comments = 0;
        for (State.Comment c : p.comments) {
            if (c.deleted) continue;
            comments++;
            last = c;
        }
        m.put("comment_count", String.valueOf(comments));
        if (last != null) {
            m.put("comment_user_id", String.valueOf(last.owner.id));
            m.put("comment_url", last.owner.avatarUrl);
            m.put("comment_username", last.owner.username);
            m.put("comment_value", last.text);
            m.put("comment_time", ago(last.time));
        }
        m.put("web_link", p.webLink);
        m.put("web_link_eb", p.webLinkEb);
        m.put("youtube_link", p.youtubeLink);
        m.put("youtube_link_eb", p.youtubeLinkEb);
        m.putAll(p.links);
        String mi = null;
        for (int i = 0; i < 4 && mi == null; i++) {
            if ("1".equals(p.links.get(State.LINK_EBS[i])) && !p.links.get(State.LINK_KEYS[i]).isEmpty()) mi = State.LINK_KEYS[i];
        }
        m.put("mi_link_eb", mi == null ? "0" : "1");
        m.put("cTpe", mi == null ? "noLh" : "avLh");
        if (mi != null) {
            m.put("uOrs", 0);
            m.put("peUrl", p.links.get(mi));
            m.put("peNr", String.valueOf(p.id));
            m.put("ceUq", mi);
        }
        return m;
    }

    /** Story ring rows (StoryFeedViewParams type 1): the viewer, then followed accounts, with live stories. */
    static Object storyStrip(State s, ApiServer.Req r) {
        State.Account me = s.bySession(r.arg(0));
        if (me == null) return new ArrayList<>();
        List<State.Account> users = new ArrayList<>();
        users.add(me);
        List<State.Account> others = new ArrayList<>(me.following);
        others.sort((a, b) -> Long.compare(newest(s, b), newest(s, a)));
        users.addAll(others);
        List<Object> out = new ArrayList<>();
        for (State.Account u : users) {
            List<State.Story> st = s.liveStories(u);
            if (st.isEmpty()) continue;
            int pos = 0;
            while (pos < st.size() && st.get(pos).seenBy.contains(me)) pos++;
            boolean unseen = pos < st.size();
            if (!unseen) pos = 0;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("type", 1);
            m.put("story_id", st.get(pos).id);
            m.put("story_pos", pos);
            m.put("story_count", st.size());
            m.put("userid", String.valueOf(u.id));
            m.put("username", u.username);
            m.put("prof_url", u.avatarUrl);
            m.put("story_url", st.get(pos).url);
            m.put("loadStatus", unseen ? "1" : "0");
            out.add(m);
        }
        return out;
    }

    private static long newest(State s, State.Account a) {
        List<State.Story> st = s.liveStories(a);
        return st.isEmpty() ? 0 : st.get(st.size() - 1).time;
    }

    /** Bio link rows (StoryFeedViewParams type 2) of the viewer and followed accounts that have a bio link. */
    private static Object bioStrip(State s, ApiServer.Req r) {
        State.Account me = s.bySession(r.arg(0));
        if (me == null) return new ArrayList<>();
        List<State.Account> users = new ArrayList<>();
        users.add(me);
        users.addAll(me.following);
        List<Object> out = new ArrayList<>();
        for (State.Account u : users) {
            if (u.bioLink == null || u.bioLink.isEmpty()) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("type", 2);
            m.put("userid", String.valueOf(u.id));
            m.put("username", u.username);
            m.put("prof_url", u.avatarUrl);
            m.put("cTpe", "avLh");
            m.put("uOrs", 0);
            m.put("peUrl", u.bioLink);
            m.put("peNr", String.valueOf(u.id));
            out.add(m);
        }
        return out;
    }

    /** Accounts the viewer does not follow yet, most followed first. */
    private static List<State.Account> suggested(State s, State.Account me) {
        List<State.Account> out = new ArrayList<>();
        for (State.Account a : s.accounts) if (a != me && !me.following.contains(a)) out.add(a);
        out.sort((a, b) -> s.followers(b).size() - s.followers(a).size());
        return out.size() > 10 ? out.subList(0, 10) : out;
    }

    /** ProfInfoModel type 4 cards with follow buttons. */
    private static Object suggestions(State s, ApiServer.Req r) {
        State.Account me = s.bySession(r.arg(0));
        if (me == null) return new ArrayList<>();
        List<Object> out = new ArrayList<>();
        for (State.Account a : suggested(s, me)) {
            int posts = 0;
            for (State.Post p : s.posts) if (p.owner == a && !p.deleted && !p.archived) posts++;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("type", 4);
            m.put("userid", String.valueOf(a.id));
            m.put("username", a.username);
            m.put("user_name", a.fullName);
            m.put("user_posts", String.valueOf(posts));
            m.put("follower_counts", String.valueOf(s.followers(a).size()));
            m.put("following_count", String.valueOf(a.following.size()));
            m.put("follow_type", s.isPrivate(a) ? "private" : "public");
            m.put("follow_status", me.requested.contains(a) ? "Requested" : "Follow");
            m.put("bio_desc", a.bioDesc);
            m.put("bio_url_link", a.bioLink);
            m.put("prof_url", a.avatarUrl);
            out.add(m);
        }
        return out;
    }

    /** The most liked image posts of public accounts (no session: the same for everyone). */
    private static List<State.Post> featured(State s) {
        List<State.Post> out = new ArrayList<>();
        for (State.Post p : s.posts) {
            if (!p.deleted && !p.archived && p.imageUrl != null && !s.isPrivate(p.owner)) out.add(p);
        }
        out.sort((a, b) -> a.likes.size() != b.likes.size() ? b.likes.size() - a.likes.size() : b.id - a.id);
        return out.size() > 5 ? out.subList(0, 5) : out;
    }

    private static Object slider(State s, ApiServer.Req r) {
        List<Object> out = new ArrayList<>();
        for (State.Post p : featured(s)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("type", 1);
            m.put("id", (long) p.id);
            m.put("title", p.owner.username);
            m.put("image", p.imageUrl);
            m.put("slider_image", p.imageUrl);
            out.add(m);
        }
        return out;
    }

    /** [{status, news_infos, story_infos}]: status "success" only when there are items. */
    private static Object featured(State s, ApiServer.Req r) {
        List<Object> news = new ArrayList<>();
        for (State.Post p : featured(s)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", (long) p.id);
            m.put("title", p.owner.username);
            m.put("brief_content", p.text);
            m.put("image", p.imageUrl);
            m.put("created_at", p.time);
            news.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", news.isEmpty() ? "empty" : "success");
        m.put("news_infos", news);
        m.put("story_infos", new ArrayList<>());
        return Collections.singletonList(m);
    }

    static Integer num(String v) {
        try {
            return Integer.valueOf(v.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String ago(long time) {
        long sec = Math.max(0, (System.currentTimeMillis() - time) / 1000);
        if (sec < 60) return "Just Now";
        if (sec < 3600) return sec / 60 + " Minutes Ago";
        if (sec < 86400) return sec / 3600 + " Hours Ago";
        return sec / 86400 + " Days Ago";
    }
}
