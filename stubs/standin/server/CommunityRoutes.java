// Stand-in for the backend's community (it can't be had): game details and comments (with their
// upvotes and replies), the forum (posts, likes, replies, follows) and the liked game types, kept in
// memory. Seeded with two games, two authors, four posts and two comments on the first game.
package standin.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.function.Predicate;

import static standin.server.BackendServer.fail;
import static standin.server.BackendServer.obj;
import static standin.server.BackendServer.ok;

public class CommunityRoutes {
    static final int COMMENT_PAGE = 5;
    static final int FORUM_PAGE = 10;

    public final Map<String, Map<String, Object>> games = new ConcurrentHashMap<>();
    /** Game comments and replies to them (parentid: the comment replied to, "0" for none), oldest first. */
    public final List<Map<String, Object>> comments = new CopyOnWriteArrayList<>();
    /** Forum posts, oldest first; replies to them (forumid: the post). */
    public final List<Map<String, Object>> posts = new CopyOnWriteArrayList<>();
    public final List<Map<String, Object>> replies = new CopyOnWriteArrayList<>();
    /** Who upvoted each comment, who liked each post (by id), whom each user follows (by appuserid). */
    public final Map<String, Set<String>> upvotes = new ConcurrentHashMap<>();
    public final Map<String, Set<String>> likes = new ConcurrentHashMap<>();
    public final Map<String, Set<String>> follows = new ConcurrentHashMap<>();
    /** The game types offered, and the ones each user liked (comma-joined ids). */
    public final List<Map<String, Object>> gameTypes = new ArrayList<>();
    public final Map<String, String> likedTypes = new ConcurrentHashMap<>();
    public final Map<String, Object> authorA;
    public final Map<String, Object> authorB;
    private final AccountRoutes accounts;
    private final AtomicInteger nextId = new AtomicInteger(1);

    public static CommunityRoutes register(BackendServer s) {
        return new CommunityRoutes(s, s.accounts);
    }

