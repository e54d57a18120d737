/*
 * Part of the API server stand-in (see ApiServer): everything the server knows, kept in memory.
 */
package apiserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class State {

    public static final class Account {
        public int id;
        public String username, fullName, email, referral, createdAt;
        public String salt, passHash;
        public String privacy = "public";
        public boolean verified;
        public String avatarUrl, bioDesc = "", bioLink = "";
        /** Accounts this one follows, and private accounts it asked to follow. */
        public final Set<Account> following = new LinkedHashSet<>(), requested = new LinkedHashSet<>();
        /** Hashtag names (lower case, no '#') this account follows. */
        public final Set<String> tags = new LinkedHashSet<>();
        /** Accounts this one blocked. */
        public final Set<Account> blocked = new LinkedHashSet<>();
        /** What the account blocks from users it blocked: "comm" (their comments), "user". */
        public final Set<String> blocks = new LinkedHashSet<>();
        /** Own profile: phone, the four app links and their flags (YtLk, YT_EB, ...), features switched on (feNr). */
        public String phone = "";
        public final Map<String, String> links = new LinkedHashMap<>();
        public final Set<String> features = new LinkedHashSet<>();
        /** Posts this account saved, in the order of saving. */
        public final List<Post> saved = new ArrayList<>();
    }

    public static final class Post {
        public int id;
        public Account owner;
        public long time = System.currentTimeMillis();
        public String imageUrl, videoUrl, text = "";
        public final List<String> tags = new ArrayList<>();
        public String webLink = "", webLinkEb = "0", youtubeLink = "", youtubeLinkEb = "0";
        /** The four extra links and their flags, by the app's keys (YtLk, YT_EB, ...). */
        public final Map<String, String> links = new LinkedHashMap<>();
        public boolean commentsOn = true, archived, deleted;
        public final Set<Account> likes = new LinkedHashSet<>(), saves = new LinkedHashSet<>();
        public final List<Comment> comments = new ArrayList<>();
        /** Plays of the post's video. */
        public int views;
    }

    public static final class Comment {
        public int id;
        public Account owner;
        public String text;
        public long time = System.currentTimeMillis();
        public boolean deleted;
        /** The post it is on, and the comment it answers (null for a comment). */
        public Post post;
        public Comment parent;
        public final Set<Account> likes = new LinkedHashSet<>();
        public final List<Comment> replies = new ArrayList<>();
    }

    public static final class Story {
        public int id;
        public Account owner;
        public String url;
        public long time = System.currentTimeMillis();
        public boolean deleted;
        public final Set<Account> seenBy = new HashSet<>();
    }

    /** kind: "post", "story" or "profile"; target: the reported id. */
    public static final class Report {
        public String kind, reason, target;
        public Account by;
    }

    public static final String[] LINK_KEYS = {"YtLk", "TkUl", "ImUl", "WpLk"}, LINK_EBS = {"YT_EB", "TK_EB", "IM_EB", "WP_EB"};
    private static final Pattern TAG = Pattern.compile("#([\\p{L}\\p{N}_]+)");

    public final List<Account> accounts = new ArrayList<>();
    /** Session token → account. */
    public final Map<String, Account> sessions = new HashMap<>();
    /** Addresses a verification mail was sent to, in order. */
    public final List<String> verifyMails = new ArrayList<>();
    /** Email → reset token of the last password reset asked for. */
    public final Map<String, String> resets = new HashMap<>();
    /** Uploaded files by name, served under ApiServer.FILES. */
    public final Map<String, byte[]> files = new HashMap<>();
    public final List<Post> posts = new ArrayList<>();
    public final List<Story> stories = new ArrayList<>();
    public final List<Report> reports = new ArrayList<>();
    /** App links opened from rows: {opener's username, peNr, ceUq}. */
    public final List<String[]> linkOpens = new ArrayList<>();
    /** Conversations, blocks and chat settings (see Chats). */
    public final Chats.Book chatBook = new Chats.Book();
    /** What the notifications poll delivered to each account (see Notifications). */
    public final Map<Account, Set<String>> notified = new HashMap<>();
    /** Hashtag names; a tag's id is its index + 1. */
    public final List<String> hashtags = new ArrayList<>();
    /** Posts per feed page (limitScrollPost). */
    public int pageSize = 3;
    private final SecureRandom random = new SecureRandom();
    private int lastId, lastPost, lastStory, lastComment;

    public Account byName(String username) {
        for (Account a : accounts) if (a.username.equalsIgnoreCase(username)) return a;
        return null;
    }

    public Account byEmail(String email) {
        for (Account a : accounts) if (a.email.equalsIgnoreCase(email)) return a;
        return null;
    }

    public Account bySession(String token) {
        return sessions.get(token);
    }

    public Account register(String username, String fullName, String email, String password) {
        Account a = new Account();
        a.id = ++lastId;
        a.username = username;
        a.fullName = fullName;
        a.email = email;
        a.salt = token();
        a.passHash = hash(a.salt, password);
        a.createdAt = java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ');
        accounts.add(a);
        return a;
    }

    public void setPassword(Account a, String password) {
        a.salt = token();
        a.passHash = hash(a.salt, password);
    }

    public boolean checkPassword(Account a, String password) {
        return a.passHash.equals(hash(a.salt, password));
    }

    public String token() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String hash(String salt, String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public Account byId(String id) {
        for (Account a : accounts) if (String.valueOf(a.id).equals(id)) return a;
        return null;
    }

    /** The post with this id unless deleted. */
    public Post post(String id) {
        for (Post p : posts) if (!p.deleted && String.valueOf(p.id).equals(id)) return p;
        return null;
    }

    public static String fileUrl(String name) {
        return name == null ? null : "https://api.example" + ApiServer.FILES + name;
    }

    public Post newPost(Account owner, String imageUrl, String videoUrl, String text) {
        Post p = new Post();
        p.id = ++lastPost;
        p.owner = owner;
        p.imageUrl = imageUrl;
        p.videoUrl = videoUrl;
        for (int i = 0; i < 4; i++) {
            p.links.put(LINK_KEYS[i], "");
            p.links.put(LINK_EBS[i], "0");
        }
        setText(p, text);
        posts.add(p);
        return p;
    }

    public void setText(Post p, String text) {
        p.text = text == null ? "" : text;
        p.tags.clear();
        Matcher m = TAG.matcher(p.text);
        while (m.find()) {
            String t = m.group(1).toLowerCase(Locale.ROOT);
            if (!p.tags.contains(t)) p.tags.add(t);
            tagId(t);
        }
    }

    public int tagId(String name) {
        if (!hashtags.contains(name)) hashtags.add(name);
        return hashtags.indexOf(name) + 1;
    }

    /** A hashtag given by id or by name ("#" optional), as a lower-case name. */
    public String tagName(String idOrName) {
        try {
            int i = Integer.parseInt(idOrName);
            if (i >= 1 && i <= hashtags.size()) return hashtags.get(i - 1);
        } catch (NumberFormatException ignored) {
        }
        return idOrName.replace("#", "").trim().toLowerCase(Locale.ROOT);
    }

    public boolean isPrivate(Account a) {
        return "private".equals(a.privacy);
    }

    public boolean canSee(Account viewer, Post p) {
        return !p.deleted && (p.owner == viewer
                || !p.archived && (!isPrivate(p.owner) || viewer.following.contains(p.owner)));
    }

    /** The home feed: own posts and those of followed accounts, newest first. */
    public List<Post> feed(Account viewer) {
        List<Post> out = new ArrayList<>();
        for (Post p : posts) {
            if (!p.deleted && !p.archived && (p.owner == viewer || viewer.following.contains(p.owner))) out.add(p);
        }
        out.sort(Comparator.comparingInt((Post p) -> p.id).reversed());
        return out;
    }

    /** Visible posts under the hashtags the viewer follows, newest first. */
    public List<Post> hashtagFeed(Account viewer) {
        List<Post> out = new ArrayList<>();
        for (Post p : posts) {
            if (!p.archived && canSee(viewer, p) && p.tags.stream().anyMatch(viewer.tags::contains)) out.add(p);
        }
        out.sort(Comparator.comparingInt((Post p) -> p.id).reversed());
        return out;
    }

    /** The owner's stories of the last 24 hours, oldest first. */
    public List<Story> liveStories(Account owner) {
        List<Story> out = new ArrayList<>();
        long since = System.currentTimeMillis() - 86_400_000L;
        for (Story st : stories) if (st.owner == owner && !st.deleted && st.time > since) out.add(st);
        return out;
    }

    public List<Account> followers(Account a) {
        List<Account> out = new ArrayList<>();
        for (Account x : accounts) if (x.following.contains(a)) out.add(x);
        return out;
    }

    public void follow(Account a, Account b) {
        a.requested.remove(b);
        if (a.following.add(b)) since.put("follow:" + a.id + ":" + b.id, tick());
    }

    /** When each like ("like:<account>:<post>") and follow ("follow:<account>:<account>") was made, for the activity pages. */
    public final Map<String, Long> since = new HashMap<>();
    private long lastTick;

    /** The time now, but always after the last one given, so activity sorts in the order it happened. */
    public long tick() {
        lastTick = Math.max(System.currentTimeMillis(), lastTick + 1);
        return lastTick;
    }

    public void like(Account a, Post p) {
        if (p.likes.add(a)) since.put("like:" + a.id + ":" + p.id, tick());
    }

    public int addPost(Account owner, String imageName, String description) {
        return newPost(owner, fileUrl(imageName), null, description).id;
    }

    public int addStory(Account owner, String imageName) {
        Story st = new Story();
        st.id = ++lastStory;
        st.owner = owner;
        st.url = fileUrl(imageName);
        stories.add(st);
        return st.id;
    }

    public void followHashtag(Account a, String tag) {
        String t = tagName(tag);
        tagId(t);
        a.tags.add(t);
    }
    /** A comment on the post, or a reply to parent; comments and replies share one id sequence. */
    public Comment newComment(Post p, Comment parent, Account owner, String text) {
        Comment c = new Comment();
        c.id = ++lastComment;
        c.post = p;
        c.parent = parent;
        c.owner = owner;
        c.text = text;
        c.time = tick();
        (parent == null ? p.comments : parent.replies).add(c);
        return c;
    }

    /** The comment or reply with this id unless it or its post is deleted. */
    public Comment comment(String id) {
        for (Post p : posts) {
            if (p.deleted) continue;
            for (Comment c : p.comments) {
                if (c.deleted) continue;
                if (String.valueOf(c.id).equals(id)) return c;
                for (Comment r : c.replies) if (!r.deleted && String.valueOf(r.id).equals(id)) return r;
            }
        }
        return null;
    }
}
