/*
 * Part of the API server stand-in (see ApiServer): plays of video posts. Each counted play of a
 * session's user raises the post's view count.
 */
package apiserver;

import java.util.Map;

final class Videos {

    static void register(Map<String, ApiServer.Route> routes) {
        routes.put("vo_vw_count.php", (s, r) -> count(s, r, r.p("voNr")));
        routes.put("view_for_post_videos.php", (s, r) -> count(s, r, r.p("post_idfk")));
    }

    private static Object count(State s, ApiServer.Req r, String postId) {
        State.Post p = s.post(postId);
        if (s.bySession(r.p("sessionToken")) == null || p == null || p.videoUrl == null) return "Error";
        p.views++;
        return "Successfully";
    }
}