    CommunityRoutes(BackendServer s, AccountRoutes accounts) {
        this.accounts = accounts;
        games.put("3001", obj("gameid", "3001", "gamename", "仙侠世界", "gameicon", "", "score", "8.6", "description", "东方仙侠，御剑飞行"));
        games.put("3002", obj("gameid", "3002", "gamename", "剑侠情缘", "gameicon", "", "score", "9.0", "description", "武侠江湖，快意恩仇"));
        games.put("3003", obj("gameid", "3003", "gamename", "神魔传说", "gameicon", "", "score", "8.2", "description", "神魔争霸，官方私服"));
        games.put("3004", obj("gameid", "3004", "gamename", "仙侠问道H5", "gameicon", "", "score", "8.0", "description", "网页即玩，无需下载"));
        String[] types = {"角色扮演", "动作", "策略", "卡牌", "休闲", "竞技"};
        for (int i = 0; i < types.length; i++) {
            gameTypes.add(obj("id", String.valueOf(i + 1), "name", types[i]));
        }
        authorA = accounts.addUser("13900000001", "123456");
        authorB = accounts.addUser("13900000002", "123456");
        addPost(authorA, "0", "新区今天开服，一起冲榜！", "仙侠世界", "5", "0");
        addPost(authorA, "1", "求一个快速升级的方法", "仙侠世界", "0", "5");
        addPost(null, "3", "仙侠世界新手入门攻略", "仙侠世界", "0", "0");
        addPost(authorB, "0", "剑侠情缘今天抽到了稀有坐骑", "剑侠情缘", "0", "0");
        addComment(authorA, "3001", "画风很美，剧情也不错", "1");
        addComment(authorB, "3001", "首充福利很给力", "2");

        s.route("index/index/getgameinfox", call -> games.containsKey(call.p("gameid")) ? ok(games.get(call.p("gameid"))) : fail(1, "游戏不存在"));
        s.route("index/user/getAllGameComment", this::gameComments);
        s.route("index/user/commentThumbup", call -> {
            Map<String, Object> comment = byId(comments, call.p("commentid"));
            if (user(call.p("appuserid")) == null) {
                return fail(1, "请先登录");
            } else if (comment == null) {
                return fail(1, "评论不存在");
            }
            // a second upvote takes the first back
            Set<String> who = upvotes.computeIfAbsent(call.p("commentid"), k -> ConcurrentHashMap.newKeySet());
            if (who.remove(call.p("appuserid"))) {
                return answer("已取消");
            }
            who.add(call.p("appuserid"));
            return answer("点赞成功");
        });
        s.route("index/index/hotcomment", call -> {
            // the games' comments (not replies), the most upvoted first
            List<Map<String, Object>> hot = new ArrayList<>();
            for (Map<String, Object> c : comments) {
                if ("0".equals(c.get("parentid"))) {
                    Map<String, Object> game = games.get(String.valueOf(c.get("gameid")));
                    hot.add(obj("gamename", game == null ? "" : game.get("gamename"), "nickname", c.get("nickname"), "content", c.get("content"),
                            "thumbs", upvotes.getOrDefault(String.valueOf(c.get("id")), Collections.emptySet()).size()));
                }
            }
            hot.sort((a, b) -> (Integer) b.get("thumbs") - (Integer) a.get("thumbs"));
            return ok(hot.subList(0, Math.min(hot.size(), COMMENT_PAGE)));
        });
        s.route("index/user/commentAdd", this::addComment);
        s.route("index/user/commentImgAdd", this::addComment);
        s.route("index/user/userCommentList", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : comments) {
                if (call.p("id").equals(c.get("parentid"))) {
                    list.add(commentJson(c, call.p("appuserid")));
                }
            }
            return ok(list);
        });

        s.route("index/forum/getForumList", call -> {
            String uid = call.p("appuserid"), type = call.p("article_type"), key = call.p("keyword");
            List<String> gameNames = call.p("gamearr").isEmpty() ? null : List.of(call.p("gamearr").split(","));
            // article_type 0: all; 2: the posts of whom the user follows; else that type
            return ok(obj("data", page(posts, call.i("page"), FORUM_PAGE, p -> ("2".equals(type) ? followed(uid, p)
                    : "0".equals(type) || type.isEmpty() || type.equals(p.get("article_type")))
                    && (key.isEmpty() || String.valueOf(p.get("content")).contains(key) || String.valueOf(p.get("gamename")).contains(key))
                    && (gameNames == null || gameNames.contains(p.get("gamename"))), p -> postJson(p, uid))));
        });
        s.route("Index/forum/myForumList", this::myForumList);
        s.route("index/Forum/getForumDetail", call -> {
            Map<String, Object> post = byId(posts, call.p("forumid"));
            return post == null ? fail(1, "帖子不存在") : ok(postJson(post, call.p("appuserid")));
        });
        s.route("index/Forum/getReplyList", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> r : replies) {
                if (call.p("forumid").equals(r.get("forumid"))) {
                    list.add(obj("id", r.get("id"), "nickname", r.get("nickname"), "content", r.get("content")));
                }
            }
            return ok(list);
        });
        s.route("index/Forum/appUserReply", call -> {
            Map<String, Object> post = byId(posts, call.p("forumid")), me = user(call.p("appuserid"));
            if (!call.signed("appuserid", "content", "timestamp")) {
                return fail(1, "签名错误");
            } else if (me == null) {
                return fail(1, "请先登录");
            } else if (post == null) {
                return fail(1, "帖子不存在");
            } else if (call.p("content").trim().isEmpty()) {
                return fail(1, "回复内容不能为空");
            }
            replies.add(obj("id", String.valueOf(nextId.getAndIncrement()), "forumid", String.valueOf(post.get("id")), "appuserid", me.get("id"),
                    "nickname", me.get("nickname"), "content", call.p("content"), "create_time", now()));
            return answer("回复成功");
        });
        s.route("index/Forum/appUserPub", call -> {
            Map<String, Object> me = user(call.p("appuserid"));
            if (!call.signed("appuserid", "content", "timestamp")) {
                return fail(1, "签名错误");
            } else if (me == null) {
                return fail(1, "请先登录");
            } else if (call.p("content").trim().isEmpty()) {
                return fail(1, "内容不能为空");
            }
            Map<String, Object> game = games.get(call.p("gameid"));
            addPost(me, "1".equals(call.p("arttype")) ? "1" : "0", call.p("content"), game == null ? "" : String.valueOf(game.get("gamename")), "0", call.p("money"));
            return answer("发布成功");
        });
        s.route("index/Forum/getGameType", call -> ok(gameTypes));
        s.route("index/Forum/userSelGameType", call -> {
            if (user(call.p("appuserid")) == null) {
                return fail(1, "请先登录");
            }
            likedTypes.put(call.p("appuserid"), call.p("gametype"));
            return answer("保存成功");
        });
        s.route("index/Forum/userThumbs", call -> {
            if (user(call.p("appuserid")) == null) {
                return fail(1, "请先登录");
            } else if (byId(posts, call.p("objid")) == null) {
                return fail(1, "帖子不存在");
            }
            return likes.computeIfAbsent(call.p("objid"), k -> ConcurrentHashMap.newKeySet()).add(call.p("appuserid"))
                    ? answer("点赞成功") : fail(1, "不能重复点赞");
        });
        s.route("index/Forum/userFollow", call -> follow(call, true));
        s.route("index/Forum/cancelUserFollow", call -> follow(call, false));
    }

    private static Map<String, Object> answer(String msg) {
        return BackendServer.answer(0, msg, null);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private Map<String, Object> user(String id) {
        return id.isEmpty() || "0".equals(id) ? null : accounts.byId(id);
    }

    private static Map<String, Object> byId(List<Map<String, Object>> list, String id) {
        for (Map<String, Object> m : list) {
            if (String.valueOf(m.get("id")).equals(id)) {
                return m;
            }
        }
        return null;
    }

    /** A post by this user (null: an official one); its id is the next number. */
    public Map<String, Object> addPost(Map<String, Object> author, String articleType, String content, String gameName, String status, String money) {
        Map<String, Object> post = obj("id", nextId.getAndIncrement(), "appuserid", author == null ? "0" : author.get("id"),
                "nickname", author == null ? "官方" : author.get("nickname"), "article_type", articleType, "content", content,
                "gamename", gameName, "status", status, "money", money.isEmpty() ? "0" : money, "isaccept", "0",
                "type", author == null ? 1 : 3, "source", author == null ? "官方攻略" : "", "create_time", now());
        posts.add(post);
        return post;
    }

    /** A comment of this user on a game (parentid "0"), as CommentActivity sends one. */
    public Map<String, Object> addComment(Map<String, Object> author, String gameId, String content, String type) {
        Map<String, Object> comment = obj("id", String.valueOf(nextId.getAndIncrement()), "gameid", gameId, "parentid", "0",
                "appuserid", author.get("id"), "nickname", author.get("nickname"), "content", content, "score", "8.0",
                "type", type, "status", "1", "platformid", "", "gameaccount", "", "images", 0, "create_time", now());
        comments.add(comment);
        return comment;
    }

    private boolean followed(String uid, Map<String, Object> post) {
        return follows.getOrDefault(uid, Collections.emptySet()).contains(String.valueOf(post.get("appuserid")));
    }

    /** The newest first, FORUM_PAGE or COMMENT_PAGE a page from page 1. */
    private static List<Map<String, Object>> page(List<Map<String, Object>> all, int page, int size, Predicate<Map<String, Object>> keep,
                                                  Function<Map<String, Object>, Map<String, Object>> json) {
        List<Map<String, Object>> kept = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (keep.test(all.get(i))) {
                kept.add(all.get(i));
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = (Math.max(page, 1) - 1) * size; i < kept.size() && out.size() < size; i++) {
            out.add(json.apply(kept.get(i)));
        }
        return out;
    }

    private Object gameComments(BackendServer.Call call) {
        String type = call.p("type");
        Predicate<Map<String, Object>> keep = c -> call.p("gameid").equals(c.get("gameid")) && "0".equals(c.get("parentid"))
                && (type.isEmpty() || "0".equals(type) || type.equals(c.get("type")));
        int count = 0;
        for (Map<String, Object> c : comments) {
            count += keep.test(c) ? 1 : 0;
        }
        return ok(obj("last_page", Math.max(1, (count + COMMENT_PAGE - 1) / COMMENT_PAGE),
                "data", page(comments, call.i("page"), COMMENT_PAGE, keep, c -> commentJson(c, call.p("appuserid")))));
    }

    private Map<String, Object> commentJson(Map<String, Object> c, String uid) {
        int replyCount = 0;
        for (Map<String, Object> r : comments) {
            replyCount += c.get("id").equals(r.get("parentid")) ? 1 : 0;
        }
        Set<String> who = upvotes.getOrDefault(String.valueOf(c.get("id")), Collections.emptySet());
        return obj("id", c.get("id"), "parentid", c.get("parentid"), "nickname", c.get("nickname"), "content", c.get("content"),
                "score", c.get("score"), "create_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(((Long) c.get("create_time")) * 1000),
                "thumbs", who.size(), "thumb_status", who.contains(uid) ? 1 : 2, "reply_count", replyCount);
    }

    /** commentAdd and commentImgAdd: a comment on a game, or (parentid set) a reply to a comment. */
    private Object addComment(BackendServer.Call call) {
        Map<String, Object> me = user(call.p("appuserid"));
        boolean reply = !call.p("parentid").isEmpty() && !"0".equals(call.p("parentid"));
        if (me == null) {
            return fail(1, "请先登录");
        } else if (call.p("content").trim().isEmpty()) {
            return fail(1, reply ? "回复内容不能为空" : "评论内容不能为空");
        } else if (reply && byId(comments, call.p("parentid")) == null) {
            return fail(1, "评论不存在");
        } else if ("2".equals(call.p("status")) && call.p("platformid").isEmpty()) {
            return fail(1, "游戏平台不能为空");
        }
        Map<String, Object> comment = addComment(me, call.p("gameid"), call.p("content"), call.p("type"));
        comment.put("parentid", reply ? call.p("parentid") : "0");
        comment.put("score", call.p("score"));
        comment.put("status", call.p("status"));
        comment.put("platformid", call.p("platformid"));
        comment.put("gameaccount", call.p("gameaccount"));
        comment.put("images", call.files.size());
        return answer(reply ? "回复成功" : "评论成功");
    }

    private Map<String, Object> postJson(Map<String, Object> p, String uid) {
        String id = String.valueOf(p.get("id"));
        Set<String> liked = likes.getOrDefault(id, Collections.emptySet());
        List<Map<String, Object>> icons = new ArrayList<>();
        for (int i = 0; i < liked.size(); i++) {
            icons.add(obj("icon", ""));
        }
        List<Map<String, Object>> last = new ArrayList<>();
        int review = 0;
        for (Map<String, Object> r : replies) {
            if (id.equals(String.valueOf(r.get("forumid"))) && ++review <= 3) {
                last.add(obj("nickname", r.get("nickname"), "content", r.get("content")));
            }
        }
        boolean own = uid.equals(p.get("appuserid")) || "0".equals(p.get("appuserid"));
        Map<String, Object> json = obj("isfollow", own ? "" : followed(uid, p) ? "1" : "0", "isThumds", liked.contains(uid) ? "1" : "0",
                "thumbs", liked.size(), "review", review, "thumbsDataUsericon", icons, "reply_array", last,
                "imglist", new ArrayList<String>(), "gameicon", "", "user_icon", "", "vip_level", "VIP1");
        json.putAll(p);
        return json;
    }

    /** The user's lists: 0 posts of the user and of whom the user follows, 1 of whom the user follows, 2 the user's questions, 3 the user's replies. */
    private Object myForumList(BackendServer.Call call) {
        String uid = call.p("appuserid"), type = call.p("type");
        if (user(uid) == null) {
            return fail(1, "请先登录");
        }
        if ("3".equals(type)) {
            return ok(obj("data", page(replies, call.i("page"), FORUM_PAGE, r -> uid.equals(r.get("appuserid")), r -> {
                Map<String, Object> post = byId(posts, String.valueOf(r.get("forumid")));
                return obj("id", r.get("id"), "forum_id", String.valueOf(r.get("forumid")), "type", 3, "article_type", post.get("article_type"),
                        "appuserid", post.get("appuserid"), "nickname", r.get("nickname"), "content", r.get("content"),
                        "create_time", r.get("create_time"), "isfollow", "");
            })));
        }
        return ok(obj("data", page(posts, call.i("page"), FORUM_PAGE, p -> "0".equals(type) && (uid.equals(p.get("appuserid")) || followed(uid, p))
                || "1".equals(type) && followed(uid, p) || "2".equals(type) && uid.equals(p.get("appuserid")) && "1".equals(p.get("article_type")), p -> {
                    Map<String, Object> json = postJson(p, uid);
                    json.put("forum_id", String.valueOf(p.get("id")));
                    json.put("type", 1);
                    return json;
                })));
    }

    private Object follow(BackendServer.Call call, boolean follow) {
        String uid = call.p("appuserid"), friend = call.p("frienduid");
        if (user(uid) == null) {
            return fail(1, "请先登录");
        } else if (accounts.byId(friend) == null || uid.equals(friend)) {
            return fail(1, "用户不存在");
        }
        Set<String> mine = follows.computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet());
        if (follow ? !mine.add(friend) : !mine.remove(friend)) {
            return fail(1, follow ? "已经关注过了" : "还没有关注");
        }
        return answer(follow ? "关注成功" : "已取消关注");
    }
}
