/*
 * Part of the API server stand-in (see ApiServer): the notifications service's poll. A like,
 * comment, follow, follow request or message for the user is delivered once, with its image and
 * what a tap opens; a message in a conversation the user turned notifications off for is not.
 */
package apiserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Notifications {

    /** The app's wait before the next poll after a delivery, in ms. */
    static final String NEXT_POLL = "3000";

    static void register(Map<String, ApiServer.Route> routes) {
        routes.put("fh_mn_nfy_io", Notifications::poll);
    }

    /** args: token. NotifyModel rows of what was not delivered yet, or one type 0 row; none for an unknown session. */
    private static Object poll(State s, ApiServer.Req r) {
        State.Account me = s.bySession(r.arg(0));
        List<Object> out = new ArrayList<>();
        if (me == null) return out;
        Set<String> sent = s.notified.computeIfAbsent(me, k -> new HashSet<>());
        long now = System.currentTimeMillis();
        for (State.Post p : s.posts) {
            if (p.owner != me || p.deleted) continue;
            for (State.Account a : p.likes) {
                if (a != me) add(out, sent, "like:" + p.id + ":" + a.id, a.username + " liked your post", "Like", now, p.imageUrl, "post", p.id, a.id);
            }
            for (State.Comment c : p.comments) {
                List<State.Comment> all = new ArrayList<>(c.replies);
                all.add(0, c);
                for (State.Comment x : all) {
                    if (x.owner != me && !x.deleted) add(out, sent, "comment:" + x.id, x.owner.username + " commented: " + x.text, "Comment", x.time, p.imageUrl, "post", p.id, x.owner.id);
                }
            }
        }
        for (State.Account a : s.followers(me)) {
            add(out, sent, "follow:" + a.id, a.username + " started following you", "Follow", now, a.avatarUrl, "profile", a.id, a.id);
        }
        for (State.Account a : s.accounts) {
            if (a.requested.contains(me)) add(out, sent, "request:" + a.id, a.username + " asked to follow you", "Follow request", now, a.avatarUrl, "profile", a.id, a.id);
        }
        for (Chats.Chat c : s.chatBook.chats) {
            if (c.a != me && c.b != me || c.denied || c.muted.contains(me)) continue;
            for (Chats.Msg m : c.msgs) {
                if (m.from != me && !m.seen) add(out, sent, "msg:" + m.id, m.from.username + ": " + m.text, "Message", m.time, m.from.avatarUrl, c.requestTo(me) ? "chat_request" : "chat", c.id, m.from.id);
            }
        }
        if (out.isEmpty()) {
            Map<String, Object> none = new LinkedHashMap<>();
            none.put("type", 0);
            out.add(none);
        }
        return out;
    }

    /** One type 1 row unless key was delivered; item_url is the id a tap opens, uOrs the other user. */
    private static void add(List<Object> out, Set<String> sent, String key, String title, String category, long time,
                            String image, String avType, int item, int user) {
        if (!sent.add(key)) return;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", 1);
        m.put("notifyId", String.valueOf(sent.size()));
        m.put("nfy_title", title);
        m.put("nofy_category", category);
        m.put("nofy_time", new SimpleDateFormat("HH:mm").format(new Date(time)));
        m.put("nofy_url", image);
        m.put("avType", avType);
        m.put("item_url", String.valueOf(item));
        m.put("uOrs", String.valueOf(user));
        m.put("NfyFtime", NEXT_POLL);
        out.add(m);
    }
}
