/*
 * Part of the API server stand-in (see ApiServer): conversations, their messages, typing and seen
 * state, message requests (a first message to an account that doesn't follow the sender), per
 * conversation notifications and the "show activity status" setting.
 */
package apiserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Chats {

    static final String ERR = "Error";
    /** Rows per page of the lists and of a conversation's messages. */
    static final int PAGE = 10;

    public static final class Msg {
        public int id;
        public State.Account from;
        public String text;
        public Msg replyTo;
        public boolean seen;
        public long time = System.currentTimeMillis();
    }

    /** A conversation of two accounts; while request is set it waits for the receiver's Allow. */
    public static final class Chat {
        public int id;
        public State.Account a, b;
        public boolean request, denied;
        public final List<Msg> msgs = new ArrayList<>();
        public final Set<State.Account> muted = new HashSet<>();
        public final Map<State.Account, Long> typing = new HashMap<>();

        public State.Account other(State.Account me) {
            return me == a ? b : a;
        }

        Msg last() {
            return msgs.isEmpty() ? null : msgs.get(msgs.size() - 1);
        }

        int unread(State.Account me) {
            int n = 0;
            for (Msg m : msgs) if (m.from != me && !m.seen) n++;
            return n;
        }

        /** A request waiting for me to allow it. */
        boolean requestTo(State.Account me) {
            return request && !msgs.isEmpty() && msgs.get(0).from != me;
        }
    }

    /** The chat state of one server: conversations, settings, last activity. */
    public static final class Book {
        public final List<Chat> chats = new ArrayList<>();
        public final Map<State.Account, String> activeStatus = new HashMap<>();
        final Map<State.Account, Long> lastActive = new HashMap<>();
        int lastChat, lastMsg;
    }

    static void register(Map<String, ApiServer.Route> routes) {
        routes.put("chat_main_list_user", (s, r) -> list(s, r.arg(0), Integer.MAX_VALUE, PAGE, true));
        routes.put("chat_main_list_user_more", (s, r) -> list(s, r.arg(0), num(r.arg(1)), PAGE, false));
        routes.put("chat_update_main_list", (s, r) -> list(s, r.arg(0), Integer.MAX_VALUE, num(r.arg(1)), false));
        routes.put("chat_update_main_list_new", Chats::newer);
        routes.put("fetch_msgs_chat_list", Chats::messages);
        routes.put("fetch_msgs_chat_list_prev", Chats::previous);
        routes.put("fetch_chat_id_unread_msgs", Chats::unreadCount);
        routes.put("fetch_new_msg_of_chat", Chats::newMessages);
        routes.put("fetch_new_msg_of_chat_seen", Chats::seen);
        routes.put("fetch_user_typing_status", Chats::header);
        routes.put("fetch_chat_request_list", (s, r) -> requests(s, r.arg(0), Integer.MAX_VALUE));
        routes.put("fetch_chat_request_list_more", (s, r) -> requests(s, r.arg(0), num(r.arg(2))));
        routes.put("send_first_msg_to_user.php", Chats::sendFirst);
        routes.put("send_msg_with_chat_id.php", Chats::send);
        routes.put("send_msg_typing_status.php", Chats::typing);
        routes.put("pref_msg_notify_status.php", Chats::notify);
        routes.put("rq_msg_aon.php", Chats::answer);
        routes.put("ssn_upe_chat_status_allow_disallow.php", Chats::activeStatus);
    }

    /** The conversation of two accounts, made (empty) when they have none; a profile's chatID. */
    public static Chat pairChat(State s, State.Account me, State.Account other) {
        for (Chat c : s.chatBook.chats) {
            if (!c.denied && (c.a == me && c.b == other || c.a == other && c.b == me)) return c;
        }
        Chat c = new Chat();
        c.id = ++s.chatBook.lastChat;
        c.a = me;
        c.b = other;
        s.chatBook.chats.add(c);
        return c;
    }

    /** Adds a message from an account to a conversation. */
    public static Msg add(State s, Chat c, State.Account from, String text) {
        Msg m = new Msg();
        m.id = ++s.chatBook.lastMsg;
        m.from = from;
        m.text = text;
        c.msgs.add(m);
        c.typing.remove(from);
        return m;
    }

    /** The conversations of my list that hold messages I haven't seen (the home chat card's count). */
    public static int unreadChats(State s, State.Account me) {
        int n = 0;
        for (Chat c : listed(s, me)) if (c.unread(me) > 0) n++;
        return n;
    }

    /** The requests waiting for my Allow. */
    public static int requestCount(State s, State.Account me) {
        int n = 0;
        for (Chat c : s.chatBook.chats) if ((c.a == me || c.b == me) && !c.denied && c.requestTo(me)) n++;
        return n;
    }

    /** My conversations with messages, requests to me left out, newest message first. */
    static List<Chat> listed(State s, State.Account me) {
        List<Chat> out = new ArrayList<>();
        for (Chat c : s.chatBook.chats) {
            if ((c.a == me || c.b == me) && !c.denied && !c.msgs.isEmpty() && !c.requestTo(me)) out.add(c);
        }
        out.sort((x, y) -> y.last().id - x.last().id);
        return out;
    }

    private static Integer num(String v) {
        try {
            return Integer.valueOf(v);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static State.Account active(State s, String token) {
        State.Account me = s.bySession(token);
        if (me != null) s.chatBook.lastActive.put(me, System.currentTimeMillis());
        return me;
    }

    private static boolean online(State s, State.Account a) {
        Long t = s.chatBook.lastActive.get(a);
        return !"Is_Off".equals(s.chatBook.activeStatus.get(a)) && t != null && System.currentTimeMillis() - t < 15_000;
    }

    /** An account's own last activity when it made no chat request here: its last message, else its sign-up. */
    private static long lastMessageOrSignUp(State s, State.Account a) {
        long t = 0;
        for (Chat c : s.chatBook.chats) for (Msg m : c.msgs) if (m.from == a) t = Math.max(t, m.time);
        return t > 0 ? t : java.time.LocalDateTime.parse(a.createdAt.replace(' ', 'T')).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static String ago(long time) {
        long min = (System.currentTimeMillis() - time) / 60_000;
        return min < 1 ? "now" : min < 60 ? min + "m" : min / 60 + "h";
    }

    private static Chat member(State s, State.Account me, String chatId) {
        if (me == null) return null;
        for (Chat c : s.chatBook.chats) {
            if (String.valueOf(c.id).equals(chatId) && (c.a == me || c.b == me) && !c.denied) return c;
        }
        return null;
    }

    /** One ChatListModel row. */
    private static Map<String, Object> row(State s, State.Account me, Chat c) {
        State.Account o = c.other(me);
        Msg last = c.last();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", 0);
        m.put("ch_id", String.valueOf(c.id));
        m.put("userid_fk", String.valueOf(o.id));
        m.put("username", o.username);
        m.put("prof_url", o.avatarUrl);
        m.put("last_con_id", String.valueOf(last.id));
        m.put("msg_value", last.text);
        m.put("msg_time", ago(last.time));
        m.put("msg_count", c.unread(me));
        m.put("msg_status", last.from == me ? "msg_deliverd" : "");
        m.put("seen_status", last.seen ? "msg_seen" : "msg_unseen");
        m.put("seen_url", o.avatarUrl);
        m.put("on_off", "Is_Off".equals(s.chatBook.activeStatus.get(o)) ? "Is_Off" : "Is_On");
        m.put("online_status", online(s, o) ? "online" : "offline");
        m.put("offl_ago", ago(s.chatBook.lastActive.getOrDefault(o, last.time)));
        return m;
    }

    /** My conversations whose newest message is older than beforeId, at most n; an empty card when asked and there are none. */
    private static Object list(State s, String token, Integer beforeId, Integer n, boolean emptyCard) {
        State.Account me = active(s, token);
        List<Object> out = new ArrayList<>();
        if (me == null || beforeId == null || n == null) return out;
        for (Chat c : listed(s, me)) {
            if (out.size() < n && c.last().id < beforeId) out.add(row(s, me, c));
        }
        if (out.isEmpty() && emptyCard) {
            Map<String, Object> empty = new LinkedHashMap<>();
            empty.put("type", 1);
            out.add(empty);
        }
        return out;
    }

    /** args: token, lastID, loadLists: conversations with messages after lastID, oldest first. */
    private static Object newer(State s, ApiServer.Req r) {
        State.Account me = active(s, r.arg(0));
        Integer last = num(r.arg(1));
        List<Object> out = new ArrayList<>();
        if (me == null || last == null) return out;
        List<Chat> chats = listed(s, me);
        for (int i = chats.size() - 1; i >= 0; i--) if (chats.get(i).last().id > last) out.add(row(s, me, chats.get(i)));
        return out;
    }

    /** One MsgsListModel row: type 1 the other's message, 2 mine. */
    private static Map<String, Object> msg(State.Account me, Chat c, Msg x) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", x.from == me ? 2 : 1);
        m.put("ch_id", String.valueOf(c.id));
        m.put("msg_id", String.valueOf(x.id));
        m.put("last_msg_id", String.valueOf(x.id));
        m.put("userid_fk", String.valueOf(x.from.id));
        m.put("prof_url", x.from.avatarUrl);
        m.put("msg_value", x.text);
        m.put("msg_time", ago(x.time));
        m.put("msg_type", x.replyTo == null ? "Msg" : "ReplyMsg");
        m.put("reply_value", x.replyTo == null ? "" : x.replyTo.text);
        m.put("msg_status", x.from == me ? "msg_deliverd" : "");
        m.put("seen_status", x.seen ? "msg_seen" : "msg_unseen");
        m.put("action_id", "");
        return m;
    }

    /** The other's messages up to and with upTo are seen, unless the conversation is a request to me. */
    private static void markSeen(State.Account me, Chat c, int upTo) {
        if (c.requestTo(me)) return;
        for (Msg m : c.msgs) if (m.from != me && m.id <= upTo) m.seen = true;
    }

    /** The newest page, oldest first; PrevID on the first row is where older pages start ("0": none). */
    private static Object messages(State s, ApiServer.Req r) {
        State.Account me = active(s, r.arg(0));
        Chat c = member(s, me, r.arg(1));
        List<Object> out = new ArrayList<>();
        if (c == null) return out;
        int from = Math.max(0, c.msgs.size() - PAGE);
        if (c.msgs.isEmpty()) {
            Map<String, Object> empty = new LinkedHashMap<>();
            empty.put("type", 0);
            empty.put("last_msg_id", "0");
            empty.put("PrevID", "0");
            out.add(empty);
            return out;
        }
        for (int i = from; i < c.msgs.size(); i++) out.add(msg(me, c, c.msgs.get(i)));
        ((Map<String, Object>) out.get(0)).put("PrevID", from > 0 ? String.valueOf(c.msgs.get(from).id) : "0");
        markSeen(me, c, c.last().id);
        return out;
    }

    /** args: token, ch_id, prevID: the page before prevID, newest first (the app inserts each at the top). */
    private static Object previous(State s, ApiServer.Req r) {
        State.Account me = active(s, r.arg(0));
        Chat c = member(s, me, r.arg(1));
        Integer before = num(r.arg(2));
        List<Object> out = new ArrayList<>();
        if (c == null || before == null) return out;
        List<Msg> older = new ArrayList<>();
        for (Msg m : c.msgs) if (m.id < before) older.add(m);
        int from = Math.max(0, older.size() - PAGE);
        String prev = from > 0 ? String.valueOf(older.get(from).id) : "0";
        for (int i = older.size() - 1; i >= from; i--) {
            Map<String, Object> m = msg(me, c, older.get(i));
            m.put("PrevID", prev);
            out.add(m);
        }
        return out;
    }

    private static Object unreadCount(State s, ApiServer.Req r) {
        State.Account me = active(s, r.arg(0));
        Chat c = member(s, me, r.arg(1));
        int n = c == null ? 0 : c.unread(me);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("response_value", n > 0 ? "successful" : "no_new_msgs");
        m.put("msg_count", String.valueOf(n));
        List<Object> out = new ArrayList<>();
        out.add(m);
        return out;
    }

    /** args: token, ch_id, last_msg_id, via: the messages after last_msg_id; read unless via is msgCount (scrolled up). */
    private static Object newMessages(State s, ApiServer.Req r) {
        State.Account me = active(s, r.arg(0));
        Chat c = member(s, me, r.arg(1));
        Integer last = num(r.arg(2));
        List<Object> out = new ArrayList<>();
        if (c == null || last == null) return out;
        for (Msg m : c.msgs) if (m.id > last) out.add(msg(me, c, m));
        if (!"msgCount".equals(r.arg(3)) && !c.msgs.isEmpty()) markSeen(me, c, c.last().id);
        return out;
    }

    private static Object seen(State s, ApiServer.Req r) {
        State.Account me = active(s, r.arg(0));
        Chat c = member(s, me, r.arg(1));
        Integer last = num(r.arg(2));
        List<Object> out = new ArrayList<>();
        if (c == null || last == null) return out;
        markSeen(me, c, last);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", 0);
        m.put("last_msg_id", String.valueOf(last));
        out.add(m);
        return out;
    }

    /** The conversation's header: the other account, follow and notify state, my last message's state, online and typing. */
    private static Object header(State s, ApiServer.Req r) {
        State.Account me = active(s, r.arg(0));
        Chat c = member(s, me, r.arg(1));
        List<Object> out = new ArrayList<>();
        if (c == null) return out;
        State.Account o = c.other(me);
        Msg last = c.last();
        Long typing = c.typing.get(o);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", s.isPrivate(o) ? 1 : 0);
        m.put("userid", String.valueOf(o.id));
        m.put("username", o.username);
        m.put("prof_url", o.avatarUrl);
        m.put("follow_status", me.following.contains(o) ? "following" : me.requested.contains(o) ? "requested" : "follow");
        m.put("follow_type", o.privacy);
        m.put("ny_msg", c.muted.contains(me) ? "Is_Off" : "Is_On");
        m.put("msg_status", last == null || last.from != me ? "empty" : last.seen ? "msg_seen" : "msg_deliverd");
        m.put("msg_status_v", last != null && last.seen ? "Seen" : "Delivered");
        m.put("active_status", online(s, o) ? "online" : "offline");
        m.put("last_online", ago(s.chatBook.lastActive.getOrDefault(o, lastMessageOrSignUp(s, o))));
        m.put("typing_status", typing != null && System.currentTimeMillis() - typing < 5_000 ? "user_typing" : "no_typing");
        out.add(m);
        return out;
    }

    /** ChatRequestModel rows of the requests waiting for me, newest first, after the lastID-th. */
    private static Object requests(State s, String token, Integer after) {
        State.Account me = active(s, token);
        List<Object> out = new ArrayList<>();
        if (me == null || after == null) return out;
        List<Chat> waiting = new ArrayList<>();
        for (Chat c : s.chatBook.chats) if ((c.a == me || c.b == me) && !c.denied && c.requestTo(me)) waiting.add(c);
        waiting.sort((x, y) -> y.last().id - x.last().id);
        for (Chat c : waiting) {
            if (out.size() >= PAGE || c.last().id >= after) continue;
            State.Account o = c.other(me);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("type", 0);
            m.put("ch_id", String.valueOf(c.id));
            m.put("ueId", String.valueOf(o.id));
            m.put("username", o.username);
            m.put("prof_url", o.avatarUrl);
            m.put("msg_value", c.last().text);
            m.put("msg_time", ago(c.last().time));
            m.put("unread_count", String.valueOf(c.unread(me)));
            out.add(m);
        }
        return out;
    }

    private static String deliver(State s, Chat c, State.Account me, String text, Msg replyTo) {
        State.Account o = c.other(me);
        if (text.trim().isEmpty()) return ERR;
        if (o.blocked.contains(me) || me.blocked.contains(o)) return "Blocked";
        if (c.requestTo(me)) return "Allow The Request First";
        if (c.msgs.isEmpty()) c.request = !o.following.contains(me);
        add(s, c, me, text).replyTo = replyTo;
        return "SuccessfullySend";
    }

    /** sessionToken, userid_fk, msg_value: the first message to an account (a request when it doesn't follow the sender). */
    private static Object sendFirst(State s, ApiServer.Req r) {
        State.Account me = active(s, r.p("sessionToken"));
        State.Account o = s.byId(r.p("userid_fk"));
        if (me == null || o == null || o == me) return ERR;
        return deliver(s, pairChat(s, me, o), me, r.p("msg_value"), null);
    }

    /** sessionToken, ch_id, msg_value; a reply adds replyType=Reply, msg_type and msg_id (the message replied to). */
    private static Object send(State s, ApiServer.Req r) {
        State.Account me = active(s, r.p("sessionToken"));
        Chat c = member(s, me, r.p("ch_id"));
        if (c == null) return ERR;
        Msg replyTo = null;
        if ("Reply".equals(r.p("replyType"))) {
            for (Msg m : c.msgs) if (String.valueOf(m.id).equals(r.p("msg_id"))) replyTo = m;
            if (replyTo == null) return ERR;
        }
        return deliver(s, c, me, r.p("msg_value"), replyTo);
    }

    private static Object typing(State s, ApiServer.Req r) {
        State.Account me = active(s, r.p("sessionToken"));
        Chat c = member(s, me, r.p("ch_id"));
        if (c == null) return ERR;
        c.typing.put(me, System.currentTimeMillis());
        return "TypingSend";
    }

    private static Object notify(State s, ApiServer.Req r) {
        State.Account me = active(s, r.p("sessionToken"));
        Chat c = member(s, me, r.p("ch_id"));
        if (c == null) return ERR;
        switch (r.p("nyfValue")) {
            case "notify_on":
                c.muted.remove(me);
                return "Notifications On";
            case "notify_off":
                c.muted.add(me);
                return "Notifications Off";
            default:
                return ERR;
        }
    }

    /** ch_id, actionType Allow (the request becomes a conversation) or Deny (it goes). */
    private static Object answer(State s, ApiServer.Req r) {
        State.Account me = active(s, r.p("sessionToken"));
        Chat c = member(s, me, r.p("ch_id"));
        if (c == null || !c.requestTo(me)) return ERR;
        switch (r.p("actionType")) {
            case "Allow":
                c.request = false;
                return "AllowSuccessfully";
            case "Deny":
                c.denied = true;
                return "DenySuccessfully";
            default:
                return ERR;
        }
    }

    /** actionType on_off, actValue Is_On / Is_Off: whether others see my activity status. */
    private static Object activeStatus(State s, ApiServer.Req r) {
        State.Account me = active(s, r.p("sessionToken"));
        String v = r.p("actValue");
        if (me == null || !"on_off".equals(r.p("actionType")) || !v.equals("Is_On") && !v.equals("Is_Off")) return ERR;
        s.chatBook.activeStatus.put(me, v);
        return "Successfully";
    }
}
