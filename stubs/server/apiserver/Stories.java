/*
 * Part of the API server stand-in (see ApiServer): the story viewer. It gets the strip's rows from
 * the tapped user on, then each user's live stories; stories served to the viewer count as seen.
 */
package apiserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Stories {

    /** The time a story shows, in ms. */
    static final long STORY_TIME = 5000;

    static void register(Map<String, ApiServer.Route> routes) {
        routes.put("ftch_mn_sy_ueid", Stories::fromUser);
        routes.put("ftch_mn_sy_via_nr", Stories::ofUser);
    }

    /** [session, user id]: the strip's rows from that user's on, each showing its owner card. */
    @SuppressWarnings("unchecked")
    private static Object fromUser(State s, ApiServer.Req r) {
        List<Object> out = new ArrayList<>();
        for (Object row : (List<Object>) Home.storyStrip(s, r)) {
            Map<String, Object> m = (Map<String, Object>) row;
            if (out.isEmpty() && !m.get("userid").equals(r.arg(1))) continue;
            m.put("cvUe", 1);
            out.add(m);
        }
        return out;
    }

    /** [session, user id]: the user's live stories, oldest first, now seen by the session's user. */
    private static Object ofUser(State s, ApiServer.Req r) {
        State.Account me = s.bySession(r.arg(0));
        State.Account owner = s.byId(r.arg(1));
        List<Object> out = new ArrayList<>();
        if (me == null || owner == null) return out;
        List<State.Story> st = s.liveStories(owner);
        for (int i = 0; i < st.size(); i++) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("type", 1);
            m.put("story_id", st.get(i).id);
            m.put("story_pos", i);
            m.put("story_count", st.size());
            m.put("pvID", i > 0 ? st.get(i - 1).id : 0);
            m.put("nxID", i + 1 < st.size() ? st.get(i + 1).id : 0);
            m.put("story_url", st.get(i).url);
            m.put("userid", String.valueOf(owner.id));
            m.put("username", owner.username);
            m.put("prof_url", owner.avatarUrl);
            m.put("ssnr", 1);
            m.put("syTe", STORY_TIME);
            st.get(i).seenBy.add(me);
            out.add(m);
        }
        return out;
    }
}
