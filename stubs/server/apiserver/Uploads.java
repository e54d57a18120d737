/*
 * Part of the API server stand-in (see ApiServer): picture uploads. A post's image arrives first
 * and makes the post; its description follows. Uploaded files are served back under FILES.
 */
package apiserver;

import java.util.LinkedHashMap;
import java.util.Map;

final class Uploads {

    static void register(Map<String, ApiServer.Route> routes) {
        routes.put("UploadPost.php", Uploads::post);
        routes.put("ChangeProfilePic.php", Uploads::avatar);
    }

    private static Object post(State s, ApiServer.Req r) {
        State.Account me = s.bySession(r.p("sessionToken"));
        if ("postDesc".equals(r.p("apicall"))) {
            State.Post p = s.post(r.p("lastID"));
            if (me == null || p == null || p.owner != me) return "Error";
            s.setText(p, r.query.get("description"));
            return "Successfully";
        }
        String name = store(s, me, r, "post");
        if (name == null) return reply(true, "No Image Uploaded", null);
        return reply(false, "Successfully", String.valueOf(s.newPost(me, State.fileUrl(name), null, "").id));
    }

    private static Object avatar(State s, ApiServer.Req r) {
        State.Account me = s.bySession(r.p("sessionToken"));
        String name = store(s, me, r, "avatar");
        if (name == null) return reply(true, "No Image Uploaded", null);
        me.avatarUrl = State.fileUrl(name);
        return reply(false, "Successfully", null);
    }

    /** Keeps the uploaded image under a new name, or answers null without a session or an image. */
    private static String store(State s, State.Account me, ApiServer.Req r, String kind) {
        byte[] image = r.files.get("image");
        if (me == null || image == null || image.length == 0) return null;
        String name = kind + "_" + me.id + "_" + s.files.size() + ".jpg";
        s.files.put(name, image);
        return name;
    }

    private static Map<String, Object> reply(boolean error, String message, String lastID) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("error", error);
        m.put("message", message);
        if (lastID != null) m.put("lastID", lastID);
        return m;
    }
}
