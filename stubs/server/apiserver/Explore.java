/*
 * Part of the API server stand-in (see ApiServer): the explore tab. Its grid suggests the posts of
 * accounts the viewer does not follow, newest first, a page at a time; its search lists the
 * accounts whose username or name holds the text.
 */
package apiserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Explore {

    static void register(Map<String, ApiServer.Route> routes) {
        routes.put("explore_post_with_suggests", (s, r) -> suggested(s, s.bySession(r.arg(0)), Integer.MAX_VALUE, s.pageSize));
        routes.put("fetchMoreSuggestsPosts", (s, r) -> {
            Integer last = num(r.arg(1)), limit = num(r.arg(2));
            return last == null ? new ArrayList<>()
                    : suggested(s, s.bySession(r.arg(0)), last, limit == null || limit < 1 ? s.pageSize : limit);
        });
        routes.put("explore_search_users_info", Explore::search);
    }

    private static Integer num(String v) {
        try {
            return Integer.valueOf(v);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static boolean blocked(State.Account a, State.Account b) {
        return a.blocked.contains(b) || b.blocked.contains(a);
    }

    /** At most n posts older than beforeId that the viewer may see, of accounts it neither is nor follows. */
    private static List<Object> suggested(State s, State.Account me, int beforeId, int n) {
        List<Object> out = new ArrayList<>();
        if (me == null) return out;
        List<State.Post> all = new ArrayList<>(s.posts);
        all.sort((a, b) -> b.id - a.id);
        for (State.Post p : all) {
            if (out.size() >= n) break;
            if (p.id < beforeId && p.owner != me && !me.following.contains(p.owner) && !blocked(me, p.owner) && s.canSee(me, p)) {
                out.add(Home.row(s, me, p));
            }
        }
        return out;
    }

    /** [session, text]: the other accounts whose username or full name holds the text, ignoring case. */
    private static Object search(State s, ApiServer.Req r) {
        State.Account me = s.bySession(r.arg(0));
        String text = r.arg(1).trim().toLowerCase();
        List<Object> out = new ArrayList<>();
        if (me == null || text.isEmpty()) return out;
        for (State.Account a : s.accounts) {
            if (a == me || blocked(me, a)) continue;
            if (!a.username.toLowerCase().contains(text) && !a.fullName.toLowerCase().contains(text)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userid", String.valueOf(a.id));
            m.put("username", a.username);
            m.put("user_name", a.fullName);
            m.put("v_prof", null);
            m.put("prof_url", a.avatarUrl);
            out.add(m);
        }
        return out;
    }
}
